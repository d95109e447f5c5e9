/*
 * Lists classified-ad entries for the city and classify id passed in the intent, paged 15 at a
 * time. onCreate runs initView to read the extras and title, then initAdapter to bind the inner
 * SortAdapter to sortList and register the listeners, which also starts an automatic refresh. A
 * refresh re-enables load-more and starts again at page 1, while load-more asks for the next page.
 * pageNumber counts the pages requested and is stepped back when a load-more fails, and totalPages
 * from the server turns load-more off once it is reached. Tapping a row passes its fields as
 * separate extras to SortbyDetailActivity.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.news.SortResultData;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.ImageLoader;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 按类型排列的列表
 */
public class SortListNeActivity extends BaseActivity {
    private static final String TAG = "SortListNeActivity";
    private ListView listView;
    private int cityId;
    private int classifyId;
    /**
     * Count of pages requested so far. It is raised before the response arrives, so it is the
     * number of the page in flight.
     */
    private int pageNumber;
    private String title;
    private SmartRefreshLayout refreshLayout;
    /**
     * Read directly by SortAdapter; it is only changed in place and followed by
     * notifyDataSetChanged.
     */
    List<SortResultData.Data.ListSort> sortList = new ArrayList<SortResultData.Data.ListSort>();
    private SortAdapter adapter;
    /**
     * Stays 0 until a successful, non-empty page sets it from getAllPage.
     */
    private long totalPages;
    private FrameLayout titleLayout;
    private View noContentView;

    private void initView() {
        titleLayout = (FrameLayout) this.findViewById(R.id.title_bg);
        titleLayout.setBackgroundColor(Color.parseColor(themeColor));
        ImageView centBack = (ImageView) this.findViewById(R.id.centback);
        centBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        this.noContentView = findViewById(R.id.no_content);
        listView = (ListView) this.findViewById(R.id.sortylist_view);
        cityId = getIntent().getIntExtra("CityID", 0);
        // Defaults are 0 for the city and 1 for the classify id when the extras are missing.
        classifyId = getIntent().getIntExtra("ClassifyId", 1);
        title = getIntent().getStringExtra("name");

        TextView titleView = (TextView) this.findViewById(R.id.title_textview);
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortlist_item);
        initStatueBarColor(R.id.top_view, themeColor, false);
        initView();
        initAdapter();
    }

    private void initAdapter() {
        adapter = new SortAdapter();
        listView.setAdapter(adapter);
        initListeners();
    }

    private void initListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SortResultData.Data.ListSort list = (SortResultData.Data.ListSort) parent.getItemAtPosition(position);
                if (list == null) {
                    return;

                }
                // These keys must match those read in SortbyDetailActivity.loadIntentData, which
                // reads the coordinates back as doubles with 0 as default.
                Intent intent = new Intent(SortListNeActivity.this, SortbyDetailActivity.class);
                intent.putExtra("sort_url", list.getImage());
                intent.putExtra("sort_title", list.getTitle());
                intent.putExtra("sort_address", list.getAddress());
                intent.putExtra("sort_Phone", list.getPhone());
                intent.putExtra("sort_detail", list.getDetail());
                intent.putExtra("GPS_X", list.getGPS_X());
                intent.putExtra("GPS_Y", list.getGPS_Y());
                startActivity(intent);
            }
        });


        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Turned back on because reaching the last page turned it off.
                refreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadPage(false);
            }
        });
    }


    protected void loadData() {
        //perform loading
        loadPage(true);
    }

    /**
     * Example: a refresh sets pageNumber to 0, sends Page 1 and leaves pageNumber at 1; a
     * load-more then sends Page 2 and leaves it at 2; if that fails it returns to 1.
     */
    private void loadPage(final boolean refresh) {
        if (refresh) {
            pageNumber = 0;
        }
        Map jMap = new HashMap<String, Object>();
        jMap.put("NewspaperCodeIdx", Integer.parseInt("3114"));
        jMap.put("CityID", cityId);
        jMap.put("ClassifyId", classifyId);
        jMap.put("Page", (pageNumber + 1));
        jMap.put("PageSize", 15);
        // Raised before the response so pageNumber matches the page just sent; the failure paths
        // lower it again.
        pageNumber++;

        ApiClient.getInstance(this).getService().queryClassifiedAdsPage(
                "https://api.news.example/api/ClassifiedAds/QueryPage",
                jMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(
                        SortListNeActivity.this, new ResultCallback<SortResultData>() {
                    @Override
                    public void onSuccess(SortResultData sortResultData) {
                        // Uses the captured refresh flag rather than pageNumber to tell a refresh
                        // from a load-more.
                        if (refresh) {
                            sortList.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }

                        if (sortResultData != null) {
                            if (sortResultData.getCode() == 0) {
                                // An empty page adds nothing and leaves totalPages as it was.
                                if (sortResultData.getData().getData().size() > 0) {
                                    sortList.addAll(sortResultData.getData().getData());
                                    totalPages = sortResultData.getData().getAllPage();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-zero code shows the server message, and a load-more gives
                                // back its page. The list keeps its earlier rows, or stays empty
                                // after a refresh.
                                ToastUtil.makeMessageToast(SortListNeActivity.this,
                                        sortResultData.getMessage()).show();
                                if (!refresh) {
                                    pageNumber--;
                                }
                            }
                        }


                        // Example: with totalPages 3, load-more turns off once the third page has
                        // been requested. If totalPages is still 0, the first refresh already
                        // turns it off.
                        if (pageNumber >= totalPages) {
                            refreshLayout.setEnableLoadMore(false);
                        }

                        // With no network only the toast appears and the list and empty view keep
                        // their current visibility.
                        if (!NetworkUtil.isNetworkAvailable(SortListNeActivity.this)) {
                            ToastUtil.makeToast(SortListNeActivity.this, R.string.bad_net).show();
                        } else {
                            if (sortList == null || sortList.size() == 0) {
                                noContentView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError)
                            throws Exception {
                        // A failed refresh shows the empty view; a failed load-more gives its page
                        // back. Both show the service-error toast.
                        if (refresh) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            pageNumber--;
                        }
                        ToastUtil.makeErrorToast(SortListNeActivity.this, R.string.err_service).show();
                    }
                }));
    }

    /**
     * Reads the outer sortList directly, so it needs no data of its own.
     */
    public class SortAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return sortList.size();
        }

        @Override
        public SortResultData.Data.ListSort getItem(int position) {
            return sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row layout is inflated only when no recycled view is given, and the holder
            // stored in the tag saves repeated findViewById calls.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.sortdata_item_list, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.sortlist_img);
                viewHolder.titleView = (TextView) convertView.findViewById(R.id.listimg_title);
                viewHolder.phoneView = (TextView) convertView.findViewById(R.id.list_phone);
                viewHolder.descView = (TextView) convertView.findViewById(R.id.list_des);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SortResultData.Data.ListSort listSort = getItem(position);
            ImageLoader.loadImage(listSort.getImage(), viewHolder.imageView, R.mipmap.default_image, 0, true);
            viewHolder.titleView.setText(listSort.getTitle());
            viewHolder.phoneView.setText(listSort.getPhone());
            // The third line shows the address, not the detail text; the detail text is only
            // passed to the detail screen.
            viewHolder.descView.setText(listSort.getAddress());
            return convertView;
        }
    }

    class ViewHolder {
        private ImageView imageView;
        public TextView titleView;
        public TextView phoneView;
        public TextView descView;

    }

}
