/*
 * A list screen that loads the signed-in user's history entries from a server page by page, with
 * pull-to-refresh and load-more. onCreate builds the views, then initData binds an adapter to
 * historyList and starts an automatic refresh. The refresh listener checks the network and calls
 * getHistoryTask(true), while load-more calls getHistoryTask(false). The page counter is advanced
 * before each request and restored if the request fails. Responses arrive on the main thread,
 * where they fill historyList and switch between the list and the empty view; a response with a
 * false state asks the user to log in again.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.adapter.HistoryAdapter;
import com.raltetix.news.puerrb.bean.mine.HistoryBean;
import com.raltetix.news.puerrb.bean.mine.HistoryResultParam;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RebellionHistoryActivity extends BaseActivity {

    public static final String TAG = "RebellionHistoryActivity";

    private ListView listView;
    private ImageView backImage;
    private TextView baoliaoHistoryTitle;
    private FrameLayout titleBg;
    private HistoryAdapter adapter;
    private Dialog dialog;
    private SmartRefreshLayout refreshLayout;

    private View noContentView;

    /**
     * Number of the last page requested. It starts at 0, so the first request sends page 1.
     */
    private int page = 0;
    /**
     * Total page count taken from the latest response that carried rows.
     */
    private long allPage;
    /**
     * Backing list shared with the adapter; every change to it is followed by notifyDataSetChanged
     * so the ListView matches.
     */
    private List<HistoryBean> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        initStatueBarColor(R.id.top_view, themeColor, false);

        // initViews must run before initData, because initData hands the adapter to listView,
        // which is looked up in initViews.
        initViews();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        adapter = new HistoryAdapter(historyList, this, themeColor);
        listView.setAdapter(adapter);

        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // With no network, the spinner is stopped and no request is sent, so page and the
                // list keep their current values.
                if (!NetworkUtil.isNetworkAvailable(RebellionHistoryActivity.this)) {
                    ToastUtil.ofResource(RebellionHistoryActivity.this, R.string.bad_net).show();
                    refreshLayout.finishRefresh();
                    return;
                }
                loadFirstPage();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the loaded rows and asks for the page after the current one.
                getHistoryTask(false);
            }
        });
    }

    protected void loadFirstPage() {
        getHistoryTask(true);
    }


    public void getHistoryTask(final boolean isRefresh) {
        // Snapshot used to restore the counter if a refresh fails. For example, after pages 1 to 3
        // are loaded page is 3; a refresh resets it and sends 1, and on failure page goes back to
        // 3 so the next load-more asks for 4.
        final int loadedPage = page;
        if (isRefresh) {
            page = 0;
            if (noContentView != null) {
                listView.removeHeaderView(noContentView);
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("newspaperGroupIdx", Integer.parseInt("3114"));
        // Pre-increment sends the new value and keeps it: with page 0 the request carries Page 1
        // and page becomes 1.
        map.put("Page", ++page);
        map.put("PageSize", 15);
        map.put("Token", UserManager.getUserSession().getSessionId());

        // The request runs on an IO thread and its result is delivered on the main thread, so the
        // callbacks below can touch the adapter and views directly.
        ApiClient.getInstance(this).getApiService().getMyApplyList("https://cmsweb.example/api/Article/GetMyApplyList", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<HistoryResultParam>() {
                    @Override
                    public void onSuccess(HistoryResultParam data) {
                        if (isRefresh) {
                            historyList.clear();
                            adapter.notifyDataSetChanged();
                            // The 100 ms delay lets the new rows settle before the refresh header
                            // closes.
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // With a null response only the spinner is stopped; the list and the empty
                        // view stay as they were.
                        if (data != null) {
                            if (isRefresh) {
                                historyList.clear();
                            }

                            // A false state shows the relogin dialog, but any rows in the response
                            // are still added below.
                            if (!data.isState()) {
                                showReloginDialog();
                            }

                            // An empty page adds nothing and leaves allPage unchanged, while page
                            // stays advanced.
                            if (data.getModel().getData() != null && data.getModel().getData().size() > 0) {
                                historyList.addAll(data.getModel().getData());
                                allPage = data.getModel().getAllPage();
                                adapter.notifyDataSetChanged();
                            }

                            // The empty view and the list are shown alternately, depending on
                            // whether any rows are held after the merge.
                            if (historyList == null || historyList.size() == 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }

                        }

                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isNetworkError) throws Exception {
                        // A failed refresh shows the empty view only if no rows are loaded and
                        // keeps the page number of the rows shown. A failed load-more rolls the
                        // page number back.
                        if (isRefresh) {
                            page = loadedPage;
                            if (historyList.isEmpty()) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            // Undoes the pre-increment: if page 3 was loaded and the request for 4
                            // fails, page returns to 3, so the next load-more asks for 4 again.
                            page--;
                        }
                    }

                }));


    }

    private void showReloginDialog() {

        new LoadingDialog.Builder(RebellionHistoryActivity.this)
                .setMessage(R.string.relogin)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                // On cancel, the login screen opens only when logcode is 1, but
                                // the stored session id is cleared either way.
                                if (app.logcode == 1) {

                                    Intent intent = new Intent(RebellionHistoryActivity.this, LoginActivity.class);
                                    startActivityForResult(intent, 0);
                                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                                }
                                //清除登录状态
                                UserManager.getUserSession().setSessionId("");

                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Confirm opens the login screen without clearing the session id.
                                dialog.dismiss();
                                //弹出登录的包失效的判断
                                Intent intent = new Intent(RebellionHistoryActivity.this, LoginActivity.class);
                                startActivityForResult(intent, 0);
                                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            }
                        }).create(this).show();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
        // string.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        baoliaoHistoryTitle = (TextView) findViewById(R.id.title_baoliao_history);
        baoliaoHistoryTitle.setText(getResources().getString(R.string.baoliaohistory));
        // getHistoryTask switches the visibility of this view against the list.
        noContentView = findViewById(R.id.no_content);
        listView = (ListView) findViewById(R.id.listview);

        backImage = (ImageView) findViewById(R.id.imgback);

        backImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // Any audio still playing through the shared player is stopped before the screen
                // closes.
                AudioPlayer mPlayer = AudioPlayer.getInstance(RebellionHistoryActivity.this);
                if (mPlayer != null) {
                    mPlayer.stop();
                }

                RebellionHistoryActivity.this.finish();
            }
        });


    }

}
