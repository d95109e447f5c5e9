/*
 * Shows a list of FileBaseMsgBean entries, one plain TextView row each, built in code with no
 * layout file. Binding writes the file's name into the row and sets a click handler that passes
 * that file's path to the listener set with setOnFileClickListener. The adapter reads the caller's
 * list on every bind and count, so after the caller changes that list it must notify the adapter.
 */
package com.raltetix.news.puerrb.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.recruit.bean.FileBaseMsgBean;

import java.util.List;

/**
 * The documents found on storage, one name a row; a tap hands the file's path to the listener.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.Holder> {

    public interface OnFileClickListener {
        /**
         * Receives the value of getFilePath, not the displayed name.
         */
        void onFileClick(String name);
    }

    private final Context context;
    private final List<FileBaseMsgBean> files;
    /**
     * May stay null; taps then do nothing.
     */
    private OnFileClickListener listener;

    public FileListAdapter(Context context, List<FileBaseMsgBean> files) {
        this.context = context;
        this.files = files;
    }

    public void setOnFileClickListener(OnFileClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is 48dp high, with its text inset 15dp from the left and 14dp from the top.
        TextView row = new TextView(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 48)));
        row.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 14), 0, 0);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setTextColor(context.getResources().getColor(R.color.color_333333));
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so that the click handler keeps the bean bound here; a later rebind sets a new
        // handler.
        final FileBaseMsgBean file = files.get(position);
        ((TextView) holder.itemView).setText(file.getFileName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFileClick(file.getFilePath());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list as it is now.
        return files.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
