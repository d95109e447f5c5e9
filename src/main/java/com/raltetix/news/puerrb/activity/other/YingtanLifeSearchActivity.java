/*
 * Searches one category of local-life listings by keyword and shows the results in a paged list
 * with pull-to-refresh. The category comes from the launching intent's "CLASSFYID" extra. The
 * keyword is captured when the keyboard's search action fires, and both values are sent with each
 * page request. A search or a pull-down reloads from page 1 and replaces dataList, while a pull-up
 * appends the next page. pageIndex, dataList and the adapter are shared by the listeners and the
 * request callbacks, and tapping a row opens a detail web view with the tapped model.
 */
package com.raltetix.news.puerrb.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.adapter.LifeAdapter;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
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

public class YingtanLifeSearchActivity extends BaseNewActivity {

    private EditText searchEdit;

    private TextView cancelView;

    private View noContentView;

    private SmartRefreshLayout refreshLayout;

    private ListView listView;

    private LifeAdapter adapter;

    /**
     * Page last requested. It starts at 0 and a reload sets it to 1, so a pull-up before any
     * search asks for page 1.
     */
    private int pageIndex = 0;

    /**
     * Backing list shared with the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged so the list view shows it.
     */
    private List<YingtanLifeResult.Model> dataList = new ArrayList<YingtanLifeResult.Model>();

    private int classifyId;

    /**
     * Last submitted search text, kept in a field so later refreshes and pull-ups reuse it instead
     * of rereading the edit box.
     */
    private String keyword;

    private void initView() {

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit = (EditText) findViewById(R.id.et_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key starts a query, but the listener returns true for every
                // action, so the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    keyword = searchEdit.getText().toString().trim();
                    // Trimming makes input of only spaces count as empty, which shows a prompt
                    // instead of sending a request.
                    if (keyword == null || keyword.length() == 0) {
                        ToastUtil.fromResource(YingtanLifeSearchActivity.this, R.string.input_search_key_word)
                                .show();
                    } else {
                        // 加载数据，并关闭软键盘
                        loadData(true);
                        hideKeyboard();
                    }
                }
                return true;
            }
        });
        noContentView = findViewById(R.id.no_content);
        listView = (ListView) findViewById(R.id.listview);
        initListAndRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_life_search_activity);
        initStatueBarColor(R.id.title_bg,themeColor,true, 0.2f);
        // Defaults to 0 when the extra is absent; the value is sent as classifyId with every
        // request.
        classifyId = getIntent().getIntExtra("CLASSFYID",0);
        initView();
    }

    private void initListAndRefresh() {

        // The adapter wraps dataList itself, so later clear and addAll calls on that list change
        // what the rows show.
        adapter = new LifeAdapter(this, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                YingtanLifeResult.Model model =
                        (YingtanLifeResult.Model) adapterView.getItemAtPosition(i);
                // A null item opens nothing.
                if (model == null) {
                    return;
                } else {
                    Intent intent = new Intent(YingtanLifeSearchActivity.this,
                            YingtanLifeDetailWebview.class);
                    Bundle bundle = new Bundle();
                    // The model is passed whole as a Serializable under "MODEL" for the detail
                    // screen to read.
                    bundle.putSerializable("MODEL", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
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

    private void loadData(boolean isReload) {
        requestList(isReload);
    }

    private void hideKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requestList(final boolean isReload) {
        // Example: a reload sets page 1 and two pull-ups then request pages 2 and 3. If page 3
        // fails, the index rolls back to 2, so the next pull-up asks for page 3 again.
        if (isReload) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        // Request parameters: keyWords carries the saved search text, and pageSize fixes 15 rows
        // per page.
        Map<String, Object> map = new HashMap<>();
        map.put("cityId","0");
        map.put("classifyId",classifyId);
        map.put("keyWords",keyword);
        map.put("newspapergroupIdx", "3114");
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 15);
        map.put("typeValue","3");
        map.put("token","");
        map.put("t", "");
        String requestUrlString = "https://cmsapi.news.example/api/ClassifiedAds/GetLifePepsiHomeList";
        // The request runs on the IO scheduler and its callbacks run on the main thread, which
        // lets them change views directly.
        ApiClient.getInstance(this).getApi().getLifePepsiHomeList(requestUrlString, map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<YingtanLifeResult>(this, new ResultCallback<YingtanLifeResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed first page shows the empty view, while a failed later page
                        // rolls pageIndex back so the next pull-up requests the same page.
                        if (pageIndex == 1) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            pageIndex--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }

                    @Override
                    public void onSuccess(YingtanLifeResult result) {
                        if (pageIndex == 1) {
                            // On page 1 the old rows are cleared before the new ones are added, so
                            // a new search replaces the results rather than extending them.
                            dataList.clear();
                            adapter.notifyDataSetChanged();
                            if (NetworkUtil.isNetworkAvailable(YingtanLifeSearchActivity.this)) {
                                noContentView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (result!=null)
                        {
                            // Rows are added only for a "0" code; any other code adds nothing to
                            // the list.
                            if ("0".equals(result.getCode())){
                                List<YingtanLifeResult.Model> models = result.getData().getLifePepsiList();
                                dataList.addAll(models);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // 无内容且网络正常
                        if (pageIndex == 1
                                && (dataList == null || dataList.size() == 0)
                                && NetworkUtil.isNetworkAvailable(YingtanLifeSearchActivity.this)) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            noContentView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // The bad-network toast is shown after any successful callback while the
                        // device reports no network.
                        if (!NetworkUtil.isNetworkAvailable(YingtanLifeSearchActivity.this)) {
                            ToastUtil.fromResource(YingtanLifeSearchActivity.this, R.string.bad_net).show();
                        }
                        // A later page whose response is missing or not "0" is treated like an
                        // error: pageIndex steps back so the same page is requested on the next
                        // pull-up.
                        if (pageIndex > 1 && (result == null || !"0".equals(result.getCode()))) {
                            pageIndex--;
                        }
                    }
                }));
    }

}
