package com.raltetix.news.puerrb.activity.web;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.puerrb.activity.other.Video;
import com.raltetix.news.puerrb.weiget.webview.ChromeClientListener;
import com.tencent.smtt.sdk.WebView;

/**
 * Link handling for pages in a plain web view: a page's video link (aheading://mediaPlayer/&lt;url&gt;)
 * plays full screen; every other link is handled as in the app's own web view
 * (ChromeClientListener: app links, login, share, phone calls, article links, other apps).
 */
public class WebUrlHandler {

    private static final String MEDIA_PLAYER = "aheading://mediaplayer/";

    private final Activity activity;
    private final ChromeClientListener links;

    public WebUrlHandler(Activity activity) {
        this.activity = activity;
        this.links = new ChromeClientListener(activity);
    }

    /** Returns true when the link is handled here, false when the web view should load it. */
    public boolean handleUrl(WebView view, String url) {
        if (url != null && url.toLowerCase().startsWith(MEDIA_PLAYER)) {
            Intent intent = new Intent(activity, Video.class);
            intent.putExtra("video_url", url.substring(MEDIA_PLAYER.length()));
            activity.startActivity(intent);
            return true;
        }
        return links.handleUrl(view, url);
    }
}
