/*
 * Hosts four collection fragments, one per tab, under a title bar and tab strip drawn in
 * themeColor. onCreate fills titles and fragments in matching order and hands both to
 * ColumnPagerAdapter. It then links the SlidingTabLayout to the ViewPagerNoScroll so that tab
 * selection moves the pager and page selection moves the tab, keeping the two in step. setGone and
 * setVisible hide or restore the title bar and tabs together with full-screen mode.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.fragment.collect.NewsFragment;
import com.raltetix.news.puerrb.fragment.collect.ZwFragment;
import com.raltetix.news.puerrb.fragment.collect.ShopFragment;
import com.raltetix.news.puerrb.fragment.collect.ShangpinFragment;
import com.raltetix.news.puerrb.weiget.ViewPagerNoScroll;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 我的收藏
 */

public class MineCollectActivity extends BaseActivity {

    private ViewPagerNoScroll viewPager;//pager
    private SlidingTabLayout tabLayout;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private ImageView tabPointer;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private TextView tab4Text;
    private FrameLayout titleBar;
    private LinearLayout moneyLayout;
    private ImageView backIcon;
    private ColumnPagerAdapter pagerAdapter;

    /**
     * Only forwards to the default dispatch, so touch handling is unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status flag is added before setContentView; initStatueBarColor then
        // styles the title_bg area.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.act_revt);
        initStatueBarColor(R.id.title_bg,themeColor,false);
        //先获取id
        tabLayout = (SlidingTabLayout) this.findViewById(R.id.tablayout);
        viewPager = (ViewPagerNoScroll) this.findViewById(R.id.viewpager);
        // themeColor is parsed as a color string and used for the indicator, the selected tab text
        // and the title bar background.
        tabLayout.setIndicatorColor(Color.parseColor(themeColor));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        titleBar = (FrameLayout) this.findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        moneyLayout = (LinearLayout) this.findViewById(R.id.moneyLayout);
        tabPointer = (ImageView) findViewById(R.id.tabPointerId);
        backIcon=(ImageView)this.findViewById(R.id.collect_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //页面内容
        titles.add(getString(R.string.news));
        titles.add(getString(R.string.zw));
        titles.add(getString(R.string.shop));
        titles.add(getString(R.string.shangpin));
        fragments.add(new NewsFragment());
        fragments.add(new ZwFragment());
        fragments.add(new ShopFragment());
        fragments.add(new ShangpinFragment());
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        // The limit equals the page count, so the pager keeps all four fragments alive instead of
        // recreating them when switching.
        viewPager.setOffscreenPageLimit(titles.size());
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        // Tab-to-pager and pager-to-tab are linked both ways; reselecting the current tab does
        // nothing.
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
                tabLayout.setCurrentTab(i);
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    /**
     * Hides the title bar and tabs and turns on full screen; setVisible undoes exactly these three
     * changes.
     */
    public void setGone() {
        titleBar.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setVisible() {
        titleBar.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @SuppressLint("ResourceAsColor")
    private void updateTabColors(final int current) {
        switch (current) {
            case 0:
                tab1Text.setTextColor(Color.parseColor(themeColor));
                tab2Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab3Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab4Text.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case 1:
                tab1Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab2Text.setTextColor(Color.parseColor(themeColor));
                tab3Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab4Text.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case 2:
                tab1Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab2Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab3Text.setTextColor(Color.parseColor(themeColor));
                tab4Text.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case 3:
                tab1Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab2Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab3Text.setTextColor(getResources().getColor(R.color.color_323232));
                tab4Text.setTextColor(Color.parseColor(themeColor));
                break;


        }
    }
}
