package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

/**
 * The status bar: its height, hiding it, a translucent one drawn over by the content, and margins
 * that keep a title-bar button below it.
 */
public class StatusBarUtil {

    /** The status bar's height in pixels; 0 when the system does not say. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the device shows an on-screen navigation bar (no menu and back keys). */
    public static boolean hasNavigationBar(Activity activity) {
        boolean menuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        boolean backKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !menuKey && !backKey;
    }

    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** A translucent status bar needs Android 4.4 (KitKat) or newer. */
    public static boolean isSupported(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void setTranslucentStatusBar(Activity activity) {
        if (isSupported(activity)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Margins in dp for a title-bar view under a translucent status bar: the top margin
     * gets the status bar's height added, and in a RelativeLayout the view takes the given rule.
     */
    public static void setMargins(Activity activity, View view, int left, int top, int right, int bottom, int rule) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ((ViewGroup.MarginLayoutParams) params).setMargins(dp(activity, left),
                dp(activity, top) + getStatusBarHeight(activity), dp(activity, right), dp(activity, bottom));
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(rule);
        }
        view.setLayoutParams(params);
    }

    public static void setViewMargins(Activity activity, View view, int left, int top, int right, int bottom, int rule) {
        setMargins(activity, view, left, top, right, bottom, rule);
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
