package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image off the main thread and hands the bitmap to the caller's callback on the main
 * thread. isUrl: the address is a full URL; otherwise it is a path on the CMS host.
 */
public class ImageLoader2 {

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2);

    private final Activity activity;

    public ImageLoader2(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(String url, final ImageView imageView, boolean isUrl,
                          final BitmapLoader.ImageLoadCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        final String address = isUrl || url.startsWith("http") ? url : "https://cms.example" + url;
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.decode(address);
                if (bitmap == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(bitmap, imageView);
                    }
                });
            }
        });
    }
}
