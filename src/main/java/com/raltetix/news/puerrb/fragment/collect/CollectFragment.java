package com.raltetix.news.puerrb.fragment.collect;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.network.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/**
 * One tab of 我的收藏: the user's collections of one kind ({@link #type()}), latest first, asked
 * again each time the tab shows (a collection just made or undone shows at once). Logged out, it
 * offers the login screen instead.
 */
public abstract class CollectFragment<T> extends Fragment {

    protected final List<T> items = new ArrayList<T>();
    private BaseAdapter adapter;
    private TextView emptyView;

    /** The kind the server lists: news, zw, merchant or goods. */
    protected abstract String type();

    protected abstract BaseAdapter adapter();

    protected abstract void open(int position);

    /** Asks for the collections (the request from {@link #request}) and shows them. */
    protected abstract void load(Map<String, Object> params);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        emptyView = view.findViewById(R.id.column_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(UserManager.getUser().getSessionId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        ListView list = view.findViewById(R.id.column_list);
        adapter = adapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                open(position);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = UserManager.getUser().getSessionId();
        if (TextUtils.isEmpty(token)) {
            items.clear();
            shown();
            emptyView.setText(R.string.collect_login);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Token", token);
        params.put("Type", type());
        params.put("Page", 1);
        params.put("PageSize", 20);
        load(params);
    }

    protected Observable<ResponseBody> request(Map<String, Object> params) {
        return ApiClient.getInstance(getActivity()).getService()
                .postForm("https://web.newsapp.example/api/Article/QueryUserCollection", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** After a load: the items changed, and the empty text shows when there are none. */
    protected void shown() {
        if (getView() == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        emptyView.setText(R.string.collect_empty);
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Opens a collected goods or shop page. */
    protected void openPage(String url) {
        startActivity(new Intent(getActivity(), DefaultWeb.class).putExtra("INTENT_LINK_URL", url));
    }
}
