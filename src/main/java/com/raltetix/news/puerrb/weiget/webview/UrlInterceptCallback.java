package com.raltetix.news.puerrb.weiget.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * A screen's own handling of a link clicked in DefineWebView. Returning true consumes the URL;
 * false passes it on to the next interceptor and then to the default handling.
 */
public interface UrlInterceptCallback {

    boolean shouldIntercept(WebView view, String url);
}
