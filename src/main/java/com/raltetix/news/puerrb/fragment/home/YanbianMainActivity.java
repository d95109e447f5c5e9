/*
 * Drives the home news tab: it reads the shown channels of type 4 from the local database, builds
 * a row of text tabs and a ViewPager with one page fragment per channel, and keeps tab styling,
 * scroll position and the current page in step through currentPage and selectedPage. A channel
 * dialog lets the user reorder, show or hide channels; the new order is saved through the DAO and
 * the lists, tabs and pages are rebuilt from the database. A header weather widget maps the saved
 * city to a code from a raw properties resource, requests weather off the main thread and is
 * refreshed again when connectivity returns. Results from the scanner and the city picker arrive
 * in onActivityResult, and the SDK's web-page gate reads this fragment's login state and tempUnit.
 */
package com.raltetix.news.puerrb.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseFragmentActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.mine.CaptureActivity;
import com.raltetix.news.puerrb.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.puerrb.activity.news.SearchNewsActivity;
import com.raltetix.news.puerrb.activity.other.YinTanZhengqiActivity;
import com.raltetix.news.puerrb.activity.web.WebServiceActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.puerrb.bean.news.Channel;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyList;
import com.raltetix.news.puerrb.bean.news.NewsContent;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.ui.base.AppBaseFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.ui.column.FollowFragment;
import com.raltetix.news.puerrb.ui.column.PolicyFragment;
import com.raltetix.news.puerrb.ui.media.PartyMediaFragment;
import com.raltetix.news.puerrb.image.ClassifyUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ScreenUtils2;
import com.raltetix.news.puerrb.image.sort.ClassifyComparator;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.ChannelDialog;
import com.hdhz.hezisdk.HzSDK;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YanbianMainActivity extends AppBaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final static String TAG = "SecondtabActivity";
    private LinearLayout tabBar;
    /**
     * 新闻频道控件
     */
    private ImageView shadeLeft;//切换时左侧的渐变层
    private ImageView shadeRight;//切换时右侧的渐变层
    private ColumnHorizontalScrollView columnScroll;//可滑动的菜单栏
    private LinearLayout tabContainer;//可滑动归属地tab容器
    private LinearLayout moreColumns;//右侧的“＋”框
    private RelativeLayout columnLayout;
    private ImageView categoryIcon;//最右侧的新闻频道分类图标
    private ViewPager viewPager;//新闻内容主体部分，可横向滑动
    private ColumnPagerAdapter pagerAdapter;
    /**
     * Every type-4 channel row, shown and hidden; loadChannels reassigns it, and splitChannels and
     * the dialog callback map names back to these rows.
     */
    private List<ClassifyInfo> classifyList;
    /**
     * channelIds, channelUrls and channelNames are parallel lists built by loadChannels from the
     * sorted shown channels; index i in each is the same channel, tab index and pager page.
     */
    private ArrayList<Long> channelIds = new ArrayList<Long>();
    private ArrayList<String> channelUrls = new ArrayList<String>();
    private ArrayList<String> channelNames = new ArrayList<String>();
    /**
     * Shown channels (columnIsAdd "1") sorted by ClassifyComparator; cleared and refilled only
     * when the query returns rows.
     */
    private ClassifyList channelInfos = new ClassifyList();
    private TextView currentTabView;
    private int selectedIndex = 0;//联动viewpager中的页面改变时，对应上方的TAB也能变化。此变量就是要求被选中的TAB。
    /**
     * Page that a tap on the title bar refreshes; tab taps, page swipes and the channel dialog
     * keep it equal to currentPage.
     */
    private int selectedPage = 0;
    /**
     * Set to 4 by loadChannels before the query; the same number is sent to search as NEWS_TYPE
     * and to list pages as their flag.
     */
    private long classifyType = 0;
    //屏幕宽度
    private int screenWidth = 0;
    /**
     * Set in onCreate to one fifth of the screen width.
     */
    private int tabWidth = 0;//每个TAB的宽度
    /**
     * Index of the page shown; it picks the page that receives forwarded activity results and the
     * tab marked in the channel dialog.
     */
    private int currentPage = 0;
    /**
     * One page fragment per shown channel in tab order, rebuilt by setupPages so indices match
     * channelNames.
     */
    private ArrayList<Fragment> fragments;
    private Fragment currentFragment;
    private ClassifyDao classifyDao;// 栏目数据库
    /**
     * Private "PrefsFile" preferences, opened in onCreate; updateTempUnit reads "IsTemp" from
     * them.
     */
    private SharedPreferences prefs;
    private static final int DEFAULT_TAB = 0;//默认打开第1个栏目
    private NewCurrentWeatherResult currentWeather;
    private RelativeLayout titleLayout;
    private LinearLayout frameContainer;
    private TextView searchNews;
    private TextView scanButton;
    private LinearLayout bottomBar;
    private Fragment lastFragment;
    // 请求码
    private int REQUEST_CITY = 2;
    /**
     * REQUEST_SCAN and REQUEST_CITY are matched in onActivityResult for the CaptureActivity and
     * SwitchWeatherCityActivity results.
     */
    private int REQUEST_SCAN = 1;
    /**
     * Copy of the "IsTemp" preference refreshed by updateTempUnit; WebViewListener refuses SDK
     * pages while it is nonzero.
     */
    int tempUnit;
    private NetWorkChangReceiver netReceiver;
    /**
     * Set when onResume registers netReceiver; onPause checks it before unregistering.
     */
    private boolean receiverRegistered = false;
    private LinearLayout tabTitleLayout;
    private ImageView iconBg;
    /**
     * Channel URL that, after lowercasing the channel's URL, selects FollowFragment in setupPages.
     */
    private String followUrl = "aheading://follow/index";
    /**
     * 新闻频道结束
     */

    private ImageView weatherIcon;
    /**
     * Weather widgets filled by fetchWeather's success callback; a tap on weatherLayout opens the
     * city picker for REQUEST_CITY.
     */
    private LinearLayout weatherLayout;
    private TextView weatherCityText;
    private TextView tempText;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs getView(), which exists only after onCreateView, and its loadChannels
        // call fills classifyList before splitChannels divides it.
        initViews();
        // Installs the listener that lets SDK web pages open only for a logged-in user with
        // tempUnit zero.
        HzSDK.getInstance().setSdkListener(new WebViewListener(this));
        // Fills addedChannels and hiddenChannels for the channel dialog; it appends without
        // clearing, so it relies on running once here.
        splitChannels();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current page gets the result first when it is a WebFragment or ColumnListFragment;
        // currentPage must be below the list size for the lookup.
        if (fragments != null && fragments.size() > 0) {
            if (fragments.get(currentPage) instanceof WebFragment) {
                fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
            }
            if (fragments.get(currentPage) instanceof ColumnListFragment) {
                fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
            }
        }
        // Text decoded by CaptureActivity; it stays empty when no intent or no
        // INTENT_SCAN_CODE_RESULT extra comes back.
        String scanResult = "";
        if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT")) {
            scanResult = data.getStringExtra("INTENT_SCAN_CODE_RESULT");
        }
        if (requestCode == REQUEST_SCAN) {
            // Scanner result codes: 1 requests the text as a news-content URL, 2 opens it in
            // WebServiceActivity with the browser string as title, 3 shows it in a dialog with one
            // confirm button; other codes do nothing.
            switch (resultCode) {
                case 1:
                    loadNewsContent(scanResult);
                    break;
                case 2:
                    Intent intentWebView = new Intent();
                    intentWebView.setClass(getActivity(), WebServiceActivity.class);
                    intentWebView.putExtra("INTENT_LINK_URL", scanResult);
                    intentWebView.putExtra("title", getString(R.string.browser));
                    startActivity(intentWebView);
                    break;
                case 3:
                    AlertDialog.Builder scanTextBuilder = new AlertDialog.Builder(getActivity());
                    scanTextBuilder.setTitle(R.string.app_name);
                    scanTextBuilder.setMessage(scanResult);
                    scanTextBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    scanTextBuilder.show();
                    break;
            }
        }
        if (requestCode == REQUEST_CITY) {
            switch (resultCode) {
                // Code 4 refetches weather: from API level 30 it uses the city sent back in the
                // intent, below that it prefers the stored location city and falls back to the
                // intent's city; without network it only shows a toast.
                case 4:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        if (data != null) {
                            fetchWeather(data.getStringExtra("city"));
                        }
                    } else {
                        if (!TextUtils.isEmpty(UserManager.getLocationInfo().getCity())) {
                            fetchWeather(UserManager.getLocationInfo().getCity());
                        } else {
                            if (data != null) {
                                fetchWeather(data.getStringExtra("city"));
                            }
                        }
                    }

                    break;
                // Code 5 refetches weather for the city saved in settings, again only when the
                // network is available.
                case 5:
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
                    } else {
                        fetchWeather(UserManager.getSettings().getWeatherCity());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the category icon, the policy entry, the government-enterprise
        // entry and the scan button; other ids fall to default.
        switch (v.getId()) {
            case R.id.icon_category:
                showChannelDialog();
                break;
            case R.id.title_zhenq:
                //政策条目
                AppConstants.pendingFragment = new PolicyFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isShowTitle", false);
                AppConstants.pendingFragment.setArguments(bundle);
                Intent intent1 = new Intent(getActivity(), BaseFragmentActivity.class);
                intent1.putExtra(AppConstants.EXTRA_TITLE, getString(R.string.zqzc));
                startActivity(intent1);
                break;
            case R.id.text_zhengqi:
                //银谈政企
                startActivity(new Intent(getActivity(), YinTanZhengqiActivity.class));
                break;
            case R.id.tv_sao:
                // A runtime camera grant is checked only above API 22; if missing it is requested
                // with code 0, and onRequestPermissionsResult starts the scanner once granted.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                    } else {
                        startActivityForResult(new Intent(getActivity(),
                                CaptureActivity.class), REQUEST_SCAN);
                        getActivity().overridePendingTransition(R.anim.push_up_in,
                                R.anim.push_up_out);
                    }
                } else {
                    startActivityForResult(new Intent(getActivity(),
                            CaptureActivity.class), REQUEST_SCAN);
                    getActivity().overridePendingTransition(R.anim.push_up_in,
                            R.anim.push_up_out);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // prefs and fragments are created here, before onActivityCreated and onResume use them
        // through initViews and updateTempUnit.
        prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        fragments = new ArrayList<Fragment>();
        screenWidth = ScreenUtils2.getScreenWidth(getActivity());
        // For example, a 1080 px wide screen gives a tabWidth of 216 px.
        tabWidth = screenWidth / 5;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_yanbian_new_main_layout, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HzSDK.getInstance().stopShow();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickBlocked) return;
        switch (parent.getId()) {
            default:
                break;
        }
    }

    /**
     * Refetches weather when a Wi-Fi or mobile connection becomes connected and available,
     * registered only between onResume and onPause.
     */
    public class NetWorkChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            }
            //监听网络连接，包括wifi和移动数据的打开和关闭,以及连接上可用的连接都会接到监听
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                //获取联网状态的NetworkInfo对象
                NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                if (info != null) {
                    //如果当前的网络连接成功并且网络连接可用
                    if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI
                                || info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // currentWeather is set only by a successful fetch, so this refresh
                            // runs only after a result with a nonempty high temperature has been
                            // stored.
                            if (currentWeather != null
                                    && currentWeather.getData().getTempHigh().length() > 0) {
                                loadWeatherCity();
                            }
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Tells the SDK the host activity paused and drops the connectivity receiver, so
        // broadcasts reach it only while resumed.
        HzSDK.getInstance().onActivityPause(getActivity());
        if (receiverRegistered) {
            getActivity().unregisterReceiver(netReceiver);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the camera request from the scan button; a grant starts the scanner just as a
        // direct tap does, while a denial or empty result shows a toast.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
                getActivity().overridePendingTransition(R.anim.push_up_in,
                        R.anim.push_up_out);


            } else {
                ToastUtil.makeText(getActivity(), R.string.permission_camera_unusable).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (netReceiver == null) {
            netReceiver = new NetWorkChangReceiver();
        }
        // Registered on every resume and paired with the unregister in onPause.
        getActivity().registerReceiver(netReceiver, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        receiverRegistered = true;
        // On the first page while visible, stops the SDK display and rereads tempUnit so
        // WebViewListener sees the latest preference.
        if (currentPage == 0 && getUserVisibleHint()) {
            HzSDK.getInstance().stopShow();
            updateTempUnit(currentPage);
        }
        // A tap on the title bar refreshes the page at selectedPage when it is a list or web page;
        // other page types are left as they are.
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fragments != null && fragments.size() > 0) {
                    if (fragments.get(selectedPage) instanceof ColumnListFragment) {
                        ((ColumnListFragment) fragments.get(selectedPage)).refresh();
                    } else if (fragments.get(selectedPage) instanceof WebFragment) {
                        ((WebFragment) fragments.get(selectedPage)).refresh();
                    }
                }
            }
        });

    }

    /**
     * 当前需要添加的栏目
     */
    ArrayList<ClassifyInfo> hiddenChannels = new ArrayList<ClassifyInfo>();
    /**
     * Shown and hidden channels, each sorted by ClassifyComparator; they feed the channel dialog
     * and are rebuilt after the dialog saves a new order.
     */
    ArrayList<ClassifyInfo> addedChannels = new ArrayList<ClassifyInfo>();

    /**
     * Reads all type-4 channels, keeps the shown ones in sorted order and refills the three
     * parallel lists that buildTabs and setupPages index; with no rows or an SQLException the
     * lists stay empty, giving no tabs or pages.
     */
    private void loadChannels() {
        channelIds.clear();
        channelNames.clear();
        channelUrls.clear();
        classifyType = 4;
        try {
            classifyDao = new ClassifyDao(getDatabaseHelper());
            classifyList = classifyDao.queryClassifyList(classifyType, -1);//查出所有栏目，本地再区分
            if (classifyList != null && classifyList.size() > 0) {
                channelInfos.clear();
                for (ClassifyInfo info : classifyList) {
                    // Only a columnIsAdd of exactly "1" counts as shown; null or any other value
                    // does not.
                    if ("1".equals(info.getColumnIsAdd())) channelInfos.add(info);
                }
                Collections.sort(channelInfos, new ClassifyComparator());

                for (ClassifyInfo tempClassify : channelInfos) {
                    channelIds.add(tempClassify.getId());
                    channelNames.add(tempClassify.getName());
                    String url = tempClassify.getUrl();
                    channelUrls.add(url);
                    LogUtil.d(TAG, url + ">>>url");
                    LogUtil.d(TAG, tempClassify.getId() + "UUU" + tempClassify.getName());
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    boolean itemClickBlocked = false;

    /**
     * Divides classifyList with the same "1" test as loadChannels, so it must run after
     * loadChannels has filled classifyList.
     */
    private void splitChannels() {
        if (classifyList != null && classifyList.size() > 0) {
            for (ClassifyInfo classifyInfo : classifyList) {
                if ("1".equals(classifyInfo.getColumnIsAdd())) {
                    addedChannels.add(classifyInfo);
                } else {
                    hiddenChannels.add(classifyInfo);
                }
            }
            Collections.sort(addedChannels, new ClassifyComparator());
            Collections.sort(hiddenChannels, new ClassifyComparator());
        }
    }

    /**
     * Binds the header, weather, scan, search and channel-bar views, starts the first weather
     * fetch and builds tabs and pages with the first channel selected.
     */
    private void initViews() {
        titleLayout = (RelativeLayout) getView().findViewById(R.id.title_bg_top);
        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        tabTitleLayout = (LinearLayout) getView().findViewById(R.id.ll_tab_title);
        iconBg = (ImageView) getView().findViewById(R.id.iv_icon_bg);
        // themeColor comes from the base class and also colors the selected tab in buildTabs, in
        // tab clicks and in selectTab.
        iconBg.setColorFilter(Color.parseColor(themeColor));
        weatherLayout = (LinearLayout) getView().findViewById(R.id.ll_weather);
        weatherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SwitchWeatherCityActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
            }
        });
        weatherIcon = (ImageView) getView().findViewById(R.id.iv_weather_icon);
        weatherIcon.setColorFilter(Color.WHITE);
        weatherCityText = (TextView) getView().findViewById(R.id.tv_weather_city);
        tempText = (TextView) getView().findViewById(R.id.text_temp);
        // Runs after the weather text views are bound, since it sets the city text and the request
        // callback writes to them.
        loadWeatherCity();
        scanButton = (TextView) getView().findViewById(R.id.tv_sao);
        scanButton.setOnClickListener(this);
        getView().findViewById(R.id.title_zhenq).setOnClickListener(this);
        getView().findViewById(R.id.text_zhengqi).setOnClickListener(this);
        //首页搜索按钮
        searchNews = (TextView) getView().findViewById(R.id.search_news);
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_search);
        // setCompoundDrawables draws only a drawable whose bounds are already set, so the icon is
        // fixed at 60 by 60 pixels.
        drawable.setBounds(0, 0, 60, 60);
        searchNews.setCompoundDrawables(drawable, null, null, null);
        searchNews.setOnClickListener(this);
        // The bottom bar is part of the host activity's layout, so it is looked up on the
        // activity, not on this fragment's view.
        bottomBar = (LinearLayout) getActivity().findViewById(R.id.home_bottom);
        // This listener replaces the one set just above, so search taps open SearchNewsActivity
        // with news type 4 rather than reaching onClick.
        searchNews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), SearchNewsActivity.class);
                intent1.putExtra("NEWS_TYPE", "" + 4);
                startActivity(intent1);
                getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }
        });
        //右侧icon
        categoryIcon = (ImageView) getView().findViewById(R.id.icon_category);
        columnScroll = (ColumnHorizontalScrollView) getView().findViewById(R.id.mColumnHorizontalScrollView);
        tabContainer = (LinearLayout) getView().findViewById(R.id.mRadioGroup_content);
        tabBar = (LinearLayout) getView().findViewById(R.id.rl_tab);
        shadeLeft = (ImageView) getView().findViewById(R.id.shade_left);
        shadeRight = (ImageView) getView().findViewById(R.id.shade_right);
        moreColumns = (LinearLayout) getView().findViewById(R.id.ll_more_columns);
        columnLayout = (RelativeLayout) getView().findViewById(R.id.rl_column);
        viewPager = (ViewPager) getView().findViewById(R.id.fViewPager);
        frameContainer = (LinearLayout) getView().findViewById(R.id.framefragment);
        categoryIcon.setOnClickListener(this);
        ((ImageView) getView().findViewById(R.id.button_more_columns)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pagerAdapter = null;
            }
        });
        // Position 0 selects the first tab and page at startup.
        initChannels(0);
    }

    /**
     * loadChannels must run first, because buildTabs and setupPages both index the lists it fills,
     * which keeps tab i and page i on the same channel.
     */
    private void initChannels(int position) {
        loadChannels();
        buildTabs(position);
        setupPages(position);
    }

    /**
     * 刷新用的频道对话框
     */
    private void showChannelDialog() {
        // The dialog receives channels as Channel objects with name and id as text: shown ones in
        // addedList, hidden ones in channelList, and currentPage as the marked tab.
        List<Channel> channelList = new ArrayList<>();
        List<Channel> addedList = new ArrayList<>();
        for (int i = 0; i < addedChannels.size(); i++) {
            Channel channel = new Channel();
            channel.setChannelName(addedChannels.get(i).getName());
            channel.setChannelId("" + addedChannels.get(i).getId());
            addedList.add(channel);
        }
        for (int i = 0; i < hiddenChannels.size(); i++) {
            Channel channel = new Channel();
            channel.setChannelName(hiddenChannels.get(i).getName());
            channel.setChannelId("" + hiddenChannels.get(i).getId());
            channelList.add(channel);
        }
        ChannelDialog dialog = ChannelDialog.newInstance(addedList, channelList, currentPage);

        // When the flag is true the new order is saved and lists, tabs and pages are rebuilt; when
        // it is false only the page switches to the named channel.
        dialog.setOnChannelChangeListener(new ChannelDialog.OnChannelChangeListener() {

            @Override
            public void onChannelChanged(List<Channel> addedList, List<Channel> channelList, String channelName, boolean isChosenTabChanged) {
                if (isChosenTabChanged) {
                    ArrayList<ClassifyInfo> newAddedList = new ArrayList<ClassifyInfo>();
                    ArrayList<ClassifyInfo> newChannelList = new ArrayList<ClassifyInfo>();
                    // Dialog entries map back to database rows by name, taking the first row with
                    // an equal name; an entry with no matching name is left out of the saved
                    // order.
                    for (int i = 0; i < addedList.size(); i++) {
                        for (int j = 0; j < classifyList.size(); j++) {
                            if (addedList.get(i).getChannelName().equals(classifyList.get(j).getName())) {
                                newAddedList.add(classifyList.get(j));
                                break;
                            }
                        }
                    }
                    for (int i = 0; i < channelList.size(); i++) {
                        for (int j = 0; j < classifyList.size(); j++) {
                            if (channelList.get(i).getChannelName().equals(classifyList.get(j).getName())) {
                                newChannelList.add(classifyList.get(j));
                                break;
                            }
                        }
                    }

                    // Saves the new shown and hidden order through the DAO before initChannels
                    // reloads from the database, so the rebuilt tabs follow it.
                    ClassifyUtils.updateClassifyOrder(classifyDao, newAddedList, newChannelList);
                    // Finds the chosen channel in the new shown list, e.g. choosing the third
                    // shown channel gives 2; if it is absent, currentPage keeps its old value.
                    int position = -1;
                    for (int i = 0; i < newAddedList.size(); i++) {
                        if (newAddedList.get(i).getName().equals(channelName)) {
                            position = i;
                            break;
                        }
                    }
                    if (position >= 0) {
                        currentPage = position;
                    }
                    selectedPage = currentPage;
                    // Rebuilds lists, tabs and pages at currentPage; loadChannels also reassigns
                    // classifyList, which the split below then reads.
                    initChannels(currentPage);
                    // Cleared and refilled from the fresh classifyList so the next dialog opens
                    // with the saved state.
                    addedChannels.clear();
                    hiddenChannels.clear();
                    if (classifyList != null && classifyList.size() > 0) {
                        for (ClassifyInfo classifyInfo : classifyList) {
                            if ("1".equals(classifyInfo.getColumnIsAdd())) {
                                addedChannels.add(classifyInfo);
                            } else {
                                hiddenChannels.add(classifyInfo);
                            }
                        }
                        Collections.sort(addedChannels, new ClassifyComparator());
                        Collections.sort(hiddenChannels, new ClassifyComparator());
                    }
                } else {
                    // With no list change, the pager moves to the named channel; with several
                    // equal names the last match wins, and no match goes to page 0.
                    if (!TextUtils.isEmpty(channelName)) {
                        int position = 0;
                        for (int i = 0; i < addedList.size(); i++) {
                            if (addedList.get(i).getChannelName().equals(channelName)) {
                                position = i;
                            }
                        }
                        viewPager.setCurrentItem(position);
                        selectedPage = position;
                    }
                }

            }
        });
        dialog.show(getFragmentManager(), "CHANNEL");
    }

    /**
     * Returns true for a nonempty session id; otherwise starts LoginActivity with request code 101
     * and returns false, which WebViewListener uses to refuse the page.
     */
    public boolean ensureLoggedIn() {
        //检查是否登录
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, 101);
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }


    /**
     * Chooses each page type from the channel URL: an empty URL gives a ColumnListFragment, the
     * follow URL a FollowFragment, the party-media prefix a PartyMediaFragment, and any other URL
     * a WebFragment that loads it.
     */
    private void setupPages(int position) {
        String urls = "" + channelUrls;
        LogUtil.d("mUrls", urls);
        fragments.clear();
        for (int i = 0; i < channelNames.size(); i++) {
            Bundle data = new Bundle();
            data.putLong("columngetId", channelIds.get(i));
            data.putString("titlename", channelNames.get(i));
            data.putString("mUrls", channelUrls.get(i));
            // Every list page gets flag 4, and only the channel at index 0 also gets hasChannel
            // true.
            if (channelUrls.get(i).equals("")) {
                currentFragment = new ColumnListFragment();
                if (i == 0) {
                    data.putBoolean("hasChannel", true);
                }
                data.putInt("flag", 4);
            } else if (followUrl.equals(channelUrls.get(i).toLowerCase())) {
                // The channel URL is lowercased for these checks, so a mixed-case follow or
                // party-media URL still selects its page type.
                currentFragment = new FollowFragment();
            } else if (channelUrls.get(i).toLowerCase().startsWith("aheading://thepartymedia")) {
                currentFragment = new PartyMediaFragment();
            } else {
                currentFragment = new WebFragment();
                data.putString("INTENT_LINK_URL", channelUrls.get(i));
            }
            currentFragment.setArguments(data);
            fragments.add(currentFragment);
        }
        // A new adapter is built on each rebuild from the same fragments and channelNames lists,
        // keeping page titles aligned with pages by index.
        pagerAdapter = new ColumnPagerAdapter(getActivity().getSupportFragmentManager(), fragments, channelNames);
        pagerAdapter.notifyDataSetChanged();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // pageChangeListener is attached first, so later swipes update the tabs; buildTabs has
        // already styled this position as selected.
        viewPager.setCurrentItem(position);
    }

    /**
     * about tabs
     */
    private void buildTabs(int selectTabPosition) {
        // Replaces all tabs with one TextView per channel, its id set to its index so that tab i
        // is child i; the tab at selectTabPosition starts at 18sp in theme color and the others at
        // 16sp in gray.
        tabContainer.removeAllViews();
        columnScroll.init(getActivity(), screenWidth, tabBar, shadeLeft, shadeRight, moreColumns, columnLayout);
        for (int i = 0; i < channelNames.size(); i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 30;
            params.rightMargin = 30;
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.leftMargin = 30;
            params2.rightMargin = 30;
            currentTabView = new TextView(getActivity());
            currentTabView.setTextAppearance(getActivity(), R.style.common_view_item);
            currentTabView.setGravity(Gravity.CENTER);
            currentTabView.setPadding(10, 5, 10, 5);
            currentTabView.setId(i);
            currentTabView.setTextSize(16);
            currentTabView.setText(channelNames.get(i));
            currentTabView.setTextColor(Color.parseColor("#999999"));
            if (i == selectTabPosition) {
                currentTabView.setTextColor(Color.parseColor(themeColor));
                currentTabView.setTextSize(18);
            } else {
                currentTabView.setTextSize(16);
                currentTabView.setTextColor(Color.parseColor("#999999"));
            }
            currentTabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap restyles every tab and, for the tapped child at index i, selects page
                    // i and sets currentPage and selectedPage to i.
                    for (int i = 0; i < tabContainer.getChildCount(); i++) {
                        View localView = tabContainer.getChildAt(i);
                        if (localView != view) {
                            ((TextView) localView).setTextColor(getResources().getColor(R.color.color_999999));
                            ((TextView) localView).setTextSize(16);
                        } else {

                            ((TextView) localView).setTextSize(18);
                            ((TextView) localView).setTextColor(Color.parseColor(themeColor));
                            viewPager.setCurrentItem(i);
                            currentPage = i;
                            selectedPage = currentPage;
                            // Both branches stop the SDK display; only page 0 rereads tempUnit, as
                            // in onResume and setUserVisibleHint.
                            if (currentPage == 0) {
                                HzSDK.getInstance().stopShow();
                                updateTempUnit(currentPage);
                            } else {
                                HzSDK.getInstance().stopShow();
                            }
                        }
                    }
                }
            });
            tabContainer.addView(currentTabView, i, params);
        }
    }

    /**
     * 当栏目项发生变化时候调用
     */
    @SuppressLint("NewApi")
    private void selectTab(int position) {
        // Scrolls the tab row to center the selected tab: x is its left edge plus half its width
        // minus half the screen, e.g. left 600, width 120 and screen 1080 give 600 + 60 - 540 =
        // 120.
        selectedIndex = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            currentTabView = (TextView) tabContainer.getChildAt(position);
            int width = currentTabView.getMeasuredWidth();
            int x = currentTabView.getLeft() + width / 2 - screenWidth / 2;
            columnScroll.smoothScrollTo(x, 0);
        }
        // Restyles every tab: the selected one at 18sp in theme color, the rest at 16sp in gray.
        for (int j = 0; j < tabContainer.getChildCount(); j++) {
            currentTabView = (TextView) tabContainer.getChildAt(j);
            if (j == position) {
                currentTabView.setTextSize(18);
                currentTabView.setTextColor(Color.parseColor(themeColor));
            } else {
                currentTabView.setTextSize(16);
                currentTabView.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }


    /**
     * On each selected page, syncs selectedPage and currentPage and restyles and scrolls the tab
     * row through selectTab.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedPage = position;
            viewPager.setCurrentItem(position);
            currentPage = position;
            selectTab(position);
        }
    };


    /**
     * 显示当前天气城市并请求天气
     */
    private void loadWeatherCity() {
        // Requests weather for the saved settings city and shows its name at once; a successful
        // callback sets the name again together with the temperatures.
        fetchWeather(UserManager.getSettings().getWeatherCity());
        String city = UserManager.getSettings().getWeatherCity();
        weatherCityText.setText(city);
        weatherCityText.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the city's code in the raw city properties resource, then requests weather by that
     * code on the IO scheduler and updates the widgets on the main thread.
     */
    private void fetchWeather(String city) {
        String weatherCode = "";
        Properties p = new Properties();
        HashMap<String, Object> map = new HashMap<String, Object>();
        InputStream is = null;
        try {
            is = getResources().openRawResource(R.raw.city);
            p.load(is);
            // A city missing from the resource uses a fixed default code; city must be non-null,
            // since Properties.getProperty does not accept a null key.
            weatherCode = p.getProperty(city, "101290901");
            p.clear();
        } catch (IOException e) {
            // If the resource cannot be read, the city name is blanked and the request is sent
            // with an empty code.
            city = "";
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Final copy so the anonymous callback can show the name, which may have been blanked
        // above.
        final String cityName = city;
        ApiClient.getInstance(getActivity()).getService().getWeather("https://cmsapi.example/api/Region/GetWeather?Id=" + weatherCode, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new ResultCallback<NewCurrentWeatherResult>() {
                    @Override
                    public void onSuccess(NewCurrentWeatherResult result) {
                        // Only code 0 counts as success: the result is stored for the connectivity
                        // receiver and the range shows as low~high, e.g. 12 and 20 give "12℃~20℃".
                        if (result != null && result.getCode() == 0) {
                            currentWeather = result;
                            weatherIcon.setVisibility(View.VISIBLE);
                            String weatherType = result.getData().getType();
                            String tempLow = result.getData().getTempLow();
                            String tempHigh = result.getData().getTempHigh();
                            weatherCityText.setText(cityName);
                            tempText.setText(tempLow + "℃~" + tempHigh + "℃");
                            // The type text is compared in order with localized string resources;
                            // the first match picks the icon, and unmatched text shows the sunny
                            // icon, while a null or empty type leaves the icon unchanged.
                            if (weatherType != null && weatherType.length() > 0) {
                                if (weatherType.equals(getResources().getString(R.string.baoyu))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon_big);
                                } else if (weatherType.equals(getResources().getString(R.string.dayu))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_rain_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.zhongyu))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.leizhengyu))) {
                                    weatherIcon.setImageResource(R.mipmap.thunder_shower_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.zhyu))) {
                                    weatherIcon.setImageResource(R.mipmap.showers);
                                } else if (weatherType.equals(getResources().getString(R.string.xiaoyu))) {
                                    weatherIcon.setImageResource(R.mipmap.light_rain_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.yujiaxue))) {
                                    weatherIcon.setImageResource(R.mipmap.sleet_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.yuyu))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.baoxue))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow_big);
                                } else if (weatherType.equals(getResources().getString(R.string.daxue))) {
                                    weatherIcon.setImageResource(R.mipmap.heavy_snow);
                                } else if (weatherType.equals(getResources().getString(R.string.zhongxue))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                } else if (weatherType.equals(getResources().getString(R.string.xiaoxuey))) {
                                    weatherIcon.setImageResource(R.mipmap.light_snow);
                                } else if (weatherType.equals(getResources().getString(R.string.xuey))) {
                                    weatherIcon.setImageResource(R.mipmap.moderate_snow);
                                } else if (weatherType.equals(getResources().getString(R.string.taifen))) {
                                    weatherIcon.setImageResource(R.mipmap.typhoon_icon);
                                } else if (weatherType.equals(getResources().getString(R.string.duoyun))) {
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                } else if (weatherType.equals(getResources().getString(R.string.yiny))) {
                                    weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
                                } else {
                                    weatherIcon.setImageResource(R.mipmap.sunny_icon);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visible and resumed: stop the SDK display and reread tempUnit. Otherwise: stop the SDK
        // display and, once attached, stop playback in the current list page.
        if (isVisibleToUser && this.isResumed()) {
            HzSDK.getInstance().stopShow();
            updateTempUnit(currentPage);
        } else {
            HzSDK.getInstance().stopShow();
            if (getActivity() != null) {
                if (fragments.size() > currentPage && (fragments.get(currentPage) instanceof ColumnListFragment)) {
                    ((ColumnListFragment) fragments.get(currentPage)).stopPlayback();
                }
            }
        }
    }

    /**
     * Rereads tempUnit from the "IsTemp" preference, default 0; with no network it returns early
     * and keeps the old value, and index is only logged.
     */
    public void updateTempUnit(int index) {
        LogUtil.i(TAG, "==========" + index);
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        tempUnit = prefs.getInt("IsTemp", 0);
    }


    /**
     * Requests the scanned text as a news-content URL with an empty query map, subscribing on the
     * IO scheduler and observing on the main thread.
     */
    private void loadNewsContent(String url) {
        HashMap<String, Object> queryMap = new HashMap<>();
        ApiClient.getInstance(getActivity()).getService().getNewsContent(url, queryMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(getActivity(), new ResultCallback<NewsContent>() {
                    @Override
                    public void onSuccess(NewsContent result) {
                    }


                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {

                    }
                }));
    }
}
