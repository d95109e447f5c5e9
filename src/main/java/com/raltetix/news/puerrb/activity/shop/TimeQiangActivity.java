/*
 * Shows a two-tab list of timed-sale products that loads page by page from a merchant API, with a
 * countdown and a start-time label for each tab. onCreate binds the views, asks the refresh layout
 * to start loading and selects the first tab. refresh(Boolean) sends the request with the tab's
 * GrapType, and its success callback fills the single cityList that both adapters read. A nonzero
 * server timestamp is split into days, hours, minutes and seconds. The tab's CountDownTimer then
 * posts a message each second to its Handler, which counts down shared fields, redraws the digits
 * and reloads page one at zero.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.QiangCityResult;
import com.raltetix.news.puerrb.image.BitmapLoader;
import com.raltetix.news.puerrb.image.ImageLoader2;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All list, paging and countdown state lives in this activity. The inner adapters, timers and
 * handlers reach it through TimeQiangActivity.this, so they always see the current values rather
 * than copies.
 */
public class TimeQiangActivity extends BaseActivity {
    private com.raltetix.news.puerrb.image.ImageLoader2 imageLoader = new com.raltetix.news.puerrb.image.ImageLoader2(this);
    /**
     * One backing list serves both tabs. It is cleared on a tab switch with clear=true and on
     * every page-one success, and appended to for later pages. Whichever adapter is installed
     * reads it directly.
     */
    List<QiangCityResult.Data.qiangCity> cityList = new ArrayList();
    private ImageView backView;
    private TextView titleText;
    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private TextView firstTabText;
    private TextView secondTabText;
    private ListView listView;
    private TextView firstTimeText;
    private LinearLayout firstTimeLayout;
    private TextView secondTimeText;
    private LinearLayout secondTimeLayout;
    private TextView firstHourView;
    private TextView firstDayView;
    private TextView firstMinuteView;
    private TextView firstSecondView;
    private TextView secondDayView;
    private TextView secondHourView;
    private TextView secondMinuteView;
    private TextView secondSecondView;
    private TimeQiangActivity.FirstAdapter firstAdapter;
    private TimeQiangActivity.SecondAdapter secondAdapter;
    /**
     * Holds the resource id of the selected tab layout, or -1 until the first switchTab call.
     * Requests, item clicks and the success callback all branch on this value.
     */
    private int currentTab = -1;
    private SmartRefreshLayout refreshLayout;
    private boolean initialLoad = true;
    private String title = "";

    /**
     * A 1-based page number. It is set to 1 for a refresh, incremented for a load-more and stepped
     * back when a load-more fails.
     */
    private int pageIndex;
    /**
     * The last start time and timestamp received for each tab. A response with a nonzero code or
     * null data leaves them unchanged, so the label keeps the previous value.
     */
    private String firstStartTime;
    private String secondStartTime;
    private double secondTimeStamp;
    private double firstTimeStamp;
    private FrameLayout titleBar;
    public static final String TAG = "TimeQiangActivity";

    public TimeQiangActivity() {
    }

    private void initViews() {
        // themeColor comes from BaseActivity and goes through Color.parseColor, which throws
        // IllegalArgumentException on a string it cannot parse. The same color tints prices and
        // icons in the first adapter.
        this.titleBar = (FrameLayout) this.findViewById(R.id.title_bg);
        this.titleBar.setBackgroundColor(Color.parseColor(this.themeColor));
        this.backView = (ImageView) this.findViewById(R.id.qc_back);
        this.titleText = (TextView) this.findViewById(R.id.qc_title);
        // The layout's own title text stays unless the intent supplied a non-empty "qTitle" extra.
        if (!TextUtils.isEmpty(this.title)) {
            this.titleText.setText(this.title);
        }

        this.firstTab = (LinearLayout) this.findViewById(R.id.firstview_layout);
        this.secondTab = (LinearLayout) this.findViewById(R.id.secend_layout);
        this.firstTabText = (TextView) this.findViewById(R.id.text_ftitle);
        this.firstDayView = (TextView) this.findViewById(R.id.day_warn);
        this.firstHourView = (TextView) this.findViewById(R.id.shi_warn);
        this.firstMinuteView = (TextView) this.findViewById(R.id.fen_warn);
        this.firstSecondView = (TextView) this.findViewById(R.id.miao_warn);
        this.secondTabText = (TextView) this.findViewById(R.id.text_setitle);
        this.listView = (ListView) this.findViewById(R.id.list_view);
        this.firstTimeText = (TextView) this.findViewById(R.id.second_shi);
        this.firstTimeLayout = (LinearLayout) this.findViewById(R.id.change_timef);
        this.secondTimeText = (TextView) this.findViewById(R.id.heng_timetext);
        this.secondTimeLayout = (LinearLayout) this.findViewById(R.id.chang_textsert);
        this.secondDayView = (TextView) this.findViewById(R.id.second_tian);
        this.secondHourView = (TextView) this.findViewById(R.id.second_shitime);
        this.secondMinuteView = (TextView) this.findViewById(R.id.second_fentime);
        this.secondSecondView = (TextView) this.findViewById(R.id.second_miaotime);
    }

