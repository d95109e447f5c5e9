/*
 * Shows a service-hall screen: a ListView of service groups under a header that holds a looping
 * gallery of top articles with dot indicators, an optional promo image, and up to three tabs of
 * quick-service links. Data first comes from a local cache row whose key is the request URL plus
 * the JSON parameters. Pulling to refresh asks the server for an update timestamp, which changes
 * the key and decides whether the cached JSON is reused or the link API is called. Every result,
 * cached or fresh, goes through parseJson into bindResult, which clears the shared lists, rebuilds
 * the header and sets each section's visibility. Links that need a session go through login first
 * and are reopened when it returns.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.news.AllSearchActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.adapter.GalleryAdapter;
import com.raltetix.news.puerrb.adapter.ServiceAdapter;
import com.raltetix.news.puerrb.adapter.ServiceLinkAdapter;
import com.raltetix.news.puerrb.bean.YingtanServiceResult;
import com.raltetix.news.puerrb.bean.YingtanServiceResult.ClassifyOne;
import com.raltetix.news.puerrb.bean.YingtanServiceResult.ClassifyTow;
import com.raltetix.news.puerrb.bean.YingtanServiceResult.ServiceImage;
import com.raltetix.news.puerrb.bean.dao.CacheDao;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.CacheData;
import com.raltetix.news.puerrb.bean.news.ServiceLink;
import com.raltetix.news.puerrb.bean.news.TimeStatempJsonResult;
import com.raltetix.news.puerrb.creation.activity.CreationColumnActivity;
import com.raltetix.news.puerrb.image.BannerImageLoader;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineGirdView;
import com.raltetix.news.puerrb.weiget.MyGallery;
import com.raltetix.news.puerrb.weiget.NavigationBar;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hdhz.hezisdk.views.HzSDKBannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the list data, header views and cache state that fetchData, parseJson and bindResult
 * share. All of it is touched on the main thread, since both network callbacks observe on
 * AndroidSchedulers.mainThread.
 */
public class YingtanServiceActivity extends BaseNewActivity {
    // 数据
    private List<Article> topArticles;
    /**
     * Backs the ServiceAdapter rows. bindResult clears and refills this same instance rather than
     * replacing it, then calls notifyDataSetChanged on the adapter it was handed to in initView.
     */
    private List<YingtanServiceResult.Data> dataList;
    /**
     * Only used to test whether the hall has any link groups; bindResult fills it from the hall's
     * service links and hides the tab section when it stays empty.
     */
    private List<YingtanServiceResult.ClassifyTow> classifyList;

    /**
     * Set to the number of top articles each time setHeadGallery binds the gallery.
     */
    private int galleryCount = 0;

    // 服务图和轮播图组件
    private Banner banner;
    /**
     * Wraps the top-article gallery and its dots. Its visibility, together with the promo image's,
     * decides whether the divider under them shows.
     */
    private FrameLayout galleryContainer;

    // 视图组件
    private View headerView;
    /**
     * Shows one dot per top article in a single row; adjustGridWidth sizes it from the dot count.
     */
    private GridView dotGrid;
    private MyGallery headlineGallery;
    private FrameLayout titleBg;
    private SmartRefreshLayout refreshLayout;
    /**
     * Title-bar back button, shown while the themed title bar is visible.
     */
    private TextView backButton;
    /**
     * Floating back link, shown instead of the title bar when the hall's IsShow flag is 0.
     */
    private TextView backHall;
    private View noContentView; // 占位符视图
    private ListView listView;

    private ImageView serviceImageView; // 广告图信息
    private TextView titleText; // 标题
    private NavigationBar navigationBar;
    private DefineGirdView serviceGridView; // 快捷服务
    private LinearLayout itemLayout;
    private View lineView;
    private View line1View;

    // 适配器
    private LayoutInflater inflater;
    /**
     * Rebuilt with every header; maps a long run of positions onto topArticles by wrapping.
     */
    private HeadlineAdapter headlineAdapter;
    /**
     * Rebuilt with every header; reads topArticles and the gallery's selected position to colour
     * the dots.
     */
    private DotAdapter dotAdapter;
    private ServiceAdapter listAdapter;
    private ServiceImage serviceImage; // 广告图信息

    // JSON解析
    private Gson gson;

