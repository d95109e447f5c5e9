/*
 * Lets a user reset a forgotten password by phone in two steps: ask for a verification code, then
 * send that code with a new password. One onClick switches on the view id to close the screen,
 * request the code, or change the password. Each request path first checks connectivity and then
 * validates the inputs, with a toast for the first rule that fails. Both requests go through
 * ApiClient on the IO scheduler and report back on the main thread through RequestObserver and
 * ResultCallback. While the change request is pending, the confirm button is disabled, and it is
 * restored in both callbacks.
 */
package com.raltetix.news.puerrb.activity.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;// 返回
    private Button sendCodeButton;
    private Button confirmButton;

    private EditText phoneInput;// 手机号
    private EditText codeInput;// 验证码
    private EditText newPassInput;// 密码输入框
    private EditText confirmPassInput;// 密码确认框
    /**
     * These four fields hold the trimmed values read in the confirm branch. The send-code branch
     * uses its own local variable instead.
     */
    private String phone;
    private String code;
    private String password;
    private String confirmPassword;
    private FrameLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pass_forget);
        initStatueBarColor(R.id.title_bg,themeColor,false);
        initViews();
        bindListeners();
    }

    private void initViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backView = (ImageView) findViewById(R.id.cpass_myback);
        sendCodeButton = (Button) findViewById(R.id.ipass_sendto);// 发送验证码
        phoneInput = (EditText) findViewById(R.id.epass_tele);// 手机输入框
        confirmButton = (Button) findViewById(R.id.fine_sure);// 确认修改
        codeInput = (EditText) findViewById(R.id.code_yanzh);// 验证码输入框
        newPassInput = (EditText) findViewById(R.id.first_ipass);// 第一次输入密码
        confirmPassInput = (EditText) findViewById(R.id.firmp_pass);// 确认密码
    }

    private void bindListeners() {
        // All three buttons share this activity's onClick, which tells them apart by view id.
        backView.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed in the switch are ignored.
        switch (view.getId()) {
            case R.id.cpass_myback:
                finish();
                break;
            case R.id.ipass_sendto:// 获取验证码
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.makeText(this,
                            getStringInnerText(R.string.bad_net)).show();
                } else {
                    // This local shadows the phone field, so the field is not changed by a
                    // send-code click.
                    String phone = phoneInput.getText().toString().trim();
                    if (phone.length() == 0) {
                        ToastUtil.makeTextRes(this, R.string.register_phone_hint).show();
                    } else if (!isCellphone(phone)) {
                        ToastUtil.makeTextRes(this, R.string.err_phone_format).show();
                    } else {
                        requestResetCode();
                    }
                }
                break;
            case R.id.fine_sure:// 确认修改
                if (!NetworkUtil.isConnected(this)) {
                    ToastUtil.makeTextRes(this, R.string.bad_net).show();
                } else {
                    phone = phoneInput.getText().toString().trim();
                    code = codeInput.getText().toString().trim();
                    password = newPassInput.getText().toString().trim();
                    confirmPassword = confirmPassInput.getText().toString()
                            .trim();
                    // The checks run in order and only the first failure is shown. With phone
                    // "1380013800" (10 digits), the format error appears even when the code and
                    // password are empty.
                    if (phone.length() == 0) {
                        ToastUtil.makeTextRes(this, R.string.register_phone_hint).show();
                    } else if (!isCellphone(phone)) {
                        ToastUtil.makeTextRes(this, R.string.err_phone_format).show();
                    } else if (code.length() == 0) {
                        ToastUtil.makeTextRes(this, R.string.register_verify_hint).show();
                    } else if (password.length() == 0) {
                        ToastUtil.makeTextRes(this, R.string.passwrodhint).show();
                    } else if (password.length() < 6) {
                        ToastUtil.makeTextRes(this, R.string.leastpassword).show();
                    } else if (confirmPassword.length() == 0) {
                        ToastUtil.makeTextRes(this, R.string.nofirm_pass).show();
                    } else if (confirmPassword.length() != 0
                            && !password.equals(confirmPassword)) {
                        ToastUtil.makeTextRes(this, R.string.noeque).show();
                    } else {
                        // Disabling the button keeps a second request from being sent while one is
                        // pending. It is re-enabled in onSuccess and onFailure.
                        confirmButton
                                .setText(getStringInnerText(R.string.now_loading));
                        confirmButton.setClickable(false);
                        changePassword();
                    }
                }
                break;
        }
    }

    /**
     * 忘记密码：发送验证码
     */
    private void requestResetCode() {

        // The phone box is read again instead of taking the value validated in onClick. Since it
        // is trimmed the same way, it yields the same text.
        String phone = phoneInput.getText().toString().trim();

        Map<String, Object> params = new HashMap<String, Object>();

        // The phone number is the only parameter sent for this request.
        params.put("phone", phone);
        ApiClient.getInstance(this).getService().forgetPassword("https://cmsapi.example/api/User/ForgetPassword", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> baseModel) {
                        // Code 0 and any other code both show the server's message. A null model
                        // shows nothing.
                        if (baseModel != null) {
                            if (baseModel.getCode() == 0) {
                                ToastUtil.makeText(ForgetPassActivity.this,
                                        baseModel.getMessage()).show();
                            } else {
                                ToastUtil.makeText(ForgetPassActivity.this, baseModel.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));

    }

    /**
     * matches() needs the whole string to be digits, exactly 11 of them. "13800138000" passes,
     * while "+8613800138000" fails on the '+' and on its length of 14. The pattern is compiled
     * again on every call.
     */
    public static boolean isCellphone(String mobiles) {
        Pattern p = Pattern.compile("[0-9]{11}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 忘记密码：修改密码
     */
    private void changePassword() {

        // The new password is read from the confirm box. onClick only calls this method after
        // checking that this box equals the first password box.
        String newPassword = confirmPassInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();

        Map<String, Object> params = new HashMap<String, Object>();

        params.put("CheckCode", code);
        // The password goes through CameraLauncher.encrypt before sending. The check code is sent
        // as typed.
        params.put("NewPwd", CameraLauncher.encrypt(newPassword));
        // The phone goes in the query string of the address, while the check code and new password
        // go in the params map.
        ApiClient.getInstance(this).getService().changePassword("https://cmsapi.example/api/User/ChangePassword?Phone=" + phone, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<BaseBean<String>>() {


                    @Override
                    public void onSuccess(BaseBean<String> baseModel) {
                        if (baseModel != null) {
                            // Only code 0 closes the screen and shows the server message. Any
                            // other code shows change_psw_fail, and the user stays to retry.
                            if (baseModel.getCode() == 0) {
                                ToastUtil.makeText(ForgetPassActivity.this,
                                        baseModel.getMessage()).show();
                                ForgetPassActivity.this.finish();
                            } else {
                                ToastUtil.makeTextRes(ForgetPassActivity.this,
                                        R.string.change_psw_fail).show();
                            }
                        }
                        // Reached on every onSuccess path, including a null model, so the button
                        // always becomes usable again.
                        confirmButton.setText(getStringInnerText(R.string.confirm));
                        confirmButton.setClickable(true);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // Restores the button after a failed request so the user can try again.
                        confirmButton.setText(getStringInnerText(R.string.confirm));
                        confirmButton.setClickable(true);
                    }
                }));

    }
}
