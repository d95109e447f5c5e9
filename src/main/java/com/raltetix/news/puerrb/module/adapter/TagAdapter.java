/*
 * Shows tags as chips built in code. The selected flag, fixed at construction, decides the chip
 * colour and whether the remove mark can appear. It is also sent back with every tap, so one
 * listener can tell which adapter was touched. The adapter keeps its own list: setData refills it,
 * addItem appends and removeItem takes an entry out and returns it. Each change redraws every
 * chip. getTagIds joins the current ids in list order.
 */
package com.raltetix.news.puerrb.module.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.tongdu.bean.NewsTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The headline tags as chips, either the chosen ones or the others. A tap reports which list and
 * which chip; a chosen tag in edit mode shows a remove mark.
 */
public class TagAdapter extends RecyclerView.Adapter<TagAdapter.Holder> {

    public interface OnTagTouchListener {
        void onTagTouch(boolean selected, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }

    private final Activity activity;
    private final boolean selected;
    private final OnTagTouchListener listener;
    /**
     * setData clears this list and adds the given entries to it, so later changes to the caller's
     * list do not show here. The beans themselves are shared, and setEditMode writes into them.
     */
    private final List<NewsTagBean.DataBean> items = new ArrayList<>();

    public TagAdapter(Activity activity, boolean selected, OnTagTouchListener listener) {
        this.activity = activity;
        this.selected = selected;
        this.listener = listener;
    }

    public void setData(List<NewsTagBean.DataBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addItem(NewsTagBean.DataBean item) {
        items.add(item);
        notifyDataSetChanged();
    }

    /**
     * Returns the removed bean so the caller can put it somewhere else; an index outside the list
     * throws IndexOutOfBoundsException.
     */
    public NewsTagBean.DataBean removeItem(int position) {
        NewsTagBean.DataBean item = items.remove(position);
        notifyDataSetChanged();
        return item;
    }

    /**
     * Sets the edit flag on every bean, but the mark only appears in the adapter whose selected
     * flag is true.
     */
    public void setEditMode(boolean editMode) {
        for (NewsTagBean.DataBean item : items) {
            item.setEdit(editMode);
        }
        notifyDataSetChanged();
    }

    /** The ids of the tags, comma-separated. */
    public String getTagIds() {
        StringBuilder ids = new StringBuilder();
        for (NewsTagBean.DataBean item : items) {
            // Only the first id goes in without a comma; for ids 3, 7 and 9 the result is "3,7,9",
            // and an empty list gives "".
            ids.append(ids.length() == 0 ? "" : ",").append(item.getId());
        }
        return ids.toString();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(activity);
        // With pad at 8dp, each chip gets 4dp margins on all sides, 16dp side padding and 8dp top
        // and bottom padding.
        int pad = DensityUtil.dip2px(activity, 8);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        chip.setLayoutParams(params);
        chip.setPadding(pad * 2, pad, pad * 2, pad);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        chip.setTextColor(activity.getResources().getColor(R.color.color_333333));
        // The background colour depends only on the adapter's selected flag, not on the tag.
        chip.setBackgroundColor(activity.getResources().getColor(selected ? R.color.color_eeeeee : R.color.color_f2f6f8));
        return new Holder(chip);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        // When selected and in edit mode, the chip shows " ×" after the name, for example "Sport
        // ×".
        NewsTagBean.DataBean item = items.get(position);
        ((TextView) holder.itemView).setText(selected && item.isEdit() ? item.getName() + " ×" : item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so after removeItem(0) and the redraw, the
                // chip that was at 1 reports 0.
                listener.onTagTouch(selected, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
