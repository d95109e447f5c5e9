/*
 * Lets the user confirm applicant details and sign up to claim a volunteer activity. onCreate
 * binds the views and then prefills the form from a serializable person record passed in the
 * intent. It also keeps the activity id and claim ids from the intent, which the submission sends.
 * Tapping confirm snapshots the fields and validates them in order: all present, sex, age, mobile
 * number, ID number. The first failure is shown as a toast; valid input is posted with the session
 * id and activity id in the query. The confirm control is disabled while a submission is pending
 * and re-enabled on failure, after any reply and in onResume.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.volunteer.Addmodify;
import com.raltetix.news.puerrb.bean.volunteer.ImmediatelyClaimBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SignInfoActivity extends BaseActivity implements View.OnClickListener {


    private TextView tv_true;
    private EditText et_name;
    private TextView et_sex;
    private EditText et_age;
    private EditText et_phone;
    private EditText et_id;
    private EditText et_team;

    private String applyName;
    private String sex;
    private String age;
    private String phone;
    private String idNumber;
    private String companyName;
    private int activityId;
    private String claimIds;
    /**
     * Prefill source taken from the intent. It may be null, in which case the fields keep whatever
     * the layout gives them.
     */
    private ImmediatelyClaimBean.DataBean.ActivityApplyPersonBean person;

    private void showSexDialog() {
        final ArrayList<String> items = new ArrayList<String>();
        items.add(getString(R.string.man));
        items.add(getString(R.string.woman));
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.mansex))
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int i, String s) {
                        et_sex.setText(items.get(i));
                    }
                })
                .create(SignInfoActivity.this, items).show();
    }

    /**
     * activityId defaults to 0 and claimIds is null when their extras are missing. Both are sent
     * as they are in submitClaim.
     */
    private void populateFromIntent() {

        person = (ImmediatelyClaimBean.DataBean.ActivityApplyPersonBean) getIntent().getSerializableExtra("PersonInfo");
        activityId = getIntent().getIntExtra("VolunteerActivityId", 0);
        claimIds = getIntent().getStringExtra("ClaimIDs");
        if (person != null) {
            et_name.setText(person.getApplyName());
            String sexStr = String.valueOf(person.getSex());
            // "0" shows man and anything else shows woman, the inverse of the 0/1 encoding in
            // submitClaim.
            if ("0".equals(sexStr)) {
                et_sex.setText(R.string.man);
            } else {
                et_sex.setText(R.string.woman);
            }

            et_age.setText(person.getAge() + "");
            et_phone.setText(person.getTel());
            et_id.setText(person.getIDNumber());
            et_team.setText(person.getCompanyName());
        }
    }

    private void initViews() {
        findViewById(R.id.mode_byback).setOnClickListener(this);
        tv_true = findViewById(R.id.tv_true);
        et_name = findViewById(R.id.et_name);
        et_sex = findViewById(R.id.et_sex);
        et_age = findViewById(R.id.et_age);
        et_phone = findViewById(R.id.et_phone);
        et_id=findViewById(R.id.et_id);
        et_team=findViewById(R.id.et_team);

        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        tv_true.setBackgroundColor(Color.parseColor(themeColor));


        et_sex.setOnClickListener(this);
        tv_true.setOnClickListener(this);

    }

    /**
     * 验证身份证号码
     */
    public static boolean isLegalId(String id) {

        // Upper-casing first lets a trailing lowercase x pass. The accepted shapes are exactly 15
        // digits, or 17 digits followed by a digit or X, so an 18-character value ending in "x"
        // passes and 16 digits fail. Only the shape is tested, and a null id throws
        // NullPointerException.
        if (id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)")) {
            return true;
        }
        return false;
    }


    public static boolean isMobile(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        // matches requires the whole string to fit: 11 digits, starting with 1, with a second
        // digit of 3, 4, 5, 7 or 8. For example, "13912345678" passes, while "12912345678" and any
        // 10-digit number fail.
        String regex = "[1][34578]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * Anything that does not parse, including numbers beyond int range, counts as invalid, as does
     * any number above 120. So "120" is accepted, while "121" and "abc" are not.
     */
    private static boolean isAgeInvalid(String age) {
        try {
            return Integer.parseInt(age) > 120;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_true:
                // Disabled at once so repeated taps cannot start a second validation and
                // submission.
                setEnable(false);
                applyName = et_name.getText().toString().trim();
                sex = et_sex.getText().toString().trim();
                age = et_age.getText().toString().trim();
                phone = et_phone.getText().toString().trim();
                idNumber = et_id.getText().toString().trim();
                companyName = et_team.getText().toString().trim();

                if (TextUtils.isEmpty(applyName)
                        || TextUtils.isEmpty(sex)
                        || TextUtils.isEmpty(age)
                        || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(idNumber)
                        || TextUtils.isEmpty(companyName)) {
                    setEnable(true);
                    ToastUtil.makeInfo(SignInfoActivity.this, R.string.please_complete_the_help_information).show();
                } else {

                    // Both format checks are computed up front but consulted only after the sex
                    // and age checks. The toast therefore reflects the first failing rule in that
                    // order.
                    boolean isMobile = isMobile(phone);
                    boolean isLegalId = isLegalId(idNumber);
                    if (!sex.equals(getString(R.string.man)) && !sex.equals(getString(R.string.woman))) {
                        setEnable(true);
                        ToastUtil.makeInfo(SignInfoActivity.this, R.string.input_correct_sex).show();
                    } else if (isAgeInvalid(age)) {
                        setEnable(true);
                        ToastUtil.makeInfo(SignInfoActivity.this, R.string.input_correct_age).show();
                    } else if (!isMobile) {
                        setEnable(true);
                        ToastUtil.makeInfo(SignInfoActivity.this, R.string.input_correct_phone).show();
                    } else if (!isLegalId) {
                        setEnable(true);
                        ToastUtil.makeInfo(SignInfoActivity.this, R.string.input_correct_identify_card_num).show();
                    } else {
                        // Keeps confirm disabled while the claim is in flight; the request
                        // callbacks re-enable it.
                        setEnable(false);
                        submitClaim();
                    }
                }
                break;
            case R.id.et_sex:
                showSexDialog();
                break;
            case R.id.mode_byback:
                hintKeyBoard();
                this.finish();
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initViews();
        // Must follow initViews, because it writes into the views that method binds.
        populateFromIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setEnable(true);
    }

    public void setEnable(boolean enable) {
        tv_true.setClickable(enable);
        tv_true.setEnabled(enable);
    }

    /**
     * Encodes sex as 0 for man and 1 for woman. Validation guarantees that one branch runs and
     * that parseInt succeeds on age. Claim ids travel in the map, while the activity id goes in
     * the query.
     */
    private void submitClaim() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ApplyName", applyName);
        if (sex.equals(getString(R.string.man))) {
            params.put("Sex", 0);
        } else if (sex.equals(getString(R.string.woman))) {
            params.put("Sex", 1);
        }
        params.put("Age", Integer.parseInt(age));
        params.put("Tel", phone);
        params.put("IDNumber", idNumber);
        params.put("CompanyName", companyName);

        params.put("ClaimIDs", claimIds);
        ApiClient.getInstance(this).getApiService().saveActivityApplyPerson("https://api.newsapp.example/api/VolunteerActivity/ActivityApplyPersonSave?Token=" + UserManager.getInstance().getSessionId()
                + "&VolunteerActivityId=" + activityId, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(SignInfoActivity.this, new ResultCallback<Addmodify>() {
                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        setEnable(true);
                        ToastUtil.makeError(SignInfoActivity.this, R.string.err_service).show();
                    }

                    @Override
                    public void onSuccess(Addmodify onWebSuccess) {
                        if (onWebSuccess != null) {
                            // On success a fixed claim-success toast is shown and the screen
                            // closes. On rejection the server's message is shown and the form
                            // stays open.
                            if (onWebSuccess.getState()) {
                                ToastUtil.makeInfo(SignInfoActivity.this, R.string.claim_success).show();
                                hintKeyBoard();
                                SignInfoActivity.this.finish();
                            } else {
                                ToastUtil.makeText(SignInfoActivity.this, onWebSuccess.getMessage()).show();
                            }
                        }
                        // Runs for every reply, including a null one, so confirm is usable again
                        // unless the screen has closed.
                        setEnable(true);
                    }
                }));
    }
}
