package com.raltetix.news.puerrb.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 存储用户信息
 */
public class UserInfo {

	private String mUserName;
	
	private String inviteCode;

	private String mPassword;

	private String mRealName;

	private String mEmail;

	private String mAddress;

	private String mTel;

	/**
	 * Defaults to true and has no preferences key, so each new instance reports true until setSex
	 * is called on it.
	 */
	private Boolean mSex = true;

	private int mintegralCount;
	
	private int mcommentCount;
	
	private int mcollectCount;
	
	private int morderCount;
	/**
	 * 当前登录用户的Id
	 */
	private long mUserId = -1;
	
	/**
	 * 当前登录用户是否为临时用户
	 */
	private int IsTemp;

	/**
	 * Empty string means no session, both on a fresh install and after clearLoginInfo.
	 */
	private String mSessionId = "";

	/**
	 * Opens "PrefsFile" for every persisting write; setContext replaces it, and later writes then
	 * go through the new context.
	 */
	private Context mContext;

	/**
	 * Each flag is 0 when its key is absent and is written back only by its own setter.
	 */
	private int IsBindQQ, IsBindWeiBo, IsBindWeChat;

	/**
	 * Each record stays null unless its account key exists in preferences or the matching setter
	 * stores a record.
	 */
	private BindInfo mSina, mTencent, mRenRen;

	/**
	 * 用户信息初始化类
	 * @param context
	 */
	public UserInfo(Context context) {
		mContext = context;
		// Mode 0 is Context.MODE_PRIVATE; every method uses the same name and mode, so all keys
		// here share one file.
		SharedPreferences preferences = context.getSharedPreferences(
				"PrefsFile", 0);

		// Absent keys fall back to defaults, so an install that never logged in gives userId -1
		// and empty name, password, session and tel.
		mUserId = preferences.getLong("PREF_KEY_USERCODE", -1);
		mUserName = preferences.getString("PREF_KEY_USERNAME", "");
		mPassword = preferences.getString("PREF_KEY_PASSWORD", "");
		mSessionId = preferences.getString("PREFS_KEY_SESSION", "");
		mTel=preferences.getString("PREFS_KEY_TEL", "");

		// Only the account key decides whether a record is built; the other three keys fall back
		// to "" if absent. Arguments follow the BindInfo constructor order, with the access token
		// first and the account second.
		if (preferences.contains("PREF_KEY_SINA_ACCOUNT")) {
			mSina = new BindInfo(preferences.getString(
					"PREF_KEY_SINA_ACCESSTOKEN", ""),
					preferences
							.getString("PREF_KEY_SINA_ACCOUNT", ""),
					preferences.getString("PREF_KEY_SINA_EXPIRES", ""),
					preferences.getString("PREF_KEY_SINA_REGISTERTIME",
							""));
		}

		if (preferences.contains("PREF_KEY_TENCENT_ACCOUNT")) {
			mTencent = new BindInfo(preferences.getString(
					"PREF_KEY_TENCENT_ACCESSTOKEN", ""),
					preferences.getString("PREF_KEY_TENCENT_ACCOUNT", ""),
					preferences.getString("PREF_KEY_TENCENT_EXPIRES", ""),
					preferences.getString("PREF_KEY_TENCENT_REGISTERTIME",
							""));
		}

		if (preferences.contains("PREF_KEY_RENREN_ACCOUNT")) {
			mRenRen = new BindInfo(preferences.getString(
					"PREF_KEY_RENREN_ACCESSTOKEN", ""),
					preferences.getString("PREF_KEY_RENREN_ACCOUNT", ""),
					preferences.getString("PREF_KEY_RENREN_EXPIRES", ""),
					preferences.getString("PREF_KEY_RENREN_REGISTERTIME",
							""));
		}
		
		IsTemp = preferences.getInt("IsTemp", 0);
		IsBindQQ = preferences.getInt("PREF_KEY_ISBINDQQ", 0);
		IsBindWeChat = preferences.getInt("PREF_KEY_ISBINDWECHAT", 0);
		IsBindWeiBo = preferences.getInt("PREF_KEY_ISBINDWEIBO", 0);
		mcollectCount = preferences.getInt("Collect_Count", 0);
		morderCount = preferences.getInt("Order_Count", 0);
		mcommentCount = preferences.getInt("comment_Count", 0);
		mintegralCount = preferences.getInt("integral_Count", 0);
		// Unlike the other strings this defaults to null, so getInviteCode can return null before
		// setDataInfo has stored a value.
		inviteCode = preferences.getString("inviteCode", null);

	}

