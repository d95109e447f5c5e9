/*
 * Shows the web page named by the intent's "Url" extra in a web view, under a title bar with a
 * back button and a share button. onCreate reads the extras and the "IsTemp" setting, then
 * initViews binds the views, then findViews sets up the web view and loads the page; this order
 * matters because findViews uses the webView that initViews looks up. The web view client sends
 * .mp4 and .apk links to other apps, loads most other links in place, and turns links containing
 * SnapUp and GoodsID into a goods ID. After a login check, that ID opens ChenbiOrder or a
 * BindUidDialog. The share button and every row of the share sheet go through one click listener,
 * which hands the page details to ShareHelper.
 */
package com.raltetix.news.puerrb.activity.web;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.shop.ChenbiOrder;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;

public class WebShiChengBi extends BaseActivity {
    /**
     * Stays empty until the first click on the share listener, which sets it to the page URL.
     */
    private String articleDescription = "";
    /**
     * Replaced in onCreate by the "Image" extra, which is null when the intent lacks it.
     */
    private String articleImageUrl = "";
    private static final String TAG = "WebShiChengBi";
    private String title;
    private FrameLayout titleBg;
    private ImageView backButton;
    private ImageButton shareButton;
    private String url;
    private WebView webView;
    private Dialog dialog;
    /**
     * Null until a share click sets it to the host of the page URL.
     */
    private String articleName;

    /**
     * Written each time a SnapUp link is intercepted and read only to build the ChenbiOrder
     * intent.
     */
    private String goodsId;
    /**
     * Read from settings in onCreate with default 0. At 0 an intercepted SnapUp link opens
     * ChenbiOrder, and any other value shows BindUidDialog instead.
     */
    private int isTemp;

    /**
     * Configures the web view that initViews has bound, so calling it first would dereference a
     * null webView. JavaScript, zoom, wide viewport and plugins are enabled before the first load.
     */
    private void findViews() {
        WebSettings webSettings = webView.getSettings();
        //设置能够解析Javascript
        // WebView加载js脚本
        webSettings.setJavaScriptEnabled(true);
        // 设置可以打开js的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以缩放页面
        webSettings.setBuiltInZoomControls(true);
        // 将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // 设置插件效果
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Offline, only a toast is shown and no page is loaded. The download, client and chrome
        // listeners below are attached either way.
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            ToastUtil.makeText(WebShiChengBi.this, R.string.bad_net).show();
        } else {
            webView.loadUrl(url);
        }

        LogUtil.log(TAG, url + "> loadUrl>mLinkUrl");
        // Download links are not fetched here. Each one goes out as an ACTION_VIEW intent to
        // whatever app claims it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {

                Uri uri = Uri.parse(downloadUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
            }

