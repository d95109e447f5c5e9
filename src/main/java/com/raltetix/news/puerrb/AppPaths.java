package com.raltetix.news.puerrb;

/**
 * The app's folders and the screen's size, set by the start-up screen; the settings screen sizes
 * and clears the five folders.
 */
public class AppPaths {

    public static String PHOTO_DIR;
    public static String CACHE_DIR;
    public static String AVATAR_DIR;
    public static String UPDATE_DIR;
    public static String DOWNLOAD_DIR;

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;
    public static int STATUS_BAR_HEIGHT;
}
