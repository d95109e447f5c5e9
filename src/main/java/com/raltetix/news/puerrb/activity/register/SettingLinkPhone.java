/*
 * Binds a phone number and password to the signed-in account, then logs in again with them.
 * onCreate reads the "flag" extra before initView builds the screen, and one shared click listener
 * handles every button. Tapping finish checks both fields, disables the button and calls
 * relatePhoneNumber. Only when binding returns code 0 does it call loginReq, which stores the new
 * login data in UserManager and closes the screen. Each failure path re-enables the button so the
 * user can retry.
 */
package com.raltetix.news.puerrb.activity.register;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.bean.user.LoginJsonResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定手机号
 */
public class SettingLinkPhone extends BaseActivity {



    private FrameLayout titleBar;
    private ImageView backImage;
    private Button finishButton;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private String userName;
    private String password;
    private TextView forgetPassLink;
    private TextView registerLink;
    /**
     * Read from the "flag" extra in onCreate and defaults to 0 when the extra is absent. A value
     * of 1 hides the registration row.
     */
    private int launchFlag;
    @SuppressLint("NewApi")
    private void initView(){
        titleBar=(FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backImage=(ImageView) findViewById(R.id.back_link);
        backImage.setOnClickListener(clickListener);
        finishButton=(Button) findViewById(R.id.finish);
        GradientDrawable gradientDrawable=(GradientDrawable)finishButton.getBackground();
        gradientDrawable.setColor(Color.parseColor(themeColor));
        finishButton.setOnClickListener(clickListener);
        forgetPassLink=(TextView) findViewById(R.id.forget_pass);
        forgetPassLink.setOnClickListener(clickListener);
        userNameEdit=(EditText) findViewById(R.id.use_name);
        passwordEdit=(EditText) findViewById(R.id.password_use);
        LinearLayout reglinear =(LinearLayout) findViewById(R.id.regist_linear);
        registerLink=(TextView) findViewById(R.id.goto_regist);
        registerLink.setTextColor(Color.parseColor(themeColor));
        registerLink.setOnClickListener(clickListener);

        // This relies on onCreate setting launchFlag before it calls initView.
        if(launchFlag==1){
            reglinear.setVisibility(View.GONE);
        }
    }
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves all four clickable views, so it dispatches on the clicked view's
            // id.
            switch (v.getId()) {
                case R.id.back_link:
                    finish();
                    break;
                case R.id.finish:
                    userName=userNameEdit.getText().toString().trim();
                    password=passwordEdit.getText().toString().trim();
                    // Because of trim, input made only of spaces becomes "" and shows the
                    // missing-phone toast; for example, "  " becomes "".
                    if(userName==null||userName.length()==0){
                        ToastUtil.makeTextRes(SettingLinkPhone.this,R.string.err_phone_miss).show();
                        return;
                    }
                    if(password==null||password.length()==0){
                        ToastUtil.makeTextRes(SettingLinkPhone.this,R.string.passwrodhint).show();
                        return;
                    }
                    // Disabling the button blocks a second bind request while one is in flight.
                    // The request callbacks restore the text and clickability.
                    finishButton.setText(getStringInnerText(R.string.binding));
                    finishButton.setClickable(false);
                    relatePhoneNumber();
                    break;
                case R.id.forget_pass:
                    Intent forgetPass=new Intent(SettingLinkPhone.this,ForgetPassActivity.class);
                    startActivity(forgetPass);
                    break;
                case R.id.goto_regist:
                    Intent registGo=new Intent(SettingLinkPhone.this,RegisterH5Activity.class);
                    // The register screen gets INTENT_REGISTER_FLAG set to 1. This screen then
                    // finishes, so going back skips it.
                    registGo.putExtra("INTENT_REGISTER_FLAG",1);
                    startActivity(registGo);
                    finish();
                    break;
            }
        }
    };

    /**
     * 登录请求
     */
    private void loginReq() {
        // This runs only after a bind succeeds. It checks the same phone and password against the
        // server, along with a fixed NewsPaperGroupId and this device's key.
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("Uid", userName);
        // Concatenating with "" turns the value from CameraLauncher.hash into a String for the
        // map.
        paramMap.put("Pwd", "" + CameraLauncher.hash(password));
        paramMap.put("NewsPaperGroupId", "3114");
        paramMap.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        // The request runs on the io scheduler, and results arrive on the main thread because the
        // callbacks change views.
        ApiClient.getInstance(this).getApiService()
                .checkUserPassword("https://cms.news.example/api/Auth/CheckUserPWD", paramMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(SettingLinkPhone.this, new ResultCallback<LoginJsonResult>() {
                    @Override
                    public void onSuccess(LoginJsonResult loginResult) {
                        // The button is restored before the code is checked, so any parsed
                        // response makes it usable again.
                        finishButton.setText(R.string.finish);
                        finishButton.setClickable(true);
                        if (loginResult.getCode() == 0) {//成功
                            // Result code 123 is set before finish so the launching activity
                            // receives it.
                            setResult(123);
                            setDataToLactionLogin(loginResult);
                            finish();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // 失败时恢复按钮以便重试
                        finishButton.setText(R.string.finish);
                        finishButton.setClickable(true);
                    }
                }));
    }
    /**
     * 保存用户登录数据
     */
    private void setDataToLactionLogin(LoginJsonResult loginResult) {
        // The password stored locally is the lowercased hash result, while the request sent the
        // hash result unchanged.
        UserManager.getInstance().setLoginInfo(loginResult.getData().getUser_Name(), CameraLauncher.hash(password).toLowerCase(), loginResult.getData().getID(), loginResult.getToken(), loginResult.getData().getPhone());
        UserManager.getInstance().setRealName(loginResult.getData().getUser_RealName());
        UserManager.getInstance().setSex(loginResult.getData().getSex());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_linkphone);
        // The status bar is tinted with themeColor through the title bar id before the views are
        // set up.
        initStatueBarColor(R.id.title_bg,themeColor,false);
        launchFlag=getIntent().getIntExtra("flag",0);
        initView();
    }

    /**
     * 绑定手机号
     */
    private void relatePhoneNumber() {
        // These lines read the fields again rather than trusting earlier values, so the request
        // uses the text exactly as trimmed now.
        userName=userNameEdit.getText().toString().trim();
        password=passwordEdit.getText().toString().trim();
        Map<String,String> paramMap=new HashMap<String, String>();
        // The current session token tells the server which account the phone number is bound to.
        paramMap.put("Token", UserManager.getInstance().getSessionId());
        paramMap.put("PhoneNumber",userName);
        paramMap.put("Pwd",""+ CameraLauncher.hash(password));
        ApiClient.getInstance(this).getApiService().relatePhoneNumber("https://cms.news.example/api/Auth/RelatePhoneNumber", paramMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if(baseBean!=null){
                            // The server's message is shown whether or not the bind succeeded.
                            ToastUtil.makeText(SettingLinkPhone.this,baseBean.getMessage()).show();
                            if(baseBean.getCode()==0) {
                                // Code 0 clears the temporary-user mark before logging in with the
                                // newly bound phone. Any other code only restores the button.
                                UserManager.getInstance().setIsTemp(0);
                                loginReq();
                            }else{
                                finishButton.setText(R.string.finish);
                                finishButton.setClickable(true);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // 失败时恢复按钮以便重试
                        finishButton.setText(R.string.finish);
                        finishButton.setClickable(true);
                    }
                }));
    }
}
