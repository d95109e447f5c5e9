package com.raltetix.news.puerrb.feature.init;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.raltetix.news.puerrb.UserManager;

/**
 * App-wide steps at three moments: the main screen has started (init, once per process), the
 * user has logged in (onLogin) and the user's headline tags have changed (refresh). The last two
 * are told to the open screens by a local broadcast (ACTION_LOGIN, ACTION_REFRESH).
 */
public class AppInitManager {

    /** Local broadcast after a login: screens reload what depends on the user. */
    public static final String ACTION_LOGIN = "com.raltetix.news.puerrb.action.LOGIN";
    /** Local broadcast after the headline tags changed: headline lists reload. */
    public static final String ACTION_REFRESH = "com.raltetix.news.puerrb.action.REFRESH";

    private static AppInitManager instance;

    private final Context context;
    private boolean initialized;

    private AppInitManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInitManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitManager(context);
        }
        return instance;
    }

    /** Once per process: reads the user store anew, as the start-up screens left it. */
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        UserManager.init();
    }

    /** Reads the freshly stored login and tells the open screens. */
    public void onLogin() {
        UserManager.init();
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_LOGIN));
    }

    /** Tells the open screens that the headline tags changed. */
    public void refresh() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH));
    }
}
