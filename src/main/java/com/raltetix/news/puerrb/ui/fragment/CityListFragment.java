/*
 * Builds a city header and a single-choice county list in code, then fills both from one request
 * for the sibling classification of group 3114. The regions and names lists run in parallel, index
 * for index: names feeds the ArrayAdapter and regions supplies the codes. A tap at a position
 * looks up the same position in regions and stores that region code through
 * UserManager.setAddCode.
 */
package com.raltetix.news.puerrb.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.city.CityBean;
import com.raltetix.news.puerrb.image.DensityUtil;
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
 * The city page: the city's name over the list of its counties. Picking a county makes it the
 * app's region (the region code the home columns are loaded for).
 */
public class CityListFragment extends Fragment {

    private final List<CityBean.RegionsBean> regions = new ArrayList<>();
    /**
     * Kept the same length and order as regions; this is the list the adapter shows, and it must
     * only be refilled together with regions.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView cityView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        cityView = new TextView(getActivity());
        int padding = DensityUtil.dip2px(getActivity(), 12);
        cityView.setPadding(padding, padding, padding, padding);
        cityView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        root.addView(cityView);
        ListView listView = new ListView(getActivity());
        // Single choice lets the list mark the tapped county. Nothing here marks the stored county
        // when the page opens.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code is stored in its string form. The position is valid because regions and
                // names always change together.
                UserManager.getInstance().setAddCode(String.valueOf(regions.get(position).getRegionsCode()));
            }
        });
        // A height of 0 with a weight of 1 lets the list fill the space under the header.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Runs on each onCreateView, so a recreated view loads the counties again into freshly
        // cleared lists.
        loadCounties();
        return root;
    }

    private void loadCounties() {
        Map<String, Object> request = new HashMap<>();
        request.put("Nid", "3114");
        request.put("regionsCode", "");
        ApiClient.getInstance(getActivity()).getApiService()
                .getCityRegions("https://cmsweb.news.example/api/Article/GetSiblingClassify", request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(getActivity(), new ResultCallback<CityBean>() {
                    @Override
                    public void onSuccess(CityBean city) {
                        // isAdded() drops an answer that lands after the fragment has left its
                        // activity. A null body leaves the previous header and list in place.
                        if (!isAdded() || city == null) {
                            return;
                        }
                        cityView.setText(city.getChineseName());
                        // Both lists are cleared together and refilled from the same regions, so
                        // they stay index-aligned. A missing region list leaves both empty, and
                        // only the city name shows.
                        regions.clear();
                        names.clear();
                        if (city.getRegions() != null) {
                            regions.addAll(city.getRegions());
                        }
                        for (CityBean.RegionsBean region : regions) {
                            names.add(region.getChineseName());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }
}
