package com.raltetix.news.puerrb.weiget.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * What a page asks of its screen through ChromeClientListener. Every method does nothing here;
 * a screen overrides the ones its page uses. onCommentClick hands on to onOpenComment, so a screen
 * may override either name.
 */
public class WebInterceptEventListener {

    /** Every link the page loads, before it is handled. */
    public void onUrlLoading(WebView view, String url) {
    }

    /** The page's "bind phone" link (aheading://bindphone). */
    public void onBindPhone(WebView view, String url) {
    }

    /** The page's comment link (aheading://comment). */
    public void onCommentClick() {
        onOpenComment();
    }

    public void onOpenComment() {
    }

    /** The page's praise link (aheading://praise/&lt;count&gt;); params is the link. */
    public void onPraise(String params) {
    }

    /** The page asks to be reloaded (aheading://refresh). */
    public void onRefresh() {
    }
}
