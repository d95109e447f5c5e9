/*
 * Builds the sub-column strip for one home column: it reads the stored sub-columns whose parent id
 * is the "columngetId" argument, orders them by sort index, and hands three parallel lists of
 * names, ids and URLs to the inherited showColumns.
 */
package com.raltetix.news.puerrb.fragment.home;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.raltetix.news.puerrb.bean.dao.SecondClassifyDao;
import com.raltetix.news.puerrb.bean.news.SecondClassifyInfo;
import com.raltetix.news.puerrb.fragment.ColumnStripFragment;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A home column with sub-columns ("columngetId"): a strip of the sub-columns stored for it, in
 * their sort order, over the page of the chosen one.
 */
public class SubColumnFragment extends ColumnStripFragment {

    @Override
    protected void loadColumns() {
        List<SecondClassifyInfo> children = new ArrayList<SecondClassifyInfo>();
        // Each getHelper is matched by the releaseHelper in finally, so the helper is released
        // even when the query throws.
        DatabaseHelper helper = OpenHelperManager.getHelper(getActivity(), DatabaseHelper.class);
        try {
            children.addAll(new SecondClassifyDao(helper).querySecondClassifyListByFid(getArguments().getLong("columngetId")));
        } catch (SQLException e) {
            // On a SQLException the error is only logged and children stays empty, so showColumns
            // then receives three empty lists.
            LogUtil.error("SubColumnFragment", e.getMessage());
        } finally {
            OpenHelperManager.releaseHelper();
        }
        Collections.sort(children, new Comparator<SecondClassifyInfo>() {
            @Override
            public int compare(SecondClassifyInfo a, SecondClassifyInfo b) {
                // Ascending by sort index, e.g. indexes 3, 1, 2 come out as 1, 2, 3;
                // Collections.sort is stable, so equal indexes keep the order the query returned.
                return a.getSortIndex() < b.getSortIndex() ? -1 : a.getSortIndex() == b.getSortIndex() ? 0 : 1;
            }
        });
        List<String> names = new ArrayList<String>();
        List<Long> ids = new ArrayList<Long>();
        List<String> urls = new ArrayList<String>();
        // The three lists are filled in one pass, so index i in each describes the same
        // sub-column.
        for (SecondClassifyInfo child : children) {
            names.add(child.getName());
            ids.add(child.getId());
            urls.add(child.getUrl());
        }
        showColumns(names, ids, urls);
    }
}
