/*
 * Collects a report made of a name, a phone number, free text, an optional picked location and
 * attached images or a single video, then submits it to the server. onCreate sets up the views and
 * starts AMap positioning. The grid adapter's add cell opens a chooser for camera, gallery or
 * video, and onActivityResult appends the resulting local paths to selectedFiles and sets the
 * isVideo and hasMedia flags. The send button validates the input and shows a loading dialog. It
 * then either publishes at once or first fetches a Qiniu token; qiniuCompletion counts finished
 * uploads and calls publishReport once they are all done. selectedFiles, interactions,
 * uploadedCount and the media flags are shared by the adapter, the dialogs and these asynchronous
 * callbacks, so changing one path usually means checking the others.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.mine.ImageViewPagerActivity;
import com.raltetix.news.puerrb.bean.interaction.WantInteractionParam;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.bean.mine.WantInteractionBean;
import com.raltetix.news.puerrb.ui.user.NewsFragment;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.BitmapUtils;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.StorageHelper;
import com.raltetix.news.puerrb.image.cache.UserCache;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.GridViewForScrollView;
import com.raltetix.news.puerrb.weiget.RecordVoiceButton;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WantReportMainActivity extends BaseActivity implements View.OnClickListener {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_ALBUM = 1;
    /**
     * Request code sent with the storage permissions from the grid's add cell.
     * onRequestPermissionsResult matches it so that the chooser dialog opens once the user grants
     * access, and a denial tip shows otherwise.
     */
    private static final int TYPE_GALLERY = 3;
    /**
     * Suffix for pre-Nougat camera files: takePhoto prepends the current epoch milliseconds to it,
     * so each capture gets a new name inside AppPaths.PHOTO_DIR.
     */
    private static final String IMAGE_FILE_NAME = "Image.jpg";

    /**
     * Request code for LocationSelectActivity. Its result is applied only when the returned result
     * code is also 2, so a plain back press leaves the previous address and coordinates untouched.
     */
    private static final int REQUEST_LOCATION = 2;
    /**
     * Upper bound enforced by contentWatcher: any text beyond this many characters is deleted
     * right after it is typed or pasted.
     */
    private static final int MAX_CONTENT_LENGTH = 2000;

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText contentEdit;
    private TextView locationText;
    private GridViewForScrollView imageGrid;
    private ImageAdapter imageAdapter;
    private SharedPreferences prefs;

    private double latitude;
    private double longitude;
    private String address;
    private Dialog loadingDialog;
    /**
     * Three request codes route results in onActivityResult: gallery picks, camera captures (both
     * takePhoto paths start the camera with albumRequestCode, so its branch compresses photoPath)
     * and video picks.
     */
    private final int imageRequestCode = 123;
    private final int albumRequestCode = 321;
    private final int videoRequestCode = 456;

    /**
     * takePhoto allows a capture only while this is below 10.
     */
    private int photoCount = 0;

    /**
     * When non-empty, initView copies these into their fields. presetPhone is applied after the
     * phone stored in UserManager, so it takes precedence over it.
     */
    private String presetName = "";
    private String presetPhone = "";
    private String presetContent = "";

    /**
     * Created in initData and stopped after the first successful fix; onDestroy stops it again and
     * destroys it, which assumes initData has run.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Descriptors of uploaded files: a file type (1 for image, 2 for video) and a URL made of the
     * token response domain plus the remote key. publishReport turns the list into a JSON string
     * for the "files" field.
     */
    private List<WantInteractionParam.Interaction> interactions = new ArrayList<>();
    /**
     * Counts successful uploads, and is compared with selectedFiles.size() to
     * decide when to publish.
     */
    private int uploadedCount;

    /**
     * Set by a successful video pick. It makes the grid show a single cell, sends
     * requestQiniuUpload down the single .mp4 path and makes qiniuCompletion build a type-2
     * descriptor.
     */
    private boolean isVideo = false;
    /**
     * Remote key of the most recent upload started. For video, qiniuCompletion reads it back to
     * form the stored URL, so it must not change between starting that upload and its completion.
     */
    private String remoteFileName = "";
    /**
     * URL prefix returned with the upload token; each interaction URL is this value followed
     * directly by the remote key, with no separator added.
     */
    private String qiniuDomain;
    /**
     * Holds up to 9 image paths, or one video path.
     */
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private AudioPlayer audioPlayer;
    /**
     * Local path of the picked video, used for the upload file and for the "see" action in
     * showDialog; the delete action resets it to null.
     */
    private String videoPath = null;
    private boolean isAudio = false;
    /**
     * True once a camera or gallery image has been added. It blocks picking a video, lets a tap on
     * a picture open the pager viewer and lets image uploads trigger publishing. All three flags
     * are cleared when selectedFiles becomes empty.
     */
    private boolean hasMedia = false;
    /**
     * Snapshot of the trimmed form values taken when send is tapped. publishReport runs later from
     * network callbacks and reads these fields, not the EditTexts.
     */
    private String reporterName;
    private String reporterPhone;
    private String reportContent;

    /**
     * Capture targets: photoUri is the FileProvider Uri used on Nougat and above, captureUri the
     * plain file Uri used below it. photoPath is the absolute path that the camera branch of
     * onActivityResult compresses.
     */
    private Uri photoUri;
    private Uri captureUri;
    private String photoPath;
    private File tempImageFile;
    //地图定位监听
    AMapLocationListener locationListener = new AMapLocationListener() {
        // On a fix with error code 0 it stores latitude and longitude. The visible address text is
        // set only from LocationSelectActivity's result, never from this fix.
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                //errCode等于0代表定位成功，其他的为定位失败
                if (location.getErrorCode() == 0) {
                    latitude = location.getLatitude();//获取纬度
                    longitude = location.getLongitude();//获取经度

                    float accuracy = location.getAccuracy();
                    String locationAddress = location.getAddress();
                    System.out.println(locationAddress);
                    String country = location.getCountry();
                    String province = location.getProvince();
                    String city = location.getCity();
                    String district = location.getDistrict();
                    String street = location.getStreet();
                    String streetNum = location.getStreetNum();

                    //获取定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(location.getTime());
                    df.format(date);
                    // Stops the 2000 ms periodic updates configured in initData after the first
                    // success. Later fixes therefore cannot overwrite the coordinates, including
                    // ones the user picks on the map afterwards.
                    mlocationClient.stopLocation();

                } else {
                    //定位失败
                    LogUtil.error("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());

                }
            }
        }

    };

    //限制内容长度
    TextWatcher contentWatcher = new TextWatcher() {
        // Enforces MAX_CONTENT_LENGTH in afterTextChanged, where the Editable may be changed.
        // Deleting from index 2000 to the end trims any overflow; for example, pasting text that
        // brings the field to 2050 characters removes the last 50 and shows a toast.
        @Override
        public void afterTextChanged(Editable editable) {
            LogUtil.debug("afterTextChanged", editable.toString());
            if (editable.length() > MAX_CONTENT_LENGTH) {
                editable.delete(MAX_CONTENT_LENGTH, editable.length());
                ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.content_in_five_hundred).show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.debug("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.debug("onTextChanged", s.toString());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_report_main);
        // Order matters: initExtras must run before initView, which copies the preset values into
        // the fields. initData starts positioning last, once the views exist.
        initExtras();
        initView();
        initData();
    }

    private void initData() {
        // The listener and the option are attached before startLocation so the first callback is
        // not missed. High-accuracy mode with a 2000 ms interval keeps firing until the listener
        // stops it on success.
        mlocationClient = new AMapLocationClient(this);
        mLocationOption = new AMapLocationClientOption();
        mlocationClient.setLocationListener(locationListener);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(2000);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    private void initView() {
        this.findViewById(R.id.mode_byback).setOnClickListener(this);
        nameEdit = findViewById(R.id.et_name);
        phoneEdit = findViewById(R.id.et_phone);
        contentEdit = findViewById(R.id.et_content);
        locationText = findViewById(R.id.tv_location);

        LinearLayout ll_bottom_tip = findViewById(R.id.ll_bottom_tip);

        //默认状态栏
        initStatueBarColor(R.id.title_bg, "#ffffff", true, 0.2f);

        locationText.setOnClickListener(this);

        findViewById(R.id.tv_send).setOnClickListener(this);

        imageGrid = findViewById(R.id.gridView);
        imageAdapter = new ImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        // The bottom tip layout is looked up only so that it can be hidden here.
        ll_bottom_tip.setVisibility(View.GONE);

        // Pre-fills the phone with the logged-in user's number. A non-empty presetPhone below
        // replaces it.
        String userPhone = UserManager.getInstance().getTel();
        if(!TextUtils.isEmpty(userPhone)){
            phoneEdit.setText(userPhone);
        }

        // The watcher is attached before the preset content is set, so a preset longer than 2000
        // characters is trimmed like typed text.
        contentEdit.addTextChangedListener(contentWatcher);

        if (!TextUtils.isEmpty(presetName)) {
            nameEdit.setText(presetName);
        }

        if (!TextUtils.isEmpty(presetPhone)) {
            phoneEdit.setText(presetPhone);
        }

        if (!TextUtils.isEmpty(presetContent)) {
            contentEdit.setText(presetContent);
        }
    }

    @Override
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && this.getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (WantReportMainActivity.this.getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(WantReportMainActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*
     * 匹配手机号***/
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        // 验证手机号
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        // The whole string must match: one of the listed three-character prefixes followed by
        // exactly eight digits. For example, 13812345678 matches (prefix 138), while 15412345678
        // fails because the 15 group excludes 4 as the third character. A 10-digit number also
        // fails. onClick calls this only with a trimmed, non-empty value.
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    private void showImageDialog() {

        // Item order fixes the positions handled below: 0 camera, 1 gallery, 2 video.
        ArrayList<String> resourceList = new ArrayList<>();

        resourceList.add(getString(R.string.take_photo));
        resourceList.add(getString(R.string.new_upload_pictures));
        resourceList.add(getString(R.string.upload_video));


        new LoadingDialog.Builder(this)
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int position, String item) {
                        if (position == 0) {
                            // The camera is launched only from PermissionHelper's grant callback.
                            // Request code 0 is used here, and onRequestPermissionsResult passes
                            // that code to the base class.
                            PermissionHelper.requestPermissions(WantReportMainActivity.this, 0, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    takePhoto();
                                }
                            }, PermissionHelper.CAMERA_PERMISSIONS);
                        }
                        if (position == 1) {
                            openAlbum(selectedFiles.size());
                        }
                        if (position == 2) {

                            // A video cannot be mixed with images: when hasMedia is already true,
                            // a toast replaces the picker.
                            if (hasMedia) {
                                ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.cannot_upload_pic_and_video_together).show();

                            } else {
                                String release = Build.MODEL;
                                LogUtil.debug("release", release);
                                Intent videointent = new Intent();

                                if (release.equals("M57AC")) {
                                    videointent.setType("video/*"); //选择视频
                                    videointent.setAction(Intent.ACTION_GET_CONTENT);
                                }else {
                                    videointent.setAction(Intent.ACTION_PICK);
                                    videointent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                }
                                startActivityForResult(videointent, videoRequestCode);
                            }
                        }
                    }
                })
                .createListDialog(this, resourceList)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Camera result: photoPath is compressed to JPEG, into the app-specific directory from
        // getDownloadPath on API 30 and above, or into the public Pictures directory below that.
        // The compressed file's path is appended to the grid, and a media-scan broadcast lets
        // galleries index the new file.
        if (albumRequestCode == requestCode && Activity.RESULT_OK == resultCode) {

            try {
                File tempFile;
                if (Build.VERSION.SDK_INT >= 30) {
                    //当前为应用专属目录
                    tempFile = new ImageCompressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(getDownloadPath(this))
                            .compressToFile(photoPath);
                } else {
                    //当前为公共图片目录
                    tempFile = new ImageCompressor(this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compressToFile(photoPath);
                }


                String openImage = tempFile.getAbsolutePath();
                selectedFiles.add(openImage);
                imageAdapter.notifyDataSetChanged();
                hasMedia = true;

                //通知媒体库扫描新文件
                Uri uri = Uri.fromFile(tempFile);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (imageRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            List<String> pathList = new ArrayList<>();
            // Multi-select returns ClipData, and each of those Uris is turned into a filesystem
            // path. A single pick is turned into a filesystem path when it can be.
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    Uri uri = item.getUri();
                    // Content Uris are resolved to a file path through the media store DATA
                    // column. An empty cursor skips that item. Any non-content scheme uses the Uri
                    // path as it stands.
                    if ("content".equals(uri.getScheme())) {
                        Cursor itemCursor = this.getContentResolver().query(uri, null, null, null, null);
                        if (itemCursor.moveToFirst()) {
                            pathList.add(itemCursor.getString(itemCursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                        }
                        itemCursor.close();
                    } else {
                        pathList.add(uri.getPath());
                    }
                    System.out.println(uri);
                }
            } else {
                // try to get a single image
                Uri uri = data.getData();
                String path = null;
                String uuid = UUID.randomUUID().toString();
                // Only file and content schemes give a path. Any other scheme leaves path null, so
                // nothing is added and no message is shown.
                if ("file".equals(uri.getScheme())) {
                    path = uri.getPath();
                } else if ("content".equals(uri.getScheme())) {
                    Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        path = cursor.getString(index);
                    }
                    cursor.close();
                }

                if (path != null) {
                    pathList.add(path);
                }
            }
            // Empty or null paths from the DATA column are skipped. Each accepted path refreshes
            // the grid and marks that images are present.
            for (String picturePath : pathList) {
                if (!TextUtils.isEmpty(picturePath)) {
                    selectedFiles.add(picturePath);
                    imageAdapter.notifyDataSetChanged();
                    hasMedia = true;
                }
            }
        }

        // Video pick: resolves a path and a size in megabytes. Only a content Uri fills mediaSize,
        // so a file Uri keeps 0 and always passes the limit check.
        if (videoRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            Uri uri = data.getData();
            String path = null;
            String uuid = UUID.randomUUID().toString();
            int mediaSize = 0;

            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    int index = 0;
                    index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // A provider without a DATA column gives a null path; the video is then
                    // silently not added.
                    path = index >= 0 ? cursor.getString(index) : null;

                    int sizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE);
                    long videoSize = cursor.getLong(sizeIndex);
                    // Integer megabytes plus one. For example, 5,242,880 bytes gives 5 + 1 = 6,
                    // and 314,572,800 bytes (300 MB) gives 301, which is rejected. Only files
                    // under 300 MB are accepted.
                    mediaSize = (int) (videoSize / 1024 / 1024 + 1);
                }

                cursor.close();
            }

            if (mediaSize <= 300) {
                String filePath = path;

                if (filePath != null) {
                    videoPath = filePath;
                    isVideo = true;
                    selectedFiles.add(videoPath);
                    imageAdapter.notifyDataSetChanged();

                }
            } else {
                ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.please_upload_video_file).show();
            }


        }

        // Result from ImageViewPagerActivity, started with request code 5, when the user deletes
        // there. The returned mPosition (default 0) is removed, and the flags reset once the list
        // is empty.
        if (requestCode == 5 && resultCode == 5) {
            int mPosition = data.getIntExtra("mPosition", 0);
            selectedFiles.remove(mPosition);
            imageAdapter.notifyDataSetChanged();

            if (selectedFiles.size() == 0) {
                hasMedia = false;
                isVideo = false;
                isAudio = false;
            }
        }

        // LocationSelectActivity returns result code 2 with coordinates and an address. These
        // replace the values from the automatic fix and become what publishReport sends.
        if (requestCode == REQUEST_LOCATION && resultCode == 2) {
            latitude = data.getDoubleExtra("latitude", 0);
            longitude = data.getDoubleExtra("longitude", 0);
            address = data.getStringExtra("address");

            locationText.setText(address);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.mode_byback) {
            //隐藏键盘
            hintKeyBoard();
            finish();

        } else if (i == R.id.tv_send) {
            reporterName = nameEdit.getText().toString().trim();
            reporterPhone = phoneEdit.getText().toString().trim();
            reportContent = contentEdit.getText().toString().trim();

            // Checks run in order and stop at the first failure: name and phone present, then
            // either text or at least one attachment, then the phone format.
            if (TextUtils.isEmpty(reporterName) || TextUtils.isEmpty(reporterPhone)) {
                ToastUtil.makeTextRes(this, R.string.name_or_phone_cannot_empty).show();
                return;
            }
            if (TextUtils.isEmpty(reportContent) && selectedFiles.size() == 0) {
                ToastUtil.makeTextRes(this, R.string.content_cannot_empty).show();
                return;
            }
            if (!isChinaPhoneLegal(reporterPhone)) {
                ToastUtil.makeTextRes(this, R.string.input_correct_phone).show();
                return;
            }
            // The dialog is kept in a field because the asynchronous callbacks of
            // requestQiniuUpload, qiniuCompletion and publishReport dismiss it on every end state.
            loadingDialog = new LoadingDialog.Builder(this).createLoadingDialog(this);
            loadingDialog.show();
            // Text with no attachments is published directly. Any attachment, even with empty
            // text, first fetches an upload token, and publishing happens after the uploads.
            if (!TextUtils.isEmpty(reportContent) && selectedFiles.size() == 0) {
                publishReport();
            } else {
                // 上传文件
                requestQiniuUpload();
            }


        } else if (i == R.id.tv_location) {
            // The map screen opens at the current coordinates, which are still 0,0 if no fix has
            // arrived yet.
            Intent intent = new Intent(this, LocationSelectActivity.class);
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUEST_LOCATION);
        }
    }

    /**
     * Gson turns the list into a JSON array string. publishReport then puts that string into the
     * JSONObject, so the server receives "files" as a string value holding JSON, not as a nested
     * array.
     */
    public String changeJson(List<WantInteractionParam.Interaction> interactionList) {
        Gson gson = new Gson();
        return gson.toJson(interactionList);
    }

    private void initExtras() {

    }

    public static String getDownloadPath(Context context) {
        // API 30 and above use StorageHelper's app root; below that, a "winetalk" folder under
        // external storage. Both end with a separator so callers can append a file name directly.
        if (Build.VERSION.SDK_INT >= 30) {
            return StorageHelper.StoragePathProvider.getRootPath(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + "/" + "winetalk" + "/";
        }


    }

    //将源图片压缩后写入目标文件
    public boolean copy2File(File fileFrom, File fileTo) {
        // Returns false only when the source is missing or an exception occurs, for example a
        // decode failure inside compressToBytes. A null byte array still leaves an empty target
        // file and returns true.
        if (!fileFrom.exists()) {
            return false;
        }
        BufferedOutputStream out = null;
        try {
            // Creates missing parent folders first. createNewFile does nothing when the target
            // exists, and FileOutputStream then truncates it before the compressed bytes are
            // written.
            fileTo.getParentFile().mkdirs();
            fileTo.createNewFile();
            out = new BufferedOutputStream(new FileOutputStream(fileTo));

            byte[] bytes = compressToBytes(fileFrom);
            if (null != bytes) {
                out.write(bytes);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initData. Stopping it twice is harmless after
        // the listener's own stopLocation.
        mlocationClient.stopLocation();
        mlocationClient.onDestroy();

        //隐藏键盘
        hintKeyBoard();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the gallery code is handled here, reopening the chooser on grant. Other codes,
        // including the 0 used for the camera, go to the base class.
        switch (requestCode) {
            case TYPE_GALLERY:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //表示用户允许申请权限
                    showImageDialog();
                } else {
                    //表示用户拒绝申请权限
                    PermissionHelper.showPermissionDeniedTip(WantReportMainActivity.this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    private void openAlbum(int count) {
        // Single-image ACTION_PICK on the external image store; the count argument does not affect
        // the intent. The result is handled in the imageRequestCode branch.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, imageRequestCode);
    }

    public void showDialog() {
        String title = "";

        // The title depends on the current mode, audio first and then video; with neither flag set
        // it stays empty.
        if (isAudio) {
            title = getString(R.string.audio_operation);
        } else if (isVideo) {
            title = getString(R.string.video_operation);
        }

        new LoadingDialog.Builder(this)
                .setTitle(title)
                .setFirstButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        dialogInterface.dismiss();

                        // Delete clears every attachment, not just one, and resets all media flags
                        // and videoPath, so the grid falls back to a single add cell.
                        selectedFiles.clear();
                        imageAdapter.notifyDataSetChanged();

                        isVideo = false;
                        hasMedia = false;
                        isAudio = false;
                        videoPath = null;
                    }
                })
                .setSecondButton(R.string.see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // "See" hands the video path to CameraLauncher, or plays the stored path
                        // as audio. In either case the dialog is dismissed only in the matching
                        // branch.
                        if (isVideo) {

                            CameraLauncher.viewVideo(WantReportMainActivity.this, videoPath);

                            dialogInterface.dismiss();
                        } else if (isAudio) {
                            if (videoPath != null && !"".equals(videoPath)) {
                                audioPlayer.play(videoPath);
                            }
                            dialogInterface.dismiss();
                        }
                    }
                }).createConfirmDialog(this)
                .show();
    }

    /**
     * Drives the attachment grid from selectedFiles and the media flags. getCount gives one cell
     * in video or audio mode. Otherwise it gives one cell per file plus a trailing add cell,
     * capped at nine: 3 images give 4 cells, 8 give 9, and 9 give 9 with no add cell.
     */
    private class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context ctx) {
            context = ctx;
        }

        @Override
        public int getCount() {
            if (isVideo) {
                return 1;
            } else if (isAudio) {
                return 1;
            }

            return selectedFiles.size() >= 9 ? 9 : selectedFiles.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return selectedFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Every call inflates a new cell and a new holder without reusing convertView, so the
            // click listeners below always capture the current position.
            final ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(WantReportMainActivity.this).inflate(R.layout.yanbianitem_add_img, null);
            holder.addView = convertView.findViewById(R.id.imgadd);
            holder.picView = convertView.findViewById(R.id.iv_pic);
            holder.closeView = convertView.findViewById(R.id.iv_close);
            holder.playView = convertView.findViewById(R.id.imgplay);
            holder.audioTimeView = convertView.findViewById(R.id.tv_audiotime);

            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // Square cells a third of the screen width after 70 dp of margins. For example, 1080
            // px wide at density 3 gives 70 dp = 210 px, so (1080 - 210) / 3 = 290 px per side.
            convertView.setLayoutParams(new AbsListView.LayoutParams((screenWidth - DensityUtil.dpToPx(context, 70)) / 3, (screenWidth - DensityUtil.dpToPx(context, 70)) / 3));
            // The add cell is the position just past the last file, and it exists only while there
            // are fewer than nine. With 2 files, position 2 is the add cell.
            boolean isAddView = selectedFiles.size() < 9 && position == selectedFiles.size();
            if (isAddView) {
                if (selectedFiles.size() == 0) {
                    holder.playView.setVisibility(View.INVISIBLE);
                }
                holder.closeView.setVisibility(View.INVISIBLE);
                holder.picView.setVisibility(View.INVISIBLE);
                holder.addView.setVisibility(View.VISIBLE);
                holder.audioTimeView.setVisibility(View.GONE);

                holder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Even from the add cell, video or audio mode blocks further picks. Below
                        // nine files, storage permission is requested before the chooser opens.
                        if (isVideo) {
                            ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.just_upload_one_video).show();
                        } else if (isAudio) {
                            ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.just_upload_one_audio).show();
                        } else {
                            if (selectedFiles.size() < 9) {
                                PermissionHelper.requestPermissions(WantReportMainActivity.this, TYPE_GALLERY, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        showImageDialog();
                                    }
                                }, PermissionHelper.STORAGE_PERMISSIONS);
                            } else {
                                ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.most_upload_nine_pictures).show();
                            }

                        }
                    }
                });
            } else {
                holder.addView.setVisibility(View.INVISIBLE);
                holder.closeView.setVisibility(View.VISIBLE);
                holder.picView.setVisibility(View.VISIBLE);

                holder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured when the cell was built, then redraws.
                        // When the list becomes empty, every media flag resets so images or a
                        // video can be chosen again.
                        selectedFiles.remove(position);
                        notifyDataSetChanged();


                        if (isAudio && audioPlayer != null) {
                            audioPlayer.stop();
                        }


                        if (selectedFiles.size() == 0) {
                            hasMedia = false;
                            isVideo = false;
                            isAudio = false;
                        }

                    }
                });

                // The video thumbnail is the retriever's default frame. If the file cannot be
                // read, the entry is removed, video mode is cleared and a toast asks for a video
                // file. The retriever is released in every case.
                if (isVideo) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(selectedFiles.get(position));

                        Bitmap bitmap = retriever.getFrameAtTime();
                        holder.picView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        selectedFiles.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.makeTextRes(WantReportMainActivity.this, R.string.choose_video_file).show();
                        isVideo = false;
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    holder.playView.setVisibility(View.VISIBLE);
                    holder.playView.setImageResource(R.mipmap.videoplay);

                    holder.playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                        }
                    });

                } else if (isAudio) {
                    holder.picView.setVisibility(View.GONE);
                    holder.playView.setVisibility(View.VISIBLE);
                    holder.playView.setImageResource(R.mipmap.audioplay);
                    holder.audioTimeView.setVisibility(View.VISIBLE);
                    // The audio duration comes from RecordVoiceButton's static recordDuration, not
                    // from the file.
                    String showTime = DeviceUtils.formatTime(RecordVoiceButton.recordDuration);
                    holder.audioTimeView.setText(showTime);
                    holder.playView.setColorFilter(Color.parseColor(themeColor));

                    holder.playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showDialog();
                        }
                    });

                } else {

                    ImageLoader.loadImage("file://" + selectedFiles.get(position), holder.picView, R.mipmap.default_image, 2, true);
                }
            }

            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The viewer opens only when images are present. Request code 5 lets a
                    // deletion there come back through onActivityResult with the position.
                    if (hasMedia) {
                        Intent intent = new Intent(WantReportMainActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", selectedFiles.get(position));
                        intent.putExtra("mPosition", position);
                        WantReportMainActivity.this.startActivityForResult(intent, 5);
                    }

                }
            });

            return convertView;
        }
    }

    static class ViewHolder {

        ImageView addView;
        ImageView picView;
        RelativeLayout closeView;
        ImageView playView;
        TextView audioTimeView;
    }

    /**
     * Builds a new UploadManager for each file with the zone from ApiClient. The upload uses no
     * extra parameters, no MIME type and no CRC check, and only logs progress. The result goes to
     * the shared qiniuCompletion handler.
     */
    public void upLoadFileToQiniu(File file, final String fileName, final String token) {//上传文件到七牛
        com.qiniu.android.common.Zone autoZone = ApiClient.qiniuZone();

        Configuration config = new Configuration.Builder()
                .zone(autoZone)
                .build();

        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(file, fileName, token,
                qiniuCompletion, new UploadOptions(null, null, false, new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {


                        LogUtil.debug("qiniu", key + ": " + percent);

                    }
                }, null));
    }

    private void requestQiniuUpload() {
        // The group id goes into the token request and into every remote key.
        final String newsPaperGroupId = "3114";

        HashMap<String, Object> params = new HashMap<>();
        String url = "https://cms.news-portal.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt(newsPaperGroupId)
                + "&Token=" + UserManager.getInstance().getSessionId();
        ApiClient.getInstance(this).getApiService().getQiniuInfo(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult result) {
                        // A null result or a false isResult ends the flow: the dialog is
                        // dismissed, and for a false result the server message is shown.
                        if (null != result) {
                            if (result.isResult()) {
                                //获取上传凭证
                                final String uptoken = result.getToken();
                                qiniuDomain = result.getDomain();
                                // Video: a single upload under a key built from the user's phone,
                                // the group id, a timestamp and .mp4.
                                if (isVideo) {
                                    remoteFileName = UserManager.getInstance().getTel() + "."
                                            + newsPaperGroupId + "."
                                            + createTimestamp() + ".mp4";
                                    File localFile = new File(videoPath);
                                    upLoadFileToQiniu(localFile, remoteFileName, uptoken);
                                } else {

                                    System.out.println(String.valueOf(uploadedCount));
                                    // If a previous attempt already uploaded every file, for
                                    // example when publishing failed and send was tapped again,
                                    // this publishes using the interactions from that attempt
                                    // without uploading again.
                                    if(uploadedCount >= selectedFiles.size()){
                                        publishReport();
                                    }else{
                                        // Resets the counter and descriptors, then starts one
                                        // upload per file. Each descriptor is recorded before its
                                        // upload starts, so interactions follow selectedFiles
                                        // order whatever order the completions arrive in.
                                        uploadedCount = 0;
                                        interactions.clear();
                                        for (int i = 0; i < selectedFiles.size(); i++) {
                                            // The loop index is appended after the timestamp.
                                            // Files started within the same second would otherwise
                                            // get identical keys, for example ...0.jpg and
                                            // ...1.jpg.
                                            remoteFileName = UserManager.getInstance().getTel() + "."
                                                    + newsPaperGroupId + "."
                                                    + createTimestamp() + String.valueOf(i) + ".jpg";
                                            WantInteractionParam.Interaction interaction = new WantInteractionParam.Interaction();
                                            interaction.setFileType(1);
                                            interaction.setUrl(qiniuDomain + remoteFileName);
                                            interactions.add(interaction);

                                            File localFile = new File(selectedFiles.get(i));

                                            upLoadFileToQiniu(localFile, remoteFileName, uptoken);
                                        }
                                    }


                                }

                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.makeText(WantReportMainActivity.this, result.getMessage()).show();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeTextRes(WantReportMainActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }

    /**
     * Shared by every upload. A success increments uploadedCount. In video mode it records a
     * type-2 descriptor from remoteFileName and publishes at once. In image mode it publishes when
     * the count reaches the number of files: with 3 images, the third success triggers
     * publishReport. A failed upload dismisses the dialog and shows the SDK error.
     */
    UpCompletionHandler qiniuCompletion = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            //res包含hash、key等信息，具体字段取决于上传策略的设置。
            //info.error中包含了错误信息，可打印调试
            LogUtil.debug("qiniu", key + ",\r\n "
                    + info + ",\r\n "
                    + res);

            if (info.isOK()) {
                uploadedCount++;
                WantInteractionParam.Interaction reportModuleInteraction = null;
                if (isVideo) {
                    reportModuleInteraction = new WantInteractionParam.Interaction();
                    reportModuleInteraction.setFileType(2);

                    reportModuleInteraction.setUrl(qiniuDomain + remoteFileName);
                    interactions.add(reportModuleInteraction);

                    publishReport();
                } else {
                    if (hasMedia) {
                        if (uploadedCount >= selectedFiles.size()) {
                            publishReport();

                        }
                    }
                }
            } else {
                loadingDialog.dismiss();
                String errorMessage = info.error;
                System.out.println(errorMessage);
                ToastUtil.makeText(WantReportMainActivity.this, info.error).show();
            }
        }
    };

    private String createTimestamp() {
        // Year, month, day, hour, minute, second, then the month again. Resolution is one second,
        // which is why batch keys also depend on the appended index.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssMM");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    private void publishReport() {
        // The endpoint carries the session token and an authorization code as query parameters;
        // the report itself travels as a JSON body.
        String publishReport = "https://plugins.news-portal.example/" + "api/Report/ReportPublish?Token=" + UserManager.getInstance().getSessionId() + "&AuthorizationCode=YOUR_AUTHORIZATION_CODE";
        String interactionStr = changeJson(interactions);
        System.out.println(interactionStr);

        JSONObject params = new JSONObject();
        try {
            params.put("name", reporterName);
            params.put("tel", reporterPhone);
            params.put("content", reportContent);
            params.put("lng", longitude);
            params.put("lat", latitude);
            // org.json drops a key whose value is null. When no location was picked, address is
            // null and "address" is left out, while lng and lat are still sent, possibly as 0.
            params.put("address", address);
            params.put("files", changeJson(interactions));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = params.toString();

        // Sent as a UTF-8 JSON body. Results are delivered on the main thread, where the dialog
        // and toasts are touched.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        ApiClient.getInstance(this).getApiService()
                .publishReport(publishReport, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<WantInteractionBean>() {
                    @Override
                    public void onSuccess(WantInteractionBean result) {
                        if (null != result) {
                            loadingDialog.dismiss();
                            // Code 0 means accepted: the user's cached "myReport" entry is
                            // blanked, the server message is shown and RESULT_OK is returned to
                            // the caller. Any other code shows the message and keeps the screen
                            // open for another try.
                            if (result.getCode() == 0) {
                                String userId = "" + UserManager.getInstance().getUserId();
                                UserCache.put(userId, "myReport", "");

                                ToastUtil.makeText(WantReportMainActivity.this, result.getMessage()).show();
                                Intent intent = new Intent(WantReportMainActivity.this, NewsFragment.class);
                                WantReportMainActivity.this.setResult(Activity.RESULT_OK, intent);
                                WantReportMainActivity.this.finish();
                            } else {
                                ToastUtil.makeText(WantReportMainActivity.this, result.getMessage()).show();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeTextRes(WantReportMainActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }

    private void openCamera() {
        Intent photoCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Runs only if some app can handle the capture intent and the target file was created. The
        // file is app-specific, and photoPath is set inside createImageFile.
        if (photoCaptureIntent.resolveActivity(getPackageManager()) != null) {
            File imageFile = createImageFile();
            if (imageFile != null) {
                //Android 7.0及以上：通过FileProvider获取文件的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Nougat on, a file Uri cannot be passed to another app, so a
                    // FileProvider content Uri with this authority is used. The grant flag below
                    // lets the camera write to it.
                    photoUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.raltetix.news.puerrb.fileprovider", imageFile);
                } else {
                    //Android 7.0以下：获取文件的Uri
                    photoUri = createImageUri();
                }
                //授予临时写入权限
                photoCaptureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                photoCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                startActivityForResult(photoCaptureIntent, albumRequestCode); //startActivityForResult 拍照回调
            }
        }
    }

    private File createImageFile() {
        // Name is the current time to the second plus .jpg in the app's external Pictures folder.
        // If createNewFile throws, the File object is still returned, but photoPath keeps its
        // previous value.
        File photoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);  //应用专属的图片目录
        SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileName = fileNameFormat.format(new Date(System.currentTimeMillis()))+".jpg";

        File photoFile = null;
        try {
            photoFile = new File(photoDir + "/" + fileName); //相片对应的文件信息
            photoFile.createNewFile();//创建文件
            photoPath = photoFile.getAbsolutePath(); //记录当前相片的绝对路径
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photoFile;
    }

    private void takePhoto() {
        //判断上传的图片是否超过9 张
        if (photoCount < 10) {
            //Android 7.0以下直接写入sd卡
            tempImageFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_FILE_NAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                openCamera();
            } else {
                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureUri = Uri.fromFile(tempImageFile);
                photoPath = tempImageFile.getAbsolutePath();
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(takePhotoIntent, albumRequestCode);
            }
        } else {
            ToastUtil.makeTextRes(this, R.string.max_nine_photo_numbers).show();
        }

    }

    /**
     * 根据时间戳创建图片文件的Uri
     *
     * @return uri
     */
    private Uri createImageUri() {
        // Names the file after the current epoch milliseconds inside the app's external Pictures
        // folder.
        String filename = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), filename));
    }

    private byte[] compressToBytes(File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String imgPath = file.getPath();
        Bitmap bitmap = null;
        bitmap = decodeBitmapSafely(imgPath, null);
        // Size in whole kilobytes (the long division truncates before the double conversion).
        // Files up to 150 KB are only re-encoded at JPEG quality 70.
        double fileSize = file.length() / 1024;

        if (fileSize > 150) {
            // Each dimension is divided by the square root of the size ratio, so the pixel count
            // shrinks by the ratio itself. For example, 600 KB gives a rate of 4 and a factor of
            // 2, so 4000x3000 becomes 2000x1500 before JPEG quality 70.
            double rate = fileSize / 150.0;

            try {
                Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, (double) bitmap.getWidth() / Math.sqrt(rate), (double) bitmap.getHeight() / Math.sqrt(rate));
                bitmap.recycle();
                bitmap = null;
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                if (scaledBitmap != null) scaledBitmap.recycle();
                return baos.toByteArray();
            } catch (OutOfMemoryError e) {
                // 缩放失败时退回压缩原图
            }
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        if (bitmap != null) bitmap.recycle();

        return baos.toByteArray();
    }

    private Bitmap decodeBitmapSafely(String imagePath, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Caller-supplied options skip the existence check. With no options, a missing or null
        // path returns null, and decoding starts at full resolution.
        if (options == null) {
            if (imagePath == null || !new File(imagePath).exists()) {
                return null;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        }

        FileInputStream fileInputStream = null;
        // 内存不足时加大采样率重试一次
        for (int retryCount = 0; retryCount < 2; retryCount++) {
            try {
                fileInputStream = new FileInputStream(imagePath);
                bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
            } catch (FileNotFoundException e) {
                // A file that disappears between the check and the open returns whatever was
                // decoded so far, which is null on the first attempt.
                return bitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                try {
                    fileInputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                continue;
            }
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        return bitmap;
    }
}
