/*
 * Collects certification details for an enterprise or a personal account, uploads the chosen
 * images to Qiniu storage and then sends one registration request. The finish button checks the
 * visible form. The enterprise path first asks the server whether the name is taken. Both paths
 * then compress the picked photos on a background task, fetch an upload token and upload the files
 * one at a time, with each completion callback advancing a step counter and starting the next
 * upload. After the last upload, submitRegistration sends the profile data, logo URL and
 * certificate URLs as JSON. The token request must finish before any upload, because paths,
 * storage keys, token, domain and step counters are all shared through fields.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.AppData;
import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.m.e.TipDialog;
import com.raltetix.news.puerrb.image.ActivityCollector;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.tongdu.bean.TDRegisterBean;
import com.raltetix.news.puerrb.tongdu.bean.isExistTDH;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Every click on its own views is routed through the single onClick switch, keyed on view id.
 */
public class TDAuthenticationActivity extends BaseActivity implements View.OnClickListener {

    private TextView tdTypeText;

    /**
     * Selects the form: 2 shows and submits the enterprise fields, 1 the personal ones. It starts
     * at 2, so the enterprise form is shown first.
     */
    private int accountType = 2;

    private LinearLayout enterpriseLayout, personalLayout;

    private LinearLayout licenseLayout, idFrontLayout, idBackLayout;
    private ImageView licenseImage, idFrontImage, idBackImage;

    private EditText enterpriseNameEdit, operatorNameEdit, contactPhoneEdit;
    private EditText personalNameEdit, personalPhoneEdit;

    /**
     * Local file paths of the logo (from the launching intent) and of the picked license and ID
     * photos. The compression task replaces the photo paths with the compressed copies before
     * upload.
     */
    private String logoPath, licensePath, idFrontPath, idBackPath;

    private Dialog loadingDialog;

    /**
     * Upload token returned by the token request. It is read by every upload, so uploads may only
     * start after that request succeeds.
     */
    private String token;

    /**
     * URL prefix from the token request; submitRegistration builds each stored URL as this string
     * followed directly by a key.
     */
    private String domain;
    /**
     * Storage keys for each file, built once per token request, so pressing finish again produces
     * new keys.
     */
    private String logoKey;
    private String certificateKey;
    private String frontKey;
    private String backKey;


    /**
     * Suffixes for camera file names; openCamera puts the current time in milliseconds in front of
     * them.
     */
    private static final String CERTIFICATE_FILE_NAME = "certificate.jpg";
    private static final String FRONT_FILE_NAME = "front.jpg";
    private static final String BACK_FILE_NAME = "back.jpg";

    private static final int PERMISSION_CAMERA_REQUEST = 0;

    /**
     * Which image slot the next camera or gallery result fills: 1 license, 2 ID front, 3 ID back.
     * Result handling treats any value other than 1 and 2 as the back.
     */
    private int pickTarget = 0;
    /**
     * Request codes that let onActivityResult tell a gallery pick from a camera capture.
     */
    private final int REQUEST_PICK = 123;
    private final int REQUEST_CAPTURE = 321;

    private String name, introduction;

    /**
     * Upload step counters. Enterprise uses 1 for the logo and 2 for the license; personal uses 1
     * logo, 2 front, 3 back. A failed upload resets the counter to 0.
     */
    private int enterpriseUploadStep;
    private int personalUploadStep;

    private TipDialog tipDialog;

