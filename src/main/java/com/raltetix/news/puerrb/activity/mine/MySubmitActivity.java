/*
 * Lists the signed-in user's own submissions page by page, and lets the user narrow them by review
 * status and by shelf status through two dropdown lists. Choosing a dropdown row stores its
 * numeric value in reviewFilter or shelfFilter and reloads from page one. Pull-to-refresh and
 * load-more on the SmartRefreshLayout go through the same requestList path. requestList sends both
 * filters and pageIndex to the list API, and its callback either replaces dataList (refresh) or
 * appends to it (load more) before redrawing the list. Tapping a submission opens its detail web
 * page, with the model passed as a serializable extra.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.activity.interaction.YingtanLifeSubmitActivity;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.adapter.SubmitListAdapter;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MySubmitActivity extends BaseNewActivity {

    private TextView backText;

    private LinearLayout firstClassLayout;
    private LinearLayout secondClassLayout;
    private TextView firstClassText, secondClassText;

    private RelativeLayout firstDropdownLayout, secondDropdownLayout;

    private ListView firstListView;
    private ListView secondListView;

    /**
     * Track whether each dropdown is open, so a second tap on the same filter header closes it
     * instead of reopening it.
     */
    private boolean firstExpanded = false;
    private boolean secondExpanded = false;

    private ReviewStatusAdapter firstAdapter;
    private ShelfStatusAdapter shelfAdapter;

    /**
     * Default labels, replaced in onCreate by string resources. Row i of each label array pairs
     * with element i of the matching values array, so the resource arrays must be no longer than
     * inReviewValues and shelfValues, or a tap on an extra row indexes past the end.
     */
    private String[] inReviewStatus = {"全部", "待审核", "已通过", "未通过"};
    private String[] shelfStatus = {"全部", "上架中", "已下架"};

    /**
     * Values sent as isChecked and isPut. The -1 at index 0 is the "all" row, and both filters
     * start at -1, so that row is highlighted at first.
     */
    private int[] inReviewValues = {-1, 0, 1, 2};
    private int[] shelfValues = {-1, 0, 1};

    private ListView listView;
    private SubmitListAdapter listAdapter;

    private View noContentView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Zero until the first request; a refresh sets it to 1 and each load more adds 1.
     */
    private int pageIndex = 0;
    /**
     * Backing list handed to SubmitListAdapter. requestList clears and fills this same object in
     * place, so the adapter never needs a new list.
     */
    private List<YingtanLifeResult.Model> dataList = new ArrayList<>();
    private int shelfFilter = -1;
    private int reviewFilter = -1;

    private void initView() {
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        backText = findViewById(R.id.back);

        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView gotoSubmit = findViewById(R.id.goto_submit);
        gotoSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MySubmitActivity.this, YingtanLifeSubmitActivity.class);
                startActivity(intent);
            }
        });

        firstListView = findViewById(R.id.first_listview);
        firstAdapter = new ReviewStatusAdapter();
        firstListView.setAdapter(firstAdapter);

        secondListView = findViewById(R.id.second_listview);
        shelfAdapter = new ShelfStatusAdapter();
        secondListView.setAdapter(shelfAdapter);

        firstClassLayout = findViewById(R.id.first_class);
        firstClassLayout.setOnClickListener(filterClickListener);

        secondClassLayout = findViewById(R.id.second_class);
        secondClassLayout.setOnClickListener(filterClickListener);

        firstClassText = findViewById(R.id.text_one);
        secondClassText = findViewById(R.id.text_tow);

        firstDropdownLayout = findViewById(R.id.rl_one);
        // Tapping the area around the open dropdown closes it without changing the filter.
        firstDropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstDropdownLayout.setVisibility(View.GONE);
                firstExpanded = false;
                isSelected(false, firstClassText);
            }
        });

        secondDropdownLayout = findViewById(R.id.rl_tow);
        secondDropdownLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondDropdownLayout.setVisibility(View.GONE);
                secondExpanded = false;
                isSelected(false, secondClassText);
            }
        });

        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemId returns the row position and these lists have no header, so id indexes
                // both arrays directly. For example, the third row gives id 2, reviewFilter 1 and
                // the label at index 2.
                reviewFilter = inReviewValues[(int) id];
                // Reruns getView so that only the row whose value now equals reviewFilter takes
                // the theme color.
                firstAdapter.notifyDataSetChanged();
                firstDropdownLayout.setVisibility(View.GONE);
                firstExpanded = false;
                isSelected(false, firstClassText);
                firstClassText.setText(inReviewStatus[(int) id]);

                // A new filter restarts paging at page one and replaces the rows shown.
                loadData(true);
            }
        });

        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same mapping for shelf status: the second row, id 1, gives shelfFilter 0.
                shelfFilter = shelfValues[(int) id];
                shelfAdapter.notifyDataSetChanged();
                secondDropdownLayout.setVisibility(View.GONE);
                secondExpanded = false;
                isSelected(false, secondClassText);
                secondClassText.setText(shelfStatus[(int) id]);

                loadData(true);
            }
        });
    }

    // 切换所点筛选项的下拉框，收起另一个
    private View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first_class:
                    if (!firstExpanded) {
                        firstDropdownLayout.setVisibility(View.VISIBLE);
                        firstExpanded = true;
                        isSelected(true, firstClassText);
                    } else {
                        firstDropdownLayout.setVisibility(View.GONE);
                        firstExpanded = false;
                        isSelected(false, firstClassText);
                    }
                    break;
                default:
                    firstDropdownLayout.setVisibility(View.GONE);
                    firstExpanded = false;
                    isSelected(false, firstClassText);
                    break;
            }

            // Runs independently of the first switch, so a click on first_class falls to this
            // default and closes the shelf dropdown. At most one dropdown stays open.
            switch (v.getId()) {
                case R.id.second_class:
                    if (!secondExpanded) {
                        secondDropdownLayout.setVisibility(View.VISIBLE);
                        secondExpanded = true;
                        isSelected(true, secondClassText);
                    } else {
                        secondDropdownLayout.setVisibility(View.GONE);
                        secondExpanded = false;
                        isSelected(false, secondClassText);
                    }
                    break;
                default:
                    secondDropdownLayout.setVisibility(View.GONE);
                    secondExpanded = false;
                    isSelected(false, secondClassText);
                    break;
            }
        }
    };

    /**
     * Swaps the arrow at the right of a filter label: the pack-up icon while its dropdown is open,
     * the dropdown icon when it is closed.
     */
    private void isSelected(boolean isSelected, TextView textView) {
        Drawable drawable;
        if (isSelected) {
            drawable = getResources().getDrawable(R.mipmap.yingtan_publish_icon_packup);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; without this the icon would have empty bounds.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            drawable = getResources().getDrawable(R.mipmap.yingtan_publish_icon_dropdown);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_my_submit_activity);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Loaded before initView builds the adapters, so the dropdown rows and the labels set on
        // selection come from the resources.
        inReviewStatus = getResources().getStringArray(R.array.in_review_status);
        shelfStatus = getResources().getStringArray(R.array.shelf_status);
        initView();
        setupList();
    }

    private void loadData(boolean isRefresh) {
        requestList(isRefresh);
    }

    private void setupList() {
        noContentView = findViewById(R.id.no_content);
        listView = findViewById(R.id.listview);
        listAdapter = new SubmitListAdapter(this, dataList);
        listView.setAdapter(listAdapter);

        // A 20-pixel spacer above the first row, added as a list header. It occupies position 0,
        // so list positions are one ahead of dataList indexes.
        View header = new View(this);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 20);
        header.setBackgroundColor(ContextCompat.getColor(this, R.color.color_f2f6f8));
        header.setLayoutParams(layoutParams);
        listView.addHeaderView(header);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header was added without data, so getItemAtPosition returns null for it and
                // the check ignores taps on the spacer. Other rows yield the adapter's item, cast
                // to a model.
                Object object = parent.getItemAtPosition(position);
                if (object != null) {
                    YingtanLifeResult.Model model = (YingtanLifeResult.Model) object;
                    Intent intent = new Intent(MySubmitActivity.this, YingtanLifeDetailWebview.class);
                    Bundle bundle = new Bundle();
                    // Passed whole as a Serializable under "MODEL" for the detail page to read.
                    bundle.putSerializable("MODEL", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void requestList(final boolean isRefresh) {
        // Page numbers start at 1: a refresh resets to 1 and a load more moves to the next page. A
        // failed load more undoes the increment in onFailure.
        if (isRefresh)
            pageIndex = 1;
        else
            pageIndex++;

        // isChecked and isPut carry the two filters (-1 for all). The other entries are the same
        // for every request, with pageSize fixed at 15 rows.
        final Map<String, Object> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getSessionId());
        params.put("isChecked", reviewFilter);
        params.put("isPut", shelfFilter);
        params.put("pageIndex", pageIndex);
        params.put("newspapergroupIdx", "3114");
        params.put("cityId", 0);
        params.put("classifyId", 0);
        params.put("typeValue", 3);
        params.put("pageSize", 15);

        // The request runs on the IO scheduler, and both callbacks run on the main thread, where
        // they touch views.
        ApiClient.getInstance(this).getApiService().getMyLifePepsiList("https://cmsapi.example/api/ClassifiedAds/GetMyLifePepsiList", params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<YingtanLifeResult>() {
                    @Override
                    public void onSuccess(YingtanLifeResult result) {
                        // On refresh the old rows are cleared before the new page is added, so a
                        // refresh replaces rows rather than appending. finishRefresh and
                        // finishLoadMore end the matching indicator after 100 ms.
                        if (isRefresh) {
                            dataList.clear();
                            listAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else
                            refreshLayout.finishLoadMore(100);

                        // A null result adds nothing; otherwise the page's rows are appended after
                        // any already loaded.
                        if (result != null) {
                            List<YingtanLifeResult.Model> list = result.getData().getLifePepsiList();
                            dataList.addAll(list);
                            listAdapter.notifyDataSetChanged();
                        }

                        // The empty view replaces the list only while the network is reachable.
                        // Offline, the list is left as it is and the toast below reports the bad
                        // connection.
                        if (dataList == null || dataList.size() == 0) {
                            if (NetworkUtil.isNetworkAvailable(MySubmitActivity.this)) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            noContentView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        if (!NetworkUtil.isNetworkAvailable(MySubmitActivity.this)) {
                            ToastUtil.makeText(MySubmitActivity.this, R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh shows the empty view. A failed load more keeps the rows
                        // shown and moves pageIndex back, so the next load more asks for the same
                        // page again. Example: with pages 1 and 2 loaded, load more sets 3, and a
                        // failure returns it to 2.
                        if (isRefresh) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            pageIndex--;
                        }
                    }
                }));
    }

    /**
     * Rows for the shelf-status dropdown. Row ids are positions, which the item click uses to
     * index shelfValues and shelfStatus.
     */
    private class ShelfStatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shelfStatus.length;
        }

        @Override
        public Object getItem(int i) {
            return shelfStatus[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextViewHolder holder;
            // Inflates a row once and keeps its TextView in a holder stored as the tag; recycled
            // rows reuse the holder instead of looking the view up again.
            if (view == null) {
                view = LayoutInflater.from(MySubmitActivity.this).inflate(R.layout.yingtan_item_text, null);
                holder = new TextViewHolder();
                holder.textView = view.findViewById(R.id.item_text);
                view.setTag(holder);
            } else {
                holder = (TextViewHolder) view.getTag();
            }

            // The row whose value equals the current shelfFilter takes the theme color and all
            // others take the normal text color, so the adapter must be notified after the filter
            // changes.
            if (shelfFilter == shelfValues[i])
                holder.textView.setTextColor(Color.parseColor(themeColor));
            else
                holder.textView.setTextColor(ContextCompat.getColor(MySubmitActivity.this, R.color.color_343f47));

            holder.textView.setText(shelfStatus[i]);
            return view;
        }
    }

    /**
     * Works like ShelfStatusAdapter for review status, comparing rows against reviewFilter through
     * inReviewValues.
     */
    private class ReviewStatusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return inReviewStatus.length;
        }

        @Override
        public Object getItem(int i) {
            return inReviewStatus[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            TextViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(MySubmitActivity.this).inflate(R.layout.yingtan_item_text, null);
                holder = new TextViewHolder();
                holder.textView = view.findViewById(R.id.item_text);
                view.setTag(holder);
            } else {
                holder = (TextViewHolder) view.getTag();
            }

            if (reviewFilter == inReviewValues[i])
                holder.textView.setTextColor(Color.parseColor(themeColor));
            else
                holder.textView.setTextColor(ContextCompat.getColor(MySubmitActivity.this, R.color.color_343f47));

            holder.textView.setText(inReviewStatus[i]);

            return view;
        }
    }

    /**
     * Row holder shared by both dropdown adapters and kept as the row view's tag.
     */
    private class TextViewHolder {
        TextView textView;
    }
}
