package com.raltetix.news.puerrb;

import android.content.Context;
import android.content.SharedPreferences;

/** Counts app events by type (1: the start-up screen got its guide articles), kept on the device. */
public class AppStats {

    private static final AppStats INSTANCE = new AppStats();

    public static AppStats getInstance() {
        return INSTANCE;
    }

    public void record(int type) {
        SharedPreferences preferences = AheadNews2Application.getInstance()
                .getSharedPreferences("AppStats", Context.MODE_PRIVATE);
        preferences.edit().putInt("count_" + type, preferences.getInt("count_" + type, 0) + 1).apply();
    }
}
