/*
 * Keeps two parallel lists, the choice beans and their display names, with the list view's adapter
 * bound to the names. The rows come either from the caller's "datas" extra or from the server, and
 * show() refills both lists in the same order, so a tapped row position indexes the bean directly.
 * isTake records which source filled the list and goes back with the tapped bean and the whole
 * list shown. Until a server load finishes, the list is empty and nothing can be picked.
 */
package com.raltetix.news.puerrb.recruit.activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.puerrb.recruit.bean.RecruitBaseBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks one company industry, nature or scale ("type" 1000, 1001, 1002). The list the caller
 * already holds ("datas") is shown as it is; an empty one is read from the server. The choice goes
 * back as "bean", with "isTake" false and the read list under "list" when it was read here.
 */
public class TypeListActivity extends BaseActivity {
    /**
     * Same order as names, so adapter positions index this list.
     */
    private final ArrayList<JobSimpleDataBean> types = new ArrayList<>();
    /**
     * The adapter wraps this exact list object, so show() must change it in place rather than
     * replace it.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * True while the rows came from the caller; it turns false before a server load.
     */
    private boolean isTake = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_list);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("typeName"));
        findViewById(R.id.tv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_type);
        // simple_list_item_1 shows each name as a single line of text.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Sends the bean at the tapped position; this works because show() filled both
                // lists together.
                data.putExtra("bean", types.get(position));
                data.putExtra("isTake", isTake);
                // The whole shown list is always sent back, whether it came from the caller or
                // from the server.
                data.putParcelableArrayListExtra("list", types);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        // A missing extra (null) and an empty list both lead to a server load.
        ArrayList<JobSimpleDataBean> datas = getIntent().getParcelableArrayListExtra("datas");
        if (datas != null && !datas.isEmpty()) {
            show(datas);
        } else {
            // Set before the load, so any tap after the answer reports the list as read here.
            isTake = false;
            loadTypes();
        }
    }

    private void show(List<JobSimpleDataBean> list) {
        // Both lists are cleared first, so show() replaces the content rather than appending to
        // it.
        types.clear();
        types.addAll(list);
        names.clear();
        for (JobSimpleDataBean type : list) {
            names.add(type.getName());
        }
        // The adapter only redraws after this notification, because its backing list was changed
        // directly.
        adapter.notifyDataSetChanged();
    }

    private void loadTypes() {
        // A missing "type" extra falls back to 1000. The session id goes in as the Token
        // parameter.
        String url = "https://plugins.example/api/Hiring/GetTypeList?type=" + getIntent().getIntExtra("type", 1000)
                + "&Token=" + UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        ApiClient.getInstance(this)
                .getRecruitApi()
                .get(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<RecruitBaseBean<List<JobSimpleDataBean>>>() {
                    @Override
                    public void onSuccess(RecruitBaseBean<List<JobSimpleDataBean>> result) {
                        // Code 0 with null data is treated like an error code and shows the server
                        // message.
                        if (result.getCode() == 0 && result.getData() != null) {
                            show(result.getData());
                        } else {
                            ToastUtil.makeText(TypeListActivity.this, result.getMessage() + "").show();
                        }
                    }
                }));
    }
}
