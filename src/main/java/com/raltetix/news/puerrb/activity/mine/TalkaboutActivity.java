/*
 * Hosts two fragments, the user's comments and the mine page, in a ViewPagerNoScroll controlled by
 * a two-button segmented tab bar. initView must find the views before initData uses them; initData
 * then colours the title area, wires the tabs, and builds the pager adapter from the parallel
 * fragments and titles lists. Tab clicks and pager page changes both go through selectTab, which
 * moves the pager and restyles both buttons with the theme colour.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.ui.user.MineFragment;
import com.raltetix.news.puerrb.ui.fragment.MyCommentFragment;
import com.raltetix.news.puerrb.weiget.ViewPagerNoScroll;

import java.util.ArrayList;

public class TalkaboutActivity extends BaseNewActivity implements View.OnClickListener {
    private ViewPagerNoScroll viewPager;
    private Button firstTab, secondTab;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private FrameLayout titleBackground;

    /**
     * titles and fragments are added in the same order, so index 0 is comments and index 1 is
     * mine; ColumnPagerAdapter receives both lists.
     */
    private void initData() {
        titleBackground.setBackgroundColor(Color.parseColor(this.themeColor));
        this.selectTab(0);
        this.firstTab.setOnClickListener(new TabClickListener(0));
        this.secondTab.setOnClickListener(new TabClickListener(1));
        titles.add(getString(R.string.my_comment));
        titles.add(getString(R.string.pnmine));
        MyCommentFragment commentFragment = new MyCommentFragment();
        MineFragment mineFragment = new MineFragment();
        fragments.add(commentFragment);
        fragments.add(mineFragment);
        ColumnPagerAdapter columnPagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(columnPagerAdapter);
        // A page change restyles the tabs through selectTab; its call to setCurrentItem targets
        // the page already selected.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        titleBackground = findViewById(R.id.title_bg);
        viewPager = findViewById(R.id.viewpager);
        findViewById(R.id.co_mylog).setOnClickListener(this);
        firstTab = (Button) findViewById(R.id.first_item);
        secondTab = (Button) findViewById(R.id.second_item);
        initData();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.co_mylog) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_about);
        initStatueBarColor(R.id.title_bg, this.themeColor, false);
        initView();
    }

    /**
     * The radii are given as top-left, top-right, bottom-right and bottom-left, each used for both
     * axes in the eight-value array. A selected button is filled with the theme colour; an
     * unselected one is white with a 2px theme-coloured border.
     */
    public void setShape(View view, boolean isSelected, float radius1, float radius2, float radius3, float radius4) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(new float[]{radius1, radius1, radius2, radius2, radius3, radius3, radius4, radius4});
        if (isSelected) {
            gradientDrawable.setColor(Color.parseColor(this.themeColor));
        } else {
            gradientDrawable.setColor(Color.parseColor("#ffffff"));
            gradientDrawable.setStroke(2, Color.parseColor(this.themeColor));
        }
        view.setBackgroundDrawable(gradientDrawable);
    }

    @SuppressLint("ResourceAsColor")
    private void selectTab(int position) {
        viewPager.setCurrentItem(position);
        switch (position) {
            case 0:
                firstTab.setTextColor(Color.WHITE);
                setShape(firstTab, true, 5, 0, 0, 5);
                secondTab.setTextColor(Color.parseColor(this.themeColor));
                setShape(secondTab, false, 0, 5, 5, 0);
                break;
            case 1:
                firstTab.setTextColor(Color.parseColor(this.themeColor));
                setShape(firstTab, false, 5, 0, 0, 5);
                secondTab.setTextColor(Color.WHITE);
                setShape(secondTab, true, 0, 5, 5, 0);
                break;
        }
    }

    /**
     * Holds a fixed tab index so both buttons can share one listener class that calls selectTab.
     */
    public class TabClickListener implements View.OnClickListener {
        private int tabIndex = 0;

        public TabClickListener(int i) {
            this.tabIndex = i;
        }

        @Override
        public void onClick(View view) {
            selectTab(this.tabIndex);
        }
    }
}
