/*
 * Lists TDHeadlistBean view-class entries in the item_account layout, which SearchAdapter also
 * uses. setData replaces the whole list and redraws every row. A tap reports the row's current
 * position to the listener.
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
import com.raltetix.news.puerrb.tongdu.bean.TDHeadlistBean;

import java.util.ArrayList;
import java.util.List;

/**
 * My followed TongDu accounts: logo, name and introduction; a tap hands the row's position to
 * the screen.
 */
public class MySubScribeAdapter extends RecyclerView.Adapter<MySubScribeAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    private final Activity activity;
    /**
     * Starts empty, so the count is 0 until setData runs; setData keeps the caller's list object
     * itself.
     */
    private List<TDHeadlistBean.DataBean.ViewClasssBean> items = new ArrayList<>();
    private OnItemClickListener listener;

    public MySubScribeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<TDHeadlistBean.DataBean.ViewClasssBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(activity.getLayoutInflater().inflate(R.layout.item_account, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TDHeadlistBean.DataBean.ViewClasssBean item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_account_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_account_info)).setText(item.getDescription());
        // The layout's follow toggle is hidden here, while SearchAdapter shows it in the same
        // layout.
        view.findViewById(R.id.tv_account_follow).setVisibility(View.GONE);
        // Shows default_image while the logo loads.
        ImageLoader.load(item.getImageUrl(), (ImageView) view.findViewById(R.id.iv_account_logo), R.mipmap.default_image, 0, true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, not at bind time, so a row that has moved
                    // since it was bound reports its current index; during a layout change this
                    // can be RecyclerView.NO_POSITION (-1).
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
