package com.raltetix.news.puerrb;

import android.content.Context;

import java.io.File;

/**
 * The app's folders and the screen's size. The start-up screen sets the folders under the app's
 * files; the five cache folders that the settings screen sizes and clears lie in the app's cache.
 */
public class AppPaths {

    public static String PHOTO_DIR;
    public static String CACHE_DIR;
    public static String AVATAR_DIR;
    public static String UPDATE_DIR;
    public static String DOWNLOAD_DIR;

    public static String firstCacheDir = cacheDir("image");
    public static String secondCacheDir = cacheDir("web");
    public static String thirdCacheDir = cacheDir("http");
    public static String fourthCacheDir = cacheDir("download");
    public static String fifthCacheDir = cacheDir("tmp");

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int STATUS_BAR_HEIGHT;

    private static String cacheDir(String name) {
        Context context = AheadNews2Application.getInstance();
        return context == null ? name : new File(context.getCacheDir(), name).getPath();
    }
}
