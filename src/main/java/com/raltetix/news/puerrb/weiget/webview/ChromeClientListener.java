package com.raltetix.news.puerrb.weiget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.tencent.smtt.sdk.WebView;

/**
 * DefineWebView's default link handling, after the screen's own interceptors. The page talks to
 * the app through aheading:// links:
 * - bindphone, comment, praise/&lt;count&gt;, refresh: handed to the screen's
 *   WebInterceptEventListener (which also sees every link first, in onUrlLoading);
 * - NeedBindUid: the bind-phone dialog;
 * - needlogin (and http://vote/): the page's SetConfig with the login, or the login screen;
 * - setpageshare?Title=&amp;Description=&amp;ImageUrl=&amp;HttpUrl=: what openpageshare shares
 *   (the current article until the page sets it).
 * tel: links ask to call; http(s) article links (/Article/ArticleRead/) open the article screen;
 * other http(s) links load in the page; other schemes go to the app that handles them.
 */
public class ChromeClientListener {

    /** BaseWebActivity opens the login screen with this request code and answers result 6. */
    private static final int REQUEST_LOGIN = 101;

    private final Activity activity;
    private Article article;
    private WebInterceptEventListener listener;

    private String shareTitle;
    private String shareDescription;
    private String shareImageUrl;
    private String shareUrl;

    public ChromeClientListener(Activity activity) {
        this.activity = activity;
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setWebInterceptEventListener(WebInterceptEventListener listener) {
        this.listener = listener;
    }

    /** Returns true when the link is handled here, false when the web view should load it. */
    public boolean handleUrl(WebView view, String url) {
        if (url == null) {
            return false;
        }
        if (listener != null) {
            listener.onUrlLoading(view, url);
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("aheading://bindphone")) {
            if (listener != null) {
                listener.onBindPhone(view, url);
            }
            return true;
        }
        if (lower.startsWith("aheading://comment")) {
            if (listener != null) {
                listener.onCommentClick();
            }
            return true;
        }
        if (lower.startsWith("aheading://praise")) {
            if (listener != null) {
                listener.onPraise(url);
            }
            return true;
        }
        if (lower.startsWith("aheading://refresh")) {
            if (listener != null) {
                listener.onRefresh();
            }
            return true;
        }
        if (lower.startsWith("aheading://needbinduid")) {
            new BindUidDialog(activity).showDialog();
            return true;
        }
        if (lower.startsWith("aheading://needlogin") || lower.startsWith("http://vote/")) {
            needLogin();
            return true;
        }
        if (lower.startsWith("aheading://setpageshare")) {
            shareTitle = DeviceUtils.getUrlParam(url, "Title");
            shareDescription = DeviceUtils.getUrlParam(url, "Description");
            shareImageUrl = DeviceUtils.getUrlParam(url, "ImageUrl");
            shareUrl = DeviceUtils.getUrlParam(url, "HttpUrl");
            return true;
        }
        if (lower.startsWith("aheading://openpageshare")) {
            openShare(url);
            return true;
        }
        if (lower.startsWith("aheading://")) {
            return true;
        }
        if (lower.startsWith("tel:")) {
            if (activity instanceof BaseWebActivity) {
                ((BaseWebActivity) activity).toRequestCall(url);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
            }
            return true;
        }
        if (lower.startsWith("http")) {
            if (url.contains("/Article/ArticleRead/")) {
                return DeviceUtils.openArticle(activity, view, url, 0);
            }
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app on the device handles this scheme: the link does nothing
        }
        return true;
    }

    /** Logged in: the page gets SetConfig (after the token is checked); otherwise the login screen. */
    private void needLogin() {
        String sessionId = UserManager.getInstance().getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            activity.startActivityForResult(new Intent(activity, LoginActivity.class), REQUEST_LOGIN);
        } else if (activity instanceof BaseWebActivity) {
            ((BaseWebActivity) activity).needLogin();
        }
    }

    /** Shares what the page set with setpageshare, or else the current article. */
    private void openShare(String url) {
        String title = shareTitle;
        String description = shareDescription;
        String imageUrl = shareImageUrl;
        String link = shareUrl;
        int typeValue = 0;
        String id = "0";
        if (article != null) {
            if (TextUtils.isEmpty(title)) {
                title = article.getTitle();
            }
            if (TextUtils.isEmpty(description)) {
                description = article.getDescription();
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = article.getImgSrc();
            }
            if (TextUtils.isEmpty(link)) {
                link = article.getUrl();
            }
            typeValue = article.getTypeValue();
            id = String.valueOf(article.getId());
        }
        DeviceUtils.openPageShare(activity, url, description, title, link, imageUrl, typeValue, id);
    }
}
