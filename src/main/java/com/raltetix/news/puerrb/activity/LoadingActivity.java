/*
 * Acts as the launch screen: it drops duplicate launches, asks for runtime permissions, and once
 * they are granted runs a one-time start-up chain. The chain sets up app folders and push, loads
 * group settings, syncs the stored column list and then hands off to a guide screen or the main
 * tab screen. Each step is asynchronous, and loadSettings, checkClassifyUpdate, fetchClassifyList
 * and loadGuideNews start the next step from their network callbacks. The SharedPreferences values
 * "uptime", "feedcode" and "currentVersion" decide which steps run. dbHelper is set in onCreate
 * and prefs and announceManager in initApp, and later callbacks read them, so initApp must run
 * before any request starts.
 */
package com.raltetix.news.puerrb.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppStats;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.StartBaseActivity;
import com.raltetix.news.puerrb.activity.guide.GuideActivity;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.bean.dao.ArticleDao;
import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.dao.ClassifyRelationDao;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.ClassHonghe;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyList;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.bean.system.GuidArtResult;
import com.raltetix.news.puerrb.bean.system.LoginMessjson;
import com.raltetix.news.puerrb.bean.system.UpdateDateJson;
import com.raltetix.news.puerrb.bean.user.GetUserInfoResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.util.PhoneInfoUtils;
import com.raltetix.news.puerrb.util.ScreenUtils;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.util.storage.AnnounceManager;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.service.GTPushMsgIntentService;
import com.raltetix.news.puerrb.service.GTPushService;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.igexin.sdk.PushManager;


