/*
 * Drives the home screen of this app. It shows a title bar with weather, scan, search and region
 * controls, a horizontal strip of column tabs, and a ViewPager with one page per column. Columns
 * of type 4 are read from the local database. loadClassifies, renderTabTitles and setupPages
 * rebuild the tabs and pages from them in that order, and they must share index order. An AMap
 * location fix can ask the server whether the located district has its own columns. If it does and
 * the user agrees, the column list is fetched again, written back to the database, and the tabs
 * are rebuilt. currentPage and currentIndex track the selected page across tab taps, swipes, the
 * channel editor and local broadcasts.
 */
package com.raltetix.news.puerrb.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseFragmentActivity;
import com.raltetix.news.puerrb.activity.city.CountiesAndCitiesActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.mine.CaptureActivity;
import com.raltetix.news.puerrb.activity.mine.SwitchWeatherCityActivity;
import com.raltetix.news.puerrb.activity.news.SearchNewsActivity;
import com.raltetix.news.puerrb.activity.other.YinTanZhengqiActivity;
import com.raltetix.news.puerrb.activity.web.WebServiceActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.city.RegionalColumn;
import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.dao.ClassifyRelationDao;
import com.raltetix.news.puerrb.bean.dao.SecondClassifyDao;
import com.raltetix.news.puerrb.bean.mine.NewCurrentWeatherResult;
import com.raltetix.news.puerrb.bean.news.Channel;
import com.raltetix.news.puerrb.bean.news.ClassHonghe;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyList;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.bean.news.NewsContent;
import com.raltetix.news.puerrb.bean.news.SecondClassifyInfo;
import com.raltetix.news.puerrb.image.ClassifyUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.ScreenUtils2;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.image.sort.ClassifyComparator;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.ui.base.AppBaseFragment;
import com.raltetix.news.puerrb.ui.column.FollowFragment;
import com.raltetix.news.puerrb.ui.column.PolicyFragment;
import com.raltetix.news.puerrb.ui.media.PartyMediaFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.weiget.ColumnHorizontalScrollView;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.ChannelDialog;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hdhz.hezisdk.HzSDK;

import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * @Description : 红河第二个首页显示tabwidget
 */
