package com.raltetix.news.puerrb.activity.news;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.activity.web.WlwzWebActivity;
import com.raltetix.news.puerrb.activity.web.WebUrlHandler;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class YingtanWlwzActivity extends BaseNewActivity {
    /**
     * Holds the raw extra until initView appends Token; later host comparisons and the
     * papergroupid check read the token-bearing value.
     */
    private String linkUrl;
    private DefineWebView webView;
    private TextView titleText;
    private ImageView backButton;
    private FrameLayout titleBg;
    private RelativeLayout titleBgLayout;
    private WebUrlHandler urlHandler;
    private LinearLayout shareLayout;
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
    private ImageView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yingtan_wlwz_activity);
        linkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        initView();
    }

    /**
     * Returns true when a non-empty session id exists; otherwise it starts LoginActivity for
     * request 101 and returns false, leaving the follow-up to onActivityResult.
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
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        shareLayout = (LinearLayout) findViewById(R.id.layout_share);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        urlHandler = new WebUrlHandler(this);
        WebSettings webSetting = webView.getSettings();
        webSetting.setDomStorageEnabled(true);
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
        // Captured before the Token is appended, so shared links carry no session id.
        shareUrl = linkUrl;
        if (linkUrl.contains("?")) {
            linkUrl += "&Token=" + UserManager.getInstance().getSessionId();
        } else {
            linkUrl += "?Token=" + UserManager.getInstance().getSessionId();
        }
        String modifyGid = linkUrl;
        LogUtil.debug("mLinkurl", "mLinkUrl:" + modifyGid);
        // Matched case-insensitively, with isshowtitle=true tested first; only the full-screen
        // branch shows the share bar and the overlay back icon, since the title bar is hidden
        // there.
        if (modifyGid.toLowerCase().contains("isshowtitle=true")) {
            titleBgLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
            shareLayout.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
        } else if (modifyGid.toLowerCase().contains("isshowfullscreen=true")) {
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
            titleBgLayout.setVisibility(View.GONE);
            shareLayout.setVisibility(View.VISIBLE);
            backIcon.setVisibility(View.VISIBLE);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YingtanWlwzActivity.this.finish();
                }
            });
        } else {
            titleBgLayout.setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg, themeColor, Boolean.valueOf(false));
            shareLayout.setVisibility(View.GONE);
            backIcon.setVisibility(View.GONE);
        }
        webView.setDefaultWebViewClient(true);
        webView.loadUrl(linkUrl);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().contains("isfullscreen=true") && DeviceUtils.isSameHost(url, linkUrl)) {
                    Intent intent = new Intent(YingtanWlwzActivity.this, WlwzWebActivity.class);
                    Bundle cbundle = new Bundle();
                    cbundle.putString("WLWZ_URL", url);
                    intent.putExtras(cbundle);
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("http://vote/")) {
                    if (ReLogin()) {
                        setVoteConfig();
                    }
                    return true;
                } else {
                    // For all other URLs, WebUrlHandler decides, and its return value tells the
                    // engine whether it took the URL.
                    return urlHandler.handleUrl(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Only pages on the same host as linkUrl receive SetConfig with the user name and
                // token.
                if (DeviceUtils.isSameHost(s, linkUrl)) {
                    setVoteConfig();
                }
            }
        });
        webView.setWebChromeClient(new WlwzChromeClient());
        // Both share controls use one listener, and its switch treats the two ids the same.
        shareLayout.setOnClickListener(shareClickListener);
        findViewById(R.id.share_btn).setOnClickListener(shareClickListener);
        // Exposes ImageShareBridge to page script as window.imagelistener; the share script calls
        // it by that name.
        webView.addJavascriptInterface(new ImageShareBridge(), "imagelistener");
    }

    private String pageTitle = "";
    /**
     * Share fields start empty rather than null, so a ShareHelper built before the bridge runs
     * gets empty strings.
     */
    private String shareText = "";
    private String imageUrl = "";
    private String shareUrl = "";
    private View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            URL murl = null;
            try {
                murl = new URL(linkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            ShareHelper shareHelper;
            switch (v.getId()) {
                case R.id.share_btn:
                case R.id.layout_share:
                    // Reads the first image and the page text, then calls back ImageShareBridge.openImage
                    String javascript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\");var text = document.body.innerText;window.imagelistener.openImage(objs.length > 0 ? objs[0].src.toString() : \"\",text);})()";
                    // The first img src is replaced by an empty string when the page has no
                    // images; the dialog opens later from the bridge, not from this click.
                    webView.loadUrl(javascript);

                    break;

                // The platform cases build ShareHelper from whatever the fields hold now; if the
                // bridge has not run yet, shareText and imageUrl are still empty.
                case R.id.hweixin_click:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToWeChat();
                    break;
                case R.id.hkongjian_qq:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToQzone();
                    break;
                case R.id.hsina_weibo:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToWeibo();
                    break;
                case R.id.hqq_haoyou:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToQQ();
                    break;
                case R.id.hweixin_penyou:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToWeChatMoments();
                    break;
                case R.id.hdingding:


                    shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
                    shareHelper.shareToDingTalk();
                    break;
            }
        }
    };

    /**
     * Reports whether the URL answers with a status from 100 to 399 after following redirects. It
     * uses the same timeout in milliseconds for connecting and for reading. Any exception,
     * including a malformed URL or a connect error, gives false, and an opened connection is
     * disconnected in finally. It does blocking network I/O on the calling thread.
     */
    public static boolean checkUrl(String url, int timeout) {
        HttpURLConnection conn = null;
        try {
            URL urls = new URL(url);
            conn = (HttpURLConnection) urls.openConnection();

            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            try {
                conn.connect();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            int responseCode = conn.getResponseCode();
            return responseCode >= 100 && responseCode < 400;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Routes page callbacks for file inputs, new windows and titles back to this activity's fields
     * and views.
     */
    public class WlwzChromeClient extends WebChromeClient {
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
            YingtanWlwzActivity.this.acceptType = acceptType;
            if (acceptType.equals("video/*")) {
                fileChooserHelper = new FileChooserHelper(YingtanWlwzActivity.this, true);
            } else {
                fileChooserHelper = new FileChooserHelper(YingtanWlwzActivity.this, false);
            }
            fileChooserHelper.openChooser(uploadMsg, mUploadCallbackAboveL);
        }

        public void chooseFileSimple(ValueCallback<Uri> uploadMsg) {
            chooseFile(uploadMsg, null, "");
        }

        /**
         * Gives the engine a fresh, unattached WebView for the new window; its client never lets
         * it load, and instead opens the first requested URL in DefaultWeb. Any earlier popup is
         * destroyed first, so at most one exists.
         */
        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            if (popupWebView != null) {
                popupWebView.destroy();
            }
            popupWebView = new WebView(view.getContext());
            popupWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    Intent intent = new Intent(YingtanWlwzActivity.this, DefaultWeb.class);
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                    return true;
                }
            });
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(popupWebView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);
            // Stored for use as the share title as well as being shown in the title bar.
            pageTitle = title;
            titleText.setText(title);
        }
    }

    /**
     * Callback target for the share script; it records the image and text, then opens the dialog.
     */
    class ImageShareBridge {

        @JavascriptInterface
        public void openImage(String img, String text) {
            imageUrl = img;
            // When linkUrl contains papergroupid=8673 in any case, a fixed string resource
            // replaces the page text as the share description.
            if (linkUrl.toLowerCase().contains("papergroupid=8673")) {
                shareText = getString(R.string.yt_wlwz_share_description);
            } else {
                shareText = text;
            }
            String imgLog = "img--------------->" + img;
            String txtLog = "txt--------------->" + text;

            showDialog();

        }

    }

    /**
     * Builds a ShareHelper from the current share fields and hands it to the base activity's share
     * dialog.
     */
    public void showDialog() {
        ShareHelper shareHelper;

        shareHelper = new ShareHelper(YingtanWlwzActivity.this, shareText, pageTitle, shareUrl, imageUrl, 0, "0");
        showShareDialog(shareHelper);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // Result code 6 for request 101 pushes credentials to the page without reloading;
                // onResume, which follows, pushes them again.
                if (resultCode == 6) {
                    setVoteConfig();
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
