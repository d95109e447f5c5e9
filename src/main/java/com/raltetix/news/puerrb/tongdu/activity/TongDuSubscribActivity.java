/*
 * Shows a two-pane subscription browser: a left list of parent categories fetched when the view is
 * built, and a right list of child entries for the selected parent, loaded per parent and cached
 * on that parent item. The field selectedIndex is the shared state: the left adapter's callback
 * sets it, refresh and follow callbacks read it, and loadChildList captures it at request time so
 * a late response only redraws the right pane if that parent is still selected. Follow and
 * unfollow taps from the right pane, and FollowEvent posts on the EventBus, each trigger a reload
 * of the affected parent's children. initView must run before any request, because every callback
 * writes to adapters and views that it creates.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.FollowResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.subscribe.adapter.LeftCategoryAdapter;
import com.raltetix.news.puerrb.subscribe.adapter.RightCategoryAdapter;
import com.raltetix.news.puerrb.event.follow.FollowEvent;
import com.raltetix.news.puerrb.tongdu.bean.LeftSubscribeListBean;
import com.raltetix.news.puerrb.tongdu.bean.RightSubscribeListBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both adapter listener interfaces so the two adapters, constructed with this activity,
 * report taps back through onLeft and onRight.
 */
public class TongDuSubscribActivity extends BaseActivity implements View.OnClickListener, LeftCategoryAdapter.LeftItemListener, RightCategoryAdapter.RightItemListener{
    private FrameLayout titleBg;
    private RecyclerView leftRecycler;
    private RecyclerView rightRecycler;
    private LinearLayout emptyView;
    private SmartRefreshLayout refreshLayout;

    private LeftCategoryAdapter leftAdapter;
    private RightCategoryAdapter rightAdapter;