import java.io.File;
import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingActivity extends StartBaseActivity {
    public static final String TAG = "LoadingActivity";
    private SharedPreferences prefs;
    /**
     * Change stamp last reported by the classify-update request; it is written to "uptime" after a
     * successful column save, or as 0 when the check fails and no local stamp exists.
     */
    private int serverTimeStamp;
    /**
     * The "uptime" value read in initApp; 0 means no column list is recorded for the current app
     * version, which forces a column fetch.
     */
    private int localUpdateTime;
    /**
     * Starts from prefs and is overwritten by loadSettings; getUserMsg keeps the stored login on a
     * failed lookup only when this is 1.
     */
    private int isLoginFirst;
    private ArticleDao articleDao;
    private ClassifyDao classifyDao;
    private ClassifyRelationDao classifyRelationDao;
    /**
     * Taken from the launching intent's "INTENT_ISPUSH" extra in initApp; when true, pushArticle
     * is forwarded to the guide screen or opened after the main screen.
     */
    private boolean isPushLaunch;
    private Article pushArticle;
    private Class pushServiceClass = GTPushService.class;
    private int isOpenWechatLogin;
    /**
     * Defaults to 1 when unset, so device info is sent on each launch until a successful save
     * stores 0.
     */
    private int feedCode;
    private DatabaseHelper dbHelper;
    private static final int DEFAULT_CODE = 0;
    private AnnounceManager announceManager;
    /**
     * Holds the stored announcement text. When it is non-empty, initApp starts the classify check
     * and user refresh itself; when it is empty, loadSettings drives navigation.
     */
    private String token = "";
    /**
     * Guards initApp so the delayed permission callback and onRequestPermissionsResult can both
     * reach it without a second start-up.
     */
    private boolean appInited;
    /**
     * Used only for postDelayed in onResume; handleMessage does nothing.
     */
    @SuppressLint("HandlerLeak")
    private android.os.Handler handler = new android.os.Handler() {

        @Override
        public void handleMessage(Message msg) {
        }
    };

    /**
     * 次方法用于请求
     */

    private void getUserMsg() {
        // Runs only for a user with a non-empty session id; the session id is sent as the Token
        // query parameter, and the result is handled on an io thread.
        if (UserManager.getUser().getSessionId() != null
                && UserManager.getUser().getSessionId().length() > 0) {
            HashMap map = new HashMap<>();
            ApiClient.getInstance(this).getService().getUserInfoByToken("https://cmsapi.example/api/User/GetUserinfoByToken?Token=" + UserManager.getUser().getSessionId(), map)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(new RequestObserver(this, new ResultCallback<GetUserInfoResult>() {
                        @Override
                        public void onSuccess(GetUserInfoResult result) {
                            // A null result is ignored and leaves the stored user untouched.
                            if (result == null) {
                                //异常
                            } else {
                                if (result.getCode() == 0) {
                                    //获取登录信息
                                    result.getIntegral();
                                    if (result.getData() != null) {

                                        UserManager.getUser().setIsBindQQ(result.getData().getIsBindQQ());
                                        UserManager.getUser().setIsBindWeChat(result.getData().getIsBindWeChat());
                                        UserManager.getUser().setIsBindWeiBo(result.getData().getIsBindWeiBo());
                                        UserManager.getUser().setIsTemp(result.getData().getIsTemp());
                                        // This local shadows the token field; a null server token
                                        // is stored as an empty string.
                                        String token = result.getToken();
                                        if (token == null)
                                            token = "";

                                        UserManager.getUser().setLoginInfo(result.getData().getUser_Name(), "", result.getData().getID(), token, result.getData().getMobilePhone());

                                    }
                                } else {
                                    // A non-zero code clears the stored login unless the group
                                    // setting IsLoginFirst is 1.
                                    if (isLoginFirst != 1)
                                        UserManager.getUser()
                                                .clearLoginInfo();
                                }
                            }
                        }

                        @Override
                        protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        }
                    }));
        }
    }

    /**
     * 获取软件本身版本号
     */
    public int getLocalVersion(Context ctx) {
        // Stays 0 when the package lookup fails; initApp only resets caches when this is greater
        // than the stored "currentVersion", so a 0 never triggers the reset.
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;

            com.raltetix.news.puerrb.image.LogUtil.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onActivityResult(int, int,
     * android.content.Intent)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        // Finishing when the activity is not the task root, or when the intent only brought an
        // existing task forward, stops a second launch from re-running start-up over a running
        // app.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        StatusBarHelper.with(this).statusBarDarkFont(true).init();
        setContentView(R.layout.loadstate_layout);
        if (!StatusBarUtil.hasNavigationBar((this))) {
            StatusBarHelper.with(this).adjustNavigationBar().init();
        }
        // 加载数据
        dbHelper = getHelper();
        // Asking for the readable database opens it now, before the DAOs built in initApp and
        // fetchClassifyList use the same helper.
        dbHelper.getReadableDatabase();
        findViewById(R.id.mimageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 matches the request made in onResume. The first two results must both be granted;
        // otherwise a toast is shown and start-up waits for the next onResume to ask again.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                initApp();
            } else {
                ToastUtil.make(this, R.string.permission_please_be_give).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume; initApp itself runs only once per activity instance.
        // Request code 0 here must match the check in
        // onRequestPermissionsResult.
        PermissionHelper.request(this, 0, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // initApp runs 100 ms after the grant on the main thread; its appInited guard
                // makes repeated grants on later resumes harmless.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initApp();
                    }
                }, 100);
            }
        }, PermissionHelper.PERMISSIONS, PermissionHelper.PERMISSION_TIPS);

    }

    /**
     * Records screen size and status bar height into AppPaths, then picks a base folder: under
     * external storage when it is mounted, otherwise under the data directory. The working
     * subfolders are created below it; for example, with package p on mounted storage the cache
     * folder becomes the external path plus /p/cache. UserManager.init runs last, after the
     * folders exist.
     */
    public void start() {

        //记录当前手机屏幕的高度、宽度
        com.raltetix.news.puerrb.AppPaths.SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        AppPaths.SCREEN_WIDTH = getResources().getDisplayMetrics().widthPixels;
        AppPaths.STATUS_BAR_HEIGHT = getStatusBarHeight();
        String filePath;

        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {//如果SD卡存在
            filePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + this.getPackageName();
        } else {
            filePath = Environment.getDataDirectory().getPath()
                    + "/data/" + this.getPackageName();
        }

        //初始化APP目录
        AppPaths.PHOTO_DIR = filePath + "/tmp";
        AppPaths.CACHE_DIR = filePath.concat("/cache");
        AppPaths.AVATAR_DIR = filePath + "/pic";
        AppPaths.UPDATE_DIR = filePath + "/upd";
        AppPaths.DOWNLOAD_DIR = filePath + "/download";

        new File(com.raltetix.news.puerrb.AppPaths.PHOTO_DIR).mkdirs();
        new File(com.raltetix.news.puerrb.AppPaths.CACHE_DIR).mkdirs();

        // 禁止将cache目录扫描进媒体库
        new File(com.raltetix.news.puerrb.AppPaths.CACHE_DIR, ".nomedia").mkdir();

        new File(AppPaths.AVATAR_DIR).mkdirs();
        new File(AppPaths.AVATAR_DIR, ".nomedia").mkdir();

        new File(AppPaths.UPDATE_DIR).mkdirs();
        // Plain mkdir is enough here because the mkdirs calls above have already created the base
        // folder.
        new File(AppPaths.DOWNLOAD_DIR).mkdir();
        UserManager.init();
    }

    /**
     * Asks the server for the column list's last change stamp and chooses between refetching
     * columns and going straight to guide news. For example, a stored uptime of 1700 and a server
     * stamp of 1700 skip the fetch, while a server stamp of 1800 or a stored 0 triggers
     * fetchClassifyList.
     */
    private void checkClassifyUpdate() {
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperIdx", Integer.parseInt("3114"));
        map.put("Type", 4);
        map.put("ClassifyIdx", 0);
        ApiClient.getInstance(this).getService().getClassifyLastUpdateDate("https://cmsweb.example/api/Article/GetClassifyLastUpdateDate", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<UpdateDateJson>() {
            @Override
            public void onSuccess(UpdateDateJson json) {
                if (json != null) {
                    serverTimeStamp = json.getTimeStamp();
                    // On a timestamp mismatch, the classify fetch finishes asynchronously and
                    // stores the new stamp once the list is saved. The guide-news step is then
                    // reached from inside fetchClassifyList.
                    if (localUpdateTime == 0 || localUpdateTime != serverTimeStamp) {
                        fetchClassifyList();
                    } else {
                        loadGuideNews();
                    }
                } else {
                    if (localUpdateTime == 0) { // 本地更新时间为0，直接
                        fetchClassifyList();
                        // Storing 0 keeps uptime at 0, so the next launch repeats the check and
                        // the fetch.
                        serverTimeStamp = 0;
                        Editor editor = prefs.edit();
                        editor.putInt("uptime", serverTimeStamp);
                        editor.commit();
                    } else { // 获取服务器端错误，本地存在导航数据，继续到导航页
                        loadGuideNews();
                    }
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                if (localUpdateTime == 0) { // 本地更新时间为0，直接
                    fetchClassifyList();
                    serverTimeStamp = 0;
                    Editor editor = prefs.edit();
                    editor.putInt("uptime", serverTimeStamp);
                    editor.commit();
                } else { // 获取服务器端错误，本地存在导航数据，继续到导航页
                    loadGuideNews();
                }
            }
        }));
    }

    /**
     * Fetches the guide articles for the current screen size, using the first two ScreenUtils
     * entries as width and height. Results are observed on the main thread because every outcome
     * starts an activity and finishes this one.
     */
    private void loadGuideNews() {
        List sizeInfoList = ScreenUtils.getScreenSize(this);

        Map map = new HashMap<>();
        map.put("Nid", "3114");
        map.put("Width", sizeInfoList.get(0));
        map.put("Height", sizeInfoList.get(1));
        ApiClient.getInstance(this).getService().getTouchNewsList("https://cmsweb.example/api/Article/TouchNewsList", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GuidArtResult>() {
            @Override
            public void onSuccess(GuidArtResult result) {
                // The statistic is recorded on every successful reply, before the empty-list case
                // is checked.
                AppStats.getInstance().record(1);
                Intent intent = null;
                if (result != null && result.getTouchArticleList() != null && result
                        .getTouchArticleList().size() > 0) {

                    // 跳转到引导activity，同时要判断是否是推送跳转
                    intent = new Intent(LoadingActivity.this, GuideActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("GUID_NEWS_LIST", result);
                    intent.putExtras(bundle);
                    // Push extras are forwarded under the same keys initApp read from the
                    // launching intent.
                    if (isPushLaunch) {
                        Bundle pushBundle = new Bundle();
                        intent.putExtra("INTENT_ISPUSH", isPushLaunch);
                        pushBundle.putSerializable("NEWS_DATA_LIST", pushArticle);
                        intent.putExtras(pushBundle);
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    // Finishing removes the loading screen from the back stack.
                    LoadingActivity.this.finish();

                } else {// 返回空或者错误，直接进入主界面
                    goToMain();
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                goToMain();
            }
        }));
    }

    /**
     * 抓取服务器端栏目列表
     */
    private void fetchClassifyList() {

        // Requests the top-level columns of group 4 (Pidx -1), replaces that group's stored
        // relations with the reply, records the new stamp and then continues to loadGuideNews.
        HashMap<String, Object> params = new HashMap<String, Object>();

        params.put("Nid", "3114");
        params.put("TypeId", String.valueOf(4l));
        params.put("Pidx", "-1");
        params.put("Token", "");
        ApiClient.getInstance(this).getService().getClassify("https://cmsweb.example/api/Article/Classify", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<List<ClassHonghe>>() {
            @Override
            public void onSuccess(List<ClassHonghe> classList) {
                // An empty or null list goes to the main screen and leaves the stored columns and
                // uptime unchanged.
                if (classList == null || classList.size() <= 0) {
                    goToMain();
                    return;
                }
                try {
                    classifyDao = new ClassifyDao(dbHelper);
                    classifyRelationDao = new ClassifyRelationDao(dbHelper);
                } catch (SQLException e) {
                    e.printStackTrace();
                    return;
                }

                //清除此分组下的所有栏目
                try {
                    // Group 4 relations are deleted before saveClassify recreates them, so
                    // repeated fetches do not pile up relation rows; the column rows themselves
                    // are saved with createOrUpdate.
                    classifyRelationDao.delete(4l);
                    ClassifyInfo classify;
                    //主栏目或根据分组获取的栏目列表
                    ClassifyList mClassList = new ClassifyList();
                    for (int i = 0; i < classList.size(); i++) {
                        classify = new ClassifyInfo();
                        classify.setId(classList.get(i).getId());
                        classify.setName(classList.get(i).getName());
                        classify.setSortIndex(classList.get(i).getSortIndex());
                        classify.setType(String.valueOf((classList.get(i).getType())));
                        classify.setShowStyle(classList.get(i).getShowStyle());
                        classify.setUrl(classList.get(i).getUrl());
                        classify.setOperationTimeStamp(classList.get(i).getOperationTimeStamp());
                        classify.setHomepageIndex(classList.get(i).getHomepageIndex());
                        classify.setHomepageStyle(classList.get(i).getHomepageStyle());
                        classify.setExistCode(classList.get(i).isExistCode());
                        classify.setChildList("");
                        mClassList.add(classify);
                    }
                    // 刷新数据库
                    saveClassify(mClassList);
                    // uptime is written only after saveClassify succeeds; if saving throws, the
                    // catch below skips this, and the old stamp makes the next launch fetch again.
                    Editor editor = prefs.edit();
                    editor.putInt("uptime", serverTimeStamp);
                    editor.commit();
                    loadGuideNews();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                e.getMessage();
                goToMain();
            }
        }));
    }

    /**
     * Reads the status bar height from the platform's internal dimen resource by reflection; any
     * failure along the way returns 0.
     */
    private int getStatusBarHeight() {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the main tab screen with INTENT_CHECK_UPDATE set. For a push launch, the article
     * screen is started next so that it sits above the main screen, and then the loading screen
     * finishes.
     */
    private void goToMain() {

        Intent intent = null;
        intent = new Intent(LoadingActivity.this, TransactionMainTabAct.class);
        intent.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(intent);
        if (isPushLaunch) {
            openPushNews();
        }


        LoadingActivity.this.finish();
    }

    private void openPushNews() {
        Intent intent = null;

        // A push article opens with an empty column name, column id 0 and module id -1.
        intent = new Intent(LoadingActivity.this, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", "");
        intent.putExtra("INTENT_COLUMN_ID", 0l);
        intent.putExtra("EXTRA_MODULE_ID", -1);//模块初始化为-1
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", pushArticle);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Posts device details for this install. ScreenPoint reads the AppPaths size that start() set
     * earlier in initApp, for example 1080*1920. A reply with code 0 stores feedcode 0 so initApp
     * skips this call on later launches, and any other outcome leaves it to retry.
     */
    private void saveDeviceInfo() {
        Map map = new HashMap<>();
        map.put("Key", "example");
        map.put("DeviceToken", DeviceUtils.getDeviceToken(LoadingActivity.this));
        map.put("telNumber", "");
        // Mobileplat is brand and model joined by an asterisk.
        String phoneModel = Build.BRAND;//手机品牌
        phoneModel += "*" + Build.MODEL;
        map.put("Mobileplat", phoneModel);
        map.put("osVer", Build.VERSION.RELEASE);
        map.put("GPS", "");
        map.put("ScreenPoint", AppPaths.SCREEN_WIDTH + "*"
                + AppPaths.SCREEN_HEIGHT);
        map.put("NewspaperGroupIdx", "3114");
        map.put("MobileType", "2"); // 2为安卓
        map.put("KeyType", "3");
        map.put("Uid", String.valueOf(UserManager.getUser().getUserId()));

        ApiClient.getInstance(this).getService().saveDetailInfo("https://cmsapi.example/api/Device/SaveDetailInfo", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<BaseBean<String>>() {
            @Override
            public void onSuccess(BaseBean<String> baseBean) {
                if (baseBean != null) {
                    if (baseBean.getCode() == 0) {
                        Editor editor = prefs.edit();
                        editor.putInt("feedcode", baseBean.getCode());
                        editor.apply();
                    }

                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
            }

        }));
    }

    private void logPhoneInfo() {
        String phoneCs = "手机厂商：" + PhoneInfoUtils.getManufacturer();
        String phoneVs = "手机型号：" + PhoneInfoUtils.getModel();
        String phoneLanguage = "手机当前系统语言：" + PhoneInfoUtils.getLanguage();
        String SystemVersion = "Android系统版本号：" + PhoneInfoUtils.getSystemVersion();

    }

    /**
     * Loads the group settings, copies them into prefs and UserManager, and saves the
     * announcement. When no announcement was stored at launch, it also decides the next step:
     * checkClassifyUpdate on success, or goToMain on a failed code or an error.
     */
    private void loadSettings() {
        HashMap<String, String> params = new HashMap<String, String>();
        ApiClient.getInstance(this).getService().getNewspaperGroup("https://cmsapi.example/api/Newspaper/GetNewspaperGroup?Id=3114", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<BaseBean<LoginMessjson>>() {
            @Override
            public void onSuccess(BaseBean<LoginMessjson> bean) {
                if (bean != null) {
                    if (bean.getCode() == 0 && bean.getData() != null) {
                        isLoginFirst = bean.getData().getIsLoginFirst();
                        LoadingActivity.this.themeColor = bean.getData().getThemeColor();
                        Editor editor = prefs.edit();
                        editor.putString("ThemeColor",themeColor);
                        editor.putInt("IsLoginFirst", isLoginFirst);
                        // An empty server color falls back to #e76414 in the settings, while prefs
                        // keep the empty string.
                        UserManager.getSettings().setThemeColor(themeColor.length() > 0 ? themeColor : "#e76414");
                        editor.putInt("IsOpenWechatLogin", bean.getData().getIsOpenWechatLogin());
                        editor.putInt("IsSendRegistSMS", bean.getData().getIsSendRegistSMS());
                        editor.putInt("IsShowSource", bean.getData().getIsShowSource());
                        editor.putInt("IsShowReadCount", bean.getData().getIsShowReadCount());
                        editor.putInt("IsShowSummary", bean.getData().getIsShowSummary());
                        editor.putInt("IsShowPostDateTime", bean.getData().getIsShowPostDateTime());
                        editor.putString("PromotionalGraphics", bean.getData().getPromotionalGraphics());
                        editor.putInt("IsShowAdTitle", bean.getData().getIsShowAdTitle());
                        editor.commit();
                        // The saved announcement is what initApp reads into token on the next
                        // launch.
                        announceManager.saveAnnounce(bean.getData().getAnnounce());
                        List<LoginMessjson.VerList> verList = bean.getData().getVerList();
                        // Only entries with TypeId 2 are copied; if several match, the last one
                        // wins.
                        for (int i = 0; i < verList.size(); i++) {
                            if (verList.get(i).getTypeId() == 2) {
                                application.appVersion = verList.get(i).getVer();
                                application.appUrl = verList.get(i).getUrl();
                                application.appUpdateInfo = verList.get(i).getInfo();
                            }
                        }
                        application.logcode = isLoginFirst;
                        // With a non-empty token, initApp has already started checkClassifyUpdate,
                        // so it is not started twice.
                        if (TextUtils.isEmpty(token))
                            checkClassifyUpdate();
                    } else {
                        // A failed code resets isLoginFirst in memory only; the stored
                        // IsLoginFirst keeps its old value.
                        isLoginFirst = 0;
                        if (TextUtils.isEmpty(token))
                            goToMain();
                    }
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                if (TextUtils.isEmpty(token))
                    goToMain();
            }
        }));
    }

    /**
     * Runs once per instance after permissions are granted. It prepares folders and push, reads
     * cached values from prefs, resets caches after an app upgrade and starts the network requests
     * that lead to navigation.
     */
    private void initApp() {
        if (appInited) {
            return;
        }
        appInited = true;
        start();
        PushManager.getInstance().initialize(this.getApplicationContext());//个推初始化
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GTPushMsgIntentService.class);
        // Push extras are read here, before any request that may forward them.
        isPushLaunch = getIntent().getBooleanExtra("INTENT_ISPUSH", false);
        if (isPushLaunch) {
            pushArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        }
        application.stepMain = true;
        if (UserManager.getSettings().isTurnOnPush()) {
            PushManager.getInstance().turnOnPush(this.getApplicationContext());
        } else {
            PushManager.getInstance().turnOffPush(this.getApplicationContext());
        }
        // prefs is assigned here, and every network callback that writes to it is started later in
        // this method.
        prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        LogUtil.log("themecolor", themeColor);
        isOpenWechatLogin = prefs.getInt("IsOpenWechatLogin", 1);
        feedCode = prefs.getInt("feedcode", 1);
        isLoginFirst = prefs.getInt("IsLoginFirst", 0);

        //读公告
        announceManager = new AnnounceManager(this);
        // token is the announcement that loadSettings saved on a previous launch.
        token = announceManager.getAnnounce();

        //判断储存的版本和当前版本是否一样
        int currentVersion = prefs.getInt("currentVersion",
                0);
        int localVersion = getLocalVersion(this);
        prefs.getInt("isFirstInstall", 0);
        // Example: stored version 5 and installed 6 store 6, reset uptime to 0 so the columns are
        // refetched, and clear token so this launch waits for loadSettings before the classify
        // check.
        if (localVersion > currentVersion) {
            Editor editor = prefs.edit();
            editor.putInt("currentVersion", localVersion);
            editor.putInt("uptime", 0);
            editor.putInt("isFirstInstall", 0);
            editor.commit();
            token = "";
        }
        localUpdateTime = prefs.getInt("uptime", 0);
        try {
            articleDao = new ArticleDao(dbHelper);
        } catch (SQLException e1) {
        }

        if (feedCode != 0) {
            saveDeviceInfo();
        }
        loadSettings();
        // With a non-empty token, this check runs at the same time as loadSettings, which then
        // does not start it again.
        if (!TextUtils.isEmpty(token)) {
            checkClassifyUpdate();
        }
        /*更新用户信息*/
        if (!TextUtils.isEmpty(token))
            getUserMsg();

    }

    /**
     * Stores each column with its list index as position and links it to group 4 with parent -1.
     * The caller must have built both DAOs and cleared the group's old relations, since relations
     * are always created and never updated.
     */
    private void saveClassify(ClassifyList classList)
            throws SQLException {
        for (int i = 0; i < classList.size(); i++) {
            ClassifyInfo classify = classList.get(i);
            classify.setPosition(i);
            classifyDao.createOrUpdate(classify);
            ClassifyRelation relation = new ClassifyRelation(classify, 4l,
                    -1L);
            classifyRelationDao.create(relation);

        }
    }
}
