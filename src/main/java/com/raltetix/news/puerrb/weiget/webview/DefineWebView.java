/*
 * Wraps the com.tencent.smtt.sdk WebView as one shared, lazily created view that attach() binds to
 * an activity and a user-agent suffix before use. Link clicks pass through defaultWebViewClient:
 * the registered intercept beans first, then the PageLoadListener, then a ChromeClientListener
 * given an Article made from the stored article fields or from the page title and first http URL.
 * Network images stay blocked until a page finishes, when scripts are injected.
 * defaultChromeClient records titles, forwards file-chooser requests and opens pop-up windows in
 * DefaultWeb.
 */
package com.raltetix.news.puerrb.weiget.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefineWebView extends WebView {

    protected static final String TAG = "DefineWebView";

    /**
     * Gets page-finished callbacks and a veto over link clicks; null means neither happens.
     */
    private PageLoadListener webViewClientListener = null;
    /**
     * Gets file-chooser requests from defaultChromeClient; while null, those requests reach no
     * one.
     */
    private FileChooserListener chromeClientListener = null;
    private ArrayList<String> pendingUrls = new ArrayList<>();

    private String pageTitle;
    private String articleName;
    private String articleDescription;
    private String articleImageUrl;
    private String articleUrl;
    private int articleId = 0;
    private int typeValue = 0;
    private Article article;
    /**
     * Suffix appended to the filtered default user agent; empty means no suffix.
     */
    private String userAgent = "";
    /**
     * First URL starting with "http" given to either loadUrl overload; set only while empty, so
     * later loads do not replace it.
     */
    private String loadedUrl = "";

    /**
     * Built from the application context, so any activity work needs attach() first.
     */
    private static DefineWebView instance;
    private ChromeClientListener urlHandler;
    private Activity activity;
    private WebInterceptEventListener interceptListener;
    private Boolean backPressed = false;
    /**
     * Last bean passed to setWebInterceptBean; every bean is also kept in interceptors.
     */
    private WebInterceptBean interceptBean;
    private Dialog dialog;
    /**
     * Checked in insertion order on each link click; emptied by attach() and by the single-Context
     * constructor.
     */
    private List<WebInterceptBean> interceptors = new ArrayList<>();
    /**
     * Null until applySettings runs, which only the single-Context constructor and attach() do.
     */
    private WebSettings webSettings;

    /**
     * The null check and creation share the class lock, so concurrent first calls build one view;
     * the view gets the application context, not an activity.
     */
    public static DefineWebView getInstance() {
        synchronized (DefineWebView.class) {
            if (instance == null) {
                instance = new DefineWebView(AheadNews2Application.getInstance());
            }
        }
        return instance;
    }


    /**
     * Always false, so callers that check canGoBack before going back never step back through
     * history.
     */
    @Override
    public boolean canGoBack() {
        return false;
    }

    /**
     * Returns "" rather than null when no title has been received yet.
     */
    public String getWebUrlTitle() {
        if (TextUtils.isEmpty(pageTitle)) {
            return "";
        }
        return pageTitle;
    }

    @Override
    public void goBack() {
        backPressed = true;
        super.goBack();

    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && TextUtils.isEmpty(loadedUrl))
                this.loadedUrl = url;
        }
    }

    /**
     * This and the next three setters ignore null or empty input, so a value set earlier survives.
     */
    public void setArticalDescription(String articalDescription) {
        if (!TextUtils.isEmpty(articalDescription)) {
            this.articleDescription = articalDescription;
        }
    }

    public void setArticalImageurl(String articalImageurl) {
        if (!TextUtils.isEmpty(articalImageurl)) {
            this.articleImageUrl = articalImageurl;
        }
    }

    public void setArticalName(String articalName) {
        if (!TextUtils.isEmpty(articalName)) {
            this.articleName = articalName;
        }
    }

    public void setArticalUrl(String articalUrl) {
        if (!TextUtils.isEmpty(articalUrl)) {
            this.articleUrl = articalUrl;
        }
    }

    /**
     * article must be non-null. The same object is kept and may later have its title and URL
     * overwritten in shouldOverrideUrlLoading.
     */
    public void setArticle(Article article) {
        this.article = article;
        if (!TextUtils.isEmpty(article.getTitle())) {
            this.articleName = article.getTitle();
        }
        if (!TextUtils.isEmpty(article.getDescription())) {
            this.articleDescription = article.getDescription();
        }
        if (!TextUtils.isEmpty(article.getImgSrc())) {
            this.articleImageUrl = article.getImgSrc();
        }
        if (!TextUtils.isEmpty(article.getUrl())) {
            this.articleUrl = article.getUrl();
        }


    }

    /**
     * false leaves the current chrome client in place.
     */
    public void setDefaultWebChromeClient(Boolean aBoolean) {
        if (aBoolean) {
            super.setWebChromeClient(defaultChromeClient);
        }

    }

    public void setDefaultWebViewClient(Boolean aBoolean) {
        if (aBoolean) {
            super.setWebViewClient(defaultWebViewClient);
        }
    }

    /**
     * Stores the article id only and skips super, so the View's own id is never changed through
     * this method.
     */
    @Override
    public void setId(int value) {
        this.articleId = value;
    }

    public void setTypeValue(int value) {
        this.typeValue = value;
    }

    /**
     * With settings present, the suffix goes on the filtered current user agent; before
     * applySettings it is only stored.
     */
    public void setUserAgentStr(String agentStr) {
        userAgent = agentStr;
        if (!TextUtils.isEmpty(agentStr)) {
            if (this.webSettings != null) {
                String agent = DeviceUtils.filterUserAgent(webSettings.getUserAgentString());
                this.webSettings.setUserAgentString(agent + agentStr);
            }

        }
    }

    /**
     * Null falls back to defaultChromeClient rather than clearing the client.
     */
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        if (client == null) {
            super.setWebChromeClient(defaultChromeClient);
        } else {
            super.setWebChromeClient(client);
        }

    }

    public void setWebChromeClientAddListener(FileChooserListener iface) {
        chromeClientListener = iface;
    }

    /**
     * Duplicates are allowed; each added bean stays active until attach() clears the list.
     */
    public void setWebInterceptBean(WebInterceptBean interceptBean) {
        this.interceptBean = interceptBean;
        interceptors.add(interceptBean);
    }

    public void setWebInterceptEventListener(WebInterceptEventListener interceptListener) {
        this.interceptListener = interceptListener;
    }

    /**
     * Null falls back to defaultWebViewClient rather than clearing the client.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client == null){
            super.setWebViewClient(defaultWebViewClient);
        }
        else {
            super.setWebViewClient(client);
        }
    }

    public void setWebViewClientAddListener(PageLoadListener iface) {
        webViewClientListener = iface;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        super.loadUrl(url, additionalHttpHeaders);
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http") && TextUtils.isEmpty(loadedUrl))
                this.loadedUrl = url;
        }
    }
    /**
     * Drops the old ChromeClientListener so the next click builds one with this activity, removes
     * all intercept beans and reapplies settings. Article fields, pageTitle and loadedUrl are
     * kept.
     */
    public void attach(Activity activity, String userAgent){
        this.activity = activity;
        this.urlHandler = null;
        this.interceptors.clear();
        this.userAgent = userAgent;
        applySettings(userAgent);
    }

    /**
     * Used whenever setWebViewClient gets null or setDefaultWebViewClient gets true.
     */
    WebViewClient defaultWebViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Drops the hardware layer that applySettings set, once loading is done.
            setLayerType(View.LAYER_TYPE_NONE, null);
            // Lifts the image block set in applySettings so images load after the page.
            webSettings.setBlockNetworkImage(false);
            if (!webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }
            // Scripts run before the listener hears of the load.
            injectScripts(view, url);
            if (webViewClientListener != null) {

                webViewClientListener.onPageLoaded(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            String loadUrl = view.getUrl() + "--" + url;
            LogUtil.log("webView", loadUrl);

            // The first bean whose intercept returns true consumes the click; later beans and
            // handlers are skipped.
            for (int i = 0; i < interceptors.size(); i++){
                if (interceptors.get(i).getIntercept().shouldIntercept(view,url))
                    return true;
            }


            if (webViewClientListener != null) {
                if (webViewClientListener.shouldInterceptUrl(view, url)) {
                    return true;
                }
            }

            // Created at the first link click after attach(), with the activity it was given.
            if (urlHandler == null) {
                urlHandler = new ChromeClientListener(activity);
            }

            if (article == null) {
                article = new Article();
                article.setTitle(pageTitle);
                article.setUrl(loadedUrl);
                article.setId(articleId);
                article.setTypeValue(typeValue);

            }

            // If either title or URL is empty, both are replaced from the page, even when only one
            // was missing.
            if ((TextUtils.isEmpty(article.getUrl()) || TextUtils.isEmpty(article.getTitle()))) {
                article.setTitle(pageTitle);
                article.setUrl(loadedUrl);
            }


            urlHandler.setArticle(article);

            if (interceptListener != null)
               urlHandler.setWebInterceptEventListener(interceptListener);

            // The handler's result decides whether the view loads the URL itself.
            return urlHandler.handleUrl(view, url);
        }
    };


    /**
     * Sets the shared settings object that onPageFinished and setUserAgentStr rely on.
     */
    private void applySettings(String userAgent) {
        // Hardware layer while loading; onPageFinished switches it off.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebView.setWebContentsDebuggingEnabled(false);
        webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setAppCacheEnabled(false);
        if (!TextUtils.isEmpty(userAgent)) {
            String agent = DeviceUtils.filterUserAgent(webSettings.getUserAgentString());
            this.webSettings.setUserAgentString(agent + userAgent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= 21) {
                // compatibility mode: mixed images and media load, mixed scripts do not
                webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }
        // Network images wait until onPageFinished lifts this block.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptEnabled(true); //可用JS
        webSettings.setPluginsEnabled(true); //可用插件

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);//滚动条风格，滚动条覆盖在网页上。

        this.webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);


        // 处理下载事件的内部实现事件
        this.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Hands the download URL to any app that can view it, using the activity stored
                // when the download starts; with no such app nothing happens.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }
            }
        });
    }


    /**
     * Runs applySettings with the empty default user agent, so no suffix is added here.
     */
    public DefineWebView(Context context) {
        super(context);
        interceptors.clear();
        applySettings(userAgent);

    }

    /**
     * These constructors skip applySettings, leaving webSettings null until attach().
     */
    public DefineWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DefineWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefineWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javaScriptInterfaces, privateBrowsing);
    }

    public DefineWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    /**
     * Calls setVoteConfig when the host is a BaseWebActivity, then runs three javascript: URLs:
     * fontZoom with the user's font setting, stopAllMediaplay, and a function hiding the first
     * '.ad-footer' element. None starts with "http", so loadedUrl is untouched.
     */
    private void injectScripts(WebView view, String url) {
        if (activity != null) {
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).setVoteConfig();
            }
        }
        view.loadUrl("javascript:fontZoom(" + UserManager.getInstance().getmFont() + ")");
        view.loadUrl("javascript:stopAllMediaplay()");
        view.loadUrl("JavaScript:function setTop(){document.querySelector('.ad-footer').style.display=\"none\";}setTop();");


    }


    WebChromeClient defaultChromeClient = new WebChromeClient() {

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Only the first accept type is passed on; returning true tells the engine the app
            // will answer the callback.
            notifyFileChooser(null, filePathCallback, fileChooserParams.getAcceptTypes()[0]);
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
            // Older engines' path, which gives a single-Uri callback and no multi-Uri one.
            notifyFileChooser(filePathCallback, null, acceptType);
        }

        @SuppressWarnings("unused")
        public void notifyFileChooser(ValueCallback<Uri> filePathCallback) {
            notifyFileChooser(filePathCallback, null, "");
        }

        // Exactly one of the two callbacks is non-null, depending on which path called it.
        public void notifyFileChooser(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback, String accept) {
            if (chromeClientListener != null) {
                chromeClientListener.onFileChooser(uriCallback, urisCallback, accept);
            }
        }


        @Override

        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

            // A bare view that only catches the new window's first navigation; it is never shown.
            WebView newWebView = new WebView(view.getContext());

            newWebView.setWebViewClient(new WebViewClient() {

                @Override

                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Opens the URL in DefaultWeb; if the current page is already DefaultWeb it is
                    // finished, so these pages replace rather than stack.
                    Intent intent = new Intent(activity, DefaultWeb.class);

                    intent.putExtra("INTENT_LINK_URL", url);

                    activity.startActivity(intent);
                    if (activity instanceof DefaultWeb) {
                        activity.finish();
                    }

                    return true;
                }

            });


            // The transport passes the new view back to the engine, and sending the message
            // completes the window creation.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();

            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Read by getWebUrlTitle and used as the title fallback when a click builds or refills
            // the Article.
            pageTitle = title;

        }

    };

    /**
     * shouldInterceptUrl is asked after the intercept beans and before the ChromeClientListener;
     * onPageLoaded comes after the injected scripts.
     */
    public interface PageLoadListener {
        /**
         * On page loaded.
         *
         * @param webView the web view
         * @param url     the url
         */
        void onPageLoaded(WebView webView, String url);

        /**
         * Should intercept url boolean.
         *
         * @param webView the web view
         * @param url     the url
         * @return the boolean
         */
        boolean shouldInterceptUrl(WebView webView, String url);
    }

    /**
     * Implementations must answer whichever callback is non-null, or the page's chooser gets no
     * result.
     */
    public interface FileChooserListener {
        /**
         * On file chooser.
         *
         * @param uriCallback  the single-file callback
         * @param urisCallback the multi-file callback
         * @param acceptType   the accepted type
         */
        public void onFileChooser(final ValueCallback<Uri> uriCallback, final ValueCallback<Uri[]> urisCallback, final String acceptType);
    }
}
