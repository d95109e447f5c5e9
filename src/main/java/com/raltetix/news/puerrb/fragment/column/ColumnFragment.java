package com.raltetix.news.puerrb.fragment.column;

import com.raltetix.news.puerrb.fragment.ColumnListFragment;

/**
 * One column's article list, for the policy tabs and the services tab: the column id comes in the
 * argument "EXTRA_ALBUM_INDEX" (none: every column's articles).
 */
public class ColumnFragment extends ColumnListFragment {
}
