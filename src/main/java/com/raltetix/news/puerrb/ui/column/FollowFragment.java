/*
 * Lists the articles of followed accounts in a ListView backed by the articles field, which the
 * adapter reads directly, so that list is changed only in place and the adapter is notified
 * afterwards. onResume calls load each time. Without a session id, load empties the list and shows
 * the login prompt, whose tap starts LoginActivity. With one, it requests the first 15 items for
 * group 3114 and, on the main thread, replaces the list with the articles of the result.
 */
package com.raltetix.news.puerrb.ui.column;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.adapter.ColumnArticleAdapter;
import com.raltetix.news.puerrb.bean.MyFollowResult;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.YingtanMainResult;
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
 * The "follow" home column: the newest articles of the accounts the user follows. Logged out, it
 * offers the login screen instead; it loads again each time it comes back into view.
 */
public class FollowFragment extends Fragment {

    /**
     * Final and shared with the adapter; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private final List<Article> articles = new ArrayList<Article>();
    private ColumnArticleAdapter adapter;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        // The same view serves as both the login prompt and the empty notice; only its text
        // differs, and its click acts only while logged out.
        emptyView = view.findViewById(R.id.column_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!loggedIn()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ListView list = view.findViewById(R.id.column_list);
        adapter = new ColumnArticleAdapter(articles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // The position indexes articles directly, which holds as long as the list has no
                // header views.
                new ArticleOpener(articles.get(position), getActivity(), "", 0L).open();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here makes a login done in LoginActivity show up when the user comes back.
        // onCreateView has already run by this point, so adapter and emptyView are set.
        load();
    }

    private static boolean loggedIn() {
        // A null or empty session id counts as logged out.
        return !TextUtils.isEmpty(UserManager.getUser().getSessionId());
    }

    private void load() {
        if (!loggedIn()) {
            articles.clear();
            adapter.notifyDataSetChanged();
            emptyView.setText(R.string.follow_login);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("NewsPaperGroupIdx", "3114");
        // Only page 1 of 15 items is fetched; nothing here asks for later pages.
        map.put("Page", 1);
        map.put("PageSize", 15);
        map.put("Token", UserManager.getUser().getSessionId());
        ApiClient.getInstance(getActivity()).getApi().getMyFollowClassify("https://cmsweb.news.example/api/Article/GetMyFollowClassify", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<MyFollowResult>(getActivity(), new ResultCallback<MyFollowResult>() {
                    @Override
                    public void onSuccess(MyFollowResult result) {
                        // The answer can arrive after the view is gone; a null getView() means the
                        // list and emptyView are no longer on screen, so the result is dropped.
                        if (getView() == null) {
                            return;
                        }
                        // The list is cleared before the checks, so a failed or empty answer
                        // (non-zero Code, missing Data or a missing list) ends as an empty list
                        // with the follow_empty notice rather than stale articles.
                        articles.clear();
                        if (result != null && result.getCode() == 0 && result.getData() != null
                                && result.getData().getGovsClassifyArticle() != null) {
                            for (YingtanMainResult.News news : result.getData().getGovsClassifyArticle()) {
                                // Only the Article of each News entry is kept, in the order the
                                // server sent them.
                                articles.add(news.getArticle());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setText(R.string.follow_empty);
                        // The follow_empty text is set even when the view is hidden, so the login
                        // text left by an earlier logged-out load never lingers.
                        emptyView.setVisibility(articles.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
