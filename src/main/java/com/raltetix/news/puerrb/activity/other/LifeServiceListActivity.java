/*
 * Shows a paged list of life-service entries for the classify id passed in the intent, with
 * pull-to-refresh and load-more. onCreate reads the id, and initView wires the title buttons and
 * calls initList. initList binds the adapter to the shared dataList and starts an automatic
 * refresh. Both refresh gestures go through refreshData into loadData, which sets pageIndex, posts
 * the request and, on the main thread, replaces or extends dataList and switches between the list
 * and the empty view. Tapping a phone in a row stores it in phoneNumber before asking for call
 * permission, so either the granted callback or onRequestPermissionsResult can dial it.
 */
package com.raltetix.news.puerrb.activity.other;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.interaction.YingtanLifeSubmitActivity;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.adapter.LifeServiceAdapter;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.util.PhoneUtil;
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
 * Desc:生活服务列表
 */
public class LifeServiceListActivity extends BaseActivity {

    private TextView backButton;

    private SmartRefreshLayout refreshLayout;

    private ListView listView;

    private LifeServiceAdapter adapter;

    private View noContentView;

    /**
     * Taken from the "CLASSFYID" extra with 0 as default; sent with every request and passed on to
     * the search screen under the same key.
     */
    private int classifyId;

    /**
     * Page number of the last request: 0 before any load, set to 1 by a refresh, raised by each
     * load-more and lowered again when a load-more fails.
     */
    private int pageIndex = 0;

    /**
     * Backs the adapter and is only changed in place (clear, addAll), so notifyDataSetChanged on
     * the adapter is enough to show new rows.
     */
    private List<YingtanLifeResult.Model> dataList = new ArrayList<>();

    private void initView() {
        // themeColor is parsed with Color.parseColor, which throws IllegalArgumentException for a
        // string it cannot read as a color.
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeSearchActivity.class);
                intent.putExtra("CLASSFYID", classifyId);
                startActivity(intent);
            }
        });

        //发布按钮
        ImageView ivSubmit = (ImageView) findViewById(R.id.submit);
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(themeColor));
        // A corner radius of 135 px makes the button round as long as its sides are at most 270
        // px.
        drawable.setCornerRadius(135);
        ivSubmit.setBackgroundDrawable(drawable);
        ivSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeSubmitActivity.class);
                startActivity(intent);
            }
        });

        this.noContentView = findViewById(R.id.no_content);
        this.listView = (ListView) findViewById(R.id.listview);
        // Must run after listView is found, because initList sets the adapter on it and starts the
        // first load.
        initList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_service_list_activity);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Read before initView so the refresh started inside initList already sends the right
        // classify id.
        this.classifyId = getIntent().getIntExtra("CLASSFYID", 0);
        initView();
    }

    /**
     * Example: a refresh sets pageIndex to 1, two load-mores then ask for pages 2 and 3, and a
     * failed third load-more puts it back to 2.
     */
    private void loadData(final boolean refresh) {
        if (refresh)
            pageIndex = 1;
        else
            pageIndex++;

        Map jMap = new HashMap<String, Object>();
        jMap.put("cityId", "0");
        jMap.put("classifyId", this.classifyId);
        jMap.put("keyWords", "");
        jMap.put("newspapergroupIdx", "3114");
        jMap.put("pageIndex", pageIndex);
        jMap.put("pageSize", 15);
        jMap.put("typeValue", "3");
        jMap.put("token", "");
        jMap.put("t", "");

        // The request runs on the io scheduler and the callbacks on the main thread, which is
        // required because they touch views.
        ApiClient.getInstance(this).getService().getLifePepsiHomeList(
                "https://api.news.example/api/ClassifiedAds/GetLifePepsiHomeList",
                jMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(
                        LifeServiceListActivity.this, new ResultCallback<YingtanLifeResult>() {
                    @Override
                    public void onSuccess(YingtanLifeResult yingtanLifeResult) {
                        // Checks the field at callback time: page 1 means a refresh, so old rows
                        // are cleared and the refresh animation is ended after 100 ms; otherwise
                        // only the load-more animation ends.
                        if (pageIndex == 1) {
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            if (NetworkUtil.isNetworkAvailable(LifeServiceListActivity.this)) {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        // Rows are appended only for code "0"; any other code leaves the list as
                        // it was, which is empty after a refresh.
                        if (yingtanLifeResult != null && "0".equals(yingtanLifeResult.getCode())) {
                            List<YingtanLifeResult.Model> lifeNewsList = yingtanLifeResult.getData().getLifePepsiList();
                            dataList.addAll(lifeNewsList);
                            adapter.notifyDataSetChanged();
                        }

                        // The empty view appears only for an empty first page while the network is
                        // up. A load-more that adds nothing keeps the list visible.
                        if (pageIndex == 1
                                && (dataList == null || dataList.size() == 0)
                                && NetworkUtil.isNetworkAvailable(LifeServiceListActivity.this)) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noContentView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }

                        // The no-network toast shows even though the request reached onSuccess.
                        if (!NetworkUtil.isNetworkAvailable(LifeServiceListActivity.this)) {
                            ToastUtil.makeToast(LifeServiceListActivity.this,
                                    R.string.bad_net).show();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError)
                            throws Exception {
                        // A failed first page shows the empty view. A failed load-more lowers
                        // pageIndex so the next load-more asks for the same page again.
                        if (pageIndex == 1) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    private void initList() {
        adapter = new LifeServiceAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YingtanLifeResult.Model Model = (YingtanLifeResult.Model) parent
                        .getItemAtPosition(position);
                if (Model == null)
                    return;
                Intent intent = new Intent(LifeServiceListActivity.this, YingtanLifeDetailWebview.class);
                Bundle mBundle = new Bundle();
                // The whole row model goes to the detail web view as a Serializable under "MODEL".
                mBundle.putSerializable("MODEL", Model);
                intent.putExtras(mBundle);
                startActivity(intent);
            }
        });

        adapter.setOnCallClickListener(new LifeServiceAdapter.OnCallClickListener() {
            @Override
            public void onCallClick(String phone) {
                // Stored in a field because onRequestPermissionsResult, which runs after the
                // system dialog, gets no number of its own.
                phoneNumber = phone;
                PermissionHelper.requestPermissions(LifeServiceListActivity.this,
                        REQUEST_PERMISSION_CALLPHONE, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                callPhone(phoneNumber);
                            }
                        }, Manifest.permission.CALL_PHONE);
            }
        });

        //下拉刷新
        this.refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Starts the first page load through the refresh listener registered just below.
        this.refreshLayout.autoRefresh();
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData(true);
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
    }


    /**
     * true reloads from page 1; false loads the next page.
     */
    private void refreshData(boolean type) {
        loadData(type);
    }

    private String phoneNumber;

    /**
     * Passed to PermissionHelper and matched in onRequestPermissionsResult to find call-permission
     * answers.
     */
    public static final int REQUEST_PERMISSION_CALLPHONE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Dials the last tapped number if the permission was granted, shows a toast if it was
        // refused, and hands other request codes to the base class.
        if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callPhone(this.phoneNumber);
            } else {
                ToastUtil.makeToast(this, R.string.permission_call_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void callPhone(String mobile) {
        // If PhoneUtil reports calls as unavailable, nothing happens and no message is shown.
        if (PhoneUtil.isCallAvailable(this)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            // ACTION_CALL dials straight away and needs the CALL_PHONE permission requested above.
            Uri data = Uri.parse("tel:" + mobile);
            intent.setData(data);
            startActivity(intent);
        }
    }
}
