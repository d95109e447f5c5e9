// Stand-in for the Tencent X5 browser kernel (not served): hands on to Android's WebView.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * A FrameLayout around an android.webkit.WebView: settings, loads, history, JS interfaces and the
 * download listener go to that view, and its own client and chrome client call the app's X5
 * WebViewClient/WebChromeClient with this X5 WebView as argument.
 */
public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        webView = new android.webkit.WebView(context);
        super.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Set on the inner view directly: subclasses override the X5 setters.
        webView.setWebViewClient(new InnerWebViewClient());
        webView.setWebChromeClient(new InnerWebChromeClient());
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javaScriptInterfaces,
            boolean privateBrowsing) {
        this(context, attrs, defStyleAttr);
        if (javaScriptInterfaces != null) {
            for (Map.Entry<String, Object> entry : javaScriptInterfaces.entrySet()) {
                webView.addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        webView.loadUrl(url, additionalHttpHeaders);
    }

    public void goBack() {
        webView.goBack();
    }

    public void goForward() {
        webView.goForward();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void reload() {
        webView.reload();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void destroy() {
        webView.destroy();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void clearFormData() {
        webView.clearFormData();
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        webView.clearView();
    }

    /** Clears the page's views, as the X5 view does; the inner web view itself stays. */
    @Override
    public void removeAllViews() {
        webView.removeAllViews();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(webView.getSettings());
        }
        return settings;
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        if (listener == null) {
            webView.setDownloadListener(null);
            return;
        }
        webView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    /** Never null: with no hit known the type is {@link HitTestResult#UNKNOWN_TYPE}. */
    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = webView.getHitTestResult();
        // Only the type is carried over: Android's getExtra value, such as a link or image
        // address, is dropped, whereas the X5 result offers getExtra.
        return new HitTestResult(result == null ? HitTestResult.UNKNOWN_TYPE : result.getType());
    }

    public static class HitTestResult {

        public static final int UNKNOWN_TYPE = android.webkit.WebView.HitTestResult.UNKNOWN_TYPE;

        private final int type;

        HitTestResult(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Carried in {@code resultMsg.obj} of onCreateWindow; the new window's view goes in here. */
    public class WebViewTransport {

        private final android.webkit.WebView.WebViewTransport transport;

        WebViewTransport(android.webkit.WebView.WebViewTransport transport) {
            this.transport = transport;
        }

        public synchronized void setWebView(WebView webview) {
            transport.setWebView(webview == null ? null : webview.webView);
        }
    }

    private static <T> ValueCallback<T> wrap(final android.webkit.ValueCallback<T> callback) {
        if (callback == null) {
            return null;
        }
        return new ValueCallback<T>() {
            @Override
            public void onReceiveValue(T value) {
                callback.onReceiveValue(value);
            }
        };
    }

    /**
     * Only these three callbacks reach the app's X5 client; other events such as onPageStarted or
     * resource loads keep Android's default handling and never reach it, unlike the X5 kernel,
     * which passes them on.
     */
    private class InnerWebViewClient extends android.webkit.WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return webViewClient != null && webViewClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            if (webViewClient != null) {
                webViewClient.onPageFinished(WebView.this, url);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description,
                String failingUrl) {
            if (webViewClient != null) {
                webViewClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }
        }
    }

    /**
     * Only the title, file chooser and new-window calls reach the app's X5 chrome client;
     * progress, JavaScript dialogs and the rest keep Android's default handling, unlike the X5
     * kernel, which passes them on.
     */
    private class InnerWebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            if (webChromeClient != null) {
                webChromeClient.onReceivedTitle(WebView.this, title);
            }
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView view,
                android.webkit.ValueCallback<Uri[]> filePathCallback,
                final android.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
            if (webChromeClient == null) {
                return false;
            }
            WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
                @Override
                public String[] getAcceptTypes() {
                    return fileChooserParams.getAcceptTypes();
                }
            };
            return webChromeClient.onShowFileChooser(WebView.this, wrap(filePathCallback), params);
        }

        // The file chooser call of Android 4.1 to 4.4 (hidden in the SDK, so no @Override).
        public void openFileChooser(android.webkit.ValueCallback<Uri> uploadFile, String acceptType,
                String capture) {
            if (webChromeClient == null) {
                uploadFile.onReceiveValue(null);
                return;
            }
            webChromeClient.openFileChooser(wrap(uploadFile), acceptType, capture);
        }

        @Override
        public boolean onCreateWindow(android.webkit.WebView view, boolean isDialog, boolean isUserGesture,
                final Message resultMsg) {
            if (webChromeClient == null) {
                return false;
            }
            // The app's client fills an X5 transport and sends its own message; sending it passes
            // the inner view on to Android's transport and sends Android's message.
            Message message = Message.obtain(new Handler(Looper.getMainLooper()), new Runnable() {
                @Override
                public void run() {
                    resultMsg.sendToTarget();
                }
            });
            message.obj = new WebViewTransport((android.webkit.WebView.WebViewTransport) resultMsg.obj);
            return webChromeClient.onCreateWindow(WebView.this, isDialog, isUserGesture, message);
        }
    }
}
