/*
 * Shows the user's followed categories in a paged grid with pull-to-refresh and load-more, and
 * guides first-time users who follow nothing toward a screen where they can follow more. Each page
 * request sends the user's session token and a stored top-category id, and the results are
 * appended to classList, which the grid adapter displays. The follow screen is opened with request
 * code 123, and a 123 result from it triggers a reload. Any follow change made in the grid sets
 * followChanged, so this screen in turn returns 123 when left. pageIndex and classList are shared
 * by the listeners and the request callbacks.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ViewClassAdapter;
import com.raltetix.news.puerrb.bean.MyFollowResult;
import com.raltetix.news.puerrb.bean.ViewClass;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 */
public class YingtanMyFollowActivity extends BaseActivity {

    private TextView backView;

    private TextView titleView;

    private SmartRefreshLayout refreshLayout;

    private RelativeLayout guideLayout;

    /**
     * Page last requested. A refresh sets it to 1 and each pull-up increments it, with a rollback
     * when that page fails.
     */
    private int pageIndex = 0;

    private ViewClassAdapter gridAdapter;

    private List<ViewClass> classList = new ArrayList<>();

    private String titleName;

    private View placeholderView;

    /**
     * Set when any follow is toggled in the grid and never cleared. It decides whether leaving
     * this screen reports result 123 to the caller.
     */
    private boolean followChanged = false;

