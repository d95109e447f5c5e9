// Stand-in for the Umeng share/sign-in SDK (not served): an image (by URL) shown with a share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
