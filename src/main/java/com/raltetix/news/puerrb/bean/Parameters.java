/*
 * Keeps app settings in fields that the constructor loads once from the private PrefsFile store;
 * each setter changes its field and then commits the same key back. While one instance is in use,
 * the field and the stored value stay equal. The exception is the read-news ids: they are read
 * straight from storage, and each set appends to the stored list instead of replacing it. Getters
 * otherwise return only the cached field, so a change made through another instance shows up only
 * once a new Parameters is built.
 */
package com.raltetix.news.puerrb.bean;

import android.content.Context;
import android.content.SharedPreferences;

public class Parameters {
	private Context mContext;
	private String mLastUpdateTime;
	private String mWeatherCity;
	private long mNewsColumnId;
	private long mPictureColumnId;
	private boolean isFristLogin = false;
	private String themeColor; // 首页主题颜色值
	private String ytMyFollowZwhTopId ="";

    /**
     * Reads storage on every call instead of using the field, so appends made through any instance
     * are visible here; it returns an empty string when nothing has been stored yet.
     */
    public String getNewsIsreadIds() {
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                "PrefsFile", Context.MODE_PRIVATE);
        return mSharedPreferences.getString("PREF_KEY_NEWS_ISREAD_IDS","");
    }

    /**
     * Appends the argument and a comma to the stored list. Starting from empty, calls with 12 and
     * then 34 leave "12,34,". Repeated ids are appended again, and the field keeps only the last
     * argument, not the whole list.
     */
    public void setNewsIsreadIds(String newsIsreadIds) {
        this.newsIsreadIds = newsIsreadIds;
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                "PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        String mSelectNewsIds = mSharedPreferences.getString("PREF_KEY_NEWS_ISREAD_IDS", "")
                + newsIsreadIds+",";
        mEditor.putString("PREF_KEY_NEWS_ISREAD_IDS", mSelectNewsIds);
        // commit writes synchronously, so the store holds the new list before this method returns.
        mEditor.commit();
    }

    private String newsIsreadIds = "";
	private String serviceTimeStamp;
	private String taochengTimeStamp;

    public boolean isTurnOnPush() {
        return IsTurnOnPush;
    }

    /**
     * Updates the field first and then persists it, so isTurnOnPush answers with the new value at
     * once.
     */
    public void setTurnOnPush(boolean turnOnPush) {
        IsTurnOnPush = turnOnPush;
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
                "PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("PREF_KEY_IS_TURNON_PUSH", turnOnPush);
        mEditor.commit();
    }

    private boolean IsTurnOnPush = true;

	/**
	 * Reads every key once, using defaults for any key not set. Times, timestamps and ids default
	 * to empty strings, both column ids to -1, and the first-login and push flags to true. The
	 * city and theme color get fixed defaults.
	 */
	public Parameters(Context context) {
		mContext = context;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		mLastUpdateTime = mSharedPreferences.getString(
				"PREF_KEY_LAST_UPDATE_TIME", "");
		mWeatherCity = mSharedPreferences.getString("PREF_KEY_WEATHER_CITY", "普洱");
		// getLong returns -1 here until setNewsColumnId has stored a value; the picture column
		// below works the same way.
		mNewsColumnId = mSharedPreferences.getLong("PREF_KEY_NEWS_COLUMN_ID",
				-1);
		mPictureColumnId = mSharedPreferences.getLong(
				"PREF_KEY_PICTURE_COLUMN_ID", -1);
		// On a fresh install this flag is true, and it stays true until setFristLogin stores
		// false.
		isFristLogin = mSharedPreferences.getBoolean("IS_FRIST_LOGIN",
				true);
		themeColor = mSharedPreferences.getString("PREF_KEY_THEME_COLOR",
				"#e76414");
		ytMyFollowZwhTopId = mSharedPreferences.getString("PREF_KEY_YINGTAN_FOLOOW_TOPID",
				"");
		newsIsreadIds = mSharedPreferences.getString("PREF_KEY_NEWS_ISREAD_IDS",
				"");
		serviceTimeStamp = mSharedPreferences.getString("PREF_KEY_SERVICE_TIMESTAMP",
				"");
		taochengTimeStamp = mSharedPreferences.getString("PREF_KEY_TAOCHENG_TIMESTAMP",
				"");
        IsTurnOnPush = mSharedPreferences.getBoolean("PREF_KEY_IS_TURNON_PUSH",
                true);
	}

	public String getLastUpdateTime() {
		return mLastUpdateTime;
	}

	public String getServiceTimeStamp() {
		return serviceTimeStamp;
	}

	public void setServiceTimeStamp(String serviceTimeStamp) {
		this.serviceTimeStamp = serviceTimeStamp;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("PREF_KEY_SERVICE_TIMESTAMP", serviceTimeStamp);
		mEditor.commit();
	}

	public String getTaochengTimeStamp() {
		return taochengTimeStamp;
	}

	public void setTaochengTimeStamp(String taochengTimeStamp) {
		this.taochengTimeStamp = taochengTimeStamp;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("PREF_KEY_TAOCHENG_TIMESTAMP", taochengTimeStamp);
		mEditor.commit();
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		mLastUpdateTime = lastUpdateTime;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("PREF_KEY_LAST_UPDATE_TIME", lastUpdateTime);
		mEditor.commit();
	}

	public String getWeatherCity() {
		return mWeatherCity;
	}

	/**
	 * Same field-then-commit order as the other setters, written as one chained expression.
	 */
	public void setWeatherCity(String weatherCity) {
		mWeatherCity = weatherCity;
		mContext.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).edit()
				.putString("PREF_KEY_WEATHER_CITY", weatherCity).commit();
	}

	public long getNewsColumnId() {
		return mNewsColumnId;
	}

	public void setNewsColumnId(long newsColumnId) {
		mNewsColumnId = newsColumnId;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putLong("PREF_KEY_NEWS_COLUMN_ID", newsColumnId);
		mEditor.commit();
	}

	public long getPictureColumnId() {
		return mPictureColumnId;
	}

	public void setPictureColumnId(long pictureColumnId) {
		mPictureColumnId = pictureColumnId;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putLong("PREF_KEY_PICTURE_COLUMN_ID", pictureColumnId);
		mEditor.commit();
	}

	/**
	 * 取出第一次启动的参数
	 */
	public boolean isFristLogin() {
		return isFristLogin;
	}

	/**
	 * The key must match the one the constructor reads, or the saved flag is never loaded back.
	 */
	public void setFristLogin(boolean isLogin) {
		isFristLogin = isLogin;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("IS_FRIST_LOGIN", isLogin);
		mEditor.commit();
	}

	public String getThemeColor() {
		return themeColor;
	}

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("PREF_KEY_THEME_COLOR", themeColor);
		mEditor.commit();
	}

	public String getYtMyFollowZwhTopId() {
		return ytMyFollowZwhTopId;
	}

	/**
	 * The key spelling here must match the constructor's read exactly; if it differs, the saved id
	 * is never restored on the next launch.
	 */
	public void setYtMyFollowZwhTopId(String ytMyFollowZwhTopId) {
		this.ytMyFollowZwhTopId = ytMyFollowZwhTopId;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("PREF_KEY_YINGTAN_FOLOOW_TOPID", ytMyFollowZwhTopId);
		mEditor.commit();
	}
}
