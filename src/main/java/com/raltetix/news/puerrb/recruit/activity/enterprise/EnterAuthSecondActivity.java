/*
 * Takes the licence photo from the gallery, then on submit runs three steps in a row: it asks the
 * server for upload credentials, uploads the file to Qiniu storage under a generated key, and
 * posts the step-1 extras with the uploaded URL as JSON. licensePath links the pick to the upload,
 * and submit is refused until it is set. One loading dialog is shown when the token request starts
 * and stays up through the upload until the save answer or a failure dismisses it.
 */
package com.raltetix.news.puerrb.recruit.activity.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.image.ActivityCollector;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.recruit.bean.EnterAuthBean;
import com.raltetix.news.puerrb.recruit.bean.RecruitBaseBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Company certification, step 2: the business licence photo. It is uploaded to Qiniu, then the
 * company fields of step 1 (the extras) go to the server with its URL. On success the flow's
 * screens close and the certification state (in review) is shown.
 */
public class EnterAuthSecondActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matched in onActivityResult to recognise the gallery pick started from the licence image.
     */
    private static final int PICK_REQUEST_CODE = 123;

    /**
     * Tapping this image starts the pick and also shows the preview.
     */
    private ImageView licenseImage;
    /**
     * Local file path of the picked photo. It stays null until a pick succeeds, and a later pick
     * replaces it.
     */
    private String licensePath;
    /**
     * Created on the first submit and reused by later submits, so repeated taps do not stack new
     * dialogs.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_auth_second);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        // Registering here lets finishAll in submit close this screen together with the other
        // registered flow screens.
        ActivityCollector.getInstance().addActivity(this);
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        licenseImage = (ImageView) findViewById(R.id.iv_license);
        licenseImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.iv_license:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, PICK_REQUEST_CODE);
                break;
            case R.id.tv_submit:
                // TextUtils.isEmpty treats both null (nothing picked yet) and an empty string as
                // missing.
                if (TextUtils.isEmpty(licensePath)) {
                    ToastUtil.makeText(this, R.string.recruit_license_photo).show();
                } else {
                    requestQiniuToken();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any other request, leaves the previous path and preview unchanged.
        if (requestCode == PICK_REQUEST_CODE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // A content URI is turned into a file path through the MediaStore DATA column. Any
            // other scheme, such as a file URI, already holds the path.
            if ("content".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                // If the query returns no row, licensePath keeps its earlier value.
                if (cursor != null && cursor.moveToFirst()) {
                    licensePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                // The cursor is closed whether or not it had a row.
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                licensePath = uri.getPath();
            }
            // The preview is loaded from the same path that is later uploaded.
            ImageLoader.loadImage(licensePath, licenseImage, 0, 0, false);
        }
    }

    private void requestQiniuToken() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).createLoadingDialog(this);
        }
        loadingDialog.show();
        // The session id is sent as the Token query parameter.
        String path = "https://cms.example/api/Article/GetQiniuInfo?NewsPaperGroupId=3114&Token="
                + UserManager.getInstance().getSessionId();
        // The request runs on the io scheduler, and the answer is observed on the main thread so
        // the callbacks can touch the dialog and views.
        ApiClient.getInstance(this)
                .getApi()
                .getQiniuToken(path, new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult result) {
                        // A missing or negative answer ends the flow quietly: the dialog closes
                        // and no message is shown.
                        if (result == null || !result.isResult()) {
                            loadingDialog.dismiss();
                            return;
                        }
                        // The final URL is this domain joined directly to the key with no
                        // separator added. For example, domain "d/" and key "k" give "d/k".
                        final String url = result.getDomain();
                        // Key = phone + ".3114." + current millis + "license" + the file's
                        // extension. For example, phone 100, millis 1700000000000 and path
                        // /a/b.jpg give "100.3114.1700000000000license.jpg". The timestamp keeps
                        // each upload's key distinct.
                        String key = UserManager.getInstance().getTel() + ".3114." + System.currentTimeMillis() + "license"
                                + licensePath.substring(licensePath.lastIndexOf("."));
                        // Qiniu's zone comes from ApiClient.qiniuZone(). The final null passes no
                        // upload options.
                        new UploadManager(new Configuration.Builder().zone(ApiClient.qiniuZone()).build())
                                .put(new File(licensePath), key, result.getToken(), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject response) {
                                        // Only a successful upload goes on to the save request.
                                        if (info.isOK()) {
                                            // The dialog stays shown here; submit's own callbacks
                                            // dismiss it.
                                            submit(url + key);
                                        } else {
                                            // A failed upload closes the dialog and shows the
                                            // generic submit error.
                                            loadingDialog.dismiss();
                                            ToastUtil.makeText(EnterAuthSecondActivity.this, R.string.recruit_personal_info_submit_error).show();
                                        }
                                    }
                                }, null);
                    }

                    // RequestObserver calls this for a failed request, an HTTP error or an
                    // unparseable answer. Only the dialog is closed here, with no message.
                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                    }
                }));
    }

    /**
     * Reads the step-1 fields from the intent that started this screen. Missing int extras default
     * to 0 and missing strings stay null.
     */
    private void submit(String licenseUrl) {
        Intent extras = getIntent();
        EnterAuthBean auth = new EnterAuthBean();
        auth.setCompanyName(extras.getStringExtra("company"));
        auth.setCompanyIndustryID(extras.getIntExtra("industryId", 0));
        auth.setCompanyIndustryName(extras.getStringExtra("industry"));
        auth.setCompanyNatureID(extras.getIntExtra("natureId", 0));
        auth.setCompanyNatureName(extras.getStringExtra("nature"));
        auth.setTeamSizeID(extras.getIntExtra("scaleId", 0));
        auth.setTeamSize(extras.getStringExtra("scale"));
        auth.setCompanyAddress(extras.getStringExtra("address"));
        auth.setTel(extras.getStringExtra("phone"));
        auth.setIntroduction(extras.getStringExtra("detail"));
        // The uploaded licence URL is the only field this screen contributes to the request.
        auth.setBusinessLicensePhotoPositive(licenseUrl);
        String url = "https://plugins.example/api/Hiring/SaveEnterpriseAttestation?Token="
                + UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        // Gson serialises the bean's fields as the JSON body. With the default Gson settings, null
        // fields are left out.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(auth));
        ApiClient.getInstance(this)
                .getRecruitApi()
                .postJson(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<RecruitBaseBean<Object>>() {
                    @Override
                    public void onSuccess(RecruitBaseBean<Object> result) {
                        loadingDialog.dismiss();
                        // The server's message is shown for every answer, success or not.
                        ToastUtil.makeText(EnterAuthSecondActivity.this, result.getMessage() + "").show();
                        // Code 0 means success. Any other code leaves the screen open, with the
                        // dialog closed, so the user can retry.
                        if (result.getCode() == 0) {
                            // finishAll closes every registered screen, including this one, before
                            // the result screen is opened with "result" set to 2.
                            ActivityCollector.getInstance().finishAll();
                            startActivity(new Intent(EnterAuthSecondActivity.this, CertificationResultActivity.class)
                                    .putExtra("result", 2));
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        // Save failures show the same generic error used for a failed upload.
                        loadingDialog.dismiss();
                        ToastUtil.makeText(EnterAuthSecondActivity.this, R.string.recruit_personal_info_submit_error).show();
                    }
                }));
    }
}
