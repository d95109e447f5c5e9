// Small working replacement for youth Banner's image-loader interface (com.youth.banner:banner is not served).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/** Makes the view of one slide and puts the slide's image (a URL, a resource, ...) into it. */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
