/*
 * Loads the page from the INTENT_LINK_URL extra in a DefineWebView and routes the links the user
 * taps. Sign-up detail links open WebActivity. Tapped article links are passed to DeviceUtils, and
 * other tapped links open a new instance of this screen. Navigations that were not started by a
 * tap load in place. The page title from the chrome client is kept in mTitle.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.active.WebActivity;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

public class SignUpDetailWebActivity extends BaseWebActivity {

    /**
     * mLinkUrl must be read from the intent before initWeb loads it; mTitle follows each title the
     * page reports.
     */
    private String mTitle, mLinkUrl;
    private ImageButton mReturn;
    private ArrayList<String> albumPics = new ArrayList<>();
    private long m_intentTime = 0L;

    private void findViews() {
        mWebView = (DefineWebView) findViewById(R.id.webview_newspaper);
        mReturn = (ImageButton) findViewById(R.id.back_newspaper);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, so back always closes this screen and
        // never steps back through web history.
        finish();
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // The view is attached with its feature string before any URL is loaded into it.
        mWebView.attach(this, "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");// 初始化
        mWebView.loadUrl(mLinkUrl);
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                // Only links containing Activity/SignActivityDetails open WebActivity, passing the
                // link as the Url extra; other links go on to the next interceptor.
                if (url.contains("Activity/SignActivityDetails")) {
                    Intent intent = new Intent(SignUpDetailWebActivity.this, WebActivity.class);
                    intent.putExtra("Url", url);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        }));

        // Routes links by the WebView hit test, which tells a tapped link apart from a load the
        // page started itself.
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                int type = hitTestResult.getType();
                // Hit type 0 loads the URL in this same view, so no new screen is opened.
                if (hitTestResult == null || type == 0) {
                    view.loadUrl(url);
                } else if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                    // Only http(s) article links go here, and the helper's return value decides
                    // whether the load counts as handled.
                    return DeviceUtils.handleArticleUrl(SignUpDetailWebActivity.this, view, url, 0);
                } else {
                    // Each other tapped link stacks a new instance of this activity with that URL.
                    Intent intent = new Intent(SignUpDetailWebActivity.this, SignUpDetailWebActivity.class);
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                }
                return true;
            }
        }));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String value) {
                // Stores the latest page title reported by the chrome client.
                mTitle = value;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_detailweb);
        initStatueBarColor(R.id.top_view,themeColor,true);
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        findViews();
        initWeb();
    }

    @Override
    protected void onDestroy() {
        // The web view is cleared and hidden after the base class has handled destruction.
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setVisibility(View.GONE);
    }
}
