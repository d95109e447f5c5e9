/*
 * setData swaps in a new list and redraws every row. updateFollowState then edits the matching
 * beans in that list and rebinds only their rows. The toggle's label is never changed on tap: it
 * is recomputed from isFollow in onBindViewHolder after updateFollowState has run.
 */
package com.raltetix.news.puerrb.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.tongdu.bean.SearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The TongDu accounts found by a search: logo, name, followers and a follow toggle. The toggle
 * asks the screen for the other state; the screen answers with updateFollowState once the server
 * agreed. A tap on the row hands its position to the screen.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSearchSubscribeListener {
        void onSearchSubscribe(long id, boolean selected);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final Activity activity;
    private final OnSearchSubscribeListener subscribeListener;
    /**
     * Empty until setData; afterwards it is the caller's list object, and updateFollowState writes
     * into its beans.
     */
    private List<SearchBean.DataBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public SearchAdapter(Activity activity, OnSearchSubscribeListener subscribeListener) {
        this.activity = activity;
        this.subscribeListener = subscribeListener;
    }

    public void setData(List<SearchBean.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Marks the account with this id followed or not. */
    public void updateFollowState(long id, boolean follow) {
        // The loop does not stop at the first match, so every row with this id is updated and
        // rebound; if no id matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == id) {
                items.get(i).setFollow(follow);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // Final so that the toggle's handler reads the bean's follow flag when it is tapped, not
        // when it was bound.
        final SearchBean.DataBean item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_account_name)).setText(item.getDetail());
        ((TextView) view.findViewById(R.id.tv_account_info)).setText(activity.getString(R.string.follow_count, item.getFollowCount()));
        TextView follow = view.findViewById(R.id.tv_account_follow);
        // The label follows the stored flag: has-follow when it is true, add-follow when it is
        // false.
        follow.setText(item.isFollow() ? R.string.tongdu_has_follow : R.string.tongdu_add_follow);
        ImageLoader.load(item.getImageFile(), (ImageView) view.findViewById(R.id.iv_account_logo), R.mipmap.default_image, 0, true);
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the current state; for example, a followed row sends
                // false. The row itself stays unchanged until updateFollowState is called.
                subscribeListener.onSearchSubscribe(item.getId(), !item.isFollow());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at tap time; it may be NO_POSITION (-1) while the layout
                    // is changing.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