	/**
	 * 清空用户登录信息，并保存到SharedPreferences
	 */
	public void clearLoginInfo() {
		// Removes only the five login keys; bind records, bind flags, IsTemp, counters and invite
		// code stay both in the file and in memory.
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();
		editor.remove("PREF_KEY_USERCODE");
		editor.remove("PREF_KEY_USERNAME");
		editor.remove("PREF_KEY_PASSWORD");
		editor.remove("PREFS_KEY_SESSION");
		editor.remove("PREFS_KEY_TEL");

		// commit writes synchronously and reports success as a boolean, which is not checked; the
		// fields below are reset either way.
		editor.commit();

		mTel="";
		// mRealName has no preferences key, so it is reset only in memory.
		mRealName = "";
		mUserName = "";
		mPassword = "";
		mUserId = -1;
		mSessionId = "";
	}

	/**
	 * 获取用户地址
	 */
	public String getAddress() {
		return mAddress;
	}

	public Context getContext() {
		return mContext;
	}

	public String getEmail() {
		return mEmail;
	}

	/**
	 * @return the inviteCode 邀请码
	 */
	public String getInviteCode() {
		// Null when no invite code is stored.
		return inviteCode;
	}

	public int getIsBindQQ() {
		return IsBindQQ;
	}

	public int getIsBindWeChat() {
		return IsBindWeChat;
	}

	public int getIsBindWeiBo() {
		return IsBindWeiBo;
	}

	/**
	 * 是否为临时用户
	 */
	public int getIsTemp() {
		return IsTemp;
	}

	/**
	 * @return the mcollectCount 收藏数量
	 */
	public int getMcollectCount() {
		return mcollectCount;
	}

	/**
	 * @return the mcommentCount 评论数量
	 */
	public int getMcommentCount() {
		return mcommentCount;
	}

	/**
	 * @return the mintegralCount 积分数量
	 */
	public int getMintegralCount() {
		return mintegralCount;
	}

	/**
	 * @return the morderCount 订单数量
	 */
	public int getMorderCount() {
		return morderCount;
	}

	/**
	 * 获取用户密码
	 */
	public String getPassword() {
		return mPassword;
	}

	public String getRealName() {
		return mRealName;
	}

	public BindInfo getRenRen() {
		return mRenRen;
	}

	/**
	 * 获取用户的sessionid
	 */
	public String getSessionId() {
		return mSessionId;
	}

	/**
	 * 获取用户性别
	 */
	public Boolean getSex() {
		return mSex;
	}

	public BindInfo getSina() {
		return mSina;
	}

	/**
	 * 获取用户电话
	 */
	public String getTel() {
		return mTel;
	}

	public BindInfo getTencent() {
		return mTencent;
	}

	/**
	 * 获取用户的id
	 */
	public long getUserId() {
		return mUserId;
	}

	/**
	 * 获取用户名
	 */
	public String getUserName() {
		return mUserName;
	}

