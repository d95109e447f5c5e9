/*
 * Shows a live or news article page in a web view and bridges the page's custom-scheme links to
 * native screens such as video, image album, share, favourites and comments. At creation the
 * intent's article sets the page URL and default share text, and the session token is appended
 * before loading. Each resume re-fetches article details into `result`, which drives the favourite
 * icon and is required before sharing, commenting or favouriting can run. Page links arrive
 * through a listener that forwards to `webViewClient`, whose `shouldOverrideUrlLoading` dispatches
 * on scheme and prefix. The file-chooser classes fill `uploadWebImage` and `h5acceptType`, which
 * later permission and activity results depend on.
 */
package com.raltetix.news.puerrb.activity.news;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.other.AlbumActivity;
import com.raltetix.news.puerrb.activity.other.Video;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.activity.web.WlwzWebActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.CollectResult;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.ActionReporter;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZhiboWebActivity extends BaseWebActivity {

    private ZhiboChromeClient chromeClient;
    /**
     * Time in milliseconds of the last video launch, used to ignore repeat media links within two
     * seconds.
     */
    private long m_intentTime = 0L;
    /**
     * Image URLs from the most recent loadimages link, handed to the album screen when a ShowImage
     * link arrives.
     */
    private ArrayList<String> albumPics = new ArrayList<String>();
    /**
     * Page URL from the intent's article; after `initWebView` it also carries the Token query
     * parameter.
     */
    private String linkURL = "";
    private UMShareAPI mShareAPI = null;
    private ImageView share;
    private ImageView back;
    private View top_view;
    /**
     * Favourite state: 1 means favourited (icon tinted), 0 means not; set from the details
     * response and from favourite requests.
     */
    private int IsCollected;
    /**
     * Article details returned by the server in `getNewsDetailMsg`; stays null until the first
     * successful response, so sharing, commenting and favouriting return early before then.
     */
    private Article result;
    private String shareName;
    private String shareDescription;
    private String shareImageurl;
    private String shareUrl;
    /**
     * `linkURL` with its query string removed, used as the share link so the appended token is not
     * shared.
     */
    private String fine_Url;
    /**
     * Network state sampled once in `onCreate`; it decides whether the page is loaded or a toast
     * is shown instead.
     */
    private boolean isConnectNet;

    /**
     * Share sheet, rebuilt on each `showDialog` call; the share-target cases in `clickListener`
     * dismiss it.
     */
    private Dialog dialogShare;

    private Article mArticle;//要传的值

    private ImageView mComment;
    private ImageView collect;

    private String strToken;
    /**
     * Text last submitted from the comment dialog; `postSubmitLayCommentMsg` sends it and
     * `clickComment` reports it.
     */
    private String editContent;

    private String column_name;
    private Long column_getId;

    private FileChooserHelper uploadWebImage;
    /**
     * Accept type of the last file-chooser request; `onRequestPermissionsResult` reads it to pick
     * video or image capture.
     */
    private String h5acceptType;

    /**
     * Not installed on the web view directly: `initWebView` forwards page-finished and
     * URL-intercept events here through a `DefineWebView.PageLoadListener`.
     */
    private WebViewClient webViewClient = new WebViewClient() {
        private String loadImagesPrefix = "aheading://loadimages/";
        private String showImagePrefix = "aheading://ShowImage/";

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls the page's `stopAllMediaplay` script function once loading finishes, then
            // applies the vote configuration from the base class.
            mWebView.loadUrl("javascript:stopAllMediaplay()");
            setVoteConfig();
        }

        // Dispatches on URL prefix; the return value tells the web view whether the URL was
        // handled here (true) or should load normally (false).
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("aheading://mediaPlayer/")) {
                String media = url.substring("aheading://mediaPlayer/".length());
                // Debounce: with a launch at t=1000 ms, a second media link at t=2500 ms is
                // ignored (1500 is not above 2000), but one at t=3100 ms opens the player.
                if (System.currentTimeMillis() - m_intentTime > 2000) {
                    m_intentTime = System.currentTimeMillis();
                    Intent intent = new Intent(ZhiboWebActivity.this, Video.class);
                    intent.putExtra("video_url", media);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                }
            } else if (url.toLowerCase().startsWith(loadImagesPrefix)) {
                String values = url.substring(loadImagesPrefix.length(), url.length());
                String[] valuesArray = values.split(",");
                // The list is cleared first, so it holds only the images from the latest
                // loadimages link.
                albumPics.clear();
                for (int i = 0; i < valuesArray.length; i++) {
                    albumPics.add(valuesArray[i]);
                }
            } else if (url.startsWith(showImagePrefix)) {
                // The text after the prefix must be a decimal index into `albumPics`; for example,
                // ShowImage/1 opens the album at its second image.
                String indexStr = url.substring(showImagePrefix.length(), url.length());
                int index = Integer.parseInt(indexStr);
                Intent intent = new Intent(ZhiboWebActivity.this, AlbumActivity.class);
                intent.putExtra("EXTRA_ALBUM_INDEX", index);
                intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumPics);
                startActivity(intent);

            } else if (url.contains("aheading://NeedBindUid")) {//登录跳转绑定用户
                BindUidDialog bindUidDialog = new BindUidDialog(ZhiboWebActivity.this);
                bindUidDialog.open();
                return true;
            } else if (url.startsWith("http://vote/")) {
                // Vote links are applied only for a logged-in user; like any other path without an
                // explicit return, they end in `return true`, so the web view does not navigate to
                // them.
                if (isLogin()) {
                    setVoteConfig();
                }
            } else if (url.startsWith("aheading://StartUp/DLD")) {
                Intent intent = new Intent(ZhiboWebActivity.this, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", "http://download.example/appdownload/zjclue?mobileType=1&appType=3");
                startActivity(intent);
                // The second launch is wrapped because no app may handle that URI; the failure is
                // ignored, and the download page opened above still shows.
                try {
                    Intent intent2 = new Intent();
                    intent2.setData(Uri.parse("tianque://linkage"));
                    startActivity(intent2);
                } catch (Exception e) {

                }

            } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {
                String params = "";
                if (url.contains("?")) {
                    int index = url.indexOf("?");
                    params = url.substring(index + 1,
                            url.length());
                }
                LogUtil.debug("setpageshare", params);

                shareName = DeviceUtils.getUrlParam(params, "Title");
                shareDescription = DeviceUtils.getUrlParam(params, "Description");
                shareImageurl = DeviceUtils.getUrlParam(params, "ImageUrl");
                shareUrl = DeviceUtils.getUrlParam(params, "HttpUrl");

                LogUtil.debug("setpageshare", shareName + "----" + shareDescription + "----" + shareImageurl + "----" + shareUrl);
                return true;
            } else if (url.toLowerCase().startsWith("aheading://openpageshare")) {
                // Uses the share fields as last set by `link` or by a setpageshare link; reads
                // `result`, so the details response must have arrived.
                DeviceUtils.openPageShare(ZhiboWebActivity.this, url, shareDescription, shareName, shareUrl, shareImageurl,
                        result.getTypeValue(), String.valueOf(result.getId()));
                return true;
            } else if (url.contains("isfullscreen=true") && DeviceUtils.isSameHost(url, linkURL)) {
                Intent intent = new Intent(ZhiboWebActivity.this, WlwzWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("WLWZ_URL", url);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (url.startsWith("http")) {
                // A null hit result or UNKNOWN_TYPE means the navigation was not tied to a tapped
                // element, so the web view is left to load it in place.
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit == null) {
                    return false;
                }
                int hitType = hit.getType();
                if (hitType == WebView.HitTestResult.UNKNOWN_TYPE) {
                    return false;
                }
                //内容页里的外链跳转
                Intent intent = new Intent(ZhiboWebActivity.this, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", url);
                startActivity(intent);
                return true;
            }
            // Any URL not matched above (including other custom schemes) is consumed without
            // loading.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before `setContentView`, since window features cannot be requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.zhibo_detail_layout);

        mShareAPI = UMShareAPI.get(this);

        top_view = (View) findViewById(R.id.top_view);
        top_view.setBackgroundColor(Color.parseColor(themeColor));
        initStatueBarColor(R.id.top_view, themeColor, false, 0.2f);

        // Session id captured at creation; the requests below read the session again from
        // `UserManager` instead.
        strToken = UserManager.getInstance().getSessionId();
        isConnectNet = NetworkUtil.isNetworkAvailable(this);
        initView();
        initWebView();
    }

    /**
     * Parses the SDK string from `Build.VERSION`; returns 0 if it is not a number.
     */
    public static int getPhoneAndroidSDK() {
        int version = 0;
        try {
            version = Integer.valueOf(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Called from every `onResume`, so the favourite icon and `result` refresh each time the
     * screen returns to the foreground.
     */
    private void getNewsDetailMsg() {
        Map<String, Object> body = new HashMap<>();
        body.put("NewsPaperGroupIdx", "3114");
        body.put("Token", UserManager.getInstance().getSessionId() + "");
        // Uses the id of the intent's article, cast to int for the request body.
        body.put("Id", (int) mArticle.getId());
        ApiClient.getInstance(this).getApiService()
                .getArticle("https://cms.example/api/Article/GetArticle/", body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(ZhiboWebActivity.this,new ResultCallback<Article>() {
                    @Override
                    public void onSuccess(Article result) {
                        if (result == null) {

                            return;
                        } else {
                            // Stores the server copy both on the web view and in `result`; later
                            // share, favourite and comment actions read this copy.
                            mWebView.setArticle(result);
                            ZhiboWebActivity.this.result = result;
                            IsCollected = result.getIsCollected();
                            // Only the values 1 and 0 change the icon; any other value leaves the
                            // current tint unchanged.
                            if (IsCollected == 1) {
                                collect.setColorFilter(Color.parseColor(themeColor));
                            }
                            if (IsCollected == 0) {
                                collect.clearColorFilter();
                            }
                        }
                    }


                    // Failures are ignored, so `result` stays at its previous value (null on first
                    // load).
                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }

                }));

    }

    /**
     * Reads the intent extras, binds the toolbar buttons to `clickListener`, then calls `link`,
     * which needs `mWebView` to be found first.
     */
    private void initView() {
        column_name = getIntent().getStringExtra("INTENT_COLUMN_NAME");
        mArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        column_getId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0l);

        LogUtil.info("WebViewFragment", "zhibowebactivity--column_getId=" + column_getId);

        back = findViewById(R.id.back_zhibo);
        back.setOnClickListener(clickListener);

        share = findViewById(R.id.share_zhibo);
        share.setOnClickListener(clickListener);

        mWebView = findViewById(R.id.webview_zhibo);

        mComment = findViewById(R.id.comment_zhibo);
        mComment.setOnClickListener(clickListener);

        collect = findViewById(R.id.collect_zhibo);
        collect.setOnClickListener(clickListener);

        link();

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Attaches the web view to this activity; the string argument is passed through to
        // `DefineWebView` unchanged.
        mWebView.attach(this,"qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        mWebView.requestFocus();
        // Appends the session token as a query parameter; for example, "page?id=7" becomes
        // "page?id=7&Token=<session>" and "page" becomes "page?Token=<session>".
        if (linkURL.contains("?")) {
            linkURL += "&Token=" + UserManager.getInstance().getSessionId();
        } else {
            linkURL += "?Token=" + UserManager.getInstance().getSessionId();
        }
        if (isConnectNet) {
            mWebView.loadUrl(linkURL);
        } else {
            ToastUtil.makeTextToast(this, R.string.bad_net).show();
        }

        // The open is reported even when the page was not loaded for lack of network.
        ActionReporter.getInstance().reportOpen(this, linkURL, "" + mArticle.getId());
        mWebView.setDefaultWebViewClient(true);
        // Routes the default client's callbacks into `webViewClient`, so its URL dispatch and
        // page-finished steps apply.
        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {
            @Override
            public void onPageLoaded(WebView view, String url) {
                webViewClient.onPageFinished(view, url);
            }

            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                return webViewClient.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.setDefaultWebChromeClient(true);
    }

    /**
     * Copies the article's URL and share fields; `fine_Url` is the URL up to the first '?', so
     * "page?id=7" gives "page".
     */
    private void link() {
        if (mArticle != null) {
            linkURL = mArticle.getUrl();
            fine_Url = linkURL.contains("?") ? linkURL.substring(0, linkURL.indexOf("?")) : linkURL;
            shareUrl = fine_Url;
            mWebView.setArticalUrl(fine_Url);
            shareName = mArticle.getTitle();
            shareImageurl = mArticle.getImgSrc();
            shareDescription = mArticle.getDescription();
            mWebView.setArticle(mArticle);
        }
        // Repeats the query stripping so `fine_Url` is also set when no article was passed and
        // `linkURL` is still empty.
        if (linkURL.contains("?")) {
            int index = linkURL.indexOf("?");
            fine_Url = linkURL.substring(0, index);
        } else {
            fine_Url = linkURL;
        }
    }

    /**
     * One listener serves both the toolbar buttons and the share-sheet items created in
     * `showDialog`.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_zhibo:
                    // Back first steps through the web view's history and closes the screen only
                    // when there is no page left to go back to.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    break;
                case R.id.collect_zhibo:
                    if (isLogin()) {
                        // Toggles the favourite from `IsCollected`: a value of 1 sends the cancel
                        // request, and any other value sends the add request.
                        if (IsCollected == 1) {
                            postCancelCollectReq(result);
                        } else {
                            postCollectNewsReq();
                        }
                    }
                    break;
                case R.id.comment_zhibo:
                    if (isLogin()) {
                        View view = findViewById(R.id.zhibo_parent);
                        showPop(view);
                    }
                    break;
                case R.id.share_zhibo:
                    showDialog();
                    break;
                // Sends the stored comment text when it is non-empty; otherwise shows a prompt
                // toast.
                case R.id.videosend_comments:
                    if (!TextUtils.isEmpty(editContent)) {
                        postSubmitLayCommentMsg();
                    } else {
                        ToastUtil.makeTextToast(getApplicationContext(), R.string.needcentpn).show();
                    }
                    break;
                case R.id.shut_quit:
                    dialogShare.dismiss();
                    break;
                case R.id.hweixin_click:
                    dialogShare.dismiss();
                    // Each share target builds its helper from the server `result` and the
                    // token-free `fine_Url`, after closing the sheet.
                    ShareHelper sharHweixin = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHweixin.shareToWeixin();
                    break;
                case R.id.hweixin_penyou:
                    dialogShare.dismiss();
                    ShareHelper sharHweipy = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHweipy.shareToWeixinCircle();
                    break;
                case R.id.hqq_haoyou:
                    dialogShare.dismiss();
                    ShareHelper sharHqq = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHqq.shareToQQ();
                    break;
                case R.id.hkongjian_qq:
                    dialogShare.dismiss();
                    ShareHelper sharHkongjian = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHkongjian.shareToQzone();
                    break;
                case R.id.hsina_weibo:
                    dialogShare.dismiss();
                    ShareHelper sharHweibo = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHweibo.shareToSinaWeibo();
                    break;
                case R.id.hdingding:
                    dialogShare.dismiss();
                    ShareHelper sharHdingding = new ShareHelper(ZhiboWebActivity.this, result.getDescription(), result.getTitle(), fine_Url, result.getImgSrc(),
                            result.getTypeValue(),String.valueOf(result.getId()));
                    sharHdingding.shareToDingding();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Removes the favourite for the given article. On success it resets `IsCollected` and the icon
     * tint, and it toasts the server message whether or not the removal succeeded.
     */
    private void postCancelCollectReq(Article result) {

        Map<String, Object> body = new HashMap<>();
        body.put("TypeValue", result.getTypeValue());
        // Keyed by the id from the server copy, whereas the add request uses the intent article's
        // id.
        body.put("TypeIndex", result.getId());
        body.put("UserIdx", UserManager.getInstance().getUserId());
        body.put("Token", UserManager.getInstance().getSessionId());
        body.put("DeviceKey", DeviceUtils.getDeviceKey(this));

        ApiClient.getInstance(this).getApiService().postCollect("https://cms.example/api/Article/DeleteCollection", body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this,new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult result) {

                        if (result == null) {
                            return;
                        } else {
                            if (result.getResult()) {
                                IsCollected = 0;
                                collect.clearColorFilter();
                                ToastUtil.makeMessageToast(ZhiboWebActivity.this, result.getMessage()).show();
                            } else {
                                ToastUtil.makeMessageToast(ZhiboWebActivity.this, result.getMessage()).show();
                            }
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeTextToast(ZhiboWebActivity.this, R.string.err_service).show();
                    }


                }));

    }

    /**
     * Adds the favourite. Success sets `IsCollected` to 1 and tints the icon; a message toast
     * appears only when the server returns non-empty text.
     */
    private void postCollectNewsReq() {
        if (result == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("TypeValue", result.getTypeValue());
        body.put("TypeIndex", mArticle.getId());
        body.put("UserIdx", UserManager.getInstance().getUserId());
        body.put("Token", UserManager.getInstance().getSessionId());
        body.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getApiService().postCollect("https://cms.example/api/Article/PostCollection", body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this,new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult result) {
                        if (result == null) {
                            return;
                        } else {
                            if (result.getResult()) {
                                IsCollected = 1;
                                collect.setColorFilter(Color.parseColor(themeColor));
                            }
                            if (result.getMessage() != null && result.getMessage().length() > 0) {
                                ToastUtil.makeMessageToast(ZhiboWebActivity.this, result.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                        ToastUtil.makeErrorToast(ZhiboWebActivity.this, R.string.collection_failure).show();
                    }

                }));

    }

    /**
     * Posts `editContent` as a top-level comment on the article; requires `result` for its type
     * value.
     */
    private void postSubmitLayCommentMsg() {
        if (result == null) {
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("idx", mArticle.getId());
        body.put("Title", "");
        body.put("Detail", editContent);
        body.put("U_Id", (int) UserManager.getInstance().getUserId());
        body.put("Token", UserManager.getInstance().getSessionId());
        body.put("Nid", "3114");
        body.put("ArticleId", mArticle.getId());
        // Both zero values are sent for a new comment rather than a reply.
        body.put("FlowIdx", 0);
        body.put("FloorIdx", 0);
        body.put("TypeValue", result.getTypeValue() + "");
        ApiClient.getInstance(this).getApiService().postComment("https://cms.example/api/Article/Comment", body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this,new ResultCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult result) {

                        if (result != null) {
                            // The server result is a string and is compared with "true". On
                            // success the comment is reported, and a positive integral score shows
                            // a reward toast instead of the plain message.
                            if ("true".equals(result.getResult())) {
                                clickComment();
                                if (result.getIntegral() > 0) {
                                    ToastUtil.makeIntegralToast(ZhiboWebActivity.this, R.mipmap.icon_toast_fbpl, getString(R.string.post_comment), result.getIntegral()).show();
                                } else {
                                    ToastUtil.makeMessageToast(ZhiboWebActivity.this, result.getMessage()).show();
                                }
                            } else {
                                ToastUtil.makeMessageToast(ZhiboWebActivity.this, result.getMessage()).show();
                            }
                        } else {
                            ToastUtil.makeTextToast(ZhiboWebActivity.this, R.string.err_service).show();
                        }

                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                        ToastUtil.makeTextToast(ZhiboWebActivity.this, R.string.err_service).show();
                    }

                }));

    }

    /**
     * Reports the posted comment text with the page URL; relies on `result` being set, which
     * `postSubmitLayCommentMsg` has already checked.
     */
    public void clickComment() {
        ActionReporter.getInstance().reportComment(this, linkURL, editContent, "" + result.getId());
    }

    /**
     * Public entry for adding a favourite; does nothing unless the user is logged in.
     */
    public void collection() {
        if (isLogin()) {
            postCollectNewsReq();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-applies the vote configuration only for request code 101 returning result code 6.
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
        }

        // The share API and any pending file chooser both receive every result and act on the
        // codes they recognise.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if(uploadWebImage!=null) {
            uploadWebImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    //分享功能的实现
    public void showDialog() {
        if (result == null) {
            return;
        }
        ActionReporter.getInstance().reportShare(this, linkURL, "" + result.getId());
        View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogShare = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialogShare.setContentView(view, new ViewGroup.LayoutParams(width, height));
        Window window = dialogShare.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height, together with full width, places the sheet along the
        // bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogShare.onWindowAttributesChanged(wl);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.show();
        // Item listeners are wired after `show()`, and every item routes to `clickListener`, which
        // dismisses the sheet.
        ImageView close = dialogShare.findViewById(R.id.shut_quit);
        close.setOnClickListener(clickListener);

        RelativeLayout hweixin_icon = dialogShare.findViewById(R.id.hweixin_click);
        hweixin_icon.setOnClickListener(clickListener);

        RelativeLayout hweixin_penyou = dialogShare.findViewById(R.id.hweixin_penyou);
        hweixin_penyou.setOnClickListener(clickListener);

        RelativeLayout hqq_haoyou = dialogShare.findViewById(R.id.hqq_haoyou);
        hqq_haoyou.setOnClickListener(clickListener);

        RelativeLayout hkongjian_qq = dialogShare.findViewById(R.id.hkongjian_qq);
        hkongjian_qq.setOnClickListener(clickListener);

        RelativeLayout hsina_weibo = dialogShare.findViewById(R.id.hsina_weibo);
        hsina_weibo.setOnClickListener(clickListener);

        RelativeLayout hdingding = dialogShare.findViewById(R.id.hdingding);
        hdingding.setOnClickListener(clickListener);
    }


    /**
     * Opens the comment input dialog; the `parent` argument is not used in building it.
     */
    public void showPop(View parent) {
        new LoadingDialog.Builder(this)
                .setTitle(R.string.comment)
                .setSubmitListener(new LoadingDialog.CommentSubmitListener() {
                    @Override
                    public void onSubmit(String msg) {
                        // The text is stored even when the user is not logged in, but it is only
                        // sent when login holds and the text is non-empty.
                        boolean loggedIn = isLogin();
                        editContent = msg;
                        if (loggedIn) {
                            if (!TextUtils.isEmpty(editContent)) {
                                postSubmitLayCommentMsg();
                            } else {
                                ToastUtil.makeTextToast(getApplicationContext(), R.string.needcentpn).show();
                            }
                        }
                    }
                }).create(ZhiboWebActivity.this).show();
    }

    @Override
    protected void onDestroy() {
        // Tears down the web view after the base class, then reports the close using the server
        // URL, only if details were loaded.
        super.onDestroy();
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        mShareAPI.release();
        if (result != null) {
            ActionReporter.getInstance().reportClose(this, result.getUrl(), "" + result.getId());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the web view together with the activity so page media and timers stop in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
        getNewsDetailMsg();

    }


    /**
     * Request code 0 is the camera permission for a file chooser; it needs `uploadWebImage` and
     * `h5acceptType` from an earlier `startFileChooser`.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(h5acceptType.equals("video/*")){
                    uploadWebImage.startVideoCapture();
                }else{
                    uploadWebImage.startImageCapture();
                }
            }else{
                ToastUtil.makeTextToast(this, R.string.permission_camera_unusable).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Routes the web view's file-chooser callbacks of each signature into `startFileChooser`,
     * which builds a `FileChooserHelper` and records the accept type.
     */
    public class ZhiboChromeClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            startFileChooser(valueCallback, null, acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Only the first accept type is used; returning true tells the web view this client
            // will deliver the chosen files.
            startFileChooser(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;
        }

        // 按接受类型创建图片或视频选择器
        public void startFileChooser(ValueCallback<Uri> uploadFileAfterAndroid4_1, ValueCallback<Uri[]> uploadFileAfterAndroid5, String acceptType) {
            // Recorded so a later camera permission result can choose video or image capture.
            h5acceptType = acceptType;
            if(acceptType.equals("video/*")){
                uploadWebImage = new FileChooserHelper(ZhiboWebActivity.this, true);
            }else{
                uploadWebImage = new FileChooserHelper(ZhiboWebActivity.this, false);
            }
            uploadWebImage.showChooser(uploadFileAfterAndroid4_1, uploadFileAfterAndroid5);
        }

        /**
         * Older single-argument form; it passes an empty accept type, which leads to the image
         * chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadFileAfterAndroid3) {
            startFileChooser(uploadFileAfterAndroid3, null, "");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

    }
}
