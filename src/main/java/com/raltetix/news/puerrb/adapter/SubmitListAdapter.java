/*
 * Binds each post in the caller's list to a reused or freshly inflated row, copying five text
 * fields straight from the model. The review and shelf states arrive from the model as display
 * text, so nothing is formatted here.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;

import java.util.List;

/**
 * The user's own life posts: title, category, date, review and shelf state.
 */
public class SubmitListAdapter extends BaseAdapter {

    private final Activity activity;
    /**
     * Held as given, not copied; the caller's changes show after notifyDataSetChanged.
     */
    private final List<YingtanLifeResult.Model> list;

    public SubmitListAdapter(Activity activity, List<YingtanLifeResult.Model> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list's order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_submit_list, parent, false);
        }
        // All five fields are set on every bind, so a reused row keeps nothing from the post it
        // showed before.
        YingtanLifeResult.Model item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_classify)).setText(item.getClassifyName());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getPostDate());
        ((TextView) convertView.findViewById(R.id.tv_checked)).setText(item.getIsCheckedText());
        ((TextView) convertView.findViewById(R.id.tv_put)).setText(item.getIsPutText());
        return convertView;
    }
}