	/**
	 * 设置用户地址
	 * @param address
	 */
	public void setAddress(String address) {
		mAddress = address;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * 设置收藏、评论等数量信息
	 * @param collectCount 收藏数量
	 * @param orderCount 订单数量
	 * @param commentCount 评论数量
	 * @param integralCount 积分数量
	 * @param inviteCode 邀请码
	 */
	public void setDataInfo(int collectCount, int orderCount,
			int commentCount, int integralCount,String inviteCode) {
		// All five values go into one commit and are then copied into the fields. Passing null as
		// inviteCode makes putString remove the key, so a later constructor reads null again.
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		editor.putInt("Collect_Count", collectCount);

		editor.putInt("Order_Count", orderCount);

		editor.putInt("comment_Count", commentCount);

		editor.putInt("integral_Count", integralCount);
		
		editor.putString("inviteCode", inviteCode);

		editor.commit();

		mcollectCount = collectCount;
		morderCount = orderCount;
		mcommentCount = commentCount;
		mintegralCount = integralCount;
		this.inviteCode = inviteCode;
	}

	public void setEmail(String email) {
		mEmail = email;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * 设置绑定qq
	 * @param isBindQQ
	 */
	public void setIsBindQQ(int isBindQQ) {
		// The field is set before the commit here, as in the other bind setters and setIsTemp; an
		// instance built afterwards reads the committed value.
		IsBindQQ = isBindQQ;
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		editor.putInt("PREF_KEY_ISBINDQQ", IsBindQQ);
		editor.commit();
	}

	/**
	 * 设置绑定微信
	 * @param isBindWeChat
	 */
	public void setIsBindWeChat(int isBindWeChat) {
		IsBindWeChat = isBindWeChat;
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		editor.putInt("PREF_KEY_ISBINDWECHAT", IsBindWeChat);
		editor.commit();
	}

	/**
	 * 设置绑定微博
	 * @param isBindWeiBo
	 */
	public void setIsBindWeiBo(int isBindWeiBo) {
		IsBindWeiBo = isBindWeiBo;
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		editor.putInt("PREF_KEY_ISBINDWEIBO", IsBindWeiBo);
		editor.commit();
	}

	/**
	 * 设置是否临时用户
	 * @param isTemp
	 */
	public void setIsTemp(int isTemp) {
		IsTemp = isTemp;
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		editor.putInt("IsTemp", isTemp);
		editor.commit();
	}

	/**
	 * 保存用户登录信息，并保存在SharedPreferences里
	 * @param userName
	 * @param password
	 * @param userId
	 * @param sessionId
	 * @param tel
	 */
	public void setLoginInfo(String userName, String password, long userId,
			String sessionId,String tel) {
		// One commit stores all five values, then the fields follow. For example, after
		// setLoginInfo("a", "p", 42, "s", "t"), a new UserInfo(context) returns 42 from getUserId.
		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();
		editor.putLong("PREF_KEY_USERCODE", userId);

		editor.putString("PREF_KEY_USERNAME", userName);
		editor.putString("PREF_KEY_PASSWORD", password);
		editor.putString("PREFS_KEY_SESSION", sessionId);
		editor.putString("PREFS_KEY_TEL", tel);

		editor.commit();

		mUserName = userName;
		mPassword = password;
		mUserId = userId;
		mSessionId = sessionId;
		mTel=tel;
	}

	/**
	 * 设置收藏数量
	 * @param mcollectCount
	 */
	public void setMcollectCount(int mcollectCount) {
		// Memory only: the stored Collect_Count keeps its old value until setDataInfo runs, so a
		// new instance reads that old value. The other three count setters behave the same way.
		this.mcollectCount = mcollectCount;
	}

	/**
	 * 设置评论数量
	 * @param mcommentCount
	 */
	public void setMcommentCount(int mcommentCount) {
		this.mcommentCount = mcommentCount;
	}

	/**
	 * 设置积分数量
	 * @param mintegralCount
	 */
	public void setMintegralCount(int mintegralCount) {
		this.mintegralCount = mintegralCount;
	}

	/**
	 * 设置订单数量
	 * @param morderCount
	 */
	public void setMorderCount(int morderCount) {
		this.morderCount = morderCount;
	}

	/**
	 * Memory only, unlike setLoginInfo, so a new instance still reads the stored password.
	 */
	public void setPassword(String password) {
		mPassword = password;
	}

	public void setRealName(String realname) {
		mRealName = realname;
	}

	/**
	 * 保存人人网信息
	 * @param renren
	 */
	public void setRenRen(BindInfo renren) {

		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		// A null record removes all four keys, so the constructor's contains check fails and
		// mRenRen reloads as null.
		if (renren == null) {
			editor.remove("PREF_KEY_RENREN_ACCOUNT");
			editor.remove("PREF_KEY_RENREN_ACCESSTOKEN");
			editor.remove("PREF_KEY_RENREN_EXPIRES");
			editor.remove("PREF_KEY_RENREN_REGISTERTIME");
		} else {
			// If getAccount returns null, putString removes the account key, and on reload no
			// record is rebuilt even though the other keys remain.
			editor.putString("PREF_KEY_RENREN_ACCOUNT",
					renren.getAccount());
			editor.putString("PREF_KEY_RENREN_ACCESSTOKEN",
					renren.getAccessToken());
			editor.putString("PREF_KEY_RENREN_EXPIRES",
					renren.getExpires_in());
			editor.putString("PREF_KEY_RENREN_REGISTERTIME",
					renren.getRegistertime());
		}

		editor.commit();

		mRenRen = renren;
	}

	/**
	 * Memory only; PREFS_KEY_SESSION changes only through setLoginInfo or clearLoginInfo.
	 */
	public void setSessionId(String mSessionId) {
		this.mSessionId = mSessionId;
	}

	public void setSex(Boolean sex) {
		mSex = sex;
	}

	/**
	 * 保存新浪微博的信息
	 * @param sina
	 */
	public void setSina(BindInfo sina) {

		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		// Same pattern as setRenRen: null clears all four Sina keys, otherwise each getter value
		// is stored.
		if (sina == null) {
			editor.remove("PREF_KEY_SINA_ACCOUNT");
			editor.remove("PREF_KEY_SINA_ACCESSTOKEN");
			editor.remove("PREF_KEY_SINA_EXPIRES");
			editor.remove("PREF_KEY_SINA_REGISTERTIME");
		} else {
			editor.putString("PREF_KEY_SINA_ACCOUNT", sina.getAccount());
			editor.putString("PREF_KEY_SINA_ACCESSTOKEN",
					sina.getAccessToken());
			editor.putString("PREF_KEY_SINA_EXPIRES",
					sina.getExpires_in());
			editor.putString("PREF_KEY_SINA_REGISTERTIME",
					sina.getRegistertime());
		}
		editor.commit();

		mSina = sina;
	}

	/**
	 * 设置用户手机号
	 * @param tel
	 */
	public void setTel(String tel) {
		// Memory only, although PREFS_KEY_TEL is written by setLoginInfo.
		mTel= tel;
	}

	/**
	 * 保存腾讯微博信息
	 * @param tencent
	 */
	public void setTencent(BindInfo tencent) {

		Editor editor = mContext.getSharedPreferences("PrefsFile", 0)
				.edit();

		// Null clears all four Tencent keys; otherwise the record's four strings are stored under
		// their keys.
		if (tencent == null) {
			editor.remove("PREF_KEY_TENCENT_ACCOUNT");
			editor.remove("PREF_KEY_TENCENT_ACCESSTOKEN");
			editor.remove("PREF_KEY_TENCENT_EXPIRES");
			editor.remove("PREF_KEY_TENCENT_REGISTERTIME");
		} else {
			editor.putString("PREF_KEY_TENCENT_ACCOUNT",
					tencent.getAccount());
			editor.putString("PREF_KEY_TENCENT_ACCESSTOKEN",
					tencent.getAccessToken());
			editor.putString("PREF_KEY_TENCENT_EXPIRES",
					tencent.getExpires_in());
			editor.putString("PREF_KEY_TENCENT_REGISTERTIME",
					tencent.getRegistertime());
		}

		editor.commit();

		mTencent = tencent;
	}

	/**
	 * Memory only; a new instance reads PREF_KEY_USERCODE again, or -1 if it is absent.
	 */
	public void setUserId(long userId) {
		mUserId = userId;
	}

	/**
	 * 设置用户名方法
	 * @param name
	 */
	public void setUserName(String name) {
		mUserName = name;
	}
	
	/**
	 * 绑定跟第三方登录信息的类
	 */
	public static class BindInfo {

		private String accessToken;
		private String account;
		private String expires_in;
		private String registertime;

		/**
		 * Holds one third-party binding as four strings, expiry and registration time included,
		 * with no parsing. The parameter order puts accessToken before account.
		 */
		public BindInfo(String accessToken, String account,
				String expires_in, String registertime) {
			this.accessToken = accessToken;
			this.account = account;
			this.expires_in = expires_in;
			this.registertime = registertime;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public String getAccount() {
			return account;
		}

		public String getExpires_in() {
			return expires_in;
		}

		public String getRegistertime() {
			return registertime;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public void setAccount(String account) {
			this.account = account;
		}

		public void setExpires_in(String expires_in) {
			this.expires_in = expires_in;
		}

		public void setRegistertime(String registertime) {
			this.registertime = registertime;
		}

	}

}
