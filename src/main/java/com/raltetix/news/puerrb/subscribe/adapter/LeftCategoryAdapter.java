/*
 * Shows the category list of the subscription screen as plain TextViews built in code, one 48dp
 * row each. The checked flag lives on the ParentList items themselves, so the adapter keeps no
 * selection index of its own. A tap rewrites every item's flag, redraws the whole list and then
 * passes the tapped index to the LeftItemListener.
 */
package com.raltetix.news.puerrb.subscribe.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.tongdu.bean.LeftSubscribeListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The account categories of the subscription centre, the checked one in the theme colour. A tap
 * checks that category and tells the screen its index.
 */
public class LeftCategoryAdapter extends RecyclerView.Adapter<LeftCategoryAdapter.Holder> {

    public interface LeftItemListener {
        void onLeft(int index);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final Activity activity;
    private final String themeColor;
    private final LeftItemListener listener;
    /**
     * Starts empty so getItemCount works before setData. setData stores the caller's list itself,
     * not a copy, so the tap handler changes the checked flags on the caller's own items.
     */
    private List<LeftSubscribeListBean.ParentList> items = new ArrayList<>();

    public LeftCategoryAdapter(Activity activity, String themeColor, LeftItemListener listener) {
        this.activity = activity;
        this.themeColor = themeColor;
        this.listener = listener;
    }

    public void setData(List<LeftSubscribeListBean.ParentList> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(activity);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 48)));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        TextView view = (TextView) holder.itemView;
        LeftSubscribeListBean.ParentList item = items.get(position);
        view.setText(item.getServiceArticleType().getSerTypeName());
        // themeColor must be a string Color.parseColor accepts, such as "#e76414". An unparsable
        // value throws here, but only when a checked row is bound.
        view.setTextColor(item.isChecked() ? Color.parseColor(themeColor) : activity.getResources().getColor(R.color.color_333333));
        view.setBackgroundColor(activity.getResources().getColor(item.isChecked() ? R.color.color_ffffff : R.color.color_f2f6f8));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every other flag is cleared so exactly one item ends up checked. The position
                // used here was captured at bind time; the full notifyDataSetChanged that follows
                // rebinds every row, so each click listener gets a fresh position.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(i == position);
                }
                notifyDataSetChanged();
                listener.onLeft(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
