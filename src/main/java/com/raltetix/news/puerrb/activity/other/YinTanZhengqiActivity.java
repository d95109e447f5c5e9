/*
 * A column browser with a horizontal row of icon tabs above a ViewPager of ColumnFragment pages.
 * refreshColumns reloads the parallel title, icon and column-id lists from fixed arrays, rebuilds
 * the tab views, then builds one fragment per column and a new adapter. A tab click or a page
 * swipe restyles every tab so the selected one is white with theme-colored text and the others are
 * the reverse, and a swipe also scrolls the strip to center the chosen tab. A result with
 * CHANNELREQUEST and CHANNELRESULT triggers the same rebuild.
 */
package com.raltetix.news.puerrb.activity.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.news.ClassifyList;
import com.raltetix.news.puerrb.fragment.column.ColumnFragment;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.util.ScreenUtils;
import com.raltetix.news.puerrb.weiget.ColumnHorizontalScrollView;

import java.util.ArrayList;

public class YinTanZhengqiActivity extends BaseActivity {

	/** 请求CODE */
	public final static int CHANNELREQUEST = 1;
	/** 调整返回的RESULTCODE */
	public final static int CHANNELRESULT = 10;

	// 滑动页面
	private ViewPager viewPager;
	// 当前选中的栏目
	private int selectedTab = 0;
	private RelativeLayout columnLayout;
	private LinearLayout moreColumns;
	private LinearLayout tabContainer;
	private TextView tabView;
	private ColumnHorizontalScrollView scrollView;
	private static final String TAG = "YinTanZhengqiActivity";
	private ImageView shadeLeft;
	private ImageView shadeRight;
	//用户栏目对应的所有fragment
	private ArrayList<Fragment> fragments;
	//ViewPager适配器
	private ColumnPagerAdapter pagerAdapter;
	private ImageView backButton;
	private FrameLayout titleBar;

