/*
 * Shows the signed-in user's followed columns as a paged list with pull-to-refresh and load-more.
 * Both gestures, and every resume, call loadData. loadData posts a form request on an IO thread
 * and handles the reply on the main thread, adding rows to the shared viewClasss list and passing
 * it to the adapter. The two gestures share the page counter: a refresh resets it, a load-more
 * advances it, and a failed load-more rolls it back. Tapping a row opens that column's detail
 * screen, marked as already followed.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.module.adapter.MySubScribeAdapter;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.tongdu.bean.TDHeadlistBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 我的订阅
 */
public class MySubScribeActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout titleBg;
    private RecyclerView recyclerView;
    private MySubScribeAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Page number for the next request; starts at 1 and is kept in step with the pages that have
     * actually loaded.
     */
    private int page = 1;
    /**
     * Backing list for the adapter and for item clicks; the position given to onItemClick indexes
     * into it, so it must hold the same rows the adapter shows.
     */
    private List<TDHeadlistBean.DataBean.ViewClasssBean> viewClasss = new ArrayList<>();

    public void initView(){
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        recyclerView = findViewById(R.id.rcy_my_sub);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        // Asks the layout to start a refresh; the refresh listener registered just below answers
        // every refresh by reloading from page 1.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always reloads from page 1 and replaces the list.
                loadData(true);
            }
        });
        refreshLayout.f();
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more appends the next page to the rows already shown.
                loadData(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MySubScribeAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MySubScribeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MySubScribeActivity.this, YingtanFollwDetialActivity.class);
                Bundle bundle = new Bundle();
                // Every row in this list is a followed column, so ISFOLLOW is always true; the id
                // comes from the row at the adapter's position.
                bundle.putInt("SERVICEID",viewClasss.get(position).getIdx());
                bundle.putString("EXTRA_ALBUM_INDEX", "32");
                bundle.putBoolean("ISFOLLOW",true);
                intent.putExtras(bundle);
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back: {
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sub_scribe);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the detail screen opened with
        // request code 123, so the list is reloaded from page 1 each time.
        refreshLayout.autoRefresh();
    }

    /**
     * With refresh true, page 1 is requested and the list is replaced; with false, the next page
     * is requested and appended. For example, after pages 1 and 2 have loaded, page is 2. A
     * load-more sends Page 3, and if that fails page drops back to 2, so the next load-more asks
     * for 3 again.
     */
    private void loadData(boolean refresh){
        if (refresh){
            page = 1;
        }else {
            page ++;
        }
        final HashMap<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("NewsPaperGroupIdx", "3114");
        map.put("Page",page);
        map.put("pageIndex",15);
        ApiClient.getInstance(this).getService().postForm("https://api.example//api/Article/GetMyFollowClassify4TDH",map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<TDHeadlistBean>() {
                    @Override
                    public void onSuccess(TDHeadlistBean result) {
                        // Old rows are cleared only when a reply arrives, so they stay on screen
                        // while the refresh is in flight; the 100 passed to the finish calls is a
                        // delay in milliseconds before the indicator closes.
                        if (refresh) {
                            viewClasss.clear();
                            refreshLayout.finishRefresh(100);
                        }else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // Only a code of 200 counts as success; any other reply leaves the list as
                        // it was.
                        if (result != null && result.getCode() == 200){
                            viewClasss.addAll(result.getData().getViewClasss());
                            adapter.setData(viewClasss);
                        } else if (!refresh) {
                            // Undoes the increment made for this load-more, since no rows were
                            // added.
                            page--;
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh leaves page at 1 and the old rows in place; a failed
                        // load-more rolls page back, the same as for a non-200 reply.
                        if (refresh) {
                            refreshLayout.finishRefresh(100);
                        }else {
                            page--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

}
