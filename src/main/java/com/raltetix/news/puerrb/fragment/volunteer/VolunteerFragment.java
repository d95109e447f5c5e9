/*
 * Shows a server list of volunteer entries in a ListView and opens the one tapped. Subclasses
 * choose the list with listPath, hide the help button with offersHelp, and change where a tap
 * leads with open. onCreateView wires the views, and onResume fetches the list every time the page
 * becomes visible, so returning from a detail screen reloads it. Each reply refills two parallel
 * lists, entries and display titles, on the main thread.
 */
package com.raltetix.news.puerrb.fragment.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.volunteer.SeekHelpActivity;
import com.raltetix.news.puerrb.activity.volunteer.VolunteerDetailsActivity;
import com.raltetix.news.puerrb.bean.volunteer.VolunteerListBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The volunteer service page: the volunteer activities, each opening its page, and the entry to
 * ask for help. The tabs of My volunteering are this list over other paths.
 */
public class VolunteerFragment extends Fragment {

    /**
     * Entries in display order; index i matches titles.get(i), which the tap handler depends on.
     */
    private final List<VolunteerListBean.Item> items = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** The list's path on the server. */
    protected String listPath() {
        // Appended to the volunteer activity API base to form the request address; the My
        // volunteering tabs return their own paths.
        return "GetVolunteerActivityList";
    }

    /** Whether the page offers to ask for help. */
    protected boolean offersHelp() {
        // CollectionFragment and ParticipateFragment return false, which hides the help button.
        return true;
    }

    /** Opens a tapped entry: the activity's page. */
    protected void open(VolunteerListBean.Item item) {
        // Default tap target; SeekHelpFragment overrides open to show a help request's detail
        // instead.
        Intent intent = new Intent(getActivity(), VolunteerDetailsActivity.class);
        intent.putExtra("VolunteerId", item.getIdx());
        intent.putExtra("mLinkUrl", item.getUrl());
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volunteer_list, container, false);
        View seekHelp = view.findViewById(R.id.tv_seek_help);
        // GONE removes the button from the layout entirely, not just from sight.
        seekHelp.setVisibility(offersHelp() ? View.VISIBLE : View.GONE);
        seekHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SeekHelpActivity.class));
            }
        });
        ListView list = (ListView) view.findViewById(R.id.lv_volunteer);
        // The no_content view shows whenever titles is empty, including before the first reply
        // arrives.
        list.setEmptyView(view.findViewById(R.id.no_content));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The tapped position indexes items, which stays aligned with the titles the
                // adapter shows.
                open(items.get(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> params = new HashMap<>();
        // Every request carries the current session id as "Token".
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("Nid", "3114");
        ApiClient.getInstance(getActivity()).getService()
                .get("https://cmsapi.newsapp.example/api/VolunteerActivity/" + listPath(), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new ResultCallback<VolunteerListBean>() {
                    @Override
                    public void onSuccess(VolunteerListBean result) {
                        // A reply that arrives after the view is gone, or that has no data, is
                        // dropped and the previous list stays.
                        if (getView() == null || result.getData() == null) {
                            return;
                        }
                        items.clear();
                        titles.clear();
                        for (VolunteerListBean.Item item : result.getData()) {
                            items.add(item);
                            // An empty status shows the title alone; otherwise the status follows
                            // in full-width parentheses, e.g. title "A" with status "B" shows
                            // "A（B）".
                            titles.add(TextUtils.isEmpty(item.getStatus()) ? item.getTitle() : item.getTitle() + "（" + item.getStatus() + "）");
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }
}
