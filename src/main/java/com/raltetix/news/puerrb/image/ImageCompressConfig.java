package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.zhihu.matisse.filter.Filter;

import java.io.File;

/**
 * The size limits handed to the image picker: a picked image must be at least minWidth x minHeight
 * pixels and at most maxSize bytes.
 */
public class ImageCompressConfig extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxSize;

    public ImageCompressConfig(int minWidth, int minHeight, int maxSize) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSize;
    }

    @Override
    public boolean filter(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new File(path).length() <= maxSize && options.outWidth >= minWidth && options.outHeight >= minHeight;
    }
}
