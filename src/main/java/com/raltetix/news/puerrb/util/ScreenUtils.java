/*
 * Reads the default display's metrics through the activity's window manager and returns the width
 * alone or width and height as a two-element list; dp values are converted to px through
 * DensityUtil.
 */
package com.raltetix.news.puerrb.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.raltetix.news.puerrb.image.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen's size in pixels.
 */
public class ScreenUtils {

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    /** Width and height, in that order. */
    public static List<Integer> getScreenSize(Activity activity) {
        // Both numbers come from one DisplayMetrics fetch, so they describe the same display
        // state.
        DisplayMetrics metrics = metrics(activity);
        List<Integer> size = new ArrayList<>();
        size.add(metrics.widthPixels);
        size.add(metrics.heightPixels);
        return size;
    }

    public static int dpToPx(Activity activity, int dp) {
        return DensityUtil.dip2px(activity, dp);
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills in the object passed to it, and the width and height swap when the
        // screen rotates.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
