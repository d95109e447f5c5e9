/*
 * Keeps its own copy of the section names: setData refills it (null clears it), and setSelected
 * rewrites every entry's checked flag. Binding colours the checked name with themeColor and the
 * others with #333333, both parsed by Color.parseColor. A tap reports the holder's current adapter
 * position rather than the position captured when it was bound.
 */
package com.raltetix.news.puerrb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.SpecialTitleInfo;

import java.util.ArrayList;
import java.util.List;

/** A topic's section names in a row; the checked one is drawn in the theme colour. A tap reports its index. */
public class SpecialTitleAdapter extends RecyclerView.Adapter<SpecialTitleAdapter.TitleHolder> {

    public interface OnCheckTitleListener {
        void onCheckTitle(int position);
    }

    private final Context context;
    /**
     * Must be a string Color.parseColor accepts, such as "#FF0000", or binding a checked title
     * throws IllegalArgumentException.
     */
    private final String themeColor;
    private final OnCheckTitleListener listener;
    private final List<SpecialTitleInfo.Classify> classifies = new ArrayList<>();

    public SpecialTitleAdapter(Context context, String themeColor, OnCheckTitleListener listener) {
        this.context = context;
        this.themeColor = themeColor;
        this.listener = listener;
    }

    public void setData(List<SpecialTitleInfo.Classify> data) {
        classifies.clear();
        if (data != null) {
            classifies.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Checks the section at this index and no other. */
    public void setSelected(int position) {
        // An index out of range, including any index on an empty list, changes nothing.
        if (position < 0 || position >= classifies.size()) {
            return;
        }
        for (int i = 0; i < classifies.size(); i++) {
            // Clears the rest too, so after setSelected(1) on three sections only the second is
            // checked.
            classifies.get(i).setChecked(i == position);
        }
        notifyDataSetChanged();
    }

    @Override
    public TitleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_special_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final TitleHolder holder, int position) {
        SpecialTitleInfo.Classify classify = classifies.get(position);
        holder.title.setText(classify.getName());
        holder.title.setTextColor(Color.parseColor(classify.isChecked() ? themeColor : "#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time so a moved item reports its current index; NO_POSITION, given
                // for an item being removed, is ignored, as is a null listener.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && listener != null) {
                    listener.onCheckTitle(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return classifies.size();
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TitleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_special_title);
        }
    }
}
