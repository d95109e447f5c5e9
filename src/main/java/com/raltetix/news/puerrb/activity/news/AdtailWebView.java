/*
 * Shows one news article, passed in the starting Intent, inside the app's DefineWebView, with a
 * back button and a route to the article's comment list. onCreate checks the network first. Then
 * initView finds the views, initData reads the extras and hands the article to the web view,
 * registerListener publishes the article id to the application, and initWebView loads the page.
 * The order matters because initData needs mWebView, and the last two steps need mArticle. After
 * each page load a listener stops media, reruns the vote setup, captures the TypeValue key the
 * comment list needs, and applies the saved font size once.
 */
package com.raltetix.news.puerrb.activity.news;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.web.ListCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptEventListener;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class AdtailWebView extends BaseWebActivity {
    protected static final String TAG = "WebNewsActivity";
    private boolean mMenuVisible;// 记录标题栏的按钮是否可见
    private long mColumnId;// 记录栏目id
    private int mModuleId;//模块ID
    private String mColumnName;// 记录栏目名称
    private FileChooserHelper uploadWebImage;
    private String h5acceptType;

    private Article mArticle;
    private ImageView mBack;

    private boolean isFirstFont = true;//标记是否第一次加载网页
    private int mFontSize = 2;//标记当前的字号大小：1 大 2 中 3 小
    private boolean isConnectNet;// 是否联网

    private long m_intentTime = 0;
    private FrameLayout mwWindowLayout, titleBg;

    // 与分享相关的参数
    private String shareUrl;//分享链接的url
    private String shareName;//分享链接的标题
    private String shareImageurl;//分享链接的图标
    private String shareDescription;//分享链接的描述
    private String telphoneNum;
    /**
     * Request code for the phone-call permission; onRequestPermissionsResult calls toCall when it
     * is granted.
     */
    private static final int PERMISSION_CALLPHONE = 123;
    /**
     * Set by onPageLoaded from the loaded URL and sent on to ListCommentActivity; it stays null
     * until a page whose decoded URL holds all five expected parameter names has loaded.
     */
    private String TypeValue_key;
    private AheadNews2Application application;

    /**
     * Opens the comment list only when isLogin() returns true. The article id goes through
     * String.valueOf and Integer.parseInt, so an id outside the int range throws
     * NumberFormatException here.
     */
    private void gotoNewsCommentList() {
        if (isLogin()) {
            Intent intent = new Intent(this, ListCommentActivity.class);
            int articleIdx = Integer.parseInt(String.valueOf(mArticle.getId()));
            intent.putExtra("Id", articleIdx);
            intent.putExtra("TypeValue_key", TypeValue_key);
            startActivity(intent);
        }
    }

    /**
     * Any exception while reading the extras is swallowed and the defaults stay. The share fields
     * are then copied from the article, and the article is handed to the web view, so initView
     * must already have set mWebView.
     */
    private void initData() {
        try {
            mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
            mModuleId = getIntent().getIntExtra("EXTRA_MODULE_ID", 0);
            mArticle = (Article) getIntent().getSerializableExtra(
                    "NEWS_DATA_LIST");
            mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0);
            mMenuVisible = getIntent().getBooleanExtra("MENU_VISIBLE",
                    false);
        } catch (Exception e) {
        }

        shareUrl = mArticle.getUrl();
        shareName = mArticle.getTitle();
        shareImageurl = mArticle.getImgSrc();
        shareDescription = mArticle.getDescription();
        mWebView.setArticle(mArticle);
    }

    private void initView() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        mBack = (ImageView) findViewById(R.id.cbsho_mylog);
        mwWindowLayout = (FrameLayout) this.getWindow().findViewById(android.R.id.content);
        mWebView = (DefineWebView) findViewById(R.id.addbase_web);
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        mWebView.attach(this, "qianchen Aheading VideoCanFullScreen SetPageShare");
        // Headers sent with the initial load only: the user id, the session id as UserToken, and a
        // fixed user-agent value.
        HashMap<String, String> extraHeaders = new HashMap<>();

        extraHeaders.put("UserIdx", String.valueOf(UserManager.getUserInfo().getUserId()));
        extraHeaders.put("UserToken", String.valueOf(UserManager.getUserInfo().getSessionId()));
        extraHeaders.put("user-agent", "qianchen");


        // The page is loaded only if the network was up when onCreate ran. Otherwise a toast is
        // shown and the web view stays empty, with no retry in this class.
        if (isConnectNet) {
            mWebView.loadUrl(mArticle.getUrl(), extraHeaders);
        } else {
            ToastUtil.makeText(this, R.string.bad_net).show();
        }

        mWebView.setDefaultWebViewClient(true);
        // Comment clicks from the page lead to gotoNewsCommentList, which does nothing for a user
        // who is not logged in.
        mWebView.setWebInterceptEventListener(new WebInterceptEventListener() {
            @Override
            public void onCommentClick() {
                super.onCommentClick();
                gotoNewsCommentList();
            }
        });
        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {
            @Override
            public boolean shouldInterceptUrl(WebView webView, String s) {
                return false;
            }

            /**
             * 页面加载完成
             */
            @Override
            public void onPageLoaded(WebView webView, String s) {
                // Stops any media the page started, then runs setVoteConfig for the newly loaded
                // page.
                mWebView.loadUrl("javascript:stopAllMediaplay()");
                setVoteConfig();

                try {
                    // Captures TypeValue_key only when the decoded URL has all five parameter
                    // names, taking the text between the first '=' and the first '&'. For example,
                    // ...?TypeValue=12&MediaType=1&... gives "12". Decoding or substring errors
                    // are printed and ignored.
                    String urlStr = URLDecoder.decode(s, "UTF-8");
                    if (urlStr.contains("TypeValue") && urlStr.contains("MediaType")
                            && urlStr.contains("ImgSrc") && urlStr.contains("Title")
                            && urlStr.contains("Description")) {
                        int startIndex = urlStr.indexOf("=");
                        int endIndex = urlStr.indexOf("&");
                        TypeValue_key = urlStr.substring(startIndex + 1, endIndex);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Direct links to .mp4 or .apk files, in either case, are handed to an external
                // app through ACTION_VIEW instead of being played or downloaded in the web view.
                if (s.endsWith(".mp4") || s.endsWith(".MP4")) {//视频播放
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(s), "video/*");
                    startActivity(intent);
                } else if (s.endsWith(".apk") || s.endsWith(".APK")) {
                    Uri uri = Uri.parse(s);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (mArticle.getType() == 5 || s.indexOf("#IsLogin") != -1) {
                    try {
                        String urlStr = URLDecoder.decode(s, "UTF-8");
                        if (urlStr.contains("MediaType")) {
                            String typeValueStr = urlStr.substring(urlStr.indexOf("&") + 1, urlStr.length());
                            int newsType = Integer.parseInt(typeValueStr.substring(typeValueStr.indexOf("=") + 1, typeValueStr.indexOf("&")));

                            if (newsType == 5) {
                                setVoteConfig();
                            }
                        }
                    } catch (UnsupportedEncodingException | RuntimeException e) {
                        e.printStackTrace();
                    }
                }

                // Runs once per activity. The saved font factor maps "1.2" to size 1 (large),
                // "0.8" to 3 (small) and anything else to 2, and the factor itself is passed
                // unchanged to the page's fontZoom script.
                if (isFirstFont) {
                    isFirstFont = false;
                    String font = UserManager.getAppConfig().getmFont();

                    if ("1.2".equals(font)) {
                        mFontSize = 1;
                    } else if ("0.8".equals(font)) {
                        mFontSize = 3;
                    } else {
                        mFontSize = 2;
                    }
                    mWebView.loadUrl("javascript:fontZoom( " + font + ")");
                }
            }
        });
    }

    /**
     * Stores the article id in the application-wide PinLunID, so mArticle must already be set by
     * initData.
     */
    private void registerListener() {
        application.PinLunID = Integer.parseInt(String.valueOf(mArticle.getId()));

        mBack.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 returning result 6 makes the vote setup run again. Every result is also
        // forwarded to the file chooser helper when one exists.
        if (requestCode == 101
                && resultCode == 6) {
            setVoteConfig();
        }

        if (uploadWebImage != null) {

            uploadWebImage.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adtail_web);

        application = (AheadNews2Application) getApplication();
        initStatueBarColor(R.id.title_bg, themeColor, false);
        isConnectNet = NetworkUtil.isNetworkConnected(this);// 判断是否联网
        initView();
        initData();
        registerListener();
        initWebView();

    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears the activity down.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                if (h5acceptType.equals("video/*")) {
                    uploadWebImage.openVideoChooser();
                } else {
                    uploadWebImage.openImageChooser();
                }
            } else {
                ToastUtil.makeText(AdtailWebView.this, R.string.permission_camera_unusable)
                        .show();
            }
        } else if (requestCode == PERMISSION_CALLPHONE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCall();
            } else {
                ToastUtil.makeText(AdtailWebView.this, R.string.permission_call_unusable)
                        .show();
            }
        }else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }
}
