package com.raltetix.news.puerrb.weiget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The posting screens' photo grid: a grid as tall as all its rows (DefineGirdView).
 */
public class GridViewForScrollView extends DefineGirdView {

    public GridViewForScrollView(Context context) {
        super(context);
    }

    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