            // Every branch returns true, so the web view never navigates by itself. Links that are
            // not media, packages or SnapUp links are loaded through view.loadUrl instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The suffix test is exact, so only all-lower or all-upper extensions match. A
                // link ending in ".Mp4" falls through to the SnapUp check.
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(intent);
                    // Returning true keeps the WebView from also loading the URL after the external
                    // app has been started.
                    return true;
                } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // Both substrings may appear anywhere in the URL, in any order, for this branch to
                // fire.
                if (url.contains("SnapUp") && url.contains("GoodsID")) {
                    // The goods ID is what follows the first '=' after GoodsID, up to the next '&'
                    // or the end. "…/SnapUp?GoodsID=42" and "…/SnapUp?GoodsID=42&t=7" both yield
                    // "42". With no '=' after GoodsID, indexOf gives -1 and the ID is taken from
                    // the start of the URL.
                    int beginGoodsID = url.indexOf("=", url.indexOf("GoodsID"));
                    int endGoodsId = url.indexOf("&", beginGoodsID + 1);
                    if (endGoodsId < 0) {
                        endGoodsId = url.length();
                    }
                    goodsId = url.substring(beginGoodsID + 1, endGoodsId);
                    // Without a session the login screen opens and this tap ends there. goodsId
                    // stays stored, but the link has to be followed again after login to reach the
                    // order screen.
                    if (isLogin(0)) {
                        if (isTemp == 0) {
                            Intent intent = new Intent(WebShiChengBi.this, ChenbiOrder.class);
                            intent.putExtra("GoodsID", goodsId);
                            startActivity(intent);
                        } else {
                            new BindUidDialog(WebShiChengBi.this).showDialog();
                        }
                    }
                } else {
                    // Loading the link in the same view keeps navigation inside this activity
                    // rather than handing it to a browser.
                    view.loadUrl(url);
                }
                return true;
            }

        });
        // Only the default behaviour runs here, so the title bar keeps the intent's "title" extra
        // rather than the page title.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String receivedTitle) {
                super.onReceivedTitle(webView, receivedTitle);

            }
        });
    }

    /**
     * Must run after setContentView and before findViews. It also reads title, so the extras have
     * to be loaded first.
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        backButton = (ImageView) findViewById(R.id.webshan_back);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.web_servicef);
        shareButton = (ImageButton) findViewById(R.id.share_newspaper);
        shareButton.setOnClickListener(clickListener);
    }

    /**
     * A user counts as logged in when the session ID is non-null and non-empty. Otherwise
     * LoginActivity is started for a result and false is returned at once, without waiting for the
     * login to finish.
     */
    private boolean isLogin(int requestCode) {
        if (UserManager.getUser().getSessionId() != null
                && UserManager.getUser().getSessionId().length() > 0) {
            return true;
        }
        Intent intent = new Intent(WebShiChengBi.this, LoginActivity.class);
        startActivityForResult(intent, requestCode);
        // 动画设置
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK so its share callbacks complete. The login result
        // started by isLogin with request code 0 arrives here too, and no branch acts on it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webshan_cb);
        // The three extras are read before initViews, which puts title on screen, and before
        // findViews, which loads url.
        url = getIntent().getStringExtra("Url");
        articleImageUrl = getIntent().getStringExtra("Image");
        title = getIntent().getStringExtra("title");
        LogUtil.log(TAG, url + ">>");
        initStatueBarColor(R.id.title_bg, themeColor, false);
        isTemp = settings.getInt("IsTemp", 0);
        initViews();
        findViews();

    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class's teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Builds a new share sheet on each call and replaces the dialog field, so the dismiss calls in
     * the click listener act on the latest sheet. The sheet spans the full width and is shown
     * before its rows get their listeners.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new Gallery.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The vertical offset equals the display height in pixels.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        ((ImageView) dialog.findViewById(R.id.shut_quit))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hweixin_click))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hweixin_penyou))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hqq_haoyou))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hkongjian_qq))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hsina_weibo))
                .setOnClickListener(clickListener);
        ((RelativeLayout) dialog.findViewById(R.id.hdingding))
                .setOnClickListener(clickListener);
    }


    /**
     * Serves both the title bar's share button and every row of the share sheet. Before
     * dispatching, it fills in any empty articleName with the URL host and any empty
     * articleDescription with the full URL. For example, a page whose host is h gets articleName h
     * and the whole Url extra as its description. A malformed URL only prints a stack trace,
     * leaving aUrl null and articleName unchanged.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            URL aUrl = null;
            try {
                aUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if ((articleName == null || articleName.length() == 0) && aUrl != null) {
                articleName = aUrl.getHost();
            }
            if (articleDescription == null || articleDescription.length() == 0) {
                articleDescription = url;
            }
            // The share button opens the sheet and the close icon dismisses it. Each share row
            // dismisses the sheet first and then starts its own ShareHelper call with the same
            // page details.
            switch (v.getId()) {
                case R.id.share_newspaper:
                    showDialog();
                    break;
                case R.id.shut_quit:
                    dialog.dismiss();
                    break;
                case R.id.hweixin_click:
                    dialog.dismiss();

                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToWeChat();
                    break;
                case R.id.hweixin_penyou:
                    dialog.dismiss();
                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToWeChatMoments();
                    break;
                case R.id.hqq_haoyou:
                    dialog.dismiss();
                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToQQ();
                    break;
                case R.id.hkongjian_qq:
                    dialog.dismiss();
                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToQZone();
                    break;
                case R.id.hsina_weibo:
                    dialog.dismiss();
                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToWeibo();
                    break;
                case R.id.hdingding:
                    dialog.dismiss();
                    new ShareHelper(WebShiChengBi.this, articleDescription, articleName,
                            url, articleImageUrl, 0, "0").shareToDingTalk();
                    break;

                default:
                    break;
            }

        }
    };

}
