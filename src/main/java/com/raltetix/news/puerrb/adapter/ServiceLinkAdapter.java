/*
 * Feeds the GridView that ServiceAdapter builds for each group: getView reuses or inflates a cell,
 * fills its name from getDetail and loads its icon through ImageLoader with default_image as
 * placeholder. A null list shows as an empty grid.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.ServiceLink;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * Cells of a service grid: each link's icon and name. The grid's item is the ServiceLink itself.
 */
public class ServiceLinkAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<ServiceLink> links;

    public ServiceLinkAdapter(Activity activity, List<ServiceLink> links) {
        this.activity = activity;
        this.links = links;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid never asks getItem, getItemId or getView
        // for one.
        return links == null ? 0 : links.size();
    }

    @Override
    public ServiceLink getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the links' own ids, not positions.
        return links.get(position).getId();
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        if (cell == null) {
            cell = LayoutInflater.from(activity).inflate(R.layout.item_service_link, parent, false);
        }
        ServiceLink link = links.get(position);
        ((TextView) cell.findViewById(R.id.service_link_name)).setText(link.getDetail());
        // The icon is loaded again on every bind, so a reused cell's ImageView is pointed at this
        // link's image.
        ImageLoader.load(link.getImageFile(), (ImageView) cell.findViewById(R.id.service_link_icon), R.mipmap.default_image, 0, true);
        return cell;
    }
}
