// Stand-in for the Hezi ad SDK (no public coordinates): shows no ads; it only keeps the web-view listener the app registers.
package com.hdhz.hezisdk;

import android.app.Activity;

import com.hdhz.hezisdk.listener.HzSDKListener;

public class HzSDK {

    private static final HzSDK INSTANCE = new HzSDK();

    private HzSDKListener listener;

    private HzSDK() {
    }

    public static HzSDK getInstance() {
        return INSTANCE;
    }

    /** The hooks an ad's web view would call (open, share, finish); no ad ever opens one. */
    public void setSdkListener(HzSDKListener listener) {
        this.listener = listener;
    }

    public HzSDKListener getSdkListener() {
        return listener;
    }

    public void stopShow() {
    }

    public void onActivityPause(Activity activity) {
    }
}
