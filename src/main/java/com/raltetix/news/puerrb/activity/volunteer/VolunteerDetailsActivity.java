/*
 * Shows one volunteer activity: a web page loaded from the launch URL, with native sign-up,
 * comment, collect and share controls around it. onCreate reads the activity id and link from the
 * intent, binds the views, loads the detail record and configures the web view, in that order.
 * Each detail response from loadVolunteerDetail rebuilds the bottom bar and sets signUpState,
 * which the sign-up click then reads. shouldOverrideUrlLoading turns custom links from the page
 * into native actions. setVoteConfig pushes the login session into pages on the launch host, and
 * onActivityResult reloads the page after login, diary or other returns.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.other.AlbumActivity;
import com.raltetix.news.puerrb.activity.shop.MyMapActivity;
import com.raltetix.news.puerrb.activity.web.WlwzWebActivity;
import com.raltetix.news.puerrb.bean.news.CollectResult;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.bean.volunteer.NewVolunteerDetailBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.image.ToolbarHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VolunteerDetailsActivity extends BaseActivity implements View.OnClickListener {

    protected static final String TAG = "HelpDetailsActivity";
    private RelativeLayout layoutAll;
    private LinearLayout collectLayout, bottomLayout, bottomLayoutTwo,commentLayout;
    private NewVolunteerDetailBean volunteerDetail = new NewVolunteerDetailBean();
    private WebView webView,secondWebView;
    /**
     * linkUrl starts as the launch URL, can be replaced by a page's setpageshare HttpUrl and is
     * the link used when sharing; the share text fields are filled by the detail response, the
     * page title or setpageshare.
     */
    private String linkUrl,telUrl,shareTitle,shareDescription,shareImageUrl;
    private int volunteerId;
    private TextView commentTextView,signUpButton,signUpButtonTwo;
    private ImageView shareButton,collectButton;
    /**
     * Sent as TypeValue in the collect, uncollect and comment requests and passed to ShareHelper.
     */
    private int collectTypeValue = 23;
    private UMShareAPI shareApi = null;
    private AheadNews2Application application;
    /**
     * No code in this class assigns commentId, so it keeps its default 0.
     */
    private int commentId;
    private RelativeLayout commentContainer,commentContainerTwo,releaseDiaryLayout;
    private ArrayList<String> albumImages = new ArrayList<String>();
    private FileChooserHelper fileChooser;
    private SmartRefreshLayout refreshLayout;
    /**
     * Kept from the last file-chooser request so the permission result can choose between camera
     * and gallery.
     */
    private String acceptType;
    private LinearLayout noContentLayout;
    /**
     * 0 until a detail response arrives; 1 means the button publishes a diary, 2 means review is
     * pending and 3 means the user can claim. A response whose branch does not set it leaves the
     * earlier value in place.
     */
    private int signUpState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_help_details);
        shareApi = UMShareAPI.get(VolunteerDetailsActivity.this);
        application = (AheadNews2Application) this.getApplication();
        initStatueBarColor(R.id.top_view, "#00000000", false);

        layoutAll = (RelativeLayout) findViewById(R.id.layout_All);
        // A missing extra gives id 0, which the server is then asked for.
        volunteerId = getIntent().getIntExtra("VolunteerId", 0);
        linkUrl = getIntent().getStringExtra("mLinkUrl");
        // initView must run first: it assigns webView and refreshLayout, which initWebView and the
        // detail callback use.
        initView();// 初始化页面
        initData();
        initWebView();
        registerListener();// 注册监听器
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched again on every resume, so state changed on other screens, such as
        // a claim or a diary, shows up on return. On first launch this is a second request after
        // the one in initData.
        webView.onResume();
        loadVolunteerDetail();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is cleared, detached and destroyed here so that it does not outlive the
        // activity; the share API is then released.
        webView.clearFormData();
        webView.clearView();
        webView.removeAllViews();
        webView.setVisibility(View.GONE);
        webView.destroy();
        shareApi.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Calls the page's own MediaPause function before pausing the view, so the page can stop
        // its media; pages without that function do not react.
        webView.loadUrl("javascript:MediaPause()");
        webView.onPause();
    }

    /**
     * 加载预约详情
     */
    private void initData() {
        volunteerId = getIntent().getIntExtra("VolunteerId", 0);
        // The text form of an int is never empty, so this call runs for every id, including the
        // default 0.
        if (!TextUtils.isEmpty(volunteerId+"")) {
            loadVolunteerDetail();
        }
    }

    @SuppressLint({"ResourceAsColor", "WrongViewCast"})
    private void initView() {
        noContentLayout = (LinearLayout) findViewById(R.id.no_content);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        commentTextView = (TextView) findViewById(R.id.tv_comment);
        commentTextView.setOnClickListener(this);
        signUpButton = (TextView) findViewById(R.id.tv_sign_up);
        signUpButton.setOnClickListener(this);
        signUpButton.setBackgroundColor(Color.parseColor(themeColor));
        signUpButtonTwo = (TextView) findViewById(R.id.tv_sign_up_two);
        signUpButtonTwo.setBackgroundColor(Color.parseColor(themeColor));
        releaseDiaryLayout = (RelativeLayout) findViewById(R.id.rl_release_diary);
        releaseDiaryLayout.setOnClickListener(this);
        bottomLayoutTwo = (LinearLayout) findViewById(R.id.linear_bottom_two);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        commentContainer = (RelativeLayout) findViewById(R.id.rl_comment);
        commentContainerTwo = (RelativeLayout) findViewById(R.id.rl_comment_two);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // The back button first steps back through the page's history and only closes the activity
        // when no history is left, as onBackPressed does.
        ToolbarHelper.addBackButton(this, layoutAll, R.mipmap.yanbianback, DensityUtil.dip2px(this, 30), DensityUtil.dip2px(this, 30), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    webView.onPause();
                    finish();
                }
            }
        });
        shareButton = (ImageView) findViewById(R.id.share_btn);
        collectButton = (ImageView) findViewById(R.id.collect_btn);
        // Share and collect icons are pinned to the right edge, and collect sits 56 units further
        // left so the two do not overlap.
        StatusBarUtil.setViewMargins(this, shareButton, 0, 15, 15, 0, RelativeLayout.ALIGN_PARENT_RIGHT);
        collectLayout = (LinearLayout) findViewById(R.id.linear_collect);
        StatusBarUtil.setViewMargins(this, collectLayout, 0, 15, 56, 0, RelativeLayout.ALIGN_PARENT_RIGHT);
        webView = (WebView) findViewById(R.id.web_news);
        // Pull-to-refresh is wired here because refreshLayout was bound just above.
        refresh();
    }


    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);// 设置是否使用DOM存储API
        settings.setJavaScriptEnabled(true);//-----------------支持js
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//---------支持通过JS打开新窗口
        settings.setUseWideViewPort(true);// 设置是否使用宽视窗模式
        settings.setPluginState(WebSettings.PluginState.ON);//---------设置支持插件
        settings.setSupportZoom(true);//---------------------------设置可以支持缩放
        settings.setBuiltInZoomControls(true);//--------------------设置出现缩放工具
        settings.setUseWideViewPort(true);//设置此属性，可以使网页适应”手机屏幕“
        settings.setLoadWithOverviewMode(true);
        String userAgent = settings.getUserAgentString();
        // Appends fixed tokens to the user agent, which the loaded pages can read to detect this
        // client and its supported features.
        settings.setUserAgentString(DeviceUtils.processUserAgent(userAgent) + "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        webView.loadUrl(linkUrl);
        // Downloads are handed to any app that can view the URL; if none exists, the exception is
        // caught and nothing happens.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                Uri uri = Uri.parse(s);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            private String loadImagesPrefix = "aheading://loadimages/";
            private String showImagePrefix = "aheading://ShowImage/";

            // Each finished page gets the session again, since a new document loses what SetConfig
            // set earlier.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setVoteConfig();
            }

            // Branches are tried in order and the first match wins. Branches that do not return
            // fall through to the final return true, so the web view never loads those URLs
            // itself. Only the last else returns false and lets the view handle other schemes.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {
                    if (url.toLowerCase().startsWith(loadImagesPrefix)) {// 图片预览
                        String[] images = url.substring(loadImagesPrefix.length(), url.length()).split(",");
                        albumImages.clear();
                        for (int i = 0; i < images.length; i++)
                            albumImages.add(images[i]);
                    } else if (url.startsWith(showImagePrefix)) {// 图片预览
                        int index = Integer.parseInt(url.substring(showImagePrefix.length(), url.length()));
                        Intent i = new Intent(VolunteerDetailsActivity.this, AlbumActivity.class);
                        i.putExtra("EXTRA_ALBUM_INDEX", index);
                        i.putStringArrayListExtra("EXTRA_ALBUM_DATA", albumImages);
                        startActivity(i);
                    } else if (url.contains("aheading://NeedBindUid")) {
                        new BindUidDialog(VolunteerDetailsActivity.this).show();
                        return true;
                    } else if (url.startsWith("http://vote/")) {
                        if (ReLogin()) {
                            setVoteConfig();
                        }
                    } else if (url.contains("isfullscreen=true") && isStartHost(url)) {// 民调
                        Intent intent = new Intent(VolunteerDetailsActivity.this, WlwzWebActivity.class);
                        Bundle b = new Bundle();
                        b.putString("WLWZ_URL", url);
                        intent.putExtras(b);
                        startActivity(intent);
                        return true;
                    } else if (url.startsWith("aheading://StartUp/DLD")) {// 启动大连东
                        Intent intent = new Intent(VolunteerDetailsActivity.this, VolunteerDetailsActivity.class);
                        intent.putExtra("mLinkUrl", "http://appstore.daliandong.cn/appdownload/zjclue?mobileType=1&appType=3");
                        startActivity(intent);
                        try {
                            Intent intent2 = new Intent();
                            intent2.setData(Uri.parse("tianque://linkage"));
                            startActivity(intent2);
                        } catch (Exception e) {
                        }
                    } else if (url.toLowerCase().startsWith("aheading://setpageshare")) {
                        String queryString = "";
                        if (url.contains("?"))
                            queryString = url.substring(url.indexOf("?") + 1, url.length());
                        LogUtil.log("setpageshare", queryString);
                        shareTitle = DeviceUtils.getQueryParam(queryString, "Title");
                        shareDescription = DeviceUtils.getQueryParam(queryString, "Description");
                        shareImageUrl = DeviceUtils.getQueryParam(queryString, "ImageUrl");
                        linkUrl = DeviceUtils.getQueryParam(queryString, "HttpUrl");
                        LogUtil.log("setpageshare", shareTitle + "----" + shareDescription + "----" + shareImageUrl + "----" + linkUrl);
                        return true;
                    } else if (url.equals("http://www.newsapp.example/")) {// 不能跳转
                        return true;
                    } else if (url.toLowerCase().contains("aheading://needlogin") || url.toLowerCase().contains("http://vote/")) {
                        setVoteConfig();
                    } else if (url.toLowerCase().startsWith("tel:")) {
                        // The number is kept in telUrl, because both the permission callback and
                        // onRequestPermissionsResult dial it later through toCall.
                        telUrl = url;
                        PermissionHelper.requestPermission(VolunteerDetailsActivity.this, REQUEST_PERMISSION_CALLPHONE,
                                new PermissionHelper.PermissionCallback() {
                                    @Override public void onGranted() { toCall(); }
                                }, Manifest.permission.CALL_PHONE);
                        return true;
                    } else if (url.toLowerCase().startsWith("aheading://www.newsapp.example/map")) {
                        String queryString = "";
                        if (url.contains("?"))
                            queryString = url.substring(url.indexOf("?") + 1, url.length());
                        // GPS_X is passed as longitude and GPS_Y as latitude; parseDouble throws
                        // if either value is not a number.
                        String GPS_X = DeviceUtils.getQueryParam(queryString, "GPS_X");
                        String GPS_Y = DeviceUtils.getQueryParam(queryString, "GPS_Y");
                        Intent intent = new Intent(VolunteerDetailsActivity.this, MyMapActivity.class);
                        intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(GPS_X));
                        intent.putExtra("INTENT_LATITUDE", Double.parseDouble(GPS_Y));
                        startActivity(intent);
                        return true;
                    } else if (url.contains("GetApplyPersonNoteDetail")) {//跳转到留言详情
                        Intent intent = new Intent(VolunteerDetailsActivity.this, HeartDetailsActivity.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        startActivity(intent);
                    }else if (url.startsWith("http")) {
                        // The hit test tells taps on page elements apart from navigations with no
                        // known target, such as redirects. Those load in place, article links go
                        // to the shared article opener, other hosts stay in this view, and
                        // same-host links open a new copy of this activity.
                        WebView.HitTestResult mHitResult = view.getHitTestResult();
                        int mHitResultType = mHitResult.getType();
                        if (mHitResult == null || mHitResultType == WebView.HitTestResult.UNKNOWN_TYPE) {
                            view.loadUrl(url);
                        } else if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                            return DeviceUtils.openArticleLink(VolunteerDetailsActivity.this, view, url, 0);
                        } else if (!isStartHost(url)) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(VolunteerDetailsActivity.this, VolunteerDetailsActivity.class);
                            intent.putExtra("mLinkUrl", url);
                            startActivity(intent);
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void openChooser(ValueCallback<Uri> filePathCallback, ValueCallback<Uri[]> filePathCallbackLegacy,
                                    String acceptType) {
                VolunteerDetailsActivity.this.acceptType = acceptType;
                if (acceptType.equals("video/*")) {
                    fileChooser = new FileChooserHelper(VolunteerDetailsActivity.this, true);
                } else {
                    fileChooser = new FileChooserHelper(VolunteerDetailsActivity.this, false);
                }
                fileChooser.open(filePathCallback, filePathCallbackLegacy);
            }
            public void openChooser(ValueCallback<Uri> filePathCallback) {
                openChooser(filePathCallback, null, "");
            }
            @Override
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                openChooser(filePathCallback, null, acceptType);
            }
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only the first accept type the page declares is used.
                openChooser(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
                return true;
            }
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title fills shareTitle only when nothing set it before, so detail or
                // setpageshare values win.
                if(shareTitle == null || shareTitle.length() == 0)
                    shareTitle = title;
            }
        });
    }

    private void registerListener() {
        // Converting the int to a string and back gives the same value, so PinLunID receives
        // commentId unchanged, which is 0 here.
        application.PinLunID = Integer.parseInt(String.valueOf(commentId));
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin())
                    showImageDialog();
            }
        });
        sharedia();
        collectLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Reads the collect flag of the latest detail response. The callbacks below flip
                // it, so repeated taps alternate between collect and uncollect.
                if (volunteerDetail.getData().isIsCollect()) {
                    cancelCollection(volunteerDetail);
                } else {
                    collection();
                }
            }
        });
    }

    private void setVoteConfig() {
        // Credentials go only to pages on the same host as the launch URL; links to other hosts
        // navigated in this view never receive them.
        if (!isStartHost(webView.getUrl())) {
            return;
        }
        String userName = UserManager.getInstance().getUserName();
        String sessionId = UserManager.getInstance().getSessionId();
        String deviceKey = DeviceUtils.getDeviceKey(this);
        // Every value is escaped and wrapped in double quotes. For a null value, escapeJs returns
        // the word null, so the page gets the string "null", not a JavaScript null.
        webView.loadUrl("javascript:SetConfig(\"" + escapeJs(userName) + "\",\"" + escapeJs(sessionId) + "\",\"" + escapeJs(deviceKey) + "\")");
    }

    private boolean isStartHost(String pageUrl) {
        return DeviceUtils.isSameHost(pageUrl, getIntent().getStringExtra("mLinkUrl"));
    }

    /**
     * 转义 JS 字符串中的反斜杠和双引号
     */
    private static String escapeJs(String value) {
        // A null value becomes the text null, which the caller then quotes.
        if (value == null) {
            return "null";
        }
        // Backslashes must be doubled before quotes are escaped. Otherwise the backslash added for
        // a quote would be doubled too: a\"b becomes a\\"b, then a\\\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * 发表评论对话框
     */
    private void showImageDialog() {
        // Login is checked again on submit, because the dialog can be opened from tv_comment
        // without a login check.
        new LoadingDialog.Builder(this).setHint(R.string.comment).setCommentSubmitListener(new LoadingDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                if (isLogin()) {
                    commentText = content;
                    // The text goes through the commentText field, which submitComment reads; an
                    // empty string only shows a toast.
                    if (commentText != null && commentText.length() > 0) {
                        submitComment();
                    } else {
                        ToastUtil.showToast(getApplicationContext(), R.string.needcentpn).show();
                    }
                }
            }
        }).create(this).show();
    }

    /**
     * 收藏信息
     */
    protected void collection() {
        if (isLogin()) {
            CollectTask();
        }
    }

    /**
     * 取消收藏的接口
     */
    private void cancelCollection(NewVolunteerDetailBean data) {
        // Same fields as CollectTask, with the item id taken from the last detail response.
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("TypeValue", collectTypeValue);
        params.put("TypeIndex", String.valueOf(volunteerDetail.getData().getIdx()));
        params.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getService().postForm("https://cmsweb.newsapp.example/api/Article/DeleteCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult data) {
                        // On success the local flag and icon change, so the next tap collects
                        // again; the server message is shown either way. Errors have no handler,
                        // so a failed request leaves the state unchanged.
                        if (data != null) {
                            if (data.getResult()) {
                                volunteerDetail.getData().setIsCollect(false);
                                collectButton.setImageResource(R.mipmap.helpcollection);
                                ToastUtil.showMessage(VolunteerDetailsActivity.this, data.getMessage()).show();
                            } else {
                                ToastUtil.showMessage(VolunteerDetailsActivity.this, data.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable error, boolean isNetworkError) throws Exception {
                    }
                }));
    }

    /**
     * Written by the comment dialog just before submitComment runs, and read only there.
     */
    String commentText;

    /**
     * 提交评论接口
     */
    private void submitComment() {
        Map<String, Object> params = new HashMap<>();
        params.put("Title", volunteerDetail.getData().getTitle());
        params.put("Detail", commentText);
        params.put("U_Id", (int) UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "3114");
        params.put("ArticleId", String.valueOf(volunteerDetail.getData().getIdx()));
        params.put("FlowIdx", "0");
        params.put("FloorIdx", "0");
        params.put("TypeValue", String.valueOf(collectTypeValue));
        params.put("idx", String.valueOf(volunteerDetail.getData().getIdx()));
        // The comment is posted with the detail's title and id, and that same id is sent both as
        // ArticleId and as idx.
        ApiClient.getInstance(this).getService().postComment("https://cmsweb.newsapp.example/api/Article/Comment", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<NewsCommentResult>() {
                    @Override
                    public void onSuccess(NewsCommentResult data) {
                        if (data != null) {
                            // The server returns its result as text, so only the exact string true
                            // counts as success. The page is then reloaded to show the new
                            // comment.
                            if ("true".equals(data.getResult())) {
                                webView.reload();
                                ToastUtil.showMessage(VolunteerDetailsActivity.this, data.getMessage()).show();
                                hintKeyBoard();
                            } else {
                                ToastUtil.showMessage(VolunteerDetailsActivity.this, data.getMessage()).show();
                            }
                        } else {
                            ToastUtil.showToast(VolunteerDetailsActivity.this, R.string.err_service).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable error, boolean isNetworkError) throws Exception {
                        ToastUtil.showError(VolunteerDetailsActivity.this, R.string.err_service).show();
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        // releaseDiaryLayout is registered with this listener but has no case here, so a tap on it
        // does nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_comment:  // 点击评论
                showImageDialog();
                break;
            case R.id.tv_sign_up:// 立即报名
                // Only states 3 and 1 start a screen; in state 2, while review is pending, and
                // before any response, the tap does nothing. The diary is opened for result 334,
                // and a 335 result reloads the page.
                if (isLogin()) {
                    if (signUpState == 3) {//立即报名
                        Intent intent = new Intent(this, ImmediatelyClaimActivity.class);
                        intent.putExtra("VolunteerActivityId", volunteerId);
                        startActivity(intent);
                    } else if (signUpState == 1) {//发布日记
                        Intent intent = new Intent(this, DiaryOfActivity.class);
                        intent.putExtra("VolunteerActivityId", volunteerId);
                        startActivityForResult(intent, 334);
                    }
                }
                break;
        }
    }

    /**
     * 加载预约详情
     */
    private void loadVolunteerDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("VolunteerActivityId", volunteerId);
        // The session token is sent with the id, so the flags that drive the bottom bar depend on
        // who is logged in.
        ApiClient.getInstance(this).getService().getVolunteerDetail("https://cmsapi.newsapp.example/api/VolunteerActivity/GetVolunteerActivityDetail", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<NewVolunteerDetailBean>() {
                    @Override
                    public void onSuccess(NewVolunteerDetailBean data) {
                        // The refresh indicator is closed on success and on error, with a 100 ms
                        // delay.
                        refreshLayout.finishRefresh(100);
                        if (data != null) {
                            // Decision table: not claimable and audited shows the diary button
                            // (1); not claimable and not audited shows only the comment bar.
                            // Claimable and logged in gives in review (2), diary (1) or claim (3).
                            // Claimable and not logged in changes nothing, so the layout and
                            // signUpState from before remain.
                            if (!data.getData().isIsCanClaim()) {
                                if (data.getData().isIsHasAudited()) {
                                    commentLayout.setVisibility(View.INVISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                    releaseDiaryLayout.setVisibility(View.GONE);
                                    signUpButton.setVisibility(View.VISIBLE);
                                    signUpButton.setText(R.string.release_diary);
                                    signUpButton.setTextColor(Color.parseColor("#ffffff"));
                                    signUpButton.setBackgroundColor(Color.parseColor(themeColor));
                                    signUpState = 1;
                                } else {
                                    commentLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.INVISIBLE);
                                    signUpButton.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                if (data.getData().isIsLogin()) { // TODO 登录状态 已登录
                                    if (data.getData().isIsHasAuditing()) { //TODO 状态是审核中
                                        signUpButton.setVisibility(View.VISIBLE);
                                        releaseDiaryLayout.setVisibility(View.GONE);
                                        signUpButton.setText(R.string.in_review);
                                        signUpButton.setTextColor(0xff999999);
                                        signUpButton.setBackgroundResource(R.color.color_efefef);
                                        signUpState = 2;
                                    } else if (data.getData().isIsHasAudited()) { //TODO 状态是已审核通过
                                        commentLayout.setVisibility(View.INVISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        releaseDiaryLayout.setVisibility(View.GONE);
                                        signUpButton.setVisibility(View.VISIBLE);
                                        signUpButton.setTextColor(Color.parseColor("#ffffff"));
                                        signUpButton.setBackgroundColor(Color.parseColor(themeColor));
                                        signUpButton.setText(R.string.release_diary);
                                        signUpState = 1;
                                    } else { //TODO 状态是initial
                                        commentLayout.setVisibility(View.INVISIBLE);
                                        bottomLayout.setVisibility(View.VISIBLE);
                                        releaseDiaryLayout.setVisibility(View.GONE);
                                        signUpButton.setVisibility(View.VISIBLE);
                                        signUpButton.setTextColor(Color.parseColor("#ffffff"));
                                        signUpButton.setBackgroundColor(Color.parseColor(themeColor));
                                        signUpButton.setText(R.string.new_claim_immediately);
                                        signUpState = 3;
                                    }
                                }
                            }
                            // Replaces the initial empty bean, so the collect toggle and share use
                            // the latest record from here on.
                            volunteerDetail = data;
                            if ((volunteerDetail.getData().isIsCollect())) {
                                collectButton.setImageResource(R.mipmap.collection_start);
                            } else {
                                collectButton.setImageResource(R.mipmap.helpcollection);
                            }
                            // Every response resets the share fields, so values a page set through
                            // setpageshare or its title last only until the next resume or
                            // refresh.
                            shareTitle = data.getData().getTitle();
                            shareDescription = data.getData().getDetail();
                            shareImageUrl = data.getData().getTopImageSrc();
                            // An id of 0 in the data counts as not found and shows the empty view,
                            // the same as a null response.
                            if (data.getData().getIdx() == 0) {// 无数据时显示空页面
                                noContentLayout.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                commentLayout.setVisibility(View.GONE);
                                bottomLayoutTwo.setVisibility(View.GONE);
                                shareButton.setVisibility(View.GONE);
                                collectButton.setVisibility(View.GONE);
                                collectLayout.setVisibility(View.GONE);
                            }
                        } else {
                            noContentLayout.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            commentLayout.setVisibility(View.GONE);
                            bottomLayoutTwo.setVisibility(View.GONE);
                            shareButton.setVisibility(View.GONE);
                            collectButton.setVisibility(View.GONE);
                            collectLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(Throwable error, boolean isNetworkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }

                }));
    }

    /**
     * 接收拍照返回值
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the login request from ReLogin. After a successful login the session is pushed to
        // the page again and the page is reloaded.
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
            webView.reload();
        }
        if (requestCode == 123456 && resultCode == 123) {
            webView.reload();
        }
        // 334 is the diary request from the sign-up button; a 335 result reloads the page so the
        // new diary appears.
        if (resultCode == 335 && requestCode == 334) {
            webView.reload();
        }
        // Every result is also passed on to the share SDK and to the file chooser, which pick out
        // their own requests.
        shareApi.onActivityResult(requestCode, resultCode, data);
        if (fileChooser != null) {
            fileChooser.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.onPause();
            finish();
        }
    }

    /**
     * A non-empty session counts as logged in. Otherwise the login screen opens for request 101
     * with a slide-up animation, and false tells the caller to wait for onActivityResult.
     */
    private boolean ReLogin() {
        if (UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0) {
            return true;
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }

    /**
     * Request code for the phone permission, used both by the tel: branch and by
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION_CALLPHONE = 123;


    //TODO　获取权限后的处理
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (acceptType.equals("video/*"))
                    fileChooser.openCamera();
                else
                    fileChooser.openGallery();
            } else {
                ToastUtil.showToast(this, R.string.permission_camera_unusable).show();
            }
        } else if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCall();
            } else {
                ToastUtil.showToast(this, R.string.permission_call_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        // One pull reloads the page and fetches the detail again; the detail callback ends the
        // animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                webView.reload();
                loadVolunteerDetail();
            }
        });
    }

    /**
     * 分享
     */
    public void sharedia() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent();
            }
        });
    }

    /**
     * 电话按钮点击
     */
    public void toCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // telUrl keeps the full tel: URL from the page; this runs only after CALL_PHONE was
        // granted.
        intent.setData(Uri.parse(telUrl));
        startActivity(intent);
    }

    /**
     * 分享内容
     */
    private void shareContent() {
        LogUtil.log("share",shareDescription + "--" + shareTitle + "--" + linkUrl + "--" + shareImageUrl + "--" + collectTypeValue + "--" +volunteerDetail.getData().getIdx() );
        // Uses the share fields as they are now, filled by the detail, the page title or
        // setpageshare, and the id from the latest detail.
        ShareHelper shareHelper = new ShareHelper(this, shareDescription, shareTitle, linkUrl, shareImageUrl, collectTypeValue,String.valueOf(volunteerDetail.getData().getIdx()));
        showShareDialog(shareHelper);
    }

    /**
     * 收藏接口
     */
    private void CollectTask() {
        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("TypeValue", collectTypeValue);
        params.put("TypeIndex", String.valueOf(volunteerDetail.getData().getIdx()));
        params.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        // Posts the same fields as cancelCollection. Only a true result changes the icon and flag;
        // a false result and errors are silent.
        ApiClient.getInstance(this).getService().postForm("https://cmsweb.newsapp.example/api/Article/PostCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult data) {
                        if (data != null) {
                            if (data.getResult()) {
                                collectButton.setImageResource(R.mipmap.collection_start);
                                volunteerDetail.getData().setIsCollect(true);
                                ToastUtil.showToast(VolunteerDetailsActivity.this, R.string.collection_success).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable error, boolean isNetworkError) throws Exception {
                    }
                }));
    }
}
