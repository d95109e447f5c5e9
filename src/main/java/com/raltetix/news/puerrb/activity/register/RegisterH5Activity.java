package com.raltetix.news.puerrb.activity.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.user.LoginJsonResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptEventListener;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

public class RegisterH5Activity extends BaseWebActivity {


    private String linkURL;

    /**
     * 0 when the extra is missing, which selects plain registration in initWebView.
     */
    private int registerform;

    private String userid, userpwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_h5);
        initStatueBarColor(R.id.title_bg, themeColor, false);

        registerform = getIntent().getIntExtra("INTENT_REGISTER_FLAG", 0);
        // initView must run first because it assigns mWebView, which initWebView uses.
        initView();
        initWebView();
    }

    private void initView() {
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        mWebView = (DefineWebView) findViewById(R.id.webview_register);
        ImageView topBack = (ImageView) findViewById(R.id.back);
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title-bar back button behaves like onBackPressed: it steps back in web
                // history first and closes the screen only at the first page.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }

            }
        });

        TextView tv_title = (TextView) findViewById(R.id.title_regist);
        // Only flag 2 changes the title. Flag 1 keeps the layout's title even though it loads the
        // same bind page.
        if (registerform == 2) {
            tv_title.setText(getString(R.string.third_login_write_msg));
        }
    }

    private void initWebView() {
        if (registerform == 1 || registerform == 2) {
            //  注册  已授权（绑定）
            linkURL = "https://cmsapi.example/m/register.html?for=regwithbind&Nid=3114&DeviceKey=" + DeviceUtils.getDeviceKey(this)
                    + "&Token=" + UserManager.getInstance().getSessionId();
        } else {
            // 单纯的注册
            linkURL = "https://cmsapi.example/m/register.html?for=register&Nid=3114&DeviceKey=" + DeviceUtils.getDeviceKey(this);
        }
        // 日志中隐藏会话令牌
        LogUtil.debug("url", linkURL.replaceAll("Token=[^&]*", "Token=***"));
        mWebView.attach(this, "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        mWebView.loadUrl(linkURL);
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebInterceptEventListener(new WebInterceptEventListener() {

            @Override
            public void onBindPhone(WebView view, String url) {
                super.onBindPhone(view, url);
                Intent intent = new Intent(RegisterH5Activity.this, SettingLinkPhone.class);
                intent.putExtra("flag", 1);
                // Request code 123 is matched in onActivityResult, which closes this screen when
                // the result code is also 123.
                startActivityForResult(intent, 123);
            }

            @Override
            public void onUrlLoading(WebView view, String url) {
                super.onUrlLoading(view, url);
                // The scheme is compared case-insensitively. The parameters are everything after
                // the first '?', and query stays empty when there is none.
                if (url != null && url.toLowerCase().startsWith("aheading://autologin")) {
                    String query = "";
                    if (url.contains("?")) {
                        int queryStart = url.indexOf("?") + 1;
                        query = url.substring(queryStart, url.length());
                    }
                    // Both values are kept in fields because loginReq sends them and
                    // setDataToLactionLogin stores the password.
                    userid = DeviceUtils.getUrlParam(query, "Uid");
                    userpwd = DeviceUtils.getUrlParam(query, "PWD");
                    loginReq();
                }
            }
        });


    }

    private void loginReq() {
        Map<String, Object> params = new HashMap<>();

        params.put("Uid", userid);
        params.put("Pwd", userpwd);
        // 3114 matches the Nid sent in the registration page address.
        params.put("NewsPaperGroupId", "3114");
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getService().checkUserPassword("https://cmsapi.example/api/Auth/CheckUserPWD", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<LoginJsonResult>() {


                    @Override
                    public void onSuccess(LoginJsonResult loginJsonResult) {
                        // The connectivity check only shows a toast. The rest of the method still
                        // runs.
                        if (!NetworkUtil.isConnected(RegisterH5Activity.this)) {
                            ToastUtil.makeText(
                                    RegisterH5Activity.this,
                                            getStringInnerText(R.string.bad_net)).show();

                        }
                        // Result code 6 is set and finish is requested before the reply is
                        // examined. finish does not stop this method, so the toasts and the next
                        // screen still launch.
                        setResult(6);
                        RegisterH5Activity.this.finish();
                        if (loginJsonResult != null) {
                            int datastate = loginJsonResult.getCode();
                            ToastUtil.makeText(RegisterH5Activity.this, loginJsonResult.getMessage()).show();
                            // Code 0 saves the login and opens SettingZhanghu. Any other code, or
                            // a null reply, opens LoginActivity with the push-up transition.
                            if (datastate == 0) {
                                setDataToLactionLogin(loginJsonResult);
                                Intent newintent = new Intent(RegisterH5Activity.this, SettingZhanghu.class);
                                startActivity(newintent);
                            } else {
                                Intent passintent = new Intent(RegisterH5Activity.this, LoginActivity.class);
                                startActivityForResult(passintent, 0);
                                RegisterH5Activity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            }
                        } else {
                            Intent passintent = new Intent(RegisterH5Activity.this, LoginActivity.class);
                            startActivityForResult(passintent, 0);
                            RegisterH5Activity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }

                }));


    }

    private void setDataToLactionLogin(LoginJsonResult loginresult) {
        // The password is stored lowercased together with the user name, id, token and phone from
        // the reply.
        UserManager.getInstance()
                .setLoginInfo(loginresult.getData().getUser_Name(),
                        userpwd
                                .toLowerCase(), loginresult.getData().getID(), loginresult.getToken(), loginresult.getData().getPhone());
        UserManager.getInstance()
                .setRealName(loginresult.getData().getUser_RealName());
        UserManager.getInstance()
                .setSex(loginresult.getData().getSex());
    }


    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when SettingLinkPhone, started with request code 123, also returns result
        // code 123. Any other result leaves the registration page open.
        if (requestCode == 123 && resultCode == 123) {
            finish();
        }
    }
}
