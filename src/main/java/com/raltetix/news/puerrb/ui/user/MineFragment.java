/*
 * Shows one page of comment records for the logged-in user in a two-line list, and reloads it on
 * every resume. onCreateView builds the list, its adapter and a label that serves as both the
 * login prompt and the empty-list message. onResume either clears the list and shows the login
 * prompt when the session id is empty, or requests page 1 from path() and fills the list from the
 * result. The replies list is shared by the adapter, the row-click handler and the request
 * callback. The protected hooks path, rowText, loginText, emptyText and open let a subclass show
 * another list on the same screen.
 */
package com.raltetix.news.puerrb.ui.user;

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
 * 评论我的: the replies others wrote to the user's comments, newest first (who, what, under which
 * article, when). Logged out, it offers the login screen instead. 我的评论 is the same list over
 * another path (MyCommentFragment).
 */
public class MineFragment extends Fragment {

    /**
     * The adapter holds this exact list, so it is only changed in place (clear, addAll) and
     * followed by notifyDataSetChanged; assigning a new list here would leave the adapter showing
     * the old one.
     */
    private final List<AvtivCommentBean.DataBean> replies = new ArrayList<AvtivCommentBean.DataBean>();
    private ArrayAdapter<AvtivCommentBean.DataBean> adapter;
    /**
     * Its text is chosen in onResume: the login prompt while logged out, otherwise the empty-list
     * message.
     */
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_article_list, container, false);
        emptyView = view.findViewById(R.id.column_empty);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only acts while logged out, when the label reads the login prompt; with
                // a session it is the empty-list message and the tap does nothing.
                if (TextUtils.isEmpty(UserManager.getUser().getSessionId())) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        adapter = new ArrayAdapter<AvtivCommentBean.DataBean>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, replies) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // super.getView inflates or recycles the two-line row and writes the item's
                // toString() into text1, which is overwritten next; ArrayAdapter leaves text2
                // alone, so it is filled here too.
                row = super.getView(position, row, parent);
                // position indexes replies, the same list the adapter was built on.
                AvtivCommentBean.DataBean reply = replies.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(rowText(reply));
                ((TextView) row.findViewById(android.R.id.text2)).setText("《" + reply.getArticleTitle() + "》  " + reply.getTimeFromNow());
                return row;
            }
        };
        ListView list = view.findViewById(R.id.column_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                // Dispatches to the open hook, which does nothing in this class.
                open(replies.get(position));
            }
        });
        return view;
    }

    /** The list's address on the server. */
    protected String path() {
        return "https://api.news.example/api/User/QueryCommentWithMe";
    }

    /**
     * First row line: mine_replied formatted with the replier's name, then a full-width colon and
     * the reply text, so a detail of "ok" ends the line with "：ok".
     */
    protected String rowText(AvtivCommentBean.DataBean reply) {
        return getString(R.string.mine_replied, reply.getUserName()) + "：" + reply.getDetail();
    }

    /**
     * Resource id of the label text while logged out; a subclass can return its own.
     */
    protected int loginText() {
        return R.string.mine_login;
    }

    /**
     * Resource id of the label text when a logged-in request returns no entries.
     */
    protected int emptyText() {
        return R.string.mine_replies_empty;
    }

    /** A tapped row: a reply opens nothing. */
    protected void open(AvtivCommentBean.DataBean reply) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a login or logout made on another screen shows up on return;
        // without a session the list is emptied and no request is sent.
        String token = UserManager.getUser().getSessionId();
        if (TextUtils.isEmpty(token)) {
            replies.clear();
            adapter.notifyDataSetChanged();
            emptyView.setText(loginText());
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        // Only the first page of 20 entries is requested; nothing asks for later pages.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("Token", token);
        map.put("Page", 1);
        map.put("PageSize", 20);
        // The request runs on an io thread and the callback on the main thread, so onSuccess can
        // touch the adapter and views directly.
        ApiClient.getInstance(getActivity()).getService().getComments(path(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AvtivCommentBean>(getActivity(), new ResultCallback<AvtivCommentBean>() {
                    @Override
                    public void onSuccess(AvtivCommentBean result) {
                        // The answer can arrive after the fragment's view is destroyed; returning
                        // here keeps it from updating the old list and label.
                        if (getView() == null) {
                            return;
                        }
                        // Clearing first makes a repeated resume replace the rows instead of
                        // appending; a null result or null data leaves the list empty, so the
                        // empty label shows.
                        replies.clear();
                        if (result != null && result.getData() != null) {
                            replies.addAll(result.getData());
                        }
                        adapter.notifyDataSetChanged();
                        // Replaces a login prompt that may still be set from an earlier logged-out
                        // resume.
                        emptyView.setText(emptyText());
                        emptyView.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
