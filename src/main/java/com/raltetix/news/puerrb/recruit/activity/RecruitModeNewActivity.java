/*
 * Shows a row of column tabs above a ViewPager, one page per column, built from parallel title,
 * URL and column-id lists passed in the launching Intent. onCreate reads those lists through
 * initData. The first onResume runs initViews once, which either shows a no-content view or calls
 * populate to build the tabs and then the pages. Each page's fragment type is chosen from its URL.
 * Tab taps move the pager, page changes re-highlight the strip through selectTab, and the selected
 * tab's text becomes the screen title; titleGone and titleVisible hide or restore the whole
 * header.
 */
package com.raltetix.news.puerrb.recruit.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.dao.ClassifyRelationDao;
import com.raltetix.news.puerrb.bean.news.ChannelItem;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.taocity.TaoCitySubjectFragment;
import com.raltetix.news.puerrb.fragment.volunteer.VolunteerFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.util.ScreenUtils;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

public class RecruitModeNewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ModeNewActivity";
    private FrameLayout titleBg;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout columnLinear;
    private LinearLayout tabContainer;
    private LinearLayout moreColumnsLayout;
    private TextView tabView;
    private ImageView shadeLeft;
    private ImageView shadeRight;
    private RelativeLayout columnLayout;
    private ViewPager viewPager;

    private ColumnPagerAdapter pagerAdapter;
    private ColumnHorizontalScrollView columnScrollView;
    /**
     * Scratch slot for the fragment being built in setupPages; each new page overwrites it before
     * it is added to fragments.
     */
    private Fragment currentFragment;

    /**
     * 定义一会儿拿来装title、urls的集合
     */
    private ArrayList<String> titles;
    /**
     * Indexed in step with titles and columnIds, so entry i of each list describes the same page;
     * an empty string means the page is a native column list.
     */
    private ArrayList<String> urls;
    private ArrayList<ChannelItem> channels;

    /**
     * 定义一个列表，用于装载fragmets
     */
    private ArrayList<Fragment> fragments;

    /**
     * 当前所选中的栏目
     */
    private int currentIndex = 0;
    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;

    /**
     * Column id from the SERVICEID extra, 0 when absent, used to pick the opening page; when no
     * column has this id the pager stays on page 0.
     */
    private int serviceId;

    //获取topView对象
    private View topView;

    //获取lineView对象
    private View lineView;

    private RelativeLayout noContentLayout;

    //栏目id列表
    private ArrayList<Long> columnIds;

    private String title;

    /**
     * Filled lazily by getHelper; volatile so a helper written by one thread is seen by others.
     */
    private volatile DatabaseHelper databaseHelper = null;

    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;

    /**
     * Compared against the lower-cased URL, so URL case is ignored; the prefix itself must stay
     * lower case for a match to be possible.
     */
    private String subjectUrlPrefix = "aheading://taocity/subject?subid";

    private String volunteerUrl = "aheading://volunteer/needhelp";

    /**
     * Cleared on the first onResume so coming back to this screen does not rebuild the tabs and
     * fragments.
     */
    private boolean needInit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruitmodenew_activity);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        titles = new ArrayList<String>();
        columnIds = new ArrayList<Long>();
        channels = new ArrayList<ChannelItem>();
        // Fills titles, urls, columnIds and fragments before onResume's initViews and setupPages
        // read those lists.
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(needInit) {
            needInit = false;
            initViews();
        }

    }

    /**
     * 初始化数据
     */
    private void initData() {
        fragments = new ArrayList<Fragment>();
        screenWidth = ScreenUtils.getScreenWidth(this);
        // The three extras are parallel lists; setupPages reads urls and columnIds at each title's
        // index, so both must be at least as long as namelist.
        titles = getIntent().getStringArrayListExtra("namelist");
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("ColumnIdlist");
        urls = getIntent().getStringArrayListExtra("mUrls");
        // Widens each Integer id to Long through its decimal string, e.g. 12 becomes "12" and then
        // 12L, matching the Long later sent as columngetId.
        Iterator<Integer> iterator = ids.iterator();
        while (iterator.hasNext()) {
            Integer next = iterator.next();
            columnIds.add(Long.valueOf(String.valueOf(next)));
        }
        try{
            // If creating the DAOs throws, the stack trace is printed and the fields stay null.
            classifyDao = new ClassifyDao(getHelper());
            classifyRelationDao = new ClassifyRelationDao(getHelper());
        }catch (SQLException e){
            e.printStackTrace();
        }


    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor("#fafafa"));
        topView = findViewById(R.id.top_view);
        lineView = findViewById(R.id.line);
        // Read here rather than in initData; setupPages passes it to setCurrentPage to choose the
        // opening page.
        serviceId = getIntent().getIntExtra("SERVICEID", 0);
        titleView = (TextView) findViewById(R.id.title_mode);
        backButton = (ImageView) findViewById(R.id.mode_byback);
        columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollViewm);
        tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_contentm);
        shadeLeft = (ImageView) findViewById(R.id.shade_leftm);
        shadeRight = (ImageView) findViewById(R.id.shade_rightm);
        moreColumnsLayout = (LinearLayout) findViewById(R.id.ll_more_columnsm);
        columnLayout = (RelativeLayout) findViewById(R.id.rl_columnm);
        viewPager = (ViewPager) findViewById(R.id.fViewPagerm);
        noContentLayout = (RelativeLayout) findViewById(R.id.no_content);
        columnLinear = (LinearLayout) findViewById(R.id.columnm_linear);
        backButton.setOnClickListener(this);
        // Without a network the warning shows and the tab strip is hidden, but populate still runs
        // so the pages exist; the empty-list check applies only when the network is up.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.makeWarning(this, R.string.bad_net).show();
            columnLinear.setVisibility(View.GONE);
        }else{
            // An empty title list shows the no-content layout and returns before populate, so no
            // adapter is set on the pager.
            if (titles.size() == 0) {
                viewPager.setVisibility(View.GONE);
                noContentLayout.setVisibility(View.VISIBLE);
                columnLinear.setVisibility(View.GONE);
                return;
            }
        }
        populate();
    }

    @Override
    public DatabaseHelper getHelper() {
        // Fetched once from OrmLite's OpenHelperManager and then reused by both DAOs.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /**
     * 根据栏目id选中对应的页
     */
    public void setCurrentPage(int columnId) {
        // Compares the int id with each stored Long by numeric unboxing; the first match moves the
        // pager and re-highlights its tab, and an unknown id changes nothing.
        for (int i = 0; i < columnIds.size(); i++) {
            if (columnId == columnIds.get(i)) {
                viewPager.setCurrentItem(i);
                selectTab(i);
                return;
            }
        }

    }


    /**
     * 隐藏标题栏
     */
    public void titleGone() {
        // Fullscreen hides the status bar while the four header views leave the layout;
        // titleVisible undoes each of these steps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置当前Window进入全屏模式
        topView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        titleBg.setVisibility(View.GONE);
        columnLinear.setVisibility(View.GONE);

    }

    /**
     * 显示标题控件
     */
    public void titleVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.VISIBLE);
        lineView.setVisibility(View.VISIBLE);
        titleBg.setVisibility(View.VISIBLE);
        columnLinear.setVisibility(View.VISIBLE);
    }

    /**
     * 动态添加顶部栏目标签
     */
    private void buildTabs() {
        // Clearing the strip and scrolling back to the start let it be rebuilt from scratch;
        // setParam hands the strip, its edge shades and the column layout to the scroll view
        // before tabs are added.
        tabContainer.removeAllViews();
        columnScrollView.scrollTo(0, 0);
        columnScrollView.setParam(RecruitModeNewActivity.this, screenWidth, tabContainer,
                shadeLeft, shadeRight, null, columnLayout);
        for (int j = 0; j < titles.size(); j++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels, while setTextSize values are sp, so a selected
            // tab grows from 16 to 18 sp.
            params.leftMargin = 25;
            params.rightMargin = 25;
            tabView = new TextView(this);
            tabView.setTextAppearance(RecruitModeNewActivity.this, R.style.common_view_item);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(12, 5, 12, 5);
            // Each tab's id equals its index and it is added at that same index, so child i of
            // tabContainer pairs with page i.
            tabView.setId(j);
            tabView.setTextSize(16);
            tabView.setText(titles.get(j));
            tabView.setTextColor(0xff999999);
            // Only the first tab starts highlighted, matching the pager's first page until
            // setCurrentPage may move both.
            if (j == 0) {
                tabView.setTextColor(Color.parseColor(themeColor));
                tabView.setTextSize(18);
            } else {
                tabView.setTextSize(16);
                tabView.setTextColor(0xff999999);
            }
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the tapped tab by identity; its index drives the pager, and a change
                    // of page also fires pageListener.
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View localView = tabContainer.getChildAt(i);
                        if (localView != v) {
                            TextView textView = ((TextView) localView);
                            textView.setTextColor(getResources().getColor(R.color.color_999999));
                            textView.setTextSize(16);
                        } else {
                            TextView textView = (TextView) localView;
                            textView.setTextSize(18);
                            textView.setTextColor(Color.parseColor(themeColor));
                            viewPager.setCurrentItem(i);
                            LogUtil.d(TAG, fragments.get(i) + urls.get(i));
                            titleView.setText(textView.getText().toString());
                        }
                    }
                }
            });
            tabContainer.addView(tabView, j, params);
        }
    }

    /**
     * 填充列表
     */
    private void populate() {
        /** 动态添加顶部标签 */
        buildTabs();
        /** 添加用于滑动显示的fragment */
        setupPages();
    }

    /**
     * 添加用于滑动显示的fragment,并且绑定到viewPager
     */
    private void setupPages() {
        // Cleared so a rebuild does not append to the previous pages.
        fragments.clear();
        for (int i = 0; i < channels.size(); i++) {
        }
        // One fragment per title, chosen in this order: an empty URL gives a column list, a
        // subject URL with a readable id gives a subject page, a volunteer URL gives the volunteer
        // page, and anything else opens as a web page. Every page's Bundle carries the column id,
        // title and URL.
        for (int i = 0; i < titles.size(); i++) {
            //得到url、title
            String url = urls.get(i);
            //如果拿到url为空，采用栏目列表
            Bundle data = new Bundle();
            data.putLong("columngetId", columnIds.get(i));
            data.putString("titlename", titles.get(i));
            data.putString("mUrls", url);
            if (("").equals(url)) {
                currentFragment = new ColumnListFragment();
                // The flag extra is forwarded to the column list, defaulting to 7 when the Intent
                // has none.
                data.putInt("flag", getIntent().getIntExtra("flag", 7));
            } else if (url.toLowerCase().startsWith(subjectUrlPrefix) && parseSubjectId(url) != null) {
                // 如果url是专题，采用专题fragment
                int subId = parseSubjectId(url);
                // subId comes from the same URL that passed the null check in the condition, so
                // unboxing it here never meets null; it is sent as Idx with the title as qTitle.
                currentFragment = new TaoCitySubjectFragment();
                data.putString("qTitle", titles.get(i));
                data.putInt("Idx", subId);
            } else if (url.toLowerCase().startsWith(volunteerUrl)) {
                // 如果url是志愿服务，采用自定义fragment
                currentFragment = new VolunteerFragment();
            } else {
                currentFragment = new WebFragment();
                // Only web pages receive the URL a second time, under INTENT_LINK_URL.
                data.putString("INTENT_LINK_URL", url);
            }
            currentFragment.setArguments(data);
            fragments.add(currentFragment);
        }
        // The adapter takes the finished fragment list and titles; the offscreen limit of 1 keeps
        // one page on each side of the current page alive.
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        /** 预加载1页 */
        viewPager.setOffscreenPageLimit(1);
        // Registered before setCurrentPage, so a jump to the serviceId column also reaches
        // pageListener.
        viewPager.setOnPageChangeListener(pageListener);
        /** 设置当前选择的页 */
        setCurrentPage(serviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode_byback:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 当栏目列表滑动的fragment发生变化时改变当前选择的栏目的颜色和栏目显示的viewPager
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            // Swipes land here; selectTab then re-highlights the strip, recentres it and updates
            // the title.
            viewPager.setCurrentItem(page);
            selectTab(page);

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * 选中此位置的 tab标签
     *
     * @param position
     */
    private void selectTab(int position) {
        currentIndex = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LogUtil.i(TAG, "selectTab: " + tabContainer.getChildCount());
            // Centres the selected tab with scrollX = left + width/2 - screenWidth/2, e.g. a tab
            // at left 700 and 200 wide on a 1080-wide screen gives 700 + 100 - 540 = 260; width
            // and left come from the latest layout pass.
            TextView checkView = (TextView) tabContainer.getChildAt(position);
            int width = checkView.getMeasuredWidth();
            int left = checkView.getLeft();
            int scrollX = left + width / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(scrollX, 0);
        }
        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            TextView checkView = (TextView) tabContainer.getChildAt(j);
            tabView = checkView;
            // The chosen tab gets the theme colour, 18 sp and becomes the title; the others end
            // grey at 16 sp because the later setTextColor overrides the theme colour set first.
            if (j == position) {
                checkView.setTextColor(Color.parseColor(themeColor));
                tabView.setTextSize(18);
                titleView.setText(tabView.getText().toString());
            } else {
                checkView.setTextColor(Color.parseColor(themeColor));
                tabView.setTextSize(16);
                tabView.setTextColor(0xff999999);
            }
        }
    }

    /**
     * Reads the value after the first '=' up to the next '&' or the end, e.g.
     * "...subject?subid=42&x=1" gives 42 and "...subid= 7 " gives 7 after trim; no '=' or a
     * non-number gives null, which sends the URL on to the volunteer and web checks.
     */
    private Integer parseSubjectId(String url) {
        int start = url.indexOf("=");
        if (start < 0) {
            return null;
        }
        int end = url.indexOf("&", start);
        try {
            return Integer.valueOf(url.substring(start + 1, end < 0 ? url.length() : end).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
