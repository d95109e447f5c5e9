/*
 * Searches columns by keyword and lets the user follow or unfollow them from the results. The
 * first search uses the keyword passed in the intent; later searches run when the keyboard's
 * search action is pressed with non-empty text. Each reply replaces the shared results list, which
 * feeds both the adapter and item clicks, and switches between the list and the empty view. The
 * adapter reports follow toggles through onSearchSubscribe. For a logged-in user this calls the
 * add or remove endpoint, and a positive reply updates the row and posts a FollowEvent on the
 * default EventBus.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.raltetix.news.puerrb.module.adapter.SearchAdapter;
import com.raltetix.news.puerrb.event.follow.FollowEvent;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.tongdu.bean.SearchBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SearchSubscribeActivity extends BaseActivity implements View.OnClickListener, SearchAdapter.OnSearchSubscribeListener {

    private FrameLayout titleBg;
    private RecyclerView resultRecycler;
    private SearchAdapter resultAdapter;
    /**
     * Holds the latest search reply; item clicks index into it by adapter position, so it must
     * match the rows shown.
     */
    private List<SearchBean.DataBean> results = new ArrayList<>();
    private EditText searchEdit;
    private LinearLayout emptyView;

    public void initView(){
        findViewById(R.id.tv_back).setOnClickListener(this);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        resultRecycler = findViewById(R.id.rcy_search_sub);
        searchEdit = findViewById(R.id.et_search);
        emptyView = findViewById(R.id.ll_empty);
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new SearchAdapter(this,this);
        resultRecycler.setAdapter(resultAdapter);
        // The intent key is searched as it is, without the empty-text check applied to typed input
        // below; a missing extra gives null.
        String key = getIntent().getStringExtra("key");
        searchEdit.setText(key);
        search(key);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action, and other actions return false so
                // they get default handling. Empty input shows a toast and keeps the current
                // results.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchEdit.getText().toString().isEmpty()) {
                        search(searchEdit.getText().toString());
                    }else {
                        Toast.makeText(SearchSubscribeActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
        // 点击具体栏目，进入栏目详情
        resultAdapter.setOnItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(SearchSubscribeActivity.this, YingtanFollwDetialActivity.class);
                Bundle bundle = new Bundle();
                // The result id is a long and is narrowed to int for the detail screen; ISFOLLOW
                // passes the row's current follow state.
                bundle.putInt("SERVICEID",(int)results.get(position).getId());
                bundle.putString("EXTRA_ALBUM_INDEX", "32");
                bundle.putBoolean("ISFOLLOW",results.get(position).isFollow());
                intent.putExtras(bundle);
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: {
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
        setContentView(R.layout.activity_search_subscribe);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initView();
    }

    @Override
    public void onSearchSubscribe(long id, boolean selected) {
        if (isLogin()){
            if (selected){
                subscriber(id);
            }else {
                unsubscribe(id);
            }
        }
    }

    /**
     * The id and the session token go into the request path and query string; the request runs on
     * an IO thread and the reply is handled on the main thread.
     */
    public void subscriber(long id) {
        ApiClient.getInstance(this).getService()
                .get("https://api.example/api/GovWindowLinkApi/AddFollow/" + id + "?Token=" + UserManager.getInstance().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        // The row is updated and the event posted only when the server reports
                        // success, but the server's message is shown either way, so a refusal
                        // still reaches the user.
                        if (result != null) {
                            if (result.isResult()) {
                                resultAdapter.updateFollowState(id,true);
                                // Posted on the default EventBus so any registered subscriber can
                                // update its follow state; the second argument is left empty here.
                                EventBus.getDefault().post(new FollowEvent(id,"",true));
                            }
                            ToastUtil.makeText(SearchSubscribeActivity.this, result.getMessage()).show();
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Only network failures produce a message; other errors are dropped
                        // silently.
                        if (isNetworkError){
                            Toast.makeText(SearchSubscribeActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * userIdx is added as a string only when the user id is positive, and left out otherwise.
     */
    private void search(String key){
        Map<String, Object> map = new HashMap<>();
        map.put("NewsPaperGroupIdx", "3114");
        map.put("key",key);
        if (UserManager.getInstance().getUserId() > 0){
            map.put("userIdx", UserManager.getInstance().getUserId()+"");
        }
        ApiClient.getInstance(this).getService().searchClassify("https://api.example//api/Article/GetClassifyByQueryStr4TDH", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<SearchBean>() {
                    @Override
                    public void onSuccess(SearchBean result) {
                        if (result != null){
                            // Clearing and refilling the same list keeps the reference that the
                            // adapter and the click listener share; each search replaces older
                            // results and never appends to them.
                            results.clear();
                            results.addAll(result.getData());
                            resultAdapter.setData(results);
                            // An empty reply hides the list and shows the empty view; a null reply
                            // leaves both as they were.
                            if (results.size() > 0){
                                resultRecycler.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            }else {
                                resultRecycler.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (isNetworkError){
                            Toast.makeText(SearchSubscribeActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    /**
     * Mirrors subscriber with the remove endpoint; on success the row is marked as not followed
     * and a FollowEvent with false is posted.
     */
    private void unsubscribe(long id){
        Map<String, Object> params = new HashMap<>();
        ApiClient.getInstance(this).getService()
                .get("https://api.example/api/GovWindowLinkApi/RemoveFollow/" + id + "?Token=" + UserManager.getInstance().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if (result != null) {
                            if (result.isResult()) {
                                resultAdapter.updateFollowState(id,false);
                                EventBus.getDefault().post(new FollowEvent(id,"",false));
                            }
                            ToastUtil.makeText(SearchSubscribeActivity.this, result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (isNetworkError){
                            Toast.makeText(SearchSubscribeActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
