/*
 * Binds the user's reports into RecyclerView rows. Each bind fills author, time, title and text,
 * hiding empty ones, and maps the audit code to a label. It also rebuilds a strip of thumbnails:
 * either the single video frame or one per attached file. Taps on the row, the comment link and
 * the status label go to three optional listeners, each given the holder's current adapter
 * position.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.ReportItemsBean;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * The user's submitted reports, one row each: who and when, title and text, the pictures (or the
 * video's frame), the comment link and the audit state (auditStatus "0" 审核中, "1" 已发布, "2"
 * 未通过). A tap on the row, its comment link or its state goes to the matching listener.
 */
public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.Holder> {

    public interface ItemClickListener {
        void onItemClick(View view, int postion);
    }

    public interface CommentClickListener {
        void onCommentClick(int postion);
    }

    public interface StatusClickListener {
        void onStatusClick(int postion);
    }

    private final Activity activity;
    private final List<ReportItemsBean> items;
    /**
     * Each listener is optional; a tap whose listener is unset is ignored.
     */
    private ItemClickListener itemClickListener;
    private CommentClickListener commentClickListener;
    private StatusClickListener statusClickListener;

    /** type names the list the rows come from ("4": the headline history); it does not change the rows. */
    public ReportListAdapter(Activity activity, FragmentManager fragmentManager, List<ReportItemsBean> items, String type) {
        this.activity = activity;
        this.items = items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setStatusClickListener(StatusClickListener listener) {
        this.statusClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ReportItemsBean item = items.get(position);
        holder.name.setText(item.getRealName());
        holder.time.setText(item.getCreateDateShow());
        holder.title.setText(item.getTitle());
        holder.title.setVisibility(TextUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        holder.content.setText(item.getContent());
        holder.content.setVisibility(TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        // auditStatus is parsed as an int and used as an index into the report_audit_status array,
        // so "1" picks its second entry; it must be a numeric string within the array's range.
        holder.status.setText(activity.getResources().getStringArray(R.array.report_audit_status)[Integer.parseInt(item.getAuditStatus())]);
        // Clears thumbnails left over from the entry this recycled holder showed last.
        holder.files.removeAllViews();
        // A showCode ending in "1" marks a video report: only its thumbnail frame is shown and any
        // files are skipped. "01" counts as video, "10" does not.
        boolean video = item.getShowCode() != null && item.getShowCode().endsWith("1");
        if (video) {
            holder.files.addView(picture(activity, item.getQiniuVideoThumbnailUrl()));
        } else if (item.getFiles() != null) {
            for (ReportItemsBean.FilesBean file : item.getFiles()) {
                holder.files.addView(picture(activity, file.getUrl()));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // getAdapterPosition is read at tap time, so it stays right after rows above
                    // are inserted or removed without this one being rebound.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(holder.getAdapterPosition());
                }
            }
        });
        holder.status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusClickListener != null) {
                    statusClickListener.onStatusClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /** One picture of a report, as a square thumbnail for a row of them. */
    public static ImageView picture(Context context, String url) {
        // The square's side comes from report_picture_size, already in pixels for this screen.
        int size = context.getResources().getDimensionPixelSize(R.dimen.report_picture_size);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // These margins are raw pixels, not dp: 8 above and 8 on the right, none on the left or
        // below.
        params.setMargins(0, 8, 8, 0);
        view.setLayoutParams(params);
        ImageLoader.load(url, view, R.mipmap.default_image, 0, true);
        return view;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * All views are looked up once when the holder is made, so binding does no lookups.
         */
        final TextView name, time, title, content, comment, status;
        final LinearLayout files;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.report_name);
            time = view.findViewById(R.id.report_time);
            title = view.findViewById(R.id.report_title);
            content = view.findViewById(R.id.report_content);
            comment = view.findViewById(R.id.report_comment);
            status = view.findViewById(R.id.report_status);
            files = view.findViewById(R.id.report_files);
        }
    }
}
