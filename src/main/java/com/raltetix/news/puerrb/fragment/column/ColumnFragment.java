package com.raltetix.news.puerrb.fragment.column;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.bean.mine.GetArticleListResult;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One column's articles, newest first, 15 a page; the next page loads when the list is scrolled
 * to its end, and a tap opens the article. The column id comes in the argument
 * "EXTRA_ALBUM_INDEX" (none: every column's articles).
 */
public class ColumnFragment extends Fragment {

    private static final int PAGE_SIZE = 15;

    private final List<Article> articles = new ArrayList<>();
    private ArticleAdapter adapter;
    private TextView emptyView;
    private String columnId;
    private int pageIndex;
    private boolean loading;
    private boolean lastPage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_column_list, container, false);
        columnId = getArguments() != null ? getArguments().getString("EXTRA_ALBUM_INDEX") : null;
        emptyView = (TextView) root.findViewById(R.id.column_empty);
        ListView listView = (ListView) root.findViewById(R.id.column_list);
        adapter = new ArticleAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ArticleOpener(articles.get(position), getActivity(), "", parseId()).open();
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadPage(false);
                }
            }
        });
        loadPage(true);
        return root;
    }

    private long parseId() {
        return TextUtils.isEmpty(columnId) ? 0L : Long.parseLong(columnId);
    }

    private void loadPage(final boolean first) {
        if (loading || (!first && lastPage)) {
            return;
        }
        loading = true;
        final int page = first ? 1 : pageIndex + 1;
        Map<String, Object> request = new HashMap<>();
        request.put("NewspaperIdx", 3114);
        request.put("IsFound", 1);
        request.put("PageIndex", page);
        request.put("PageSize", PAGE_SIZE);
        request.put("ClassifyType", 4);
        request.put("ClassifyIdx", parseId());
        ApiClient.getInstance(getActivity()).getApi().getArticleListNew("https://cms.example/api/Article/List", request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new ResultCallback<GetArticleListResult>() {
                    @Override
                    public void onSuccess(GetArticleListResult result) {
                        loading = false;
                        if (!isAdded()) {
                            return;
                        }
                        List<Article> list = result == null ? null : result.getArticleList();
                        if (first) {
                            articles.clear();
                        }
                        if (list != null) {
                            articles.addAll(list);
                        }
                        pageIndex = page;
                        lastPage = list == null || list.size() < PAGE_SIZE;
                        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) {
                        loading = false;
                        if (isAdded() && articles.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }

    private class ArticleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return articles.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_result_item, parent, false);
            }
            Article article = articles.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(article.getTitle());
            ((TextView) convertView.findViewById(R.id.search_result_summary)).setText(article.getDescription());
            ((TextView) convertView.findViewById(R.id.search_result_time)).setText(article.getPostDateTime());
            return convertView;
        }
    }
}
