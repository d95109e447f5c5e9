package com.raltetix.news.puerrb.ui.fragment;

import android.content.Intent;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.mine.CommentMsgDeatilActivity;
import com.raltetix.news.puerrb.bean.AvtivCommentBean;
import com.raltetix.news.puerrb.ui.user.MineFragment;

/**
 * 我的评论: the comments the user wrote, newest first (what, under which article, when); a tap
 * opens the comment with its replies. Logged out, it offers the login screen instead.
 */
public class MyCommentFragment extends MineFragment {

    @Override
    protected String path() {
        return "https://api.newsapp.example/api/Merchant/QueryCommentsByUser";
    }

    @Override
    protected String rowText(AvtivCommentBean.DataBean comment) {
        return comment.getDetail();
    }

    @Override
    protected int loginText() {
        return R.string.my_comment_login;
    }

    @Override
    protected int emptyText() {
        return R.string.my_comment_empty;
    }

    @Override
    protected void open(AvtivCommentBean.DataBean comment) {
        startActivity(new Intent(getActivity(), CommentMsgDeatilActivity.class).putExtra("id", comment.getIdx()));
    }
}
