package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A back button laid over a full-screen page (one without its title bar): an icon of the given
 * size at the top left of the layout, below the status bar.
 */
public class ToolbarHelper {

    public static void addBackButton(Activity activity, RelativeLayout layout, int iconRes, int width, int height,
                                          View.OnClickListener listener) {
        ImageView back = new ImageView(activity);
        back.setImageResource(iconRes);
        back.setOnClickListener(listener);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.leftMargin = DensityUtil.dip2px(activity, 15);
        params.topMargin = StatusBarUtil.getStatusBarHeight(activity) + DensityUtil.dip2px(activity, 10);
        layout.addView(back, params);
    }
}
