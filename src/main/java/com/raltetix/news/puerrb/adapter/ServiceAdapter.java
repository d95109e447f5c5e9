/*
 * Each row comes from getView, which reuses or inflates a group row, sets its title and gives the
 * row's grid a new ServiceLinkAdapter over that group's links. The grid's click handler reads the
 * tapped ServiceLink back through the grid's adapter and drops empty URLs. It then checks
 * "#IsLogin" links with the optional listener, and otherwise starts DefaultWeb with the URL in the
 * INTENT_LINK_URL extra.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.bean.YingtanServiceResult;
import com.raltetix.news.puerrb.bean.news.ServiceLink;

import java.util.List;

/**
 * The service hall's list: one row per service group, its name over a grid of its services. A tap
 * opens the service's link in the web view; a link marked "#IsLogin" needs a logged-in user, so the
 * listener is asked first (with the row's position) and the link opens only when it answers true.
 */
public class ServiceAdapter extends BaseAdapter {

    public interface ServiceItemListener {
        boolean checkLogin(int index, String link);
    }

    private final Activity activity;
    /**
     * Held as given, not copied, so getCount and getView follow whatever the caller puts in it;
     * call notifyDataSetChanged after changing it.
     */
    private final List<YingtanServiceResult.Data> groups;
    /**
     * Optional; while it is null, "#IsLogin" links open with no login check.
     */
    private ServiceItemListener itemListener;

    public ServiceAdapter(Activity activity, List<YingtanServiceResult.Data> groups) {
        this.activity = activity;
        this.groups = groups;
    }

    public void setItemListener(ServiceItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public YingtanServiceResult.Data getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.item_service_group, parent, false);
        }
        // A group with no ServiceArticleType gets an empty title, so a reused row never keeps the
        // title of the group it showed before.
        YingtanServiceResult.Data group = groups.get(position);
        ((TextView) row.findViewById(R.id.service_group_title)).setText(
                group.getServiceArticleType() == null ? "" : group.getServiceArticleType().getSerTypeName());
        GridView grid = (GridView) row.findViewById(R.id.service_group_grid);
        // The grid adapter and click listener are replaced on each bind, so a reused row never
        // shows or opens the links of its previous group.
        grid.setAdapter(new ServiceLinkAdapter(activity, group.getServiceLink()));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The grid's item is the ServiceLink itself (ServiceLinkAdapter.getItem), which is
                // what makes this cast hold.
                String link = ((ServiceLink) parent.getItemAtPosition(index)).getUrl();
                if (link == null || link.length() == 0) {
                    return;
                }
                // position is the group's row, not the tapped cell: a tap on "…#IsLogin" in the
                // group at row 2 calls checkLogin(2, link), and false cancels the open.
                if (link.contains("#IsLogin") && itemListener != null && !itemListener.checkLogin(position, link)) {
                    return;
                }
                Intent intent = new Intent(activity, DefaultWeb.class);
                intent.putExtra("INTENT_LINK_URL", link);
                activity.startActivity(intent);
            }
        });
        return row;
    }
}