public class HongheMainActivity extends AppBaseFragment
		implements OnClickListener, OnItemClickListener {
	/**
	 * Tag used only for the debug log line in loadTempMode.
	 */
	private static final String TAG = "SecondtabActivity";

	private RelativeLayout titleBarTop;
	private ImageView iconBg;
	private LinearLayout tabTitleLayout;
	private LinearLayout weatherLayout;
	private ImageView weatherIcon;
	private TextView weatherCityText;
	private TextView tempText;
	/**
	 * Last weather response with code 0. NetWorkChangReceiver refreshes the weather on reconnect
	 * only when this is set and its high temperature is non-empty.
	 */
	private NewCurrentWeatherResult currentWeather;
	/**
	 * Created lazily in onResume and reused after that. It is registered in every onResume and
	 * unregistered in onPause while receiverRegistered is true.
	 */
	private NetWorkChangReceiver netWorkChangReceiver;
	private TextView scanText;

	private TextView searchNews;

	private LinearLayout homeBottomLayout;

	private ImageView categoryIcon;
	private LinearLayout tabLayout;
	private LinearLayout radioGroupContent;
	private ColumnHorizontalScrollView columnScrollView;

	private ImageView shadeLeft;
	private ImageView shadeRight;
	private RelativeLayout columnLayout;

	private ViewPager viewPager;
	private ColumnPagerAdapter pagerAdapter;

	private LinearLayout frameFragmentLayout;

	private TextView currentTabText;

	/**
	 * Scratch reference reassigned for each page in setupPages. The pages themselves are held by
	 * the fragments list.
	 */
	private Fragment tabFragment;

	private static final int DEFAULT_PAGE = 0;
	/**
	 * Index of the selected page in fragments. onActivityResult forwards results to this page, and
	 * setUserVisibleHint tells it when it becomes hidden.
	 */
	private int currentPage;

	/**
	 * All type-4 classifies read by loadClassifies, hidden ones included. splitClassifies
	 * partitions this list, and the channel editor maps channel names back to entries in it.
	 */
	private List<ClassifyInfo> classifyInfos;

	/**
	 * The three DAOs are rebuilt by loadClassifies and again by fetchClassifyList. saveClassifies
	 * writes through the instances the network callback created.
	 */
	private ClassifyDao classifyDao;

	private ClassifyRelationDao classifyRelationDao;

	private SecondClassifyDao secondClassifyDao;

	/**
	 * Opened in onCreate from the "PrefsFile" preferences. loadTempMode reads the IsTemp flag from
	 * it.
	 */
	private SharedPreferences prefs;

	/**
	 * Written by scrollToTab with the index it centres.
	 */
	private int selectedTab = 0;
	/**
	 * After loadClassifies, classifyIds and classifyNames run parallel to visibleClassifies. Index
	 * i in each refers to the same column, the same page in fragments and the same child view in
	 * the tab strip.
	 */
	private ArrayList<Long> classifyIds = new ArrayList<Long>();
	private ArrayList<String> classifyNames = new ArrayList<String>();

	/**
	 * Only classifies whose columnIsAdd is "1", sorted with ClassifyComparator. setupPages chooses
	 * the page type for each tab from this list.
	 */
	private ClassifyList visibleClassifies = new ClassifyList();

	/**
	 * Set to 4 by loadClassifies. The same type is written as the literal 4L in fetchClassifyList
	 * and saveClassifies, so the values must match.
	 */
	private long classifyType = 0L;

	private int screenWidth = 0;
	/**
	 * One fifth of the screen width, computed in onCreate. For example, a 1080 px wide screen
	 * gives 216.
	 */
	private int tabWidth = 0;

	/**
	 * Index of the leftmost tab. setupPages sets hasChannel only on a ColumnListFragment placed at
	 * this index, and flag 1 in fetchClassifyList reopens the tabs here.
	 */
	private static final int FIRST_TAB = 0;
	/**
	 * Request codes matched in onActivityResult: 2 for the weather city picker and 1 for the
	 * scanner. The region picker uses 23, the login screen 101 and location settings 0x56, which
	 * is 86.
	 */
	private int weatherRequestCode = 2;
	private int scanRequestCode = 1;

	/**
	 * Compared with each column URL lowercased in setupPages. A match opens FollowFragment for
	 * that tab, so this value must stay lowercase.
	 */
	private String followUrl = "aheading://follow/index";

	/**
	 * Partition of classifyInfos by columnIsAdd, each part sorted. Both are rebuilt by
	 * splitClassifies and after a channel edit, and they fill the two lists of the channel editor.
	 */
	ArrayList<ClassifyInfo> hiddenClassifies = new ArrayList<ClassifyInfo>();
	ArrayList<ClassifyInfo> displayedClassifies = new ArrayList<ClassifyInfo>();
	/**
	 * Checked at the start of onItemClick.
	 */
	boolean clickLocked = false;

	/**
	 * One page per visible classify, rebuilt by setupPages. It is created in onCreate, so it is
	 * non-null before onActivityCreated and the visibility callbacks use it.
	 */
	private ArrayList<Fragment> fragments;

	/**
	 * Cached IsTemp preference, defaulting to 0. HongheSdkListener reads it to decide whether a
	 * web view may open.
	 */
	int temperatureMode;

	// 标示是否注册
	private boolean receiverRegistered = false;

	private LinearLayout moreColumnsLayout;

	/**
	 * settingsDialog holds the prompt to enable location services, and locationDialog holds the
	 * prompt to switch to the located city.
	 */
	private Dialog settingsDialog;
	private AMapLocationClientOption locationOption;
	private Dialog locationDialog;
	/**
	 * Created anew by each startLocation call. locationListener stops it after every non-null
	 * result.
	 */
	private AMapLocationClient locationClient = null;

	private String emptyText = "";

	private TextView citiesText;
	private RelativeLayout regionLayout;
	/**
	 * When CountiesAndCitiesActivity returns with result code 7 and a non-empty addCode, the
	 * columns are reloaded for that region.
	 */
	private int regionRequestCode = 23;

	/**
	 * Registered once through LocalBroadcastManager in registerMessageReceiver. It is unregistered
	 * and nulled in onDestroy.
	 */
	private MessageBroadcastReceiver messageReceiver = null;

	/**
	 * Page used by the title-bar tap to scroll the current page to the top. Tab taps, swipes, the
	 * editor and broadcasts keep it equal to currentPage.
	 */
	private int currentIndex;
	private View categoryLine;
	private Fragment lastFragment;

	/**
	 * Obtained in onActivityCreated. fetchClassifyList builds its DAOs from this instance.
	 */
	private DatabaseHelper databaseHelper;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only inflates the layout here. Views are looked up later in initViews, because getView()
		// returns this view only after this method has returned.
		return inflater.inflate(R.layout.activity_honghe_main_layout, container,  false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Opening the readable database before initViews makes sure it exists before
		// loadClassifies queries it through the DAOs.
		databaseHelper = getDatabaseHelper();
		databaseHelper.getReadableDatabase();


		// initViews ends with setupTabs, whose loadClassifies fills classifyInfos. That fill has
		// to happen before splitClassifies divides the list.
		initViews();

        splitClassifies();

        // 注册信息接收
        registerMessageReceiver();
        // The listener keeps a reference to this fragment so it can read temperatureMode and call
        // ensureLoggedIn.
        HzSDK.getInstance().setSdkListener(new HongheSdkListener(this));

		// With GPS off, a dialog offers the location settings screen. Returning from it arrives as
		// request code 86, which retries startLocation if GPS is now on.
		if(isGpsEnabled(getActivity())) {
            startLocation();
		}else{
			showLocationPermissionDialog();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// onCreate runs before onActivityCreated, so prefs, fragments and screenWidth are ready by
		// the time the tabs are built.
		prefs = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
		fragments = new ArrayList<Fragment>();
		screenWidth = ScreenUtils2.getScreenWidth(getActivity());
		tabWidth = screenWidth / 5;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The result is forwarded only to list and web pages, and only when currentPage points at
		// an existing page. The list can be empty before the tabs exist.
		if (fragments != null&&fragments.size()>0&&currentPage<fragments.size()) {
			if (fragments.get(currentPage) instanceof WebFragment) {
				fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
			}
			if (fragments.get(currentPage) instanceof ColumnListFragment) {
				fragments.get(currentPage).onActivityResult(requestCode, resultCode, data);
			}
		}

		// Stays an empty string when the result carries no scan extra.
		String code = "";
		if (data != null && data.hasExtra("INTENT_SCAN_CODE_RESULT"))
			code = data.getStringExtra("INTENT_SCAN_CODE_RESULT");

		// Scanner result codes: 1 treats the code as a content id and requests it, 2 opens it as a
		// link in WebServiceActivity, and 3 shows the raw text in a dialog. Any other code is
		// ignored.
		if (requestCode == scanRequestCode) {
			switch (resultCode) {
			case 1:
				loadNewsContent(code);
				break;
			case 2:
				// 扫描到网页
				Intent intent = new Intent();
				intent.setClass(getActivity(), WebServiceActivity.class);
				intent.putExtra("INTENT_LINK_URL", code);
				intent.putExtra("title", getString(R.string.browser));
				startActivity(intent);
				break;
			case 3:
				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(R.string.app_name);
				builder.setMessage(code);
				builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
				break;
			default:
				break;
			}
		}
		// Result 4 fetches weather for a city. On API 30 and later the city comes from the
		// returned intent. Below 30, the located city in UserManager wins and the returned city is
		// only a fallback. Result 5 refetches the stored weather city. Both require a network
		// connection.
		if (requestCode == weatherRequestCode) {
			switch (resultCode) {
			case 4:
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
				} else {
					if (Build.VERSION.SDK_INT >= 30){
						if (data != null)
							fetchWeather(data.getStringExtra("city"));
					}else {
						if (!TextUtils.isEmpty(UserManager.getLocationInfo().getCity())) {
							fetchWeather(UserManager.getLocationInfo().getCity());
						} else {
							if (data != null) {
								fetchWeather(data.getStringExtra("city"));
							}
						}
					}
				}
				break;
			case 5:
				if (!NetworkUtil.isNetworkAvailable(getActivity())) {
					ToastUtil.makeText(getActivity(), R.string.bad_net_cannot_get_weather).show();
				} else {
					String city = UserManager.getWeatherInfo().getWeatherCity();
					fetchWeather(city);
				}
				break;
			}
		}

		// Result 7 reloads columns with flag 2, so after saving, the first location-type column is
		// selected instead of the first tab.
		if (requestCode == regionRequestCode) {
			if (resultCode == 7) {
				String addCode = data.getStringExtra("addCode");
				if (!TextUtils.isEmpty(addCode)) {
					fetchClassifyList(addCode, 2);
				}
			}
		}
		// 86 equals 0x56, the code showLocationPermissionDialog uses for the settings screen.
		// Location starts only if GPS was enabled there.
		if (requestCode == 86) {
			if (isGpsEnabled(getActivity())) {
				startLocation();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Shared click handler for the policy title, the zhengqi text, scan, the category icon and
		// the region row. Search taps go to their own listener.
		switch (v.getId()) {
			case R.id.title_zhenq: {
				// The page is handed over through the static AppConstants.pendingFragment, not
				// through the intent, so it must be set before startActivity.
				AppConstants.pendingFragment = new PolicyFragment();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isShowTitle", false);
				AppConstants.pendingFragment.setArguments(bundle);
				Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
				intent.putExtra(AppConstants.EXTRA_TITLE,getString(R.string.zqzc));
				startActivity(intent);
				break;
			}

			case R.id.text_zhengqi:
				startActivity(new Intent(getActivity(),YinTanZhengqiActivity.class));
				break;
			case R.id.tv_sao:
				// From API 23 the camera permission must be granted at runtime. Request code 0 is
				// answered in onRequestPermissionsResult, which opens the scanner if the
				// permission is granted. Below 23, the install-time grant is enough and the
				// scanner opens directly.
				if (Build.VERSION.SDK_INT > 22) {
					if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						String[] mPermissionList = new String[]{Manifest.permission.CAMERA};
						this.requestPermissions(mPermissionList, 0);
					} else {
						Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
						startActivityForResult(intent2, scanRequestCode);
						getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				} else {
					Intent intent2 = new Intent(getActivity(), CaptureActivity.class);
					startActivityForResult(intent2, scanRequestCode);
					getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
				}
				break;
			case R.id.icon_category:
				showChannelEditor();
				break;
			case R.id.rl_region: {
				// The picker receives the current region code. Its answer comes back under
				// regionRequestCode.
				Intent intent = new Intent(getActivity(), CountiesAndCitiesActivity.class);
				intent.putExtra("addCode", UserManager.getRegionInfo().getAddCode());
				String addCode = UserManager.getRegionInfo().getAddCode();
				System.out.println(addCode);
				startActivityForResult(intent, regionRequestCode);
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDestroy() {
		// Setting messageReceiver to null lets registerMessageReceiver register a fresh receiver
		// if this fragment is set up again.
		super.onDestroy();
		HzSDK.getInstance().stopShow();
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(messageReceiver);
			messageReceiver = null;
		}
	}

	/**
	 * 滚动列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (clickLocked) {
			return;
		}
		parent.getId();
	}


	@Override
	public void onPause() {
		// Paired with the registration in onResume. Each resume registers the receiver again, so
		// it is unregistered on every pause.
		super.onPause();
		HzSDK.getInstance().onActivityPause(getActivity());
		if (receiverRegistered) {
			getActivity().unregisterReceiver(netWorkChangReceiver);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 0 is the camera permission request made by the scan branch of onClick.
		if (requestCode == 0) {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Intent intent = new Intent(getActivity(), CaptureActivity.class);
				startActivityForResult(intent, scanRequestCode);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			} else {
				PermissionHelper.showPermissionDenied(getActivity());
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		if (netWorkChangReceiver == null) {
			netWorkChangReceiver = new NetWorkChangReceiver();
		}
		// Registered for connectivity changes on every resume, so the weather can refresh when the
		// network comes back while the screen is shown.
		getActivity().registerReceiver(netWorkChangReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		receiverRegistered = true;

		// When the first page is showing and this fragment is visible to the user, SDK display is
		// stopped and the temperature mode is reread.
		if (currentPage == 0 && getUserVisibleHint()) {
			HzSDK.getInstance().stopShow();
			loadTempMode(currentPage);
		}

		// Tapping the title bar scrolls the page at currentIndex back to the top, but only for
		// list and web pages.
		titleBarTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragments != null && fragments.size() > 0) {
					if (fragments.get(currentIndex) instanceof ColumnListFragment) {
						((ColumnListFragment) fragments.get(currentIndex)).scrollToTop();
					} else if (fragments.get(currentIndex) instanceof WebFragment) {
						((WebFragment) fragments.get(currentIndex)).scrollToTop();
					}
				}
			}
		});
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// When shown while resumed, the temperature mode is refreshed. Otherwise the current list
		// page is told it is invisible. The getActivity check covers calls made before this
		// fragment is attached.
		if (isVisibleToUser && isResumed()) {
			HzSDK.getInstance().stopShow();
			loadTempMode(currentPage);
		} else {
			HzSDK.getInstance().stopShow();
			if (getActivity() != null) {
				// currentPage can point past the end while fragments is still empty or shorter
				// after a rebuild.
				if (fragments.size() > currentPage) {
					if (fragments.get(currentPage) instanceof ColumnListFragment) {
						((ColumnListFragment) fragments.get(currentPage)).onInvisible();
					}
				}
			}
		}
	}

	private void setupTabs(int position) {
		// loadClassifies must run first: renderTabTitles and setupPages index classifyNames and
		// visibleClassifies by the same position.
		loadClassifies();
		renderTabTitles(position);
		setupPages(position);
	}

	private void startLocation() {
		locationClient = new AMapLocationClient(getActivity());
		locationOption = new AMapLocationClientOption();
		// High-accuracy mode with address lookup enabled is what fills getAdCode and getDistrict,
		// which locationListener reads.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		locationClient.setLocationOption(locationOption);
		locationClient.setLocationListener(locationListener);
		locationClient.startLocation();
	}

	private void loadClassifies() {
		classifyIds.clear();
		classifyNames.clear();

		classifyType = 4L;
		try {
			classifyDao = new ClassifyDao(getDatabaseHelper());
			secondClassifyDao = new SecondClassifyDao(getDatabaseHelper());
			// Reads the type-4 classifies with parent -1, the same pair saveClassifies stores
			// relations under.
			classifyInfos = classifyDao.queryClassifyList(classifyType, -1L);

			if (classifyInfos != null && classifyInfos.size() > 0) {
				visibleClassifies.clear();
				for (ClassifyInfo classifyInfo : classifyInfos) {
					// Only columns marked "1" become tabs. The rest remain in classifyInfos for
					// the channel editor's hidden list.
					if ("1".equals(classifyInfo.getColumnIsAdd())) {

						// Children are attached only to homepageStyle 1 columns that have at least
						// one child. setupPages shows SubColumnFragment only for those columns.
						if (classifyInfo.getHomepageStyle() == 1) {
							List<SecondClassifyInfo> classifies = secondClassifyDao.querySecondClassifyListByFid(classifyInfo.getId());
							if (classifies != null && classifies.size() > 0)
								classifyInfo.setChildListArray(classifies);
						}

						visibleClassifies.add(classifyInfo);
					}
				}
				// sort
				Collections.sort(visibleClassifies, new ClassifyComparator());

				// Rebuilt after sorting, so ids and names follow the sorted tab order. On
				// SQLException both lists stay cleared and no tabs are drawn.
				for (ClassifyInfo classifyInfo : visibleClassifies) {
					classifyIds.add(classifyInfo.getId());
					classifyNames.add(classifyInfo.getName());
				}
			}
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}

	private void splitClassifies() {
		// Uses all of classifyInfos, not only visible ones, so it needs loadClassifies to have run
		// first. Each half is sorted with ClassifyComparator.
		displayedClassifies.clear();
		hiddenClassifies.clear();

		if (classifyInfos != null && classifyInfos.size() > 0) {
			for (ClassifyInfo classifyInfo : classifyInfos) {
				if ("1".equals(classifyInfo.getColumnIsAdd())) {
					displayedClassifies.add(classifyInfo);
				} else {
					hiddenClassifies.add(classifyInfo);
				}
			}
			// sort
			Collections.sort(displayedClassifies, new ClassifyComparator());
			Collections.sort(hiddenClassifies, new ClassifyComparator());
		}
	}

	private void initViews() {
		// Every lookup goes through getView(), so this method must run after onCreateView has
		// returned the layout.
		titleBarTop = (RelativeLayout) getView().findViewById(R.id.title_bg_top);
		titleBarTop.setBackgroundColor(Color.parseColor("#ffffff"));

		tabTitleLayout = (LinearLayout) getView().findViewById(R.id.ll_tab_title);
		iconBg = (ImageView) getView().findViewById(R.id.iv_icon_bg);
		// colorTag is parsed with Color.parseColor, so it must be a colour string such as #RRGGBB.
		// The same colour marks the selected tab.
		iconBg.setColorFilter(Color.parseColor(colorTag));

		weatherLayout = (LinearLayout) getView().findViewById(R.id.ll_weather);
		weatherLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), SwitchWeatherCityActivity.class);
				startActivityForResult(intent, weatherRequestCode);
			}
		});

		weatherIcon = (ImageView) getView().findViewById(R.id.iv_weather_icon);
		weatherIcon.setColorFilter(Color.WHITE);

		weatherCityText = (TextView) getView().findViewById(R.id.tv_weather_city);
		tempText = (TextView) getView().findViewById(R.id.text_temp);

		// Weather is requested as soon as its text views exist. The result arrives later on the
		// main thread.
		updateWeatherCity();

		scanText = (TextView) getView().findViewById(R.id.tv_sao);
		scanText.setOnClickListener(this);
		getView().findViewById(R.id.title_zhenq).setOnClickListener(this);
		getView().findViewById(R.id.text_zhengqi).setOnClickListener(this);

		searchNews = (TextView) getView().findViewById(R.id.search_news);
		Drawable searchDrawable = getResources().getDrawable(R.mipmap.icon_search);
		// setCompoundDrawables uses the drawable's own bounds, so a 60 by 60 pixel size is set
		// first.
		searchDrawable.setBounds(0, 0, 60, 60);
		searchNews.setCompoundDrawables(searchDrawable, null, null, null);
		searchNews.setOnClickListener(this);

		homeBottomLayout = (LinearLayout) getActivity().findViewById(R.id.home_bottom);

		searchNews.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchNewsActivity.class);
				intent.putExtra("NEWS_TYPE", "4");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});
		categoryIcon = (ImageView) getView().findViewById(R.id.icon_category);
		columnScrollView = (ColumnHorizontalScrollView) getView().findViewById(R.id.mColumnHorizontalScrollView);
		radioGroupContent = (LinearLayout) getView().findViewById(R.id.mRadioGroup_content);
		tabLayout = (LinearLayout) getView().findViewById(R.id.rl_tab);
		shadeLeft = (ImageView) getView().findViewById(R.id.shade_left);
		shadeRight = (ImageView) getView().findViewById(R.id.shade_right);
		moreColumnsLayout = (LinearLayout) getView().findViewById(R.id.ll_more_columns);
		columnLayout = (RelativeLayout) getView().findViewById(R.id.rl_column);
		categoryLine = getView().findViewById(R.id.category_line);

		viewPager = (ViewPager) getView().findViewById(R.id.fViewPager);
		frameFragmentLayout = (LinearLayout) getView().findViewById(R.id.framefragment);

		categoryIcon.setOnClickListener(this);

		ImageView moreColumnsButton = (ImageView) getView().findViewById(R.id.button_more_columns);
		moreColumnsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				pagerAdapter = null;
			}
		});

		// Tabs are built only after all tab-strip views are found, because renderTabTitles and
		// setupPages use them.
		setupTabs(FIRST_TAB);
		regionLayout = (RelativeLayout) getView().findViewById(R.id.rl_region);
		regionLayout.setOnClickListener(this);
		citiesText = (TextView) getView().findViewById(R.id.tv_cities);
		citiesText.setText(getString(R.string.counties_and_cities));
	}

	/**
	 * On a fix with error code 0, the located district code is compared with the stored region
	 * code. When no region is stored yet, DefaultCode from prefs is stored first and used for the
	 * comparison. A different, non-empty located code triggers checkRegionClassify.
	 */
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation amapLocation) {
			if (amapLocation != null) {
				if (amapLocation.getErrorCode() == 0) {
					String fullAddCode = amapLocation.getAdCode();
					String cityName = amapLocation.getDistrict();
					String currentCode = UserManager.getRegionInfo().getAddCode();
					if (!TextUtils.isEmpty(currentCode)) {
						if (!TextUtils.isEmpty(fullAddCode) && !fullAddCode.equals(currentCode)) {
							checkRegionClassify(cityName, fullAddCode, currentCode);
						}
					} else {
						String defaultAddCode = getActivity().getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).getString("DefaultCode", "");

						UserManager.getRegionInfo().setAddCode(defaultAddCode);

						if (!TextUtils.isEmpty(fullAddCode) && !fullAddCode.equals(defaultAddCode)) {
							checkRegionClassify(cityName, fullAddCode, defaultAddCode);
						}
					}
					// Stopped after handling any non-null result, so only one fix is acted on per
					// startLocation call.
					locationClient.stopLocation();
				} else {
					locationClient.stopLocation();
				}

			} else {
				ToastUtil.makeText(getActivity(), R.string.location_fail).show();
			}
		}
	};

	private void registerMessageReceiver() {
		// Registers at most once while messageReceiver is set, listening for local broadcasts with
		// action MAIN.
		if (messageReceiver == null) {
			messageReceiver = new MessageBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.MAIN");
			LocalBroadcastManager.getInstance(getActivity()).registerReceiver(messageReceiver, filter);
		}
	}

	public boolean ensureLoggedIn() {
		// A null or empty session id opens LoginActivity with request code 101 and returns false,
		// so callers stop there.
		if (UserManager.getUserInfo().getSessionId() == null
				|| UserManager.getUserInfo().getSessionId().length() <= 0) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, 101);
			getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			return false;
		}
		return true;
	}

	private void showChannelEditor() {
		// Both lists are converted to Channel objects with the id as a string. The dialog receives
		// currentPage as its selected index.
		List<Channel> displayedChannels = new ArrayList<Channel>();
		List<Channel> hiddenChannels = new ArrayList<Channel>();

		for (int i = 0; i < displayedClassifies.size(); i++) {
			Channel channel = new Channel();
			channel.setChannelName(displayedClassifies.get(i).getName());
			channel.setChannelId(displayedClassifies.get(i).getId() + "");

			displayedChannels.add(channel);
		}
		for (int i = 0; i < hiddenClassifies.size(); i++) {
			Channel channel = new Channel();
			channel.setChannelName(hiddenClassifies.get(i).getName());
			channel.setChannelId(hiddenClassifies.get(i).getId() + "");

			hiddenChannels.add(channel);
		}

		final ChannelDialog channelDialog = ChannelDialog.newInstance(displayedChannels, hiddenChannels, currentPage);
		channelDialog.setOnChannelChangeListener(new ChannelDialog.OnChannelChangeListener() {
			@Override
			public void onChannelChanged(List<Channel> displayedChannels, List<Channel> hiddenChannels, String selectedChannelName, boolean dataSetChanged) {
				// When only the selection changed, the pager jumps to the channel with the
				// matching name. With duplicate names the last match wins, and with no match the
				// first tab is chosen.
				if (!dataSetChanged) {
					if (!TextUtils.isEmpty(selectedChannelName)) {
						int selectedPosition = 0;
						for (int i = 0; i < displayedChannels.size(); i++) {
							if (displayedChannels.get(i).getChannelName().equals(selectedChannelName)) {
								selectedPosition = i;
							}
						}
						viewPager.setCurrentItem(selectedPosition);
						currentIndex = selectedPosition;
					}
				} else {
					// Channel names are mapped back to classifyInfos by the first entry with an
					// equal name. A name with no match is dropped.
					ArrayList<ClassifyInfo> hiddenInfos = new ArrayList<ClassifyInfo>();
					ArrayList<ClassifyInfo> displayedInfos = new ArrayList<ClassifyInfo>();
					for (int i = 0; i < displayedChannels.size(); i++) {
						for (int j=0;j<classifyInfos.size();j++) {
							if (displayedChannels.get(i).getChannelName().equals(classifyInfos.get(j).getName())) {
								displayedInfos.add(classifyInfos.get(j));
								break;
							}
						}
					}
					for (int i = 0; i < hiddenChannels.size(); i++) {
						for (int j=0;j<classifyInfos.size();j++) {
							if (hiddenChannels.get(i).getChannelName().equals(classifyInfos.get(j).getName())) {
								hiddenInfos.add(classifyInfos.get(j));
								break;
							}
						}
					}

					// The new order is saved before setupTabs rereads the database, so the rebuilt
					// tabs show it.
					ClassifyUtils.saveChannelOrder(classifyDao, displayedInfos, hiddenInfos);

					int selectedPosition = 0;
					for (int i = 0; i < displayedInfos.size(); i++) {
						if (displayedInfos.get(i).getName().equals(selectedChannelName)) {
							selectedPosition = i;
						}
					}
					// Only a positive index replaces currentPage. If the chosen channel is at
					// index 0 or has no match, the previous page is kept; for example, a
					// currentPage of 3 stays 3.
					if (selectedPosition > 0) {
						currentPage = selectedPosition;
					}
					currentIndex = currentPage;
					setupTabs(currentPage);

					// The same partition as splitClassifies, run on the classifyInfos list that
					// setupTabs just reloaded.
					displayedClassifies.clear();
					hiddenClassifies.clear();

					if (classifyInfos != null && classifyInfos.size() > 0) {
						for (ClassifyInfo classifyInfo : classifyInfos) {
							if ("1".equals(classifyInfo.getColumnIsAdd())) {
								displayedClassifies.add(classifyInfo);
							} else {
								hiddenClassifies.add(classifyInfo);
							}
						}
						// sort
						Collections.sort(displayedClassifies, new ClassifyComparator());
						Collections.sort(hiddenClassifies, new ClassifyComparator());
					}
				}
			}
		});
		channelDialog.show(getFragmentManager(), "CHANNEL");
	}

	private void showLocationPermissionDialog() {
		// Cancel only dismisses. Settings opens the system location settings with request code
		// 0x56, which onActivityResult handles as 86.
		LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
		builder.setMessage("打开“定位服务”来允许" + getString(R.string.app_name) + "确定您的位置");
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(intent, 0x56);
			}
		});
		settingsDialog = builder.create(getActivity());
		settingsDialog.show();
	}

	// --------------------------------------天气--------------------------------------------
	private void updateWeatherCity() {
		// The city label is set right away from the stored weather city. fetchWeather sets it
		// again when its response arrives.
		String city = UserManager.getWeatherInfo().getWeatherCity();
		fetchWeather(city);
		String selectedCity = UserManager.getWeatherInfo().getWeatherCity();
		weatherCityText.setText(selectedCity);
		weatherCityText.setVisibility(View.VISIBLE);
	}

	private void setupPages(final int position) {
		fragments.clear();
		for (int i = 0; i < classifyNames.size(); i++) {
			Bundle bundle = new Bundle();
			// Every page receives its column id and name, and the index i matches its tab and its
			// entry in classifyIds.
			bundle.putLong("columngetId", visibleClassifies.get(i).getId());
			bundle.putString("titlename", classifyNames.get(i));

			bundle.putString("mUrls", visibleClassifies.get(i).getUrl());
			if (visibleClassifies.get(i).getHomepageStyle() ==1 &&
					visibleClassifies.get(i).getChildListArray()!=null&&
					visibleClassifies.get(i).getChildListArray().size()>0) {
				tabFragment = new SubColumnFragment();
			} else if (visibleClassifies.get(i).getUrl().equals("")) {
				tabFragment = new ColumnListFragment();
				if (i == FIRST_TAB) {
					bundle.putBoolean("hasChannel", true);
				}
				bundle.putInt("flag", 4);
			} else if (followUrl.equals(visibleClassifies.get(i).getUrl().toLowerCase())) {
				tabFragment = new FollowFragment();
			} else if (visibleClassifies.get(i).getUrl().toLowerCase().startsWith("aheading://thepartymedia")) {
				tabFragment = new PartyMediaFragment();
			} else {
				tabFragment = new WebFragment();
				bundle.putString("INTENT_LINK_URL", visibleClassifies.get(i).getUrl());
			}
			tabFragment.setArguments(bundle);
			fragments.add(tabFragment);
		}

		// A new adapter is built on every rebuild from the current fragments and names.
		pagerAdapter = new ColumnPagerAdapter(getActivity().getSupportFragmentManager(), fragments, classifyNames);
		pagerAdapter.notifyDataSetChanged();

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		// The selection is posted with a 100 ms delay, so it applies after the adapter set above,
		// and it jumps without animation.
		viewPager.postDelayed(new Runnable() {
			@Override
			public void run() {
				viewPager.setCurrentItem(position, false);
			}
		}, 100);
	}

	private void fetchWeather(String city) {
		String cityCode = "";
		Properties properties = new Properties();
		Map<String, Object> map = new HashMap<>();
		// The raw city resource is read as a properties file that maps city names to weather ids.
		// An unknown city falls back to the fixed default id.
		try (InputStream cityStream = getResources().openRawResource(R.raw.city)) {
			properties.load(cityStream);
			cityCode = properties.getProperty(city, "101290901");
			properties.clear();
		} catch (IOException e) {
			// If reading fails, the city name is blanked, so a later successful response shows an
			// empty city label.
			city = "";
			e.printStackTrace();
		}
		final String cityName = city;

		ApiClient.getInstance(getActivity())
				.getService()
				.getWeather("https://api.portal.example/api/Region/GetWeather?Id=" + cityCode, map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver<NewCurrentWeatherResult>(getActivity(), new ResultCallback<NewCurrentWeatherResult>() {

					@Override
					public void onSuccess(NewCurrentWeatherResult result) {
						if (result != null) {
							// Only code 0 updates the view. Temperatures appear as low℃~high℃, and
							// the weather type picks the icon.
							if (result.getCode() == 0) {
								currentWeather = result;
								weatherIcon.setVisibility(View.VISIBLE);
								String weather = result.getData().getType();
								String tempLow = result.getData().getTempLow();
								String tempHigh = result.getData().getTempHigh();
								weatherCityText.setText(cityName);
								tempText.setText(tempLow+"℃~"+tempHigh+"℃");
								// An empty or null type keeps the previous icon. Any non-empty
								// type that matches none of the strings below shows the sunny
								// icon.
								if (weather == null || weather.length() <= 0) {
									return;
								} else {
									if (weather.equals(getResources().getString(R.string.baoyu))) {
										weatherIcon.setImageResource(R.mipmap.heavy_rain_icon_big);
									} else if (weather.equals(getResources().getString(R.string.dayu))) {
										weatherIcon.setImageResource(R.mipmap.heavy_rain_icon);
									} else if (weather.equals(getResources().getString(R.string.zhongyu))) {
										weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
									} else if (weather.equals(getResources().getString(R.string.leizhengyu))) {
										weatherIcon.setImageResource(R.mipmap.thunder_shower_icon);
									} else if (weather.equals(getResources().getString(R.string.zhyu))) {
										weatherIcon.setImageResource(R.mipmap.showers);
									} else if (weather.equals(getResources().getString(R.string.xiaoyu))) {
										weatherIcon.setImageResource(R.mipmap.light_rain_icon);
									} else if (weather.equals(getResources().getString(R.string.yujiaxue))) {
										weatherIcon.setImageResource(R.mipmap.sleet_icon);
									} else if (weather.equals(getResources().getString(R.string.yuyu))) {
										weatherIcon.setImageResource(R.mipmap.moderate_rain_icon);
									} else if (weather.equals(getResources().getString(R.string.baoxue))) {
										weatherIcon.setImageResource(R.mipmap.heavy_snow_big);
									} else if (weather.equals(getResources().getString(R.string.daxue))) {
										weatherIcon.setImageResource(R.mipmap.heavy_snow);
									} else if (weather.equals(getResources().getString(R.string.zhongxue))) {
										weatherIcon.setImageResource(R.mipmap.moderate_snow);
									} else if (weather.equals(getResources().getString(R.string.xiaoxuey))) {
										weatherIcon.setImageResource(R.mipmap.light_snow);
									} else if (weather.equals(getResources().getString(R.string.xuey))) {
										weatherIcon.setImageResource(R.mipmap.moderate_snow);
									} else if (weather.equals(getResources().getString(R.string.taifen))) {
										weatherIcon.setImageResource(R.mipmap.typhoon_icon);
									} else if (weather.equals(getResources().getString(R.string.duoyun))) {
										weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
									} else if (weather.equals(getResources().getString(R.string.yiny))) {
										weatherIcon.setImageResource(R.mipmap.cloudy_icon2);
									} else {
										weatherIcon.setImageResource(R.mipmap.sunny_icon);
									}
								}
							}
						}
					}

					@Override
					protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

					}
				}));
	}

	public OnPageChangeListener pageChangeListener = new OnPageChangeListener(){

		@Override
		public void onPageScrollStateChanged(int arg0) {
			;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			;
		}

		@Override
		public void onPageSelected(int position) {
			// Swipes and programmatic selections both update currentIndex and currentPage, then
			// centre and highlight the tab.
			currentIndex = position;
			viewPager.setCurrentItem(position);
			currentPage= position;
			scrollToTab(position);
		}
	};

	//标签栏的设置
	private void renderTabTitles(int position) {
		// Rebuilds the strip with one TextView per classify name. Each view's id is its index, and
		// the tab at position is highlighted in colorTag at 18 sp while the others are grey at 16
		// sp.
		radioGroupContent.removeAllViews();
		columnScrollView.setParams(getActivity(), screenWidth, tabLayout,shadeLeft, shadeRight, moreColumnsLayout, columnLayout);

		for (int i = 0; i < classifyNames.size(); i++) {

			LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			tabParams.leftMargin = 30;
			tabParams.rightMargin = 30;
			currentTabText = new TextView(getActivity());
			currentTabText.setTextAppearance(getActivity(), R.style.common_view_item);
			currentTabText.setGravity(Gravity.CENTER);
			currentTabText.setPadding(10, 5, 10, 5);
			currentTabText.setId(i);
			currentTabText.setTextSize(16);
			currentTabText.setText(classifyNames.get(i));
			currentTabText.setTextColor(0xff999999);

			if (i == position) {
				currentTabText.setTextColor(Color.parseColor(colorTag));
				currentTabText.setTextSize(18);
			} else {
				currentTabText.setTextSize(16);
				currentTabText.setTextColor(0xff999999);
			}
			// The tapped tab is found by scanning the strip, and its index selects the page. Only
			// the first page also rereads the temperature mode.
			currentTabText.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					for (int i = 0; i < radioGroupContent.getChildCount(); i++) {
						View localView = radioGroupContent.getChildAt(i);
						if (localView != v){
							((TextView) localView).setTextColor(getResources().getColor(R.color.color_999999));
							((TextView) localView).setTextSize(16);
						} else {
							((TextView) localView).setTextSize(18);
							((TextView) localView).setTextColor(Color.parseColor(colorTag));
							viewPager.setCurrentItem(i);
							currentPage = i;
							currentIndex = currentPage;
							if (currentPage == 0) {
								HzSDK.getInstance().stopShow();
								loadTempMode(currentPage);
							}else{
								HzSDK.getInstance().stopShow();
							}
						}
					}
				}
			});
			radioGroupContent.addView(currentTabText, i, tabParams);
		}
    }

	@SuppressLint("NewApi")
	private void scrollToTab(int position) {
		// Centres the tab using scrollX = left + width / 2 - screenWidth / 2. For example, a tab
		// at left 600 with width 120 on a 1080 px screen gives 600 + 60 - 540 = 120.
		selectedTab = position;
		currentTabText = (TextView) radioGroupContent.getChildAt(position);

		int width = currentTabText.getMeasuredWidth();
		int left = currentTabText.getLeft();
		int scrollX = left + width / 2 - screenWidth / 2;
		columnScrollView.smoothScrollTo(scrollX, 0);
		// Restyles every tab so only the selected one is 18 sp in colorTag.
		for (int j = 0; j < radioGroupContent.getChildCount(); j++) {
			currentTabText = (TextView) radioGroupContent.getChildAt(j);
			if (j == position) {
				currentTabText.setTextSize(18);
				currentTabText.setTextColor(Color.parseColor(colorTag));
			} else {
				currentTabText.setTextSize(16);
				currentTabText.setTextColor(this.getResources().getColor(R.color.color_999999));
			}
		}
	}

	private void checkRegionClassify(final String cityName, final String fullAddCode, final String currentCode) {
			// Asks the server whether the located district has its own columns. If it does, the
			// user is offered a switch. If not, the columns for the current code are reloaded with
			// flag 1. Errors are ignored.
			Map<String, Object> params = new HashMap<>();
			params.put("Nid", "3114");
			params.put("regionsCode", fullAddCode);
			ApiClient.getInstance(getActivity())
					.getService()
					.existClassify("https://web.portal.example/api/Article/ExistClassify", params)
					.subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.safeSubscribe(new RequestObserver<RegionalColumn>(getActivity(), new ResultCallback<RegionalColumn>() {

						@Override
						public void onSuccess(RegionalColumn regionalColumn) {
							if (regionalColumn != null) {
								if (regionalColumn.getData().isIsExistClassify()) {
									showSwitchCityDialog(cityName, fullAddCode);
								} else {
									fetchClassifyList(currentCode, 1);
								}
							}
						}

						@Override
						protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

						}
					}));
	}

	private void showSwitchCityDialog(final String cityName, final String fullAddCode) {
		// Cancel keeps the current region. Confirming first stores the new region code, then
		// reloads its columns with the first tab selected.
		LoadingDialog.Builder builder = new LoadingDialog.Builder(getActivity());
		builder.setMessage("定位到您在" + cityName + "是否切换至该城市，查看当地新闻？");
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton(R.string.switch_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				UserManager.getRegionInfo().setAddCode(fullAddCode);
				fetchClassifyList(fullAddCode, 1);
			}
		});
		locationDialog = builder.create(getActivity());
		locationDialog.show();
	}

	private void fetchClassifyList(String fullAddCode, final int flag) {
		// Requests type-4 columns for the region with parent -1. A non-empty reply replaces the
		// stored type-4 relations and rebuilds the tabs through saveClassifies.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Nid", "3114");
		params.put("TypeId", String.valueOf(4L));
		params.put("Pidx", "-1");
		params.put("Token", "");
		params.put("regionsCode", fullAddCode);
		ApiClient.getInstance(getActivity())
				.getService()
				.getClassify("https://web.portal.example/api/Article/Classify", params)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver<List<ClassHonghe>>(getActivity(),
						new ResultCallback<List<ClassHonghe>>() {
							@Override
							public void onSuccess(List<ClassHonghe> classList) {
								if (classList != null && classList.size() > 0) {
									try {
										// 清空数据，重新更新
										classifyDao = new ClassifyDao(databaseHelper);
										classifyRelationDao = new ClassifyRelationDao(databaseHelper);
										secondClassifyDao =  new SecondClassifyDao(databaseHelper);
										// Relations for type 4 are deleted before new ones are
										// created, so columns from the previous region stop
										// appearing in loadClassifies.
										classifyRelationDao.delete(4L);

										ClassifyList classifies = new ClassifyList();
										for (int i = 0; i<classList.size(); i++) {
											ClassifyInfo classifyInfo = new ClassifyInfo();
											classifyInfo.setId(classList.get(i).getId());
											classifyInfo.setName(classList.get(i).getName());
											classifyInfo.setSortIndex(classList.get(i).getSortIndex());
											classifyInfo.setType(classList.get(i).getType() + "");
											classifyInfo.setShowStyle(classList.get(i).getShowStyle());
											classifyInfo.setUrl(classList.get(i).getUrl());
											classifyInfo.setOperationTimeStamp(classList.get(i).getOperationTimeStamp());
											classifyInfo.setHomepageIndex(classList.get(i).getHomepageIndex());
											classifyInfo.setHomepageStyle(classList.get(i).getHomepageStyle());
											classifyInfo.setExistCode(classList.get(i).isExistCode());
											// An entry with any children is marked as a location
											// type.
											if (classList.get(i).getChildList().size() > 0) {
												classifyInfo.setLocationType(true);
											}else{
												classifyInfo.setLocationType(false);
											}
											// For homepageStyle 0 with children, the children
											// replace the parent as top-level columns, each marked
											// as a location type. For example, a parent with
											// children A and B adds A and B but not the parent.
											if (classifyInfo.getHomepageStyle() == 0 && classList.get(i).getChildList().size()>0){
												List<SecondClassifyInfo> childList = classList.get(i).getChildList();
												for (int j = 0;j < childList.size();j++){
													ClassifyInfo secondClassifyInfo = new ClassifyInfo();
													classifyInfo.setColumnIsAdd("1");
													secondClassifyInfo.setId(childList.get(j).getId());
													secondClassifyInfo.setName(childList.get(j).getName());
													secondClassifyInfo.setSortIndex(childList.get(j).getSortIndex());
													secondClassifyInfo.setType(childList.get(j).getType() + "");
													secondClassifyInfo.setShowStyle(childList.get(j).getShowStyle());
													secondClassifyInfo.setUrl(childList.get(j).getUrl());
													secondClassifyInfo.setOperationTimeStamp(childList.get(j).getOperationTimeStamp());
													secondClassifyInfo.setHomepageIndex(childList.get(j).getHomepageIndex());
													secondClassifyInfo.setHomepageStyle(childList.get(j).getHomepageStyle());
													secondClassifyInfo.setExistCode(childList.get(j).isExistCode());
													secondClassifyInfo.setChildListArray(new ArrayList<SecondClassifyInfo>());
													secondClassifyInfo.setLocationType(true);
													classifies.add(secondClassifyInfo);
												}

											}else {
												// Any other entry is added as it is, keeping its
												// children so saveClassifies can store them for
												// homepageStyle 1.
												classifyInfo.setChildListArray(classList.get(i).getChildList());
												classifies.add(classifyInfo);
											}
										}
										// Index of the first location-type entry, or 0 if there is
										// none. For example, [plain, A, B] with A and B flattened
										// gives 1.
										int location = 0;
										for(int i=0; i<classifies.size(); i++){
											if(classifies.get(i).isLocationType()){
												location = i;
												break;
											}
										}
										if (flag == 1) {
											saveClassifies(classifies, FIRST_TAB);
										} else if (flag == 2) {
											saveClassifies(classifies, location);
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

							}
						}));
	}

	private void saveClassifies(ClassifyList classifies, int position) throws SQLException {
		// Positions follow the received order: the i-th entry gets position i. Each column is
		// stored with a type 4, parent -1 relation, matching the query in loadClassifies.
		for (int i =0; i<classifies.size(); i++) {
			ClassifyInfo classifyInfo = classifies.get(i);
			classifyInfo.setPosition(i);
			classifyDao.createOrUpdate(classifyInfo);
			classifyRelationDao.create(new ClassifyRelation(classifyInfo, 4L, -1L));
			// Second-level columns are stored with fid set to their parent id, which
			// querySecondClassifyListByFid later looks up.
			if (classifyInfo.getHomepageStyle() == 1) {
				for (SecondClassifyInfo childInfo : classifyInfo.getChildListArray()) {
					childInfo.setFid(classifyInfo.getId());
					secondClassifyDao.createOrUpdate(childInfo);
				}
			}
		}
		currentIndex = position;
		currentPage = position;
		// The tabs are rebuilt from the database, not from the list in memory, and then split
		// again for the channel editor.
		setupTabs(position);

		splitClassifies();
	}

	public static boolean isGpsEnabled(Context context) {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		// Checks only the GPS provider, so network-only location counts as disabled.
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public void loadTempMode(int newsType) {
		// newsType is used only in the log line.
		LogUtil.debug(TAG, "==========" + newsType);
		// 看看有没有网连接着
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			// While offline, the previous temperatureMode is kept.
			return;
		}
		temperatureMode = prefs.getInt("IsTemp", 0);
	}

	private void loadNewsContent(String contentId) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Requests the content for a scanned id. Both callbacks leave the response and any error
		// unhandled here.
		ApiClient.getInstance(getActivity())
				.getService()
				.getNewsContent(contentId, params)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver<NewsContent>(getActivity(), new ResultCallback<NewsContent>() {

					@Override
					public void onSuccess(NewsContent newsContent) {

					}

					@Override
					protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

					}
				}));
	}

	public class MessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Acts only on action MAIN with the msg extra equal to the fixed value 89757. It
				// then selects the tab whose id equals classifyid. The int is widened to long when
				// compared with the unboxed Long, and with no match nothing changes.
				if (intent.getAction().equals("android.intent.action.MAIN")) {
					if (intent.getIntExtra("msg", 0) == 89757) {
						intent.getIntExtra("tabIndex", 0);
						int classifyId = intent.getIntExtra("classifyid",0);
						for (int i=0; i<classifyIds.size();i++){
							if (classifyId == classifyIds.get(i)){
								currentIndex = i;
								viewPager.setCurrentItem(i);
								currentPage = i;
								scrollToTab(i);
								break;
							}
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();

				LogUtil.error("url", ex.getMessage());
			}
		}
	}

	public class NetWorkChangReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
				int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			}

			// When a Wi-Fi or mobile connection is available, the weather is refreshed, but only
			// after an earlier successful response with a non-empty high temperature.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
				NetworkInfo info = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info != null) {
					if (NetworkInfo.State.CONNECTED == info.getState() && info.isAvailable()) {
						if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_MOBILE) {
							if (currentWeather != null && currentWeather.getData().getTempHigh().length() > 0) {
								updateWeatherCity();
							}
						}
					}
				}
			}
		}
	}
}
