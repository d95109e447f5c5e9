/*
 * Holds one shared manager that builds the user, preference and parameter beans from the
 * application context and hands them out through static getters, several of which are aliases for
 * the same object. Every static getter goes through getInstance, which builds the manager on first
 * use; init replaces it, so beans fetched before that call are no longer the ones handed out. The
 * device bean is built only when getLocationInfo is first called, under the same class lock. The
 * instance methods each pass straight through to the bean that owns the value.
 */
package com.raltetix.news.puerrb;

import android.content.Context;

import com.raltetix.news.puerrb.bean.DeviceInfo;
import com.raltetix.news.puerrb.bean.Parameters;
import com.raltetix.news.puerrb.bean.Preferences;
import com.raltetix.news.puerrb.bean.UserInfo;

/**
 * One store for the user and the settings, kept in SharedPreferences by the beans it holds:
 * the logged-in user (UserInfo), the app preferences (Preferences), the parameters (Parameters)
 * and the device and its location (DeviceInfo, made when first asked for).
 */
public class UserManager {

    /**
     * Replaced by every init call; read and written only inside the synchronized static methods.
     */
    private static UserManager instance;

    private final Context context;
    private final UserInfo userInfo;
    private final Preferences preferences;
    private final Parameters parameters;
    /**
     * Null until getLocationInfo first asks for it, and null again in each new manager that init
     * makes.
     */
    private DeviceInfo deviceInfo;

    /**
     * Needs a usable context: init passes the application object, which is set only once the
     * application's onCreate has run, so the getters must not be used before then.
     */
    private UserManager(Context context) {
        this.context = context;
        userInfo = new UserInfo(context);
        preferences = new Preferences(context);
        parameters = new Parameters(context);
    }

    /** Reads the stores anew. */
    public static synchronized void init() {
        // Builds all three beans anew; a caller that kept a bean from an earlier getter still
        // holds the old object, not the new one.
        instance = new UserManager(AheadNews2Application.getInstance());
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            // Lazy start: the first caller of any static getter builds the manager.
            init();
        }
        return instance;
    }

    /**
     * getUser, getCurrentUser and getUserSession all return this one UserInfo object.
     */
    public static UserInfo getUser() {
        return getInstance().userInfo;
    }

    public static UserInfo getCurrentUser() {
        return getUser();
    }

    /** The user's session and names, the theme colour and the located city. */
    public static UserManager getUserInfo() {
        // Returns the manager itself, not a bean; getSettings does the same.
        return getInstance();
    }

    public static UserInfo getUserSession() {
        return getUser();
    }

    public static Preferences getAppConfig() {
        return getInstance().preferences;
    }

    /**
     * The same Preferences object as getAppConfig and getRegionInfo, so a change made through one
     * is seen through the others.
     */
    public static Preferences getBaiduInfo() {
        return getAppConfig();
    }

    public static Preferences getRegionInfo() {
        return getAppConfig();
    }

    public static Parameters getPushSettings() {
        return getInstance().parameters;
    }

    /**
     * The same Parameters object as getPushSettings.
     */
    public static Parameters getWeatherInfo() {
        return getPushSettings();
    }

    public static synchronized DeviceInfo getLocationInfo() {
        UserManager manager = getInstance();
        // Checked and set under the class lock, so two threads asking at once get one DeviceInfo.
        if (manager.deviceInfo == null) {
            manager.deviceInfo = new DeviceInfo(manager.context);
        }
        return manager.deviceInfo;
    }

    public static DeviceInfo getLocationManager() {
        return getLocationInfo();
    }

    /** The settings of Preferences and Parameters together. */
    public static UserManager getSettings() {
        return getInstance();
    }

    public String getLocation() {
        // Goes through the static getter, so it reads the device bean of the current instance,
        // even when called on a manager that init has since replaced.
        return getLocationInfo().getLocation();
    }

    public String getCity() {
        return getLocationInfo().getCity();
    }

    public String getSessionId() {
        return userInfo.getSessionId();
    }

    public long getUserId() {
        return userInfo.getUserId();
    }

    public String getUserName() {
        return userInfo.getUserName();
    }

    public String getTel() {
        return userInfo.getTel();
    }

    public void setTel(String tel) {
        userInfo.setTel(tel);
    }

    public void setLoginInfo(String userName, String password, long userId, String sessionId, String tel) {
        userInfo.setLoginInfo(userName, password, userId, sessionId, tel);
    }

    public void clearLoginInfo() {
        userInfo.clearLoginInfo();
    }

    public void setSessionId(String sessionId) {
        userInfo.setSessionId(sessionId);
    }

    public void setRealName(String realName) {
        userInfo.setRealName(realName);
    }

    public void setEmail(String email) {
        userInfo.setEmail(email);
    }

    public void setSex(boolean sex) {
        userInfo.setSex(sex);
    }

    public void setIsTemp(int isTemp) {
        userInfo.setIsTemp(isTemp);
    }

    public String getmFont() {
        return preferences.getmFont();
    }

    public void setmFont(String font) {
        preferences.setmFont(font);
    }

    public boolean isPullService() {
        return preferences.isPullService();
    }

    public void setAddCode(String addCode) {
        preferences.setAddCode(addCode);
    }

    public boolean ismGuideHomeLeftFlg() {
        return preferences.ismGuideHomeLeftFlg();
    }

    public boolean ismGuideInteraAddFlg() {
        return preferences.ismGuideInteraAddFlg();
    }

    public void setmGuideInteraAddFlg(boolean flag) {
        preferences.setmGuideInteraAddFlg(flag);
    }

    public long getNewsColumnId() {
        return parameters.getNewsColumnId();
    }

    public String getThemeColor() {
        return parameters.getThemeColor();
    }

    public void setThemeColor(String themeColor) {
        parameters.setThemeColor(themeColor);
    }

    public String getWeatherCity() {
        return parameters.getWeatherCity();
    }

    public void setWeatherCity(String weatherCity) {
        parameters.setWeatherCity(weatherCity);
    }

    public String getYtMyFollowZwhTopId() {
        return parameters.getYtMyFollowZwhTopId();
    }

    public boolean isFristLogin() {
        return parameters.isFristLogin();
    }

    public void setFristLogin(boolean fristLogin) {
        parameters.setFristLogin(fristLogin);
    }

    public boolean isTurnOnPush() {
        return parameters.isTurnOnPush();
    }
}
