package com.raltetix.news.puerrb.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

public class WlwzWebActivity extends BaseActivity {

    private WebView webView;
    /**
     * Starts as startUrl and is replaced by the HttpUrl parameter of each setpageshare call.
     */
    private String shareLink;
    private String startUrl;
    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    private WebUrlHandler urlInterceptor; // jump url interceptor
    /**
     * Set by openChooser and read again in onRequestPermissionsResult to decide between video and
     * image mode.
     */
    private String acceptType; // accept type to localized resource
    private FileChooserHelper fileChooser; // select the type of jump local resource

    private void setVoteConfig() {
        String username = UserManager.getUserInfo().getUserName();
        String sessionId = UserManager.getUserInfo().getSessionId();
        String UUID = DeviceUtils.getDeviceId(this);
        // Calls the page's SetConfig function with user name, session id and device id. It is run
        // only for pages on startUrl's host.
        String jsMethodCall = "javascript:SetConfig(\"" + username + "\",\"" + sessionId + "\",\"" + UUID + "\")";
        webView.loadUrl(jsMethodCall);
    }

    private boolean isStartHost(String pageUrl) {
        return DeviceUtils.isSameHost(pageUrl, startUrl);
    }

    public void initView() {
        webView = (WebView) findViewById(R.id.wlwz_webview);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() { // set default settings for webview, and load url
        // Created here and consulted only for tapped links that none of the explicit branches in
        // shouldOverrideUrlLoading match.
        urlInterceptor = new WebUrlHandler(this);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true); // whether to open DOM storage
        settings.setJavaScriptEnabled(true); // javascript
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // it is possible for javascript to call open() and other methods
        // it is possible for the webpage to zoom
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // scaling method
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON); // supporting multimedia plugin
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); // default webView scale
        webView.requestFocus();
        // The capability tokens are appended to the cleaned default agent, letting the page detect
        // features such as SetPageShare and openpageshare.
        settings.setUserAgentString(DeviceUtils.cleanUserAgent(settings
                .getUserAgentString())
                + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare"); // User-Agent
        webView.loadUrl(startUrl);
        // Until a setpageshare call arrives, sharing uses the start page as the link, with a null
        // title, description and image.
        shareLink = startUrl;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (isStartHost(url)) {
                    setVoteConfig();
                }
                LogUtil.log("WlwzWebActivity", "#########" + url);
                WebView.HitTestResult hitTestResult = webView.getHitTestResult();
                int hitType = hitTestResult.getType();
                if (hitTestResult != null) {
                    // On a finished load, only the "#/allReply" route closes the activity. Matches
                    // for "#/reply" and "#/list" fall through with no action.
                    if (url.contains("#/allReply")) {
                        finish();
                    } else if (url.contains("#/reply")) {
                    } else if (url.contains("#/list")) {
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.toLowerCase().startsWith("aheading://setpageshare")) {
                    StringBuffer paramBuffer = new StringBuffer();
                    if (url.contains("?")) {
                        paramBuffer.append(url
                                .substring(url.indexOf("?") + 1, url.length()));
                    }
                    shareTitle = DeviceUtils.getParam(paramBuffer.toString(),
                            "Title");
                    shareDescription = DeviceUtils.getParam(
                            paramBuffer.toString(), "Description");
                    shareImageUrl = DeviceUtils.getParam(paramBuffer.toString(),
                            "ImageUrl");
                    shareLink = DeviceUtils.getParam(paramBuffer.toString(),
                            "HttpUrl");
                    return true;
                }
                if (url.toLowerCase().startsWith("aheading://openpageshare")) {
                    // Uses whatever the most recent setpageshare call stored.
                    ShareHelper sharehelper = new ShareHelper(WlwzWebActivity.this, shareDescription, shareTitle, shareLink, shareImageUrl, 0, "0");
                    showShareDialog(sharehelper);
                    return true;
                }
                // HitTestResult - webView click event
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                int hitType = hitTestResult.getType();

                // A hit type of 0 (unknown) means the navigation is not tied to a tapped element.
                // Such loads fall through to return false and load normally in this view.
                if (hitTestResult != null && hitType != 0) {
                    // The reply and list routes close this screen instead of loading in it.
                    if (url.contains("#/allReply")) {
                        finish();
                        return false;
                    } else if (url.contains("#/reply")) {
                        finish();
                        return false;
                    } else if (url.contains("#/list")) {
                        finish();
                        return false;
                    } else if (url.contains("isfullscreen=true") && isStartHost(url)) {
                        Intent intent2 = new Intent(WlwzWebActivity.this, WlwzWebActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("WLWZ_URL", url);
                        intent2.putExtras(mBundle);
                        startActivity(intent2);
                        return true;
                    } else if (url.startsWith("http") && url.contains("//res.newsapp.example/")) {
                        Intent intent = new Intent(WlwzWebActivity.this, DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        startActivity(intent);
                        return true;
                    }
                    // handle the user click event - webView
                    return urlInterceptor.handleUrl(view, url);
                }
                return false;
            }
        });

        webView.setWebChromeClient(new FileChooserClient());
    }

    private class FileChooserClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> fileMsg, String acceptType, String capture) {
            // The older single-file callback arrives here and the array callback arrives in
            // onShowFileChooser. Either way, openChooser receives exactly one non-null callback.
            openChooser(fileMsg, null, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathsCallback, FileChooserParams fileChooserParams) {
            String[] mimes = fileChooserParams.getAcceptTypes();
            // Only the first accept type the page declares is used to choose the mode.
            openChooser(null, filePathsCallback, mimes[0]);
            return true;
        }

        public void openDefaultChooser(ValueCallback<Uri> fillMsg) {
            openChooser(fillMsg, null, "");
        }

        public void openChooser(ValueCallback<Uri> fileMsg, ValueCallback<Uri[]> filePathsCallback, String acceptType) {
            WlwzWebActivity.this.acceptType = acceptType;
            if (acceptType.equals("video/*")) {
                fileChooser = new FileChooserHelper(WlwzWebActivity.this, true);
            } else {
                fileChooser = new FileChooserHelper(WlwzWebActivity.this, false);
            }
            // Each request replaces fileChooser, so a later result is always delivered to the most
            // recent helper.
            fileChooser.setCallbacks(fileMsg, filePathsCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the share library first, then to the file chooser. fileChooser is null
        // until the page has asked for a file.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (fileChooser != null) {
            fileChooser.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wlwz_webview);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        // receive url
        startUrl = shareLink = getIntent().getStringExtra("WLWZ_URL");
        initView();
        initWebView();
    }

    @Override
    public void onBackPressed() {
        if (webView != null) {
            // Back first walks the WebView's history and closes the activity only when there is no
            // earlier page.
            if (webView.canGoBack()) {
                webView.goBack();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // After the activity's teardown, form data and rendered content are cleared, child views
        // are removed, and finally the WebView is destroyed.
        super.onDestroy();
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] grantResult) {
        // Request code 0 is handled here. If granted, the chooser opens in the mode acceptType
        // selected. If denied, a toast says the camera is unusable. Any other code goes to the
        // base class.
        if (requestCode == 0) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) {
                if (acceptType.equals("video/*")) {
                    fileChooser.openVideo();
                } else {
                    fileChooser.openImage();
                }
            } else {
                ToastUtil.makeText(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, grantResults, grantResult);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView resumes together with the activity, matching the onPause call.
        webView.onResume();
    }
}
