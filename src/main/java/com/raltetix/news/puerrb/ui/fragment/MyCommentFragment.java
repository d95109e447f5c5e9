package com.raltetix.news.puerrb.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.mine.CommentMsgDeatilActivity;
import com.raltetix.news.puerrb.bean.AvtivCommentBean;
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
 * 我的评论: the comments the user wrote, newest first (what, under which article, when); a tap
 * opens the comment with its replies. Logged out, it offers the login screen instead.
 */
public class MyCommentFragment extends Fragment {

    private final List<AvtivCommentBean.DataBean> comments = new ArrayList<AvtivCommentBean.DataBean>();
    private ArrayAdapter<AvtivCommentBean.DataBean> adapter;
    private TextView emptyView;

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
        adapter = new ArrayAdapter<AvtivCommentBean.DataBean>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, comments) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                row = super.getView(position, row, parent);
                AvtivCommentBean.DataBean comment = comments.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(comment.getDetail());
                ((TextView) row.findViewById(android.R.id.text2)).setText("《" + comment.getArticleTitle() + "》  " + comment.getTimeFromNow());
                return row;
            }
        };
        ListView list = view.findViewById(R.id.column_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                startActivity(new Intent(getActivity(), CommentMsgDeatilActivity.class).putExtra("id", comments.get(position).getIdx()));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        String token = UserManager.getUser().getSessionId();
        if (TextUtils.isEmpty(token)) {
            comments.clear();
            adapter.notifyDataSetChanged();
            emptyView.setText(R.string.my_comment_login);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Token", token);
        map.put("Page", 1);
        map.put("PageSize", 20);
        ApiClient.getInstance(getActivity()).getService().getComments("https://api.newsapp.example/api/Merchant/QueryCommentsByUser", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AvtivCommentBean>(getActivity(), new ResultCallback<AvtivCommentBean>() {
                    @Override
                    public void onSuccess(AvtivCommentBean result) {
                        if (getView() == null) {
                            return;
                        }
                        comments.clear();
                        if (result != null && result.getData() != null) {
                            comments.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setText(R.string.my_comment_empty);
                        emptyView.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
