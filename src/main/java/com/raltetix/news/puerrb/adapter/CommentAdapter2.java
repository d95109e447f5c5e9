/*
 * Turns each BigComment into one item_comment2 row. The main comment fills the header, and
 * showReplies rebuilds the reply lines in the row's comment_layers container on every bind. The
 * folded or open state is kept on the main LayerComment through isOpenMore, not in the adapter, so
 * it survives row recycling. The "more" line sets that flag and redraws through
 * notifyDataSetChanged. Taps on the comment or on a reply pass that LayerComment to
 * OnLayerClickListener.
 */
package com.raltetix.news.puerrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.BigComment;
import com.raltetix.news.puerrb.bean.news.LayerComment;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * An article's comments, one row per floor: the comment, then its replies (the first three until
 * "more" opens the rest). A tap on the comment or on a reply asks to reply to it.
 */
public class CommentAdapter2 extends BaseAdapter {

    /**
     * The number of replies shown while a floor is folded.
     */
    private static final int FOLDED_REPLIES = 3;

    public interface OnLayerClickListener {
        void onLayerClick(LayerComment layerComment);
    }

    private final List<BigComment> comments;
    private final Context context;
    private OnLayerClickListener listener;

    public CommentAdapter2(List<BigComment> comments, Context context) {
        this.comments = comments;
        this.context = context;
    }

    public void setOnLayerClickListener(OnLayerClickListener listener) {
        this.listener = listener;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment2, parent, false);
        }
        BigComment floor = comments.get(position);
        final LayerComment main = floor.getMainComment();
        ImageLoader.load(main.getHeadImg(), (ImageView) convertView.findViewById(R.id.comment_avatar),
                R.mipmap.default_image_circle, 1, true);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(main.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_detail)).setText(main.getDetail());
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(main.getPostDate());
        // The listener is set on every bind, so it points to this row's current main comment and
        // not the one a recycled row first held.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLayerClick(main);
                }
            }
        });
        showReplies((LinearLayout) convertView.findViewById(R.id.comment_layers), main, floor.getLayerCommentList());
        return convertView;
    }

    private void showReplies(LinearLayout layers, final LayerComment main, List<LayerComment> replies) {
        // A recycled row still holds the previous floor's reply views, so they are cleared before
        // the new ones are added.
        layers.removeAllViews();
        int count = replies == null ? 0 : replies.size();
        layers.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        // With 5 replies and the flag off, shown is 3 and a "more" line offers the other 2. With
        // the flag on, all 5 are shown and no "more" line is added.
        int shown = main.isOpenMore() ? count : Math.min(count, FOLDED_REPLIES);
        for (int i = 0; i < shown; i++) {
            final LayerComment reply = replies.get(i);
            // Each reply is one TextView built from the comment_reply_line format with the
            // replier's name and text.
            TextView line = line(context.getString(R.string.comment_reply_line, reply.getUserName(), reply.getDetail()));
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLayerClick(reply);
                    }
                }
            });
            layers.addView(line);
        }
        if (shown < count) {
            TextView more = line(context.getString(R.string.comment_more_replies, count - shown));
            more.setTextColor(context.getResources().getColor(R.color.color_df3031));
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set on the main comment, so the floor stays open after
                    // scrolling; notifyDataSetChanged runs getView again, which now shows every
                    // reply.
                    main.setOpenMore(true);
                    notifyDataSetChanged();
                }
            });
            layers.addView(more);
        }
    }

    private TextView line(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(14);
        view.setTextColor(context.getResources().getColor(R.color.color_333333));
        // The padding is in pixels, and setTextSize(14) above is in sp.
        view.setPadding(0, 4, 0, 4);
        return view;
    }
}
