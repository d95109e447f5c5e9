/*
 * Lists the user's points-shop orders in pages of 15 inside a SmartRefreshLayout. Pull-to-refresh
 * reloads from the first page and load-more fetches the next one, and both go through loadPage.
 * Responses append to the shared records list, which RecordAdapter reads directly, so each change
 * to the list is followed by notifyDataSetChanged. Tapping a row opens RecodeDetailPage with that
 * order's id. The ten-thousands digit of the response code picks the outcome: 0 shows the data, 4
 * sends the user to login, and anything else shows the server message as a toast.
 */
package com.raltetix.news.puerrb.activity.shop;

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
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.shop.RecordJsonResult;
import com.raltetix.news.puerrb.image.ImageLoader;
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

public class RecordMocbActivity extends BaseActivity implements View.OnClickListener {

    private ImageView resultImage;
    private ListView listView;
    private RecordAdapter adapter;
    private FrameLayout titleBackground;
    private SmartRefreshLayout refreshLayout;

    /**
     * Number of the last page requested, counted from 1 once a request has gone out; 0 means a
     * refresh is about to start from the first page.
     */
    private int page;
    private long allPage;
    private View emptyView;
    /**
     * Backing list for the adapter and the row click handler; it is cleared only when a refresh
     * succeeds.
     */
    private List<RecordJsonResult.Data.RecordData> records = new ArrayList<>();
    private int code;

    private void initViews()
    {
        //标题栏背景色
        titleBackground = (FrameLayout) findViewById(R.id.title_bg);
        titleBackground.setBackgroundColor(Color.parseColor(themeColor));
        resultImage = (ImageView) findViewById(R.id.duihuan_back);
        listView = (ListView) findViewById(R.id.coplist);
    }


    /**
     * Only the back image is routed here; other ids fall through without action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duihuan_back:
                finish();
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_mocb);
        initStatueBarColor(R.id.top_view,themeColor,false);
        initViews();
        setupAdapter();
    }


    private void setupAdapter()
    {
        resultImage.setOnClickListener(this);
        emptyView = findViewById(R.id.no_content);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        // Runs after the adapter is set, because refresh replies call notifyDataSetChanged on it.
        setupRefresh();
    }

    private void setupRefresh()
    {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes records directly, which matches the rows because
                // getItem reads the same list.
                RecordJsonResult.Data.RecordData record = records.get(position);
                if(record != null)
                {
                    Intent intent = new Intent(RecordMocbActivity.this, RecodeDetailPage.class);
                    intent.putExtra("OrderId", record.getOrderId());
                    startActivity(intent);
                }
            }
        });

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        // Pull-to-refresh always restarts from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshList();
            }
        });

        // Load-more continues from the current page counter without clearing records.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadPage(false);
            }
        });
    }




    /**
     * As an inner class it reads the activity's records and themeColor directly; getCount and
     * getItem index that same list.
     */
    public class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A row is inflated only when no recycled view is offered, and the holder kept in the
            // tag saves repeated findViewById calls when the row is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.record_getitem, null);
                holder.titleView = (TextView) view.findViewById(R.id.duih_title);
                holder.photoView = (ImageView) view.findViewById(R.id.duihuan_photos);
                holder.cbiNumView = (TextView) view.findViewById(R.id.duihuan_cbi_num);
                holder.resultImage = (ImageView) view.findViewById(R.id.duihuang_result);
                holder.cbiImage = (ImageView) view.findViewById(R.id.duihuang_cbi);
                holder.runImage = (ImageView) view.findViewById(R.id.duihuang_run);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            RecordJsonResult.Data.RecordData item = getItem(position);
            holder.cbiImage.setColorFilter(Color.parseColor(themeColor));
            holder.runImage.setColorFilter(Color.parseColor(themeColor));
            if (item != null) {
                String name = item.getCommodityName();
                holder.titleView.setText(name);
                // Appending an empty string turns the fee into text whatever its type.
                holder.cbiNumView.setText(item.getTotalFee() + "");
                holder.cbiNumView.setTextColor(Color.parseColor(themeColor));
                item.getOrdersState();
                String url = item.getCommodityImage();
                // An empty image path shows the default picture. Paths containing "http" are
                // loaded as given, and other paths are treated as relative and prefixed with the
                // CMS host.
                if (url.equals("")) {
                    holder.photoView.setImageResource(R.mipmap.default_image);
                } else {
                    if (url.contains("http"))
                        ImageLoader.loadImage(url, holder.photoView,
                                R.mipmap.default_image, 0, true);
                    else
                        ImageLoader.loadImage("https://cms.example" + url, holder.photoView,
                                R.mipmap.default_image, 0, true);

                }

            }
            return view;
        }

        @Override
        public RecordJsonResult.Data.RecordData getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }
    }

    /**
     * Per-row view cache stored as the row's tag.
     */
    class ViewHolder {
        public ImageView photoView;
        public TextView titleView;
        public TextView cbiNumView;
        public ImageView resultImage;
        private ImageView cbiImage;
        private ImageView runImage;
    }

    protected void refreshList() {
        loadPage(true);
    }

    /**
     * A refresh resets the counter before the request, so it asks for page 1, while load-more asks
     * for page+1. The counter advances before the reply arrives, so after a refresh and two
     * load-mores page is 3, and onFailure steps it back.
     */
    private void loadPage(final boolean refresh) {

        if(refresh)
            page = 0;
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getUserInfo().getSessionId());
        map.put("Page",page+1);
        map.put("PageSize",15);
        page+=1;
        ApiClient.getInstance(this).getApiService().queryMyIntegralOrders("https://cms-api.example/api/User/QueryMyIntegralOrders", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<RecordJsonResult>() {
                    @Override
                    public void onSuccess(RecordJsonResult result) {
                        // A refresh replaces the list only once the reply arrives, so the old rows
                        // stay visible while it loads.
                        if (refresh) {
                            records.clear();
                            adapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result != null) {
                            code = result.getCode();
                            // Integer division by 10000 classifies the code. Any code from -9999
                            // to 9999 gives 0 and counts as success. A code such as 40001 gives 4
                            // and opens the login screen. Other values show the server's message.
                            if((code / 10000) == 0) {
                                // An empty page adds nothing and leaves allPage as it was.
                                if (result.getData().getData().size() > 0) {
                                    records.addAll(result.getData().getData());
                                    allPage = result.getData().getAllPage();
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            else if ((code / 10000) == 4) {
                                ToastUtil.makeText(RecordMocbActivity.this,
                                        R.string.relogin).show();
                                Intent intent = new Intent(RecordMocbActivity.this,
                                        LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeMessage(RecordMocbActivity.this,
                                        result.getMessage()).show();
                            }
                        }
                        // The empty view appears only when the list is empty and the network is
                        // up; without a network the bad-network toast below is shown instead.
                        if (null == records ||records.size() == 0) {
                            if (NetworkUtil.isNetworkAvailable(RecordMocbActivity.this)) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        if (!NetworkUtil.isNetworkAvailable(RecordMocbActivity.this)) {
                            ToastUtil.makeText(RecordMocbActivity.this, R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                        // page is 1 when a refresh failed, so the empty view replaces the list. A
                        // failed load-more steps the counter back so that the next pull asks for
                        // the same page again.
                        if (page==1) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            page-=1;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }
}
