package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * The settings screen's cache helpers: the size of a folder, deleting a folder, clearing the app's
 * own cache folder, and a size as text.
 */
public class FileUtils {

    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /** Bytes of the file, or of every file below the folder; 0 when it does not exist. */
    public long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** Deletes everything in the folder, and the folder itself when deleteThisPath is set. */
    public void deleteFolder(String path, boolean deleteThisPath) {
        if (!TextUtils.isEmpty(path)) {
            delete(new File(path), deleteThisPath);
        }
    }

    /** Empties the app's cache folder (the image disk cache lies in it). */
    public void clearAppCache(Context context) {
        delete(context.getCacheDir(), false);
    }

    private void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self && file.exists() && !file.delete()) {
            throw new IllegalStateException("cannot delete " + file);
        }
    }

    /** 512 → "512B", 1536 → "1.50K", 3145728 → "3.00M", then "G". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"K", "M", "G"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
