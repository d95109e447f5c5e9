// Stand-in for the Tencent X5 browser kernel (not served): the download listener.
package com.tencent.smtt.sdk;

/** Called from the inner Android WebView's download listener. */
public interface DownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength);
}
