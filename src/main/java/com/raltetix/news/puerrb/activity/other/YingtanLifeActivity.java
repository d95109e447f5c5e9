/*
 * Shows a paged, pull-to-refresh list of items under a header of classification grids, with page
 * data held in a database cache keyed by the full request. loadPage chooses between cached JSON
 * and a network request. Both paths end in onLifeJsonLoaded, which stores fresh JSON, parses it
 * and passes it to showLifeResult to fill the lists and rebuild the header. Pull-to-refresh first
 * fetches a server update timestamp and then reloads page 1, while load-more advances pageIndex.
 * The fields pageIndex, useCache, forceRefresh, timeStamp and cacheKey are shared across these
 * steps and their async callbacks, and taps on header grid items can require login before a link
 * opens.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.interaction.YingtanLifeSubmitActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.web.DefaultWeb;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.adapter.GridAdapter;
import com.raltetix.news.puerrb.adapter.HeaderPagerAdapter;
import com.raltetix.news.puerrb.adapter.LifeAdapter;
import com.raltetix.news.puerrb.bean.dao.CacheDao;
import com.raltetix.news.puerrb.bean.mine.LifeClassify;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.bean.news.CacheData;
import com.raltetix.news.puerrb.bean.news.TimeStatempJsonResult;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.IndicatorUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class YingtanLifeActivity extends BaseActivity {
    private TextView backView;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    /**
     * A 1-based page number that is set before each request. It is decremented again when a later
     * page fails, so the next load-more retries the same page.
     */
    private int pageIndex = 1;
    private ArrayList<YingtanLifeResult.Model> lives = new ArrayList<>();
    private LifeAdapter adapter;
    private Gson gson;
    private View headerView;
    private View noContentView;
    private String linkUrl;
    private String cacheKey;
    private CacheDao cacheDao;
    /**
     * Both classification lists are filled only from page 1 responses and are cleared when page 1
     * loads again.
     */
    ArrayList<LifeClassify> classifies = new ArrayList<>();
    ArrayList<LifeClassify> hotClassifies = new ArrayList<>();
    /**
     * Marks whether the JSON about to reach onLifeJsonLoaded came from the cache (true) or the
     * network (false). Only network JSON is written back to the cache.
     */
    private Boolean useCache = true;
    /**
     * Stays empty until requestTimeStamp succeeds. It is sent as the "t" parameter, so it also
     * becomes part of cacheKey.
     */
    private String timeStamp = "";
    /**
     * A one-shot flag that makes loadPage check a cached entry's timestamp before using it.
     * loadPage clears it as soon as it is consumed.
     */
    private Boolean forceRefresh = false;
    

    private void initView() {
        View titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));

        backView = (TextView)findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView search = (TextView)findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeSearchActivity.class);
                startActivity(intent);
            }
        });
        listView = (ListView)findViewById(R.id.listview);

        ImageView submitBtn = (ImageView) findViewById(R.id.submit);
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(Color.parseColor(themeColor));
        // The radius is in pixels.
        bgDrawable.setCornerRadius(135);
        submitBtn.setBackgroundDrawable(bgDrawable);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeSubmitActivity.class);
                startActivity(intent);
            }
        });
        noContentView = findViewById(R.id.no_content);
        setupListeners();
    }

    /**
     * Returns true when a non-empty session id exists. Otherwise it opens LoginActivity for a
     * result under requestCode and returns false, so the caller can hold back the link until
     * onActivityResult.
     */
    private boolean isLogin(int requestCode){
        if ((UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0)){
            return true;
        }else{
            Intent intent = new Intent(YingtanLifeActivity.this, LoginActivity.class);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes the pending link only for request code 0 with result code 6. Any other grid
        // action code or login result is ignored here.
        if(requestCode==0 && 6==resultCode){
            Intent intent = new Intent(YingtanLifeActivity.this, DefaultWeb.class);
            // Links tagged "#IsLogin" open unchanged. Other links get the session token appended
            // as a query parameter: "page?a=1" becomes "page?a=1&Token=" followed by the session
            // id.
            if(this.linkUrl.contains("#IsLogin") && this.linkUrl.indexOf("#IsLogin")!=-1){
                intent.putExtra("INTENT_LINK_URL", this.linkUrl);
            }else{
                intent.putExtra("INTENT_LINK_URL", this.linkUrl + "&Token=" + UserManager.getInstance().getSessionId());
            }
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_activity);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        try {
            // If the DAO cannot be created, the error is only printed and cacheDao stays null.
            cacheDao = new CacheDao(getHelper());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // gson must exist before initView, because initView calls setupListeners, which calls
        // loadData, which calls loadPage, and loadPage serializes the request parameters with
        // gson.
        gson = new Gson();
        initView();
    }

    private void setupListeners() {
        
        adapter = new LifeAdapter(YingtanLifeActivity.this, lives);
        listView.setAdapter(adapter);
        refreshLayout = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        // This first page-1 load runs with forceRefresh false and timeStamp empty, so a cached
        // copy under that key is shown without any timestamp check.
        loadData(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once a header is added, rows that belong to the header give null here, so the
                // null check ignores taps on the header area.
                YingtanLifeResult.Model item = (YingtanLifeResult.Model) parent.getItemAtPosition(position);
                if (item != null){
                Intent intent = new Intent(YingtanLifeActivity.this, YingtanLifeDetailWebview.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("MODEL", item);
                intent.putExtras(bundle);
                startActivity(intent);
                }
            }
        });

        refreshLayout.autoRefresh();
        // A pull-to-refresh does not reload directly. It first asks the server for the current
        // update timestamp, and requestTimeStamp then reloads page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestTimeStamp();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Setting forceRefresh means a cached copy of the next page is used only if its
                // stored timestamp matches the current one.
                forceRefresh = true;
                loadData(false);
            }
        });
    }

    /**
     * Builds a new header and stores it in headerView, so that showLifeResult can remove it before
     * adding the next one.
     */
    private View createHeaderView(ArrayList<LifeClassify> classifies, ArrayList<LifeClassify> hotClassifys, ArrayList<YingtanLifeResult.Model> lives) {
         ArrayList<GridView> gridList = new ArrayList<>();
         headerView = LayoutInflater.from(this).inflate(R.layout.yingtan_life_header, null);
         LinearLayout llSort = (LinearLayout) headerView.findViewById(R.id.linear_sort);
         LinearLayout llHotSort = (LinearLayout) headerView.findViewById(R.id.linear_hotsort);

         ImageView ivLine = (ImageView) headerView.findViewById(R.id.line_tag);
         ivLine.setColorFilter(Color.parseColor(themeColor));
         RelativeLayout rlZxhy = (RelativeLayout) headerView.findViewById(R.id.linear_cnxh);
         final RelativeLayout rlSort = (RelativeLayout)headerView.findViewById(R.id.rl_sort);
         final ViewPager viewPager = (ViewPager) headerView.findViewById(R.id.viewpager);
         final LinearLayout llCircle = (LinearLayout) headerView.findViewById(R.id.dot_linear);

        GridView gv_famous = (GridView)headerView.findViewById(R.id.gridview);

        if (classifies == null || classifies.size() == 0) {
            llSort.setVisibility(View.GONE);
        } else {
             // Fewer than 5 classifications fit without the full pager height, so the pager
             // shrinks to 100dp and the page dots are hidden.
             if(classifies.size()<5){
                 rlSort.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this,100)));
                 llCircle.setVisibility(View.GONE);
             }

            double size = (double)classifies.size();

            // 8 就是一屏展示的个数
            int totalPage = (int) Math.ceil(size * 1.0 / 8);
             if(totalPage<2){
                 llCircle.setVisibility(View.GONE);

             }else{
                 llCircle.setVisibility(View.VISIBLE);
             }

            for (int i = 0; i < totalPage; i++) {
                GridView gv = (GridView) LayoutInflater.from(this).inflate(R.layout.yingtan_gridview, viewPager, false);
                // Each page's adapter receives the whole list along with its page index i and page
                // size 8.
                GridAdapter gvAdapter = new GridAdapter(this,classifies,i,8);

                gv.setAdapter(gvAdapter);
                gridList.add(gv);
                gvAdapter.setOnLifeItemClickListener(new GridAdapter.OnLifeItemClickListener() {
                    @Override
                    public boolean onLifeClick(int action, String linkUrl) {
                        // The link is saved before the login check, because onActivityResult opens
                        // linkUrl after login. The return value tells the adapter whether the user
                        // is already logged in.
                        YingtanLifeActivity.this.linkUrl = linkUrl;
                        return isLogin(action);
                    }
                });
            }

            viewPager.setAdapter(new HeaderPagerAdapter(gridList));
            IndicatorUtil.setupIndicator(this,viewPager,llCircle,totalPage);
        }

        if (hotClassifys == null || hotClassifys.size() == 0) {
            llHotSort.setVisibility(View.GONE);
        } else {
            // The hot grid is a single page 0 of size 4.
            GridAdapter hotAdapter = new GridAdapter(this, hotClassifys,0,4);
            gv_famous.setAdapter(hotAdapter);
            hotAdapter.setOnLifeItemClickListener(new GridAdapter.OnLifeItemClickListener() {
                @Override
                public boolean onLifeClick(int action, String linkUrl) {
                    YingtanLifeActivity.this.linkUrl = linkUrl;
                    return isLogin(action);
                }
            });
        }

        // The block tied to rlZxhy is shown only when there are items in the list.
        if (lives == null || lives.size() == 0) {
            rlZxhy.setVisibility(View.GONE);
        } else {
            rlZxhy.setVisibility(View.VISIBLE);
        }
        return headerView;
    }

    private void onLifeJsonLoaded(String json){
         // The pageIndex in effect at the time of the load decides whether the refresh or the
         // load-more animation is stopped. Each one ends after a 100 ms delay.
         if (pageIndex == 1)
         {
             refreshLayout.finishRefresh(100);
         }
         else
         {
             refreshLayout.finishLoadMore(100);
         }
         if(json!=null && json.length()>0){
             if (!useCache)
             {
                 CacheData cacheData = new CacheData();
                 cacheData.setKey(cacheKey);
                 cacheData.setAddTime("");
                 cacheData.setClassifyName(getString(R.string.lift_pepsi));
                 cacheData.setTimeStamp(timeStamp);
                 cacheData.setJson(json);
                 try {
                     cacheDao.createOrUpdate(cacheData);
                 } catch (SQLException e) {
                     e.printStackTrace();
                 }
             }
             YingtanLifeResult result = gson.fromJson(json,YingtanLifeResult.class);

             showLifeResult(result);
         }
    }

    private void loadData(boolean refresh){
        loadPage(refresh);
    }

    /**
     * refresh resets to page 1, and anything else moves to the next page before the parameters are
     * built.
     */
    private void loadPage(Boolean refresh){
        if (refresh)
        {
            pageIndex = 1;
        }
        else
        {
            pageIndex++;
        }

        Map<String,Object> param = new HashMap<>();
        param.put("cityId", "0");
        param.put("classifyId", "0");
        param.put("keyWords", "");
        param.put("newspapergroupIdx", "3114");
        param.put("pageIndex", pageIndex);
        param.put("pageSize", 15);
        param.put("typeValue", "3");
        param.put("token", UserManager.getInstance().getSessionId());
        param.put("t", timeStamp);
        // The key is the URL plus the JSON of every parameter, so a different page, token or
        // timeStamp gives a separate cache entry.
        cacheKey = "https://news-api.example/api/ClassifiedAds/GetLifePepsiHomeList" + gson.toJson(param);
        CacheData cacheData = cacheDao.queryData(cacheKey);

        // No cached entry goes to the network. A cached entry is used directly unless forceRefresh
        // is set, in which case it is used only if isTimeStampValid accepts its stored timestamp.
        if (cacheData != null)
        {
            if (forceRefresh)
            {
                forceRefresh = false;
                if (isTimeStampValid(cacheData.getTimeStamp()))
                {
                    useCache = true;
                    onLifeJsonLoaded(cacheData.getJson());
                }
                else
                {
                    useCache = false;
                    requestLifeList(param);
                }
            }
            else
            {
                useCache = true;
                onLifeJsonLoaded(cacheData.getJson());
            }
        }
        else
        {
            useCache = false;
            requestLifeList(param);
        }

    }

    private void requestLifeList(Map<String,Object> param){
        ApiClient.getInstance(this).getApi().postLifeList("https://news-api.example/api/ClassifiedAds/GetLifePepsiHomeList", param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // useCache is still false from loadPage at this point, so the raw response
                        // is cached before it is shown.
                        onLifeJsonLoaded(result.toString());
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed page 1 only stops the refresh. A failed later page undoes the
                        // increment: for example, a failure on page 3 sets pageIndex back to 2, so
                        // the next load-more asks for page 3 again.
                        if (pageIndex == 1)
                        {
                            refreshLayout.finishRefresh(100);
                        }
                        else
                        {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * The server timestamp is fetched first. On success it replaces timeStamp, sets forceRefresh
     * and reloads page 1. A null result or an error only stops the refresh animation.
     */
    private void requestTimeStamp(){
        Map<String, Object> map = new HashMap<>();
        map.put("NewspaperGroupIdx","3114");
        map.put("TypeValue","3");
        map.put("Token",UserManager.getInstance().getSessionId());

        ApiClient.getInstance(this).getApi().postTimeStamp("https://news-api.example/api/Newspaper/GetUpdateTimeStamp",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<TimeStatempJsonResult>() {
                    @Override
                    public void onSuccess(TimeStatempJsonResult timeStatempJsonResult) {
                        if (timeStatempJsonResult != null)
                        {
                            timeStamp = timeStatempJsonResult.getTimeStamp();
                            forceRefresh = true;
                            loadData(true);
                        }
                        else
                        {
                            refreshLayout.finishRefresh(100);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                    }
                }));
    }

    private boolean isTimeStampValid(final String cacheTimeStamp){
        // A cached entry counts as current when no server timestamp has been fetched yet (null or
        // empty), or when the stored value equals the latest one.
        return timeStamp ==  null ||timeStamp.equals("") ||cacheTimeStamp.equals(timeStamp);
    }

    private void showLifeResult(YingtanLifeResult result) {
        // Page 1 replaces all three lists; later pages append only to lives.
        if (pageIndex == 1) {
            lives.clear();
            classifies.clear();
            hotClassifies.clear();
        }
        // With connectivity present, the list is made visible before the result is checked.
        if (NetworkUtil.isNetworkAvailable(this)) {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        
        
        // Only a result whose code is "0" adds data. Any other code leaves the lists as they are,
        // so page 1 stays cleared.
        if (result != null && "0".equals(result.getCode())){
            List<YingtanLifeResult.Model> tmp = result.getData().getLifePepsiList();
            
            if (pageIndex == 1) {
                classifies.addAll(result.getData().getAllCList());
                hotClassifies.addAll(result.getData().getHotCList());
            }

                // On page 1, the old header is removed before a new one is built from the updated
                // lists, so the list never holds more than one header.
                lives.addAll(tmp);
                if (pageIndex == 1) {
                    if (headerView != null) listView.removeHeaderView(headerView);
                    listView.addHeaderView(createHeaderView(classifies, hotClassifies, lives));
                }
                adapter.notifyDataSetChanged();
            
            
        }
        
        if (pageIndex == 1) {
            
            // The no-content view appears only on page 1, when all three lists are empty and the
            // device is online. When offline, the list stays visible and the toast below reports
            // the bad network.
            if ((classifies == null || classifies.size() == 0) && (hotClassifies == null || hotClassifies.size() == 0) && (lives == null || lives.size() == 0)) {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    noContentView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                else
                {
                    noContentView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                noContentView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            noContentView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

        if (!NetworkUtil.isNetworkAvailable(this))
            ToastUtil.makeText(this, R.string.bad_net).show();

        // A failed later page rolls pageIndex back and deletes that page's cache entry under
        // cacheKey, so the bad response is not served from the cache on the next try.
        if (pageIndex > 1 && (result == null || !"0".equals(result.getCode()))) {
            pageIndex--;
            try {
                cacheDao.deleteById(cacheKey);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    



}
