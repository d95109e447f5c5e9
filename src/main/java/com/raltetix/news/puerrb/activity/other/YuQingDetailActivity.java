/*
 * Shows one web page whose address comes from the launching Intent under "YUQING_DETIAL", inside a
 * themed title bar with a back button and a share button. onCreate stores that address, findViews
 * wires the title bar and the share popup, and initViews configures the web view, loads the
 * address and starts tracking the page title. The share handlers read martitle and mdescription,
 * which are filled in only when the web chrome client reports a title, so they stay null until a
 * title arrives. onActivityResult passes results on to UMShareAPI so that replies from share
 * targets reach the sharing library.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.mine.SlipRightActivity;
import com.raltetix.news.puerrb.image.LoadingHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class YuQingDetailActivity extends SlipRightActivity {
    /**
     * Used only as the tag for debug logging.
     */
    private final static String TAG = "WebServiceActivity";


    private int max;
    private String mLinkUrl;
    private String link_url;

    private FrameLayout titleBg;
    private ImageView linkback;

    private String mdescription, martitle;

    private TextView biaoti;
    private ImageView share;

    private PopupWindow pw;
    private ArrayList<String> loadUrls = new ArrayList<>();
    private ArrayList<String> albumPics = new ArrayList<>();
    private long m_intentTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblinkst_detail);
        initStatueBarColor(R.id.top_view, themeColor, false);
        // Read before findViews and initViews because initViews loads this address into the web
        // view.
        mLinkUrl = getIntent().getStringExtra("YUQING_DETIAL");
        LogUtil.debug(TAG, mLinkUrl + ">>>>>????MMM");
        findViews();

        initViews();
    }

    private void findViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // mWebView is not declared in this class, so it is inherited from SlipRightActivity. It
        // must be assigned here before initViews reads its settings.
        mWebView = (DefineWebView) this.findViewById(R.id.web_service);
        mWebView.attach(this, "newsclient NewsPortal VideoCanFullScreen SetPageShare");
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        biaoti = (TextView) findViewById(R.id.biaoti);
        share = (ImageView) findViewById(R.id.share_zt);
        // The title text is hidden even though onReceivedTitle keeps writing to it, so only the
        // share icon shows in the bar.
        biaoti.setVisibility(View.GONE);
        share.setVisibility(View.VISIBLE);
        share.setColorFilter(Color.parseColor("#ffffff"));
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page the user has navigated to is shared, not the launch address. Everything
                // from the first '?' on is cut, so "a/b?x=1" becomes "a/b". The field is
                // overwritten, and onReceivedTitle later copies it into mdescription.
                mLinkUrl = mWebView.getUrl();
                if (mLinkUrl.contains("?")) {
                    int queryStart = mLinkUrl.indexOf("?");
                    mLinkUrl = mLinkUrl.substring(0, queryStart);
                }
                final View view = getLayoutInflater().inflate(R.layout.activity_sharedialog, null);
                int[] location = new int[2];
                share.getLocationInWindow(location);
                int mX = location[0];
                int mT = location[1];
                LoadingHelper lh = new LoadingHelper(YuQingDetailActivity.this, share, "");
                // Kept in a field so that the close button and every share target below can
                // dismiss the same popup.
                pw = lh.showPopup(view, share);
                // false means each child animation keeps its own interpolator. Both run for 200
                // ms: alpha goes from 0.3 to fully opaque while the scale runs.
                AnimationSet set = new AnimationSet(false);
                AlphaAnimation alp = new AlphaAnimation(0.3F, 1.0F);
                alp.setDuration(200L);
                // Width grows from 0 to full while height stays at 1. Pivot type 1 is
                // RELATIVE_TO_SELF, so the pivot is the left edge (x 0.0) at half height (y 0.5),
                // and the panel unrolls to the right.
                ScaleAnimation scale = new ScaleAnimation(0.0F, 1.0F, 1.0F, 1.0F, 1, 0.0F, 1, 0.5F);
                scale.setDuration(200L);
                set.addAnimation(alp);
                set.addAnimation(scale);
                view.startAnimation(set);
                ImageView alert_shut = (ImageView) view.findViewById(R.id.shut_sharelog);

                alert_shut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                    }
                });
                RelativeLayout weinxin_click = (RelativeLayout) view.findViewById(R.id.weixin_click);
                weinxin_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every share target first dismisses the popup and then builds a
                        // ShareHelper from the same title, description and stripped link. Only the
                        // final share method differs.
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToWeChat();
                    }
                });

                RelativeLayout mweixin_penyou = (RelativeLayout) view.findViewById(R.id.weixin_penyou);
                mweixin_penyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToWeChatMoments();
                    }
                });
                RelativeLayout mqq_haoyou = (RelativeLayout) view.findViewById(R.id.qq_haoyou);
                mqq_haoyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToQQ();
                    }
                });
                RelativeLayout mkongjian_qq = (RelativeLayout) view.findViewById(R.id.kongjian_qq);
                mkongjian_qq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToQzone();
                    }
                });
                RelativeLayout msina_weibo = (RelativeLayout) view.findViewById(R.id.sina_weibo);
                msina_weibo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToWeibo();
                    }
                });

                RelativeLayout mshare_dingding = (RelativeLayout) view.findViewById(R.id.share_dingding);
                mshare_dingding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pw.dismiss();
                        new ShareHelper(YuQingDetailActivity.this, mdescription, martitle, mLinkUrl, "", 4, "").shareToDingTalk();
                    }
                });
            }
        });

        linkback = (ImageView) findViewById(R.id.link_back);
        linkback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The web view is paused before the screen finishes. onResume undoes this when the
                // screen comes back.
                mWebView.onPause();
                YuQingDetailActivity.this.finish();
            }
        });
    }

    private void initViews() {
        WebSettings webSettings = mWebView.getSettings();
        // Local file access is turned off while JavaScript, DOM storage, app cache and geolocation
        // are turned on for the loaded page.
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE sets no practical limit on the app cache size.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Mode 0 is MODE_PRIVATE. getDir creates each directory if it is missing, so the cache,
        // database and geolocation paths always exist.
        webSettings.setAppCachePath(this.getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(this.getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebView.loadUrl(mLinkUrl);
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                // Each title report overwrites the share title. The description is set to whatever
                // mLinkUrl holds at that moment: the launch address until the first share click,
                // and the stripped current address after it.
                martitle = title;
                biaoti.setText(martitle);
                mdescription = mLinkUrl;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, share results returned through onActivityResult would not reach
        // the sharing library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the current page when triggered.
     */
    SingleClickListener backs = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            mWebView.reload();
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // The back key walks the web history first and returns true to consume the event. The
            // screen closes only when there is no page to go back to, or when mWebView is null.
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            } else
                return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view together with the activity.
        mWebView.onResume();
    }

}
