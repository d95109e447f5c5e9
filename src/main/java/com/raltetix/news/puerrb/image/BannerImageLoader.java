package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;

/**
 * The service hall banner's image loader: each slide's path is an image URL, loaded like the
 * app's other pictures.
 */
public class BannerImageLoader extends com.youth.banner.loader.ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader.load(String.valueOf(path), imageView, R.mipmap.default_image, 0, true);
    }
}
