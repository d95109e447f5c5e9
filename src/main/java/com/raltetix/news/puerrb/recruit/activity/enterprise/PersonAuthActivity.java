/*
 * Collects a person's real-name verification details (name, ID number, phone, email, and front and
 * back ID photos) and submits them in a fixed chain. Tapping a photo slot records the side in
 * pendingSide, and the camera or gallery result is stored into that side's path. Pressing next
 * runs detectionInfo, then requestQiniuToken, then uploadImage twice (front, then back) through
 * uploadCallback using uploadStep, and finally submitAuthInfo. The submission posts
 * domain-prefixed object keys as the photo URLs. One shared loadingDialog is shown when the token
 * is requested and dismissed on any failure or on the final response.
 */
package com.raltetix.news.puerrb.recruit.activity.enterprise;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.image.ActivityCollector;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.recruit.bean.PersonAuthBean;
import com.raltetix.news.puerrb.recruit.bean.RecruitBaseBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonAuthActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Passed to PermissionHelper and matched again in onRequestPermissionsResult, so both paths to
     * openCamera agree on this code.
     */
    private static final int CAMERA_PERMISSION_REQUEST = 0;
    /**
     * Appended to a millisecond timestamp in openCamera, giving names such as "<millis>front.jpg",
     * so each capture writes a new file.
     */
    private static final String FRONT_FILE_NAME = "front.jpg";
    private static final String BACK_FILE_NAME = "back.jpg";

    private EditText nameEdit;
    private EditText idNumberEdit;
    private EditText phoneEdit;
    private EditText emailEdit;
    private ImageView frontImage;
    private ImageView backImage;

    private TextView nextButton;
    private TextView phoneText;

    private Dialog loadingDialog;

    /**
     * Local image paths filled by onActivityResult; both must be non-empty before detectionInfo
     * moves on, and their extensions are reused in the upload keys.
     */
    private String frontImagePath;
    private String backImagePath;
    /**
     * Both come from the token response; domain is later prepended directly to each object key to
     * form the submitted photo URLs.
     */
    private String uploadToken;
    private String domain;
    private String frontKey;
    private String backKey;
    /**
     * The camera app writes into this file, and onActivityResult reads its path back, because the
     * capture branch does not use the returned intent.
     */
    private File photoFile;
    /**
     * Set to 1 when the token arrives, moved to 2 by uploadCallback, and reset to 0 when an upload
     * fails.
     */
    private int uploadStep; // 1上传正面，2上传反面
    /**
     * Stays 0 until a photo slot is tapped; while it is 0, neither openCamera nor onActivityResult
     * assigns anything.
     */
    private int pendingSide = 0; // 1表示正面，2表示反面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_person);
        ActivityCollector.getInstance().addActivity(this);
        initStatueBarColor(R.id.title_bg,"#fafafa",true);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        nextButton = findViewById(R.id.tv_go_next);
        phoneText = findViewById(R.id.tv_phone);
        nameEdit = findViewById(R.id.et_name);
        idNumberEdit = findViewById(R.id.et_id_number);
        phoneEdit = findViewById(R.id.et_phone);
        emailEdit = findViewById(R.id.et_email);
        frontImage = findViewById(R.id.iv_id_front);
        backImage = findViewById(R.id.iv_id_back);

        nextButton.setOnClickListener(this);
        frontImage.setOnClickListener(this);
        backImage.setOnClickListener(this);

        // When a phone number is stored under "tel", it is shown as read-only text and the edit
        // field is hidden; detectionInfo and submitAuthInfo then fall back to phoneText.
        String tel = getSharedPreferences("phone",MODE_PRIVATE).getString("tel","");
        if (!tel.isEmpty()){
            phoneText.setVisibility(View.VISIBLE);
            phoneEdit.setVisibility(View.GONE);
            phoneText.setText(tel);
        }else{
            phoneText.setVisibility(View.GONE);
            phoneEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_id_front:
                pendingSide = 1;
                showImageSourceDialog();
                break;
            case R.id.iv_id_back:
                pendingSide = 2;
                showImageSourceDialog();
                break;
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_go_next:
                detectionInfo();
                break;
        }

    }

    /**
     * These two codes tell the gallery result apart from the camera result in onActivityResult.
     */
    private final int PICK_REQUEST_CODE = 123;
    private final int CAPTURE_REQUEST_CODE = 321;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On capture, the image path comes from photoFile. The media-scan broadcast then lets the
        // gallery list the new photo.
        if(CAPTURE_REQUEST_CODE == requestCode && RESULT_OK == resultCode){
            if (pendingSide == 1) {
                frontImagePath = photoFile.getPath();
                ImageLoader.loadImage(frontImagePath, frontImage, 0, 0, false);
            } else if (pendingSide == 2) {
                backImagePath = photoFile.getPath();
                ImageLoader.loadImage(backImagePath, backImage, 0, 0, false);
            }
            Uri contentUri = Uri.fromFile(photoFile);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));
        }
        if(PICK_REQUEST_CODE == requestCode && RESULT_OK == resultCode){
            // A file URI gives its path directly, and a content URI is resolved through the
            // MediaStore DATA column. Any other scheme, or an empty cursor, leaves imagePath null,
            // which detectionInfo later reports as a missing photo.
            Uri uri = data.getData();
            String imagePath = null;
            if ("file".equals(uri.getScheme())) {
                imagePath = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null,
                        null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    imagePath = cursor.getString(columnIndex);
                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (pendingSide == 1) {
                frontImagePath = imagePath;
                ImageLoader.loadImage(imagePath, frontImage, 0, 0, false);
            } else if (pendingSide == 2) {
                backImagePath = imagePath;
                ImageLoader.loadImage(imagePath, backImage, 0, 0, false);
            }
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and stops. The token
     * request starts only when every check passes.
     */
    public void detectionInfo(){
        if (TextUtils.isEmpty(nameEdit.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_please_input_name).show();
            return;
        }
        if (TextUtils.isEmpty(idNumberEdit.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_please_input_id_number).show();
            return;
        }
        if (!BaseActivity.isLegalId(idNumberEdit.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_idcard_error).show();
            return;
        }
        // The phone checks pass whenever phoneText holds a stored number. In that case both
        // conditions are false even though the hidden phoneEdit is empty, so the format check only
        // applies to typed input.
        if (TextUtils.isEmpty(phoneEdit.getText().toString())&&TextUtils.isEmpty(phoneText.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.err_phone_miss).show();
            return;
        }
        if (!isMobile(phoneEdit.getText().toString())&&TextUtils.isEmpty(phoneText.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_phone_error).show();
            return;
        }
        if (TextUtils.isEmpty(emailEdit.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_please_input_contact_email).show();
            return;
        }
        if (!checkEmail(emailEdit.getText().toString())){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_email_error).show();
            return;
        }
        if (TextUtils.isEmpty(frontImagePath)){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_idcard_front).show();
            return;
        }
        if (TextUtils.isEmpty(backImagePath)){
            ToastUtil.makeText(PersonAuthActivity.this, R.string.recruit_idcard_back).show();
            return;
        }
        requestQiniuToken();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is inspected; a denial shows a long toast and leaves the
        // photo slot unchanged.
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.makeLongText(PersonAuthActivity.this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** 显示添加图片选项 */
    private void showImageSourceDialog() {
        // Item 0 goes through the camera permission check, and item 1 opens the system image
        // picker; the side to fill was already set by onClick.
        new LoadingDialog.Builder(PersonAuthActivity.this).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, final String value) {
                if (position == 0) {// 拍照
                    // openCamera runs from onGranted here, and also from
                    // onRequestPermissionsResult when CAMERA_PERMISSION_REQUEST comes back
                    // granted.
                    PermissionHelper.requestPermission(PersonAuthActivity.this, CAMERA_PERMISSION_REQUEST, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, PermissionHelper.CAMERA_PERMISSIONS);
                }
                if (position == 1) {// 打开相册
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, PICK_REQUEST_CODE);
                }
            }
        }).createSelectDialog(this, null).show();
    }

    private void openCamera() {
        // When pendingSide is 0, photoFile keeps whatever value it already held.
        if (pendingSide == 1) {
            photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + FRONT_FILE_NAME);
        } else if (pendingSide == 2) {
            photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + BACK_FILE_NAME);
        }
        // 打开摄像头拍照
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraLauncher.startCamera(this, photoFile.getAbsolutePath(), 321);
        } else {
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(capture, CAPTURE_REQUEST_CODE);
        }
    }

    /**
     * A new UploadManager is built for each image, in the zone ApiClient.qiniuZone() picks.
     * uploadStep selects the file and key.
     */
    private void uploadImage() {
        com.qiniu.android.common.Zone z = ApiClient.qiniuZone();
        Configuration config = new Configuration.Builder()
                .zone(z)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        File data = null;
        String key = "";
        // For any uploadStep other than 1 or 2, data stays null and key stays empty.
        if (uploadStep == 1) {
            data = new File(frontImagePath);
            key = frontKey;
        } else if (uploadStep == 2) {
            data = new File(backImagePath);
            key = backKey;
        }
        // The upload runs asynchronously, and its result arrives in uploadCallback, which drives
        // the next step. The progress handler only logs the key and percentage.
        uploadManager.put(data, key, uploadToken,
                uploadCallback, new UploadOptions(null, null, false, new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        LogUtil.log("qiniu", key + ": " + percent);
                    }
                }, null));
    }

    /**
     * Formats the current time with this pattern into a 16-character string. The front and back
     * keys each call it separately.
     */
    private String createTimestamp(){
        return  new SimpleDateFormat("yyyyMMddHHmmssMM").format(new Date(System.currentTimeMillis()));
    }

    /**
     * On success, step 1 starts the back upload and step 2 submits the form, so submission happens
     * only after both images are stored. On failure, the step resets and the dialog closes without
     * a message.
     */
    UpCompletionHandler uploadCallback = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            LogUtil.log("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            if (info.isOK()) {
                if (uploadStep == 1) {
                    uploadStep = 2;
                    uploadImage();
                } else if (uploadStep == 2) {
                    submitAuthInfo();
                }
            } else {
                uploadStep = 0;
                    if (loadingDialog != null&&loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
            }
        }
    };

    private void requestQiniuToken() {
        // The dialog is created once and reused on later attempts; it stays up across the token
        // request, both uploads and the submission.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(PersonAuthActivity.this).createLoadingDialog(PersonAuthActivity.this);
        }
        loadingDialog.show();
        HashMap<String, Object> params = new HashMap<>();
        // The query carries the group id 3114 and the current session id; the params map is sent
        // empty.
        String path = "https://cms.example/" + "/api/Article/GetQiniuInfo?" + "NewsPaperGroupId=" + Integer.parseInt("3114")
                + "&Token=" + UserManager.getInstance().getSessionId();

        ApiClient.getInstance(PersonAuthActivity.this)
                .getApi()
                .getQiniuToken(path, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(PersonAuthActivity.this, new ResultCallback<GetQiniuTokenResult>() {

                    @Override
                    public void onSuccess(GetQiniuTokenResult result) {
                        // A null result only closes the dialog. A false isResult closes it and
                        // shows the server's message.
                        if(result != null) {
                            if (result.isResult()) {
                                uploadToken = result.getToken();
                                domain = result.getDomain();
                                // The extension keeps its dot, so "/p/a.jpg" yields ".jpg" and a
                                // front key of tel + ".3114." + timestamp + "front.jpg".
                                String frontExt = frontImagePath.substring(frontImagePath.lastIndexOf("."));
                                frontKey = UserManager.getInstance().getTel() + ".3114." + createTimestamp() + "front" + frontExt;
                                String backExt = backImagePath.substring(backImagePath.lastIndexOf("."));
                                backKey = UserManager.getInstance().getTel() + ".3114." + createTimestamp() +"back" +  backExt;
                                // The front image goes first; uploadCallback advances to the back
                                // image.
                                uploadStep = 1;
                                uploadImage();
                            } else {
                                if (loadingDialog != null&&loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                ToastUtil.makeText(PersonAuthActivity.this, result.getMessage()).show();
                            }
                        }else {
                            if (loadingDialog != null&&loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        if (loadingDialog != null&&loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }


                }));

    }

    /**
     * Reached only from uploadCallback after the back image upload succeeds, so frontKey, backKey
     * and domain are all set by then.
     */
    private void submitAuthInfo() {
        String url = "https://plugins.example/api/Hiring/SavePersonRealNameAttestation?Token=" +
                UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        PersonAuthBean auth = new PersonAuthBean();
        auth.setName(nameEdit.getText().toString());
        auth.setCardID(idNumberEdit.getText().toString());
        String phone;
        // A typed phone number takes priority; otherwise the stored number shown in phoneText is
        // sent.
        if (phoneEdit.getText().toString().isEmpty()){
            phone = phoneText.getText().toString();
        }else{
            phone = phoneEdit.getText().toString();
        }
        auth.setPhone(phone);
        auth.setEmail(emailEdit.getText().toString());
        // Each photo URL is the domain string followed immediately by the object key, with no
        // separator added.
        auth.setPositivePhotos(domain + frontKey);
        auth.setPhotoNegative(domain + backKey);
        // The bean is serialized with Gson and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(auth));

        ApiClient.getInstance(PersonAuthActivity.this)
                .getRecruitApi()
                .postJson(url, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(PersonAuthActivity.this, new ResultCallback<RecruitBaseBean<Object>>() {

                    @Override
                    public void onSuccess(RecruitBaseBean<Object> recruitBean) {
                        loadingDialog.dismiss();
                        // A code of 0 opens EnterAuthActivity; this activity is not finished, so
                        // going back returns to the filled form. Any other code shows the server's
                        // message.
                        if (recruitBean.getCode() == 0) {// 0 成功
                            Intent intent = new Intent(PersonAuthActivity.this,EnterAuthActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(PersonAuthActivity.this, recruitBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        if (loadingDialog != null&&loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Network failures and other errors show different messages.
                        if (isNetworkError) {
                            Toast.makeText(PersonAuthActivity.this, getString(R.string.bad_net), Toast.LENGTH_SHORT).show();
                        }else{
                            ToastUtil.makeText(PersonAuthActivity.this,R.string.recruit_personal_info_submit_error).show();
                        }
                    }
                }));
    }

}
