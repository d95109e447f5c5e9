/*
 * Shows one tabbed screen of channel pages. The channel names, ids and link urls arrive as
 * parallel lists in the starting intent and are read once in onCreate. Each onResume looks up the
 * views again and, unless the device is online with no channels, rebuilds one tab label and one
 * ViewPager page per channel. A tap on a label moves the pager, and the pager's selection listener
 * restyles and centres the label, so the highlighted tab and the shown page stay in step. The type
 * of each page's fragment is chosen from that channel's url.
 */
package com.raltetix.news.puerrb.activity.news;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.util.ScreenUtils;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.sql.SQLException;
import java.util.ArrayList;

public class ModeNewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ModeNewActivity";

    private RelativeLayout columnLayout, noContentView;
    private ViewPager viewPager;
    private int screenWidth = 0;

    private ColumnHorizontalScrollView tabScrollView;
    private LinearLayout columnContainer, tabContainer, moreColumnsView;
    private View topView, divider;

    private TextView currentTab;
    private ImageView leftShade, rightShade;
    private int serviceId;
    private String title;

    /**
     * Replaced in initData by the intent's "namelist". Index i of this list, channelIds, linkUrls
     * and fragments, and child i of tabContainer, all refer to the same channel.
     */
    private ArrayList<String> channelNames = new ArrayList<String>();
    private ArrayList<String> linkUrls;

    private ColumnPagerAdapter pagerAdapter;

    private ArrayList<Fragment> fragments;


    private int selectedIndex = 0; // 上次切换的页面

    /**
     * Long copies of the intent's integer column ids. setCurrentPage searches them to find the
     * page for serviceId.
     */
    private ArrayList<Long> channelIds = new ArrayList<Long>();
    private FrameLayout titleBar;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    private ArrayList<ChannelItem> channelItems = new ArrayList<ChannelItem>();
    private TextView titleView;
    private ImageButton backButton;
    private Fragment currentFragment;

    /**
     * Both prefixes are compared against the lower-cased url in initFragments, so they match only
     * while they are written in lower case themselves.
     */
    private String subjectPrefix = "aheading://taocity/subject?subid";
    private String volunteerPrefix = "aheading://volunteer/needhelp";

    /**
     * Stays null until the first getHelper call and is then reused.
     */
    private volatile DatabaseHelper databaseHelper = null;

    @Override
    public DatabaseHelper getHelper() {

        // The first call fetches the helper from OpenHelperManager, and later calls return that
        // same instance.
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this,

                    DatabaseHelper.class);
        }

        return databaseHelper;
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled here, and it closes the activity.
        switch (v.getId()) {
            case R.id.mode_byback:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modenew_activity);
        initStatueBarColor(R.id.title_bg ,themeColor,false);

        // initData fills channelNames, channelIds, linkUrls and fragments, which initViews reads
        // on every onResume to build the tabs and pages.
        initData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so views are looked up again and the tabs and
        // fragments are rebuilt each time.
        initViews();
    }

    /**
     * Maps a channel id to its page by scanning channelIds and stopping at the first match; with
     * ids [5, 9, 12] and id 9, item 1 is shown and tab 1 is highlighted. When no id matches, the
     * pager keeps its current item.
     */
    public void setCurrentPage(int id){
        for (int i=0;i<channelIds.size();i++){
            if (id == channelIds.get(i)){
                viewPager.setCurrentItem(i);
                selectTab(i);
                break;
            }
        }
    }

    /**
     * Hides the status bar through the full-screen window flag and hides the top area and its
     * line; titleVisible reverses each of these steps.
     */
    public void titleGone() {
        ModeNewActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void titleVisible() {
        ModeNewActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        topView = findViewById(R.id.top_view);
        divider = findViewById(R.id.line);
        title = getIntent().getStringExtra("title");
        // Defaults to 0 when the extra is absent. It is used at the end of initFragments to pick
        // the opening page.
        serviceId = getIntent().getIntExtra("SERVICEID",0);
        titleView = (TextView) findViewById(R.id.title_mode);
        backButton = (ImageButton) findViewById(R.id.mode_byback);

        tabScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollViewm);
        tabContainer = (LinearLayout) findViewById(R.id.mRadioGroup_contentm);
        leftShade = (ImageView) findViewById(R.id.shade_leftm);
        rightShade = (ImageView) findViewById(R.id.shade_rightm);
        moreColumnsView = (LinearLayout) findViewById(R.id.ll_more_columnsm);
        columnLayout = (RelativeLayout) findViewById(R.id.rl_columnm);
        viewPager = (ViewPager) findViewById(R.id.fViewPagerm);
        noContentView = (RelativeLayout) findViewById(R.id.no_content);
        columnContainer  = (LinearLayout)findViewById(R.id.columnm_linear);
        titleView.setText(title);
        backButton.setOnClickListener(this);
        // When offline, a warning is shown and the column area is hidden, but setupContent still
        // builds the tabs and pages. When online with no channels, the empty view is shown and
        // nothing is built.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.makeWarning(this, R.string.bad_net).show();
            columnContainer.setVisibility(View.GONE);
        } else {
            if (channelNames.size() == 0) {
                viewPager.setVisibility(View.GONE);
                noContentView.setVisibility(View.VISIBLE);
                columnContainer.setVisibility(View.GONE);
                return;
            }
        }
        setupContent();

    }

    private void initData() {
        // Created once per activity; initFragments clears and refills it on each rebuild.
        fragments = new ArrayList<Fragment>();
        screenWidth = ScreenUtils.getScreenWidth(this);

        channelNames = getIntent().getStringArrayListExtra("namelist");
        ArrayList<Integer> columnID = getIntent().getIntegerArrayListExtra(
                "ColumnIdlist");
        linkUrls = getIntent().getStringArrayListExtra("mUrls");
        // Each integer becomes a Long through its string form, e.g. 42 becomes "42" and then 42L.
        // channelIds is only appended to, which relies on initData running once per onCreate.
        for (Integer id : columnID) {
            channelIds.add(Long.valueOf(String.valueOf(id)));
        }
        // If a DAO cannot be created, the stack trace is printed and that DAO stays null.
        try {
            classifyDao = new ClassifyDao(getHelper());
            classifyRelationDao = new ClassifyRelationDao(getHelper());

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化头部 标题
     */
    private void buildTabs() {

        // Clearing the old labels and resetting the scroll lets a rebuild on resume start again
        // from the first tab without duplicate labels.
        tabContainer.removeAllViews();
        tabScrollView.scrollTo(0, 0);
        tabScrollView.setParams(this, screenWidth, tabContainer,
                leftShade, rightShade, null, columnLayout);

        for (int i = 0; i < channelNames.size(); i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 25;
            params.rightMargin = 25;

            currentTab = new TextView(this);
            currentTab.setTextAppearance(this, R.style.common_view_item);
            currentTab.setGravity(Gravity.CENTER);
            currentTab.setPadding(12, 5, 12, 5);
            // The label id is its index, so the labels carry ids 0 to n-1.
            currentTab.setId(i);
            currentTab.setTextSize(16);
            currentTab.setText(channelNames.get(i));
            currentTab.setTextColor(0xff999999);
            // The first label starts highlighted, matching the pager's initial item 0, until
            // setCurrentPage moves the selection.
            if (i == 0){
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(18);
            }else {
                currentTab.setTextSize(16);
                currentTab.setTextColor(0xff999999);
            }
            currentTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Restyles every label and moves the pager to the tapped label's index j; the
                    // pager's listener then calls selectTab, which centres the label.
                    for (int j = 0; j < tabContainer.getChildCount(); j++) {
                        View localView = tabContainer.getChildAt(j);
                        if (localView != v) {
                            ((TextView) localView).setTextColor(getResources()
                                    .getColor(R.color.color_999999));
                            ((TextView) localView).setTextSize(16);
                        } else {
                            ((TextView) localView).setTextSize(18);
                            ((TextView) localView)
                                    .setTextColor(Color.parseColor(themeColor));
                            viewPager.setCurrentItem(j);
                            // Reads fragments and linkUrls at j, so both must hold at least as
                            // many entries as there are labels.
                            LogUtil.debug(TAG, fragments.get(j) + linkUrls.get(j));

                        }
                    }

                }
            });
            tabContainer.addView(currentTab, i, params);
        }
    }

    private void setupContent() {
        // The labels must exist first, because initFragments ends in setCurrentPage, and
        // setCurrentPage calls selectTab, which reads the label views.
        buildTabs();
        initFragments();
    }

    private void initFragments() {
        // Clearing the list keeps pages from piling up when onResume rebuilds them.
        fragments.clear();
        Fragment fragment = null;
        channelItems.size();
        for (int i = 0; i < channelNames.size(); i++) {
            String url = linkUrls.get(i);
            Bundle args = new Bundle();
            args.putLong("columngetId", channelIds.get(i));
            args.putString("titlename", channelNames.get(i));
            args.putString("mUrls", url);
            // An empty url gives a column list page with the intent's "flag" (default 7). A
            // numeric subject url gives a subject page, a volunteer url gives the volunteer page,
            // and any other url gives a web page loading that url.
            if (url.equals("")) {
                fragment = new ColumnListFragment();
                args.putInt("flag", getIntent().getIntExtra("flag", 7));
            } else {
                if (url.toLowerCase().startsWith(subjectPrefix) && url.matches("[^=&]*=\\d+(&.*)?")) {
                    // The id is the number after the first '=' of the original url, up to any '&',
                    // e.g. "...subject?subid=15&from=app" gives 15. Any other subject url opens as
                    // a web page.
                    int Idx = Integer.parseInt(url.split("[=&]")[1]);
                    fragment = new TaoCitySubjectFragment();
                    args.putString("qTitle", channelNames.get(i));
                    args.putInt("Idx", Idx);
                }else if (url.toLowerCase().startsWith(volunteerPrefix)){
                    fragment = new VolunteerFragment();
                }else {
                    fragment = new WebFragment();
                    args.putString("INTENT_LINK_URL", url);
                }
            }
            fragment.setArguments(args);
            currentFragment = fragment;
            fragments.add(fragment);
        }
        // A new adapter over the rebuilt list is created on each rebuild.
        pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, channelNames);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(pageListener);
        setCurrentPage(serviceId);
    }


    /**
     * A swipe reaches onPageSelected with the new position, and selectTab then moves the highlight
     * and the scroll to match it.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);

            selectTab(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * 选择的Column里面的Tab
     */
    private void selectTab(int tab_postion) {
        // The scroll target centres the chosen label: its left edge plus half its width, minus
        // half the screen width. With left 600, width 120 and screen width 1080, the target is 600
        // + 60 - 540 = 120.
        selectedIndex = tab_postion;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            LogUtil.info(TAG, "selectTab: " + tabContainer.getChildCount());
            View checkView = tabContainer.getChildAt(tab_postion);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            int i2 = l + k / 2 - screenWidth / 2;
            tabScrollView.smoothScrollTo(i2, 0);
        }
        // 判断是否选中
        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            View checkView = tabContainer.getChildAt(j);
            currentTab = (TextView) checkView;
            if (j == tab_postion) {
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(18);
            } else {
                currentTab.setTextColor(Color.parseColor(themeColor));
                currentTab.setTextSize(16);
                currentTab.setTextColor(0xff999999);
            }
        }

    }
}
