// Stand-in for the Umeng share/sign-in SDK (not served): share fails as on a phone without the apps.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/** share() answers onStart, then onError, posted to the main looper. */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The activity and UMWeb are never used and no app opens; Umeng's share() launches the chosen
     * platform's app, with or without a callback.
     */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(target);
                callback.onError(target, new IllegalStateException(
                        "the " + (target == null ? "" : target.getName()) + " app is not installed"));
            }
        });
    }
}
