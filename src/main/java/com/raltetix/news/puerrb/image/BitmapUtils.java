package com.raltetix.news.puerrb.image;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Bitmap and file helpers for the posting screens.
 */
public class BitmapUtils {

    /** The bitmap scaled to the given width and height in pixels. */
    public static Bitmap scale(Bitmap bitmap, double width, double height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double width, double height) {
        return scale(bitmap, width, height);
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
