package com.raltetix.news.puerrb.util.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The announcement the start-up settings carry, kept in the app's preferences ("" until one
 * arrives).
 */
public class AnnounceManager {

    private static final String KEY = "Announce";

    private final SharedPreferences prefs;

    public AnnounceManager(Context context) {
        prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    public String getAnnounce() {
        return prefs.getString(KEY, "");
    }

    public void saveAnnounce(String announce) {
        prefs.edit().putString(KEY, announce == null ? "" : announce).apply();
    }
}