    private EditText searchEdit;
    /**
     * Parent categories from the last left-list response; each item also caches its child list,
     * which stays null until a child request for it succeeds.
     */
    private List<LeftSubscribeListBean.ParentList> leftItems;
    /**
     * Position in leftItems of the highlighted parent. initView sets it to 0 and onLeft changes
     * it; refresh, follow callbacks and event handling read it to pick which parent to reload.
     */
    private int selectedIndex;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_du_subscrib);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // The list is created before registering on the EventBus because the handler is sticky:
        // registering can deliver a pending FollowEvent at once, and onMessageEvent iterates
        // leftItems.
        leftItems = new ArrayList<>();
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Requests the parent categories, replaces leftItems with them, marks the selected one as
     * checked, hands the list to the left adapter and then requests that parent's children; for
     * example, with five parents returned and selectedIndex 0, item 0 is checked and its children
     * are loaded.
     */
    public void getLeftList(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("Nid","3114");
        params.put("TypeValue","32");
        // The request runs on the io scheduler and results come back on the main thread, so the
        // view updates in both callbacks happen on the UI thread.
        ApiClient.getInstance(this).getService().getLeftSubscribeList("https://api.news.example/api/GovWindowLinkApi/GetGovWindowTypeList", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<LeftSubscribeListBean>() {
                    @Override
                    public void onSuccess(LeftSubscribeListBean result) {
                        if (result != null) {
                            leftRecycler.setVisibility(View.VISIBLE);
                            // The same list object is cleared and refilled rather than replaced,
                            // so every handler that reads leftItems sees the new contents.
                            leftItems.clear();
                            leftItems.addAll(result.getData());
                            // Guards against a response shorter than selectedIndex + 1: an empty
                            // list with selectedIndex 0 checks nothing and loads no children.
                            if (leftItems.size() > selectedIndex) {
                                leftItems.get(selectedIndex).setChecked(true);
                            }
                            leftAdapter.setData(leftItems);

                            if (leftItems.size() > selectedIndex) {
                                loadChildList(leftItems.get(selectedIndex).getServiceArticleType().getId());
                            }
                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Only network failures produce a toast; other errors are passed over
                        // silently here.
                        if (isNetworkError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
    public void initView(){
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_td_enter).setOnClickListener(this);
        findViewById(R.id.ll_search).setOnClickListener(this);
        findViewById(R.id.tv_tongdu_title).setOnClickListener(this);
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        leftRecycler = (RecyclerView) findViewById(R.id.rcy_left);
        rightRecycler = (RecyclerView) findViewById(R.id.rcy_right);
        emptyView = (LinearLayout) findViewById(R.id.ll_empty);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srf_right_list);
        searchEdit = (EditText) findViewById(R.id.et_search);

        leftRecycler.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new LeftCategoryAdapter(this, themeColor, this);
        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new RightCategoryAdapter(this, this);
        rightRecycler.setAdapter(rightAdapter);
        // Pull-to-refresh reloads the selected parent's children; with no parents loaded nothing
        // is requested, so loadChildList never gets the chance to finish the refresh indicator.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(leftItems.size()>0){
                    loadChildList(leftItems.get(selectedIndex).getServiceArticleType().getId());
                }
            }
        });
        // On the keyboard's search action, non-empty text opens the search screen with the text
        // under "key" and clears the box, while empty text shows a prompt. True is returned for
        // the search action in both cases so it is consumed; any other action returns false and
        // keeps its default handling.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSearching = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!searchEdit.getText().toString().isEmpty()){
                        Intent intent = new Intent(TongDuSubscribActivity.this, SearchSubscribeActivity.class);
                        intent.putExtra("key",searchEdit.getText().toString());
                        startActivity(intent);
                        searchEdit.setText("");
                    }else{
                        Toast.makeText(TongDuSubscribActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    isSearching = true;
                }
                return isSearching;
            }
        });
        // Reset before the first request so the first parent is the one checked and loaded when
        // the left list arrives.
        selectedIndex = 0;
        getLeftList();

    }

    /**
     * Routes each header view to its screen; the back view simply finishes this activity.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_search:
                intent = new Intent(this, SearchSubscribeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_td_enter:
                intent = new Intent(this, SettledinActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_tongdu_title:
                intent = new Intent(this, MySubScribeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onLeft(int index) {
        // Set before any request so loadChildList captures the newly tapped index. Cached children
        // are shown at once without a network call, and an empty cached list swaps in the empty
        // view; a parent with no cache yet is fetched instead.
        selectedIndex = index;
        if(leftItems.get(index).getChildList()!=null){
            rightAdapter.setData(leftItems.get(index).getChildList());
            if(leftItems.get(index).getChildList().size()<=0){
                rightRecycler.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }else{
                rightRecycler.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        }else{
            loadChildList(leftItems.get(index).getServiceArticleType().getId());
        }
    }

    /**
     * Sticky and delivered on the main thread. For each parent whose children are cached, the scan
     * looks for a child with the event's id and reloads that parent: the selected one through
     * loadChildList, which also redraws the right pane, others through loadChildListAt, which only
     * refreshes their cache.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FollowEvent event){
        for(int index = 0;index<leftItems.size();index++){
            if(leftItems.get(index).getChildList()!=null){
                List<RightSubscribeListBean.ChildList> childList = leftItems.get(index).getChildList();
                for(int i = 0;i<childList.size();i++){
                    if(childList.get(i).getId()==event.getId()){
                        if(selectedIndex==index){
                            loadChildList(leftItems.get(selectedIndex).getServiceArticleType().getId());
                        }else{
                            loadChildListAt(leftItems.get(index).getServiceArticleType().getId(),index);
                        }
                        // Leaves only the inner loop, so the scan goes on across the remaining
                        // parents and an id found under several parents reloads each of them;
                        // parents with no cache are skipped since they load fresh when selected.
                        break;
                    }
                }

            }
        }
    }
    /**
     * Type 0 toggles the follow state directly, but only when isLogin() returns true: isFollowed
     * true calls subscriber, false calls unsubscribe. Any other type opens the detail screen for a
     * result with request code 123, passing the id, a fixed album value and the current follow
     * flag.
     */
    @Override
    public void onRight(long categoryId, int type, boolean isFollowed) {
            if (type == 0) {
                if (isLogin()) {
                    if (isFollowed) {
                        subscriber(categoryId);
                    } else {
                        unsubscribe(categoryId);
                    }
                }
            } else {
                Intent intent = new Intent(this, YingtanFollwDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICEID",(int)categoryId);
                bundle.putString("EXTRA_ALBUM_INDEX", "32");
                bundle.putBoolean("ISFOLLOW",isFollowed);
                intent.putExtras(bundle);
                startActivityForResult(intent, 123);
            }
    }

    //订制
    public void subscriber(long serviceId){
        // The id goes into the URL path and the session token into the query. A true result
        // reloads the selected parent's children so the right pane shows the new follow state, and
        // the server's message is toasted whenever any result object arrives, success or not.
        ApiClient.getInstance(this).getService().getFollowResult("https://api.news.example/api/GovWindowLinkApi/AddFollow/" + serviceId + "?Token=" + UserManager.getInstance().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if(result!=null){
                            if(result.isResult()){
                                loadChildList(leftItems.get(selectedIndex).getServiceArticleType().getId());
                            }
                            ToastUtil.makeToast(TongDuSubscribActivity.this, result.getMessage()).show();
                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (isNetworkError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    //取消订制
    private void unsubscribe(long serviceId){
        HashMap<String, Object> params = new HashMap<>();
        // Mirrors subscriber with the RemoveFollow path: reload of the selected parent on a true
        // result, and a toast of the server message either way.
        ApiClient.getInstance(this).getService().getFollowResult("https://api.news.example/api/GovWindowLinkApi/RemoveFollow/"+serviceId+"?Token="+ UserManager.getInstance().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if(result!=null){
                            if(result.isResult()){
                                loadChildList(leftItems.get(selectedIndex).getServiceArticleType().getId());
                            }
                            ToastUtil.makeToast(TongDuSubscribActivity.this,result.getMessage()).show();

                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (isNetworkError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }
    //获取窗口分类下栏目
    private void loadChildList(long parentId){
        // The index is captured when the request is made because the response may arrive after the
        // user picks another parent. For example, a request made at index 2 followed by a tap on
        // index 4 stores the data in item 2's cache but leaves the right pane alone, since 2
        // differs from 4.
        final int index = selectedIndex;
        Map<String,Object> param = new HashMap<>();
        param.put("Nid","3114");
        param.put("Pid",parentId);
        param.put("TypeValue","32");
        param.put("Token",UserManager.getInstance().getSessionId());
        ApiClient.getInstance(this).getService().getRightSubscribeList("https://api.news.example//api/GovWindowLinkApi/GetClassifyNew",param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<RightSubscribeListBean>() {
                    @Override
                    public void onSuccess(RightSubscribeListBean result) {
                        if(result!=null){
                            // Ends the pull-to-refresh indicator after a 100 ms delay on every
                            // non-null response, including loads that did not start from a pull.
                            refreshLayout.finishRefresh(100);
                            // An existing cache is updated in place through updateChildList, while
                            // a first load stores the list with setChildList.
                            if(leftItems.get(index).getChildList()!=null){
                                leftItems.get(index).updateChildList(result.getData());
                            }else{
                                leftItems.get(index).setChildList(result.getData());
                            }
                            if(index!=selectedIndex){
                                return;
                            }
                            rightAdapter.setData(result.getData());
                            // An empty result hides the right list and shows the empty view; a
                            // non-empty one does the reverse.
                            if(result.getData().size()<=0){
                                rightRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }else{
                                rightRecycler.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Failures also stop the refresh indicator so a pull that fails does not
                        // leave it spinning.
                        refreshLayout.finishRefresh(100);
                        if (isNetworkError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }
    /**
     * Same request as loadChildList but for an explicit parent index, used for parents that are
     * not selected. On success it only refreshes that parent's cache and never touches the right
     * pane or the refresh indicator; the new data appears once onLeft selects that parent.
     */
    private void loadChildListAt(long parentId, final int index){
        Map<String,Object> param = new HashMap<>();
        param.put("Nid","3114");
        param.put("Pid",parentId);
        param.put("TypeValue","32");
        param.put("Token",UserManager.getInstance().getSessionId());
        ApiClient.getInstance(this).getService().getRightSubscribeList("https://api.news.example//api/GovWindowLinkApi/GetClassifyNew",param)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<RightSubscribeListBean>() {
                    @Override
                    public void onSuccess(RightSubscribeListBean result) {
                        if(result!=null){
                            if(leftItems.get(index).getChildList()!=null){
                                leftItems.get(index).updateChildList(result.getData());
                            }else{
                                leftItems.get(index).setChildList(result.getData());
                            }
                        }
                    }
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        refreshLayout.finishRefresh(100);
                        if (isNetworkError) {
                            Toast.makeText(TongDuSubscribActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));

    }
}
