/*
 * Runs the app's main screen: a pager of five fragment pages that cannot be swiped, a bottom bar
 * of tab views, and a status bar restyled for each page. onCreate builds the views, registers a
 * local broadcast receiver, and then runs the first-launch notification prompt or the update
 * check. The current tab index lives in the shared application object as tabHostId. The tab click
 * listener, setCurrentPage and the broadcast receiver all write tabHostId first, and only then
 * call updateTabHighlight and move the pager. Fragments report full-screen changes through the two
 * listener callbacks, which hide or restore the top view, the bottom bar and the divider line.
 */
package com.raltetix.news.puerrb.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.callback.OnFragmentInteractionListener;
import com.raltetix.news.puerrb.callback.OnFragmentReportListener;
import com.raltetix.news.puerrb.feature.gallery.ImageFragment;
import com.raltetix.news.puerrb.feature.init.AppInitManager;
import com.raltetix.news.puerrb.fragment.home.HongheMainActivity;
import com.raltetix.news.puerrb.fragment.home.MainTabController;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.NotificationUtil;
import com.raltetix.news.puerrb.requestnet.download.DownLoadService;
import com.raltetix.news.puerrb.ui.fragment.CityListFragment;
import com.raltetix.news.puerrb.fragment.column.ColumnFragment;
import com.raltetix.news.puerrb.ui.column.ReviewFragment;
import com.raltetix.news.puerrb.ui.page.ScrollFragment;
import com.raltetix.news.puerrb.ui.page.ThemeFragment;
import com.raltetix.news.puerrb.ui.user.MineFragment;
import com.raltetix.news.puerrb.ui.user.NewsFragment;
import com.raltetix.news.puerrb.ui.user.ServiceFragment;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.ViewPagerNoScroll;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;

/**
 * Hosts five pages in a non-swiping pager, selected through bottom tabs, local broadcasts or
 * setCurrentPage. The tab index is kept in app.tabHostId.
 */
