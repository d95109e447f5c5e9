/*
 * Shows a web page whose address and title come from the "url" and "title" intent extras. The
 * address passes through ApiClient.rewrite before loading, and the title is shown in a title bar
 * tinted with the theme color.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.activity.base.BaseActivity;

/**
 * @describe  用户协议
 */
public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {
    //网页
    private WebView webView;
    //标题
    private TextView titleText;
    private FrameLayout titleBar;

    private String pageUrl;

    private String pageTitle;
    private void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        titleText = findViewById(R.id.tv_title);
        webView = findViewById(R.id.webView);
        titleText.setText(pageTitle);
        webView.loadUrl(ApiClient.rewrite(pageUrl));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_agreement);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Read before initView, which uses both values.
        pageUrl = getIntent().getStringExtra("url");
        pageTitle = getIntent().getStringExtra("title");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the WebView's form data, content and child views before destroy releases it.
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Chrome client that replaces the title text with the page's own title once that title
     * arrives.
     */
    public class TitleChromeClient extends WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            titleText.setText(title);
        }
    }
}
