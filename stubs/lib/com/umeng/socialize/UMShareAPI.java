// Stand-in for the Umeng share/sign-in SDK (not served): sign-in fails as on a phone without the apps.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/**
 * doOauthVerify and deleteOauth answer onStart, then onError, posted to the main looper. A test's
 * own call to setTestAuthResult / setTestDeleteOauthResult makes the next call for that platform
 * end in onComplete with the given map instead.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_DELETE = 1;

    private static UMShareAPI instance;
    private static final Map<SHARE_MEDIA, Map<String, String>> testAuthResults = new EnumMap<>(SHARE_MEDIA.class);
    private static final Map<SHARE_MEDIA, Map<String, String>> testDeleteResults = new EnumMap<>(SHARE_MEDIA.class);

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Test only: the next doOauthVerify for this platform calls onComplete with this map (its
     * toString() is what the app parses: access_token=…, openid=…, uid=…). Null clears it.
     */
    public static synchronized void setTestAuthResult(SHARE_MEDIA platform, Map<String, String> data) {
        put(testAuthResults, platform, data);
    }

    /** Test only: the next deleteOauth for this platform calls onComplete with this map. Null clears it. */
    public static synchronized void setTestDeleteOauthResult(SHARE_MEDIA platform, Map<String, String> data) {
        put(testDeleteResults, platform, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_AUTHORIZE, listener, take(testAuthResults, platform));
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, ACTION_DELETE, listener, take(testDeleteResults, platform));
    }

    private static void put(Map<SHARE_MEDIA, Map<String, String>> results, SHARE_MEDIA platform,
            Map<String, String> data) {
        if (data == null) {
            results.remove(platform);
        } else {
            results.put(platform, new HashMap<>(data));
        }
    }

    private static synchronized Map<String, String> take(Map<SHARE_MEDIA, Map<String, String>> results,
            SHARE_MEDIA platform) {
        return results.remove(platform);
    }

    private static void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener,
            final Map<String, String> data) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (data != null) {
                    listener.onComplete(platform, action, data);
                } else {
                    listener.onError(platform, action,
                            new IllegalStateException("the " + platform.getName() + " app is not installed"));
                }
            }
        });
    }
}
