package com.raltetix.news.puerrb.adapter;

import android.widget.GridView;

import java.util.ArrayList;

/**
 * Pages of a header pager, one grid per page.
 */
public class HeaderPagerAdapter extends GuidePagerAdapter {

    public HeaderPagerAdapter(ArrayList<GridView> pages) {
        super(pages);
    }
}