    // 缓存处理
    private CacheDao cacheDao = null; // 数据库操作

    // 请求参数
    private String timeStamp = ""; // 服务端返回的更新时间戳
    /**
     * Written by fetchData and read back by parseJson as the key of the row it stores, so a fresh
     * response lands under the same key that missed or was stale.
     */
    private String requestUrl; // 此次请求的缓存键
    /**
     * Decided in fetchData; parseJson writes to the cache only when this is false, so JSON
     * replayed from the cache is not written back.
     */
    private Boolean useCache = true; // 是否使用缓存数据，默认使用
    /**
     * Set true by a successful timestamp request and reset in fetchData's second branch, so each
     * refresh gets exactly one freshness check.
     */
    private Boolean timeStampUpdated = false; // 是否已更新过时间戳

    private String currentLink;// 登录后要打开的链接

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 combined with result code 6 reopens the link saved in currentLink.
        super.onActivityResult(requestCode, resultCode, data);
        // Logins started by isLogin arrive here with request code 0. IsLogin uses 101, so
        // gallery logins reopen nothing.
        if (requestCode == 0) {
            // 6 is the result code this screen takes as a successful login.
            if (6 == resultCode) {
                // 登录成功后打开链接
                Intent intent = new Intent(YingtanServiceActivity.this,
                        DefaultWeb.class);
                // A link marked #IsLogin opens as it is; any other gets the session appended, e.g.
                // "...?id=5" becomes "...?id=5&Token=" followed by the session id.
                if (currentLink.contains("#IsLogin") && (currentLink.indexOf("#IsLogin") != -1))
                    intent.putExtra("INTENT_LINK_URL", currentLink);
                else
                    intent.putExtra("INTENT_LINK_URL", currentLink + "&Token=" + UserManager.getUser().getSessionId());
                startActivity(intent);

            }
        }
    }

    private AheadNews2Application application;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_service_activity);
        // 获取数据库操作(缓存数据)对象
        topArticles = new ArrayList<Article>();
        // The lists are created before initView, because the ServiceAdapter built there, and the
        // header adapters built later, read them.
        dataList = new ArrayList<YingtanServiceResult.Data>();
        classifyList = new ArrayList<ClassifyTow>();
        application = (AheadNews2Application) getApplication();
        try {
            // The cache DAO wraps the database helper from getHelper; if construction throws,
            // cacheDao stays null.
            cacheDao = new CacheDao(getHelper());
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        // 获取Json解析对象
        gson = new Gson();
        // initView must run after gson is set, because its loadData call builds the cache key with
        // gson.
        initView();
    }


    private void initView() {
        // 标题视图
        titleBg = (FrameLayout) findViewById(R.id.title_bg);

        // themeColor must be a string Color.parseColor accepts, such as "#rrggbb".
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        backHall = (TextView) findViewById(R.id.back_hall);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);

        backHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 占位符视图
        noContentView = findViewById(R.id.no_content);
        listView = (ListView) findViewById(R.id.listview);
        listAdapter = new ServiceAdapter(this, dataList);
        listView.setAdapter(listAdapter);
        // The adapter asks this listener before opening a link. The link is saved first so
        // onActivityResult can reopen it after a login started here with request code 0.
        listAdapter.setItemListener(new ServiceAdapter.ServiceItemListener() {
            @Override
            public boolean checkLogin(int index,String link) {
                //判断是否登录
                currentLink = link;
                return isLogin(index);


            }
        });
        // The first load runs with an empty timestamp, so the lookup uses the key built with t
        // empty and shows whatever was cached under it.
        loadData();
        // The spinner shown here is closed by parseJson, or by the error and null-result branches
        // of the two requests.
        refreshLayout.autoRefresh();

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull only fetches the timestamp; its success callback calls loadData, which
                // then chooses between cache and network.
                requestTimeStamp();
            }
        });

    }

    /**
     * When there is no session, starts login with request code 0 and returns false so the caller
     * does not open the link yet; onActivityResult opens it once the login succeeds.
     */
    private boolean isLogin(int index) {
        // A null or empty session id counts as logged out.
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    //是否登录
    public boolean IsLogin() {
        // Same logged-out test as isLogin, but the login is started with request code 101; the
        // gallery's login callback calls this one.
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent loginIntent = new Intent(this, LoginActivity.class);
            startActivityForResult(loginIntent, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }


    /**
     * 设置头部轮播图
     *
     * @param articles
     */
    public void setHeadBanner(final List<Article> articles) {
        List<String> dataImageList = new ArrayList();

        List<String> titleList = new ArrayList<>();

        for (int i = 0; i < articles.size(); i++) {
            String tmpImageUrl = articles.get(i).getImgSrc();
            // Relative image paths get the media host prefixed; e.g. "/img/a.jpg" becomes the host
            // followed by "/img/a.jpg", while a path starting with "http" is kept.
            if (!tmpImageUrl.startsWith("http")) {
                tmpImageUrl = "https://media.newsapp.example" + tmpImageUrl;
            }
            dataImageList.add(tmpImageUrl);
            titleList.add(articles.get(i).getTitle());
        }
        // Titles line up with images by index, and pages advance every 4000 ms while auto-play is
        // on.
        banner.setImages(dataImageList).isAutoPlay(true).setBannerTitles(titleList).setBannerStyle(5).setImageLoader(new BannerImageLoader()).setDelayTime(4000).start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes articles directly, because exactly one image was added per
                // article, in the same order.
                Article article = articles.get(position);
                if (article != null) {
                    new ArticleOpener(article, YingtanServiceActivity.this, "", 0).open();
                }
            }
        });

    }

    /**
     * 设置头部多图
     *
     * @param articles
     */
    public void setHeadGallery(final List<Article> articles) {
        galleryCount = articles.size();
        // Global flag, set on every bind of the gallery.
        AppConstants.headGalleryShown = true;
        GalleryAdapter galleryAdapter = new GalleryAdapter(articles, this, inflater, "", 0);
        // The pager adapter is an inner class of GalleryAdapter, so it has to be created through
        // that GalleryAdapter instance.
        GalleryAdapter.GalleryPagerAdapter galleryPagerAdapter = galleryAdapter.new GalleryPagerAdapter();
        headlineGallery.setAdapter(galleryPagerAdapter);
        galleryAdapter.setLoginCallback(new GalleryAdapter.GalleryLoginCallback() {
            @Override
            public boolean checkLogin() {
                return IsLogin();
            }

        });
        headlineGallery
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {

                        // Redraws the dots so that the one matching the new selection turns red.
                        dotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        headlineGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 循环滚动时取模得到真实位置
                int newPosition = position;
                // Looping scroll can report positions past the end of the list; e.g. with 3
                // articles, position 7 maps to 7 % 3 = 1.
                if (position >= articles.size()) {
                    newPosition = (position) % articles.size();
                }
                Article article = articles.get(newPosition);
                if (article != null) {
                    new ArticleOpener(article, YingtanServiceActivity.this, "", 0).open();
                }
            }
        });
        // One column per dot keeps all dots in a single row.
        dotGrid.setNumColumns(dotAdapter.getCount());
        dotGrid.setAdapter(dotAdapter);
        // Must run after the dot adapter is set, because it sizes the grid from the dot count.
        adjustGridWidth();// 动态调整大小
    }

    /**
     * 设置列表头部
     */
    private View createHeader() {
        // 获取自定义的布局
        inflater = LayoutInflater.from(this);
        // A new header view is inflated on every call, so bindResult can swap out the old one;
        // every view and adapter found below belongs to this new header.
        headerView = inflater.from(this).inflate(
                R.layout.yingtan_service_header, null);
        // 获取组件
        banner = (Banner) headerView.findViewById(R.id.bannerview);
        galleryContainer = (FrameLayout) headerView.findViewById(R.id.fl_view);
        headlineGallery = (MyGallery) headerView
                .findViewById(R.id.headline_gallery);
        dotGrid = (GridView) headerView.findViewById(R.id.dot_grid);
        // 创建适配器
        headlineAdapter = new HeadlineAdapter();
        dotAdapter = new DotAdapter();

        lineView = headerView.findViewById(R.id.line);
        // 服务图广告
        serviceImageView = (ImageView) headerView.findViewById(R.id.iv_service);
        titleText = (TextView) headerView.findViewById(R.id.tv_title);
        itemLayout = (LinearLayout) headerView.findViewById(R.id.linear_item);
        ImageView line = (ImageView) headerView.findViewById(R.id.line_tag);
        line.setColorFilter(Color.parseColor(themeColor));
        TextView searchButton = (TextView) headerView.findViewById(R.id.search);
        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanServiceActivity.this,
                        AllSearchActivity.class);
                // "7" is the same value sent as TypeValue in requestTimeStamp.
                intent.putExtra("NEWS_TYPE", "7");
                YingtanServiceActivity.this.startActivity(intent);
            }
        });
        // Its tabs are added in bindClassify, after the hall data is known.
        navigationBar = (NavigationBar) headerView
                .findViewById(R.id.linear_add_service);
        serviceGridView = (DefineGirdView) headerView
                .findViewById(R.id.gridview);

        line1View = headerView.findViewById(R.id.line1);

        return headerView;
    }

    /**
     * 调整gridview大小
     */
    private void adjustGridWidth() {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) dotGrid
                .getLayoutParams();
        // 测量gridview的宽高

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        dotGrid.measure(w, h);
        int itemWidth = dotGrid.getMeasuredWidth();

        // The width is 9 dp per dot; e.g. 4 dots give 36 dp, converted to pixels for this screen's
        // density.
        int gridWidth = DensityUtil.dip2px(this, dotAdapter.getCount()
                * 9);

        param.width = gridWidth;
        // Setting the params again requests a new layout with the computed width.
        dotGrid.setLayoutParams(param);
        dotGrid.invalidate();
        dotAdapter.notifyDataSetChanged();
    }

    /**
     * 加载数据
     */

    private void loadData() {
        fetchData();
    }

    /**
     * 获取服务大厅数据
     */
    private void fetchData() {
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        // The request and the cache key both carry these parameters, so each distinct t value maps
        // to its own cache row.
        params.put("Nid", "3114");
        params.put("t", timeStamp);
        // 缓存键
        requestUrl = "https://web.newsapp.example/api/Article/Index" + gson.toJson(params);
        // 判断是否有缓存数据
        CacheData cacheData = cacheDao.queryData(requestUrl);
        String cacheJson = "";
        if (cacheData != null) {
            // 1. 从未更新过时间戳，使用缓存数据
            if (!timeStampUpdated) {
                useCache = true;
                cacheJson = cacheData.getJson();

            } else {
                // 2. 已经更新过时间戳，利用缓存数据再判断一次
                timeStampUpdated = false;
                // isTimeStampChanged returns true when the server stamp is empty or equals the
                // cached one, which is the case where the cache is kept.
                if (isTimeStampChanged(cacheData.getTimeStamp())) {
                    useCache = true;
                    cacheJson = cacheData.getJson();

                } else {// 2.2 时间戳发生变化，请求新数据
                    useCache = false;
                    requestServiceLinks(params);
                }
            }
        } else {// 1.2 没有数据，使用新请求的数据
            useCache = false;
            // No row exists for this key, so the network response will be cached by parseJson.
            requestServiceLinks(params);
        }
        // When a request is under way, nothing is bound yet; the response callback calls parseJson
        // later.
        if (useCache) {
            parseJson(cacheJson);
        }
    }


    private void parseJson(String json) {
        // The refresh spinner is closed on every path, including empty JSON, after a 100 ms delay.
        refreshLayout.finishRefresh(100);

        // Null or empty JSON leaves the screen as it was.
        if (json != null && json.length() > 0) {
            if (!useCache) {// 新数据则插入缓存
                CacheData cacheData = new CacheData();
                cacheData.setKey(requestUrl);
                cacheData.setAddTime("");
                cacheData.setClassifyName(getString(R.string.service_hall));
                // The stored stamp is the one this request was keyed with, so a later refresh that
                // gets the same stamp finds this row and reuses it.
                cacheData.setTimeStamp(timeStamp);
                cacheData.setJson(json);
                try {
                    cacheDao.createOrUpdate(cacheData);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
            // Cached and fresh JSON are parsed and bound the same way.
            YingtanServiceResult result = gson.fromJson(json, YingtanServiceResult.class);
            bindResult(result);
        }
    }


    /**
     * 数据绑定
     *
     * @param classify
     */
    private void bindClassify(final ClassifyOne classify) {
        // Needs the hall's type object to be present; its name becomes the section title.
        titleText.setText(classify.getServiceArticleType().getSerTypeName());
        // Tab 0 starts selected, matching the grid that is set up below with the first group's
        // links.
        navigationBar.setSelectedIndex(0).setSelectedColor(themeColor).setNormalTextColor("#777777").setSelectedTextColor("#ffffff").setNormalBackgroundColor("#e7ebeb");
        navigationBar.setOnTabSelectListener(new NavigationBar.OnTabSelectListener() {

            @Override
            public void onTabSelected(int position) {
                // Each tab swaps in a new adapter over that group's links. position indexes the
                // full group list, which covers every shown tab, since only the first groups are
                // added as tabs.
                List<ClassifyTow> tabList = classify.getServiceLink();
                serviceGridView.setAdapter(new ServiceLinkAdapter(
                        YingtanServiceActivity.this, tabList.get(position)
                        .getServiceLinklist()));
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        // At most three tabs: five groups give a count of 3, two groups give 2.
        int count = 3;
        if (classify.getServiceLink().size() <= 3) {
            count = classify.getServiceLink().size();
        }
        for (int i = 0; i < count; i++) {
            ClassifyTow serviceGroup = classify.getServiceLink().get(i);
            navigationBar.addTab(serviceGroup.getDetail(), serviceGroup.getImageFile(),
                    serviceGroup.getImageFile());
        }

        // build runs once all tabs have been added.
        navigationBar.build();

        List<ClassifyTow> tabList = classify.getServiceLink();
        // The grid starts on the first group's links, matching the preselected tab.
        if (tabList != null && tabList.size() != 0) {
            serviceGridView.setAdapter(new ServiceLinkAdapter(this, tabList
                    .get(0).getServiceLinklist()));
        }

        serviceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Each grid item is the ServiceLink supplied by the current ServiceLinkAdapter.
                ServiceLink serviceLink = (ServiceLink) parent
                        .getItemAtPosition(position);
                if (serviceLink != null) {
                    // 传递Url就去打开Url
                    if (serviceLink.getUrl() != null
                            && !serviceLink.getUrl().equals("")) {
                        Intent intent = new Intent(YingtanServiceActivity.this,
                                DefaultWeb.class);
                        intent.putExtra("INTENT_LINK_URL",
                                serviceLink.getUrl());
                        startActivity(intent);
                    } else {
                        // 否则就传递id去加载数据
                        Intent mIntent = new Intent(
                                YingtanServiceActivity.this, CreationColumnActivity.class);
                        mIntent.putExtra("columngetId", serviceLink.getId());
                        mIntent.putExtra("titlename", serviceLink.getDetail());
                        mIntent.putExtra("typevalue", serviceLink.getTypeValue());
                        startActivity(mIntent);
                    }
                }
            }
        });
    }


    /**
     * 请求网络数据
     *
     * @param params
     */
    private void requestServiceLinks(Map<String, Object> params) {
        // url
        String url = "https://web.newsapp.example/api/ServiceLinkApi/Index";
        // 请求列表数据

        ApiClient.getInstance(this).getService().requestJson(url, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(YingtanServiceActivity.this, new ResultCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // The JSON object is turned back into text, so the same string can be
                        // cached and parsed.
                        parseJson(result.toString());

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // On failure nothing is bound: the screen keeps what it showed, and only
                        // the spinner stops.
                        refreshLayout.finishRefresh(100);
                    }
                }));


    }

    private void requestTimeStamp() {
        // 请求参数
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("NewspaperGroupIdx", "3114");
        params.put("TypeValue", "7");
        // The session id is read when the call is made and sent along with the group and type
        // values.
        params.put("Token", UserManager.getUser().getSessionId());


        ApiClient.getInstance(this).getService()
                .getUpdateTimeStamp("https://api.newsapp.example/api/Newspaper/GetUpdateTimeStamp", params)// 获取时间戳
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(YingtanServiceActivity.this, new ResultCallback<TimeStatempJsonResult>() {
                    @Override
                    public void onSuccess(TimeStatempJsonResult result) {
                        if (result != null) {
                            // Stores the new stamp and sets the flag, then reloads; fetchData
                            // consumes the flag on its next run.
                            timeStamp = result.getTimeStamp();
                            timeStampUpdated = true;
                            loadData();
                        } else {
                            // A null result leaves the timestamp unchanged and just ends the
                            // refresh.
                            refreshLayout.finishRefresh(100);
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }
                }));
    }

    /**
     * 判断timeStamp
     *
     * @param cacheTimeStamp
     * @return
     */
    private boolean isTimeStampChanged(String cacheTimeStamp) {
        // Returns true, meaning keep the cache, when no stamp is known or the cached stamp equals
        // the current one; e.g. cached "100" with current "100" gives true, while cached "90"
        // gives false and a new request.
        if (timeStamp == null || timeStamp.equals("")
                || cacheTimeStamp.equals(timeStamp)) {
            return true;
        }
        return false;
    }

    /**
     * 解析绑定数据
     */
    private void bindResult(YingtanServiceResult result) {
        // The shared lists are cleared and refilled in place, so the adapters holding them see the
        // new data.
        topArticles.clear();
        classifyList.clear();
        dataList.clear();
        serviceImage = null;
        // Starts from the content state; the end of this method switches to the empty view when
        // needed.
        noContentView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (result != null) {
            List<YingtanServiceResult.Data> dataListInner = result.getData();
            // getTopArticle and getData are added without a null check, so a bound response must
            // carry both lists.
            topArticles.addAll(result.getTopArticle());
            if (result.getClassFiysHall() != null) {
                classifyList.addAll(result.getClassFiysHall().getServiceLink());
            }
            dataList.addAll(dataListInner);
            serviceImage = result.getServiceImage();
            // An IsShow of 0 on the hall's type hides the title bar and shows the floating back
            // link over a transparent status bar; any other value keeps the themed title bar.
            if (result.getClassFiysHall() != null && result.getClassFiysHall().getServiceArticleType().getIsShow() == 0) {
                backHall.setVisibility(View.VISIBLE);
                titleBg.setVisibility(View.GONE);
                StatusBarHelper.with(this).transparentStatusBar().transparentNavigationBar().statusBarDarkFont(true, 0.2f).init();
            } else {
                backHall.setVisibility(View.GONE);
                titleBg.setVisibility(View.VISIBLE);
                initStatueBarColor(R.id.title_bg, themeColor, false);
            }
            // Removes the previous header before adding a new one, so repeated binds keep a single
            // header.
            if (headerView != null) {
                listView.removeHeaderView(headerView);
            }
            listView.addHeaderView(createHeader());
            listAdapter.notifyDataSetChanged();
        }

        // headerView is null only while no non-null result has ever been bound; in that case the
        // header sections are skipped.
        if (headerView != null) {
            if (topArticles == null || topArticles.size() == 0) {
                banner.setVisibility(View.GONE);
                galleryContainer.setVisibility(View.GONE);
            } else {
                // The banner is always hidden here; top articles are shown only in the gallery.
                banner.setVisibility(View.GONE);
                galleryContainer.setVisibility(View.VISIBLE);
                setHeadGallery(topArticles);
            }
            if (serviceImage != null) {
                // IsShow 1 shows the promo image. Other values hide it, but the click listener is
                // still set.
                if (result.getServiceImage().getIsShow() == 1) {
                    serviceImageView.setVisibility(View.VISIBLE);
                    ImageLoader.load(result.getServiceImage().getImageUrl(), serviceImageView, R.mipmap.default_image, 0, true);
                } else {
                    serviceImageView.setVisibility(View.GONE);
                }
                serviceImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A promo with no link shows a toast instead of opening a page.
                        if (serviceImage.getHttpUrl() != null && serviceImage.getHttpUrl().length() != 0) {
                            Intent intent = new Intent(YingtanServiceActivity.this, DefaultWeb.class);
                            intent.putExtra("INTENT_LINK_URL", serviceImage.getHttpUrl());
                            startActivity(intent);
                        } else {
                            ToastUtil.makeText(YingtanServiceActivity.this, R.string.be_exploiting_function).show();
                        }
                    }
                });
            } else {
                serviceImageView.setVisibility(View.GONE);
            }
            // The tab section shows only when the hall exists and has at least one link group.
            if (result == null || result.getClassFiysHall() == null || classifyList == null || classifyList.size() == 0) {
                itemLayout.setVisibility(View.GONE);
            } else {
                itemLayout.setVisibility(View.VISIBLE);
                bindClassify(result.getClassFiysHall());
            }
            // The divider between the gallery and the promo image shows only when both are
            // visible.
            if (galleryContainer.getVisibility() == View.VISIBLE && serviceImageView.getVisibility() == View.VISIBLE) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            // The second divider tracks whether any list rows follow the header.
            if (dataList.size() == 0) {
                line1View.setVisibility(View.GONE);
            } else {
                line1View.setVisibility(View.VISIBLE);
            }
        }

        // Empty state: a null result, or all four sections empty while online. Offline with every
        // section empty keeps the list visible and relies on the warning toast below.
        if (result == null) {
            noContentView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else if ((topArticles == null || topArticles.size() == 0)
                && (result.getClassFiysHall() == null || classifyList == null || classifyList.size() == 0)
                && (dataList == null || dataList.size() == 0)
                && (serviceImage == null || serviceImage.getIsShow() == 0)) {
            if (NetworkUtil.isConnected(this)) {
                noContentView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
        // The warning shows after every bind while offline, including binds from the cache.
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.makeWarning(this, R.string.bad_net).show();
        }
    }


    /**
     * 头条图片适配器
     */
    private class HeadlineAdapter extends BaseAdapter {

        /**
         * More than one article reports 5000 positions so the strip can keep scrolling and wrap;
         * one article gives 1, and none gives 0.
         */
        @Override
        public int getCount() {
            if (topArticles != null && topArticles.size() > 1) {
                return 5000;
            } else if (topArticles != null && topArticles.size() == 1) {
                return 1;
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            // Maps a looped position back into the list: with 3 articles, position 4 becomes 4 % 3
            // = 1, while positions below the size come back unchanged.
            if (position > 0 && position >= topArticles.size()
                    && topArticles.size() > 0) {
                position = position % topArticles.size();
            }
            return position;

        }

        @Override
        public long getItemId(int position) {
            if (position > 0 && position >= topArticles.size()
                    && topArticles.size() > 0) {
                position = position % topArticles.size();
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(YingtanServiceActivity.this).inflate(R.layout.news_headline_item, parent, false);

                viewHolder = new ViewHolder();
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.headline_image);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.headline_text);
                viewHolder.bannerView = (HzSDKBannerView) convertView.findViewById(R.id.banner);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();

            }
            // 错误数据处理
            if (topArticles != null && topArticles.size() > 0) {
                // getItem returns the wrapped index as an Integer, which is read back here through
                // its string form.
                Article article = topArticles.get(Integer.parseInt(getItem(position).toString()));
                if (article != null) {
                    // The placeholder is set first, so a recycled view does not keep the previous
                    // article's image while the new one loads.
                    viewHolder.imageView.setImageResource(R.mipmap.default_image);
                    String imageUrl = article.getImgSrc();
                    if (!imageUrl.startsWith("http")) {

                        imageUrl = "https://media.newsapp.example" + imageUrl;
                    }

                    viewHolder.titleView.setText(article.getTitle());

                    ImageLoader.load(imageUrl, viewHolder.imageView, R.mipmap.default_image, 0, true);


                }
            }

            return convertView;

        }

        /**
         * Caches the row's child views on the recycled view's tag, so findViewById runs once per
         * inflated row.
         */
        private class ViewHolder {
            public ImageView imageView;
            public TextView titleView;
            public HzSDKBannerView bannerView;
        }
    }


    /**
     * 设置点的适配器
     */
    private class DotAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One dot per top article, with no looping.
            if (topArticles != null && topArticles.size() > 0)
                return topArticles.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each dot is a 4 dp square ImageView, created only when there is no recycled view to
            // reuse.
            if (convertView == null) {
                convertView = new ImageView(YingtanServiceActivity.this);
                int width = DensityUtil.dip2px(YingtanServiceActivity.this, 4);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width,
                        width));
            }
            // 设置背景
            if (headlineGallery.getSelectedItemPosition()
                    % topArticles.size() == position) {
                convertView.setBackgroundResource(R.mipmap.point_red);
            } else {
                convertView.setBackgroundResource(R.mipmap.point_white);
            }
            return convertView;
        }
    }
}
