/*
 * Builds one dot per page in a LinearLayout and recolours the dots as the pager moves. It also
 * remembers the listener it added to each pager, so that calling setup again on the same pager
 * replaces the old listener instead of adding another.
 */
package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raltetix.news.puerrb.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Dots under a pager, one per page; the current page's dot is red.
 */
public class IndicatorUtil {

    /**
     * Weak keys and weak values keep this map from holding pagers or listeners alive; it only lets
     * a repeat setup find and remove the earlier listener.
     */
    private static final Map<ViewPager, WeakReference<ViewPager.OnPageChangeListener>> LISTENERS = new WeakHashMap<>();

    public static void setupIndicator(Activity activity, ViewPager viewPager, final LinearLayout dots, int count) {
        dots.removeAllViews();
        // Each dot is 6dp square with half that as margin on each side, giving a 6dp gap between
        // neighbouring dots.
        int size = DensityUtil.dip2px(activity, 6);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dots.addView(dot, params);
        }
        // The current page is marked now because onPageSelected fires only on later page changes.
        select(dots, viewPager.getCurrentItem());
        WeakReference<ViewPager.OnPageChangeListener> oldRef = LISTENERS.get(viewPager);
        ViewPager.OnPageChangeListener old = oldRef != null ? oldRef.get() : null;
        if (old != null) {
            viewPager.removeOnPageChangeListener(old);
        }
        ViewPager.OnPageChangeListener listener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(dots, position);
            }
        };
        viewPager.addOnPageChangeListener(listener);
        LISTENERS.put(viewPager, new WeakReference<>(listener));
    }

    private static void select(LinearLayout dots, int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A position with no matching dot, for example when count is 0, leaves every dot
            // white.
            dots.getChildAt(i).setBackgroundResource(i == position ? R.mipmap.point_red : R.mipmap.point_white);
        }
    }
}