    /**
     * The order matters. initViews must run before refresh() and initListeners(), because both use
     * the bound views. initListeners selects the first tab with clear=false, which sets currentTab
     * and the adapter without sending a request of its own.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.time_qian);
        this.initStatueBarColor(R.id.title_bg, this.themeColor, false);
        if (this.getIntent() != null && this.getIntent().hasExtra("qTitle")) {
            this.title = this.getIntent().getStringExtra("qTitle");
        }

        this.initViews();
        this.refresh();
        this.initListeners();
    }

    /**
     * Binds the refresh layout and asks it to start a refresh. Pull-down then maps to
     * refresh(true), which reloads page one, and pull-up maps to refresh(false), which requests
     * the next page.
     */
    public void refresh() {
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.smartRefreshLayout);
        this.refreshLayout.autoRefresh();
        this.refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                TimeQiangActivity.this.refresh(true);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                TimeQiangActivity.this.refresh(false);
            }
        });
    }

    /**
     * Cancelling before start means each successful load restarts the one-second tick schedule
     * from scratch instead of adding to the running one.
     */
    private void startFirstTimer() {
        this.firstTimer.cancel();
        this.firstTimer.start();
    }

    private void startSecondTimer() {
        this.secondTimer.cancel();
        this.secondTimer.start();
    }

    /**
     * Both timers stop and every queued tick message is dropped. Without this, a message could
     * still reach a handler and write to views of a finished activity.
     */
    protected void onDestroy() {
        this.firstTimer.cancel();
        this.secondTimer.cancel();
        this.firstHandler.removeCallbacksAndMessages(null);
        this.secondHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Both tab branches open the same detail screen with the same extras: the product id as a
     * string, the image, the title and the link URL. The item comes from the installed adapter
     * through getItemAtPosition. A click while currentTab is still -1 does nothing.
     */
    private void setItemClickListener() {
        this.listView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QiangCityResult.Data.qiangCity itemObj;
                if (TimeQiangActivity.this.currentTab == R.id.firstview_layout) {
                    itemObj = (QiangCityResult.Data.qiangCity)parent.getItemAtPosition(position);
                    if (itemObj != null) {
                        String linkUrl = itemObj.getUrl();
                        String image = itemObj.getImage();
                        String Title = itemObj.getTitle();
                        Intent intent = new Intent(TimeQiangActivity.this, DianPuUrlActivity.class);
                        intent.putExtra("GoodsID", String.valueOf(itemObj.getProductId()));
                        intent.putExtra("Image", image);
                        intent.putExtra("Title", Title);
                        intent.putExtra("INTENT_LINK_URL", linkUrl);
                        TimeQiangActivity.this.startActivity(intent);
                    }
                } else if (TimeQiangActivity.this.currentTab == R.id.secend_layout) {
                    itemObj = (QiangCityResult.Data.qiangCity)parent.getItemAtPosition(position);
                    if (itemObj != null) {
                        String linkUrl = itemObj.getUrl();
                        String image = itemObj.getImage();
                        String Title = itemObj.getTitle();
                        Intent intent = new Intent(TimeQiangActivity.this, DianPuUrlActivity.class);
                        intent.putExtra("GoodsID", String.valueOf(itemObj.getProductId()));
                        intent.putExtra("Image", image);
                        intent.putExtra("Title", Title);
                        intent.putExtra("INTENT_LINK_URL", linkUrl);
                        TimeQiangActivity.this.startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * The first tab is selected with clear=false, so this call sends no request; the first page
     * comes from the refresh started in refresh(). Each tab click cancels the other tab's timer
     * before switching, because both handlers count down the same dayLeft, hourLeft, minuteLeft
     * and secondLeft fields.
     */
    private void initListeners() {
        this.backView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TimeQiangActivity.this.finish();
            }
        });
        this.switchTab(R.id.firstview_layout, false);
        this.firstTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TimeQiangActivity.this.secondTimer.cancel();
                TimeQiangActivity.this.switchTab(R.id.firstview_layout, true);
            }
        });
        this.secondTab.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                TimeQiangActivity.this.firstTimer.cancel();
                TimeQiangActivity.this.switchTab(R.id.secend_layout, true);
            }
        });
        this.setItemClickListener();
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds. The cast to int binds
     * before each division, so any fraction is dropped, and Java's narrowing clamps values above
     * Integer.MAX_VALUE to it. Example: 90061.7 becomes 90061, which gives days = 1; 90061 % 86400
     * = 3661 gives hours = 1; 3661 % 3600 = 61 gives minutes = 1; and 61 % 60 gives seconds = 1.
     * The *Left copies are the values each tick counts down.
     */
    private void computeTime(double timeStamp) {
        this.days = (int)timeStamp / 86400;
        this.hours = (int)timeStamp % 86400 / 3600;
        this.minutes = (int)timeStamp % 86400 % 3600 / 60;
        this.seconds = (int)timeStamp % 86400 % 3600 % 60;
        this.dayLeft = this.days;
        this.hourLeft = this.hours;
        this.minuteLeft = this.minutes;
        this.secondLeft = this.seconds;
    }

    /**
     * Does nothing when the requested tab is already selected. Otherwise it restyles both tabs,
     * swaps their label texts and installs a new adapter over the shared cityList. It also shows
     * only the selected tab's time views; in View's constants, 0 is VISIBLE and 8 is GONE. An
     * unknown tabId changes nothing.
     */
    private void switchTab(int tabId, boolean clear) {
        if (this.currentTab != tabId) {
            if (tabId == R.id.firstview_layout) {
                this.currentTab = R.id.firstview_layout;
                this.firstTab.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.qiang_red));
                this.secondTab.setBackgroundColor(this.getResources().getColor(R.color.color_323232));
                this.firstTabText.setText(this.getResources().getString(R.string.jie_shu));
                this.secondTabText.setText(this.getResources().getString(R.string.kai_qian));
                this.firstAdapter = new TimeQiangActivity.FirstAdapter();
                this.listView.setAdapter(this.firstAdapter);
                this.firstTimeLayout.setVisibility(0);
                this.secondTimeText.setVisibility(8);
                this.firstTimeText.setVisibility(0);
                this.secondTimeLayout.setVisibility(8);
                // With clear true, the list empties after the new adapter is attached, and page
                // one is requested for the new tab. The adapter is notified only when that
                // response arrives.
                if (clear) {
                    this.cityList.clear();
                    this.refresh(true);
                }
            } else if (tabId == R.id.secend_layout) {
                this.currentTab = R.id.secend_layout;
                this.secondTab.setBackgroundDrawable(this.getResources().getDrawable(R.mipmap.qiang_red));
                this.firstTab.setBackgroundColor(this.getResources().getColor(R.color.color_323232));
                this.secondTabText.setText(this.getResources().getString(R.string.star_kaishi));
                this.firstTabText.setText(this.getResources().getString(R.string.yikai_qian));
                this.secondAdapter = new TimeQiangActivity.SecondAdapter();
                this.listView.setAdapter(this.secondAdapter);
                this.firstTimeLayout.setVisibility(8);
                this.secondTimeText.setVisibility(0);
                this.firstTimeText.setVisibility(8);
                this.secondTimeLayout.setVisibility(0);
                if (clear) {
                    this.cityList.clear();
                    this.refresh(true);
                }
            }

        }
    }

    /**
     * Loads one page of 15 items for the current tab, sending GrapType 0 for the first tab and 1
     * for the second. While currentTab is still -1, no GrapType parameter is sent.
     */
    private void refresh(Boolean isRefresh) {
        if (isRefresh) {
            this.pageIndex = 1;
        } else {
            ++this.pageIndex;
        }

        // Captures the tab at send time, so onSuccess can drop a response that arrives after the
        // user has switched tabs.
        final int requestTab = this.currentTab;
        Map<String, Object> params = new HashMap();
        params.put("NewspaperGroupIdx", "3114");
        params.put("Page", pageIndex);
        params.put("PageSize", 15);
        if (this.currentTab == R.id.firstview_layout) {
            params.put("GrapType", 0);
        } else if (this.currentTab == R.id.secend_layout) {
            params.put("GrapType", 1);
        }

        // The request runs on RxJava's io scheduler, and results are delivered on the Android main
        // thread. That is why both callbacks can touch views and cityList directly.
        ApiClient
                .getInstance(TimeQiangActivity.this)
                .getApi()
                .getGrabProducts("https://cmsapi.news.example/api/Merchant/GrabProducts", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(TimeQiangActivity.this, new ResultCallback<QiangCityResult>() {
                    // On page one only the refresh indicator stops. On a later page the index
                    // steps back, so the next pull-up asks for the same page again. Example: page
                    // 3 fails, pageIndex returns to 2, and the next load-more requests 3. Both
                    // finish calls close the indicator after 100 ms.
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        if (TimeQiangActivity.this.pageIndex == 1) {
                            TimeQiangActivity.this.refreshLayout.finishRefresh(100);
                        } else {
                            --TimeQiangActivity.this.pageIndex;
                            TimeQiangActivity.this.refreshLayout.finishLoadMore(100);
                        }

                    }

                    // Returns early for a stale tab. Otherwise a page-one response replaces the
                    // list and later pages append to it. Each branch closes only the indicator
                    // that matches the page.
                    public void onSuccess(QiangCityResult result) {
                        if (requestTab != TimeQiangActivity.this.currentTab) {
                            return;
                        }
                        if (TimeQiangActivity.this.pageIndex == 1) {
                            TimeQiangActivity.this.cityList.clear();
                            TimeQiangActivity.this.refreshLayout.finishRefresh(100);
                        } else {
                            TimeQiangActivity.this.refreshLayout.finishLoadMore(100);
                        }

                        // Items go to the tab that sent the request, which is still current. A null
                        // result, a nonzero code or null data adds nothing and keeps the previous
                        // start time and timestamp.
                        if (TimeQiangActivity.this.currentTab == R.id.secend_layout) {
                            if (result != null && result.getCode() == 0 && result.getData() != null) {
                                if (result.getData().getGrapProducts().size() > 0) {
                                    TimeQiangActivity.this.cityList.addAll(result.getData().getGrapProducts());
                                }
                                TimeQiangActivity.this.secondStartTime = result.getData().getAnotherStartTime();
                                TimeQiangActivity.this.secondTimeStamp = result.getData().getTimeStamp();
                                // Any timestamp other than zero is taken as seconds. It is split
                                // by computeTime, and the second tab's timer restarts from it. A
                                // zero timestamp neither starts nor cancels the timer.
                                if (TimeQiangActivity.this.secondTimeStamp != 0.0D && TimeQiangActivity.this.secondTimeStamp != -0.0D && TimeQiangActivity.this.secondTimeStamp != 0.0D && TimeQiangActivity.this.secondTimeStamp != -0.0D) {
                                    TimeQiangActivity.this.computeTime(TimeQiangActivity.this.secondTimeStamp);
                                    TimeQiangActivity.this.startSecondTimer();
                                }
                            }
                        } else if (TimeQiangActivity.this.currentTab == R.id.firstview_layout) {
                            if (result != null && result.getCode() == 0 && result.getData() != null) {
                                if (result.getData().getGrapProducts().size() > 0) {
                                    TimeQiangActivity.this.cityList.addAll(result.getData().getGrapProducts());
                                }
                                TimeQiangActivity.this.firstStartTime = result.getData().getAnotherStartTime();
                                TimeQiangActivity.this.firstTimeStamp = result.getData().getTimeStamp();
                                // Logs the received timestamp under the activity's tag before any
                                // countdown starts.
                                LogUtil.log("TimeQiangActivity",TimeQiangActivity.this.firstTimeStamp+">firstTimeStamp");
                                // Same rule as for the second tab. A nonzero timestamp resets the
                                // shared counters and restarts the first tab's timer.
                                if (TimeQiangActivity.this.firstTimeStamp != 0.0D && TimeQiangActivity.this.firstTimeStamp != -0.0D && TimeQiangActivity.this.firstTimeStamp != 0.0D && TimeQiangActivity.this.firstTimeStamp != -0.0D) {
                                    TimeQiangActivity.this.computeTime(TimeQiangActivity.this.firstTimeStamp);
                                    TimeQiangActivity.this.startFirstTimer();
                                }
                            }
                        }

                        // Runs for any non-null result, so a nonzero code still notifies the
                        // adapter and shows the last stored start time. Every "T" in the start
                        // time becomes a space; for example, "yyyy-MM-ddTHH:mm:ss" is shown as
                        // "yyyy-MM-dd HH:mm:ss". A string without "T", or null, goes to setText
                        // unchanged.
                        String time;
                        if (result != null) {
                            if (TimeQiangActivity.this.currentTab == R.id.firstview_layout) {
                                TimeQiangActivity.this.firstAdapter.notifyDataSetChanged();
                                if (TimeQiangActivity.this.firstStartTime != null && TimeQiangActivity.this.firstStartTime.contains("T")) {
                                    time = TimeQiangActivity.this.firstStartTime.replace("T", " ");
                                    TimeQiangActivity.this.firstTimeText.setText(time);
                                } else {
                                    TimeQiangActivity.this.firstTimeText.setText(TimeQiangActivity.this.firstStartTime);
                                }
                            } else if (TimeQiangActivity.this.currentTab == R.id.secend_layout) {
                                TimeQiangActivity.this.secondAdapter.notifyDataSetChanged();
                                if (TimeQiangActivity.this.secondStartTime != null && TimeQiangActivity.this.secondStartTime.contains("T")) {
                                    time = TimeQiangActivity.this.secondStartTime.replace("T", " ");
                                    TimeQiangActivity.this.secondTimeText.setText(time);
                                } else {
                                    TimeQiangActivity.this.secondTimeText.setText(TimeQiangActivity.this.secondStartTime);
                                }
                            }
                        }

                    }
                }));
    }

    /**
     * The duration is Integer.MAX_VALUE milliseconds, about 24.8 days, so the timer in effect
     * ticks once a second until it is cancelled. millisUntilFinished is ignored, because the
     * countdown itself lives in the *Left fields. Each tick only hands off a what=1 message to
     * firstHandler.
     */
    CountDownTimer firstTimer = new CountDownTimer(2147483647L, 1000L) {
        public void onTick(long millisUntilFinished) {
            Message msg = Message.obtain();
            msg.what = 1;
            TimeQiangActivity.this.firstHandler.sendMessage(msg);
        }

        public void onFinish() {
        }
    };
    /**
     * Same pattern as firstTimer, but it posts what=2 to secondHandler and drives the second tab's
     * digit views.
     */
    CountDownTimer secondTimer = new CountDownTimer(2147483647L, 1000L) {
        public void onTick(long millisUntilFinished) {
            Message msg = Message.obtain();
            msg.what = 2;
            TimeQiangActivity.this.secondHandler.sendMessage(msg);
        }

        public void onFinish() {
        }
    };
    /**
     * Created during field initialisation with the no-arg constructor, so it is bound to the
     * activity thread's looper, and handleMessage runs there. Each what=1 message counts down one
     * second and then writes each value as at least two digits. Values below 10 get a leading "0",
     * so 7 shows as "07" and 12 as "12".
     */
    private Handler firstHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                TimeQiangActivity.this.updateCountdown();
                if (TimeQiangActivity.this.dayLeft >= 10L) {
                    TimeQiangActivity.this.firstDayView.setText("" + TimeQiangActivity.this.dayLeft);
                } else {
                    TimeQiangActivity.this.firstDayView.setText("0" + TimeQiangActivity.this.dayLeft);
                }

                if (TimeQiangActivity.this.hourLeft >= 10L) {
                    TimeQiangActivity.this.firstHourView.setText("" + TimeQiangActivity.this.hourLeft);
                } else {
                    TimeQiangActivity.this.firstHourView.setText("0" + TimeQiangActivity.this.hourLeft);
                }

                if (TimeQiangActivity.this.minuteLeft >= 10L) {
                    TimeQiangActivity.this.firstMinuteView.setText("" + TimeQiangActivity.this.minuteLeft);
                } else {
                    TimeQiangActivity.this.firstMinuteView.setText("0" + TimeQiangActivity.this.minuteLeft);
                }

                if (TimeQiangActivity.this.secondLeft >= 10L) {
                    TimeQiangActivity.this.firstSecondView.setText("" + TimeQiangActivity.this.secondLeft);
                } else {
                    TimeQiangActivity.this.firstSecondView.setText("0" + TimeQiangActivity.this.secondLeft);
                }

                // The check runs after the decrement. Starting from 0 days 00:00:01, the next tick
                // shows all zeros and reloads page one. If that response has a nonzero timestamp,
                // computeTime and the timer start again.
                if (TimeQiangActivity.this.dayLeft == 0L && TimeQiangActivity.this.hourLeft == 0L && TimeQiangActivity.this.minuteLeft == 0L && TimeQiangActivity.this.secondLeft == 0L) {
                    TimeQiangActivity.this.refresh(true);
                }
            }

        }
    };
    /**
     * A counterpart of firstHandler for what=2 messages. It writes to the second tab's day, hour,
     * minute and second views and reloads at zero in the same way.
     */
    private Handler secondHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                TimeQiangActivity.this.updateCountdown();
                if (TimeQiangActivity.this.dayLeft >= 10L) {
                    TimeQiangActivity.this.secondDayView.setText("" + TimeQiangActivity.this.dayLeft);
                } else {
                    TimeQiangActivity.this.secondDayView.setText("0" + TimeQiangActivity.this.dayLeft);
                }

                if (TimeQiangActivity.this.hourLeft >= 10L) {
                    TimeQiangActivity.this.secondHourView.setText("" + TimeQiangActivity.this.hourLeft);
                } else {
                    TimeQiangActivity.this.secondHourView.setText("0" + TimeQiangActivity.this.hourLeft);
                }

                if (TimeQiangActivity.this.minuteLeft >= 10L) {
                    TimeQiangActivity.this.secondMinuteView.setText("" + TimeQiangActivity.this.minuteLeft);
                } else {
                    TimeQiangActivity.this.secondMinuteView.setText("0" + TimeQiangActivity.this.minuteLeft);
                }

                if (TimeQiangActivity.this.secondLeft >= 10L) {
                    TimeQiangActivity.this.secondSecondView.setText("" + TimeQiangActivity.this.secondLeft);
                } else {
                    TimeQiangActivity.this.secondSecondView.setText("0" + TimeQiangActivity.this.secondLeft);
                }

                // refresh(true) requests page one of currentTab. The tab click listeners cancel
                // the other timer, which keeps that tab equal to this timer's tab.
                if (TimeQiangActivity.this.dayLeft == 0L && TimeQiangActivity.this.hourLeft == 0L && TimeQiangActivity.this.minuteLeft == 0L && TimeQiangActivity.this.secondLeft == 0L) {
                    TimeQiangActivity.this.refresh(true);
                }
            }

        }
    };
    /**
     * The long *Left fields are the live countdown, which both handlers count down. The int fields
     * keep the split that computeTime last produced.
     */
    private long dayLeft;
    private int days;
    private long hourLeft;
    private int hours;
    private long minuteLeft;
    private int minutes;
    private long secondLeft;
    private int seconds;

    /**
     * Counts down one second and borrows through minutes, hours and days. Example: 1 day 00:00:00
     * becomes second -1, which borrows so minute 59, hour 23, day 0, giving 0 days 23:59:59. The
     * minute is decremented before the second resets to 59. Detecting zero is left to the
     * handlers.
     */
    private void updateCountdown() {
        --this.secondLeft;
        if (this.secondLeft < 0L) {
            --this.minuteLeft;
            this.secondLeft = 59L;
            if (this.minuteLeft < 0L) {
                this.minuteLeft = 59L;
                --this.hourLeft;
                if (this.hourLeft < 0L) {
                    this.hourLeft = 23L;
                    --this.dayLeft;
                }
            }
        }

    }

    /**
     * Builds rows for the first tab from cityList. It keeps a holder in each row's tag, so
     * recycled rows skip the findViewById lookups. Item ids are product ids.
     */
    public class FirstAdapter extends BaseAdapter {
        private ImageView stateImage;

        public FirstAdapter() {
        }

        public int getCount() {
            return TimeQiangActivity.this.cityList.size();
        }

        public QiangCityResult.Data.qiangCity getItem(int position) {
            return (QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position);
        }

        public long getItemId(int position) {
            return ((QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position)).getProductId();
        }

        /**
         * Inflates and fills a holder only when no recycled row is offered. Every field is then
         * rebound for the row's current item, because a recycled row still shows the previous
         * item.
         */
        public View getView(int position, View convertView, final ViewGroup parent) {
            TimeQiangActivity.FirstAdapter.FirstHolder holder;
            LayoutInflater inflater;
            if (convertView == null) {
                holder = new TimeQiangActivity.FirstAdapter.FirstHolder();
                inflater = TimeQiangActivity.this.getLayoutInflater();
                convertView = inflater.inflate(R.layout.qiang_city_girdview, parent, false);
                holder.image = (ImageView)convertView.findViewById(R.id.qiang_news_image);
                holder.title = (TextView)convertView.findViewById(R.id.qiang_news_title);
                holder.merchant = (TextView)convertView.findViewById(R.id.qiang_name);
                holder.price = (TextView)convertView.findViewById(R.id.qiang_news_description);
                holder.originalPrice = (TextView)convertView.findViewById(R.id.qiang_yuan);
                holder.stateImage = (ImageView)convertView.findViewById(R.id.state_image);
                convertView.setTag(holder);
            } else {
                holder = (TimeQiangActivity.FirstAdapter.FirstHolder)convertView.getTag();
            }

            final QiangCityResult.Data.qiangCity city = (QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position);
            holder.title.setText(city.getTitle());
            holder.merchant.setText(city.getMerchantName());
            // Both prices are prefixed with the fullwidth yen/yuan sign, and only the present
            // price takes the theme color.
            holder.price.setText("\uffe5" + city.getPresentPrice());
            holder.price.setTextColor(Color.parseColor(TimeQiangActivity.this.themeColor));
            holder.originalPrice.setText("\uffe5" + city.getOriginalPrice());
            // 17 is Paint.STRIKE_THRU_TEXT_FLAG (16) plus ANTI_ALIAS_FLAG (1). setFlags replaces
            // the paint's whole flag set, so the original price is drawn struck through and
            // anti-aliased.
            holder.originalPrice.getPaint().setFlags(17);
            // A positive exit count shows a theme-tinted icon that opens ReOrderActivity, passing
            // the product id as "promotions_Idx". Otherwise the other icon is shown, and the tint,
            // listener and clickability are all reset. A recycled row could otherwise keep the
            // previous item's tint and listener.
            if (city.getExitCount() > 0) {
                holder.stateImage.setImageDrawable(TimeQiangActivity.this.getResources().getDrawable(R.mipmap.hqian));
                holder.stateImage.setColorFilter(Color.parseColor(TimeQiangActivity.this.themeColor));
                holder.stateImage.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(TimeQiangActivity.this, ReOrderActivity.class);
                        intent.putExtra("promotions_Idx", city.getProductId());
                        TimeQiangActivity.this.startActivity(intent);
                    }
                });
            } else {
                holder.stateImage.setImageDrawable(TimeQiangActivity.this.getResources().getDrawable(R.mipmap.yiqianw));
                holder.stateImage.clearColorFilter();
                holder.stateImage.setOnClickListener(null);
                holder.stateImage.setClickable(false);
            }

            if (city.getImage() != null && city.getImage().contains("http://")) {
                TimeQiangActivity.this.imageLoader.loadImage(city.getImage(), holder.image, true, new BitmapLoader.ImageLoadCallback() {
                    public void onBitmapLoaded(Bitmap bitmap, View imageView) {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            } else {
                TimeQiangActivity.this.imageLoader.loadImage(city.getImage(), holder.image, false, new BitmapLoader.ImageLoadCallback() {
                    public void onBitmapLoaded(Bitmap bitmap, View imageView) {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches one inflated row's child views. It is created once per inflation and then reused
         * through the row's tag.
         */
        public class FirstHolder {
            ImageView image;
            TextView title;
            TextView merchant;
            TextView price;
            TextView originalPrice;
            TextView state;
            ImageView stateImage;

            public FirstHolder() {
            }
        }
    }

    /**
     * Builds rows for the second tab from the same cityList and row layout as FirstAdapter. It
     * binds the same title, merchant and price fields, but the state icon has no tint and no click
     * handling.
     */
    public class SecondAdapter extends BaseAdapter {
        public SecondAdapter() {
        }

        public int getCount() {
            return TimeQiangActivity.this.cityList.size();
        }

        public QiangCityResult.Data.qiangCity getItem(int position) {
            return (QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position);
        }

        public long getItemId(int position) {
            return ((QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position)).getProductId();
        }

        /**
         * Reuses a recycled row's holder when one is offered; otherwise it inflates the row and
         * stores a new holder in its tag. Text, prices and the image are rebound on every call.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            TimeQiangActivity.SecondAdapter.SecondHolder holder;
            LayoutInflater inflater;
            if (convertView == null) {
                holder = new TimeQiangActivity.SecondAdapter.SecondHolder();
                inflater = TimeQiangActivity.this.getLayoutInflater();
                convertView = inflater.inflate(R.layout.qiang_city_girdview, parent, false);
                holder.image = (ImageView)convertView.findViewById(R.id.qiang_news_image);
                holder.title = (TextView)convertView.findViewById(R.id.qiang_news_title);
                holder.merchant = (TextView)convertView.findViewById(R.id.qiang_name);
                holder.price = (TextView)convertView.findViewById(R.id.qiang_news_description);
                holder.originalPrice = (TextView)convertView.findViewById(R.id.qiang_yuan);
                holder.stateImage = (ImageView)convertView.findViewById(R.id.state_image);
                convertView.setTag(holder);
            } else {
                holder = (TimeQiangActivity.SecondAdapter.SecondHolder)convertView.getTag();
            }

            QiangCityResult.Data.qiangCity city = (QiangCityResult.Data.qiangCity)TimeQiangActivity.this.cityList.get(position);
            holder.title.setText(city.getTitle());
            holder.merchant.setText(city.getMerchantName());
            holder.price.setText("\uffe5" + city.getPresentPrice());
            holder.price.setTextColor(Color.parseColor(TimeQiangActivity.this.themeColor));
            holder.originalPrice.setText("\uffe5" + city.getOriginalPrice());
            holder.originalPrice.getPaint().setFlags(17);
            // Every row in this tab shows the same state icon, whatever the item's exit count.
            holder.stateImage.setImageDrawable(TimeQiangActivity.this.getResources().getDrawable(R.mipmap.huiqiang));
            int exitCount = city.getExitCount();
            if (city.getImage() != null && city.getImage().contains("http://")) {
                TimeQiangActivity.this.imageLoader.loadImage(city.getImage(), holder.image, true, new BitmapLoader.ImageLoadCallback() {
                    public void onBitmapLoaded(Bitmap bitmap, View imageView) {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            } else {
                TimeQiangActivity.this.imageLoader.loadImage(city.getImage(), holder.image, false, new BitmapLoader.ImageLoadCallback() {
                    public void onBitmapLoaded(Bitmap bitmap, View imageView) {
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches one inflated row's child views for reuse by SecondAdapter.getView.
         */
        public class SecondHolder {
            ImageView image;
            TextView title;
            TextView merchant;
            TextView price;
            TextView originalPrice;
            TextView state;
            public ImageView stateImage;

            public SecondHolder() {
            }
        }
    }
}
