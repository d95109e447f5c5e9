package com.raltetix.news.puerrb.weiget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * The column tab strip. Its shades show where more tabs are hidden: the left one once the strip is
 * scrolled away from its start, the right one while tabs are hidden past the right edge.
 * setParams, setParam, init and setup are one operation under the callers' four names.
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {

    private Activity activity;
    private int screenWidth;
    private View tabs;
    private ImageView leftShade;
    private ImageView rightShade;
    private View moreColumns;

    public ColumnHorizontalScrollView(Context context) {
        super(context);
    }

    public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParams(Activity activity, int screenWidth, LinearLayout tabs, ImageView leftShade,
                          ImageView rightShade, LinearLayout moreColumns, RelativeLayout columnLayout) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.tabs = tabs;
        this.leftShade = leftShade;
        this.rightShade = rightShade;
        this.moreColumns = moreColumns;
        updateShades(getScrollX());
    }

    public void setParam(Activity activity, int screenWidth, LinearLayout tabs, ImageView leftShade,
                         ImageView rightShade, LinearLayout moreColumns, RelativeLayout columnLayout) {
        setParams(activity, screenWidth, tabs, leftShade, rightShade, moreColumns, columnLayout);
    }

    public void init(Activity activity, int screenWidth, LinearLayout tabs, ImageView leftShade,
                     ImageView rightShade, LinearLayout moreColumns, RelativeLayout columnLayout) {
        setParams(activity, screenWidth, tabs, leftShade, rightShade, moreColumns, columnLayout);
    }

    public void setup(Activity activity, int screenWidth, LinearLayout tabs, ImageView leftShade,
                      ImageView rightShade, LinearLayout moreColumns, RelativeLayout columnLayout) {
        setParams(activity, screenWidth, tabs, leftShade, rightShade, moreColumns, columnLayout);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateShades(l);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateShades(getScrollX());
    }

    private void updateShades(int scrollX) {
        if (activity == null || tabs == null || leftShade == null || rightShade == null) {
            return;
        }
        // The visible width is the strip's own, or the screen less the "more" button before layout.
        int visible = getWidth() > 0 ? getWidth() : screenWidth
                - (moreColumns != null ? moreColumns.getWidth() : 0);
        boolean fits = tabs.getWidth() <= visible;
        leftShade.setVisibility(!fits && scrollX > 0 ? View.VISIBLE : View.GONE);
        rightShade.setVisibility(!fits && scrollX + visible < tabs.getWidth() ? View.VISIBLE : View.GONE);
    }
}
