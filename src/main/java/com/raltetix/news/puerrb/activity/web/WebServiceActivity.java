/*
 * Hosts one web page in a DefineWebView with a title bar and history buttons. onCreate clears the
 * stored isPay flag, reads the title and link URL from the intent and checks connectivity. Then
 * findViews binds the widgets, and initViews attaches the listeners and loads the URL only when a
 * network is available. The same URL and title are handed to the web view as the article's share
 * data. On resume, an isPay flag found set in settings makes the view step back one page and
 * reload, after which the flag is cleared.
 */
package com.raltetix.news.puerrb.activity.web;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

public class WebServiceActivity extends BaseWebActivity {

    private static final String TAG = "WebServiceActivity";
    private RelativeLayout bar;
    private FrameLayout titleBg;
    private TextView titletextview;
    private Button toupiao_back;
    private boolean isConnectNet;
    /**
     * URL from the INTENT_LINK_URL extra. initViews loads it once, and it is also used as the
     * share URL.
     */
    private String mLinkUrl;
    private String h5acceptType;
    private String shareName;
    private String shareUrl;
    private String shareImageurl;
    private String shareDescription;
    private int max;
    private int Id;
    private Button mReturn;
    private Button mReloadButton;
    private Button mGoBackButton;
    private Button mForwardButton;
    private boolean isPay;
    private int IsTemp;
    private static final int WEBSERVICEREQUEST_PERMISSION_CAMERA = 0;

    /**
     * Must run before initViews, which attaches listeners to these buttons and uses mWebView.
     */
    private void findViews() {

        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        bar = (RelativeLayout) findViewById(R.id.ly1);
        // The bar is hidden from the start, but its buttons still get listeners in initViews.
        bar.setVisibility(View.GONE);

        mWebView = (DefineWebView) findViewById(R.id.web_service);

        mReturn = (Button) findViewById(R.id.web_return);
        mReloadButton = (Button) findViewById(R.id.web_back);
        mGoBackButton = (Button) findViewById(R.id.web_reflash);
        mForwardButton = (Button) findViewById(R.id.web_march);
    }

    private void initViews() {
        mReturn.setOnClickListener(returns);
        mReloadButton.setOnClickListener(reloadListener);
        mGoBackButton.setOnClickListener(goBackListener);
        mForwardButton.setOnClickListener(forwardListener);
        mWebView.attach(this, "newsclient NewsPortal VideoCanFullScreen SetPageShare");
        mWebView.setDefaultWebViewClient(true);
        // Without a network the URL is not loaded and only a toast is shown.
        if (isConnectNet) {
            mWebView.loadUrl(mLinkUrl);
        } else {
            ToastUtil.showToast(WebServiceActivity.this, R.string.bad_net).show();
        }
        LogUtil.log(TAG, mLinkUrl + ">loadUrl>mLinkUrl");
    }

    private long m_intentTime = 0;

    protected void collection() {
        isLogin();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_service_layout);

        SharedPreferences.Editor editor = settings.edit();
        // The flag is cleared and committed before it is read, so isPay always starts false here.
        // Only a value written later is seen in onResume.
        editor.putBoolean("isPay", false);
        editor.commit();
        isPay = settings.getBoolean("isPay", false);
        titletextview = (TextView) findViewById(R.id.web_showtextview);
        titletextview.setText(getIntent().getStringExtra("title"));
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        shareUrl = mLinkUrl;
        shareName = getIntent().getStringExtra("title");
        IsTemp = settings.getInt("IsTemp", 0);
        LogUtil.log(TAG, mLinkUrl + ">>>>>????MMM");
        initStatueBarColor(R.id.top_view, themeColor, false);
        isConnectNet = NetworkUtil.isNetworkAvailable(this);
        findViews();//找到控件
        initViews();//控件赋值
        mWebView.setArticalUrl(this.shareUrl);
        mWebView.setArticalName(this.shareName);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    SingleClickListener forwardListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mWebView.goForward();
            // The icon is reset first and replaced only when max is at least 1.
            mForwardButton.setBackgroundResource(R.mipmap.you);
            if (max >= 1) {
                mForwardButton.setBackgroundResource(R.mipmap.youy);
            }
        }
    };
    SingleClickListener goBackListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mWebView.goBack();
            if (max == 0) {
                mGoBackButton.setBackgroundResource(R.mipmap.zuo);
            } else {
                mGoBackButton.setBackgroundResource(R.mipmap.zuoz);
            }
        }
    };
    SingleClickListener returns = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Back steps through web history first. Only when there is no history left is the web
            // view paused and the activity closed.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                mWebView.onPause();
                finish();
            }
        }
    };
    SingleClickListener reloadListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mWebView.reload();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's own MediaPause script to stop media before the web view itself is
        // paused.
        mWebView.loadUrl("javascript:MediaPause()");
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        isPay = settings.getBoolean("isPay", false);
        // A set flag means the current page should be left: the view goes back one entry and
        // reloads. If there is no history, nothing happens to the page.
        if (isPay) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                mWebView.reload();
            }
            // Clearing the flag makes the go-back-and-reload happen once each time the flag is
            // set.
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isPay", false);
            editor.commit();
        }
    }
}
