/*
 * Shows three fragments in a ViewPager with a bottom bar of three tabs. The tab index, the page
 * index and the fragment order set in initData all match: 0, 1 and 2. Tab taps and page swipes
 * both go through selectTab, which colors the chosen tab with themeColor and the others grey.
 * onCreate sets the layout first, then the status bar, then initView, which finds the views before
 * initData uses them.
 */
package com.raltetix.news.puerrb.creation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.fragments.creation.AgreementFragment;
import com.raltetix.news.puerrb.fragments.creation.ContactUsFragment;
import com.raltetix.news.puerrb.fragments.creation.PageFragment;

import java.util.ArrayList;

public class DoubleCreationActivity extends BaseActivity implements View.OnClickListener {
    private ViewPager viewPager; //页面容器
    private LinearLayout pageTab, agreementTab, contactUsTab; //各tab
    private ImageView pageIcon, agreementIcon, contactUsIcon; //tab图标
    private TextView pageText, agreementText, contactUsText; //tab文字
    /**
     * Its order fixes each tab's index, and the pager adapter gets this same list.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>(); //创建fragment集合对象
    private LinearLayout bottomBar; //底部tab父布局
    private View topView, bottomLine; //顶部视图、底部线条

    /**
     * 初始化tab点击监听事件
     */
    class TabClickListener implements View.OnClickListener {

        //各tab监听事件
        @Override
        public void onClick(View view) {
            // Indexes follow the order in which initData adds the fragments. selectTab is also
            // called here so the tab colors update right away on a tap.
            switch (view.getId()) {
                case R.id.ll_page:
                    viewPager.setCurrentItem(0);
                    selectTab(0);
                    break;
                case R.id.ll_agreement:
                    viewPager.setCurrentItem(1);
                    selectTab(1);
                    break;
                case R.id.ll_contact_us:
                    viewPager.setCurrentItem(2);
                    selectTab(2);
                    break;
            }
        }
    }

    /**
     * 隐藏底部tab
     */
    public void bottomGone() {
        // Also hides topView, the view that backs the status bar color.
        bottomBar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);
        bottomLine.setVisibility(View.GONE);

    }

    /**
     * 显示底部tab
     */
    public void bottomVisible() {
        bottomBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);
        bottomLine.setVisibility(View.VISIBLE);
    }


    /**
     * 初始化数据源
     */
    private void initData() {
        // Emptying the list first means a second call to initData does not add the pages again.
        fragments.clear();
        fragments.add(new PageFragment());
        fragments.add(new AgreementFragment());
        fragments.add(new ContactUsFragment());
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every fragment alive. Switching tabs then never
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(2); //预加载fragment，前后缓存两个
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() { //监听左右滑动屏幕事件
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Recolors the tabs so that swiping keeps the bottom bar in step with the shown page.
            @Override
            public void onPageSelected(int i) {
                selectTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The pager already starts at item 0, so this does not change the page and may not trigger
        // onPageSelected. That is why the first tab is colored directly on the next line.
        viewPager.setCurrentItem(0); //默认选择第一个Fragment
        selectTab(0); //选中第一个tab
    }


    /**
     * 初始化控件UI、数据
     */
    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pageTab = (LinearLayout) findViewById(R.id.ll_page);
        agreementTab = (LinearLayout) findViewById(R.id.ll_agreement);
        contactUsTab = (LinearLayout) findViewById(R.id.ll_contact_us);
        pageIcon = (ImageView) findViewById(R.id.iv_page);
        agreementIcon = (ImageView) findViewById(R.id.iv_agreement);
        contactUsIcon = (ImageView) findViewById(R.id.iv_contact_us);
        pageText = (TextView) findViewById(R.id.tv_page);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        contactUsText = (TextView) findViewById(R.id.tv_contact_us);
        // Each tab gets its own listener instance. The switch on the view id in TabClickListener
        // decides which page to show.
        pageTab.setOnClickListener(new TabClickListener());
        agreementTab.setOnClickListener(new TabClickListener());
        contactUsTab.setOnClickListener(new TabClickListener());
        bottomBar = (LinearLayout) findViewById(R.id.home_bottom);
        topView = findViewById(R.id.top_view);
        bottomLine = findViewById(R.id.bottom_line);

        // Must come after every findViewById above, because selectTab in initData uses the icon
        // and text views.
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first, since the next two calls look up views in this layout.
        setContentView(R.layout.activity_double_creation);
        initStatueBarColor(R.id.top_view, "#fafafa", true);
        initView();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 选中底部tab时更新图标与文字颜色
     */
    private void selectTab(int position) {
        // Any position other than 0, 1 or 2 matches no case and leaves the colors as they were.
        // For example, tapping ll_agreement passes 1, which turns agreementIcon and agreementText
        // to themeColor and the other four to color_777777.
        switch (position) { //根据变量position对应创作界面底部tab
            case 0: //选中page tab
                // Color.parseColor throws IllegalArgumentException if themeColor cannot be parsed,
                // so themeColor must hold a valid color string such as "#fafafa".
                pageIcon.setColorFilter(Color.parseColor(themeColor)); //去过滤颜色填充主题色
                agreementIcon.setColorFilter(getResources().getColor(R.color.color_777777)); //过滤颜色字体填充777777
                contactUsIcon.setColorFilter(getResources().getColor(R.color.color_777777));
                pageText.setTextColor(Color.parseColor(themeColor)); //设置pagetab文字颜色为主题色
                agreementText.setTextColor(getResources().getColor(R.color.color_777777)); //设置其他tab文字颜色为777777
                contactUsText.setTextColor(getResources().getColor(R.color.color_777777));
                break;
            case 1: //选中agreement tab
                pageIcon.setColorFilter(getResources().getColor(R.color.color_777777)); //设置去过滤颜色填充777777
                agreementIcon.setColorFilter(Color.parseColor(themeColor)); //去过滤颜色填充主题色
                contactUsIcon.setColorFilter(getResources().getColor(R.color.color_777777));
                pageText.setTextColor(getResources().getColor(R.color.color_777777)); //设置其他tab文字颜色为777777
                agreementText.setTextColor(Color.parseColor(themeColor)); //设置agreementtab文字颜色为主题色
                contactUsText.setTextColor(getResources().getColor(R.color.color_777777));
                break;
            case 2: //同理，选中contactUs
                pageIcon.setColorFilter(getResources().getColor(R.color.color_777777));
                agreementIcon.setColorFilter(getResources().getColor(R.color.color_777777));
                contactUsIcon.setColorFilter(Color.parseColor(themeColor));
                pageText.setTextColor(getResources().getColor(R.color.color_777777));
                agreementText.setTextColor(getResources().getColor(R.color.color_777777));
                contactUsText.setTextColor(Color.parseColor(themeColor));
                break;
        }
    }
}
