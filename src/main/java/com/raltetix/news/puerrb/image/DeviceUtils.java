package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.raltetix.news.puerrb.bean.news.Article;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Locale;
import java.util.UUID;

/**
 * The device's ids for requests, URL and user-agent helpers for the web screens, opening an
 * article link or the share panel from a page, and the recording length label.
 */
public class DeviceUtils {

    /** The article screen, named by class name so this helper builds before the screens do. */
    private static final String ARTICLE_SCREEN = "com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity";
    private static final String ARTICLE_PATH = "/Article/ArticleRead/";

    /** The device id a page gets from SetConfig. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : getDeviceKey(context);
    }

    public static String getUid(Context context) {
        return getDeviceId(context);
    }

    /** The DeviceKey request value: made once on this device and kept. */
    public static String getDeviceKey(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        String key = preferences.getString("DEVICE_KEY", "");
        if (key.length() == 0) {
            key = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("DEVICE_KEY", key).commit();
        }
        return key;
    }

    /** The DeviceToken request value: the push client id once the push service has given one. */
    public static String getDeviceToken(Context context) {
        return context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("DEVICE_TOKEN", "");
    }

    /** The value of a parameter in a URL or a query string, decoded; "" when it is absent. */
    /** True when both urls are given and name the same host, ignoring case. */
    public static boolean isSameHost(String url, String otherUrl) {
        if (url == null || otherUrl == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(otherUrl).getHost());
    }

    public static String getUrlParam(String url, String name) {
        if (url == null) {
            return "";
        }
        String query = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return "";
    }

    public static String getQueryParam(String url, String name) {
        return getUrlParam(url, name);
    }

    public static String getParam(String url, String name) {
        return getUrlParam(url, name);
    }

    /** The web view's user agent, ready for the app's own words to be put after it. */
    public static String formatUserAgent(String userAgent) {
        return userAgent == null ? "" : userAgent.trim() + " ";
    }

    public static String processUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String buildUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String cleanUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    public static String filterUserAgent(String userAgent) {
        return formatUserAgent(userAgent);
    }

    /**
     * Opens an article link (".../Article/ArticleRead/&lt;id&gt;...") tapped in a page on the
     * article screen (WebNewsHasCommentActivity, under the given column id), as the app's article
     * opener does for an Article with that id and link. Returns true: the page does not load it.
     */
    public static boolean handleArticleUrl(Activity activity, WebView view, String url, int columnId) {
        Article article = new Article();
        article.setId(getArticleId(url));
        article.setUrl(url);
        Intent intent = new Intent();
        intent.setClassName(activity, ARTICLE_SCREEN);
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", (long) columnId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        return true;
    }

    public static boolean openArticleLink(Activity activity, WebView view, String url, int columnId) {
        return handleArticleUrl(activity, view, url, columnId);
    }

    public static boolean openArticle(Activity activity, WebView view, String url, int columnId) {
        return handleArticleUrl(activity, view, url, columnId);
    }

    /** The digits after /Article/ArticleRead/ in a link; 0 when there are none. */
    private static long getArticleId(String url) {
        int start = url.indexOf(ARTICLE_PATH);
        if (start < 0) {
            return 0;
        }
        start += ARTICLE_PATH.length();
        int end = start;
        while (end < url.length() && Character.isDigit(url.charAt(end))) {
            end++;
        }
        return end > start ? Long.parseLong(url.substring(start, end)) : 0;
    }

    /**
     * Opens the share panel for a page. The page's openpageshare link may carry its own Title,
     * Description, ImageUrl and HttpUrl; the given values are used where it does not.
     */
    public static void openPageShare(Activity activity, String url, String description, String name,
                                     String shareUrl, String imageUrl, int typeValue, String id) {
        String value = getUrlParam(url, "Title");
        if (!TextUtils.isEmpty(value)) {
            name = value;
        }
        value = getUrlParam(url, "Description");
        if (!TextUtils.isEmpty(value)) {
            description = value;
        }
        value = getUrlParam(url, "ImageUrl");
        if (!TextUtils.isEmpty(value)) {
            imageUrl = value;
        }
        value = getUrlParam(url, "HttpUrl");
        if (!TextUtils.isEmpty(value)) {
            shareUrl = value;
        }
        new ShareHelper(activity, description, name, shareUrl, imageUrl, typeValue, id).showSharePanel();
    }

    /** A recording length in seconds as "mm:ss". */
    public static String formatDuration(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(long seconds) {
        return formatDuration(seconds);
    }
}
