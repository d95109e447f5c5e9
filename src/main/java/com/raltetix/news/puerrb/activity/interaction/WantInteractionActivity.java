/*
 * Builds a compose screen where the user writes text, attaches up to nine pictures or a single
 * video, and publishes it with a location. On startup an AMap location client fills in the
 * coordinates. Media come from a picker dialog that launches camera, gallery or video intents.
 * onActivityResult appends each result to mediaPaths and sets the mode flags that ImageAdapter
 * reads to lay out the grid. On send, text-only posts go straight to submitInteraction. Otherwise
 * uploadMedia fetches an upload token, uploads each file with the Qiniu UploadManager, and the
 * shared completion handler calls submitInteraction once the expected uploads have succeeded.
 * submitInteraction posts JSON and finishes the screen with RESULT_OK on success.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ContentResolver;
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
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.hzw.graffiti.GraffitiParams;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.mine.ImageViewPagerActivity;
import com.raltetix.news.puerrb.bean.interaction.WantInteractionParam;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.bean.mine.WantInteractionBean;
import com.raltetix.news.puerrb.ui.user.NewsFragment;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.BitmapUtils;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.StorageHelper;
import com.raltetix.news.puerrb.image.ThreadPool;
import com.raltetix.news.puerrb.image.analytics.EventReporter;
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

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * Handles its own clicks for the back button, the send button and the location label; grid tiles
 * get their own anonymous listeners inside ImageAdapter.
 */
