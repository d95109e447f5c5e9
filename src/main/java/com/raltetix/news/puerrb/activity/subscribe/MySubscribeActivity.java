/*
 * Shows the user's subscribed categories in a four-column grid that can be reordered by dragging,
 * toggled into an edit mode and refreshed from the server. onResume reads the locally stored list
 * into classList, sorted by position, and then calls initData. initData builds the adapter over
 * items and starts an automatic refresh that calls loadData. updateList merges the server's list
 * into the local order and copies the result into items. onPause numbers items by their on-screen
 * index and writes them back through the DAO, so a drag order survives the next server refresh.
 */
package com.raltetix.news.puerrb.activity.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.other.YingtanZSTActivity;
import com.raltetix.news.puerrb.adapter.MySubscribeAdapter;
import com.raltetix.news.puerrb.bean.FollowResult;
import com.raltetix.news.puerrb.bean.dao.SubcribleDao;
import com.raltetix.news.puerrb.bean.subscribe.MySubscribeListBean;
import com.raltetix.news.puerrb.bean.subscribe.ViewClasssBean;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.sort.PositionComparator;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.touch.DragTouchCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySubscribeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backImage, emptyImage;
    private RecyclerView recyclerView;
    private TextView editTextView;
    private LinearLayout addLayout;
    private MySubscribeAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place and never replaced,
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<ViewClasssBean> items = new ArrayList<>();
    /**
     * Shared by the edit button and the drag listener, and passed to each new adapter so a rebuilt
     * adapter starts in the current mode.
     */
    private boolean editing = false;
    private SmartRefreshLayout refreshLayout;
    private int pageIndex;
    private DatabaseHelper dbHelper;
    SubcribleDao subscribeDao;
    /**
     * Local copy of the saved order. updateList compares the server's list against it, and the
     * adapter's onListChanged keeps it in step with reorders.
     */
    private List<ViewClasssBean> classList;
    /**
     * Kept so the next initData can detach the previous helper before attaching a new one.
     */
    private ItemTouchHelper attachedTouchHelper;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_add:
                UserManager.getSettings().setFristLogin(false);
                startActivityForResult(new Intent(MySubscribeActivity.this, YingtanZSTActivity.class),123);
                break;
            case R.id.tv_interaction:
                // Entering edit mode hides the add row, and leaving it shows the row again. The
                // adapter is then told the new state and redraws its visible holders.
                if (!editing) {
                    editTextView.setText(getString(R.string.finish));
                    addLayout.setVisibility(View.GONE);
                    editing = true;
                } else {
                    editTextView.setText(getString(R.string.volunteer_edit));
                    addLayout.setVisibility(View.VISIBLE);
                    editing = false;
                }
                adapter.setEditing(editing);
                adapter.refreshEditState(recyclerView, editing);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_subscribe);
        initStatueBarColor(R.id.title_bg, "#fafafa",true);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The order in items is whatever the user dragged it to. Each bean's position is set to
        // its index before sorting and saving, so the DAO stores that order.
        for (int i=0;i<items.size();i++){
            items.get(i).setPosition(i);
        }
        Collections.sort(items,new PositionComparator());
        saveData(items);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Re-read on every resume, so edits saved in onPause or changed elsewhere are the
            // starting point for the next merge.
            subscribeDao = new SubcribleDao(dbHelper);
            classList = subscribeDao.queryForAllData();
            Collections.sort(classList,new PositionComparator());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Runs even when the query throws, in which case classList keeps its previous value.
        initData();
    }

    public void saveData(ArrayList<ViewClasssBean> data){
        try {
            // Every pause saves the full current list in one call.
            subscribeDao.deleteOrSaveSubcribleBean(data);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        backImage = findViewById(R.id.img_back);
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        editTextView = findViewById(R.id.tv_interaction);
        recyclerView = findViewById(R.id.recyclerView);
        addLayout = findViewById(R.id.ll_add);
        emptyImage = findViewById(R.id.iv_no_contact);
        backImage.setColorFilter(getResources().getColor(R.color.color_000000));
        backImage.setOnClickListener(this);
        editTextView.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        dbHelper = getHelper();
        // Opens the database once here, before onResume builds the DAO on this helper.
        dbHelper.getReadableDatabase();
        LogUtil.log("userId",UserManager.getUserInfo().getUserId()+"");
    }

    private void initData() {
        // initData runs on every resume. Without this detach, each resume would leave another
        // ItemTouchHelper bound to the same RecyclerView, and a gesture would be handled more than
        // once.
        if (attachedTouchHelper != null) {
            attachedTouchHelper.attachToRecyclerView(null);
        }
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new DragTouchCallback());
        itemTouchHelper.attachToRecyclerView(recyclerView);
        attachedTouchHelper = itemTouchHelper;
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
        // A new adapter is built on each resume, over the same items list and the current editing
        // flag.
        adapter = new MySubscribeAdapter(this, items, itemTouchHelper, editing);
        recyclerView.setAdapter(adapter);
        // autoRefresh fires the refresh listener, so the list is fetched from the server on every
        // resume.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData();
            }
        });

        adapter.setAdapterListener(new MySubscribeAdapter.AdapterListener() {
            @Override
            public void onRemoveFollow(int type) {
                removeFollow(type);
            }
            @Override
            public void onListChanged(ArrayList<ViewClasssBean> list) {
                // The adapter reports its new order here, so the next updateList merges against
                // what the user sees.
                classList.clear();
                classList.addAll(list);
            }

            @Override
            public void onStartDrag(MySubscribeAdapter.DragViewHolder viewHolder) {
                // A drag started outside edit mode switches into edit mode first, matching what
                // the edit button does.
                if (!editing) {
                    editTextView.setText(getString(R.string.finish));
                    editing = true;
                    addLayout.setVisibility(View.GONE);
                }
                itemTouchHelper.startDrag(viewHolder);
                adapter.setEditing(editing);
                adapter.refreshEditState(recyclerView, editing);
            }
        });
    }

    /**
     * 获取我的订阅标签
     */
    private void loadData() {

        // Page 1 with a page size of 1000 asks for the whole subscription list in a single page.
        Map<String, Object> para = new HashMap<>();
        para.put("Token", UserManager.getUserInfo().getSessionId());
        para.put("Page", 1);
        para.put("PageSize", 1000);
        para.put("NewspaperGroupIdx", "3114");
        ApiClient.getInstance(MySubscribeActivity.this).getService().getMyChooseClassify(
                "https://web.news-app.example/api/Article/GetMyChooseClassify", para)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(
                MySubscribeActivity.this, new ResultCallback<MySubscribeListBean>() {
            @Override
            public void onSuccess(MySubscribeListBean mySubscribeListBean) {
                // Ends the pull-to-refresh animation after 100 ms. The error path does the same,
                // so the spinner always stops.
                refreshLayout.finishRefresh(100);
                if (mySubscribeListBean != null) {
                    List<ViewClasssBean> viewClasss = mySubscribeListBean.getData().getViewClasss();
                    for (int i =0;i<viewClasss.size();i++){
                        ViewClasssBean viewClasssBean = viewClasss.get(i);
                        // The per-user key is the user id and the category idx joined as strings.
                        // For example, user 12 and idx 5 give "125".
                        viewClasss.get(i).setUserIdx(String.valueOf(UserManager.getUserInfo().getUserId())+viewClasssBean
                                .getIdx());
                        viewClasss.get(i).setUserId(Integer.parseInt(String.valueOf(UserManager.getUserInfo().getUserId())));
                    }
                    updateList(viewClasss);
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                refreshLayout.finishRefresh(100);
            }
        }));
    }

    private void updateList(List<ViewClasssBean> viewClasss) {
        // With no local order yet, the server list is taken as is and becomes the local order.
        if (classList.size()==0) {
            items.clear();
            items.addAll(viewClasss);
            classList.clear();
            classList.addAll(viewClasss);
            adapter.notifyDataSetChanged();
            if (items.size() == 0) {
                emptyImage.setVisibility(View.VISIBLE);
            } else {
                emptyImage.setVisibility(View.GONE);
            }
        }else {
            // New server entries are appended after the locally ordered ones. contains relies on
            // ViewClasssBean's equals. Example: local [A,B,C] and server [C,A,D] become [A,B,C,D].
            for (int i=0;i<viewClasss.size();i++){
                ViewClasssBean newBean = viewClasss.get(i);
                if (!classList.contains(newBean)){
                    classList.add(classList.size(),newBean);
                }
            }
            // Local entries the server no longer returns are dropped. Continuing the example, B is
            // removed, leaving [A,C,D].
            for (int i=0;i<classList.size();i++){
                ViewClasssBean oldBean = classList.get(i);
                if (!viewClasss.contains(oldBean)){
                    classList.remove(i);
                    // 删除后下一项移到当前下标
                    i--;
                }
            }
            // Positions are renumbered 0..n-1 after the merge, so [A,C,D] get 0, 1 and 2 before
            // the sort and the copy into items.
            for (int i=0;i<classList.size();i++){
                classList.get(i).setPosition(i);
            }
            Collections.sort(classList, new PositionComparator());
            items.clear();
            items.addAll(classList);
            adapter.notifyDataSetChanged();
            emptyImage.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Unfollows the category whose id the adapter passes and sends the session token in the query
     * string.
     */
    private void removeFollow(int id) {

        ApiClient.getInstance(MySubscribeActivity.this).getService()
                .removeFollow("https://web.news-app.example/api/GovWindowLinkApi/RemoveFollow/"
                        + id + "?Token=" + UserManager.getUserInfo().getSessionId()
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(
                MySubscribeActivity.this, new ResultCallback<FollowResult>() {
            @Override
            public void onSuccess(FollowResult info) {
                // Only a true result reloads the list and shows the server's message. A false
                // result and an error both leave the screen unchanged.
                if (info.isResult()) {
                    loadData();
                    ToastUtil.makeTextToast(MySubscribeActivity.this, info.getMessage()).show();
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {

            }
        }));
    }

}
