package com.raltetix.news.puerrb.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import com.raltetix.news.puerrb.image.BitmapLoader;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads a bitmap from a URL or file path off the main thread and hands it, on the main thread, to
 * the callback with the view it is for (which decides how to show it). With cache set, the bitmap
 * is kept in memory and the next request for the URL is answered at once.
 */
public class AsyncImageLoader {

    private static final ExecutorService WORKERS = Executors.newSingleThreadExecutor();
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(16);

    private final Activity activity;

    public AsyncImageLoader(Activity activity) {
        this.activity = activity;
    }

    public void loadImage(final String url, final ImageView view, final boolean cache, final BitmapLoader.ImageLoadCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        Bitmap cached = cache ? CACHE.get(url) : null;
        if (cached != null) {
            callback.onImageLoaded(cached, view);
            return;
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ImageLoader.decode(url);
                if (bitmap == null) {
                    return;
                }
                if (cache) {
                    CACHE.put(url, bitmap);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(bitmap, view);
                    }
                });
            }
        });
    }
}
