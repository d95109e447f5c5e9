package com.raltetix.news.puerrb.fragment.factory;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.raltetix.news.puerrb.fragment.column.ColumnFragment;

/**
 * The page of one column for the 政务/商务/政商通 tabs: the column's article list, as the policy
 * tabs of YinTanZhengqiActivity show it.
 */
public class FragmentFactory2 {

    public static Fragment createFragment(String columnId) {
        Fragment fragment = new ColumnFragment();
        Bundle data = new Bundle();
        data.putString("EXTRA_ALBUM_INDEX", columnId);
        fragment.setArguments(data);
        return fragment;
    }
}
