/*
 * Shows a URL or file image in an ImageView in three steps. load puts up the placeholder, tags the
 * view with the URL and checks the memory cache. On a miss, a pool of three threads decodes and
 * shapes the bitmap, caches it, then posts it to the view. decode is public and is also used by
 * ImageLoader2.
 */
package com.raltetix.news.puerrb.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows an image from a URL ("http(s)://" or "file://") or a file in an ImageView: the placeholder
 * first, then the image, decoded off the main thread and kept in a memory cache. The shape is
 * 0 as it is, 1 a circle, 2 rounded corners.
 */
public class ImageLoader {

    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3);
    /**
     * The LruCache here counts entries rather than bytes, so it holds at most 32 bitmaps and drops
     * the least recently used one after that.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(32);

    public static void load(final String url, final ImageView view, int placeholder, final int shape, final boolean cache) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // The tag stores the newest URL asked for this view, so that a result arriving late can be
        // checked against it.
        view.setTag(view.getId(), url);
        if (url == null || url.length() == 0) {
            return;
        }
        // A shape is part of the key, so the same URL as a circle ("a.png#1") and with rounded
        // corners ("a.png#2") is cached as two bitmaps.
        final String key = url + "#" + shape;
        // With cache false the cache is neither read here nor written after decoding.
        Bitmap cached = cache ? CACHE.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = shaped(decode(url), shape);
                // A failed decode ends the task quietly, leaving the placeholder showing.
                if (bitmap == null) {
                    return;
                }
                if (cache) {
                    CACHE.put(key, bitmap);
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        // A view reused for another URL has a newer tag by now, so the stale
                        // bitmap is dropped rather than shown.
                        if (url.equals(view.getTag(view.getId()))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static void load(File file, ImageView view, int placeholder, int shape, boolean cache) {
        load("file://" + file.getAbsolutePath(), view, placeholder, shape, cache);
    }

    public static void loadImage(String url, ImageView view, int placeholder, int shape, boolean cache) {
        load(url, view, placeholder, shape, cache);
    }

    public static void display(String url, ImageView view, int placeholder, int shape, boolean cache) {
        load(url, view, placeholder, shape, cache);
    }

    public static void displayImage(String url, ImageView view, int placeholder, int shape, boolean cache) {
        load(url, view, placeholder, shape, cache);
    }

    public static Bitmap decode(String url) {
        if (url.startsWith("file://")) {
            return BitmapFactory.decodeFile(url.substring("file://".length()));
        }
        // The "http" prefix also covers "https"; anything else is read as a plain file path.
        if (!url.startsWith("http")) {
            return BitmapFactory.decodeFile(url);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any network or decode failure is logged and turned into null, which callers treat as
            // "nothing to show".
            LogUtil.d("ImageLoader", url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static Bitmap shaped(Bitmap source, int shape) {
        if (source == null || shape == 0) {
            return source;
        }
        int w = source.getWidth(), h = source.getHeight();
        // The output keeps the source's full size; the pixels outside the circle or rounded
        // rectangle stay transparent.
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Canvas canvas = new Canvas(out);
        if (shape == 1) {
            // The circle is centred and as wide as the shorter side: for 200x100 that is radius 50
            // at (100, 50).
            canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
        } else {
            // The corner radius is a tenth of the shorter side, so 200x100 gets 10-pixel corners.
            float r = Math.min(w, h) / 10f;
            canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        }
        return out;
    }
}
