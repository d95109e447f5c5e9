package com.raltetix.news.puerrb.fragment.classify;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.puerrb.fragment.ColumnListFragment;

/**
 * The page of one column in a tabbed screen: the column's article list.
 */
public class FragmentFactory {

    public static Fragment getFragment(long classifyId) {
        Fragment fragment = new ColumnListFragment();
        Bundle args = new Bundle();
        args.putLong("columngetId", classifyId);
        fragment.setArguments(args);
        return fragment;
    }
}
