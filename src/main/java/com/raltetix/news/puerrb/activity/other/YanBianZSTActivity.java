/*
 * A list screen made of a segment tab bar over a ViewPager that holds one fragment from
 * FragmentFactory2 for column "10". The title bar, status bar and selected tab text take the theme
 * color from BaseActivity. Tab selection and page swipes each update the other, which keeps both
 * controls on the same index. Leaving by the back key or the back button sets result code 123 for
 * the caller.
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
import com.raltetix.news.puerrb.fragment.factory.FragmentFactory2;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 *
 * 延边政商通的列表
 */
public class YanBianZSTActivity extends BaseActivity {
    private SegmentTabLayout tabLayout;
    private ViewPager viewPager;
    ArrayList<Fragment> fragments;
    ArrayList<String> titles;
    private TextView backButton;

    @Override
    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity, or the caller
        // would not get 123.
        setResult(123);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yanbian_zst);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        FrameLayout titleBg = (FrameLayout) this.findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(123);
                finish();
            }
        });
        tabLayout = (SegmentTabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments = new ArrayList<>();
        // Fragment and title lists are kept parallel; the adapter and tab bar both index into them
        // by position.
        fragments.add(FragmentFactory2.createFragment("10"));
        titles = new ArrayList<>();
        titles.add(getString(R.string.zw_business));
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        // With a single page this limit has no visible effect, but it keeps up to two neighbours
        // alive if pages are added.
        viewPager.setOffscreenPageLimit(2);
        // The tab data is the same title list the adapter uses, so tab i matches page i.
        tabLayout.setTabData(titles.toArray(new String[titles.size()]));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // A swipe moves the highlighted tab; together with onTabSelect this keeps the two
                // views in sync.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

    }

}
