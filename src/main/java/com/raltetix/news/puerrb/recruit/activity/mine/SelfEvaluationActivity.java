/*
 * Shows an editable self-evaluation text, prefilled from the "SelfEvaluation" intent extra, and
 * saves it to the hiring API. onCreate reads the extra, initView binds the views and picks the
 * save control, and initData then fills the edit box. That order matters because initData writes
 * through the evaluationEdit field that initView sets. Tapping save or next runs submit, which
 * rejects empty text, shows a shared loading dialog and posts JSON off the main thread. On a
 * success code of 0 the activity hands the saved text back to its caller under the same extra key
 * and finishes.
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
import android.widget.FrameLayout;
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

public class SelfEvaluationActivity extends BaseCommonActivity implements View.OnClickListener {

    private FrameLayout titleBg;
    private View topView;
    private ImageView backImage;
    private TextView saveText;
    private EditText evaluationEdit;
    private Button nextButton;

    /**
     * Created on the first submit and reused by later ones, so repeated taps don't build new
     * dialogs; every response path dismisses it only while it is showing.
     */
    private Dialog loadingDialog;

    /**
     * Stays null when the caller passes no "SelfEvaluation" extra, and initData then leaves the
     * edit box as the layout defines it.
     */
    private String evaluationText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_self_evaluation);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);

        if (getIntent() != null && getIntent().hasExtra("SelfEvaluation")) {
            evaluationText = getIntent().getStringExtra("SelfEvaluation");
        }
        initView();
        initData();
    }
    private void initData() {
        if (!TextUtils.isEmpty(evaluationText)) {
            evaluationEdit.setText(evaluationText);
            // Moves the cursor past the last character, e.g. to position 5 for "hello", so typing
            // continues after the prefilled text.
            evaluationEdit.setSelection(evaluationText.length());
        }
    }

    private void initView() {
        titleBg = findViewById(R.id.title_bg);
        topView = findViewById(R.id.top_view);

        backImage = findViewById(R.id.tv_title_back);
        saveText = findViewById(R.id.txt_save);
        evaluationEdit = findViewById(R.id.edit_self_evaluation);

        backImage.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // themeColor is a colour string from BaseCommonActivity, parsed here so the save label
        // matches the app theme.
        saveText.setTextColor(Color.parseColor(themeColor));

        nextButton = findViewById(R.id.btn_next);
        // Without an "intent" extra the screen works as a standalone editor, and only the save
        // label in the title bar shows. With the value "next" it is a wizard step, and the themed
        // next button replaces that label. Any other value leaves both views as the layout sets
        // them, and the next button gets its listener only in the "next" case.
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

            // Next and save fall through to one path, so both validate and post the same way; only
            // which control is visible differs.
            case R.id.btn_next:
            case R.id.txt_save:
                submit();
                break;

            case R.id.tv_title_back:
                // Leaves through the base back handling without calling setResult, so the caller
                // receives no text back.
                super.onBackPressed();
                break;
        }
    }

    private void submit() {
        // Only a zero-length string is rejected, before any dialog or request starts;
        // whitespace-only text is still sent.
        if (TextUtils.isEmpty(evaluationEdit.getText().toString())) {
            ToastUtil.makeTextRes(this, R.string.recruit_please_input_evaluate).show();
            return;
        }
        if (loadingDialog == null){
            loadingDialog = new LoadingDialog.Builder(this).build(this);
        }
        loadingDialog.show();

        // The current user's session id goes into the query string as the Token parameter, so
        // UserManager.getUser() must return a logged-in user at this point.
        String url = "https://api.recruit.example/api/Hiring/SaveSelfEvaluation?Token=" + UserManager.getUser().getSessionId()
                + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        JSONObject objSend = new JSONObject();
        try{
            objSend.put("microResumeID", 0);
            objSend.put("content", evaluationEdit.getText().toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        String json = objSend.toString();
        // The body is sent as UTF-8 JSON, e.g. {"microResumeID":0,"content":"hello"} for the text
        // "hello".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // The post runs on the IO scheduler and its callbacks arrive on the main thread, so the
        // handlers below can touch views and show toasts.
        ApiClient.getInstance(this).getApi()
                .post(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<RecruitBaseBean<Object>>() {

                    @Override
                    public void onSuccess(RecruitBaseBean<Object> data) {
                        // Only a non-null response with code 0 counts as saved. Any other code is
                        // treated as a rejection, and its message is shown.
                        if (data != null && data.getCode() == 0) {
                            // Prefixing "" makes a null message print as the text "null" instead
                            // of throwing.
                            ToastUtil.makeText(SelfEvaluationActivity.this, "" + data.getMessage()).show();
                            if(loadingDialog!=null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // The saved text goes back under the same "SelfEvaluation" key this
                            // activity reads on start, so the caller can pass it in again next
                            // time.
                            Intent intent = new Intent();
                            intent.putExtra("SelfEvaluation", evaluationEdit.getText().toString());
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            if(loadingDialog!=null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // With a null body only the dialog closes and no toast appears.
                            if (data != null) {
                                ToastUtil.makeText(SelfEvaluationActivity.this, "" + data.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Request failures end here. The dialog closes and the throwable's message
                        // is shown, while the typed text stays in place for another try.
                        if(loadingDialog!=null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        ToastUtil.makeText(SelfEvaluationActivity.this, "" + e.getMessage()).show();
                    }
                }));
    }
}
