/*
 * Lets the signed-in user link or unlink WeChat, QQ and Sina Weibo accounts. Tapping a row opens a
 * confirmation dialog. Confirming either starts an authorization through UMShareAPI or removes the
 * stored one, and the listener callbacks then report the outcome to the server through
 * bindThirdApp. Bind flags are read from and written back to UserManager's current user, and the
 * bind...State methods redraw the row labels from those flags. popupWindow is shared by the
 * dialog, the listeners and the request callbacks, so whichever step ends the flow can close the
 * loading popup.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.mine.BindThirdAppResult;
import com.raltetix.news.puerrb.image.LoadingHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SettingBindPlatform extends BaseActivity {

    private LinearLayout contentLayout;
    /**
     * Assigned in onCreate before any click can happen, so the dialog buttons and onActivityResult
     * can use it without a null check.
     */
    private UMShareAPI shareApi = null;
    private ImageView backButton;
    private TextView wechatBindText;
    private TextView qqBindText;
    private TextView sinaBindText;
    private TextView wechatIcon;
    private Dialog warnDialog;
    /**
     * The three bind states hold the current user's flags: 0 means not bound and any other value
     * means bound. They are refreshed in onCreate and by each bind...State call.
     */
    private int wechatBindState;
    private int qqBindState;
    private int sinaBindState;
    /**
     * Set by the dialog's confirm button; bindAuthListener.onComplete reads this field rather than
     * its own platform argument to choose which platform to send.
     */
    private SHARE_MEDIA shareMedia;
    private FrameLayout titleBar;
    private View allLayout;
    private LoadingHelper loadingPopup;
    /**
     * The loading popup currently shown, if any. It is overwritten each time loading starts and
     * dismissed by whichever callback ends the request.
     */
    private PopupWindow popupWindow;
    private int pendingPlatform = 0;


    /**
     * Needs allLayout to be set first, because the LoadingHelper created at the end anchors its
     * popup on that view.
     */
    private void initView() {
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backButton = findViewById(R.id.back_bind);
        backButton.setOnClickListener(bindClickListener);
        wechatIcon = findViewById(R.id.bind_WX_icon);
        wechatBindText = (TextView) findViewById(R.id.bind_WX);
        wechatBindText.setOnClickListener(bindClickListener);
        // A missing "IsOpenWechatLogin" setting counts as 1 (on). Only a stored 0 greys out the
        // WeChat row and stops taps on it.
        if(settings.getInt("IsOpenWechatLogin",1) == 0) {//如果是0就是关闭  1是打开
            Drawable wechat = getResources().getDrawable(R.mipmap.weixin_mini_gray);
            wechat.setBounds(0, 0, wechat.getMinimumWidth(), wechat.getMinimumHeight());//必须设置图片大小，否则不显示
            wechatIcon.setCompoundDrawables(wechat, null, null, null);//setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom)
            wechatIcon.setTextColor(getResources().getColor(R.color.color_bababa));
            wechatBindText.setTextColor(getResources().getColor(R.color.color_bababa));
            // This has to come after setOnClickListener above, since setting a listener makes the
            // view clickable again.
            wechatBindText.setClickable(false);
        }
        qqBindText = (TextView) findViewById(R.id.bind_QQ);
        qqBindText.setOnClickListener(bindClickListener);
        sinaBindText = (TextView) findViewById(R.id.bind_Sina);
        sinaBindText.setOnClickListener(bindClickListener);
        loadingPopup = new LoadingHelper<>(SettingBindPlatform.this, allLayout, this.getString(R.string.loadingy));
    }


    /**
     * Each platform row opens the same confirmation dialog. The row's current bind state picks the
     * bind or unbind wording, and the type argument (0 WeChat, 1 QQ, 2 Sina) tells the confirm
     * button which platform to act on.
     */
    private View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bind_WX:
                    pendingPlatform = 1;
                    if (wechatBindState == 0) {
                        showWarnDialog(getString(R.string.whether_bind_wechat), 0);
                    } else {
                        showWarnDialog(getString(R.string.whether_unbind_wechat), 0);
                    }
                    break;
                case R.id.bind_QQ:
                    pendingPlatform = 2;
                    if (qqBindState == 0) {
                        showWarnDialog(getString(R.string.whether_bind_qq), 1);

                    } else {
                        showWarnDialog(getString(R.string.whether_unbind_qq), 1);
                    }
                    break;
                case R.id.bind_Sina:
                    pendingPlatform = 3;
                    if (sinaBindState == 0) {
                        showWarnDialog(getString(R.string.whether_bind_xianrang), 2);
                    } else {
                        showWarnDialog(getString(R.string.whether_unbind_xianrang), 2);
                    }
                    break;
                case R.id.back_bind:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };
    //绑定监听状态
    private UMAuthListener bindAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The keys are pulled out of the map's toString text instead of with get. Example:
            // {uid=42, access_token=abc} becomes "uid=42, access_token=abc", which splits into
            // "uid=42" and " access_token=abc", giving token "abc" and uid "42".
            String info = data.toString();
            String entriesText = info.replace("{", "").replace("}", "");
            String[] entries = entriesText.split(",");
            String token = "";
            String OpenId = "";
            String uid = "";
            for (int i = 0; i < entries.length; i++) {
                // The length checks require more than the key itself: "access_token" is 12
                // characters, so 14 or more rules out a bare key. For each pair only the text
                // after the last '=' is kept, and a later matching entry overwrites an earlier
                // one.
                if (entries[i].contains("access_token") && entries[i].length() > 13) {
                    String[] pair = entries[i].split("=");
                    token = pair[pair.length - 1];
                }
                if (entries[i].contains("openid") && entries[i].length() > 7) {
                    String[] pair = entries[i].split("=");
                    OpenId = pair[pair.length - 1];
                }
                if (entries[i].contains("uid") && entries[i].length() > 4) {
                    String[] pair = entries[i].split("=");
                    uid = pair[pair.length - 1];
                }
            }
            // Loading starts only here, after authorization succeeds, so onError and onCancel
            // below have no popup to close.
            popupWindow = loadingPopup.showLoading();
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                bindThirdApp(1, "wechat", token, OpenId);
            }
            if (shareMedia == SHARE_MEDIA.QQ) {
                bindThirdApp(1, "qq", token, OpenId);
            }
            if (shareMedia == SHARE_MEDIA.SINA) {
                // Weibo identifies the account by uid; WeChat and QQ send openid. All three send
                // IsBind 1.
                bindThirdApp(1, "weibo", token, uid);
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.fromResource(getApplicationContext(), R.string.authorization_failure).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.fromResource(getApplicationContext(), R.string.authorization_cancel).show();
        }
    };
    //解绑监听状态
    private UMAuthListener unbindAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Runs after the stored authorization has been removed, either from the dialog's
            // unbind path or after the server rejects a bind. In both cases the server is told to
            // unbind, with an empty token and id.
            if (platform == SHARE_MEDIA.WEIXIN) {

                bindThirdApp(0, "wechat", "", "");
            }
            if (platform == SHARE_MEDIA.QQ) {

                bindThirdApp(0, "qq", "", "");
            }
            if (platform == SHARE_MEDIA.SINA) {

                bindThirdApp(0, "weibo", "", "");
            }

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // The unbind path showed a loading popup before calling deleteOauth, so it must be
            // closed here when removal fails or is cancelled.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            ToastUtil.fromResource(getApplicationContext(), R.string.clear_authorization_failure).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            ToastUtil.fromResource(getApplicationContext(), R.string.clear_authorization_cancel).show();
        }
    };

    /**
     * Reloads the QQ flag from the current user and updates both the state field and the label.
     * The WX and Sina methods below do the same for their rows.
     */
    public void bindQQState() {
        qqBindState = UserManager.getCurrentUser().getIsBindQQ();
        if (qqBindState == 0) {
            qqBindText.setText(R.string.unboundto);
        } else {
            qqBindText.setText(R.string.cancel_bind);
        }
    }

    public void bindSinaState() {
        sinaBindState = UserManager.getCurrentUser().getIsBindWeiBo();
        if (sinaBindState == 0) {
            sinaBindText.setText(R.string.unboundto);
        } else {
            sinaBindText.setText(R.string.cancel_bind);
        }
    }

    public void bindWXState() {
        wechatBindState = UserManager.getCurrentUser().getIsBindWeChat();
        if (wechatBindState == 0) {
            wechatBindText.setText(R.string.unboundto);
        } else {
            wechatBindText.setText(R.string.cancel_bind);
        }
    }

    /**
     * Hands activity results to shareApi so that authorizations it started can report back to the
     * registered listener.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.setting_bindplatform);
        shareApi = UMShareAPI.get(this);
        initStatueBarColor(R.id.title_bg, themeColor, false);

        allLayout = findViewById(R.id.layout_All);
        // The flags are loaded before initView so that a tap made before onResume already sees the
        // correct state.
        qqBindState = UserManager.getCurrentUser().getIsBindQQ();
        wechatBindState = UserManager.getCurrentUser().getIsBindWeChat();
        sinaBindState = UserManager.getCurrentUser().getIsBindWeiBo();
        initView();
    }

    @Override
    protected void onResume() {
        // Labels are redrawn on every resume from the user object, which bindThirdApp updates
        // after a successful change.
        bindQQState();
        bindWXState();
        bindSinaState();
        super.onResume();
    }

    /**
     * A new Dialog is built on each call and stored in warnDialog, so the button listeners always
     * dismiss the dialog that is currently open.
     */
    private void showWarnDialog(String msg, final int type) {
        warnDialog = new Dialog(SettingBindPlatform.this, R.style.dia);

        warnDialog.setContentView(R.layout.device_warn);
        warnDialog.setCancelable(true);
        this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = warnDialog.getWindow()
                .getAttributes(); // 获取对话框当前的参数值
        warnDialog.getWindow().setAttributes(p); // 设置生效
        // show() comes before the findViewById calls so the content view is inflated when the
        // message and buttons are looked up.
        warnDialog.show();
        TextView messageText = (TextView) warnDialog.findViewById(R.id.device_up);
        messageText.setText(msg);
        Button btn_bottom = (Button) warnDialog.findViewById(R.id.warn_cell);
        btn_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                warnDialog.dismiss();
            }
        });
        Button btn_top = (Button) warnDialog.findViewById(R.id.warn_sure);
        btn_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The state field decides the action: 0 starts authorization with
                // bindAuthListener, and anything else shows loading and removes the stored
                // authorization, which reaches unbindAuthListener.onComplete. For example,
                // confirming on QQ with qqBindState 1 calls deleteOauth for QQ, and that callback
                // then sends bindThirdApp(0, "qq", "", "").
                warnDialog.dismiss();
                if (type == 0) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    if (wechatBindState == 0) {
                        shareApi.doOauthVerify(SettingBindPlatform.this, shareMedia, bindAuthListener);
                    } else {
                        popupWindow = loadingPopup.showLoading();
                        shareApi.deleteOauth(SettingBindPlatform.this, shareMedia, unbindAuthListener);
                    }

                }
                if (type == 1) {
                    shareMedia = SHARE_MEDIA.QQ;
                    if (qqBindState == 0) {
                        shareApi.doOauthVerify(SettingBindPlatform.this, shareMedia, bindAuthListener);
                    } else {
                        popupWindow = loadingPopup.showLoading();
                        shareApi.deleteOauth(SettingBindPlatform.this, shareMedia, unbindAuthListener);
                    }

                }
                if (type == 2) {
                    shareMedia = SHARE_MEDIA.SINA;
                    if (sinaBindState == 0) {
                        shareApi.doOauthVerify(SettingBindPlatform.this, shareMedia, bindAuthListener);
                    } else {
                        // Sina skips deleteOauth on unbind and sends the server unbind request
                        // directly.
                        popupWindow = loadingPopup.showLoading();
                        bindThirdApp(0, "weibo", "", "");
                    }

                }
            }
        });
    }

    /**
     * Posts the bind change on an IO thread and handles the reply on the main thread. IsBind is 1
     * to bind and 0 to unbind, and it is sent as the string "1" or "0". The session id travels as
     * "Token", and the platform access token as "AccessToken".
     */
    private void bindThirdApp(final int IsBind, final String platform, String token, String OpenId) {
        Map<String, String> params = new HashMap<>();
        params.put("Token", UserManager.getCurrentUser().getSessionId());
        params.put("IsBind", IsBind + "");
        params.put("Platform", platform);
        params.put("AccessToken", token);
        params.put("OpenId", OpenId);
        ApiClient.getInstance(this).getApiService().bindThirdApp("https://cms.news.example/api/Auth/BindThirdApp", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<BindThirdAppResult>() {
                    @Override
                    public void onSuccess(BindThirdAppResult bindThirdAppResult) {
                        if (bindThirdAppResult != null) {
                            if (popupWindow != null) {
                                popupWindow.dismiss();
                            }
                            // The toast puts the raw platform key in front of the server's
                            // message, for example "qq" followed by the message text.
                            ToastUtil.fromText(SettingBindPlatform.this, platform + bindThirdAppResult.getMessage()).show();
                            int Code = bindThirdAppResult.getCode();
                            // Code 0 means the server accepted the change. The user's flag for
                            // that platform is then set to IsBind, so a successful unbind stores 0
                            // and the row label flips back to the bind text.
                            if (Code == 0) {
                                if (platform.equals("wechat")) {
                                    UserManager.getCurrentUser().setIsBindWeChat(IsBind);
                                }
                                if (platform.equals("qq")) {
                                    UserManager.getCurrentUser().setIsBindQQ(IsBind);
                                }
                                if (platform.equals("weibo")) {
                                    UserManager.getCurrentUser().setIsBindWeiBo(IsBind);
                                }
                                bindQQState();
                                bindWXState();
                                bindSinaState();
                            } else if (IsBind == 1) {
                                // On a rejected bind request the local authorization is removed. That
                                // removal completes through unbindAuthListener, which then sends
                                // an unbind request.
                                if (platform.equals("wechat")) {
                                    shareApi.deleteOauth(SettingBindPlatform.this, SHARE_MEDIA.WEIXIN, unbindAuthListener);
                                }
                                if (platform.equals("qq")) {
                                    shareApi.deleteOauth(SettingBindPlatform.this, SHARE_MEDIA.QQ, unbindAuthListener);
                                }
                                if (platform.equals("weibo")) {
                                    shareApi.deleteOauth(SettingBindPlatform.this, SHARE_MEDIA.SINA, unbindAuthListener);
                                }
                            }

                        } else {
                            // A null result only closes the loading popup: there is no toast and
                            // the flags stay as they were.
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
                        // The failure message matches the direction of the request. The labels are
                        // redrawn from the unchanged user flags, so the screen shows the last
                        // known state.
                        ToastUtil.fromResource(getApplicationContext(), IsBind == 1 ? R.string.authorization_failure : R.string.clear_authorization_failure).show();
                        bindQQState();
                        bindWXState();
                        bindSinaState();
                    }

                }));
    }
}
