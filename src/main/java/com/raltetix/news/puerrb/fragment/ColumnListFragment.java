/*
 * Shows one column's articles in pages of PAGE_SIZE, taking the column id from its arguments
 * either as text or as a long. load(1) runs when the view exists and on refresh(). It empties the
 * list and puts the pinned articles first, and later pages append when the scroll listener sees
 * the end. The fields page (last page shown), loading (a request in flight) and hasMore (the last
 * page was full) together allow one scroll-driven request at a time and stop asking after a short
 * page. shownIds keeps each article id once across the pinned block and all pages.
 */
package com.raltetix.news.puerrb.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.adapter.ColumnArticleAdapter;
import com.raltetix.news.puerrb.bean.mine.GetArticleListResult;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The article list of one column ("columngetId", name "titlename"; "flag" is sent as the column
 * type, "MediaType" narrows it to one kind of media): the column's pinned articles, then its
 * articles newest first, a page at a time; the next page loads when the end of the list comes
 * into view. Tapping an article opens it.
 */
public class ColumnListFragment extends Fragment {

    /**
     * A page with fewer articles than this is taken as the last one.
     */
    static final int PAGE_SIZE = 10;

    private long columnId;
    private String columnName;
    private ListView listView;
    private TextView emptyView;
    private TextView moreView;
    private final List<Article> articles = new ArrayList<Article>();
    private final Set<Long> shownIds = new HashSet<Long>();
    private ColumnArticleAdapter adapter;
    /**
     * The index of the last page loaded. It stays 0 until the first answer arrives, which keeps
     * the scroll listener from asking for page 2 before page 1.
     */
    private int page;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // ColumnFragment's callers hand the column id as text under "EXTRA_ALBUM_INDEX".
        String album = args.getString("EXTRA_ALBUM_INDEX");
        // The text must be a decimal number, or parseLong throws. With neither key present, the id
        // is 0.
        columnId = album != null ? Long.parseLong(album) : args.getLong("columngetId");
        columnName = args.getString("titlename", "");
        listView = view.findViewById(R.id.column_list);
        emptyView = view.findViewById(R.id.column_empty);
        moreView = (TextView) inflater.inflate(R.layout.item_column_more, listView, false);
        // The footer is not selectable. It shows whether more can be loaded, and it counts in the
        // list's total row count.
        listView.addFooterView(moreView, null, false);
        adapter = new ColumnArticleAdapter(articles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The footer sits at position articles.size(), so this check keeps a tap on it
                // from opening anything.
                if (position < articles.size()) {
                    new ArticleOpener(articles.get(position), getActivity(), columnName, columnId).open();
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll fires many times, so loading blocks a second request while one runs.
                // The footer counts in total: with 10 articles total is 11, and if rows 3 to 10
                // are in view, 3 + 8 = 11 reaches it and page 2 loads.
                if (page > 0 && hasMore && !loading && first + visible >= total) {
                    load(page + 1);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads only now, because load writes to moreView, which onCreateView has
        // just made.
        load(1);
    }

    /** Loads the first page again. */
    public void refresh() {
        load(1);
    }

    public void scrollToTop() {
        if (listView != null) {
            listView.setSelection(0);
        }
    }

    /** The home tab went out of view; the list plays nothing inline, so nothing has to stop. */
    public void onInvisible() {
    }

    /** As {@link #onInvisible()}: nothing plays inline. */
    public void stopPlayback() {
    }

    private void load(final int pageIndex) {
        loading = true;
        moreView.setText(R.string.column_load_more);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("NewspaperIdx", 3114);
        map.put("IsFound", 1);
        map.put("PageIndex", pageIndex);
        map.put("PageSize", PAGE_SIZE);
        // Without a "flag" argument, 4 is sent.
        map.put("ClassifyType", args.getInt("flag", 4));
        map.put("ClassifyIdx", columnId);
        map.put("Token", UserManager.getUser().getSessionId());
        // When the argument is absent, the field is left out of the request altogether.
        if (args.containsKey("MediaType")) {
            map.put("MediaType", args.getInt("MediaType"));
        }
        ApiClient.getInstance(getActivity()).getService().getArticleListNew("https://cmsweb.example/api/Article/List", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<GetArticleListResult>(getActivity(), new ResultCallback<GetArticleListResult>() {
                    @Override
                    public void onSuccess(GetArticleListResult result) {
                        loading = false;
                        // loading is reset before the view check, so a later scroll can still load
                        // if this answer is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // Only a first page replaces the list. The old rows and ids go first, then
                        // the pinned articles are added, so they stand before the page's own
                        // articles.
                        if (pageIndex == 1) {
                            articles.clear();
                            shownIds.clear();
                            if (result != null) {
                                add(result.getTopArticle());
                            }
                        }
                        List<Article> list = result == null ? null : result.getArticleList();
                        add(list);
                        page = pageIndex;
                        // For example, a page of 7 articles sets hasMore to false and the footer
                        // shows the no-more text. A full page of 10 keeps it true even if nothing
                        // follows, and the next load then brings an empty page.
                        hasMore = list != null && list.size() >= PAGE_SIZE;
                        moreView.setText(hasMore ? R.string.column_load_more : R.string.column_no_more);
                        // Pinned articles count here, so a column that has only pinned articles is
                        // not shown as empty.
                        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // page keeps its old value, so the next scroll to the end asks for the
                        // same page again.
                        loading = false;
                        if (getView() != null) {
                            moreView.setText(R.string.column_load_more);
                            emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                }));
    }

    /** A pinned article also in the page is shown once, where it is pinned. */
    private void add(List<Article> list) {
        if (list == null) {
            return;
        }
        for (Article article : list) {
            // Set.add returns false for an id already seen, so a later copy is skipped and the
            // first stays where it was added.
            if (shownIds.add(article.getId())) {
                articles.add(article);
            }
        }
    }
}
