/*
 * Shows a single web page in a Tencent X5 WebView under a themed title bar, taking the address and
 * title from the launching intent's "url" and "title" extras. onCreate binds the views, hides the
 * comment, collect and share controls, checks the network once and then calls initViews, which
 * configures the WebView and loads the page only if that check passed. Links tapped inside the
 * page load in the same WebView. Each finished page on the starting host gets the user's name,
 * session id and device key pushed into its script through setVoteConfig.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DianPuIntroduceActivity extends BaseActivity {

    private FrameLayout titleBar;
    private Button backButton;
    private WebView webView;
    /**
     * Starting address from the "url" extra; initViews loads it and onPageFinished compares each
     * finished page's host against it.
     */
    private String url;
    private TextView commentView;
    /**
     * Set once in onCreate and never refreshed, so a load skipped for lack of network is not
     * retried while this activity lives.
     */
    private boolean networkAvailable;
    private ImageView collectButton;
    private TextView titleText;
    private ImageView shareButton;

    /**
     * Reads webView, backButton, url and networkAvailable, so onCreate must assign all of them
     * before calling it.
     */
    private void initViews() {
        // 返回
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Steps back through the page history first and closes the screen only
                        // when there is none; with a null WebView the tap does nothing.
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                }
        );
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the javascript: URL built in setVoteConfig to run in the page.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setBuiltInZoomControls(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // Without network only a toast is shown and the WebView stays unloaded.
        if (networkAvailable) {
            webView.loadUrl(url);
        } else {
            ToastUtil.makeText(this, R.string.bad_net).show();
        }

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Downloads are not handled in the WebView; the URL goes to any app that can view
                // it, and if none exists the download is dropped without a message.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only pages on the same host as the starting url receive the user values; pages
                // on other hosts reached through in-page links do not.
                if (DeviceUtils.isSameHost(url, DianPuIntroduceActivity.this.url)) {
                    setVoteConfig();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webViews, String url) {

                // Returning false lets the WebView follow every link itself, so navigation stays
                // inside this screen and the back button can walk it back.
                return false;

            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });

    }

    /**
     * 设置投票配置
     */
    private void setVoteConfig() {

        // Builds a javascript: URL that calls the page's SetConfig with user name, session id and
        // device key, each wrapped in double quotes; a null value is concatenated as the text
        // null.
        final String uName = UserManager.getInstance().getUserName();
        final String sid = UserManager.getInstance().getSessionId();
        final String deviceKey = DeviceUtils.getDeviceKey(this);
        webView.loadUrl("javascript:SetConfig(" + "\"" + uName + "\"" + "," + "\"" + sid + "\"" + "," + "\"" + deviceKey + "\"" + ")");
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.dianpuurllinkst);
        /**
         * 初始化状态栏颜色
         */
        initStatueBarColor(R.id.title_bg, themeColor, false);
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        collectButton = (ImageView) findViewById(R.id.shop_soucang);

        webView = (WebView) findViewById(R.id.web_service);
        backButton = (Button) findViewById(R.id.web_return);
        commentView = (TextView) findViewById(R.id.comment_tv);
        titleText = (TextView) findViewById(R.id.web_showtextview);
        shareButton = (ImageView) findViewById(R.id.shop_share);

        url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // This screen offers no comment, collect or share actions, so those controls of the shared
        // layout are hidden.
        commentView.setVisibility(View.GONE);
        collectButton.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        // Must be computed before initViews, which decides from it whether to load the page.
        networkAvailable = NetworkUtil.isNetworkAvailable(this);

        titleText.setText(title);
        initViews();
    }

}
