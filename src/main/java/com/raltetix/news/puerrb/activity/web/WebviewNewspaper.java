/*
 * Shows a newspaper page in an embedded WebView from the "url" intent extra and lets the user
 * share it. onCreate derives baseUrl from that extra, then initView wires the toolbar buttons and
 * initWebView loads the page, attaches the clients and exposes a JavaScript bridge named HTMLOUT.
 * Whenever a page finishes loading, the client pushes user session values into pages on baseUrl's
 * host. It also runs a script that reports the src of the element with id "paper" back through the
 * bridge into paperSrc. The chrome client keeps the latest title in pageTitle. The share button
 * opens a bottom dialog whose entries build a ShareHelper from pageTitle, baseUrl and paperSrc, so
 * a share always uses whatever the most recently loaded page supplied.
 */
package com.raltetix.news.puerrb.activity.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

public class WebviewNewspaper extends BaseActivity {

    /**
     * Current page address; it starts as the intent extra and is overwritten with every link the
     * WebViewClient intercepts.
     */
    private String url;
    private WebView webView;
    private ImageButton backButton;
    private ImageButton shareButton;
    private String pageTitle;
    /**
     * Fixed in onCreate; used both as the link that gets shared and as the reference host for
     * isStartHost.
     */
    private String baseUrl;
    private Dialog shareDialog;
    /**
     * Filled in only by the HTMLOUT bridge, so it stays null until a loaded page has a "paper"
     * element whose src the script can read.
     */
    private String paperSrc;
    private boolean isNightMode;
    private RelativeLayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_newspaper_detail);

        url = getIntent().getStringExtra("url");
        if (url.contains("?")) {
            int endIndex = url.indexOf("?");
            baseUrl = url.substring(0, endIndex);
        } else {
            baseUrl = url;
        }
        initStatueBarColor(R.id.title_bg, themeColor, false);
        isNightMode = NetworkUtil.isNightMode(WebviewNewspaper.this);
        // initView must run first because initWebView reads the webView field it assigns.
        initView();
        initWebView();
    }

    private void initView() {
        titleLayout = findViewById(R.id.title);
        titleLayout.setBackgroundColor(Color.parseColor(themeColor));
        backButton = (ImageButton) findViewById(R.id.back_newspaper);
        backButton.setOnClickListener(clickListener);
        shareButton = (ImageButton) findViewById(R.id.share_newspaper);
        shareButton.setOnClickListener(clickListener);
        webView = (WebView) findViewById(R.id.webview_newspaper);
    }

    private void setVoteConfig() {
        // Builds a javascript: URL that calls the page's SetConfig function with the user name,
        // session id and device id, each wrapped in double quotes. loadUrl runs it inside the
        // current page. It is only invoked from onPageFinished, after the page script has loaded.
        String username = UserManager.getUserInfo().getUserName();
        String sessionId = UserManager.getUserInfo().getSessionId();
        String UUID = DeviceUtils.getDeviceId(this);
        String jsMethodCall = "javascript:SetConfig(\"" + username + "\",\"" + sessionId + "\",\"" + UUID + "\")";
        webView.loadUrl(jsMethodCall);
    }

    private boolean isStartHost(String pageUrl) {
        // Host comparison is delegated to DeviceUtils.isSameHost, using baseUrl (not the current
        // url) as the reference.
        return DeviceUtils.isSameHost(pageUrl, baseUrl);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    public void initWebView() { // set default settings for webview, and load url
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.loadUrl(url);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromeClient);
        // The object is visible to page script as window.HTMLOUT. Only methods marked
        // @JavascriptInterface, here just someCallback, can be called from the page.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void someCallback(final String fromJS) {
                paperSrc = fromJS;
            }
        }, "HTMLOUT");
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) { // enabling links to be jumped
            // Every intercepted link is loaded in this same view and remembered in url. Returning
            // true tells the WebView the navigation has already been handled.
            view.loadUrl(url);
            WebviewNewspaper.this.url = url;
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Session values are pushed only to pages on the same host as baseUrl, while the paper
            // src script runs on every finished page.
            if (isStartHost(url)) {
                setVoteConfig();
            }
            // read the src of the "paper" element and hand it back through HTMLOUT
            webView.loadUrl("javascript:(function(){var resultSrc=document.getElementById(\"paper\").src;" +
                    "window.HTMLOUT.someCallback(resultSrc);" +
                    "})();");
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) { // get the title of web page
            // pageTitle stays null until the first title arrives, and ShareHelper receives
            // whatever value it holds at tap time.
            pageTitle = title;
        }
    };

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One listener serves both the activity's toolbar buttons and the dialog's entries,
            // because showDialog registers this same listener on the dialog views.
            switch (view.getId()) {
                case R.id.back_newspaper:
                    finish();
                    break;
                case R.id.share_newspaper:
                    showDialog();
                    break;
                case R.id.hweixin_click:
                    // These ids exist only inside the dialog, so shareDialog has already been
                    // created by showDialog when any of them is clicked. Each target dismisses it
                    // before sharing.
                    shareDialog.dismiss();
                    // Unlike the other targets, this one passes null rather than pageTitle as the
                    // first text argument.
                    new ShareHelper(WebviewNewspaper.this, null, pageTitle, baseUrl, paperSrc, 0, "0").shareToWechat();
                    break;
                case R.id.hweixin_penyou: // Wechat Moments
                    shareDialog.dismiss();
                    new ShareHelper(WebviewNewspaper.this, pageTitle, pageTitle, baseUrl, paperSrc, 0, "0").shareToMoments();
                    break;
                case R.id.hqq_haoyou: // QQ Friends
                    shareDialog.dismiss();
                    new ShareHelper(WebviewNewspaper.this, pageTitle, pageTitle, baseUrl, paperSrc, 0, "0").shareToQq();
                    break;
                case R.id.hkongjian_qq:
                    shareDialog.dismiss();
                    new ShareHelper(WebviewNewspaper.this, pageTitle, pageTitle, baseUrl, paperSrc, 0, "0").shareToQzone();
                    break;
                case R.id.hsina_weibo: // Sina Weibo
                    shareDialog.dismiss();
                    new ShareHelper(WebviewNewspaper.this, pageTitle, pageTitle, baseUrl, paperSrc, 0, "0").shareToWeibo();
                    break;
                case R.id.hdingding:
                    shareDialog.dismiss();
                    new ShareHelper(WebviewNewspaper.this, pageTitle, pageTitle, baseUrl, paperSrc, 0, "0").shareToDingTalk();
                    break;
                case R.id.shut_quit:
                    shareDialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to UMShareAPI so the share library can complete a
        // flow that returned from another screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    public void showDialog() {
        // Each call inflates a fresh layout and creates a new Dialog, replacing the previous
        // shareDialog reference.
        View shareView = this.getLayoutInflater().inflate(R.layout.fenxiang, null); // view of bottom pop-up layout ("shareDialog")
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(shareView, new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle); // add animation
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight(); // set y to bottom
        wl.width = Gallery.LayoutParams.FILL_PARENT;
        wl.height = Gallery.LayoutParams.WRAP_CONTENT;
        // The edited window attributes (full width, wrap-content height, y at the display height)
        // are applied to the dialog here.
        shareDialog.onWindowAttributesChanged(wl); //"shareDialog" attribute changed
        shareDialog.setCanceledOnTouchOutside(true); // Touch outside of the "shareDialog" to cancel
        shareDialog.show();

        // Dialog listeners are attached after show(), and all of them route to clickListener.
        ImageView shutQuit = (ImageView) shareDialog.findViewById(R.id.shut_quit);  // icon to close "shareDialog"
        shutQuit.setOnClickListener(clickListener);
        RelativeLayout wechatButton = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_click);// wechat
        wechatButton.setOnClickListener(clickListener);
        RelativeLayout momentsButton = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou); // Wechat Moments
        momentsButton.setOnClickListener(clickListener);
        RelativeLayout qqButton = (RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou);// QQ Friends
        qqButton.setOnClickListener(clickListener);
        RelativeLayout qzoneButton = (RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq);// QQ qzone
        qzoneButton.setOnClickListener(clickListener);
        RelativeLayout weiboButton = (RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo);// Sina Weibo
        weiboButton.setOnClickListener(clickListener);
        RelativeLayout dingdingButton = (RelativeLayout) shareDialog.findViewById(R.id.hdingding);// DingDing
        dingdingButton.setOnClickListener(clickListener);
    }

}
