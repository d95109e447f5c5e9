/*
 * Lets the signed-in user fill in and send a request for help. On creation it fetches the user's
 * stored applicant record and prefills the form. The confirm button then snapshots every field,
 * validates it and posts it back. The button is disabled for the whole of a submission and is
 * re-enabled on each validation failure, on a server error, after a non-null reply and in
 * onResume, so a tap normally starts at most one request. Sex is chosen in a two-item dialog and
 * is shown as localized text, but is sent as 0 for man and 1 for woman. Both network calls run on
 * the IO scheduler and deliver results on the main thread, where the callbacks write to views
 * directly.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.volunteer.GetSeekHelpBean;
import com.raltetix.news.puerrb.bean.volunteer.UpSeekHelpBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SeekHelpActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "SeekHelpActivity";
    private Button btn_ok;
    private EditText et_name;
    private EditText et_age;
    private EditText et_id_number;
    private EditText et_home_address;
    private EditText et_phone;
    private EditText et_community_phone;
    private EditText et_seek_help;
    /**
     * A TextView rather than an EditText: its text changes only through the sex picker or the
     * prefill in loadSeekHelpInfo.
     */
    private TextView et_sex;

    /**
     * Trimmed copies of the field texts, taken by checkAndSubmit. submitSeekHelp reads these
     * instead of the views, so it must run only after that snapshot.
     */
    private String applyName;
    private String sex;
    private String age;
    private String idNumber;
    private String address;
    private String phone;
    private String communityPhone;
    private String content;

    private void initData() {

        loadSeekHelpInfo();
    }

    /**
     * Binds the views, paints the title bar and confirm button with themeColor, wires the clicks
     * and then starts the prefill request. Color.parseColor throws IllegalArgumentException if
     * themeColor is not a colour string it accepts.
     */
    private void initView() {

        btn_ok=findViewById(R.id.btn_ok);
        LinearLayout ll_title= findViewById(R.id.ll_title);
        ImageButton seek_help_back = findViewById(R.id.seek_help_back);

        et_name = findViewById(R.id.et_name);
        et_sex = findViewById(R.id.et_sex);
        et_age = findViewById(R.id.et_age);
        et_id_number = findViewById(R.id.et_id_number);
        et_home_address = findViewById(R.id.et_home_address);
        et_phone = findViewById(R.id.et_phone);
        et_community_phone = findViewById(R.id.et_community_phone);
        et_seek_help = findViewById(R.id.et_seek_help);

        btn_ok.setBackgroundColor(Color.parseColor(themeColor));
        ll_title.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));

        btn_ok.setOnClickListener(this);
        seek_help_back.setOnClickListener(this);
        et_sex.setOnClickListener(this);

        // Starts the load only after every view is bound, because its callback writes into these
        // fields.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                checkAndSubmit();
                break;
            case R.id.et_sex:
                showSexDialog();
                break;
            case R.id.seek_help_back:
                hintKeyBoard();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Must follow setContentView, since findViewById needs the inflated layout.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables confirm whenever the screen returns to the foreground, which also frees a
        // button left disabled by an earlier submission.
        setEnable(true);
    }

    /**
     * Sets both clickable and enabled, so the button neither fires onClick nor looks active while
     * a submission is pending.
     */
    public void setEnable(boolean enable) {
        btn_ok.setClickable(enable);
        btn_ok.setEnabled(enable);
    }

    /**
     * Offers the two localized strings in a fixed order. The listener copies the choice by index,
     * so i = 0 gives man and i = 1 gives woman.
     */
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
                .create(SeekHelpActivity.this, items).show();
    }

    /**
     * Fetches the stored applicant record, with the session id as a query parameter, and fills
     * every field except the help text. A failed call only shows a service error toast and leaves
     * the form as it was.
     */
    private void loadSeekHelpInfo() {

        Map<String, Object> params = new HashMap<>();
        ApiClient.getInstance(this).getApiService().getApplyPerson("https://api.newsapp.example/api/VolunteerActivity/GetAPPApplyPerson?Token=" + UserManager.getInstance().getSessionId(), params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(SeekHelpActivity.this, new ResultCallback<GetSeekHelpBean>() {
                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        ToastUtil.makeError(SeekHelpActivity.this, R.string.err_service).show();
                    }

                    @Override
                    public void onSuccess(GetSeekHelpBean onWebSuccess) {
                        if (onWebSuccess != null) {
                            GetSeekHelpBean.DataBean data = onWebSuccess.getData();
                            if (data != null) {
                                et_name.setText(data.getApplyName());
                                // The sex value is turned into text: "0" shows man, and any other
                                // value shows woman. This mirrors the 0/1 encoding in
                                // submitSeekHelp.
                                String sexStr = String.valueOf(data.getSex());
                                if ("0".equals(sexStr)) {
                                    et_sex.setText(getString(R.string.man));
                                } else {
                                    et_sex.setText(getString(R.string.woman));
                                }

                                // Appending an empty string turns the age into text for setText.
                                et_age.setText(data.getAge() + "");
                                et_id_number.setText(data.getIDNumber());
                                et_home_address.setText(data.getAddress());
                                et_phone.setText(data.getTel());
                                et_community_phone.setText(data.getPhone());
                            }
                        }
                    }
                }));

    }

    /**
     * Builds the request from the snapshot fields and posts it. checkAndSubmit has already ensured
     * that sex is one of the two strings and that age parses, so one of the Sex branches always
     * runs and parseInt cannot throw here.
     */
    private void submitSeekHelp() {

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("ApplyName", applyName);
        // Example: picking woman in the dialog puts that localized string in sex, which is sent
        // here as Sex 1.
        if (sex.equals(getString(R.string.man))) {
            params.put("Sex", 0);
        } else if (sex.equals(getString(R.string.woman))) {
            params.put("Sex", 1);
        }
        params.put("Age", Integer.parseInt(age));
        params.put("IDNumber", idNumber);
        params.put("Address", address);
        params.put("Tel", phone);
        params.put("Content", content);
        params.put("Phone", communityPhone);

        ApiClient.getInstance(this).getApiService().saveAppApplyPerson("https://api.newsapp.example/api/VolunteerActivity/APPActivityApplyPersonSave?Token=" + UserManager.getInstance().getSessionId() + "&Nid=3114", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(SeekHelpActivity.this, new ResultCallback<UpSeekHelpBean>() {
                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        // Re-enables confirm so the user can retry after a failed post.
                        setEnable(true);
                        ToastUtil.makeError(SeekHelpActivity.this, R.string.err_service).show();
                    }

                    @Override
                    public void onSuccess(UpSeekHelpBean onWebSuccess) {
                        if (onWebSuccess != null) {
                            // On success the server's message is shown and the screen closes. On
                            // rejection the message is shown and the form stays open for
                            // correction.
                            if (onWebSuccess.isState()) {
                                ToastUtil.makeText(SeekHelpActivity.this, onWebSuccess.getMessage()).show();
                                finish();
                            } else {
                                ToastUtil.makeText(SeekHelpActivity.this, onWebSuccess.getMessage()).show();
                            }
                            setEnable(true);
                        }
                    }
                }));
    }

    /**
     * Disables confirm first, then snapshots all eight fields and runs the checks in order: all
     * fields present, sex, age, mobile number, ID number. The first failure shows a toast,
     * re-enables the button and returns. Only when every check passes is submitSeekHelp called,
     * with the button still disabled.
     */
    private void checkAndSubmit() {
        setEnable(false);
        applyName = et_name.getText().toString().trim();
        sex = et_sex.getText().toString().trim();
        age = et_age.getText().toString().trim();
        idNumber = et_id_number.getText().toString().trim();
        address = et_home_address.getText().toString().trim();
        phone = et_phone.getText().toString().trim();
        communityPhone = et_community_phone.getText().toString().trim();
        content = et_seek_help.getText().toString().trim();

        // Every field is required, including the help text and the community phone. Because of the
        // trim() calls above, whitespace-only input counts as empty.
        if (TextUtils.isEmpty(applyName)
                || TextUtils.isEmpty(idNumber)
                || TextUtils.isEmpty(address)
                || TextUtils.isEmpty(phone)
                || TextUtils.isEmpty(content)
                || TextUtils.isEmpty(age)
                || TextUtils.isEmpty(sex)
                || TextUtils.isEmpty(communityPhone)) {

            setEnable(true);

            ToastUtil.makeText(SeekHelpActivity.this, getString(R.string.please_complete_the_help_information)).show();
            return;
        }

        // Rejects any text other than the two localized strings, which keeps the Sex mapping in
        // submitSeekHelp complete.
        if (!sex.equals(getString(R.string.man))
                && !sex.equals(getString(R.string.woman))) {
            setEnable(true);
            ToastUtil.makeInfo(SeekHelpActivity.this, R.string.input_correct_sex).show();
            return;
        }

        // Text that is not a number, or is outside int range, becomes Integer.MAX_VALUE so it
        // fails the same over-120 test. For example, "abc" is rejected and "45" passes.
        int ageValue;
        try {
            ageValue = Integer.parseInt(age);
        } catch (NumberFormatException e) {
            ageValue = Integer.MAX_VALUE;
        }
        if (ageValue > 120) {
            setEnable(true);
            ToastUtil.makeInfo(SeekHelpActivity.this, R.string.input_correct_age).show();
            return;
        }

        // Uses the inherited isMobile and isLegalId checks on the trimmed phone and ID number.
        boolean isMobile = isMobile(phone);
        if (!isMobile) {
            setEnable(true);
            ToastUtil.makeInfo(SeekHelpActivity.this, R.string.input_correct_phone).show();
            return;
        }

        boolean isLegalId = isLegalId(idNumber);
        if (!isLegalId) {
            setEnable(true);
            ToastUtil.makeInfo(SeekHelpActivity.this, R.string.input_correct_identify_card_num).show();
            return;
        }

        setEnable(false);
        submitSeekHelp();
    }
}
