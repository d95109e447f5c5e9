/*
 * Edits a free-text work history and posts it to the hiring API, prefilled from the "WorkUndergo"
 * intent extra. onCreate reads the extra, binds the views, fills the edit box and uses the
 * "intent" extra to choose between a title-bar save label and a themed next button. Save and next
 * both run submit, which rejects empty text, shows a reusable loading dialog and posts JSON off
 * the main thread. On a success code of 0 the wizard path opens SelfEvaluationActivity as the
 * following step. The standalone path instead returns the text to its caller under the same extra
 * key.
 */
package com.raltetix.news.puerrb.recruit.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.recruit.bean.RecruitBaseBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WorkUndergoNewActivity extends BaseCommonActivity implements View.OnClickListener {

    private ImageView backImage;
    private EditText contentEdit;
    private TextView saveText;
    private Button nextButton;
    /**
     * Built on the first submit and reused afterwards; each response path closes it only while it
     * is showing.
     */
    private Dialog loadingDialog;

    /**
     * Stays null without a "WorkUndergo" extra, and the edit box then keeps the layout's content.
     */
    private String workUndergoText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_work_undergo_new);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        if (getIntent() != null && getIntent().hasExtra("WorkUndergo")) {
            workUndergoText = getIntent().getStringExtra("WorkUndergo");
        }
        backImage = findViewById(R.id.tv_title_back);
        contentEdit = findViewById(R.id.edt);
        saveText = findViewById(R.id.txt_save);
        if (!TextUtils.isEmpty(workUndergoText)) {
            contentEdit.setText(workUndergoText);
            // Places the cursor after the prefilled text, e.g. at index 12 for a 12-character
            // entry, so typing appends to it.
            contentEdit.setSelection(workUndergoText.length());
        }
        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Tints the save label with themeColor, the colour string inherited from
        // BaseCommonActivity.
        saveText.setTextColor(Color.parseColor(themeColor));

        nextButton = findViewById(R.id.btn_next);
        // With no "intent" extra only the save label shows. With "next" the themed next button
        // replaces it and is the only one of the two given a listener here. Any other value keeps
        // the layout's visibility for both.
        if (getIntent() == null || !getIntent().hasExtra("intent")) {
            nextButton.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
        } else {
            if (getIntent().getStringExtra("intent").equals("next")) {
                nextButton.setVisibility(View.VISIBLE);
                ((GradientDrawable)nextButton.getBackground()).setColor(Color.parseColor(themeColor));

                saveText.setVisibility(View.GONE);
                nextButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Both controls share one path, so validation and the request are identical whichever
            // is visible.
            case R.id.btn_next:
            case R.id.txt_save:
                submit();
                break;

            case R.id.tv_title_back:
                // Goes back through the base handling without setting a result, so the caller gets
                // no text back.
                super.onBackPressed();
                break;
        }
    }

    private void submit() {
        // Only an empty string is refused, and it is refused before the dialog or request starts;
        // spaces alone still pass.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtil.makeTextRes(this, R.string.recruit_please_input_edu_undergo_content).show();
            return;
        }

        if (loadingDialog == null){
            loadingDialog = new LoadingDialog.Builder(this).build(this);
        }
        loadingDialog.show();

        // The Token query parameter carries the current user's session id, so a logged-in user is
        // required here.
        String url = "https://api.recruit.example/api/Hiring/SaveOccupationalHistory?Token=" + UserManager.getUser().getSessionId()
                + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        JSONObject objSend = new JSONObject();
        try{
            // For the text "Sales" the body becomes {"microResumeID":0,"content":"Sales"}, sent as
            // UTF-8 JSON.
            objSend.put("microResumeID", 0);
            objSend.put("content", contentEdit.getText().toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        String json = objSend.toString();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Network work runs on the IO scheduler and results come back on the main thread, where
        // the handlers below update views.
        ApiClient.getInstance(this).getApi()
                .post(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<RecruitBaseBean<Object>>() {

                    @Override
                    public void onSuccess(RecruitBaseBean<Object> data) {
                        // Success means a non-null body with code 0; any other code counts as a
                        // rejection and its message is shown.
                        if (data != null && data.getCode() == 0) {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.makeText(WorkUndergoNewActivity.this, "" + data.getMessage()).show();
                            // In the resume wizard, continue to the self-evaluation step
                            if (nextButton.getVisibility() == View.VISIBLE) {
                                // The next button's visibility, set in onCreate for the "next"
                                // case, tells which mode this screen runs in. The new screen
                                // receives "intent"="next", so it also shows a next button instead
                                // of its save label.
                                Intent intent = new Intent(WorkUndergoNewActivity.this, SelfEvaluationActivity.class);
                                intent.putExtra("intent", "next");
                                startActivity(intent);
                                finish();
                            } else {
                                // The saved text goes back under "WorkUndergo", the same key this
                                // activity reads on start.
                                Intent intent = new Intent();
                                intent.putExtra("WorkUndergo", contentEdit.getText().toString());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                            finish();
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // A null body closes the dialog and shows nothing else.
                            if (data != null) {
                                ToastUtil.makeText(WorkUndergoNewActivity.this, "" + data.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Any failure lands here. The dialog closes and the throwable's message is
                        // shown, while the edited text stays on screen for another try.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.makeText(WorkUndergoNewActivity.this, "" + e.getMessage()).show();
                    }
                }));
    }
}
