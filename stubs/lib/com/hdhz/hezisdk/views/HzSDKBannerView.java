// Stand-in for the Hezi ad SDK (no public coordinates): an ad banner that shows no ads and takes no room.
package com.hdhz.hezisdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HzSDKBannerView extends View {

    public HzSDKBannerView(Context context) {
        this(context, null);
    }

    public HzSDKBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }
}