public class TransactionMainTabAct extends BaseNewActivity implements
		OnFragmentInteractionListener, OnFragmentReportListener {

	/**
	 * Static, so these hold the views of whichever instance last ran initTabViews. Pager index 2
	 * is driven by the *3 views, index 3 by the *4 views and index 4 by the *5 views.
	 */
	public static LinearLayout mBut0;
	public static ImageView mIv0;
	public static TextView mTv0;

	public static LinearLayout mBut1;
	public static ImageView mIv1;
	public static TextView mTv1;

	public static LinearLayout mBut2;
	public static ImageView mIv2;
	public static TextView mTv2;

	public static View mBut3;
	public static ImageView mIv3;
	public static TextView mTv3;

	public static LinearLayout mBut4;
	public static ImageView mIv4;
	public static TextView mTv4;

	public static LinearLayout mBut5;
	public static ImageView mIv5;
	public static TextView mTv5;

	/**
	 * Hex strings parsed with Color.parseColor. onCreate replaces both selected colors with
	 * themeColor before any tab is tinted.
	 */
	private String unselectedTextColor = "#969696";
	private String selectedTextColor = "#e76414";
	private String selectedIconColor = "#e76414";

	private ViewPagerNoScroll viewPager;
	ArrayList<Fragment> fragments;

	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 makes
	 * the first press always exceed the 2000 ms window.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Null means no receiver is registered. registerMessageReceiver and onDestroy both rely on
	 * this to register once and unregister once.
	 */
	private MessageBroadcastReceiver messageReceiver = null;
	private AheadNews2Application app;

	private MainTabController mainTabController;

	private LinearLayout bottomBar;
	private View topView;
	private View mainLineView;

	/**
	 * When true, the status bar is white with dark font; otherwise it uses themeColor with light
	 * font. onCreate sets it to true.
	 */
	boolean isLightStatusBar = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSwipeBackEnable(false);
		setContentView(R.layout.activity_yanbian_tab);

		unselectedTextColor = "#969696";
		isLightStatusBar = true;
		app = (AheadNews2Application) getApplication();
		// installApk later starts its intent through this stored reference.
		app.mainActivity = this;

		topView = findViewById(R.id.top_view);
		mainLineView = findViewById(R.id.line_main);
		if (isLightStatusBar) {
			StatusBarHelper.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
		} else {
			StatusBarHelper.with(this).statusBarColor(this.themeColor, 0.2f).statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
		}

		bottomBar = findViewById(R.id.home_bottom);
		viewPager = findViewById(R.id.viewpager);
		fragments = new ArrayList<>();

		// Must run before initTabViews and the tab 0 tint below, because both parse
		// selectedIconColor and selectedTextColor.
		this.selectedIconColor = this.selectedTextColor = this.themeColor;

		// Reset so the highlight state matches pager item 0, which initViewPager selects.
		app.tabHostId = 0;

		registerMessageReceiver();

		this.initViewPager();

		this.initTabViews();

		// Tab 0 is tinted directly here because updateTabHighlight is not called during onCreate.
		mIv0.setColorFilter(Color.parseColor(this.selectedIconColor));
		mTv0.setTextColor(Color.parseColor(this.selectedTextColor));
		//检查网络
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showNoNetworkDialog();
		}

		// A missing key reads as 0 and means first launch. The value 1 is written with a
		// synchronous commit, so later launches go straight to gotoUpdate. On first launch with
		// notifications off, the update check runs only if the user cancels the notification
		// prompt.
		SharedPreferences settings = getSharedPreferences(
				"PrefsFile",
				android.content.Context.MODE_PRIVATE);
		int isFirstInstall = settings.getInt(
				"isFirstInstall", 0);
		if (isFirstInstall == 0) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("isFirstInstall", 1);
			editor.commit();

			if (NotificationUtil.isNotificationEnabled(this)) {
				//升级
				gotoUpdate();
			} else {
				//先引导开启通知栏权限
				gotoNotificationSystermSettings();
			}
		} else {
			//有新版本升级
			gotoUpdate();
		}

		// Runs after the UI and the launch dialogs have been set up.
		AppInitManager appInitManager = AppInitManager
				.getInstance(getApplicationContext());

		appInitManager.init();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters and clears the reference so the null check stays consistent.
		if (messageReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					messageReceiver);
			messageReceiver = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int tabHostId = app.tabHostId;
	}

	private void registerMessageReceiver() {
		// The null guard stops a second registration. Only LocalBroadcastManager delivers to this
		// receiver, so it hears in-process broadcasts with the MAIN action.
		if (messageReceiver == null) {
			messageReceiver = new MessageBroadcastReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("android.intent.action.MAIN");
			LocalBroadcastManager.getInstance(this).registerReceiver(
					messageReceiver, filter);
		}
	}

	private void showNoNetworkDialog() {
		new LoadingDialog.Builder(this)
				.setTitle(R.string.new_reminder)
				.setMessage(R.string.no_net)
				.setPositiveButton(R.string.settings, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = null;
						// Above API level 10 the public wireless-settings action is used; older
						// devices target the settings component explicitly.
						if (android.os.Build.VERSION.SDK_INT > 10) {
							intent = new Intent(
									Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							intent.setClassName("com.android.settings",
									"com.android.settings.WirelessSettings");
						}
						startActivity(intent);
					}
				})
				.setNegativeButton(R.string.continue_too,
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(android.content.DialogInterface dialog,
									int which) {
								// Continuing only closes the dialog; nothing is retried.
								dialog.dismiss();
							}
						}).create(this).show();
	}

	private void initViewPager() {
		mainTabController = new MainTabController();

		// The order of additions fixes the tab indices: 0 HongheMainActivity, 1 ColumnFragment, 2
		// NewsFragment, 3 ReviewFragment, 4 CityListFragment.
		fragments.clear();
		fragments.add(new HongheMainActivity());
		fragments.add(new ColumnFragment());
		fragments.add(new NewsFragment());
		fragments.add(new ReviewFragment());
		fragments.add(new CityListFragment());

		ColumnPagerAdapter pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 5 covers the four other pages, so every page stays alive while switching.
		viewPager.setOffscreenPageLimit(5);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Resets, then restyles by the selected fragment's type. Types matching no branch
				// fall to the default, which repeats the onCreate style.
				StatusBarHelper.with(TransactionMainTabAct.this).reset();
				if (fragments.get(position) instanceof CityListFragment) {
					StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
				} else if (fragments.get(position) instanceof ThemeFragment) {
					StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#f9f9f9", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
				} else if(fragments.get(position) instanceof MineFragment ||
						fragments.get(position) instanceof ServiceFragment ||
						fragments.get(position) instanceof ScrollFragment||
						fragments.get(position) instanceof ImageFragment){
					// Only this branch resets the shared statusBarFlag.
					AppConstants.statusBarFlag = 0;
					StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#fafafa", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
				}else{

					if (isLightStatusBar) {
						StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
					} else {
						StatusBarHelper.with(TransactionMainTabAct.this).statusBarColor(themeColor, 0.2f)
								.statusBarDarkFont(false).titleBar(R.id.top_view).fitsSystemWindows(false).init();
					}
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Matches tabHostId 0 set in onCreate.
		this.viewPager.setCurrentItem(0);
	}

	private void initTabViews() {
		mBut0 = findViewById(R.id.main_tab0);
		mIv0 = findViewById(R.id.transaction_main_tab0_iv);
		mTv0 = findViewById(R.id.transaction_main_tab0_tv);

		mBut1 = findViewById(R.id.main_tab1);
		mIv1 = findViewById(R.id.transaction_main_tab1_iv);
		mTv1 = findViewById(R.id.transaction_main_tab1_tv);

		mBut3 = findViewById(R.id.main_tab3);
		mIv3 = findViewById(R.id.transaction_main_tab3_iv);
		mTv3 = findViewById(R.id.transaction_main_tab3_tv);
		// Tab 2's icon and text start tinted. The next updateTabHighlight resets the text color
		// when another tab is current, but the icon keeps its tint.
		mTv3.setTextColor(Color.parseColor(this.selectedTextColor));
		mIv3.setColorFilter(Color.parseColor(this.selectedIconColor));

		mBut4 = findViewById(R.id.main_tabf);
		mIv4 = findViewById(R.id.transaction_main_tab4);
		mTv4 = findViewById(R.id.transaction_main_tv4);

		mBut5 = findViewById(R.id.main_tabv);
		mIv5 = findViewById(R.id.transaction_main_iv5);
		mTv5 = findViewById(R.id.transaction_main_tv5);

		// One listener serves every tab and tells them apart by view id.
		TabClickListener listener = new TabClickListener();
		mBut0.setOnClickListener(listener);
		mBut1.setOnClickListener(listener);
		mBut3.setOnClickListener(listener);
		mBut4.setOnClickListener(listener);
		mBut5.setOnClickListener(listener);
	}

	/**
	 * Writes tabHostId before updateTabHighlight, which reads it. The index is not range-checked.
	 * Example: tabIndex 1 with classifyId 7 shows ColumnFragment, highlights tab 1, then passes 7
	 * to mainTabController.
	 */
	public void setCurrentPage(int index, int classifyId) {
		app.tabHostId = index;
		viewPager.setCurrentItem(index);
		updateTabHighlight();

		mainTabController.setClassifyId(classifyId);
	}

	private class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Maps ids to indices: main_tab0→0, main_tab1→1, main_tab3→2, main_tabf→3,
			// main_tabv→4. An unmatched id leaves tabHostId unchanged, so the current page is
			// simply reselected.
			int id = v.getId();
			if (id == R.id.main_tab0) {
				app.tabHostId = 0;
			}
			if (id == R.id.main_tab1) {
				app.tabHostId = 1;
			}
			if (id == R.id.main_tab3) {
				app.tabHostId = 2;
			}

			if (id == R.id.main_tabf) {
				app.tabHostId = 3;
			}
			if (id == R.id.main_tabv) {
				app.tabHostId = 4;
			}
			updateTabHighlight();
			// 更新当前View
			viewPager.setCurrentItem(app.tabHostId);
		}
	}

	/**
	 * Reads app.tabHostId, so callers must set it first. The index 2 icon keeps the selected tint
	 * in both branches; only its text color toggles.
	 */
	private void updateTabHighlight() {

		if (app.tabHostId == 0) {
			mIv0.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv0.setTextColor(Color.parseColor(this.selectedTextColor));
		} else {
			mIv0.clearColorFilter();
			mTv0.setTextColor(Color.parseColor(this.unselectedTextColor));
		}
		if (app.tabHostId == 1) {
			mIv1.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv1.setTextColor(Color.parseColor(this.selectedTextColor));
		} else {
			mIv1.clearColorFilter();
			mTv1.setTextColor(Color.parseColor(this.unselectedTextColor));
		}
		if (app.tabHostId == 2) {
			mIv3.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv3.setTextColor(Color.parseColor(this.selectedTextColor));
		} else {
			mIv3.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv3.setTextColor(Color.parseColor(this.unselectedTextColor));
		}

		if (app.tabHostId == 3) {
			mIv4.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv4.setTextColor(Color.parseColor(this.selectedTextColor));
		} else {
			mIv4.clearColorFilter();
			mTv4.setTextColor(Color.parseColor(this.unselectedTextColor));
		}
		if (app.tabHostId == 4) {
			mIv5.setColorFilter(Color.parseColor(this.selectedIconColor));
			mTv5.setTextColor(Color.parseColor(this.selectedTextColor));
		} else {
			mIv5.clearColorFilter();
			mTv5.setTextColor(Color.parseColor(this.unselectedTextColor));
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// 监听返回按钮
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: a press at 10000 ms shows the toast. A press at 11500 ms (1500 ms later)
			// exits. A press at 12500 ms instead (2500 ms later) shows the toast again and resets
			// the timer.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				ToastUtil.makeText(getApplicationContext(), R.string.warn_exit_msg).show();

				lastBackPressTime = System.currentTimeMillis();
			} else {
				// Finishes this screen, clears the application's activity list, then ends the
				// process.
				finish();
				app.clearActivityList();
				System.exit(0);
			}

			// Back key-down events are consumed in both branches; every other event goes to the
			// default dispatch.
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	/**
	 * Inner, non-static class, so onReceive can call setCurrentPage on the enclosing activity.
	 */
	public class MessageBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals("android.intent.action.MAIN")) {
					// Acts only when the msg extra is 0 or absent. A missing tabIndex or
					// classifyid defaults to 0, which selects the first page.
					if ((intent.getIntExtra("msg", 0)) == 0) {
						int index = intent.getIntExtra("tabIndex", 0);
						int classifyid = intent.getIntExtra("classifyid", 0);
						setCurrentPage(index, classifyid);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.error("url", e.getMessage());
			}
		}

	}

	/**
	 * Confirming opens the notification settings and skips the update check. Cancelling goes on to
	 * gotoUpdate.
	 */
	public void gotoNotificationSystermSettings() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage(R.string.whether_to_open_notification_permission)
				.setPositiveButton(R.string.confirm, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						NotificationUtil.openNotificationSettings(TransactionMainTabAct.this);
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						gotoUpdate();
					}
				}).show();
	}

	/**
	 * Shows nothing when app.appVersion is null, so the dialog depends on the application having
	 * that value when this runs.
	 */
	public void gotoUpdate() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Dot-separated parts are compared numerically when both are digits, otherwise as
		// case-insensitive text. Local "1.2" against server "1.3" is negative and shows the dialog;
		// equal or greater versions show nothing.
		if (app.appVersion != null && compareVersionNames(this.getResources().getString(R.string.version_name),
				app.appVersion) < 0) {// 小于就更新

			// String.valueOf turns a null appUpdateInfo into the text "null". Literal backslash-r
			// sequences are removed and literal backslash-n sequences become real line breaks.
			builder.setTitle(R.string.app_name)
					.setMessage(
							String.valueOf(app.appUpdateInfo).replace("\\r", "")
									.replace("\\n", "\n"))
					.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Intent intent = new Intent(TransactionMainTabAct.this, DownLoadService.class);
							intent.putExtra("url", app.appUrl);
							// From API level 26 the download service is started as a foreground
							// service; earlier levels use startService.
							if (Build.VERSION.SDK_INT >= 26) {
								startForegroundService(intent);
							} else {
								startService(intent);
							}
							dialog.dismiss();
						}
					})
					.setNegativeButton(R.string.update_wait, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	/**
	 * Only the sign of the result matters. Missing parts count as "0", so "1.2" equals "1.2.0".
	 * Digit parts compare as BigInteger, so any length works without overflow, and "1.10" beats
	 * "1.9" where text comparison would not. Parts that are not purely digits, such as "2a"
	 * against "2b", compare as case-insensitive text.
	 */
	private static int compareVersionNames(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			if (x.matches("\\d+") && y.matches("\\d+")) {
				c = new BigInteger(x).compareTo(new BigInteger(y));
			} else {
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}

	@Override
	public void onFragmentInteraction(boolean isFullScreen) {
		// Flag value 4 is View.SYSTEM_UI_FLAG_FULLSCREEN, which hides the status bar along with
		// the app's own bars. Leaving full screen always restores the white style, whatever the
		// current page.
		if (isFullScreen) {
			this.titleGone();
			getWindow().getDecorView().setSystemUiVisibility(4);
		} else {
			titleVisible();
			StatusBarHelper.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
		}
	}

	/**
	 * Hides the bottom bar, top view and divider together; titleVisible restores the same three.
	 */
	public void titleGone() {
		bottomBar.setVisibility(View.GONE);
		topView.setVisibility(View.GONE);
		mainLineView.setVisibility(View.GONE);
	}

	public void titleVisible() {
		bottomBar.setVisibility(View.VISIBLE);
		topView.setVisibility(View.VISIBLE);
		mainLineView.setVisibility(View.VISIBLE);
	}

	/**
	 * Request code that onActivityResult matches before it reads the stored APK path.
	 */
	private int installRequestCode = 0x55;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK && requestCode == installRequestCode) {
			SharedPreferences sp = this.getSharedPreferences("PrefsFile", MODE_PRIVATE);
			// An empty or missing stored path skips the install.
			String localFile = sp.getString("PREF_KEY_INSTALL_APK_UIL", "");
			if (!TextUtils.isEmpty(localFile)) {
				installApk(new File(localFile));
			}
		}
	}

	private void installApk(File apkFile) {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		// From API level 24 the file is shared as a content URI from a FileProvider whose
		// authority is the package name plus ".fileprovider", with read permission granted. Older
		// levels pass a file URI and start in a new task.
		if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
			//参数1 上下文, 参数2 Provider主机地址, 参数3 共享的文件
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri apkUri = FileProvider.getUriForFile(this.getApplicationContext()
					, getApplication().getPackageName() + ".fileprovider",
					apkFile);
			//完成Uri授权
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
		}
		AheadNews2Application.getInstance().mainActivity.startActivity(intent);
	}

	@Override
	public void onFragmentReportListener(boolean isFullScreen) {
		// Same handling as onFragmentInteraction, for fragments that report through this
		// interface.
		if (isFullScreen) {
			this.titleGone();
			getWindow().getDecorView().setSystemUiVisibility(4);
		} else {
			titleVisible();
			StatusBarHelper.with(this).statusBarColor("#ffffff", 0.2f).statusBarDarkFont(true).titleBar(R.id.top_view).fitsSystemWindows(false).init();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Locks the screen to portrait whenever this activity pauses.
		TransactionMainTabAct.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		LogUtil.info("fragment", "activity的onPause走了");
	}
}
