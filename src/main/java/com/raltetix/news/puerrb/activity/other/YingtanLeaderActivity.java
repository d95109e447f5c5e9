/*
 * Shows a screen of tabbed pages whose tabs come from a classification list fetched from the
 * server. onCreate inflates the layout, tints the title bar, tab indicator and selected tab text
 * with themeColor, then sends the request. The response builds one title and one fragment per
 * entry. The pager adapter and the tab strip are wired only after that data arrives, so the screen
 * has no tabs until the request succeeds.
 */
package com.raltetix.news.puerrb.activity.other;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.fragment.classify.FragmentFactory;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YingtanLeaderActivity extends BaseActivity {
    private TextView backView;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;



    private void initView() {
        FrameLayout title = findViewById(R.id.title_bg);
        // themeColor comes from BaseActivity and must be a string Color.parseColor accepts, such
        // as "#RRGGBB", or this call throws IllegalArgumentException.
        title.setBackgroundColor(Color.parseColor(themeColor));



        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        viewPager = (ViewPager) findViewById(R.id.viewpager);



        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.yingtan_leader_activity);
        initStatueBarColor(R.id.top_view, themeColor, false);

        // initView must run before loadClassify because the success callback uses viewPager and
        // tabLayout, which are only assigned there.
        initView();
        loadClassify();
        
    }



    private void loadClassify() {
        Map<String, Object> params = new HashMap<>();
        params.put("Nid", "3114");
        params.put("TypeId", "18");
        // The request runs on an IO thread, and its result is delivered on the main thread because
        // the callback creates fragments and touches views.
        ApiClient.getInstance(this).getApi().post("https://news-web.example/api/Article/Classify", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<List<ClassifyInfo>>() {
                    @Override
                    public void onSuccess(List<ClassifyInfo> infos) {
                        titles.clear();
                        if (infos != null && infos.size() > 0){
                            for (ClassifyInfo c : infos) {
                                String title = c.getName();
                                titles.add(title);
                                Fragment fragment = FragmentFactory.getFragment(c.getId());
                                fragments.add(fragment);
                            }
                            // The adapter pairs fragments and titles by index, so each loop pass
                            // adds exactly one of each to keep the two lists aligned.
                            ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
                            viewPager.setAdapter(adapter);
                            // The tab strip builds its tabs from the pager's adapter, so this call
                            // must come after setAdapter.
                            tabLayout.setViewPager(viewPager);
                            // A limit equal to the page count keeps every tab's fragment alive
                            // once created. For example, with 5 categories the limit is 5, so
                            // swiping between tabs never tears down a page's view.
                            viewPager.setOffscreenPageLimit(infos.size());
                        }else{
                            // A null or empty list leads to one of two toasts: one when the device
                            // has no connectivity, and one when the server simply returned
                            // nothing.
                            if(!NetworkUtil.isNetworkAvailable(YingtanLeaderActivity.this)){
                                ToastUtil.makeText(YingtanLeaderActivity.this, R.string.bad_net).show();
                            }else{
                                ToastUtil.makeText(YingtanLeaderActivity.this, R.string.no_data_now).show();

                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }



}
