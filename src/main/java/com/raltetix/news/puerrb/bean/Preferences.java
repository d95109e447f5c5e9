/*
 * Loads user display, font and guide settings from the private PrefsFile store into fields when
 * constructed, then serves them through getters. Parameters uses the same file name, so both
 * classes share one key space and their keys must stay distinct. Several fields have two setter
 * pairs: the plain ones commit to storage, while the m- or if-prefixed ones change only the field.
 * The guide flags are persisted through a shared helper, and the add code is read from storage on
 * every call instead of being cached.
 */
package com.raltetix.news.puerrb.bean;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltetix.news.puerrb.image.LogUtil;

public class Preferences {
	private Context mContext;
	private boolean mPullService;
	private boolean mLoadPhotoOnlyWifi;
	private boolean ifClearNewsTop;
	private boolean ifClearPhotoTop;
	private boolean mGuideHomeLeftFlg;
	private boolean mGuideHomeRightFlg;
	
	
	private boolean mGuideInteraAddFlg;
	private boolean mGuideSquareTableFlg;
	private boolean mGuideWebNewsAddFlg;
	
	private boolean mGuideSquareFlg;
	private boolean mGuideWebNewsFlg;
	private String mBaiduUid = "";
	private String mFont; // 字体大小
	private float bFont;
	private String addCode;
	/**
	 * Defaults for keys not set: pull service true, wifi-only photo loading false, both clear-top
	 * flags false, every guide flag true, font size string "1", photo font 18.0 and an empty uid.
	 */
	public Preferences(Context context) {
		mContext = context;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		mPullService = mSharedPreferences.getBoolean(
				"PREF_KEY_PULL_SERVICE", true);
		mLoadPhotoOnlyWifi = mSharedPreferences.getBoolean(
				"PREF_KEY_LOAD_PHOTO_ONLY_WIFI", false);
		ifClearNewsTop = mSharedPreferences.getBoolean(
				"PREF_KEY_CLEAR_NEWS_TOP", false);
		ifClearPhotoTop = mSharedPreferences.getBoolean(
				"PREF_KEY_CLEAR_PHOTO_TOP", false);
		mGuideHomeLeftFlg = mSharedPreferences.getBoolean(
				"GUIDE_HOME_LEFT_FLG", true);
		mGuideHomeRightFlg = mSharedPreferences.getBoolean(
				"GUIDE_HOME_RIGHT_FLG", true);
		mGuideInteraAddFlg = mSharedPreferences.getBoolean(
				"GUIDE_INTERA_ADD_FLG", true);
		mGuideSquareTableFlg = mSharedPreferences.getBoolean(
				"GUIDE_SQUARE_TABLE_FLG", true);
		mGuideWebNewsAddFlg = mSharedPreferences.getBoolean(
				"GUIDE_WEB_NEWS_ADD_FLG", true);
		mGuideSquareFlg = mSharedPreferences.getBoolean(
				"GUIDE_SQUARE_FLG", true);
		mGuideWebNewsFlg = mSharedPreferences.getBoolean(
				"GUIDE_WEB_NEWS_FLG", true);
		mFont = mSharedPreferences.getString("FONT_SIZE", "1");
		bFont = mSharedPreferences.getFloat("FONTPHOTO_SIZE", 18.0F);
		mBaiduUid=mSharedPreferences.getString("BAIDU_UID", "");
	}

	public Context getmContext() {
		return mContext;
	}

	/**
	 * Swapping the context changes which store later setters write to; fields already loaded are
	 * not read again.
	 */
	public void setmContext(Context mContext) {
		this.mContext = mContext;
	}

	public boolean isPullService() {
		return mPullService;
	}

	public void setPullService(boolean pullService) {
		mPullService = pullService;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("PREF_KEY_PULL_SERVICE", pullService);
		mEditor.commit();
	}

	/**
	 * This pair only reads and writes the field. Nothing is committed, so the next Preferences
	 * built reads the value stored by setPullService.
	 */
	public boolean ismPullService() {
		return mPullService;
	}

	public void setmPullService(boolean mPullService) {
		this.mPullService = mPullService;
	}

	public boolean isLoadPhotoOnlyWifi() {
		return mLoadPhotoOnlyWifi;
	}

	public void setLoadPhotoOnlyWifi(boolean loadPhotoOnlyWifi) {
		mLoadPhotoOnlyWifi = loadPhotoOnlyWifi;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("PREF_KEY_LOAD_PHOTO_ONLY_WIFI", loadPhotoOnlyWifi);
		mEditor.commit();
	}

	public boolean getClearNewsTop() {
		return ifClearNewsTop;
	}

	/**
	 * The value written is this.ifClearNewsTop, taken after the assignment, so the stored copy and
	 * the field match.
	 */
	public void setClearNewsTop(boolean ifclearNewsTop) {
		this.ifClearNewsTop = ifclearNewsTop;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("PREF_KEY_CLEAR_NEWS_TOP", this.ifClearNewsTop);
		mEditor.commit();
	}

	public boolean getClearPhotoTop() {
		return ifClearPhotoTop;
	}

	public void setClearPhotoTop(boolean ifclearPhotoTop) {
		this.ifClearPhotoTop = ifclearPhotoTop;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean("PREF_KEY_CLEAR_PHOTO_TOP", this.ifClearPhotoTop);
		mEditor.commit();
	}

	public boolean ismLoadPhotoOnlyWifi() {
		return mLoadPhotoOnlyWifi;
	}

