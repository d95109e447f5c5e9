// Stand-in for the Hezi ad SDK (no public coordinates): the hooks of an ad's web view; with no ads nothing calls them.
package com.hdhz.hezisdk.listener;

import android.content.Context;

public interface HzSDKListener {

    boolean onWebViewOpen(Context context, String url);

    void onWebViewShareClick(Context context, String url, String title, String digest, String image, String hzId);

    void onWebViewFinish();
}
