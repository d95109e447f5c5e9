/*
 * Holds a row of text tabs above a content area. A subclass finds its columns in loadColumns and
 * passes them to showColumns, which rebuilds the tabs and opens the first one. select(index)
 * colours the chosen tab and replaces the child page with a ColumnListFragment, or with a
 * WebFragment for a column that has a link. Both get the column's id and name.
 */
package com.raltetix.news.puerrb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.fragment.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of columns over the page of the chosen one: its article list, or its web page when the
 * column has a link. Subclasses find the columns and hand them to {@link #showColumns}.
 */
public abstract class ColumnStripFragment extends Fragment {

    private LinearLayout tabs;
    /**
     * Copies of the lists from the last showColumns call. select reads them by tab index when a
     * tab is tapped.
     */
    private final List<String> names = new ArrayList<String>();
    private final List<Long> ids = new ArrayList<Long>();
    private final List<String> urls = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column_strip, container, false);
        tabs = view.findViewById(R.id.strip_tabs);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so tabs is set before any answer can reach showColumns.
        loadColumns();
    }

    /** Finds the columns, then calls {@link #showColumns}. */
    protected abstract void loadColumns();

    /** Parallel lists: one tab per name; the first column opens. */
    protected void showColumns(List<String> names, List<Long> ids, List<String> urls) {
        // The three lists must be the same length, since select reads all of them at one index.
        this.names.clear();
        this.names.addAll(names);
        this.ids.clear();
        this.ids.addAll(ids);
        this.urls.clear();
        this.urls.addAll(urls);
        // Tabs from an earlier call are removed, so a second call replaces the strip instead of
        // adding to it.
        tabs.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getActivity());
            tab.setText(names.get(i));
            tab.setTextSize(15);
            tab.setPadding(30, 0, 30, 0);
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With no names, no tab exists and the content area keeps whatever page it had.
        if (!names.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.color_999999));
        }
        Bundle args = new Bundle();
        args.putLong("columngetId", ids.get(index));
        args.putString("titlename", names.get(index));
        Fragment page;
        // A null or empty url means an article list. Any other url shows that page, and the id and
        // name are passed as well.
        if (urls.get(index) == null || urls.get(index).isEmpty()) {
            page = new ColumnListFragment();
        } else {
            page = new WebFragment();
            args.putString("INTENT_LINK_URL", urls.get(index));
        }
        page.setArguments(args);
        // commitAllowingStateLoss does not throw when the state was already saved, and that can
        // happen because this runs from a network answer.
        getChildFragmentManager().beginTransaction().replace(R.id.strip_content, page).commitAllowingStateLoss();
    }
}
