/*
 * Shows one reply per row, reusing the item_comment2 layout with its nested reply container
 * hidden. setData swaps in a floor's reply list but does not call notifyDataSetChanged, so the
 * caller must do that. contentWidth caps how wide each reply's text can grow. A tap passes the
 * tapped reply to OnCommentClickListener.
 */
package com.raltetix.news.puerrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.BigComment;
import com.raltetix.news.puerrb.bean.news.LayerComment;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies under one comment (its floor, less the comment itself), one row each: who, what,
 * when. A tap on a reply asks to reply to it.
 */
public class CommentAdapter3 extends BaseAdapter {

    public interface OnCommentClickListener {
        void onCommentClick(LayerComment info);
    }

    private final Context context;
    private final int contentWidth;
    /**
     * Starts as an empty list, so getCount is 0 until setData is called.
     */
    private List<LayerComment> replies = new ArrayList<LayerComment>();
    private OnCommentClickListener listener;

    public CommentAdapter3(Context context, int contentWidth) {
        this.context = context;
        this.contentWidth = contentWidth;
    }

    public void setData(BigComment comment) {
        // A floor with no reply list gets an empty list instead of null. Otherwise the adapter
        // holds the floor's own list, so later changes to it appear on the next refresh.
        replies = comment.getLayerCommentList() != null ? comment.getLayerCommentList() : new ArrayList<LayerComment>();
    }

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment2, parent, false);
            // The reply area is hidden once, when the row is inflated; nothing here shows it
            // again, so recycled rows keep it hidden.
            convertView.findViewById(R.id.comment_layers).setVisibility(View.GONE);
        }
        final LayerComment reply = replies.get(position);
        ImageLoader.load(reply.getHeadImg(), (ImageView) convertView.findViewById(R.id.comment_avatar),
                R.mipmap.default_image_circle, 1, true);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(reply.getUserName());
        TextView detail = convertView.findViewById(R.id.comment_detail);
        // The width is in pixels, exactly as the caller passed it.
        detail.setMaxWidth(contentWidth);
        detail.setText(reply.getDetail());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(reply.getPostDate());
        // The listener is set again on every bind, so a recycled row reports its current reply.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClick(reply);
                }
            }
        });
        return convertView;
    }
}
