/*
 * Shows the account page with a title bar and a points field in the theme colour; only when the
 * intent's "type" is 4 does it retitle the page and ask the server for the user's points.
 * loadPoints sends the session token in the URL's query and, on the main thread, puts the count
 * from the answer's expand part into the points field or shows the server's message.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.user.GetUserInfoResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's own account page; "type" 4 (我的城币, from the points shop) shows the points the user
 * has, as the server counts them.
 */
public class MineTaskToActivity extends BaseActivity {

    private TextView pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_task_to);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        FrameLayout titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pointsText = findViewById(R.id.task_points);
        pointsText.setTextColor(Color.parseColor(themeColor));
        // Any other type, or a missing one (read as 0), leaves the title and the points field as
        // the layout has them and sends no request.
        if (getIntent().getIntExtra("type", 0) == 4) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.lbl_my_coins);
            loadPoints();
        }
    }

    private void loadPoints() {
        // The token travels in the URL itself; the map sent with it is empty.
        ApiClient.getInstance(this).getApiService()
                .getUserInfoByToken("https://newsapi.example/api/User/GetUserinfoByToken?Token="
                        + UserManager.getInstance().getSessionId(), new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetUserInfoResult>() {
                    @Override
                    public void onSuccess(GetUserInfoResult result) {
                        // A null answer is dropped without any message.
                        if (result == null) {
                            return;
                        }
                        // The count is shown only when code is 0 and both the data and its expand
                        // part are present; any other answer, for example code 0 with no data,
                        // shows the server's message instead.
                        if (result.getCode() == 0 && result.getData() != null && result.getData().getExpand() != null) {
                            pointsText.setText(String.valueOf(result.getData().getExpand().getIntegralCount()));
                        } else {
                            ToastUtil.makeText(MineTaskToActivity.this, result.getMessage()).show();
                        }
                    }

                    // Left empty, so this callback does nothing on a failed request and the points
                    // field keeps its text.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }
}
