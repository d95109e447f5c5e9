package com.raltetix.news.puerrb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * The tabs of an account page: one titled page per fragment, as {@link ColumnPagerAdapter}.
 */
public class TitleFragmentPagerAdapter extends ColumnPagerAdapter {

    public TitleFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm, fragments, titles);
    }
}