	/**
	 * Changes the field only; storage keeps whatever setLoadPhotoOnlyWifi last committed.
	 */
	public void setmLoadPhotoOnlyWifi(boolean mLoadPhotoOnlyWifi) {
		this.mLoadPhotoOnlyWifi = mLoadPhotoOnlyWifi;
	}

	public boolean isIfClearNewsTop() {
		return ifClearNewsTop;
	}

	/**
	 * Field-only setter; unlike setClearNewsTop, it commits nothing. setIfClearPhotoTop below
	 * behaves the same way.
	 */
	public void setIfClearNewsTop(boolean ifClearNewsTop) {
		this.ifClearNewsTop = ifClearNewsTop;
	}

	public boolean isIfClearPhotoTop() {
		return ifClearPhotoTop;
	}

	public void setIfClearPhotoTop(boolean ifClearPhotoTop) {
		this.ifClearPhotoTop = ifClearPhotoTop;
	}

	public boolean ismGuideHomeLeftFlg() {
		return mGuideHomeLeftFlg;
	}

	/**
	 * The field follows the argument, but the stored copy comes from setEditor, and the
	 * constructor reloads that stored copy. So what a new instance sees depends on the helper, not
	 * on this argument. All six guide setters share this pattern.
	 */
	public void setmGuideHomeLeftFlg(boolean mGuideHomeLeftFlg) {
		this.mGuideHomeLeftFlg = mGuideHomeLeftFlg;
		setEditor("GUIDE_HOME_LEFT_FLG");
	}

	public boolean ismGuideHomeRightFlg() {
		return mGuideHomeRightFlg;
	}

	public void setmGuideHomeRightFlg(boolean mGuideHomeRightFlg) {
		this.mGuideHomeRightFlg = mGuideHomeRightFlg;
		setEditor("GUIDE_HOME_RIGHT_FLG");
	}

	public boolean ismGuideInteraAddFlg() {
		return mGuideInteraAddFlg;
	}

	public void setmGuideInteraAddFlg(boolean mGuideInteraAddFlg) {
		this.mGuideInteraAddFlg = mGuideInteraAddFlg;
		setEditor("GUIDE_INTERA_ADD_FLG");
	}

	public boolean ismGuideSquareTableFlg() {
		return mGuideSquareTableFlg;
	}

	public void setmGuideSquareTableFlg(boolean mGuideSquareTableFlg) {
		this.mGuideSquareTableFlg = mGuideSquareTableFlg;
		setEditor("GUIDE_SQUARE_TABLE_FLG");
	}

	public boolean ismGuideWebNewsAddFlg() {
		return mGuideWebNewsAddFlg;
	}

	public void setmGuideWebNewsAddFlg(boolean mGuideWebNewsAddFlg) {
		this.mGuideWebNewsAddFlg = mGuideWebNewsAddFlg;
		setEditor("GUIDE_WEB_NEWS_ADD_FLG");
	}

	public boolean ismGuideSquareFlg() {
		return mGuideSquareFlg;
	}

	public void setmGuideSquareFlg(boolean mGuideSquareFlg) {
		this.mGuideSquareFlg = mGuideSquareFlg;
		setEditor("GUIDE_SQUARE_FLG");
	}

	public boolean ismGuideWebNewsFlg() {
		return mGuideWebNewsFlg;
	}

	public void setmGuideWebNewsFlg(boolean mGuideWebNewsFlg) {
		this.mGuideWebNewsFlg = mGuideWebNewsFlg;
		setEditor("GUIDE_WEB_NEWS_FLG");
	}

	// Always stores false under the given key, whatever the new flag value is
	private void setEditor(String key) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putBoolean(key, false);
		mEditor.commit();
	}

	public String getmFont() {
		return mFont;
	}

	/**
	 * The font size is kept as a string under FONT_SIZE and defaults to "1" on the next load if it
	 * was never set.
	 */
	public void setmFont(String mFont) {
		this.mFont = mFont;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("FONT_SIZE", this.mFont);
		mEditor.commit();
	}

	public float getbFont() {
		return bFont;
	}

	/**
	 * Despite the name, this is the setter for bFont. It stores a float under FONTPHOTO_SIZE,
	 * which reads back as 18.0 if never set.
	 */
	public void photoFont(float font) {
		this.bFont = font;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putFloat("FONTPHOTO_SIZE", this.bFont);
		mEditor.commit();
	}
	/**
	 * Reads ADD_CODE twice per call, once to log it and once to return it; it gives an empty
	 * string when the key is unset.
	 */
	public String getAddCode() {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		LogUtil.log("",mSharedPreferences.getString("ADD_CODE", ""));
		return mSharedPreferences.getString("ADD_CODE", ""); 
	}

	/**
	 * Writes only to storage; getAddCode still sees the new value because it reads the store each
	 * time.
	 */
	public void setAddCode(String addCode) {
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("ADD_CODE", addCode);
		mEditor.commit();
	}
	
	
	public String getmBaiduUid() {
		return mBaiduUid;
	}

	/**
	 * Updates the field and then commits BAIDU_UID, which the constructor loads with an
	 * empty-string default.
	 */
	public void setmBaiduUid(String mBaiduUid) {
		this.mBaiduUid = mBaiduUid;
		SharedPreferences mSharedPreferences = mContext.getSharedPreferences(
				"PrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mSharedPreferences.edit();
		mEditor.putString("BAIDU_UID", mBaiduUid);
		mEditor.commit();
	}
}