public class WantInteractionActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView, locationView;
    private GridViewForScrollView gridView;
    private EditText contentEdit;
    private ImageAdapter adapter;
    /**
     * isVideo and isAudio each collapse the grid to one tile and block the add tile. isPictureMode
     * blocks recording or picking a video and enables preview and on-disk deletion of captured
     * copies. Every removal path resets all three once mediaPaths is empty.
     */
    private boolean isVideo = false;
    private boolean isAudio = false;
    private boolean isPictureMode = false;
    /**
     * Local file paths behind the grid; tile i shows mediaPaths[i], and upload keys and
     * interactionList entries follow the same order.
     */
    private ArrayList<String> mediaPaths = new ArrayList<>();
    /**
     * Compressed camera copies created by this screen; only paths found here (by exact string
     * match) are deleted from disk on removal or after a successful post.
     */
    private ArrayList<String> capturedPaths = new ArrayList<>();
    /**
     * Set when a video is added; uploadMedia uploads this file, and showDialog also hands it to
     * the audio player in audio mode.
     */
    private String videoPath = null;
    /**
     * Codes for the camera, gallery and video intents; onActivityResult also handles the literal
     * codes 5 (preview), 2 (location picker) and 101 (picture editor).
     */
    private final int REQUEST_PICK_IMAGES = 123;
    private final int REQUEST_CAPTURE_IMAGE = 321;
    private final int REQUEST_PICK_VIDEO = 456;
    private final int REQUEST_VIDEO_FILE = 654;
    private File imageFile;
    private Uri imageUri;
    private Dialog loadingDialog;
    private int photoCount = 0;
    private SharedPreferences preferences;
    private AudioPlayer audioPlayer;
    private static final String IMAGE_NAME_SUFFIX = "Image.jpg";
    private LinearLayout bottomTipLayout;
    /**
     * 声明AMapLocationClient类对象
     */
    public AMapLocationClient mlocationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * content is the trimmed text captured at send time; address stays empty unless the location
     * picker returns one, so a post sent without picking carries an empty address.
     */
    private String content, address = "";
    /**
     * Both stay 0.0 until the location listener or the location picker sets them; they are sent as
     * lat and lng.
     */
    private double latitude, longitude;
    /**
     * File descriptors serialized into the "files" field; the picture path rebuilds it on each
     * upload attempt, while each successful video upload appends one entry.
     */
    private List<WantInteractionParam.Interaction> interactionList = new ArrayList<>();
    /**
     * Positions of the four picker dialog items in order: take photo, gallery, record video, pick
     * video. FLAG_FIRST and FLAG_THIRD double as permission request codes, and FLAG_SECOND doubles
     * as the picture file type (1), while video uses 2.
     */
    private static final int FLAG_FIRST = 0;
    private static final int FLAG_SECOND = 1;
    private static final int DEFAULT_FILE_TYPE_FLAG = 2;
    private static final int FLAG_THIRD = 3;
    /**
     * afterTextChanged cuts anything past this many characters.
     */
    private static final int MAX_TEXT_LENGTH = 2000;
    /**
     * Key of the most recent upload; the video branch of the completion handler builds the file
     * URL from it, so it must still hold the video key when that callback fires.
     */
    private String remoteFileName = "";
    private String initialContent = "";
    /**
     * URL prefix from the token response, prepended to each key to form the file URL sent in the
     * post.
     */
    private String qiniuDomain;
    /**
     * 声明定位回调监听器
     */
    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            if (null != loc) {
                //解析定位结果
                int errorCode = loc.getErrorCode();
                // AMap reports success as error code 0; any other code goes to the else branch.
                if (errorCode == 0) {
                    loc.getLocationType();
                    latitude = loc.getLatitude();
                    longitude = loc.getLongitude();
                    loc.getAccuracy();
                    String addr = loc.getAddress();
                    System.out.println(addr);
                    loc.getCountry();
                    loc.getProvince();
                    loc.getCity();
                    loc.getDistrict();
                    String street = loc.getStreet();
                    String streetNum = loc.getStreetNum();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(loc.getTime());
                    String curDate = dateFormat.format(date);
                    // Stopping after the first good fix prevents later fixes from overwriting the
                    // coordinates.
                    mlocationClient.stopLocation();
                } else {
                    //定位失败时，输出错误码和错误信息
                    LogUtil.e("AmapError", "location Error, ErrCode:" + errorCode + ", errInfo:" + loc.getErrorInfo());
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initExtras runs before initView, which reads initialContent, and initData
        // starts location only after the views exist.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_interaction);
        initExtras();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // The client is created in initData; stopping it before onDestroy releases it ends the
        // updates that would otherwise reach a finished activity.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        super.onDestroy();
    }

    private void initData() {
        // The listener and options must both be set before startLocation for the high-accuracy
        // mode and interval to take effect.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(locationListener);
        //设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Updates arrive every 2000 ms until the first successful fix stops them.
        mLocationOption.setInterval(2000L);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }


    private void initView() {
        findViewById(R.id.mode_byback).setOnClickListener(this);
        findViewById(R.id.tv_send).setOnClickListener(this);
        contentEdit = (EditText) findViewById(R.id.et_text);
        titleView = (TextView) findViewById(R.id.title_mode);
        bottomTipLayout = (LinearLayout) findViewById(R.id.ll_bottom_tip);
        titleView.setText(getString(R.string.want_interaction));
        bottomTipLayout.setVisibility(View.GONE);
        locationView = (TextView) findViewById(R.id.tv_location);
        initStatueBarColor(R.id.title_bg, "#ffffff", true, 0.2f);
        locationView.setOnClickListener(this);

        gridView = (GridViewForScrollView) findViewById(R.id.gridView);
        // The adapter reads mediaPaths and the mode flags directly from the activity, so every
        // change to them must be followed by notifyDataSetChanged.
        adapter = new ImageAdapter(this);
        gridView.setAdapter(adapter);

        // The prefill happens before the watcher is attached, so prefilled text does not pass
        // through the length check.
        if (!TextUtils.isEmpty(initialContent)) {
            contentEdit.setText(initialContent);
        }

        contentEdit.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            LogUtil.d("beforeTextChanged", s.toString());
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            LogUtil.d("onTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            LogUtil.d("afterTextChanged", s.toString());
            // Example: pasting text that brings the length to 2050 runs delete(2000, 2050),
            // leaving 2000 characters. The delete fires afterTextChanged again with length 2000,
            // which passes without a second toast.
            if (s.length() > MAX_TEXT_LENGTH) {
                s.delete(MAX_TEXT_LENGTH, s.length());
                ToastUtil.makeText(WantInteractionActivity.this, R.string.content_in_five_hundred).show();
            }
        }
    };



    /**
     * Shows a four-item list whose positions match FLAG_FIRST through FLAG_THIRD; each choice
     * leads to an intent answered in onActivityResult.
     */
    private void showImageDialog() {
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.take_photo));
        itemList.add(getString(R.string.new_upload_pictures));
        itemList.add(getString(R.string.take_camera));
        itemList.add(getString(R.string.upload_video));
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {

            @Override
            public void onItemSelected(int position, String item) {
                // The checks are separate ifs, but a single position matches at most one. Camera
                // permission is requested under code FLAG_FIRST, and takePhoto runs only after it
                // is granted.
                if (position == FLAG_FIRST) {
                    PermissionHelper.requestPermission(WantInteractionActivity.this, FLAG_FIRST, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            takePhoto();
                        }
                    }, PermissionHelper.CAMERA_PERMISSIONS);
                }
                if (position == FLAG_SECOND) {
                    openGallery(mediaPaths.size());
                }
                // Recording a video is refused while pictures are attached. Otherwise the capture
                // result comes back under REQUEST_PICK_VIDEO, so a recorded video goes through the
                // same size check and path lookup as a picked one.
                if (position == DEFAULT_FILE_TYPE_FLAG && isPictureMode) {
                    ToastUtil.makeText(WantInteractionActivity.this, R.string.cannot_upload_pic_and_video_together).show();
                } else if (position == DEFAULT_FILE_TYPE_FLAG) {
                    PermissionHelper.requestPermission(WantInteractionActivity.this, FLAG_FIRST, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // With no app that can handle video capture, nothing is launched and
                            // nothing changes.
                            if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(takeVideoIntent, REQUEST_PICK_VIDEO);
                            }
                        }
                    }, PermissionHelper.CAMERA_PERMISSIONS);
                }

                if (position == FLAG_THIRD) {
                    // Picking an existing video is blocked while pictures are present, as is recording one.
                    if (isPictureMode) {
                        ToastUtil.makeText(WantInteractionActivity.this, R.string.cannot_upload_pic_and_video_together).show();
                    } else {
                        String release = Build.MODEL;
                        LogUtil.d("release", release);
                        Intent intent;
                        // This single device model gets a generic ACTION_GET_CONTENT chooser
                        // filtered to video; every other model picks from the external video media
                        // store.
                        if (release.equals("M57AC")) {
                            intent = new Intent();
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }

                        startActivityForResult(intent, REQUEST_PICK_VIDEO);
                    }
                }
            }
        }).setItems(this, itemList).show();
    }

    private void initExtras() {
    }

    /**
     * 将对象转成json格式输出
     *
     * @param list 参数结构化类
     */
    public String changeJson(List<WantInteractionParam.Interaction> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    /**
     * Writes a re-encoded JPEG of from into to, creating parent directories first. It returns
     * false if the source is missing or if any exception occurs, including a failed decode in
     * compressImageToBytes. The stream is closed in either case.
     */
    public boolean copy2File(File from, File to) {
        if (!from.exists())
            return false;
        BufferedOutputStream bos = null;
        try {
            to.getParentFile().mkdirs();
            to.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(to));
            byte[] data = compressImageToBytes(from);
            if (data != null)
                bos.write(data);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // -1 is RESULT_OK. The video is taken straight from the URI path, and isVideo collapses
        // the grid to one tile.
        if (REQUEST_VIDEO_FILE == requestCode && -1 == resultCode) {
            Uri uri = intent.getData();
            videoPath = uri.getPath();
            isVideo = true;

            mediaPaths.add(videoPath);
            adapter.notifyDataSetChanged();
        }

        // The camera has already written to imagePath (set by createImageFile or takePhoto); the
        // result is re-encoded as JPEG into a separate file, and that copy is what gets listed.
        if (REQUEST_CAPTURE_IMAGE == requestCode && -1 == resultCode) {
            try {
                File newFile;
                // From API 30 on, the compressed copy goes to the app's download directory. Below
                // that it goes to the public Pictures folder. In both cases the source is
                // imagePath, which is set before the camera starts.
                if (Build.VERSION.SDK_INT >= 30) {
                    newFile = new ImageCompressor(WantInteractionActivity.this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestDirectory(getDownloadPath(this))
                            .compress(imagePath);
                } else {
                    newFile = new ImageCompressor(WantInteractionActivity.this)
                            .setCompressFormat(Bitmap.CompressFormat.JPEG)
                            .setDestDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                            .compress(imagePath);
                }

                // The same absolute path goes into both lists, so the later contains checks match
                // this entry. isPictureMode then blocks adding video.
                mediaPaths.add(newFile.getAbsolutePath());
                capturedPaths.add(newFile.getAbsolutePath());
                adapter.notifyDataSetChanged();
                isPictureMode = true;
                // The media-scan broadcast makes the new copy visible to gallery apps.
                Uri contentUri = Uri.fromFile(newFile);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);

                sendBroadcast(mediaScanIntent);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (REQUEST_PICK_IMAGES == requestCode && -1 == resultCode) {
            List<String> paths = new ArrayList<>();
            // Multiple selection arrives as ClipData; a single pick arrives through getData
            // instead.
            ClipData imageClipData = intent.getClipData();
            // With multiple selection, each item is resolved to a file path like a single pick,
            // through the DATA column for content URIs.
            if (imageClipData != null) {

                for (int i = 0; i < imageClipData.getItemCount(); i++) {
                    //获得图片的路径
                    ClipData.Item item = imageClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    // File URIs give their path directly. Content URIs are resolved through the
                    // media DATA column. Items with any other scheme add nothing.
                    if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                        paths.add(uri.getPath());
                    } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                        Cursor itemCursor = getContentResolver().query(uri, null, null, null, null);
                        if (itemCursor != null) {
                            if (itemCursor.moveToFirst()) {
                                paths.add(itemCursor.getString(itemCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            }
                            itemCursor.close();
                        }
                    }
                    System.out.println(uri);
                }
            } else {
                String path = null;
                String name;
                Uri uri = intent.getData();
                name = UUID.randomUUID().toString();

                if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                    path = uri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                    Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        path = cursor.getString(idx);
                    }
                    cursor.close();
                }

                if (path != null) {
                    paths.add(path);
                }
            }

            // Empty paths are skipped. isPictureMode is set only if at least one path is added,
            // and the grid is refreshed after each added path.
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    mediaPaths.add(path);
                    adapter.notifyDataSetChanged();
                    isPictureMode = true;
                }
            }
        }

        // Size is converted from bytes to MB with integer division and then increased by one.
        // Example: 157,286,400 bytes gives 150 + 1 = 151. Exactly 300 MB (314,572,800 bytes) gives
        // 301, which is over the limit. A file URI never reads a size, so mediaSize stays 0 and
        // the check passes.
        if (REQUEST_PICK_VIDEO == requestCode && -1 == resultCode) {
            String path = null;
            int mediaSize = 0;

            Uri uri = intent.getData();
            String name = UUID.randomUUID().toString();

            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                path = uri.getPath();
            } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    // A missing DATA column leaves path null, so the video is silently not added.
                    path = idx >= 0 ? cursor.getString(idx) : null;
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                    mediaSize = (int) (size / 1024 / 1024 + 1);
                }

                cursor.close();
            }

            // Rejected videos change no state; accepted ones set videoPath and isVideo together,
            // because showDialog and uploadMedia read both.
            if (mediaSize > 300) {
                ToastUtil.makeText(this, R.string.please_upload_video_file).show();
            } else {
                if (path != null) {
                    videoPath = path;
                    isVideo = true;
                    mediaPaths.add(path);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // ImageViewPagerActivity answers request 5 with result code 5 to ask for deletion of the
        // previewed item; its index comes back in mPosition, defaulting to 0.
        if (requestCode == 5 && resultCode == 5) {
            int position = intent.getIntExtra("mPosition", 0);
            // Only pictures this screen captured are deleted from disk, because those are its own
            // compressed copies.
            if (isPictureMode && capturedPaths.contains(mediaPaths.get(position))) {
                deleteFileInBackground(mediaPaths.get(position));
            }

            mediaPaths.remove(position);
            adapter.notifyDataSetChanged();
            if (mediaPaths.size() == 0) {
                isPictureMode = false;
                isVideo = false;
                isAudio = false;
            }
        }

        // The location picker returns result code 2 with the chosen coordinates and address, which
        // replace whatever the location listener set.
        if (requestCode == 2 && resultCode == 2) {
            latitude = intent.getDoubleExtra("latitude", 0);
            longitude = intent.getDoubleExtra("longitude", 0);
            address = intent.getStringExtra("address");
            locationView.setText(address);
        }

        // Request 101 is the picture editor. A missing intent or empty path changes nothing. The
        // edited file replaces the entry at editIndex in place; it is a new path, so it is not in
        // capturedPaths and is never deleted by this screen. Result code -111 only shows a toast.
        if (requestCode == 101) {
            if (intent == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String path = intent.getStringExtra("key_image_path");
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                if (mediaPaths != null && adapter != null) {
                    mediaPaths.remove(editIndex);
                    mediaPaths.add(editIndex, path);
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == -111) {
                Toast.makeText(this, "error", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mode_byback:
                hintKeyBoard();
                finish();
                break;

            case R.id.tv_send:
                // Sending needs text or at least one media item. The loading dialog is shown
                // before branching, so every later success and failure path must dismiss it.
                content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content) && mediaPaths.size() == 0) {
                    ToastUtil.makeText(this, R.string.content_cannot_empty).show();
                } else {
                    LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
                    loadingDialog = builder.createLoadingDialog(WantInteractionActivity.this);
                    loadingDialog.show();
                    // Text with no media skips uploading and posts whatever interactionList holds.
                    if (!TextUtils.isEmpty(content) && mediaPaths.size() == 0) {
                        submitInteraction();
                    } else {
                        uploadMedia();
                    }

                }

                break;
            case R.id.tv_location:
                // The picker receives the current coordinates as its starting point and answers
                // under request code 2.
                Intent Intent = new Intent(WantInteractionActivity.this, LocationSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("latitude", latitude);
                bundle.putDouble("longitude", longitude);
                Intent.putExtras(bundle);
                startActivityForResult(Intent, 2);
                break;
        }
    }


    /**
     * Builds the media grid from the activity's mediaPaths and mode flags; tile i stands for
     * mediaPaths[i], and an add tile may follow the last item.
     */
    private class ImageAdapter extends BaseAdapter {

        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Examples: no media gives 1 tile (add only), three pictures give 4 (three plus add),
            // nine or more give 9 with no add tile, and a video or audio item gives exactly 1.
            if (isVideo) {
                return 1;
            }
            if (isAudio) {
                return 1;
            }

            if (mediaPaths.size() >= 9) {
                return 9;
            }

            return mediaPaths.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new view and holder are inflated on every call; convertView is never reused, so
            // each tile is built fresh after each notifyDataSetChanged.
            ItemViewHolder itemViewHolder = new ItemViewHolder();
            View v = LayoutInflater.from(WantInteractionActivity.this).inflate(R.layout.yanbianitem_add_img, null);
            itemViewHolder.addView = (ImageView) v.findViewById(R.id.imgadd);
            itemViewHolder.picView = (ImageView) v.findViewById(R.id.iv_pic);
            itemViewHolder.editPicText = (TextView) v.findViewById(R.id.txt_edit_pic);
            itemViewHolder.closeLayout = (RelativeLayout) v.findViewById(R.id.iv_close);

            itemViewHolder.playView = (ImageView) v.findViewById(R.id.imgplay);
            itemViewHolder.audioTimeText = (TextView) v.findViewById(R.id.tv_audiotime);

            DisplayMetrics dm = new DisplayMetrics();
            dm = context.getResources().getDisplayMetrics();
            int widthPixels = dm.widthPixels;
            // Tiles are square with side (screen width − 70dp) / 3. Example: at 1080 px wide and
            // density 3, 70dp is 210 px, so each side is (1080 − 210) / 3 = 290 px.
            v.setLayoutParams(new AbsListView.LayoutParams((widthPixels - DensityUtil.dip2px(context, 70)) / 3, (widthPixels - DensityUtil.dip2px(context, 70)) / 3));

            // The add tile is the slot right after the last item, shown only while there are fewer
            // than nine. With one video, getCount is 1 and position 0 is below the size, so the
            // media branch is used instead.
            if (mediaPaths.size() < 9 && position == mediaPaths.size()) {
                if (mediaPaths.size() == 0) {
                    itemViewHolder.playView.setVisibility(View.INVISIBLE);
                }
                itemViewHolder.closeLayout.setVisibility(View.INVISIBLE);
                itemViewHolder.picView.setVisibility(View.INVISIBLE);
                itemViewHolder.editPicText.setVisibility(View.GONE);
                itemViewHolder.addView.setVisibility(View.VISIBLE);
                itemViewHolder.audioTimeText.setVisibility(View.GONE);
                itemViewHolder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping add is refused while a video or audio item is present. Otherwise
                        // storage permission is requested under code FLAG_THIRD before the picker
                        // dialog opens; onRequestPermissionsResult handles that code as well.
                        if (isVideo) {
                            ToastUtil.makeText(WantInteractionActivity.this, R.string.just_upload_one_video).show();
                        } else if (isAudio) {
                            ToastUtil.makeText(WantInteractionActivity.this, R.string.just_upload_one_audio).show();
                        } else {
                            if (mediaPaths.size() < 9) {
                                PermissionHelper.requestPermission(WantInteractionActivity.this, FLAG_THIRD, new PermissionHelper.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        showImageDialog();
                                    }
                                }, PermissionHelper.STORAGE_PERMISSIONS);
                            } else {
                                ToastUtil.makeText(WantInteractionActivity.this, R.string.most_upload_nine_pictures).show();
                            }
                        }
                    }
                });
            } else {
                itemViewHolder.addView.setVisibility(View.INVISIBLE);
                itemViewHolder.closeLayout.setVisibility(View.VISIBLE);
                itemViewHolder.picView.setVisibility(View.VISIBLE);
                itemViewHolder.editPicText.setVisibility(View.VISIBLE);
                itemViewHolder.closeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry behind this tile and deletes it from disk only if it
                        // is a captured copy. Audio playback is stopped. Once the list is empty,
                        // all mode flags reset so any kind of media can be added again.
                        if (isPictureMode && capturedPaths.contains(mediaPaths.get(position))) {
                            deleteFileInBackground(mediaPaths.get(position));
                        }

                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        if (isAudio) {
                            if (audioPlayer != null) {
                                audioPlayer.stop();
                            }
                        }
                        if (mediaPaths.size() == 0) {
                            isPictureMode = false;
                            isVideo = false;
                            isAudio = false;
                        }
                    }
                });

                // The thumbnail is a frame read with MediaMetadataRetriever. If the file cannot be
                // read, the entry is removed, isVideo is cleared and a toast asks for a video
                // file. The retriever is released in every case.
                if (isVideo) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(mediaPaths.get(position));
                        Bitmap bitmap = retriever.getFrameAtTime();
                        itemViewHolder.picView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.makeText(WantInteractionActivity.this, R.string.choose_video_file).show();
                        isVideo = false;
                    } finally {
                        try {
                            retriever.release();
                        } catch (Exception ignored) {
                        }
                    }

                    itemViewHolder.playView.setVisibility(View.VISIBLE);
                    itemViewHolder.playView.setImageResource(R.mipmap.videoplay);
                    itemViewHolder.playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });
                } else if (isAudio) {
                    itemViewHolder.picView.setVisibility(View.GONE);
                    itemViewHolder.editPicText.setVisibility(View.GONE);
                    itemViewHolder.playView.setVisibility(View.VISIBLE);
                    itemViewHolder.playView.setImageResource(R.mipmap.audioplay);
                    itemViewHolder.audioTimeText.setVisibility(View.VISIBLE);
                    String audioLength = DeviceUtils.formatDuration(RecordVoiceButton.recordDuration);
                    itemViewHolder.audioTimeText.setText(audioLength);
                    itemViewHolder.playView.setColorFilter(Color.parseColor(themeColor));
                    itemViewHolder.playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });
                } else {
                    // Entries are plain absolute paths, so the file scheme is added before passing
                    // them to the image loader.
                    String path = "file://" + mediaPaths.get(position);
                    ImageLoader.display(path, itemViewHolder.picView, R.mipmap.default_image, 2, true);
                }
            }

            itemViewHolder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Full-screen preview opens only for pictures; it returns under request 5 when
                    // the user deletes the item there.
                    if (isPictureMode) {
                        Intent intent = new Intent(WantInteractionActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", mediaPaths.get(position));
                        intent.putExtra("mPosition", position);
                        startActivityForResult(intent, 5);
                    }
                }
            });

            // The edit label is hidden on every tile here, after being shown in the media branch.
            // Its listener records editIndex and opens the editor with paint size 20 under request
            // 101.
            itemViewHolder.editPicText.setVisibility(View.GONE);
            itemViewHolder.editPicText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editIndex = position;
                    GraffitiParams params = new GraffitiParams();
                    params.mImagePath = mediaPaths.get(position);
                    params.mPaintSize = 20.0f;
                    NewsGraffitiActivity.startActivityForResult(WantInteractionActivity.this, params, 101);
                }
            });

            return v;
        }
    }

    /**
     * Plain holder for one tile's views, filled anew in each getView call.
     */
    static class ItemViewHolder {
        ImageView picView;
        ImageView addView;
        ImageView playView;
        RelativeLayout closeLayout;
        TextView editPicText;
        TextView audioTimeText;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case FLAG_THIRD:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageDialog();
                } else {
                    PermissionHelper.showPermissionSettingDialog(WantInteractionActivity.this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Shown when the play icon on a video or audio tile is tapped. Delete clears every item and
     * all mode flags, and nulls videoPath. The other button opens the video in an external viewer
     * or plays the audio file from videoPath.
     */
    public void showDialog() {
        String content = "";
        if (isAudio) {
            content = getString(R.string.audio_operation);
        } else if (isVideo) {
            content = getString(R.string.video_operation);
        }

        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setMessage(content).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mediaPaths.clear();
                adapter.notifyDataSetChanged();
                isVideo = false;
                isPictureMode = false;
                isAudio = false;
                videoPath = null;
            }
        }).setNegativeButton(R.string.see, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isVideo) {
                    // The video file goes to the external player. Audio playback uses the same
                    // field.
                    CameraLauncher.viewVideo(WantInteractionActivity.this, videoPath);
                    dialog.dismiss();
                } else if (isAudio) {
                    // A null or empty path skips playback, but the dialog still closes.
                    if (videoPath != null && !"".equals(videoPath)) {
                        audioPlayer.play(videoPath);
                    }

                    dialog.dismiss();
                }

            }
        }).create(WantInteractionActivity.this).show();
    }

    /**
     * From API 30 the directory comes from StorageHelper's download directory; below that it is a
     * fixed folder under external storage. Both results end with a separator.
     */
    public static String getDownloadPath(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return StorageHelper.StoragePathProvider.getDownloadDir(context) + File.separator;
        }
        return Environment.getExternalStorageDirectory() + "/winetalk/";
    }

    /**
     * One handler is shared by every upload and runs once per file. Example with three pictures:
     * successes bring uploadedCount to 1, 2 and then 3, and only the third submits. Any failure
     * dismisses the dialog and shows the error, and the count stays short, so no post is sent. A
     * video success appends a type-2 entry built from remoteFileName and submits immediately.
     */
    UpCompletionHandler qiniuCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            LogUtil.d("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            if (info.isOK()) {
                // The counter counts successful uploads only. The post is sent only once every
                // picture has uploaded.
                uploadedCount++;
                if (isVideo) {
                    WantInteractionParam.Interaction interaction = new WantInteractionParam.Interaction();
                    interaction.setFileType(2);
                    interaction.setUrl(qiniuDomain + remoteFileName);
                    interactionList.add(interaction);
                    submitInteraction();

                } else {
                    if (isPictureMode) {
                        if (uploadedCount >= mediaPaths.size()) {
                            submitInteraction();
                        }
                    }
                }
            } else {
                loadingDialog.dismiss();
                String error = info.error;
                System.out.println(error);
                ToastUtil.makeText(WantInteractionActivity.this, info.error).show();
            }

        }
    };

    /**
     * A new UploadManager is built per call with the zone from ApiClient. The options pass no
     * extra params, no MIME type, no CRC check and no cancellation signal; progress is only
     * logged. Completion always goes to qiniuCompletionHandler.
     */
    public void upLoadFileToQiniu(File file, String remoteFileName, String token) {
        com.qiniu.android.common.Zone zone = ApiClient.qiniuZone();
        Configuration config = new Configuration.Builder().zone(zone).build();
        UploadManager uploadManager = new UploadManager(config);

        uploadManager.put(file, remoteFileName, token, qiniuCompletionHandler, new UploadOptions(
                null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                LogUtil.d("qiniu", key + ": " + percent);
            }
        }, null));
    }

    /**
     * Used from API 24 on. The photo file is created first, which also sets imagePath, and the
     * camera receives a FileProvider content URI with write permission so it can save into that
     * file. If no camera app exists or the file is null, nothing is launched.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                if (Build.VERSION.SDK_INT >= 24) {
                    cameraUri = FileProvider.getUriForFile(getApplicationContext(), "com.raltetix.news.puerrb.fileprovider", photoFile);
                } else {
                    cameraUri = createTempImageUri();
                }
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Source file of the latest capture; it must be set before the camera starts, because the
     * capture result compresses from it.
     */
    private String imagePath = null;

    private Uri cameraUri;

    /**
     * Creates an empty JPEG in the app's external Pictures directory, named by a timestamp down to
     * the second. Two captures within one second share a name, and createNewFile then leaves the
     * existing file in place.
     */
    private File createImageFile() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
        String fileName = timeStamp + ".jpg";

        File file = null;
        try {
            file = new File(dir + "/" + fileName);
            file.createNewFile();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Below API 24 the camera writes to a file URI under AppPaths.PHOTO_DIR, and imagePath points
     * there. From API 24 openCamera is used instead. Once photoCount reaches 10, a limit toast is
     * shown and the camera does not start.
     */
    private void takePhoto() {
        if (photoCount < 10) {
            //实例化拍照存放路径
            imageFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_NAME_SUFFIX);
            if (Build.VERSION.SDK_INT >= 24) {
                openCamera();
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = Uri.fromFile(imageFile);
                imagePath = imageFile.getAbsolutePath();
                //根据路径进行拍照
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            }

        } else {
            ToastUtil.makeText(this, R.string.max_nine_photo_numbers).show();
        }
    }

    /**
     * Count of successful uploads in the current batch; it is reset only when uploadMedia starts a
     * new picture batch.
     */
    private int uploadedCount = 0;

    /**
     * Fetches a token and domain, then uploads. Video keys take the form tel.siteId.timestamp.mp4.
     * Picture keys add the index before .jpg, so index 2 gives tel.siteId.timestamp2.jpg.
     * interactionList entries are added in mediaPaths order before each upload starts, so their
     * order does not depend on which upload finishes first.
     */
    private void uploadMedia() {
        int siteId = Integer.parseInt("3114");
        String url = "https://cms.example//api/Article/GetQiniuInfo?" + "NewsPaperGroupId=" + siteId + "&Token=" + UserManager.getInstance().getSessionId();
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getInstance(this).getService().getQiniuInfo(url, params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult result) {
                        if (result != null) {
                            if (result.isResult()) {
                                String token = result.getToken();
                                qiniuDomain = result.getDomain();
                                if (isVideo) {
                                    remoteFileName = UserManager.getInstance().getTel() + "." + siteId + "." + createTimeStamp() + ".mp4";
                                    File video = new File(videoPath);
                                    upLoadFileToQiniu(video, remoteFileName, token);
                                } else {
                                    System.out.println(uploadedCount);
                                    // If a previous attempt already counted every picture as
                                    // uploaded, nothing is uploaded again and the existing list is
                                    // posted. Otherwise the counter and list reset and every
                                    // picture uploads again.
                                    if (uploadedCount >= mediaPaths.size()) {
                                        submitInteraction();
                                    } else {
                                        uploadedCount = 0;
                                        interactionList.clear();
                                        for (int i = 0; i < mediaPaths.size(); i++) {
                                            remoteFileName = UserManager.getInstance().getTel() + "." + siteId + "." + createTimeStamp() + String.valueOf(i) + ".jpg";
                                            WantInteractionParam.Interaction interaction = new WantInteractionParam.Interaction();
                                            interaction.setFileType(FLAG_SECOND);
                                            interaction.setUrl(qiniuDomain + remoteFileName);
                                            interactionList.add(interaction);
                                            File pic = new File(mediaPaths.get(i));
                                            upLoadFileToQiniu(pic, remoteFileName, token);
                                        }
                                    }
                                }
                            } else {
                                // A rejected token request shows the server message; a null result
                                // only closes the dialog.
                                loadingDialog.dismiss();
                                ToastUtil.makeText(WantInteractionActivity.this, result.getMessage()).show();
                            }
                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeText(WantInteractionActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }


    /**
     * Builds a file URI in the app's external Pictures directory named by the current
     * milliseconds; no file is created here.
     */
    private Uri createTempImageUri() {
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName));
    }

    /**
     * Aims at roughly 150 KB by dividing each side by sqrt(sizeKB / 150), so the pixel area
     * shrinks by sizeKB / 150. Example: a 600 KB file gives ratio 4 and divisor 2, so 4000×3000
     * becomes 2000×1500. The result is then encoded as JPEG at quality 70. If scaling runs out of
     * memory, the unscaled bitmap is kept.
     */
    private byte[] compressImageToBytes(File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String path = file.getPath();
        Bitmap bitmap = decodeBitmapSafely(path, null);
        long size = file.length() / 1024;
        long limit = 150;
        if (size > limit) {
            double degree = ((double) size) / limit;
            double sqrt = Math.sqrt(degree);
            double width = bitmap.getWidth() / sqrt;
            double height = bitmap.getHeight() / sqrt;
            Bitmap scaleBitmap = null;
            try {
                scaleBitmap = BitmapUtils.scale(bitmap, width, height);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                bitmap = scaleBitmap;
            } catch (OutOfMemoryError error) {
                // keep the unscaled bitmap
            }

        }
        // If decoding returned null, this call throws; copy2File catches that and returns false.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        if (bitmap != null) {
            bitmap.recycle();
        }

        return baos.toByteArray();

    }

    /**
     * Used in upload keys; picture keys also add the loop index, so files in one batch get
     * distinct keys.
     */
    private String createTimeStamp() {
        return new SimpleDateFormat("yyyyMMddHHmmssMM").format(new Date(System.currentTimeMillis()));
    }

    /**
     * 流转成位图bitmap，如果发生内存溢出则缩放options.inSampleSize的值，直接返回bitmap对象
     */
    private Bitmap decodeBitmapSafely(String path, BitmapFactory.Options options) {
        int times = 2;

        if (options == null) {
            if (path == null || !new File(path).exists()) return null;
            options = new BitmapFactory.Options();
            options.inSampleSize = 1;
        }

        Bitmap bitmap = null;
        FileInputStream fis = null;
        for (int i = 0; i < times; i++) {
            try {
                fis = new FileInputStream(path);
                bitmap = BitmapFactory.decodeStream(fis, null, options);
            } catch (FileNotFoundException e) {
                // nothing to decode
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                options.inSampleSize *= 2;
                try {
                    // The stream is closed here and again in finally; closing a FileInputStream
                    // twice has no further effect.
                    fis.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                continue;
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }
        return bitmap;
    }

    /**
     * Posts content, lng, lat, address and files as JSON, with the session token in the query.
     * files holds the Gson output as a string value, not as a nested array. Only result code 0
     * finishes the screen. Any other code just closes the dialog and leaves the user on the screen
     * without a message.
     */
    private void submitInteraction() {
        StringBuilder url = new StringBuilder();
        url.append("https://plugs.example/api/Interaction/InteractionPublish?Token=").append(UserManager.getInstance().getSessionId()).append("&AuthorizationCode=YOUR_AUTHORIZATION_CODE");

        String interactionParam = changeJson(interactionList);
        System.out.println(interactionParam);
        String json = "";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("content", content);
            jsonObject.put("lng", longitude);
            jsonObject.put("lat", latitude);
            jsonObject.put("address", address);
            jsonObject.put("files", changeJson(interactionList));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        json = jsonObject.toString();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, json);
        ApiClient.getInstance(this).getService().publishInteraction(url.toString(), body)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<WantInteractionBean>() {
                    @Override
                    public void onSuccess(WantInteractionBean result) {
                        if (result != null) {
                            loadingDialog.dismiss();
                            if (result.getCode() == 0) {
                                // Local files are deleted only for captured pictures, because those
                                // are the compressed copies this screen created. Gallery pictures,
                                // video and audio files picked by the user are left alone.
                                if (isPictureMode) {
                                    for (String path : mediaPaths) {
                                        if (capturedPaths.contains(path)) {
                                            deleteFileInBackground(path);
                                        }
                                    }
                                }

                                EventReporter.report(UserManager.getInstance().getUserId() + "", "myshow", "");
                                ToastUtil.makeText(WantInteractionActivity.this, result.getMessage()).show();
                                // This intent only carries the OK result back to the caller; it is
                                // never started.
                                Intent intent = new Intent(WantInteractionActivity.this, NewsFragment.class);

                                setResult(RESULT_OK, intent);
                                finish();
                            }

                        } else {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeText(WantInteractionActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }

    /**
     * Opens the image media store picker; the result comes back under REQUEST_PICK_IMAGES and is
     * parsed as either ClipData or a single URI.
     */
    private void openGallery(int position) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGES);
    }

    /**
     * Index of the picture opened in the editor; the request 101 result replaces the entry at this
     * index.
     */
    private int editIndex = 0;

    /**
     * Deletes on the shared thread pool and ignores any exception, so a failed deletion is silent.
     * Callers change mediaPaths right away, without waiting for the file to go.
     */
    private void deleteFileInBackground(final String path) {
        Runnable requestTask;
        requestTask = new Runnable() {
            @Override
            public void run() {
                try {
                    BitmapUtils.deleteFile(path);
                } catch (Exception ignored) {
                }
            }
        };
        ThreadPool.getInstance().execute(requestTask);
    }
}
