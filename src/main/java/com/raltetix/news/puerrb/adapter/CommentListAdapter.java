/*
 * Maps each AvtivCommentBean.DataBean onto an item_comment2 row with picture, name, text and time.
 * It reads the caller's list directly, so the caller changes that list and calls
 * notifyDataSetChanged to show new comments. These rows have no click listeners.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.AvtivCommentBean;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * An event's comments, one row each: the writer's picture and name, the comment and its time.
 */
public class CommentListAdapter extends BaseAdapter {

    private final List<AvtivCommentBean.DataBean> comments;
    private final Activity activity;

    public CommentListAdapter(List<AvtivCommentBean.DataBean> comments, Activity activity) {
        this.comments = comments;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so a comment's id changes when others are inserted above it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_comment2, parent, false);
            // The nested reply area is hidden once, when the row is made. Nothing here shows it
            // again, so recycled rows keep it hidden.
            convertView.findViewById(R.id.comment_layers).setVisibility(View.GONE);
        }
        AvtivCommentBean.DataBean comment = comments.get(position);
        // Uses the same default picture and loader arguments as the other comment adapters.
        ImageLoader.load(comment.getHeadImg(), (ImageView) convertView.findViewById(R.id.comment_avatar),
                R.mipmap.default_image_circle, 1, true);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(comment.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_detail)).setText(comment.getDetail());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(comment.getPostDate());
        return convertView;
    }
}
