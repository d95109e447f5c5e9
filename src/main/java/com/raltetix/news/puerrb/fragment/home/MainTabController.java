package com.raltetix.news.puerrb.fragment.home;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.raltetix.news.puerrb.AheadNews2Application;

/**
 * Hands a requested home column on to the home tab: a local broadcast (action MAIN, msg 89757,
 * classifyid) that HongheMainActivity's receiver turns into the column's page. Column 0 means
 * none was asked for.
 */
public class MainTabController {

    public static final int MSG_HOME_COLUMN = 89757;

    public void setClassifyId(int classifyId) {
        if (classifyId == 0) {
            return;
        }
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.putExtra("msg", MSG_HOME_COLUMN);
        intent.putExtra("classifyid", classifyId);
        LocalBroadcastManager.getInstance(AheadNews2Application.getInstance()).sendBroadcast(intent);
    }
}
