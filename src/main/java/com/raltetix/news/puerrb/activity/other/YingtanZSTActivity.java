/*
 * Shows a three-page swipeable screen whose pages come from FragmentFactory2, with a segmented tab
 * bar kept in step with the pager both ways. onCreate builds the fragments and their titles in
 * matching order, passes both lists to ColumnPagerAdapter, then picks the opening page from the
 * "source" intent extra. The back arrow and system back both set result code 123 before closing.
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

public class YingtanZSTActivity extends BaseActivity {

	private TextView backButton;
	private SegmentTabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * fragments and titles are parallel lists: titles[i] labels the page fragments[i], so both
	 * must be filled in the same order.
	 */
	ArrayList<Fragment> fragments;
	ArrayList<String> titles;

	@Override
	public void onBackPressed() {
		// Sets the same 123 as the back-arrow click, so the caller sees one result code however
		// the screen is left.
		setResult(123);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yanbian_zst);
		initStatueBarColor(R.id.title_bg, themeColor, false);
		String flag = getIntent().getStringExtra("source");
		//设置标题栏的颜色
		FrameLayout frameLayout = (FrameLayout)findViewById(R.id.title_bg);
		frameLayout.setBackgroundColor(Color.parseColor(themeColor));
		backButton = (TextView)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(123);
				YingtanZSTActivity.this.finish();
			}
		});
		tabLayout = (SegmentTabLayout)findViewById(R.id.tablayout);
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		fragments = new ArrayList<Fragment>();
		final Fragment zw = FragmentFactory2.createFragment("17");
		final Fragment shop = FragmentFactory2.createFragment("10");
		final Fragment wechat = FragmentFactory2.createFragment("16");
		fragments.add(zw);
		fragments.add(shop);
		fragments.add(wechat);
		tabLayout.setTabWidth(80);
		titles = new ArrayList<String>();
		titles.add(getString(R.string.zw));
		titles.add(getString(R.string.business));
		titles.add(getString(R.string.zheng_shang_tong));
		ColumnPagerAdapter pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 3 with three pages keeps every page alive, so swiping back and forth never
		// recreates a fragment.
		viewPager.setOffscreenPageLimit(3);
		// The tab labels come from the same titles list, so tab i and page i line up. The two
		// listeners below then move the pager on a tab click and the tab on a swipe.
		tabLayout.setTabData(titles.toArray(new String[titles.size()]));
		tabLayout.setTextSelectColor(Color.parseColor(themeColor));
		tabLayout.setOnTabSelectListener(new OnTabSelectListener() {

			public void onTabReselect(int position) {
			}

			public void onTabSelect(int position) {
				viewPager.setCurrentItem(position);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				tabLayout.setCurrentTab(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// open the page that matches the entry source
		if ("wechat".equals(flag)) {
			viewPager.setCurrentItem(2);
		} else if ("webo".equals(flag)){
			viewPager.setCurrentItem(3);
		} else if ("mobileGov".equals(flag)){
			viewPager.setCurrentItem(0);
		} else if ("mobileShop".equals(flag)){
			viewPager.setCurrentItem(1);
		}

	}

}
