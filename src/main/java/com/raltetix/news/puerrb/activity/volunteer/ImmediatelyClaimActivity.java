/*
 * Shows the claim items of one volunteer activity as a checklist and passes the newly chosen ones
 * to the sign-up screen. onCreate reads the activity id, and initView wires the buttons and starts
 * requestClaimData. Its success callback fills three index-aligned lists (activityClaims,
 * claimItems and selectedStates), builds the ClaimAdapter and only then attaches the select-all
 * listener. Claims the server already marks as selected are never changed by select-all and are
 * never submitted. submitClaims joins the idx values of the other checked claims into a
 * comma-separated string for SignInfoActivity.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ClaimAdapter;
import com.raltetix.news.puerrb.bean.volunteer.ImmediatelyClaimBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImmediatelyClaimActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read from the VolunteerActivityId extra, defaulting to 0 when absent; it is sent as
     * VolunteerActivityIdx and forwarded to SignInfoActivity.
     */
    int activityId;

    private ListView listView;
    private ImmediatelyClaimBean.DataBean claimData;
    private List<ImmediatelyClaimBean.DataBean.ActivityClaimsBean> activityClaims;
    private ArrayList<String> claimItems; // 认领集合
    /**
     * Shares its index with activityClaims; each entry starts from that claim's server-side
     * selected flag, and the adapter is given this same list.
     */
    private ArrayList<Boolean> selectedStates;// 选择集合
    private CheckBox checkAll;// 全选按钮

    private ClaimAdapter claimAdapter;
    private String logTag = "ImmediatelyClaimActivity";


    private void initData() {
        requestClaimData();
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.list_check);
        ImageButton back = (ImageButton) findViewById(R.id.seek_help_back);
        LinearLayout title = (LinearLayout) findViewById(R.id.ll_title);
        Button btnOk = (Button) findViewById(R.id.btn_ok);
        checkAll = (CheckBox) findViewById(R.id.checkbox);

        // themeColor must be a string Color.parseColor accepts, such as "#RRGGBB", otherwise it
        // throws IllegalArgumentException.
        title.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        btnOk.setBackgroundColor(Color.parseColor(themeColor));

        back.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        // The request starts only after listView and checkAll are found, because the success
        // callback uses both.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seek_help_back:
                finish();
                break;
            // Reachable only after a successful load, since the checkAll listener is attached
            // there and claimItems and activityClaims are then set.
            case R.id.checkbox:
                // Claims already selected on the server keep their state in both directions, so
                // unchecking select-all never clears them.
                if (checkAll.isChecked()) {
                    for (int i = 0; i < claimItems.size(); i++) {
                        if (!activityClaims.get(i).isIsselected()) {
                            selectedStates.set(i, true);
                        }
                    }
                } else {
                    for (int j = 0; j < claimItems.size(); j++) {
                        if (!activityClaims.get(j).isIsselected()) {
                            selectedStates.set(j, false);
                        }
                    }
                }
                // Redraws the rows from the selectedStates list the adapter shares.
                claimAdapter.notifyDataSetInvalidated();
                break;
            case R.id.btn_ok:
                submitClaims();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_claim);
        initStatueBarColor(R.id.top_view, themeColor, false);
        activityId = getIntent().getIntExtra("VolunteerActivityId", 0);
        initView();
    }

    private void submitClaims() {
        String ClaimIDs = "";
        // The null check covers a tap before data has loaded, which collects nothing and shows the
        // warning; claims with idx 5, 8 and 9, where 8 was already selected and 5 and 9 are
        // checked, give "5,9".
        for (int j = 0; selectedStates != null && j < selectedStates.size(); j++) {
            if (selectedStates.get(j) && !activityClaims.get(j).isIsselected()) {
                int idx = activityClaims.get(j).getIdx();
                if (ClaimIDs.length() >= 1) {
                    ClaimIDs += "," + idx;
                } else {
                    ClaimIDs += idx;
                }
            }
        }
        // The intent is built first but started only when at least one id was collected, and this
        // screen then closes.
        Intent intentSign = new Intent(ImmediatelyClaimActivity.this, SignInfoActivity.class);
        if (claimData != null) {
            intentSign.putExtra("PersonInfo", claimData.getActivityApplyPerson());
        }
        intentSign.putExtra("VolunteerActivityId", activityId);
        intentSign.putExtra("ClaimIDs", ClaimIDs);

        if (ClaimIDs.length() == 0) {
            ToastUtil.makeWarning(this, R.string.not_choose_claim_type).show();
        } else {
            startActivity(intentSign);
            finish();
        }
    }

    private void requestClaimData() {
        Map<String, Object> params = new HashMap<>();
        params.put("VolunteerActivityIdx", activityId);
        params.put("Token", UserManager.getUser().getSessionId());

        // The request runs on the io scheduler and delivers results on the main thread, so the
        // callbacks can update views directly.
        ApiClient.getInstance(this).getService()
                .getClaimsAndApplyPerson("https://cmsapiv38.newsapp.example/api/VolunteerActivity/GetClaimsAndApplyPerson", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<ImmediatelyClaimBean>() {
                    @Override
                    public void onSuccess(ImmediatelyClaimBean bean) {
                        if (bean != null) {
                            claimData = bean.getData();
                            if (claimData != null) {
                                activityClaims = claimData.getActivityClaims();
                                // Fresh lists are built on each load, one entry per claim in
                                // server order.
                                claimItems = new ArrayList<String>();
                                selectedStates = new ArrayList<Boolean>();
                                selectedStates.clear();

                                for (int i = 0; i < activityClaims.size(); i++) {
                                    claimItems.add(activityClaims.get(i).getClaimItem());
                                    selectedStates.add(i, activityClaims.get(i).isIsselected());
                                }
                                // Select-all starts checked only when every claim is already
                                // selected and at least one exists; an empty list leaves it
                                // unchecked.
                                if (!selectedStates.contains(false) && selectedStates.size() != 0) {
                                    checkAll.setChecked(true);
                                }
                                claimAdapter = new ClaimAdapter(claimItems, ImmediatelyClaimActivity.this,
                                        selectedStates, activityClaims);
                                listView.setAdapter(claimAdapter);
                                checkAll.setOnClickListener(ImmediatelyClaimActivity.this);
                                claimAdapter.setOnClaimCheckListener(new ClaimAdapter.OnClaimCheckListener() {

                                    @Override
                                    public void onCheckChanged(ArrayList<Boolean> noworksString) {
                                        // The adapter reports the full state list after each
                                        // change, and select-all is checked only when no entry is
                                        // false.
                                        if (noworksString.contains(false)) {
                                            checkAll.setChecked(false);
                                        } else {
                                            checkAll.setChecked(true);
                                        }
                                        for (Boolean s : noworksString) {
                                            String tag = logTag;
                                            String message = noworksString.size() + "--" + s;
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError)
                            throws Exception {
                        // Every error reported here, whether from the network or not, shows the
                        // same service-error toast and leaves the list unfilled.
                        ToastUtil.makeError(ImmediatelyClaimActivity.this, R.string.err_service).show();
                    }
                }));
    }
}
