package com.raltetix.news.puerrb;

import android.support.v4.app.Fragment;

/**
 * Keys and values the screens hand each other: the page and title BaseFragmentActivity shows,
 * and the order a payment screen is paying.
 */
public class AppConstants {

    public static final String EXTRA_SHOW_BACK = "show_back";
    public static final String EXTRA_SHOW_TITLE = "show_title";
    public static final String EXTRA_TITLE = "title";

    /** The page BaseFragmentActivity shows next; set just before it is started. */
    public static Fragment pendingFragment;
    public static Fragment cityListFragment;
    public static Fragment targetFragment;

    public static String PAY_ORDER_ID;
    public static String PAY_TYPE;
    public static boolean headGalleryShown;
    public static int statusBarFlag;

    public static int wxPayActionId;
    public static String wxPayActivityDescription;
    public static String wxPayActivityName;
    public static String wxPayFineUrl;
    public static String wxPayFrom;
    public static String wxPayImageUrl;
    public static String wxPayOrderId;
}
