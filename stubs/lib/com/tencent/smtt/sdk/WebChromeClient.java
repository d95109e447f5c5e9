// Stand-in for the Tencent X5 browser kernel (not served): the chrome client.
package com.tencent.smtt.sdk;

import android.net.Uri;
import android.os.Message;

/** Called by the X5 WebView from its inner android.webkit.WebChromeClient, with the X5 WebView as argument. */
public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    /** Returning false leaves the chooser to the web view, which cancels it. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        return false;
    }

    /** The older chooser call: unhandled, it is cancelled with a null value. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }

    /**
     * To open the new window, set a WebView on the {@link WebView.WebViewTransport} in
     * {@code resultMsg.obj}, send {@code resultMsg} and return true.
     */
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        return false;
    }

    public abstract static class FileChooserParams {

        public abstract String[] getAcceptTypes();
    }
}
