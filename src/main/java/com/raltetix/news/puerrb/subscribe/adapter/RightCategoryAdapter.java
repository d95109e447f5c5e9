/*
 * Binds the account rows of the subscription screen from ChildList items, inflating item_account
 * for each and loading its logo through ImageLoader with a default image. The adapter never
 * changes follow state itself. Both click handlers only report the account id, a type and a flag
 * to the RightItemListener, so a row's label changes only after the screen updates the items and
 * calls setData again.
 */
package com.raltetix.news.puerrb.subscribe.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.tongdu.bean.RightSubscribeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts of the chosen category: logo, name, followers and a follow toggle. The toggle asks
 * the screen for the other state (type 0, the wanted state); a tap on the row opens the account
 * (type 1, the current state).
 */
public class RightCategoryAdapter extends RecyclerView.Adapter<RightCategoryAdapter.Holder> {

    public interface RightItemListener {
        void onRight(long id, int type, boolean isFollowed);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView logo;
        final TextView name;
        final TextView info;
        final TextView follow;

        Holder(View view) {
            super(view);
            logo = view.findViewById(R.id.iv_account_logo);
            name = view.findViewById(R.id.tv_account_name);
            info = view.findViewById(R.id.tv_account_info);
            follow = view.findViewById(R.id.tv_account_follow);
        }
    }

    private final Activity activity;
    private final RightItemListener listener;
    /**
     * Empty until setData, which stores the given list without copying it and redraws all rows.
     */
    private List<RightSubscribeListBean.ChildList> items = new ArrayList<>();

    public RightCategoryAdapter(Activity activity, RightItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<RightSubscribeListBean.ChildList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final RightSubscribeListBean.ChildList item = items.get(position);
        holder.name.setText(item.getDetail());
        // follow_count is a format string that takes the follower count as its argument.
        holder.info.setText(activity.getString(R.string.follow_count, item.getFollowCount()));
        holder.follow.setText(item.isFollow() ? R.string.tongdu_has_follow : R.string.tongdu_add_follow);
        ImageLoader.load(item.getImageFile(), holder.logo, R.mipmap.default_image, 0, true);
        holder.follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 carries the state asked for, which is the opposite of the current flag: a
                // followed account sends false. The label keeps its old text until new data is
                // set.
                listener.onRight(item.getId(), 0, !item.isFollow());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 carries the current flag unchanged. The same boolean argument therefore
                // means different things for the two types.
                listener.onRight(item.getId(), 1, item.isFollow());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
