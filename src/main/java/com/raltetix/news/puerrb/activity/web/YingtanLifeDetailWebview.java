/*
 * Everything happens once in onCreate: the post is read from the intent, the back button is wired,
 * and the post's address, passed through ApiClient.rewrite, is loaded into a web view with
 * JavaScript turned on.
 */
package com.raltetix.news.puerrb.activity.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.network.ApiClient;

/**
 * A life post's page: the post handed in under "MODEL", its title in the bar and its Url in a web
 * view.
 */
public class YingtanLifeDetailWebview extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yingtan_life_detail);
        initStatueBarColor(R.id.top_view, themeColor, false);
        // getSerializableExtra gives null when no "MODEL" extra was sent, and the check below
        // handles that case.
        YingtanLifeResult.Model model = (YingtanLifeResult.Model) getIntent().getSerializableExtra("MODEL");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a post there is nothing to show, so the page closes; the return keeps the title
        // and web view lines from reading a null model.
        if (model == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(model.getTitle());
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links the page opens load inside this web view instead of
        // being handed to the system.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(ApiClient.rewrite(model.getUrl()));
    }
}
