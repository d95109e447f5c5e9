/*
 * Shows a grid of sibling regions fetched from the server and lets the user pick one to return to
 * the caller. onCreate reads the incoming "addCode" extra. initView then wires the views and calls
 * loadCities, which sends that code with a fixed Nid. The main-thread response refills the regions
 * list that the grid adapter wraps and sets the location label. Tapping a cell stores the chosen
 * code in UserManager, returns it in an "addCode" extra with result code 7 and finishes.
 */
package com.raltetix.news.puerrb.activity.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.adapter.RegionGridAdapter;
import com.raltetix.news.puerrb.bean.city.CityBean;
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
 * @Description: 这是切换城市界面
 */
public class CountiesAndCitiesActivity extends BaseNewActivity implements View.OnClickListener {
    private FrameLayout titleBg;
    private TextView locationCityText;
    private GridView gridView;
    private TextView titleText;
    private RegionGridAdapter adapter;
    private List<CityBean.RegionsBean> regions = new ArrayList<>();
    /**
     * Region code passed in by the caller. onCreate replaces it with the intent extra, which can
     * be null, so loadCities tests it with TextUtils.isEmpty.
     */
    private String addCode = "";

    private void initView() {
        initStatueBarColor(R.id.top_view, "#FAFAFA", true, 0.2f);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        back.setColorFilter(getResources().getColor(R.color.color_969696));
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor("#ffffff"));
        locationCityText = (TextView) findViewById(R.id.tv_location_city);
        gridView = (GridView) findViewById(R.id.gv_choose);
        titleText = (TextView) findViewById(R.id.tv_title);
        // The request starts before the adapter exists. Its result is delivered on the main thread
        // after initView has returned, and by then adapter has been assigned.
        loadCities();

        // The adapter wraps the same list that onSuccess refills, so notifyDataSetChanged is
        // enough to redraw the grid.
        adapter = new RegionGridAdapter(this, regions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read from the list the grid shows, so position indexes the same entry. This
                // local shadows the field of the same name.
                String addCode = String.valueOf(regions.get(position).getRegionsCode());
                Intent intent = new Intent();
                UserManager.getInstance().setAddCode(addCode);
                intent.putExtra("addCode", addCode);
                setResult(7, intent);
                finish();
            }
        });
        titleText.setText(getString(R.string.counties_and_cities));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counties_and_cities);
        // Must run before initView, because loadCities reads addCode while it builds the request.
        addCode = getIntent().getStringExtra("addCode");
        initView();
    }

    private void loadCities() {
        Map<String, Object> m = new HashMap<>();
        m.put("Nid", "3114");
        // Null and empty both send an empty regionsCode, so the key is present in every request.
        if (!TextUtils.isEmpty(addCode)) {
            m.put("regionsCode", addCode);
        } else {
            m.put("regionsCode", "");
        }

        ApiClient.getInstance(this)
                .getApiService().getCityRegions("https://cmsweb.news.example/api/Article/GetSiblingClassify", m).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).safeSubscribe(new RequestObserver<>(this, new ResultCallback<CityBean>() {
            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                
            }

            @Override
            public void onSuccess(CityBean cityBean) {
                // The list is cleared even when the body is null, so a null response empties the
                // grid instead of keeping the old cells.
                regions.clear();
                if (cityBean != null) {
                    locationCityText.setText(cityBean.getChineseName());
                    regions.addAll(cityBean.getRegions());
                }
                adapter.notifyDataSetChanged();
            }
        }));
    }
}
