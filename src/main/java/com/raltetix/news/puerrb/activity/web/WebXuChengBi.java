/*
 * Shows the page from the "Url" extra in the inherited DefineWebView, with the same title bar,
 * login check and share sheet as a plain web screen. onCreate reads the "IsTemp" setting and the
 * extras, initViews binds the views including mWebView, and findViews attaches the view, loads the
 * page and installs a URL intercept callback. The callback handles only links containing both
 * SnapUp and GoodsID: it extracts the goods ID and, once the user is logged in, opens ChenbiOrder
 * or BindUidDialog. The callback returns false for every other link. Share clicks fill in the page
 * name and description before handing them to ShareHelper.
 */
package com.raltetix.news.puerrb.activity.web;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.shop.ChenbiOrder;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;

public class
WebXuChengBi extends BaseWebActivity {
    private static final String TAG = "WebXuChengBi";
    private FrameLayout titleBg;
    private String title;
    /**
     * Written by the intercept callback for each SnapUp link and passed to ChenbiOrder as the
     * "GoodsID" extra.
     */
    private String GoodsID;
    private ImageView back;
    private ImageButton share;
    private String articalName;
    /**
     * Loaded from settings in onCreate with default 0. At 0 the order screen opens, and any other
     * value shows BindUidDialog.
     */
    private int IsTemp;
    /**
     * Empty until the first share click replaces it with mLinkUrl.
     */
    private String articalDescription = "";
    private String articalImageurl = "";
    /**
     * Set from the "Url" extra in onCreate. It is used both as the page to load and as the link
     * that gets shared.
     */
    private String mLinkUrl;
    private Dialog dialog;

    /**
     * Must follow initViews, which assigns mWebView. The page load is requested before the default
     * client and the intercept bean are set.
     */
    private void findViews() {

        mWebView.attach(this, null);
        // With no network only a toast appears and no page is loaded, though the intercept setup
        // below still runs.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.makeText(WebXuChengBi.this, R.string.bad_net).show();
        } else {
            mWebView.loadUrl(mLinkUrl);
        }
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView webView, String url) {
                // A link that ends right after "GoodsID=" finds no '&', so the end index is the
                // URL length. The extracted ID is then an empty string.
                if (url.contains("SnapUp") && url.contains("GoodsID")) {
                    // The goods ID runs from the first '=' after GoodsID to the next '&' or the end:
                    // "…/SnapUp?GoodsID=42" and "…GoodsID=42&t=7" both give "42".
                    int beginGoodsID = url.indexOf("=", url.indexOf("GoodsID"));
                    int endGoodsId = url.indexOf("&", beginGoodsID + 1);
                    if (endGoodsId < 0) {
                        endGoodsId = url.length();
                    }
                    GoodsID = url.substring(beginGoodsID + 1, endGoodsId);
                    // Without a session this opens LoginActivity and returns true, so the link is
                    // consumed. After logging in, the user must follow it again to reach the order
                    // screen.
                    if (isLogin(0)) {
                        if (IsTemp == 0) {
                            Intent intent = new Intent(WebXuChengBi.this, ChenbiOrder.class);
                            intent.putExtra("GoodsID", GoodsID);
                            startActivity(intent);
                        } else {
                            new BindUidDialog(WebXuChengBi.this).showDialog();
                        }
                    }
                    // Returns true for SnapUp links. The order screen or dialog opens in place of
                    // the page.
                    return true;
                }
                // Other URLs are left to the web view.
                return false;
            }
        }));
    }

    /**
     * Needs the content view set and title read; onCreate does both before calling it.
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        back = (ImageView) findViewById(R.id.webshan_back);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The view with this ID is cast to DefineWebView and stored in the inherited field used by
        // findViews.
        mWebView = (DefineWebView) findViewById(R.id.web_servicef);
        share = (ImageButton) findViewById(R.id.share_newspaper);
        share.setOnClickListener(clickListener);
    }

    /**
     * A non-null, non-empty session ID means logged in. Otherwise the login screen is started for
     * a result with the given request code and false is returned at once.
     */
    private boolean isLogin(int requestCode) {
        if (UserManager.getUser().getSessionId() != null
                && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        }
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
        // 动画设置
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK. The login result with request code 0 also lands
        // here, and no branch responds to it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webshan_cb);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // IsTemp is read once here, so a change to the stored setting takes effect only when the
        // screen is created again.
        IsTemp = settings.getInt("IsTemp", 0);
        mLinkUrl = getIntent().getStringExtra("Url");
        articalImageurl = getIntent().getStringExtra("Image");
        title = getIntent().getStringExtra("title");
        LogUtil.log(TAG, mLinkUrl + "<<");
        initViews();
        findViews();
    }

    /**
     * Each call inflates a new sheet and overwrites dialog, which the click listener later
     * dismisses. Row listeners are attached after the sheet is shown.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ((ImageView) dialog.findViewById(R.id.shut_quit))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hweixin_click))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hweixin_penyou))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hqq_haoyou))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hkongjian_qq))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hsina_weibo))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hdingding))
                .setOnClickListener(clickListener);
    }

    /**
     * Shared by the title bar share button and the sheet rows. An empty name falls back to the
     * host of mLinkUrl, and an empty description falls back to mLinkUrl itself, before the switch.
     * If mLinkUrl does not parse, the exception is only printed and articalName stays as it was.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            URL aUrl = null;
            try {
                aUrl = new URL(mLinkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if ((articalName == null || articalName.length() == 0) && aUrl != null) {
                articalName = aUrl.getHost();
            }
            if (articalDescription == null || articalDescription.length() == 0) {
                articalDescription = mLinkUrl;
            }
            // Each share row dismisses the sheet before sharing. The close icon only dismisses it,
            // and unknown IDs are ignored.
            switch (v.getId()) {
                case R.id.share_newspaper:
                    showDialog();
                    break;
                case R.id.shut_quit:
                    dialog.dismiss();
                    break;
                case R.id.hweixin_click:
                    dialog.dismiss();

                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToWeChat();
                    break;
                case R.id.hweixin_penyou:
                    dialog.dismiss();
                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToWeChatMoments();
                    break;
                case R.id.hqq_haoyou:
                    dialog.dismiss();
                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToQQ();
                    break;
                case R.id.hkongjian_qq:
                    dialog.dismiss();
                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToQZone();
                    break;
                case R.id.hsina_weibo:
                    dialog.dismiss();
                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToWeibo();
                    break;
                case R.id.hdingding:
                    dialog.dismiss();
                    new ShareHelper(WebXuChengBi.this, articalDescription, articalName,
                            mLinkUrl, articalImageurl, 0, "0").shareToDingTalk();
                    break;
                default:
                    break;
            }

        }
    };

}
