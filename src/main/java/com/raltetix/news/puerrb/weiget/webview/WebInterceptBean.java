package com.raltetix.news.puerrb.weiget.webview;

/**
 * One interceptor in DefineWebView's chain: the callback, under an optional name.
 */
public class WebInterceptBean {

    private String name;
    private UrlInterceptCallback intercept;

    public WebInterceptBean(UrlInterceptCallback intercept) {
        this("", intercept);
    }

    public WebInterceptBean(String name, UrlInterceptCallback intercept) {
        this.name = name;
        this.intercept = intercept;
    }

    public UrlInterceptCallback getIntercept() {
        return intercept;
    }
}
