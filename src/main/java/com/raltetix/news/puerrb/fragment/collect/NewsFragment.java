/*
 * Lists the user's collected articles with the same adapter the column lists use. ZwFragment
 * reuses all of this with only another type.
 */
package com.raltetix.news.puerrb.fragment.collect;

import android.widget.BaseAdapter;

import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.adapter.ColumnArticleAdapter;
import com.raltetix.news.puerrb.bean.mine.CollectNewsResult;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.Map;

/** 我的收藏 · 新闻: the articles the user collected; a tap opens the article. */
public class NewsFragment extends CollectFragment<Article> {

    @Override
    protected String type() {
        return "news";
    }

    @Override
    protected BaseAdapter adapter() {
        return new ColumnArticleAdapter(items);
    }

    @Override
    protected void open(int position) {
        // A collected article is opened outside any column, so the column name is empty and the id
        // is 0.
        new ArticleOpener(items.get(position), getActivity(), "", 0).open();
    }

    @Override
    protected void load(Map<String, Object> params) {
        request(params).subscribe(new RequestObserver<CollectNewsResult>(getActivity(), new ResultCallback<CollectNewsResult>() {
            @Override
            public void onSuccess(CollectNewsResult result) {
                // The list is replaced, not appended, because each onResume asks for page 1 again.
                // A null at any level of the answer leaves it empty, and shown() then shows the
                // empty text.
                items.clear();
                if (result != null && result.getData() != null && result.getData().getArticleList() != null) {
                    items.addAll(result.getData().getArticleList());
                }
                shown();
            }
        }));
    }
}
