/*
 * Reads three lists by the same position: items gives the label, states gives the check, and
 * claims gives whether the item is already taken. states and claims need at least as many entries
 * as items. Each row is a CheckBox built in code. A check change writes into the caller's states
 * list, and the listener then receives that same list.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.volunteer.ImmediatelyClaimBean;
import com.raltetix.news.puerrb.image.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The claim items of a volunteer activity, one check box a row. Items already claimed stay checked
 * and cannot be changed; a change of the others is written into the caller's list of states and
 * handed to the listener.
 */
public class ClaimAdapter extends BaseAdapter {

    public interface OnClaimCheckListener {
        void onCheckChanged(ArrayList<Boolean> states);
    }

    private final ArrayList<String> items;
    private final Activity activity;
    private final ArrayList<Boolean> states;
    private final List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims;
    private OnClaimCheckListener listener;

    public ClaimAdapter(ArrayList<String> items, Activity activity, ArrayList<Boolean> states,
                        List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> claims) {
        this.items = items;
        this.activity = activity;
        this.states = states;
        this.claims = claims;
    }

    public void setOnClaimCheckListener(OnClaimCheckListener listener) {
        this.listener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast holds because getView only ever returns a CheckBox, so any recycled row is one.
        CheckBox box = (CheckBox) convertView;
        if (box == null) {
            box = new CheckBox(activity);
            // The row is 44 dp tall, converted to pixels for this screen.
            box.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(activity, 44)));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            box.setTextColor(activity.getResources().getColor(R.color.color_333333));
        }
        // The previous listener is removed first; otherwise setChecked below would fire it and
        // write into the position the recycled row used to show.
        box.setOnCheckedChangeListener(null);
        box.setText(items.get(position));
        box.setChecked(states.get(position));
        // isIsselected marks an item already claimed. Disabling the box keeps the user from
        // changing that row's state.
        box.setEnabled(!claims.get(position).isIsselected());
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured anew on each bind, so the write goes to the row's current
                // item.
                states.set(position, isChecked);
                if (listener != null) {
                    listener.onCheckChanged(states);
                }
            }
        });
        return box;
    }
}
