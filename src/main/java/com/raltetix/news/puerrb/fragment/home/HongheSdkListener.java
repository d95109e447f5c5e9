/*
 * Bridges the HzSDK web-view callbacks to the home fragment. Opening a web view needs a login and
 * a temperatureMode of 0. Otherwise a bind dialog shows and false is returned.
 */
package com.raltetix.news.puerrb.fragment.home;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.ShareDialog;
import com.hdhz.hezisdk.listener.HzSDKListener;

class HongheSdkListener implements HzSDKListener {
    final HongheMainActivity activity;

    HongheSdkListener(HongheMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onWebViewOpen(Context context, String url) {
        if (!activity.ensureLoggedIn()) {
            return false;
        }
        if (activity.temperatureMode == 0) {
            return true;
        }
        BindUidDialog dialog = new BindUidDialog(activity.getActivity());
        dialog.showDialog();
        return false;
    }

    @Override
    public void onWebViewShareClick(Context context, String url, String title,
            String digest, String image, String hzId) {
        // The context is cast to Activity, so share clicks need an Activity context.
        ShareDialog shareDialog = new ShareDialog((Activity) context, digest,
                title, url, image, 0, "0");
        shareDialog.showDialog();
    }

    @Override
    public void onWebViewFinish() {
    }
}
