package com.raltetix.news.puerrb.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holds the callback of the bitmap loaders: it is told the loaded bitmap and the view it is for.
 * The loaders call it under different names (util.AsyncImageLoader: onImageLoaded, image.ImageLoader2:
 * onBitmapLoaded); each caller implements the one its loader calls.
 */
public class BitmapLoader {

    public interface ImageLoadCallback {
        default void onImageLoaded(Bitmap bitmap, View view) {
        }

        default void onBitmapLoaded(Bitmap bitmap, View view) {
        }
    }
}