	// 用来获取当前数据库中的数据
	private ClassifyDao classifyDao;
	private Fragment currentFragment;
	//所有的栏目的ID
	private ArrayList<String> columnIds = new ArrayList<String>();
	//所有的图标
	private ArrayList<Integer> iconIds = new ArrayList<>();
	//所有的标题
	private ArrayList<String> columnTitles = new ArrayList<String>();
	/**
	 * These static titles are overwritten with localized strings in onCreate, before any tab is
	 * built.
	 */
	private static String[] titles = new String[] {"\u653f  \u52a1","\u5546  \u52a1","\u653f\u5546\u901a" };
	private static final int[] icons = new int[] {R.mipmap.zhengwu, R.mipmap.shangwu, R.mipmap.zhengshang };
	//默认栏目的ID
	private static final String[] defaultColumnIds = new String[] {"17", "10", "16"};
	private ClassifyList classifyList = new ClassifyList();
	int index = 0;
	// 屏幕宽度
	private int screenWidth = 0;
	// Item宽度
	private int itemWidth = 0;
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Page selection also moves the tab highlight and scroll through selectTab.
			viewPager.setCurrentItem(position);
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	};

	private void buildTabs() {
		// Old tabs are removed so a rebuild does not stack a second set of views.
		tabContainer.removeAllViews();
		// 初始化scrollview的大小
		scrollView.scrollTo(0, 0);
		scrollView.setup(this, screenWidth, tabContainer, shadeLeft, shadeRight,moreColumns,columnLayout);

		for (int i = 0; i < columnTitles.size(); i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			tabView = new TextView(this);
			tabView.setTextAppearance(this, R.style.common_view_item);

			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(5);

			tabView.setBackgroundDrawable(gd);
			Drawable drawable = getResources().getDrawable(iconIds.get(i));
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			tabView.setCompoundDrawables(drawable, null, null, null);
			tabView.setCompoundDrawablePadding(DensityUtil.dip2px(this, 5));
			tabView.getPaint().setFakeBoldText(true);
			tabView.setGravity(Gravity.CENTER);
			tabView.setPadding(8, 5, 10, 5);
			// The view id is the column index, so ids run 0, 1, 2 and match pager positions.
			tabView.setId(i);
			tabView.setTextSize(14);
			tabView.setText(columnTitles.get(i));
			tabView.setTextColor(Color.parseColor(themeColor));
			// The first tab starts out styled as selected, matching the pager's initial page 0.
			if(i == 0){
				gd.setColor(Color.WHITE);
				tabView.setTextColor(Color.parseColor(themeColor));
			}else {
				gd.setColor(Color.parseColor(themeColor));
				tabView.setTextColor(getResources().getColorStateList(R.color.color_ffffff));
			}
			tabView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Restyles every tab on each click and moves the pager to the index of the
					// clicked child.
					for (int i = 0; i < tabContainer.getChildCount(); i++) {
						View localView = tabContainer.getChildAt(i);

						GradientDrawable gradientDrawable = new GradientDrawable();
						gradientDrawable.setCornerRadius(5);

						if (localView != v) {
							gradientDrawable.setColor(Color.parseColor(themeColor));
							((TextView) localView).setTextColor(getResources().getColor(R.color.color_ffffff));
						}
						else {
							gradientDrawable.setColor(Color.WHITE);
							((TextView) localView).setTextColor(Color.parseColor(themeColor));
							viewPager.setCurrentItem(i);
						}

						localView.setBackgroundDrawable(gradientDrawable);
					}
				}
			});

			tabContainer.addView(tabView, i, params);

		}
	}

	/**
	 * Order matters: buildTabs and setupPager both read the lists that loadColumnData fills.
	 */
	private void refreshColumns(){
		loadColumnData();
		buildTabs();
		setupPager();
	}


	private void initView() {
		//顶部栏目布局
		titleBar = (FrameLayout) findViewById(R.id.title_bg);
		titleBar.setBackgroundColor(Color.parseColor(themeColor));
		scrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
		tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		shadeLeft = (ImageView) findViewById(R.id.shade_left);
		shadeRight = (ImageView) findViewById(R.id.shade_right);
		moreColumns = (LinearLayout) findViewById(R.id.ll_more_columns);
		columnLayout = (RelativeLayout) findViewById(R.id.rl_column);
		backButton = (ImageView) findViewById(R.id.listsr);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YinTanZhengqiActivity.this.finish();
			}
		});
		viewPager = (ViewPager) findViewById(R.id.fViewPager);
		ImageView addMoreColumn = (ImageView) findViewById(R.id.button_more_columns);
		addMoreColumn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerAdapter = null;
			}
		});
		refreshColumns();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A rebuild happens only for this request and result pair; every other result goes
		// straight to the superclass.
		if(requestCode == CHANNELREQUEST && resultCode == CHANNELRESULT){
			refreshColumns();

			pagerAdapter = null;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yintanzhenqi_activity);
		titles = new String[]{getString(R.string.zw),getString(R.string.business),getString(R.string.zheng_shang_tong)};
		fragments = new ArrayList<>();
		screenWidth = ScreenUtils.getScreenWidth(this);
		// With a 1080-pixel-wide screen this gives 216.
		itemWidth = screenWidth / 5;// 一个Item宽度为屏幕宽度的1/5
		initStatueBarColor(R.id.top_view,themeColor,false);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * 为ViewPager设置adapter
	 */
	private void setupPager() {
		// Clearing first keeps the fragment list at one entry per column after a refresh.
		fragments.clear();
		for (int i = 0; i < columnTitles.size(); i++) {
			Bundle data = new Bundle();
			Fragment newFragment = new ColumnFragment();
			// Each page gets its column id and the theme color through its arguments bundle.
			data.putString("EXTRA_ALBUM_INDEX", columnIds.get(i));
			data.putString("themeColor",themeColor);
			newFragment.setArguments(data);
			fragments.add(newFragment);
		}
		pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(),fragments,columnTitles);
		pagerAdapter.notifyDataSetChanged();
		viewPager.setAdapter(pagerAdapter);
		// Uses the shared pageListener so swipes also update the tab strip.
		viewPager.setOnPageChangeListener(pageListener);
		viewPager.setOffscreenPageLimit(2);
	}
	
	/**
	 * 选择栏目
	 * @param position
	 */
	@SuppressLint("NewApi") private void selectTab(int position) {
		selectedTab = position;
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			View checkView = tabContainer.getChildAt(position);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Centers the chosen tab: a tab with left 600 and width 120 on a 1080-wide screen
			// gives 600 + 60 - 540 = 120. The target depends only on position, not on the loop
			// index.
			int i2 = l + k / 2 - screenWidth / 2;
			scrollView.smoothScrollTo(i2, 0);
		}
		//判断是否选中
		for (int j = 0; j < tabContainer.getChildCount(); j++) {
			tabView = (TextView) tabContainer.getChildAt(j);
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(5);
			// Selected tab: white background with theme text; the others: theme background with
			// white text.
			if (j == position) {
				gd.setColor(Color.WHITE);
				tabView.setTextColor(Color.parseColor(themeColor));
			} else {
				gd.setColor(Color.parseColor(themeColor));
				tabView.setTextColor(Color.WHITE);
			}

			tabView.setBackgroundDrawable(gd);
		}
	}

	/**
	 * 获取Column栏目 数据
	 */
	private void loadColumnData() {
		columnTitles.clear();
		iconIds.clear();
		columnIds.clear();
		// The number of columns is titles.length, so icons and defaultColumnIds must have at least
		// that many entries.
		for(int i=0;i<titles.length;i++){
			columnTitles.add(titles[i]);
			iconIds.add(icons[i]);
			columnIds.add(defaultColumnIds[i]);
		}
	}

}
