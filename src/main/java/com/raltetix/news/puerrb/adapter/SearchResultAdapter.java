/*
 * Lists search results, keeping a view holder in each row's tag. Each bind sets title, summary and
 * time, passing title and summary through highlight, which colours every non-overlapping
 * occurrence of the current keyword. The keyword is read at bind time, so after setKeyword the
 * list needs a refresh to show it.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.raltetix.news.puerrb.bean.AllSearchBean;

import java.util.List;

/**
 * Full-text search results: title, summary and time, each occurrence of the keyword in the theme
 * colour. It shows the caller's own list, which the caller refills before notifyDataSetChanged.
 */
public class SearchResultAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<AllSearchBean.NewsSearchItemListBean> items;
    /**
     * Null or empty means nothing is highlighted.
     */
    private String keyword;

    public SearchResultAdapter(Activity activity, List<AllSearchBean.NewsSearchItemListBean> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.search_result_item, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.summary = (TextView) convertView.findViewById(R.id.search_result_summary);
            holder.time = (TextView) convertView.findViewById(R.id.search_result_time);
            // The holder rides on the row's tag, so a recycled row skips its lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllSearchBean.NewsSearchItemListBean item = items.get(position);
        holder.title.setText(highlight(item.getTitle()));
        holder.summary.setText(highlight(item.getDescription()));
        // Hidden when empty, so a missing description leaves no blank line.
        holder.summary.setVisibility(TextUtils.isEmpty(item.getDescription()) ? View.GONE : View.VISIBLE);
        holder.time.setText(item.getPostDateTime());
        return convertView;
    }

    private CharSequence highlight(String text) {
        // Null text or no keyword returns the text unchanged; the empty check also keeps the loop
        // below from matching "" at the same index forever.
        if (text == null || TextUtils.isEmpty(keyword)) {
            return text;
        }
        // Uses the hosting activity's theme colour when it is a BaseCommonActivity, otherwise the
        // fixed "#e76414".
        int color = Color.parseColor(activity instanceof BaseCommonActivity
                ? ((BaseCommonActivity) activity).themeColor : "#e76414");
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Matching is case-sensitive, and each search resumes after the previous match, so matches
        // never overlap: keyword "aa" in "aaaa" colours indices 0–1 and 2–3, and in "aaa" only
        // 0–1.
        for (int start = text.indexOf(keyword); start >= 0; start = text.indexOf(keyword, start + keyword.length())) {
            // A new span object each time, because one span can mark only one range and setting it
            // again would move it.
            builder.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private static class ViewHolder {
        TextView title;
        TextView summary;
        TextView time;
    }
}
