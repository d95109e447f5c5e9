/*
 * Shows one news article in an embedded web view, with a native toolbar for praising, commenting,
 * collecting, sharing and changing the font size. onCreate reads the article passed in the intent,
 * themes the bars from its media type, loads the page with the session token appended and attaches
 * the click handlers. onResume then fetches the server's copy of the article, which replaces
 * mArticle and drives the praise icon, the collect tint and both count badges. Praise, comment,
 * collect and uncollect each post to the article API on an IO thread and update the toolbar on the
 * main thread. The page and the native side also call each other through JavaScript, for font
 * zoom, media pause, praise and opening the comment list.
 */
package com.raltetix.news.puerrb.activity.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.CollectResult;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.bean.news.PraiseJsonResult;
import com.raltetix.news.puerrb.image.ActionReporter;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.BadgeView;
import com.raltetix.news.puerrb.weiget.SlideSelectView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptEventListener;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebNewsHasCommentActivity extends BaseWebActivity {


    protected static final String TAG = "WebNewsHasCommentActivity";
    private RelativeLayout webviewBar;
    private ImageView mBack, mShare, mCollect, mFont;
    private WebInterceptEventListener mWebInterceptEventListener;
    /**
     * Share and report address of the page. initData may give it the recommend suffix, but
     * initView then replaces it with the page address cut before its first "?", so sharing uses
     * the address without a query.
     */
    private String articalUrl;
    private String articalImageurl, articalName, articalDescription,  TypeValue, strSession, mediaType;
    private SlideSelectView slideSelectView;
    private String[] textStrings;
    /**
     * Article the toolbar state is read from. initData points it at the intent's article, and each
     * successful detail fetch replaces it with the server copy.
     */
    private Article mArticle = new Article();
    /**
     * Article deserialized from the intent extra. After initData, mArticle refers to this same
     * object until the first detail fetch replaces mArticle.
     */
    private Article _Article = new Article() ;
    private Dialog dialogShare;
    /**
     * Praise total shown on the badge. It is set from the server on each detail fetch and
     * increased locally when the page reports a praise.
     */
    private int zambiaCount;
    /**
     * Article id from the intent, narrowed to int, used for the detail request, the view report
     * and the application-wide comment id.
     */
    private int id;

    /**
     * Set to true once the user has praised this article, from the server flag or a page callback;
     * while true, a tap on the praise icon only shows a toast. Nothing in this class sets it back
     * to false.
     */
    private boolean ishasclick = false;;
    private ImageView webview_zan;;
    private ImageView list_webcomment;
    private TextView sendMsg;
    String mContent; // 评论内容

    private LinearLayout tool_layout;
    private long mColumnId;
    private String mColumnName;
    private FileChooserHelper uploadWebImage;
    private String h5acceptType;
    private WebView newWebview;
    private BadgeView badgeComment;
    private BadgeView badgeZan;
    private UMShareAPI mShareAPI = null;
    /**
     * Page address to load: it starts as the intent extra, is replaced in initView by the article
     * address when an article was passed, then gets the Token parameter in initWebView.
     */
    private String linkURL = "";
    /**
     * Connectivity is sampled once in onCreate; if the device is offline then, initWebView shows a
     * toast instead of loading the page.
     */
    private boolean isConnectNet;
    private long m_intentTime = 0L;

    private ArrayList<String> albumPics = new ArrayList<String>();

    private String newurl2 = "";
    /**
     * Column name that, when it equals the intent's column name, makes initData add the recommend
     * and user parameters to the report address.
     */
    private String C_NAME = "推荐tuijian";

    /**
     * Request 101 with result 6 is the return from voting, which needs vote config and a reload;
     * request 123456 with result 123 only reloads. Every result is also passed on to the share SDK
     * and, when one exists, the web file chooser, including results already handled above.
     */
    @Override
    public void onActivityResult(final int arg0, final int arg1, final Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        if (arg0 == 101 && arg1 == 6) { //投票返回需要刷新
            setVoteConfig();
            mWebView.reload();
        }

        if (arg0 == 123456 && arg1 == 123) {
            mWebView.reload();
        }

        // mShareAPI is set in onCreate, before any result can arrive here.
        mShareAPI.onActivityResult(arg0, arg1, arg2);

        if (uploadWebImage != null) {
            uploadWebImage.onActivityResult(arg0, arg1, arg2);
        }

    }


    /**
     * The system back key closes the screen at once, unlike the toolbar back button, which first
     * steps back through the web view history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Order matters: initData fills _Article and mediaType, which initView reads for theming and
     * the page address; initView finds mWebView, which initWebView configures and loads;
     * registerListener then attaches handlers to the views found in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_web_newhascomment);
        // The share SDK handle is taken first because onActivityResult and onDestroy call it
        // without a null check.
        mShareAPI = UMShareAPI.get(this);

        isConnectNet = NetworkUtil.isConnected(this);
        // Fallback address only; initView overwrites it whenever an article came with the intent.
        linkURL = getIntent().getStringExtra("linkURL");
        initData();
        initView();
        initWebView();
        registerListener();


    }


    /**
     * Fetches the article by id and rebuilds the toolbar state from the response. With refresh
     * true (from onResume) the page is left as it is; with false (after a praise or a comment) the
     * web view reloads so the page shows the new counts.
     */
    private void getNewsDetailMsg(final boolean refresh){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewsPaperGroupIdx", "3114");
        // Concatenation turns a missing session id into the text "null" rather than null.
        params.put("Token", UserManager.getUserInfo().getSessionId()+"");
        params.put("Id", id);
        ApiClient.getInstance(this).getApiService().getArticle("https://cms.news.example/api/Article/GetArticle/", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<Article>(this, new ResultCallback<Article>() {
                    @Override
                    public void onSuccess(Article res) {
                        // A null response changes nothing, so the previous toolbar state stays.
                        if (res != null) {
                            if(!refresh){
                                mWebView.reload();
                            }

                            // Checked before mArticle is replaced, so it tests the address of the
                            // article shown so far, not the response's; the response's address is
                            // loaded only when the old one is empty.
                            if(mArticle.getUrl() == null || TextUtils.isEmpty(mArticle.getUrl())){
                                mWebView.loadUrl(res.getUrl());
                            }

                            mArticle = res;

                            // Concatenation with an empty string turns the type into text, which
                            // the praise, collect and comment requests send.
                            TypeValue = mArticle.getTypeValue()+"";

                            mWebView.setArticle(mArticle);

                            // When the article is not praised, the icon is white for media type
                            // "3", matching the dark layout from initView, and gray otherwise.
                            if (1 == mArticle.getIsPraised()) {
                                ishasclick = true;
                                webview_zan.setImageResource(R.mipmap.icon_comment_zan_red);
                            } else {
                                if ("3".equals(mediaType)){
                                    webview_zan.setImageResource(R.mipmap.icon_comment_zan_white);
                                }else{
                                    webview_zan.setImageResource(R.mipmap.icon_comment_zan_gray);
                                }
                            }
                            String collectedMessage = "getIsCollected----------->"+ mArticle.getIsCollected();
                            // A collected article gets a yellow tint. Otherwise the tint goes back
                            // to white for the dark layout or is cleared for the light one, as in
                            // initView.
                            if (1 == mArticle.getIsCollected()) {
                                mCollect.setColorFilter(Color.parseColor("#ffd800"));
                            } else {
                                if ("3".equals(mediaType)){
                                    mCollect.setColorFilter(ContextCompat.getColor(WebNewsHasCommentActivity.this,R.color.color_ffffff));
                                }else{
                                    mCollect.clearColorFilter();
                                }

                            }

                            if (ishasclick && res.getZambiaCount()>0) {
                                ishasclick = true;
                                webview_zan.setImageResource(R.mipmap.icon_comment_zan_red);
                            }
                            // The server count overwrites any local increments made by onPraise.
                            zambiaCount = res.getZambiaCount();
                            setZanCount(zambiaCount);
                            // The comment badge is created once and reused on later fetches.
                            if (null == badgeComment) {
                                badgeComment = new BadgeView(WebNewsHasCommentActivity.this, list_webcomment);
                            }
                            badgeComment.setTextSize(10);
                            badgeComment.setBadgePosition(2);
                            badgeComment.show();

                            // A zero count hides the badge; any other count is shown as text, e.g.
                            // 12 shows "12".
                            if (mArticle.getCommentCount() == 0) {
                                badgeComment.setVisibility(View.GONE);
                            } else {
                                badgeComment.setText(res.getCommentCount()+"");
                            }
                            // Share fields take the server's title, description and image,
                            // replacing the values copied from the intent.
                            articalName = res.getTitle();
                            articalDescription = res.getDescription();
                            articalImageurl = res.getImgSrc();

                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    /**
     * Called from the page's comment callback. It requires login and passes the article's id, type
     * and address to the comment list.
     */
    private void gotoNewsCommentList() {
        if (isLogin()) {
            Intent i = new Intent(this, ListCommentActivity.class);

            // The id is converted to int through its text form.
            i.putExtra("Id", Integer.parseInt(String.valueOf( mArticle.getId())));
            LogUtil.log("WebNewsHasCommentActivity", "gotoNewsCommentList--mArticle.getId()" + mArticle.getId());
            i.putExtra("TypeValue_key", TypeValue);
            i.putExtra("url", mArticle.getUrl());
            startActivity(i);
        }
    }

    /**
     * Copies the intent's article into the fields the other setup steps read, then reports the
     * view. An exception stops the copying at that step and is caught here, so the fields after it
     * keep their defaults.
     */
    private void initData() {
        try {
            strSession = UserManager.getUserInfo().getSessionId();
            mColumnName = getIntent().getStringExtra("INTENT_COLUMN_NAME");
            mColumnId = getIntent().getLongExtra("INTENT_COLUMN_ID", 0L);
            _Article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
            TypeValue = _Article.getTypeValue()+"";
            // Media type "3" selects the dark layout everywhere in this class.
            mediaType = _Article.getMediaType()+"";
            id = (int) _Article.getId();
            mArticle = _Article;
            articalName = _Article.getTitle();
            articalDescription = _Article.getDescription();
            articalImageurl = _Article.getImgSrc();
            // The report address is extended only for the matching column and a logged-in user
            // whose id is not -1. For example, "a.html?x=1" becomes
            // "a.html?x=1&isFromRecommend=1&UserIdx=42" for user 42.
            if (C_NAME.equals(mColumnName) && UserManager.getUserInfo() != null && UserManager.getUserInfo().getUserId() != -1) {
                articalUrl = _Article.getUrl() + "&isFromRecommend=1" + "&UserIdx=" + UserManager.getUserInfo().getUserId();
            }else{
                articalUrl = _Article.getUrl();
            }

            // This report is the only use of the extended address, because initView replaces
            // articalUrl afterwards.
            ActionReporter.getInstance().reportView(this, articalUrl, id+ "");
        } catch (Exception e) {
        }

    }

    /**
     * Page address as passed in, from which initView derives the query-free share address.
     */
    private String fine_Url = "";

    @SuppressLint("ResourceAsColor")
    private void initView() {
        // When an article was passed, its address replaces the intent's linkURL.
        if (_Article != null)
            linkURL = _Article.getUrl() + "";

        fine_Url = linkURL;

        webviewBar = (RelativeLayout) this.findViewById(R.id.webview_bar);
        if (fine_Url.contains("?")) {
            int queryStart = fine_Url.indexOf("?");
            articalUrl = fine_Url.substring(0, queryStart);
        } else {
            articalUrl = fine_Url;
        }
        if (fine_Url.contains("com")) {
            int comIndex = fine_Url.indexOf("com");
            newurl2 = fine_Url.substring(comIndex, fine_Url.length());
        }

        tool_layout = (LinearLayout) this.findViewById(R.id.tool_rllayout);
        View line1 = (View) this.findViewById(R.id.line1);
        sendMsg = (TextView) this.findViewById(R.id.shuoliangju);
        RelativeLayout headLayout = (RelativeLayout) this.findViewById(R.id.relateve_head);
        mBack = (ImageView) this.findViewById(R.id.web_news_return);
        mShare = (ImageView) this.findViewById(R.id.share_btn);
        mCollect = (ImageView) this.findViewById(R.id.collect_btn);
        mFont = (ImageView) this.findViewById(R.id.font_btn);
        webview_zan = (ImageView) this.findViewById(R.id.webviewfor_zan);
        list_webcomment = (ImageView) this.findViewById(R.id.listview_webcomment);
        mWebView = (DefineWebView) this.findViewById(R.id.web_news);

        // Media type "3" gets a black toolbar, header and status bar with white icons and text.
        // Every other type gets the white layout, with the divider line shown, gray text and a
        // white status bar color.
        if ("3".equals(mediaType)){
            tool_layout.setBackgroundColor(ContextCompat.getColor(this,R.color.color_000000));
            line1.setVisibility(View.GONE);
            webviewBar.setBackgroundColor(ContextCompat.getColor(this,R.color.color_000000));
            headLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color_000000));
            sendMsg.setTextColor(ContextCompat.getColor(this,R.color.color_ffffff));
            webview_zan.setImageResource(R.mipmap.icon_comment_zan_white);
            mBack.setColorFilter(ContextCompat.getColor(this,R.color.color_ffffff));
            mShare.setColorFilter(ContextCompat.getColor(this,R.color.color_ffffff));
            mFont.setColorFilter(ContextCompat.getColor(this,R.color.color_ffffff));
            mCollect.setColorFilter(ContextCompat.getColor(this,R.color.color_ffffff));
            list_webcomment.setColorFilter(ContextCompat.getColor(this,R.color.color_ffffff));
            sendMsg.setBackgroundResource(R.drawable.bg_black);
            initStatueBarColor(R.id.relateve_head,"#000000",false);
        }else {
            tool_layout.setBackgroundColor(ContextCompat.getColor(this,R.color.color_ffffff));
            line1.setVisibility(View.VISIBLE);
            webviewBar.setBackgroundColor(ContextCompat.getColor(this,R.color.color_ffffff));
            headLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.color_ffffff));
            sendMsg.setTextColor(Color.parseColor("#999999"));
            webview_zan.setImageResource(R.mipmap.icon_comment_zan_gray);
            sendMsg.setBackgroundResource(R.drawable.bg_gray);
            initStatueBarColor(R.id.relateve_head,"#ffffff",true,Float.valueOf("0.2"));
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {

        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //api19 4.4以上才能调试js
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Stays empty when there is no user or session, so the page still gets a Token parameter,
        // just with no value.
        String sessionId = "";

        if (UserManager.getUserInfo() != null && UserManager.getUserInfo().getSessionId() != null){
            sessionId = UserManager.getUserInfo().getSessionId();
        }


        mWebView.attach(this, "qianchen Aheading ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");

        // Token joins an existing query with "&" or starts one with "?", e.g. "a.html?id=5"
        // becomes "a.html?id=5&Token=abc" and "a.html" becomes "a.html?Token=abc".
        if (linkURL.contains("?")){
            linkURL+="&Token="+sessionId;
        }else{
            linkURL+="?Token="+sessionId;
        }


        if (isConnectNet) {
            mWebView.loadUrl(linkURL);
        }else{
            ToastUtil.makeText(this, R.string.bad_net).show();
        }
        mWebView.setDefaultWebViewClient(true);
        // These callbacks are raised from the page and run native code for comments, refresh and
        // praise.
        mWebView.setWebInterceptEventListener(new WebInterceptEventListener() {


            @Override
            public void onOpenComment() { //js 跳转到原生评论页面
                gotoNewsCommentList();
            }

            // Reloads only for logged-in users, setting vote config again first.
            @Override
            public void onRefresh() {
                if (isLogin()){
                    setVoteConfig();
                    mWebView.reload();
                }


            }

            @Override
            public void onPraise(String params) { //JS点赞回调


                if (!isLogin()){ //未登录不点赞
                    return;
                }

                // Lowercasing leaves digits unchanged. The praise amount is whatever follows the
                // last "/", e.g. "Praise/3" adds 3. With no slash or a non-number the amount stays
                // 0, yet the icon still turns red and ishasclick is set.
                params = params.toLowerCase();

                int index = params.lastIndexOf("/");
                int zanNum = 0;
                if (index!=-1) {
                    try {
                        zanNum = Integer.parseInt(params.substring(index + 1));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                //点赞后的赞变成红色
                webview_zan.setImageResource(R.mipmap.icon_comment_zan_red);
                ishasclick = true;
                webview_zan.startAnimation(AnimationUtils.loadAnimation(WebNewsHasCommentActivity.this, R.anim.trans_click_a_like_web));
                // Local increment that lasts until the next detail fetch replaces the count with
                // the server's.
                zambiaCount =  zambiaCount + zanNum;
                setZanCount(zambiaCount);
            }
        });

        // Page hooks: shouldInterceptUrl returns false for every address.
        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {


            @Override
            public boolean shouldInterceptUrl(WebView paramWebView, String paramString) {
                return false;
            }

            @Override
            public void onPageLoaded(WebView paramWebView, String paramString) {
                setVoteConfig();
                if (paramString.startsWith("http://vote/")) {
                    if (isLogin()){
                        setVoteConfig();
                    }
                }
                //设置字体大小初始化
                mWebView.loadUrl("javascript:fontZoom("+ UserManager.getSettings().getmFont() +")");
                //停止一切多媒体的播放
                mWebView.loadUrl("javascript:stopAllMediaplay()");

                //隐藏h5底部的广告栏
                paramWebView.loadUrl("JavaScript:function setTop(){document.querySelector('.ad-footer').style.display=\"none\";}setTop();");

            }
        });
    }


    private void registerListener() {
        // Stores the article id in the application-wide PinLunID field.
        application.PinLunID = Integer.parseInt(String.valueOf( id));

        sendMsg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isLogin()){
                    showImageDialog();
                }


            }

        });

        // Unlike gotoNewsCommentList, this opens the list without a login check and without the
        // article address extra.
        list_webcomment.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Intent intent1 = new Intent(WebNewsHasCommentActivity.this, ListCommentActivity.class);

                intent1.putExtra("Id", Integer.parseInt(String.valueOf(mArticle.getId())));
                intent1.putExtra("TypeValue_key", TypeValue);
                startActivity(intent1);

            }

        });

        // For logged-in users, a tap after a praise (ishasclick) only shows a toast; otherwise it
        // sends the praise request.
        webview_zan.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (isLogin()){
                    if (ishasclick) {
                        ToastUtil.makeText(WebNewsHasCommentActivity.this, R.string.have_given_thumbs_up).show();
                    } else {
                        postPraiseReq();
                    }
                }

            }
        });

        // Steps back through the page history first; only when no history is left does it pause
        // the web view and close.
        mBack.setOnClickListener( new SingleClickListener() {

            @Override
            public void onSingleClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    mWebView.onPause();
                    finish();
                }
            }
        });

        // sharedia attaches the share button handler.
        sharedia();

        // Toggles from the current flag: a collected article gets the cancel request, any other
        // gets collection(), which checks login first.
        mCollect.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (1 == mArticle.getIsCollected()) {
                    postCancelCollectReq(mArticle);
                } else {
                    collection();
                }
            }
        });

        mFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTextSize();
            }
        });

    }


    /**
     * Creates the praise badge once. A count above zero is shown; zero or a negative count hides
     * it, e.g. 0 hides the badge and 5 shows "5".
     */
    private void setZanCount( int zanCount){
        if (null == badgeZan) {
            badgeZan = new BadgeView(this, webview_zan);
        }
        badgeZan.setText(zanCount + "");
        badgeZan.setTextSize(10);
        badgeZan.setBadgePosition(2);
        badgeZan.show();
        if (zanCount > 0) {
            badgeZan.setVisibility(View.VISIBLE);
        } else {
            badgeZan.setVisibility(View.GONE);
        }
    }

    private void isSelected(boolean isSelected, TextView text) {
        Drawable drawable;
        if (isSelected) {
            drawable = getResources().getDrawable(R.mipmap.pinglun_img_new_white);
        } else {
            drawable = getResources().getDrawable(R.mipmap.pinglun_img_new);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        text.setCompoundDrawables(null, null, drawable, null);
    }


    /**
     * The dialog's submit checks login again and needs non-empty text. The text goes into mContent
     * because postSubmitCommentReq reads it from there.
     */
    private void showImageDialog() {
        new LoadingDialog.Builder(this).setTitle(R.string.comment)
                .setOnSubmitListener(new LoadingDialog.CommentSubmitListener() {

                    @Override
                    public void onSubmit(String msg) {
                        if (isLogin()){

                            mContent = msg;

                            if (mContent != null && mContent.length() > 0) {
                                postSubmitCommentReq();
                            } else {
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, WebNewsHasCommentActivity.this.getResources().getText(R.string.needcentpn) + "").show();
                            }
                        }

                    }
                }).create(this).show();
    }


    /**
     * Login gate before the collect request.
     */
    protected void collection() {
        if (isLogin()){
            postCollectNewsReq();
        }
    }



    /**
     * 接口: 帖子点赞(限定用户,帖子类型).
     */
    private void postPraiseReq() {
        // Sends the article type and id with the user, token, device key and group index.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("TypeValue", TypeValue);
        params.put("TypeIndex", mArticle.getId());
        params.put("UserIdx", UserManager.getUserInfo().getUserId());
        params.put("Token", UserManager.getUserInfo().getSessionId());
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        params.put("NewspaperGroupIdx", "3114");
        ApiClient.getInstance(this).getApiService().postArticleZambia("https://cms.news.example/api/Article/PostArticleZambia", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PraiseJsonResult>(this, new ResultCallback<PraiseJsonResult>() {
                    @Override
                    public void onSuccess(PraiseJsonResult res) {
                        // A response with a null or empty message is dropped without any toast;
                        // only a true Result counts as success.
                        if (null != res && null != res.getMessage() && res.getMessage().length() > 0) {
                            if (res.Result) {
                                ActionReporter.getInstance().reportPraise(WebNewsHasCommentActivity.this, mArticle.getUrl(), mArticle.getId() + "");

                                // Points above zero show the points toast with the news-highlights
                                // label; otherwise the server's message is shown.
                                if (res.getIntegral() > 0) {
                                    ToastUtil.makeIntegralText(WebNewsHasCommentActivity.this, R.mipmap.icon_toast_xwdz, getString(R.string.news_highlights), res.getIntegral()).show();
                                } else {
                                    ToastUtil.makeText(WebNewsHasCommentActivity.this, res.Message).show();
                                }

                                // The detail fetch with refresh false reloads the page in its
                                // callback. For media types other than "3", the page is also
                                // reloaded right away.
                                getNewsDetailMsg(false);
                                if (!"3".equals(mediaType)) {
                                    mWebView.reload();
                                }
                            } else {
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, res.Message).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }


    /**
     * 接口:对帖子发表评论.
     */
    private void postSubmitCommentReq() {
        // Falls back to type "4" when TypeValue was never set, e.g. when initData stopped before
        // reaching it.
        String typeValue = TypeValue;
        if (typeValue == null) {
            typeValue = String.valueOf(4);
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Title", mArticle.getTitle());
        params.put("Detail", mContent);
        params.put("U_Id", UserManager.getUserInfo().getUserId());
        params.put("Token", UserManager.getUserInfo().getSessionId());
        params.put("Nid", "3114");
        params.put("ArticleId",mArticle .getId());
        params.put("FlowIdx", "0");
        params.put("FloorIdx", "0");
        params.put("TypeValue", typeValue);
        params.put("idx", mArticle.getId());
        ApiClient.getInstance(this).getApiService().postComment("https://cms.news.example/api/Article/Comment", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<NewsCommentResult>(this, new ResultCallback<NewsCommentResult>() {

                    @Override
                    public void onSuccess(NewsCommentResult res) {
                        if (res != null) {
                            // Success is the text "true" in the result field. A null response and
                            // a request error both show the same service error toast.
                            if ("true".equals(res.getResult())) {
                                ActionReporter.getInstance().reportComment(WebNewsHasCommentActivity.this, mArticle.getUrl(), mContent, mArticle.getId() + "");

                                // Points above zero show the points toast with the post-comment
                                // label; otherwise the server's message is shown.
                                if (res.getIntegral() > 0) {
                                    ToastUtil.makeIntegralText(WebNewsHasCommentActivity.this, R.mipmap.icon_toast_fbpl, getString(R.string.post_comment), res.getIntegral()).show();
                                } else {
                                    ToastUtil.makeText(WebNewsHasCommentActivity.this, res.getMessage()).show();
                                }
                                // Fetching again with refresh false updates the comment badge and
                                // reloads the page.
                                getNewsDetailMsg(false);
                            } else {
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, res.getMessage()).show();
                            }
                        } else {
                            ToastUtil.makeText(WebNewsHasCommentActivity.this, R.string.err_service).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeText(WebNewsHasCommentActivity.this, R.string.err_service).show();
                    }
                }));
    }


    /**
     * 帖子收藏接口
     */
    private void postCollectNewsReq() {
        // Same parameters as the praise request, but without the group index.
        Map<String, Object> params = new HashMap<>();
        params.put("TypeValue", TypeValue);
        params.put("TypeIndex", mArticle.getId());
        params.put("UserIdx", UserManager.getUserInfo().getUserId());
        params.put("Token", UserManager.getUserInfo().getSessionId());
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getApiService().postCollection("https://cms.news.example/api/Article/PostCollection", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CollectResult>(this, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult res) {
                        // Success tints the icon yellow and sets the flag to 1, so the next tap on
                        // the collect button sends the cancel request instead. A null or empty
                        // message drops the response.
                        if (null != res && null != res.getMessage() && res.getMessage().length() > 0) {
                            if (res.getResult()) {
                                mCollect.setColorFilter(Color.parseColor("#ffd800"));
                                mArticle.setIsCollected(1);
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, R.string.collection_success).show();
                            } else {
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, res.getMessage()).show();
                            }
                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeText(WebNewsHasCommentActivity.this, R.string.collection_failure).show();
                    }

                }));
    }


    /**
     * 取消帖子收藏接口
     */
    private void postCancelCollectReq(final Article article) {
        // The type is read from the given article, not from the TypeValue field; the same service
        // method is called with the delete address.
        Map<String, Object> params = new HashMap<>();
        params.put("TypeValue", article.getTypeValue());
        params.put("TypeIndex", article.getId());
        params.put("UserIdx", UserManager.getUserInfo().getUserId());
        params.put("Token", UserManager.getUserInfo().getSessionId());
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getApiService().postCollection("https://cms.news.example/api/Article/DeleteCollection", params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CollectResult>(this, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult res) {
                        if (null != res) {
                            if (res.getResult()) {
                                // Clearing the flag makes the next tap collect again; the tint
                                // goes back to the theme color used in initView.
                                mArticle.setIsCollected(0);
                                if ("3".equals(mediaType)){
                                    mCollect.setColorFilter(ContextCompat.getColor(WebNewsHasCommentActivity.this,R.color.color_ffffff));
                                }else{
                                    mCollect.clearColorFilter();
                                }

                                ToastUtil.makeText(WebNewsHasCommentActivity.this, res.getMessage()).show();
                            } else {
                                ToastUtil.makeText(WebNewsHasCommentActivity.this, res.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }


                }));
    }


    /**
     * Opens a slider dialog for the page font scale, placed at full width and wrapped height.
     */
    private void updateTextSize() {
        View dialogLayout = getLayoutInflater().inflate(R.layout.setingphoto_textsizescroll, null);
        final Dialog mDialog = new Dialog(this, R.style.MyDialog);
        final Window window = mDialog.getWindow();
        mDialog.setContentView(dialogLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(wl);
        mDialog.setCanceledOnTouchOutside(true);

        mDialog.show();

        textStrings = getResources().getStringArray(R.array.typeface_size);

        slideSelectView = (SlideSelectView) dialogLayout.findViewById(R.id.slideSelectView);

        // Maps the stored scale to a slider position: "0.8" to 0, "1" to 1, "1.2" to 2, "1.4" to
        // 3, "1.6" to 4; any other value falls back to 1.
        int textSize = 0;
        if (UserManager.getSettings().getmFont().equals("0.8")) {
            textSize = 0;
        } else if (UserManager.getSettings().getmFont().equals("1")){
            textSize = 1;
        }else if (UserManager.getSettings().getmFont().equals("1.2")) {
            textSize = 2;
        } else if (UserManager.getSettings().getmFont().equals("1.4")) {
            textSize = 3;
        } else if (UserManager.getSettings().getmFont().equals("1.6")) {
            textSize = 4;
        } else {
            textSize = 1;
        }

        slideSelectView.setCurrentPosition(textSize);

        ImageView btn_pre = (ImageView) dialogLayout.findViewById(R.id.btn_pre);
        ImageView btn_next = (ImageView) dialogLayout.findViewById(R.id.btn_next);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideSelectView.selectPrevious();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideSelectView.selectNext();
            }
        });

        // The view with id cancel acts as the close button; the chosen size is already applied and
        // saved whenever the slider moves.
        Button confirm = (Button) dialogLayout.findViewById(R.id.cancel);

        slideSelectView.setString(textStrings);

        // Each selection applies the scale to the page at once and stores it, so onPageLoaded
        // applies it again on later loads. Positions outside 0 to 4 change nothing.
        slideSelectView.setOnSelectListener(new SlideSelectView.OnSelectListener() {
            @Override
            public void onItemSelected(int position) {
                if (position == 0) {
                    mWebView.loadUrl("javascript:fontZoom(0.8)");
                    UserManager.getSettings().setmFont("0.8");

                } else if (position == 1) {
                    mWebView.loadUrl("javascript:fontZoom(1)");
                    UserManager.getSettings().setmFont("1");

                } else if (position == 2) {
                    mWebView.loadUrl("javascript:fontZoom(1.2)");
                    UserManager.getSettings().setmFont("1.2");

                } else if (position == 3) {
                    mWebView.loadUrl("javascript:fontZoom(1.4)");
                    UserManager.getSettings().setmFont("1.4");

                } else if (position == 4) {
                    mWebView.loadUrl("javascript:fontZoom(1.6)");
                    UserManager.getSettings().setmFont("1.6");
                }

            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }


    public void setWebInterceptEventListener(
            WebInterceptEventListener listener) {
        mWebInterceptEventListener = listener;
    }

    /**
     * Encodes as PNG, for which Android ignores the quality value 60. With needRecycle the bitmap
     * is recycled after encoding, so callers must not use it afterwards.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 60, output);
        if (needRecycle) {
            bmp.recycle();
        }

        // The bytes are copied out before closing; closing a ByteArrayOutputStream has no effect
        // on them.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Reports the share, then builds the share content from the fields refreshed by the detail
     * fetch. The address is articalUrl, the page address without its query.
     */
    public void sharedia() {
        mShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View paramView) {
                ActionReporter.getInstance().reportShare(WebNewsHasCommentActivity.this, articalUrl, mArticle.getId() + "");
                ShareHelper share = new ShareHelper(WebNewsHasCommentActivity.this, articalDescription, articalName, articalUrl, articalImageurl, mArticle.getTypeValue(), mArticle.getId()+"");
                showShareDialog(share);
            }
        });

    }


    /**
     * Each return to the screen fetches the article again with refresh true, so the toolbar
     * updates without the page reloading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getNewsDetailMsg(true);
    }


    /**
     * Pauses page media through the page's MediaPause function before pausing the web view itself.
     */
    protected void onPause() {
        super.onPause();
        mWebView.loadUrl("javascript:MediaPause()");
        mWebView.onPause();

        LogUtil.log("hhhhhhhhhhhhhhhh", "onpause");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes and destroys the web view, then releases the share SDK. The close report still
        // reads mArticle, which is not tied to the view.
        tool_layout.removeView(mWebView);
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.destroy();
        mShareAPI.release();


        ActionReporter.getInstance().reportClose(this, mArticle.getUrl(), mArticle.getId()+"");
    }


    /**
     * Request code 0 is the camera permission answer for the file chooser; an empty or denied
     * result shows a toast. Other codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {//用户权限回调
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //表示用户授权照相权限
                if (h5acceptType.equals("video/*")) {
                    uploadWebImage.openVideoCapture();
                }else{
                    uploadWebImage.openImageCapture();
                }

            } else {
                //表示用户拒绝了照相权限
                ToastUtil.makeText(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }
}
