/*
 * Fills the region picker's grid with county names, one plain TextView per cell built in code
 * instead of inflated from a layout.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.city.CityBean;
import com.raltetix.news.puerrb.image.DensityUtil;

import java.util.List;

/**
 * The county cells of the region picker. It shows the caller's own list.
 */
public class RegionGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<CityBean.RegionsBean> regions;

    public RegionGridAdapter(Activity activity, List<CityBean.RegionsBean> regions) {
        this.activity = activity;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The region's code serves as the item id rather than its position.
        return regions.get(position).getRegionsCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is always a TextView made below, so the cast holds and only its text
        // needs changing.
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(activity);
            // AbsListView.LayoutParams is the type an AbsListView such as GridView expects for its
            // children; each cell spans its column at 40dp high, with text centred at 15sp.
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(activity, 40)));
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            cell.setTextColor(activity.getResources().getColor(R.color.color_333333));
        }
        cell.setText(regions.get(position).getChineseName());
        return cell;
    }
}
