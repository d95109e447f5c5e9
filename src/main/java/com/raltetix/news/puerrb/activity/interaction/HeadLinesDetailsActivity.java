/*
 * Shows a single complaint of the user, fetched by id from the server's list of the user's
 * applications and laid out in the report item view. onCreate prepares that item (text not limited
 * in lines, comment row gone, whole item invisible) and then calls load. The callback of load
 * passes the first returned entry to show, which fills the texts, maps the audit status, adds the
 * media pictures and only then makes the item visible. If the answer holds no entry, the item
 * stays invisible.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ReportListAdapter;
import com.raltetix.news.puerrb.bean.mine.HistoryBean;
import com.raltetix.news.puerrb.bean.mine.HistoryResultParam;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One of the user's headline complaints ("ID"), whole: who and when, title, text, pictures or the
 * video's frame, and its audit state. It is asked from the user's complaint list, narrowed to the id.
 */
public class HeadLinesDetailsActivity extends BaseActivity {

    private View itemView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headline_details);
        initStatueBarColor(R.id.top_view, "#FAFAFA", true, 0.2f);
        findViewById(R.id.ll_details_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The item is INVISIBLE below, so its content is hidden while it still takes its place in
        // the layout.
        itemView = findViewById(R.id.report_item);
        ((TextView) findViewById(R.id.report_content)).setMaxLines(Integer.MAX_VALUE);
        findViewById(R.id.report_comment).setVisibility(View.GONE);
        itemView.setVisibility(View.INVISIBLE);
        // A missing extra gives id 0, which is sent as is.
        load(getIntent().getIntExtra("ID", 0));
    }

    private void load(int id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("newspaperGroupIdx", 3114);
        map.put("ID", id);
        // The session id from UserManager serves as the token; the answer is observed on the main
        // thread, so the callback may touch the views.
        map.put("Token", UserManager.getInstance().getSessionId());
        ApiClient.getInstance(this).getService().getMyApplyList("https://cmsweb.example/api/Article/GetMyApplyList", map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<HistoryResultParam>() {
                    @Override
                    public void onSuccess(HistoryResultParam result) {
                        // A null at any level of the answer counts as no data; only the first
                        // entry is ever shown.
                        List<HistoryBean> data = result == null || result.getModel() == null ? null : result.getModel().getData();
                        if (data != null && !data.isEmpty()) {
                            show(data.get(0));
                        }
                    }
                }));
    }

    private void show(HistoryBean item) {
        ((TextView) findViewById(R.id.report_name)).setText(item.getApplyName());
        ((TextView) findViewById(R.id.report_title)).setText(item.getSubject());
        ((TextView) findViewById(R.id.report_content)).setText(item.getContent());
        ((TextView) findViewById(R.id.report_time)).setText(item.getCreateDateShow());
        String[] states = getResources().getStringArray(R.array.report_audit_status);
        ((TextView) findViewById(R.id.report_status)).setText(states[item.getStatus() == 0 || item.getStatus() == 1 ? item.getStatus() : 2]);
        LinearLayout files = findViewById(R.id.report_files);
        // Cleared first, so showing again does not add the pictures twice.
        files.removeAllViews();
        // A non-empty QiniuFile means a video: only its thumbnail is shown and the picture list is
        // not used.
        if (!TextUtils.isEmpty(item.getQiniuFile())) {
            files.addView(ReportListAdapter.picture(this, item.getQiniuVideoThumbnailUrl()));
        } else if (item.getPictrueList() != null) {
            for (String url : item.getPictrueList()) {
                files.addView(ReportListAdapter.picture(this, url));
            }
        }
        itemView.setVisibility(View.VISIBLE);
    }
}
