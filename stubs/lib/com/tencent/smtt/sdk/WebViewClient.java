// Stand-in for the Tencent X5 browser kernel (not served): the page client.
package com.tencent.smtt.sdk;

/** Called by the X5 WebView from its inner android.webkit.WebViewClient, with the X5 WebView as argument. */
public class WebViewClient {

    /** Returning false lets the web view load the URL itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
