package com.raltetix.news.puerrb.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holds the callback of the image loaders that hand the loaded bitmap back to the screen
 * ({@link ImageLoader2}); the screen decides how to show it.
 */
public class BitmapLoader {

    /**
     * The bitmap has been loaded for the view. Screens implement one of the two names:
     * onBitmapLoaded or onImageLoaded.
     */
    public interface ImageLoadCallback {
        default void onBitmapLoaded(Bitmap bitmap, View imageView) {
            onImageLoaded(bitmap, imageView);
        }

        default void onImageLoaded(Bitmap bitmap, View imageView) {
        }
    }
}
