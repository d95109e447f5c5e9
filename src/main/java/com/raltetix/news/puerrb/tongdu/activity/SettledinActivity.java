/*
 * Collects a name, an introduction and a logo image, asks the server whether the name is taken,
 * compresses the logo on a background thread and then opens TDAuthenticationActivity with all
 * three values. The logo comes from the camera or the gallery through showPickDialog, and
 * onActivityResult stores its path in logoPath. The validation, the name check and LogoUploadTask
 * all read that same field. The call order is: tap next, validate, show loadingDialog, run
 * checkNameAndUpload, then LogoUploadTask, whose onPostExecute starts the next screen. Each path
 * that ends the flow dismisses the dialog.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.ActivityCollector;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.tongdu.bean.isExistTDH;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SettledinActivity extends BaseActivity implements View.OnClickListener {
    private EditText nameEdit, briefEdit;

    private static final String LOGO_FILE_NAME = "logo.jpg";
    /**
     * Stays empty until an image is chosen, and an empty value blocks the next step. A camera or
     * gallery result sets it, and a successful compression replaces it with the compressed file's
     * path.
     */
    private String logoPath = "";
    /**
     * Value 0 is the camera row's position in the pick list and is also passed as
     * PermissionHelper's request code.
     */
    private static final int TAKE_PHOTO_OPTION = 0;
    private RelativeLayout logoLayout;
    private ImageView logoView;
    /**
     * The two distinct request codes let onActivityResult tell a gallery result from a camera
     * result.
     */
    private final int pickRequestCode = 123;
    private final int cameraRequestCode = 321;
    /**
     * startCamera sets this before launching the camera, and the camera result reads it back.
     */
    private File photoFile;

    private Dialog loadingDialog;

    private void initView() {
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        nameEdit = (EditText) findViewById(R.id.ev_td_name);
        briefEdit = (EditText) findViewById(R.id.et_brief);
        logoLayout = findViewById(R.id.rl_logo);
        logoView = findViewById(R.id.iv_logo);
        loadingDialog = new LoadingDialog.Builder(this).buildLoadingDialog(this);
        logoLayout.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera wrote straight to photoFile, so the path is already known and the result
        // intent is not read.
        if (cameraRequestCode == requestCode && RESULT_OK == resultCode) {
            logoView.setVisibility(View.VISIBLE);
            logoPath = photoFile.getPath();
            ImageLoader.loadImage(logoPath, logoView, R.mipmap.default_image_circle, 1, true);

            // Broadcasting a media scan so the gallery indexes the new photo.
            Uri uri = Uri.fromFile(photoFile);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
        }
        // A gallery result carries a Uri that must be turned into a file path. A file Uri gives
        // its path directly; a content Uri is queried and the DATA column of the first row is
        // read.
        if (pickRequestCode == requestCode && RESULT_OK == resultCode) {
            logoView.setVisibility(View.VISIBLE);
            Uri uri;
            String path = null;
            uri = data.getData();
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    }
                    cursor.close();
                }
            }
            // Any other scheme, or an empty cursor, leaves path null. A null logoPath counts as
            // missing in the validation in onClick.
            logoPath = path;
            ImageLoader.loadImage(logoPath, logoView, R.mipmap.default_image_circle, 1, true);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_logo) {//选择logo
            showPickDialog();
        } else if (id == R.id.tv_title_back) {
            finish();
        } else if (id == R.id.tv_next) {
            // Trimming means input made only of spaces counts as empty.
            String name = nameEdit.getText().toString().trim();
            String introduction = briefEdit.getText().toString().trim();
            // Checks run in order: name, introduction, logo. The first missing value shows a toast
            // and returns before any network call.
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(this, "请填写鹰潭号名字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(introduction)) {
                Toast.makeText(this, "请填写简介", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(logoPath)) {
                Toast.makeText(this, "请选择鹰潭号logo", Toast.LENGTH_SHORT).show();
                return;
            }

            // The dialog stays up across both the name check and the compression. Each ending path
            // dismisses it.
            loadingDialog.show();
            checkNameAndUpload();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settledin);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        // Registers with ActivityCollector; onDestroy makes the matching removeActivity call.
        ActivityCollector.getInstance().addActivity(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.getInstance().removeActivity();
    }

    /**
     * 显示选择菜单
     */
    private void showPickDialog() {

        // Builds a list dialog. Position 0 opens the camera once permission is granted, and
        // position 1 opens the gallery picker.
        Dialog dialog = new LoadingDialog.Builder(this)
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String string) {
                        if (position == TAKE_PHOTO_OPTION) {
                            // startCamera runs only from onGranted, so the camera never launches
                            // without the camera permission.
                            PermissionHelper.request(SettledinActivity.this, TAKE_PHOTO_OPTION, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    startCamera();
                                }
                            }, PermissionHelper.PERMISSIONS_CAMERA);
                        }
                        if (position == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(intent, pickRequestCode);
                        }
                    }
                })
                .createListDialog((Activity) this, (ArrayList) null);
        dialog.show();
    }

    private void startCamera() {
        // The millisecond prefix gives each capture its own file; a clock value of 1234 gives
        // 1234logo.jpg.
        photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + LOGO_FILE_NAME);
        // From API 24, passing a file Uri to another app throws FileUriExposedException, so
        // CameraLauncher handles those versions. Older versions pass Uri.fromFile as EXTRA_OUTPUT.
        if (Build.VERSION.SDK_INT >= 24) {
            CameraLauncher.openCamera(this, photoFile.getAbsolutePath(), cameraRequestCode);
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, cameraRequestCode);
        }
    }

    /**
     * Runs ImageCompressor.compress off the main thread and does no network call of its own. It
     * then opens the next screen from the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class LogoUploadTask extends AsyncTask<String, Integer, File> {

        @Override
        protected File doInBackground(String... strings) {
            File f = new File(logoPath);
            String FileSize1 = "FileSize1---------->" + f.length();
            //压缩图片

            File logoFile = ImageCompressor.compress(strings[0], "logo");

            return logoFile;
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            loadingDialog.dismiss();
            // When compression returns null, the original image path is kept and forwarded.
            if (file != null) {
                logoPath = file.getAbsolutePath();
            }
            File f2 = new File(logoPath);
            String FileSize2 = "FileSize2---------->" + f2.length();
            // Name and introduction are read from the fields again at this point, so edits made
            // while the task ran are included.
            Intent intent = new Intent(SettledinActivity.this, TDAuthenticationActivity.class);
            intent.putExtra("name", nameEdit.getText().toString().trim());
            intent.putExtra("introduction", briefEdit.getText().toString().trim());
            intent.putExtra("logo", logoPath);
            startActivity(intent);
        }
    }

    /**
     * 检查鹰潭号名
     */

    private void checkNameAndUpload() {
        // The server checks the single key Name, taken from the trimmed name field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Name", nameEdit.getText().toString().trim());
        // The request runs on an IO thread, and the result is observed on the main thread so the
        // callbacks can touch views.
        ApiClient.getInstance(this).getApi().post("http://192.168.1.33:8203/api/QianCheng/IsExistTongDuHao", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<isExistTDH>(this, new ResultCallback<isExistTDH>() {
                    @Override
                    public void onSuccess(isExistTDH result) {
                        // A null result or a non-zero code ends the flow here with no message.
                        // Only code 0 keeps the dialog open for the existence check.
                        if (result == null || result.getCode() != 0) {
                            loadingDialog.dismiss();
                        }
                        if (result != null) {
                            if (result.getCode() == 0) {

                                // If the name is free, compression starts and that task dismisses
                                // the dialog later. If the name is taken, the dialog closes and a
                                // toast is shown.
                                if (!result.getData().isIsExist()) {
                                    LogoUploadTask logoUploadTask = new LogoUploadTask();
                                    logoUploadTask.execute(logoPath);
                                } else {
                                    loadingDialog.dismiss();
                                    Toast.makeText(SettledinActivity.this, "鹰潭号名称已存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // Any request failure, network or not, only closes the dialog, so the user
                        // can tap next again.
                        loadingDialog.dismiss();
                    }

                }));
    }
}
