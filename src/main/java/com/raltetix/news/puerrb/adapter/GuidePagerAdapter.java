/*
 * Serves a fixed list of prebuilt views to a ViewPager: each page is added to the container when
 * the pager asks for it and removed when the pager drops it, and the view itself is the key that
 * ties the two calls together.
 */
package com.raltetix.news.puerrb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide's pages, one ready-made view each (and any other pager of ready-made views).
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final List<? extends View> pages;

    public GuidePagerAdapter(List<? extends View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // The held view itself is added, not a copy; removing it in destroyItem is what lets the
        // pager add the same view again later.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
