package com.raltetix.news.puerrb.image;

import android.support.v4.app.FragmentActivity;

/**
 * The screen width in pixels (the home tab sizes its channel strip by it).
 */
public class ScreenUtils2 {

    private ScreenUtils2() {
    }

    public static int getScreenWidth(FragmentActivity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
