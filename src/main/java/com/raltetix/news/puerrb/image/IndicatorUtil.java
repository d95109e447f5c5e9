package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.puerrb.R;

/**
 * Dots under a pager, one per page; the current page's dot is red.
 */
public class IndicatorUtil {

    public static void setupIndicator(Activity activity, ViewPager viewPager, final LinearLayout dots, int count) {
        dots.removeAllViews();
        int size = DensityUtil.dip2px(activity, 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        select(dots, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(dots, position);
            }
        });
    }

    private static void select(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundResource(i == position ? R.mipmap.point_red : R.mipmap.point_white);
        }
    }
}
