// Stand-in for the Tencent X5 browser kernel (not served): the value callback.
package com.tencent.smtt.sdk;

/** Handed to the app's chrome client; the X5 WebView wraps Android's own callback in it. */
public interface ValueCallback<T> {

    void onReceiveValue(T value);
}
