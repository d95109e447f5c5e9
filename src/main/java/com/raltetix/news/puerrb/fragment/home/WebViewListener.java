/*
 * Decides whether a web page opened through the SDK may load: it loads only when the host fragment
 * reports a logged-in user and its tempUnit is zero. Share taps on those pages open a ShareDialog
 * with the page's link, text, title and logo.
 */
package com.raltetix.news.puerrb.fragment.home;

import android.app.Activity;
import android.content.Context;

import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.ShareDialog;
import com.hdhz.hezisdk.listener.HzSDKListener;

class WebViewListener implements HzSDKListener {
    final YanbianMainActivity activity;

    WebViewListener(YanbianMainActivity yanbianMainActivity) {
        this.activity = yanbianMainActivity;
    }

    @Override
    public boolean onWebViewOpen(Context ctx, String link) {
        if (!activity.ensureLoggedIn()) {
            return false;
        } else {
            // tempUnit holds the "IsTemp" preference read by updateTempUnit; any nonzero value
            // refuses the page and shows the bind dialog instead.
            if (activity.tempUnit != 0) {
                    BindUidDialog bindDialog=new BindUidDialog(activity.getActivity());
                    bindDialog.showDialog();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWebViewFinish() {
    }

    @Override
    public void onWebViewShareClick(Context ctx, String title, String desc, String link, String logo, String type) {
        new ShareDialog((Activity) ctx, link, desc, title, logo, 0, "0").showDialog();
    }
}
