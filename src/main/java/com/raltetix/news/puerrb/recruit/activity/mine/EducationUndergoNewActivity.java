/*
 * Lets the user write or edit a free-text education history and save it to the recruiting server.
 * onCreate prefills the editor from the "EducationUndergo" extra and picks one of two modes from
 * the "intent" extra: a save link in the title bar, or a themed next button when the value is
 * "next". Both controls lead to submitEducation, which posts the text as JSON and, on a zero
 * result code, either goes on to WorkUndergoNewActivity in next mode or returns the text to the
 * caller. The loading dialog is shown before the request and dismissed in each callback path.
 */
package com.raltetix.news.puerrb.recruit.activity.mine;

import android.app.Activity;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EducationUndergoNewActivity extends BaseCommonActivity implements View.OnClickListener {

    private EditText contentEdit;
    private ImageView backIcon;
    private TextView saveText;
    /**
     * Text passed in by the caller, used only to prefill the editor; the value that gets saved is
     * always read back from contentEdit.
     */
    private String content;
    /**
     * Created on the first submit and reused by later ones.
     */
    private Dialog loadingDialog;
    private Button nextButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_education_undergo_new);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        if (getIntent() != null && getIntent().hasExtra("EducationUndergo")) {
            content = getIntent().getStringExtra("EducationUndergo");
        }
        backIcon = (ImageView) findViewById(R.id.tv_title_back);
        contentEdit = (EditText) findViewById(R.id.edt);
        saveText = (TextView) findViewById(R.id.txt_save);
        saveText.setTextColor(Color.parseColor(themeColor));
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            // Puts the cursor after the prefilled text so typing appends to it.
            contentEdit.setSelection(content.length());

        }
        backIcon.setOnClickListener(this);
        saveText.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.btn_next);
        // Mode choice: "next" shows the button and hides the save link, and with no "intent" extra
        // the save link is shown. Any other value leaves both views as the layout declares them.
        if (getIntent() != null && getIntent().hasExtra("intent")) {
            if (getIntent().getStringExtra("intent").equals("next")) {
                nextButton.setVisibility(View.VISIBLE);
                saveText.setVisibility(View.GONE);
                // The cast requires the button background to be a GradientDrawable so its fill can
                // be tinted with the theme color.
                GradientDrawable drawable = (GradientDrawable) nextButton.getBackground();
                drawable.setColor(Color.parseColor(themeColor));
                nextButton.setOnClickListener(this);
            }
        } else {
            nextButton.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                // Leaves without saving, through the inherited back handling.
                super.onBackPressed();
                break;
            case R.id.txt_save:
            // The save link and the next button share one submit path; which screen follows is
            // decided after the server replies.
            case R.id.btn_next:
                submitEducation();
                break;
            default:
                break;
        }

    }

    private void submitEducation() {
        // Empty input stops here with a prompt and no request. Text made only of spaces is not
        // empty by this test and is sent.
        if (TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtil.fromResource(this, R.string.recruit_please_input_edu_undergo_content).show();
        } else {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog.Builder(this).build(this);
            }
            loadingDialog.show();
            // The session token and authorization code go in the query string; the JSON body
            // carries only the resume id and the content.
            String url = "https://plugsapi.example/api/Hiring/SaveEducationExperience" + "?Token=" + UserManager.getInstance().getSessionId() + "&AuthorizationCode=" + "YOUR_AUTHORIZATION_CODE";
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("microResumeID", 0);
                jsonObject.put("content", contentEdit.getText().toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = jsonObject.toString();
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    (params));
            // Runs the POST on the IO scheduler and delivers the result on the main thread, so the
            // callbacks may touch views and start activities.
            ApiClient.getInstance(this)
                    .getService()
                    .postJson(url, body)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver(this,
                            new ResultCallback<RecruitBaseBean<Object>>() {
                                @Override
                                public void onSuccess(RecruitBaseBean<Object> listRecruitBaseBean) {
                                    // Code 0 counts as success; a null body or any other code
                                    // takes the error branch.
                                    if (listRecruitBaseBean != null && listRecruitBaseBean.getCode() == 0) {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        ToastUtil.fromText(EducationUndergoNewActivity.this, listRecruitBaseBean.getMessage() + "").show();
                                        // The button is visible only in next mode, so its
                                        // visibility tells which flow to finish.
                                        if (nextButton.getVisibility() == View.VISIBLE) {
                                            Intent intent = new Intent(EducationUndergoNewActivity.this, WorkUndergoNewActivity.class);
                                            // Passing "next" on keeps the following screen in the
                                            // same step-by-step mode, and finish removes this step
                                            // from the back stack.
                                            intent.putExtra("intent", "next");
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent();
                                            // Returns the saved text with RESULT_OK, under the
                                            // same key the caller used to pass it in.
                                            intent.putExtra("EducationUndergo", contentEdit.getText().toString());
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }


                                    } else {
                                        if (loadingDialog != null && loadingDialog.isShowing()) {
                                            loadingDialog.dismiss();
                                        }
                                        // With a null body there is no message to show, so only
                                        // the dialog is closed.
                                        if (listRecruitBaseBean != null) {
                                            ToastUtil.fromText(EducationUndergoNewActivity.this, listRecruitBaseBean.getMessage() + "").show();
                                        }

                                    }

                                }

                                @Override
                                protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                                    // On a network or parse failure the dialog closes and the
                                    // throwable's message is shown; the screen stays open so the
                                    // user can submit again.
                                    if (loadingDialog != null && loadingDialog.isShowing()) {
                                        loadingDialog.dismiss();
                                    }
                                    ToastUtil.fromText(EducationUndergoNewActivity.this, t.getMessage() + "").show();
                                }
                            }));
        }
    }
}
