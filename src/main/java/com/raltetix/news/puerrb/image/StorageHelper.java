package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's own folders on external storage (no storage permission needed from Android 10 on).
 */
public class StorageHelper {

    public static class StoragePathProvider {

        /** The app's external files folder. */
        public static String getRootPath(Context context) {
            File dir = context.getExternalFilesDir(null);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        /** The Download folder inside the app's external files folder. */
        public static String getDownloadDir(Context context) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }
    }
}
