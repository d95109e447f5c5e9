/*
 * Lists a category's services over the caller's list and reuses recycled rows. Each bind sets the
 * title and an info line of address and phone joined by LifeAdapter.join. It also resets the call
 * button's visibility and click target for the current entry. Placing the call is left entirely to
 * the listener.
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
 * Rows of a category's life services: title, address and phone, and a call button (shown when the
 * entry has a phone) that hands the number to the listener.
 */
public class LifeServiceAdapter extends BaseAdapter {

    public interface OnCallClickListener {
        void onCallClick(String phone);
    }

    private final Activity activity;
    private final List<YingtanLifeResult.Model> services;
    /**
     * Optional; without it the call button does nothing when tapped.
     */
    private OnCallClickListener callListener;

    public LifeServiceAdapter(Activity activity, List<YingtanLifeResult.Model> services) {
        this.activity = activity;
        this.services = services;
    }

    public void setOnCallClickListener(OnCallClickListener callListener) {
        this.callListener = callListener;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public YingtanLifeResult.Model getItem(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        return services.get(position).getIdx();
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.item_life_service, parent, false);
        }
        final YingtanLifeResult.Model service = services.get(position);
        ((TextView) row.findViewById(R.id.life_title)).setText(service.getTitle());
        ((TextView) row.findViewById(R.id.life_info)).setText(LifeAdapter.join(service.getAddress(), service.getPhone()));
        View call = row.findViewById(R.id.life_call);
        // Visibility is set on every bind because a recycled row may have shown another entry's
        // button.
        call.setVisibility(service.getPhone() == null || service.getPhone().length() == 0 ? View.GONE : View.VISIBLE);
        // A new listener per bind captures this row's entry, so a reused row never reports an
        // earlier entry's number.
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callListener != null) {
                    callListener.onCallClick(service.getPhone());
                }
            }
        });
        return row;
    }
}