    private void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.rl_td_type).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        tdTypeText = findViewById(R.id.tv_td_type);

        enterpriseLayout = findViewById(R.id.ll_enterprise);
        personalLayout = findViewById(R.id.ll_personal);

        licenseLayout = findViewById(R.id.ll_license);
        idFrontLayout = findViewById(R.id.ll_id_front);
        idBackLayout = findViewById(R.id.ll_id_back);

        licenseImage = findViewById(R.id.iv_license);
        idFrontImage = findViewById(R.id.iv_id_front);
        idBackImage = findViewById(R.id.iv_id_back);

        enterpriseNameEdit = findViewById(R.id.ev_enterprise_name);
        operatorNameEdit = findViewById(R.id.ev_operator_name);
        contactPhoneEdit = findViewById(R.id.ev_contact_phone);

        personalNameEdit = findViewById(R.id.ev_personal_name);
        personalPhoneEdit = findViewById(R.id.ev_personal_phone);


        // Must run after the two layouts are found, since it sets their visibility from
        // accountType.
        updateTypeView();

        // Created once here; the token requests recreate it only if it is null.
        loadingDialog = new LoadingDialog.Builder(this)
                .createLoadingDialog(this);

        tipDialog = new TipDialog(this);

        licenseLayout.setOnClickListener(this);
        idFrontLayout.setOnClickListener(this);
        idBackLayout.setOnClickListener(this);
    }

    /**
     * Target file of the current camera capture, set by openCamera and read back when
     * REQUEST_CAPTURE returns.
     */
    private File imageFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A capture result carries no image data; the photo is already written to imageFile, so
        // only its path is stored in the slot chosen by pickTarget.
        if (REQUEST_CAPTURE == requestCode && RESULT_OK == resultCode) {
            //判断目标位置
            if (pickTarget == 1) {
                licensePath = imageFile.getPath();
                ImageLoader.load(licensePath, licenseImage, 0, 0, false);
            } else if (pickTarget == 2) {
                idFrontPath = imageFile.getPath();
                ImageLoader.load(idFrontPath, idFrontImage, 0, 0, false);
            } else {
                idBackPath = imageFile.getPath();
                ImageLoader.load(idBackPath, idBackImage, 0, 0, false);
            }
            //拍照完成，发个广播，更新图库
            Uri contentUri = Uri.fromFile(imageFile);
            Intent emptyIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            sendBroadcast(emptyIntent);
        }
        if (REQUEST_PICK == requestCode && RESULT_OK == resultCode) {
            // A gallery pick returns a URI. A file URI gives the path directly, a content URI is
            // resolved through the _data column of the first cursor row, and any other scheme
            // leaves path null.
            Uri uri = data.getData();
            String path = null;
            if ("file".equals(uri.getScheme())) {
                path = data.getData().getPath();
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(cursor.getColumnIndex("_data"));
                        }
                    } finally {
                        // Closing in finally releases the cursor even if the column lookup throws.
                        cursor.close();
                    }
                }
            }
            // Same slot mapping as the capture branch. A null path is stored as is, so the finish
            // check still treats the slot as empty.
            if (pickTarget == 1) {
                licensePath = path;
                ImageLoader.load(path, licenseImage, 0, 0, false);
            } else if (pickTarget == 2) {
                idFrontPath = path;
                ImageLoader.load(path, idFrontImage, 0, 0, false);
            } else {
                idBackPath = path;
                ImageLoader.load(path, idBackImage, 0, 0, false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.rl_td_type:
                showTypeDialog();
                break;
            case R.id.tv_finish:
                // Validation stops at the first failing field: break leaves the switch after the
                // toast, so no request starts.
                if (accountType == 2) {
                    String enterpriseName = enterpriseNameEdit.getText().toString().trim();
                    String operatorName = operatorNameEdit.getText().toString().trim();
                    String contactPhone = contactPhoneEdit.getText().toString().trim();

                    if (TextUtils.isEmpty(enterpriseName)) {
                        Toast.makeText(this, "请填写企业名称", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(operatorName)) {
                        Toast.makeText(this, "请填写运营者姓名", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // A number passes if either the landline check or the mobile check accepts it.
                    if (!(IsTelephone(contactPhone) || isMobile(contactPhone))) {
                        Toast.makeText(this, "请填写正确手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (TextUtils.isEmpty(licensePath)) {
                        Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // The name check dismisses this dialog when it replies; the token request
                    // shows it again after compression.
                    loadingDialog.show();
                    checkEnterpriseExists(enterpriseName);
                } else if (accountType == 1) {
                    String personalName = personalNameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(personalName)) {
                        Toast.makeText(this, "请填写运营者姓名", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (!(IsTelephone(personalPhoneEdit.getText().toString().trim()) || isMobile(personalPhoneEdit.getText().toString().trim()))) {
                        Toast.makeText(this, "请填写正确联系电话", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    if (TextUtils.isEmpty(idFrontPath)) {
                        Toast.makeText(this, "请上传身份证正面", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    if (TextUtils.isEmpty(idBackPath)) {
                        Toast.makeText(this, "请上传身份证反面", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    loadingDialog.show();
                    // Two arguments tell the task to compress the ID front and back. The personal
                    // path makes no name check.
                    new ImageUploadTask().execute(idFrontPath, idBackPath);
                }
                break;
            case R.id.ll_license:
                // The slot is stored before the source dialog opens, because both the camera
                // result and the gallery result read it.
                pickTarget = 1;
                showImageSourceDialog();
                break;
            case R.id.ll_id_front:
                pickTarget = 2;
                showImageSourceDialog();
                break;
            case R.id.ll_id_back:
                pickTarget = 3;
                showImageSourceDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdauthentication);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        // Registering here lets the success path close this screen along with the others through
        // finishAll.
        ActivityCollector.getInstance().addActivity(this);

        // Profile data passed from the previous screen. logoPath is uploaded first in both flows,
        // so it must be a local path that contains a dot.
        name = getIntent().getStringExtra("name");
        introduction = getIntent().getStringExtra("introduction");
        logoPath = getIntent().getStringExtra("logo");
        initView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA_REQUEST) {
            // Only the first grant result is checked. If it is refused, a toast is shown and no
            // capture file is created.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.makeText(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Chains the personal uploads: each success moves to the next file, and the success after step
     * 3 goes on to submitRegistration.
     */
    UpCompletionHandler personalUploadHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            LogUtil.log("qiniu1", key + ",\r\n " + info + ",\r\n " + res);
            if (info.isOK()) {
                if (personalUploadStep == 1) {
                    personalUploadStep = 2;
                    uploadPersonalFile();
                } else if (personalUploadStep == 2) {
                    personalUploadStep = 3;
                    uploadPersonalFile();
                } else {
                    submitRegistration();
                }
            } else {
                // A failure resets the step and hides the dialog without a message; pressing
                // finish again restarts from compression.
                personalUploadStep = 0;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };

    /**
     * Enterprise chain: logo at step 1, license at step 2, then registration.
     */
    UpCompletionHandler enterpriseUploadHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            LogUtil.log("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            if (info.isOK()) {
                if (enterpriseUploadStep == 1) {
                    enterpriseUploadStep = 2;
                    uploadEnterpriseFile();
                } else if (enterpriseUploadStep == 2) {
                    submitRegistration();
                }
            } else {
                enterpriseUploadStep = 0;
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    };

    /**
     * Builds a fresh UploadManager with the zone from ApiClient on each call and uploads the
     * current step's file under its key with the shared token. Only the progress handler is set in
     * the options, and it only logs.
     */
    private void uploadPersonalFile() {
        com.qiniu.android.common.Zone zone = ApiClient.qiniuZone();
        Configuration config = new Configuration.Builder()

                .zone(zone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        File file = null;
        String uploadKey = "";

        // This step-to-file mapping must match the keys built in requestPersonalUploadToken, since
        // the key decides the URL submitted later.
        if (personalUploadStep == 1) {
            file = new File(logoPath);
            uploadKey = logoKey;
        } else if (personalUploadStep == 2) {
            file = new File(idFrontPath);
            uploadKey = frontKey;
        } else if (personalUploadStep == 3) {
            file = new File(idBackPath);
            uploadKey = backKey;
        }

        uploadManager.put(file, uploadKey, token, personalUploadHandler,
                new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        LogUtil.log("qiniu", key + ": " + percent);
                    }
                }, null));
    }

    /**
     * Same upload pattern as uploadPersonalFile, with steps 1 and 2 mapped to the logo and the
     * license.
     */
    private void uploadEnterpriseFile() {
        com.qiniu.android.common.Zone zone = ApiClient.qiniuZone();
        Configuration config = new Configuration.Builder()

                .zone(zone)
                .build();
        UploadManager uploadManager = new UploadManager(config);

        File file = null;
        String uploadKey = "";

        if (enterpriseUploadStep == 1) {
            file = new File(logoPath);
            uploadKey = logoKey;
        } else if (enterpriseUploadStep == 2) {
            file = new File(licensePath);
            uploadKey = certificateKey;
        }

        uploadManager.put(file, uploadKey, token, enterpriseUploadHandler,
                new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        LogUtil.log("qiniu", key + ": " + percent);
                    }
                }, null));
    }

    /**
     * A 17-digit local timestamp down to milliseconds in yyyyMMddHHmmssSSS form, used inside
     * storage keys.
     */
    private String getTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Fetches an upload token and domain, derives one key per file and starts the personal chain
     * at step 1.
     */
    private void requestPersonalUploadToken() {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder(this)
                    .createLoadingDialog(this);

        loadingDialog.show();

        HashMap<String, Object> params = new HashMap<>();

        // The session id from AppData goes in as a query parameter; the parameter map stays empty.
        String url = "https://portal.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") + "&Token=" + AppData.getInstance().getSessionId();


        ApiClient.getInstance(this)
                .getApiService()
                .getQiniuToken(url, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult bean) {
                        if (bean != null) {
                            if (bean.isResult()) {
                                token = bean.getToken();

                                domain = bean.getDomain();

                                // A key is the fixed prefix, a timestamp, a role word and the
                                // original extension. For example, a logoPath ending in a.png
                                // gives suffix .png and key 3114.<17 digits>logo.png. A path
                                // without a dot makes lastIndexOf return -1, and substring then
                                // throws.
                                String logoSuffix = logoPath.substring(logoPath.lastIndexOf("."));

                                logoKey = "3114." + getTimeStamp() + "logo" + logoSuffix;

                                String frontSuffix = idFrontPath.substring(idFrontPath.lastIndexOf("."));

                                frontKey = "3114." + getTimeStamp() + "front" + frontSuffix;

                                String backSuffix = idBackPath.substring(idBackPath.lastIndexOf("."));

                                backKey = "3114." + getTimeStamp() + "back" + backSuffix;

                                // The step is set before the first upload so the completion
                                // handler knows which file just finished.
                                personalUploadStep = 1;

                                uploadPersonalFile();
                            } else {
                                // When result is false, the server message is shown and nothing is
                                // uploaded.
                                loadingDialog.dismiss();
                                Toast.makeText(TDAuthenticationActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Enterprise counterpart: derives only the logo and certificate keys and starts the chain at
     * step 1.
     */
    private void requestEnterpriseUploadToken() {

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog.Builder(this)
                    .createLoadingDialog(this);

        loadingDialog.show();

        HashMap<String, Object> params = new HashMap<>();

        String url = "https://portal.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") + "&Token=" + AppData.getInstance().getSessionId();


        ApiClient.getInstance(this)
                .getApiService()
                .getQiniuToken(url, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult bean) {
                        if (bean != null) {
                            if (bean.isResult()) {
                                token = bean.getToken();

                                domain = bean.getDomain();

                                String logoSuffix = logoPath.substring(logoPath.lastIndexOf("."));

                                logoKey = "3114." + getTimeStamp() + "logo" + logoSuffix;

                                String certificateSuffix = licensePath.substring(licensePath.lastIndexOf("."));

                                certificateKey = "3114." + getTimeStamp() + "certificate" + certificateSuffix;

                                enterpriseUploadStep = 1;

                                uploadEnterpriseFile();
                            } else {
                                loadingDialog.dismiss();
                                Toast.makeText(TDAuthenticationActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }));
    }

    /**
     * Any value other than 1 or 2 leaves visibility unchanged.
     */
    private void updateTypeView() {
        if (accountType == 2) {
            enterpriseLayout.setVisibility(View.VISIBLE);
            personalLayout.setVisibility(View.GONE);
        } else if (accountType == 1) {
            personalLayout.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.GONE);
        }
    }

    private void openCamera() {

        // The current time in milliseconds starts the file name, so repeated captures for one slot
        // get distinct files.
        if (pickTarget == 1) {
            imageFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + CERTIFICATE_FILE_NAME);
        } else if (pickTarget == 2) {
            imageFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + FRONT_FILE_NAME);
        } else {
            imageFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + BACK_FILE_NAME);
        }

        // From Android N a plain file URI may not be handed to another app, so capture goes
        // through CameraLauncher with the absolute path. Older versions pass Uri.fromFile as
        // EXTRA_OUTPUT directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CameraLauncher.takePhoto(this, imageFile.getAbsolutePath(), REQUEST_CAPTURE);
        } else {
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            startActivityForResult(cameraIntent, REQUEST_CAPTURE);
        }
    }

    /**
     * Asks the server whether the enterprise name exists. Only code 0 with isExist false continues
     * to compression; an existing name shows a toast, and any other code stops silently after
     * hiding the dialog.
     */
    private void checkEnterpriseExists(String enterpriseName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Name", enterpriseName);

        ApiClient.getInstance(this)
                .getApiService()
                .isExistEnterprise("http://192.168.1.33:8203/api/Orgs/IsExistEnterprise", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<isExistTDH>() {
                    @Override
                    public void onSuccess(isExistTDH bean) {
                        loadingDialog.dismiss();
                        if (bean != null && bean.getCode() == 0) {
                            if (!bean.getData().isIsExist()) {
                                new ImageUploadTask().execute(licensePath);
                            } else {
                                Toast.makeText(TDAuthenticationActivity.this, "企业名称已存在", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                    }
                }));

    }

    /**
     * Compresses photos off the main thread. The argument count selects the flow: two means ID
     * front and back, and anything else compresses only the first argument as the license.
     */
    private class ImageUploadTask extends AsyncTask<String, Integer, List<File>> {

        @Override
        protected List<File> doInBackground(String... images) {

            if (images.length == 2) {
                List<File> files = new ArrayList<>();
                File front = ImageCompressor.compress(images[0], "front");
                files.add(front);
                File back = ImageCompressor.compress(images[1], "back");
                files.add(back);
                return files;
            } else {
                List<File> files = new ArrayList<>();
                File license = ImageCompressor.compress(images[0], "certificate");
                files.add(license);
                return files;
            }
        }

        @Override
        protected void onPostExecute(List<File> compressFiles) {
            super.onPostExecute(compressFiles);
            // Dismissed here even though the token request shows it again right away.
            loadingDialog.dismiss();
            // The result size mirrors the argument count. A null from the compressor keeps the
            // uncompressed path, so the upload still goes ahead with the original file.
            if (compressFiles.size() == 2) {
                if (compressFiles.get(0) != null)
                    idFrontPath = compressFiles.get(0).getAbsolutePath();
                if (compressFiles.get(1) != null)
                    idBackPath = compressFiles.get(1).getAbsolutePath();

                requestPersonalUploadToken();
            } else {
                if (compressFiles.get(0) != null)
                    licensePath = compressFiles.get(0).getAbsolutePath();

                requestEnterpriseUploadToken();
            }
        }
    }

    private void showImageSourceDialog() {

        // List dialog with two actions: position 0 opens the camera once camera permissions are
        // granted, and position 1 opens the image picker. Results return through onActivityResult
        // or onRequestPermissionsResult.
        new LoadingDialog.Builder(this)
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, String selectedValue) {

                        if (position == 0) {

                            PermissionHelper.requestPermissions(
                                    TDAuthenticationActivity.this,
                                    PERMISSION_CAMERA_REQUEST,
                                    new PermissionHelper.PermissionCallback() {
                                        @Override
                                        public void onGranted() {
                                            openCamera();
                                        }
                                    },
                                    PermissionHelper.CAMERA_PERMISSIONS);
                        }

                        if (position == 1) {

                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, REQUEST_PICK);
                        }

                    }
                })
                .createListDialog(this, (ArrayList) null)
                .show();
    }

    private void showTypeDialog() {

        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.tongdu_enterprise));
        items.add(getString(R.string.new_person));

        new LoadingDialog.Builder(this).setTitle(getResources().getString(R.string.mansex))
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, String selectedValue) {
                        // Item 0 is the enterprise label and item 1 the personal label.
                        // accountType becomes 2 only when the shown text equals the fixed
                        // enterprise literal; any other text gives 1.
                        String tdTypeValue = items.get(position);
                        tdTypeText.setText(tdTypeValue);
                        accountType = tdTypeText.getText().toString().trim().equals("企业") ? 2 : 1;
                        updateTypeView();
                    }
                })
                .createListDialog(this, items)
                .show();
    }


    /**
     * Builds the request from the intent data, the account type and the stored keys. Each file URL
     * is domain plus key, and only the block matching accountType is filled.
     */
    private void submitRegistration() {
        TDRegisterBean request = new TDRegisterBean();
        request.setName(name);
        request.setIntroduction(introduction);
        request.setLogo(domain + logoKey);
        request.setType(accountType);
        if (accountType == 2) {

            TDRegisterBean.EnterpriseCertificationInfoBean info = new TDRegisterBean.EnterpriseCertificationInfoBean();
            info.setName(enterpriseNameEdit.getText().toString().trim());
            info.setLinkman(operatorNameEdit.getText().toString().trim());
            info.setMobile(contactPhoneEdit.getText().toString().trim());

            info.setLicenseFile(domain + certificateKey);

            request.setEnterpriseCertificationInfo(info);
        } else if (accountType == 1) {
            TDRegisterBean.PersonalCertificationInfoBean info = new TDRegisterBean.PersonalCertificationInfoBean();
            info.setLinkman(personalNameEdit.getText().toString().trim());
            info.setMobile(personalPhoneEdit.getText().toString().trim());

            info.setPhotoFront(domain + frontKey);
            info.setPhotoBack(domain + backKey);

            request.setPersonalCertificationInfo(info);
        }

        // Sent as a UTF-8 JSON body serialized by Gson.
        RequestBody body = RequestBody.create(MediaType
                        .parse("application/json; charset=utf-8"),
                new Gson().toJson(request));

        ApiClient.getInstance(this)
                .getApiService()
                .registerAndCertificate("http://192.168.1.33:8203/api/account/registerAndCertificate", body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(TDAuthenticationActivity.this, new ResultCallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        loadingDialog.dismiss();
                        if (bean != null) {
                            // Code 0 shows the confirmation tip, then after 2000 ms dismisses it
                            // and finishes every registered activity, this one included. Other
                            // codes show the server message.
                            if (bean.getCode() == 0) {

                                tipDialog.showTip(3, "入驻申请已提交！请在1~3个\n工作日内注意查收短信！");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tipDialog.dismiss();
                                        ActivityCollector.getInstance().finishAll();
                                    }
                                }, 2000);
                            } else {
                                Toast.makeText(TDAuthenticationActivity.this, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed request only hides the dialog. Pressing finish repeats the
                        // whole sequence, including compression and uploads under new keys.
                        loadingDialog.dismiss();
                    }
                }));

    }
}
