/*
 * Shows one web page inside a DefineWebView backed by the Tencent smtt engine. The address comes
 * from the INTENT_LINK_URL extra, with the session id added as a Token query parameter. initView
 * sets the web settings and user agent, picks the title bar from flags in the address, loads the
 * page and installs JizheWebListener and JizheChromeClient. The listener turns a newsdesk login
 * link into a LoginActivity request under code 101; the result of that request clears the prompt
 * guard and may reload the page with a new token. fileChooserHelper and acceptType are shared by
 * the chrome client, onActivityResult and the permission callback, and each onResume pushes the
 * user name, token and device id to the page through SetConfig.
 */
package com.raltetix.news.puerrb.activity.news;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.activity.web.WebUrlHandler;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.ToolbarHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class YingtanJizheActivity extends BaseNewActivity {
    /**
     * Holds the raw extra until initView appends the Token parameter; from then on it is the
     * address actually loaded.
     */
    private String linkUrl;
    private DefineWebView webView;
    private TextView titleText;
    private ImageView backButton;
    private FrameLayout titleBg;
    private RelativeLayout titleBgLayout;
    private WebUrlHandler urlHandler;
    /**
     * MIME type of the latest chooser request; the camera permission callback reads it, so a
     * chooser request must come first.
     */
    private String acceptType;

    /**
     * Created anew for each chooser request and null until the first one, hence the null check
     * before forwarding results.
     */
    private FileChooserHelper fileChooserHelper;
    /**
     * The one window that page script may open; onCreateWindow replaces it and onDestroy releases
     * it.
     */
    private WebView popupWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yingtan_jizhe_activity);
        // initView calls contains on this value, so the activity needs the extra to be present.
        linkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        initView();
    }

    /**
     * Returns true when a non-empty session id exists; otherwise it starts LoginActivity for a
     * result under code 101 and returns false, so the caller gets its answer later in
     * onActivityResult.
     */
    private boolean ReLogin() {
        if (UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }

    }


    private void initView() {
        RelativeLayout mLayout = (RelativeLayout) findViewById(R.id.yingtan_wlwz_activity);
        webView = (DefineWebView) findViewById(R.id.webview);
        backButton = (ImageView) findViewById(R.id.about_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleText = (TextView) findViewById(R.id.text_wlwz);
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBgLayout = (RelativeLayout) findViewById(R.id.title_bg_rl);
        // themeColor comes from the base activity; Color.parseColor throws
        // IllegalArgumentException if it is not a colour string.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        urlHandler = new WebUrlHandler(this);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
        // With setJavaScriptCanOpenWindowsAutomatically below, page requests for new windows reach
        // JizheChromeClient.onCreateWindow.
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSetting.setAppCacheEnabled(false);
        String oldUserAgent = webSetting.getUserAgentString();
        oldUserAgent = DeviceUtils.formatUserAgent(oldUserAgent);
        webSetting.setUserAgentString(oldUserAgent + "newsclient Newsdesk ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        webView.attach(this, oldUserAgent + "newsclient Newsdesk ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        if (linkUrl.contains("?")) {
            linkUrl += "&Token=" + UserManager.getInstance().getSessionId();
        } else {
            linkUrl += "?Token=" + UserManager.getInstance().getSessionId();
        }
        String modifyGid = linkUrl;
        LogUtil.debug("mLinkurl", "mLinkUrl:" + modifyGid);

        // The flags are matched case-insensitively anywhere in the address, token included;
        // isshowtitle=true is tested first, so it wins when both flags are present.
        if (modifyGid.toLowerCase().contains("isshowtitle=true")) {
            titleBgLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
        } else if (modifyGid.toLowerCase().contains("isshowfullscreen=true")) {
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
            titleBgLayout.setVisibility(View.GONE);
            // With the title bar gone, a 30 by 30 dp back button is added over the page so the
            // user can still leave.
            ToolbarHelper.addBackButton(this, mLayout, R.mipmap.detail_back, DensityUtil.dip2px(this, 30.0f), DensityUtil.dip2px(this, 30.0f), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YingtanJizheActivity.this.finish();
                }
            });
        } else {
            titleBgLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
        }
        webView.setDefaultWebViewClient(true);
        webView.setDefaultWebChromeClient(true);
        webView.loadUrl(linkUrl);
        webView.setWebViewClientAddListener(new JizheWebListener());
        webView.setWebChromeClient(new JizheChromeClient());
    }


    /**
     * Routes page callbacks for file inputs, new windows and titles back to this activity's fields
     * and views.
     */
    public class JizheChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            chooseFile(uploadMsg, null, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type chooses the mode; returning true tells the engine the
            // callback will be answered.
            chooseFile(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;
        }

        public void chooseFile(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> mUploadCallbackAboveL, String acceptType) {
            YingtanJizheActivity.this.acceptType = acceptType;
            if (acceptType.equals("video/*")) {
                fileChooserHelper = new FileChooserHelper(YingtanJizheActivity.this, true);
            } else {
                fileChooserHelper = new FileChooserHelper(YingtanJizheActivity.this, false);
            }
            fileChooserHelper.openChooser(uploadMsg, mUploadCallbackAboveL);
        }

        /**
         * Passes an empty accept type, so the helper is always created in non-video mode.
         */
        public void chooseFileSimple(ValueCallback<Uri> uploadMsg) {
            chooseFile(uploadMsg, null, "");
        }

        /**
         * Gives the engine a fresh, unattached WebView for the new window; its client never lets
         * it load, and instead opens the first requested URL in DefaultWeb. Any earlier popup is
         * destroyed first, so at most one exists.
         */
        @Override
        public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message resultMsg) {
            if (popupWebView != null) {
                popupWebView.destroy();
            }
            popupWebView = new WebView(webView.getContext());
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    Intent intent = new Intent(YingtanJizheActivity.this, DefaultWeb.class);
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
            // Dispatches the message only after setWebView, so the engine receives the new view
            // with it.
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            titleText.setText(title);
        }
    }

    public class JizheWebListener implements DefineWebView.PageLoadListener {
        @Override
        public void onPageLoaded(WebView webView, String url) {

        }

        @Override
        public boolean shouldInterceptUrl(WebView webView, String url) {
            // Matched case-insensitively anywhere in the URL; the login URL itself is not loaded
            // here.
            if (url.toLowerCase().contains("newsdesk://jizhebiaoyin/user/login")) {
                // Open the login screen only once until it returns a result
                if (showLoginPrompt) {
                    showLoginPrompt = false;
                    Intent intent = new Intent(YingtanJizheActivity.this, LoginActivity.class);
                    startActivityForResult(intent, 101);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                return true;
            } else {
                // Every other intercepted URL opens in DefaultWeb and true is returned, so the
                // listener answers true for all URLs.
                Intent intent = new Intent(YingtanJizheActivity.this, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", url);
                startActivity(intent);
                return true;
            }
        }
    }

    /**
     * Keeps repeated login links from stacking LoginActivity screens; cleared when a link opens
     * the login screen and set again when request 101 returns, whatever the result.
     */
    private boolean showLoginPrompt = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                showLoginPrompt = true;
                if (resultCode == 6) {
                    linkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
                    if (linkUrl.contains("?")) {
                        linkUrl += "&Token=" + UserManager.getInstance().getSessionId();
                    } else {
                        linkUrl += "?Token=" + UserManager.getInstance().getSessionId();
                    }
                    webView.loadUrl(linkUrl);
                }
                break;
        }

        // Every result, including request 101, is also handed to the chooser helper once one
        // exists.
        if (fileChooserHelper != null)
            fileChooserHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Form data and child views are cleared before destroy, since the view may not be used
        // after destroy returns.
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
        if (popupWebView != null) {
            popupWebView.destroy();
            popupWebView = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 0 is the camera permission case handled here; only the first grant result
        // is checked, and acceptType picks the video or photo camera.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (acceptType.equals("video/*")) {
                    fileChooserHelper.openVideoCamera();
                } else {
                    fileChooserHelper.openCamera();
                }
            } else {
                ToastUtil.makeText(this, R.string.permission_camera_unusable).show();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Runs on every resume, including the first after onCreate and the return from
        // LoginActivity, so the page gets the current user name and token.
        setVoteConfig();
    }

    public void setVoteConfig() {
        String username = UserManager.getInstance().getUserName();
        String token = UserManager.getInstance().getSessionId();
        String deviceid = DeviceUtils.getDeviceId(this);
        // Example: user a"b gives javascript:SetConfig("a\"b","tok","dev"); escaping keeps each
        // value inside its quoted argument.
        webView.loadUrl("javascript:SetConfig(\"" + escapeJs(username) + "\",\"" + escapeJs(token) + "\",\"" + escapeJs(deviceid) + "\")");
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        // Backslashes are doubled first so the backslashes added by the later replacements are not
        // doubled again; String.valueOf turns a null value into the text null.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
