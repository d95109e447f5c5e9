// Small working replacement for youth Banner's image-loader base (com.youth.banner:banner is not served).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** An image loader whose slides are plain ImageViews; subclasses only load the picture. */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