    private void initView() {
        titleView = (TextView) findViewById(R.id.texttitle);
        titleView.setText(titleName);
        View titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same check as onBackPressed, so both ways of leaving report the change the same
                // way.
                if (followChanged) {
                    YingtanMyFollowActivity.this.setResult(123);
                }
                finish();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        ImageView lineTag = (ImageView) findViewById(R.id.line_tag);
        lineTag.setColorFilter(Color.parseColor(themeColor));
        TextView moreZwh = (TextView) findViewById(R.id.more_zwh);
        // Builds the button background: white fill, 1-pixel grey border, and a 90-pixel corner
        // radius that rounds the ends into a pill for any button under 180 pixels tall.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(90);
        drawable.setColor(ContextCompat.getColor(this, R.color.color_ffffff));
        drawable.setStroke(1, ContextCompat.getColor(this, R.color.color_999999));
        moreZwh.setBackgroundDrawable(drawable);
        moreZwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                // Request code 123 pairs with the check in onActivityResult.
                startActivityForResult(intent, 123);
            }
        });

        GridView classGridView = (GridView) findViewById(R.id.gridview);
        gridAdapter = new ViewClassAdapter(this, classList);
        classGridView.setAdapter(gridAdapter);
        // Toggling a follow from the grid reloads page 1 so the grid reflects the change, and
        // records the change for the caller.
        gridAdapter.setFollowListener(new ViewClassAdapter.FollowListener() {
            @Override
            public void onFollowChanged() {
                followChanged = true;
                loadData(true);
            }
        });
        // Starts the first load when the screen opens; the refresh it starts is handled by the
        // onRefresh listener registered below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Both codes must be 123: the request code marks a launch of the follow screen from here,
        // and the result code marks that it reported a change. Any other result leaves the grid as
        // it is.
        if (requestCode == 123 && resultCode == 123) {
            loadData(true);
        }
    }

    @Override
    public void onBackPressed() {
        if (followChanged) {
            YingtanMyFollowActivity.this.setResult(123);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.yingtan_myfollow_activity);
        Intent intent = getIntent();
        titleName = intent.getStringExtra("titlename");
        initStatueBarColor(R.id.title_bg,themeColor,false);
        // initGuide runs first so guideLayout is already assigned when the loads started in
        // initView report back.
        initGuide();
        initView();
    }

    private void initGuide() {
        guideLayout = (RelativeLayout) findViewById(R.id.rl_show_guide);
        TextView moreZwh = (TextView) findViewById(R.id.follow_more_zwh);
        TextView gotoFollow = (TextView) findViewById(R.id.goto_follow);
        moreZwh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both guide buttons clear the first-login flag, open the follow screen with
                // request code 123 and hide the guide, so later loads keep the guide hidden.
                UserManager.getSettings().setFristLogin(false);
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                startActivityForResult(intent, 123);
                guideLayout.setVisibility(View.GONE);
            }
        });
        gotoFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserManager.getSettings().setFristLogin(false);
                Intent intent = new Intent(YingtanMyFollowActivity.this, YingtanZSTActivity.class);
                startActivityForResult(intent, 123);
                guideLayout.setVisibility(View.GONE);
            }
        });
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the overlay itself dismisses the guide and clears the flag without
                // opening the follow screen.
                UserManager.getSettings().setFristLogin(false);
                guideLayout.setVisibility(View.GONE);
            }
        });
    }

    private void requestFollowList(final boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        Map<String, Object> map = new HashMap<>();
        // Request parameters: Token is the current user's session id and TopClassifyIds comes from
        // settings, and both are read again for each page.
        map.put("NewsPaperGroupIdx", "3114");
        map.put("Page", pageIndex);
        map.put("PageSize", 15);
        map.put("Token", UserManager.getUser().getSessionId());
        map.put("TopClassifyIds", UserManager.getSettings().getYtMyFollowZwhTopId());
        map.put("t", "");

        ApiClient.getInstance(this).getApi().getMyFollowClassify("https://cmsweb.news.example/api/Article/GetMyFollowClassify", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<MyFollowResult>(this, new ResultCallback<MyFollowResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }

                    @Override
                    public void onSuccess(MyFollowResult result) {
                        if (pageIndex == 1) {
                            // On page 1 the old items are cleared only when the new response
                            // succeeded, so a failed refresh keeps the previous grid on screen.
                            if (result != null && result.getCode() == 0) {
                                classList.clear();
                            }
                            refreshLayout.finishRefresh(100);
                        } else {
                            // Example: a pull-up asks for page 3 and gets a non-zero code, so
                            // pageIndex drops back to 2 and the next pull-up asks for page 3
                            // again.
                            if (result == null || result.getCode() != 0) {
                                pageIndex--;
                            }
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null) {
                            if (result.getCode() == 0) {
                                // An empty or missing page adds nothing, but the adapter is still
                                // notified, so a cleared page 1 shows as empty.
                                if (result.getData()!=null&&result.getData().getViewClasss()!=null&&result.getData().getViewClasss().size()!=0){
                                    classList.addAll(result.getData().getViewClasss());
                                }
                                gridAdapter.notifyDataSetChanged();
                            } else if (result.getCode() / 10000 == 4) {
                                ToastUtil.fromResource(YingtanMyFollowActivity.this, R.string.relogin).show();
                            } else {
                                ToastUtil.fromText(YingtanMyFollowActivity.this, result.getMessage()).show();
                            }
                        }
                        // The guide appears only on page 1, while the first-login flag is set and
                        // the list is empty; every other case hides it.
                        if (UserManager.getSettings().isFristLogin()) {
                            // 首次使用且无关注内容时显示引导
                            if (pageIndex == 1) {
                                if (classList != null && classList.size() != 0) {
                                    guideLayout.setVisibility(View.GONE);
                                } else {
                                    guideLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                guideLayout.setVisibility(View.GONE);
                            }
                        } else {
                            guideLayout.setVisibility(View.GONE);
                        }
                        // The bad-network toast is shown after any successful callback while the
                        // device reports no network.
                        if (!NetworkUtil.isNetworkAvailable(YingtanMyFollowActivity.this)) {
                            ToastUtil.fromResource(YingtanMyFollowActivity.this, R.string.bad_net).show();
                        }
                    }
                }));
    }

    private void loadData(boolean isRefresh) {
        // Single entry point for every load: refresh, load-more, follow changes and returns from
        // the follow screen.
        requestFollowList(isRefresh);
    }

}
