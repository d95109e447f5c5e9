/*
 * Signs a user in either with a phone number and password or through a WeChat, Weibo or QQ
 * authorization, then stores the account data and closes. A password login goes from onClick
 * validation to loginReq, whose token feeds fetchUserInfo and then saveUserInfo. A platform login
 * goes from doOauthVerify to authListener, which parses the returned map and calls
 * checkThreePlatLogin; that method revokes the platform authorization through deleteOauth when the
 * server refuses it. Both paths call setResult(6) on success, the same code onActivityResult uses
 * for a finished registration, and every failure path of the password login restores the login
 * button's text and clickability.
 */
package com.raltetix.news.puerrb.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.register.ForgetPassActivity;
import com.raltetix.news.puerrb.activity.register.RegisterH5Activity;
import com.raltetix.news.puerrb.bean.mine.CheckThreePlatResult;
import com.raltetix.news.puerrb.bean.user.GetUserInfoResult;
import com.raltetix.news.puerrb.bean.user.LoginJsonResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.feature.init.AppInitManager;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LoadingHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Handles every click itself in onClick by switching on the view id; the platform views are
 * registered in initViews and the rest in setClickListeners.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = null;
    private EditText usernameInput, passwordInput;
    //返回按钮
    private ImageView closeImage;
    //注册按钮  登录按钮  忘记密码  标题栏背景   微信登录   微博登录  Qq登录
    private Button registButton, loginButton;
    private TextView forgetPassText;
    private RelativeLayout titleBar;
    private TextView weixinLoginText, sinaLoginText, qqLoginText;
    /**
     * Time in milliseconds of the last back press that showed the exit warning; starting at 0
     * means the first press always warns, because the current time is far more than 2000 past it.
     */
    private long lastBackPressTime = 0;

    //分享SDK对象
    private UMShareAPI shareApi = null;
    //加载条帮助类
    private LoadingHelper loadingHelper;
    //加载条窗口
    private PopupWindow popupWindow;
    //第三方登录平台信息对象
    private SHARE_MEDIA shareMedia;
    //各平台授权的监听接口
    private UMAuthListener authListener = new UMAuthListener() {
        // Only logs; nothing is shown to the user when authorization starts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            LogUtil.d("weicha", "Start" + share_media.getName().toString());
        }

        // The map's toString form "{k=v, k2=v2}" is stripped of braces and split on commas, and an
        // entry that contains a key name and is longer than that key plus one character takes the
        // text after its last "=" as the value. Example: "{access_token=abc, openid=xyz}" gives
        // accessToken "abc" and openID "xyz", while uID stays "". A later matching entry
        // overwrites an earlier one.
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            LogUtil.d("weicha", "Complete" + share_media.getName().toString());
            String result = map.toString();
            String accessToken = "";
            String openID = "";
            String uID = "";

            //断取openID
            result = result.replace("{", "").replace("}", "");
            String[] strings = result.split(",");
            for (int n = 0; n < strings.length; n++) {
                if (strings[n].contains("access_token") && strings[n].length() > 13) {
                    String temp[] = strings[n].split("=");
                    accessToken = temp[temp.length - 1];
                }
                if (strings[n].contains("openid") && strings[n].length() > 7) {
                    String temp[] = strings[n].split("=");
                    openID = temp[temp.length - 1];
                }
                if (strings[n].contains("uid") && strings[n].length() > 4) {
                    String temp[] = strings[n].split("=");
                    uID = temp[temp.length - 1];
                }
            }
            // WeChat is matched on the callback argument, QQ and Weibo on the shareMedia field set
            // in onClick just before doOauthVerify; Weibo sends uID where the others send openID.
            if (share_media == SHARE_MEDIA.WEIXIN) {
                checkThreePlatLogin(accessToken, openID, "wechat");
            }
            if (shareMedia == SHARE_MEDIA.QQ) {
                checkThreePlatLogin(accessToken, openID, "qq");
            }
            if (shareMedia == SHARE_MEDIA.SINA) {
                checkThreePlatLogin(accessToken, uID, "weibo");
            }

        }

        // A failed or cancelled authorization only shows a toast; no server call is made and no
        // button state changes.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.makeResText(LoginActivity.this, R.string.authorization_failure).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.makeResText(LoginActivity.this, R.string.authorization_cancel).show();
        }
    };
    //取消授权的监听接口
    private UMAuthListener deleteAuthListener = new UMAuthListener() {
        // All callbacks of this listener are empty, so the outcome of a revocation started by
        // deleteOauth is never observed.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
    /**
     * Message from the last password-login response, kept so fetchUserInfo can show it again once
     * the profile request succeeds.
     */
    private String message;
    private View layoutAll;
    
    /**
     * The content view must be set before initViews looks views up, and setClickListeners must run
     * after initViews because it uses the fields initViews assigns.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.user_login);
        layoutAll = findViewById(R.id.layout_All);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        shareApi = UMShareAPI.get(this);
        initViews();
        setClickListeners();
    }

    /**
     * 实例化界面组件对象
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        usernameInput = (EditText) findViewById(R.id.use_name);
        passwordInput = (EditText) findViewById(R.id.password_use);
        registButton = (Button) findViewById(R.id.regist_use);
        loginButton = (Button) findViewById(R.id.userlogin);
        ((GradientDrawable) loginButton.getBackground()).setColor(Color.parseColor(themeColor));
        forgetPassText = (TextView) findViewById(R.id.forget_pass);
        closeImage = (ImageView) findViewById(R.id.cbsho_mylog);
        // logcode 0 shows the close button and 1 hides it; any other value leaves the layout's
        // default. A value of 1 also turns on the double-press exit in dispatchKeyEvent.
        if (app.logcode == 0)
            closeImage.setVisibility(View.VISIBLE);
        else if (app.logcode == 1)
            closeImage.setVisibility(View.INVISIBLE);
        weixinLoginText = (TextView) findViewById(R.id.weixin_login);
        weixinLoginText.setOnClickListener(this);
        //开关为0时微信登录置灰且不可点击
        int isOpenWechatLogin = settings.getInt("IsOpenWechatLogin", 1);
        // The switch defaults to 1, enabled, when it was never stored. setClickable(false) must
        // come after setOnClickListener, because setting a listener makes a view clickable again.
        if (isOpenWechatLogin == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.weixin_logo_gray);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            weixinLoginText.setCompoundDrawables(null, drawable, null, null);
            weixinLoginText.setTextColor(this.getResources().getColor(R.color.color_bababa));
            weixinLoginText.setClickable(false);
        }
        sinaLoginText = (TextView) findViewById(R.id.sina_login);
        sinaLoginText.setOnClickListener(this);
        qqLoginText = (TextView) findViewById(R.id.qq_login);
        qqLoginText.setOnClickListener(this);
        LinearLayout mLayout = (LinearLayout) findViewById(R.id.layout_All);
        // The loading popup built here is the one checkThreePlatLogin shows during platform
        // logins.
        loadingHelper = new LoadingHelper<>(this,
                mLayout, getStringInnerText(R.string.now_logining));
    }

    /**
     * 判断手机号码
     */
    public static boolean isCellphone(String str) {
        // matches() requires the whole string to be exactly 11 digits: "12345678901" passes, while
        // a 10-digit string, one with a "+" prefix or one with inner spaces fails. A null argument
        // throws from matcher.
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        p = Pattern.compile("[0-9]{11}");
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * 用户点击登录按钮后，提交账号密码校验请求，并处理服务器端返回的信息
     */
    private void loginReq() {
        // Reads the same trimmed values onClick validated; the password is sent through
        // CameraLauncher.encrypt, and both values are saved by setData only after the server
        // returns code 0.
        final String username = usernameInput.getText().toString().trim();
        final String password = passwordInput.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("Uid", username);
        params.put("Pwd", "" + CameraLauncher.encrypt(password));
        params.put("NewsPaperGroupId", "3114");
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this)
                .getApiService()
                .checkUserPwd("https://newsapi.example/api/Auth/CheckUserPWD", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<LoginJsonResult>() {
                    @Override
                    public void onSuccess(LoginJsonResult loginJsonResult) {
                        // A null result changes nothing, so the button keeps its "logging in"
                        // text; only a non-zero code or onError restores it here.
                        if (loginJsonResult != null) {
                            message = loginJsonResult.getMessage();
                            if (loginJsonResult.getCode() == 0) {
                                // On code 0 the credentials are stored first and the token goes to
                                // fetchUserInfo; the button stays disabled until that second
                                // request ends.
                                setData(username, password);
                                fetchUserInfo(loginJsonResult.getToken());
                            } else {
                                loginButton.setText(R.string.login);
                                loginButton.setClickable(true);
                                if (message != null && message.length() > 0) {
                                    ToastUtil.makeText(LoginActivity.this, message).show();
                                }
                            }


                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loginButton.setText(R.string.login);
                        loginButton.setClickable(true);
                    }
                }));
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        // Back is intercepted only when logcode is 1: a second press within 2000 ms of the warned
        // one finishes, clears the activity list and exits the process. Example: a warning at
        // 10000 followed by a press at 11500 (gap 1500) exits, while a press at 12500 (gap 2500)
        // warns again and resets the time. Back's ACTION_UP and all other keys go to the default
        // dispatch.
        if (app.logcode == 1) {
            if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                    && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                    ToastUtil.makeResText(getApplicationContext(),
                            R.string.warn_exit_msg).show();
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    finish();
                    app.clearActivityList();
                    System.exit(0);
                }
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so it can deliver authorization results
        // that come back through this activity.
        shareApi.onActivityResult(requestCode, resultCode, data);
        // Request 6 is the registration screen started in onClick; when it returns result 6, the
        // login screen closes as well.
        if (requestCode == 6 && resultCode == 6) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_use:
                startActivityForResult(new Intent(LoginActivity.this, RegisterH5Activity.class), 6);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            // The checks run in the order empty name, phone format, empty password, so only the
            // first failing one is toasted. Disabling the button before loginReq blocks a second
            // submit while the request is pending.
            case R.id.userlogin:
                MobclickAgent.onEvent(LoginActivity.this, "Login_Event");
                final String username = usernameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                if (username.length() == 0) {
                    ToastUtil.makeResText(LoginActivity.this, R.string.err_username_miss).show();
                } else if (!isCellphone(username)) {
                    ToastUtil.makeResText(LoginActivity.this, R.string.err_phone_format).show();
                } else if (password.length() == 0) {
                    ToastUtil.makeResText(LoginActivity.this, R.string.err_password_null).show();
                } else {
                    loginButton.setText(getStringInnerText(R.string.now_logining));
                    loginButton.setClickable(false);
                    loginReq();
                }
                break;
            case R.id.forget_pass:
                startActivity(new Intent(LoginActivity.this, ForgetPassActivity.class));
                break;
            case R.id.cbsho_mylog:
                hideKeyboard();
                finish();
                break;
            // Each platform case records shareMedia before starting authorization, because
            // authListener reads that field for QQ and Weibo.
            case R.id.weixin_login:
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);
                break;
            case R.id.sina_login:
                shareMedia = SHARE_MEDIA.SINA;
                shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);
                break;
            case R.id.qq_login:
                shareMedia = SHARE_MEDIA.QQ;
                shareApi.doOauthVerify(LoginActivity.this, shareMedia, authListener);
                break;
        }
    }

    /**
     * Mode 0 is private, and commit writes synchronously on the calling thread, which here is the
     * main thread. The password is stored encrypted under "datapwd", next to the plain name under
     * "dataname".
     */
    public void setData(String name, String pwd) {
        SharedPreferences prefs = getSharedPreferences("PrefsFile", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("dataname", name);
        editor.putString("datapwd", CameraLauncher.encrypt(pwd));
        editor.commit();
    }

    //添加按钮的点击事件
    private void setClickListeners() {
        registButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPassText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    //第三方授权登录请求
    private void checkThreePlatLogin(String accessToken, String openID, final String platForm) {
        //实例化加载条
        if (popupWindow == null || !popupWindow.isShowing()) {
            // A popup is created only when none is showing, so repeated platform logins do not
            // stack loading windows.
            popupWindow = loadingHelper.showPopupWindow();
        }
        // The platform is "wechat", "qq" or "weibo" as passed from authListener; deleteOauth
        // matches those same strings.
        Map<String, Object> map = new HashMap<>();
        map.put("NewsPaperGroupId", "3114");
        map.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        map.put("Platform", platForm);
        map.put("AccessToken", accessToken);
        map.put("OpenId", openID);
        ApiClient.getInstance(this)
                .getApiService()
                .checkAccessToken("https://newsapi.example/api/Auth/CheckAccessToken", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CheckThreePlatResult>() {
                    @Override
                    public void onSuccess(CheckThreePlatResult result) {
                        // Every outcome dismisses the popup, and every outcome except success (a
                        // non-zero code, a null result or an error) revokes the platform
                        // authorization.
                        if (result != null) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            ToastUtil.makeText(LoginActivity.this, result.getMessage()).show();
                            if (result.getCode() == 0) {
                                // Result 6 is set before finishing so the caller sees a completed
                                // login. An IsTemp value other than 0 opens RegisterH5Activity
                                // with flag 2 instead of only closing.
                                setResult(6);
                                UserManager.getInstance().setLoginInfo(result.getData().getUser_Name(), "", result.getData()
                                        .getID(), result.getToken(), result.getData().getPhone());
                                if (result.getData().getIsTemp() == 0) {
                                    finish();
                                } else {
                                    Intent intent = new Intent(LoginActivity.this, RegisterH5Activity.class);
                                    intent.putExtra("INTENT_REGISTER_FLAG", 2);
                                    startActivity(intent);
                                    hideKeyboard();
                                    finish();
                                }
                            } else {
                                deleteOauth(platForm);
                            }
                        } else {
                            deleteOauth(platForm);
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        deleteOauth(platForm);
                    }
                }));
    }

    // Revokes the sign-in of the platform ("qq", "wechat" or "weibo") whose login was refused.
    private void deleteOauth(String platForm) {
        // Any string other than the three platform names revokes nothing.
        if ("qq".equals(platForm)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.QQ, deleteAuthListener);
        }
        if ("wechat".equals(platForm)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, deleteAuthListener);
        }
        if ("weibo".equals(platForm)) {
            shareApi.deleteOauth(LoginActivity.this, SHARE_MEDIA.SINA, deleteAuthListener);
        }
    }

    /**
     * The token travels in the URL query and the params map is sent empty. On success the method
     * first warns if connectivity is gone and repeats the stored login message, then checks the
     * code.
     */
    private void fetchUserInfo(String token) {
        HashMap<String, String> params = new HashMap<String, String>();

        ApiClient.getInstance(this)
                .getApiService()
                .getUserInfoByToken("https://newsapi.example/api/User/GetUserinfoByToken" + "?Token=" + token, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult getUserInfoResult) {
                        if (!NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
                            ToastUtil.makeText(LoginActivity.this, getStringInnerText(R.string.bad_net)).show();
                        }
                        if (message != null && message.length() > 0) {
                            ToastUtil.makeText(LoginActivity.this, message).show();
                        }
                        if (getUserInfoResult != null) {
                            if (getUserInfoResult.getCode()== 0) {
                                if (getUserInfoResult.getIntegral() > 0) {  //每日登录送积分
                                    ToastUtil.makeIconText(LoginActivity.this, R.mipmap.icon_toast_scdl,
                                            getString(R.string.daily_login), getUserInfoResult.getIntegral()).show();
                                }
                                // The profile is saved before setResult and finish;
                                // AppInitManager.onLogin still runs because finish() only requests
                                // closing and does not end this method.
                                saveUserInfo(getUserInfoResult);
                                setResult(6);
                                hideKeyboard();
                                finish();
                                AppInitManager.getInstance(getApplicationContext()).onLogin();
                            } else {
                                // A non-zero code, a null result or an error restores the login
                                // button so the user can retry.
                                loginButton.setText(R.string.login);
                                loginButton.setClickable(true);
                            }
                        } else {
                            loginButton.setText(R.string.login);
                            loginButton.setClickable(true);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loginButton.setText(R.string.login);
                        loginButton.setClickable(true);
                    }
                }));
    }


    /**
     * Password and profile fields come from the profile response, not from the typed input. The
     * mobile phone goes to UserManager twice, as the login phone and as tel, and to the private
     * "phone" preferences under "tel".
     */
    private void saveUserInfo(GetUserInfoResult userInfoResult) {
        UserManager.getInstance().setLoginInfo(userInfoResult.getData().getUser_Name(), userInfoResult.getData().getUser_Password(),
                userInfoResult.getData().getID(), userInfoResult.getToken(),
                userInfoResult.getData().getMobilePhone());
        UserManager.getInstance().setRealName(userInfoResult.getData().getUser_RealName());
        UserManager.getInstance().setEmail(userInfoResult.getData().getUser_Email());
        UserManager.getInstance().setSex(userInfoResult.getData().getSex());
        UserManager.getInstance().setTel(userInfoResult.getData().getMobilePhone());
        SharedPreferences sharedPreferences = getSharedPreferences("phone", Activity.MODE_PRIVATE);
        // 存入数据
        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("tel", userInfoResult.getData().getMobilePhone());
        editor.commit();
    }

    /**
     * The keyboard is closed through the focused view's window token, so with no focused view
     * nothing happens; HIDE_NOT_ALWAYS leaves it open if it was shown with SHOW_FORCED.
     */
    private void hideKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
