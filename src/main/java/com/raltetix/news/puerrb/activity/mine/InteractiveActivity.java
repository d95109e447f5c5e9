/*
 * Collects a news tip from the reader (name, phone, topic and text) together with photos or a
 * single video or audio clip, and submits it as a multipart form. The four inputs drive the submit
 * button's colour and enabled state through the TextWatcher and focus callbacks. The grid adapter,
 * the pickers and the submit code all share mediaPaths, which holds the chosen files. Photos
 * travel inside the form itself. In video or audio mode, submitting first fetches an upload token,
 * sends the file with the Qiniu SDK, and posts the form with the resulting key only from the
 * upload completion handler. A successful post is also stored in the local ORMLite database under
 * a generated id that the photo rows share.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.dao.DisposeNewsDao;
import com.raltetix.news.puerrb.bean.dao.NewsPhotoDao;
import com.raltetix.news.puerrb.bean.mine.ApplyResult;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.bean.news.BaseNewsContent;
import com.raltetix.news.puerrb.bean.news.DisposeNewsContent;
import com.raltetix.news.puerrb.bean.news.NewsPhoto;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.StorageHelper;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.FormPartFactory;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineEditText;
import com.raltetix.news.puerrb.weiget.RecordVoiceButton;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.j256.ormlite.dao.Dao;
import com.qiniu.android.http.ResponseInfo;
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
import java.net.SocketException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InteractiveActivity extends BaseActivity implements OnFocusChangeListener,TextWatcher {

    private FrameLayout titleBarLayout;
    private ImageView finishButton;
    private TextView nameLabel, numberLabel, topicLabel, hidLabel, baoliaoTitle, mediaHintView;
    private DefineEditText contentInput;
    private EditText nameInput, topicInput, phoneInput;
    private Button submitButton;
    private RelativeLayout historyLayout;
    /**
     * Camera capture is offered only while this is below 6. The success handler resets it to zero.
     */
    private int photoCount = 0;
    private int videoCount = 0;
    /**
     * File paths of the chosen media, in grid order. The adapter, the close and delete actions,
     * the viewer result and the form builder all read or change this list.
     */
    private ArrayList<String> mediaPaths = new ArrayList();
    private ArrayList<String> selectedPaths = new ArrayList();
    private Dialog progressDialog;
    private int audioCount = 0;
    private int recordCount = 0;
    private int mediaCount;
    /**
     * The three request codes, plus the literal 5 used for the image viewer, are what
     * onActivityResult switches on to tell the returning activity apart.
     */
    private final int pickRequestCode = 123;
    private final int cameraRequestCode = 321;
    private final int videoRequestCode = 456;
    private File[] tempFiles;
    private File photoFile;
    private MediaAdapter adapter;
    private GridView photoGrid;
    private String draftTitle;
    private String tempName;
    private String unusedLabel, unusedValue;
    private Uri photoUri;
    private String serverUrl = "http://upload.newsapp.example:9008";
    private static final int PERMISSION_CAMERA = 0;
    private HorizontalScrollView scrollView;
    private static final int PERMISSION_AUDIO = 1;
    private static final String IMAGE_FILE_NAME = "Image.jpg";
    private String pendingUploadKey = null;
    private int screenWidth = 0;
    /**
     * When true, the grid shows one video tile and submitting goes through the token-then-upload
     * path. Clearing the list through the close button or the delete dialog sets it back to false.
     */
    private boolean isVideoMode = false;
    private boolean isAudioMode = false;
    private Uri cameraUri;
    private boolean hasMedia = false;
    /**
     * Object key of the uploaded file. It is set in the token callback just before the upload and
     * read again by the form builder once the upload finishes, so the two must stay in that order.
     */
    private String qiniuFileKey = "";
    private AudioPlayer audioHelper;
    /**
     * Absolute path of the single video or audio file. The submit path uploads it and the dialog's
     * view action plays it.
     */
    private String mediaFilePath = null;
    private View placeholderView;
    private FrameLayout rootLayout;
    private volatile DatabaseHelper worker;
    private String newsId;
    private TextView uploadPercentView;

    /**
     * Stops any playing audio and hides the keyboard before closing, so that playback does not
     * outlive the screen.
     */
    private OnClickListener backClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (audioHelper != null) {
                audioHelper.stop();
            }

            InteractiveActivity.this.hintKeyBoard();
            InteractiveActivity.this.finish();
        }
    };

    /**
     * Submission order: network check, then field completeness, then phone format, then a login
     * session. Only after all four pass is the progress dialog shown and an upload or post
     * started.
     */
    private OnClickListener submitClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            try {
                if (CameraLauncher.isNetworkAvailable(InteractiveActivity.this)) {
                    if (isInputComplete()) {
                        // Story content scene
                        if (audioHelper != null) {
                            audioHelper.stop();
                        }
                        if (!isCellphone(phoneInput.getText().toString())) {
                            showToast(R.string.error_phone_number);
                        } else {
                            // Without a non-empty session id, nothing is sent and the login screen
                            // opens instead. The form keeps its contents, so the user can submit
                            // again after logging in.
                            if(UserManager.getUser().getSessionId()!=null&&UserManager.getUser().getSessionId().length()>0){
                                progressDialog = new LoadingDialog.Builder(InteractiveActivity.this).create(InteractiveActivity.this);
                                // The percent label must be looked up here, because
                                // upLoadFileToQiniu writes progress into it while the dialog is
                                // showing.
                                uploadPercentView = (TextView) progressDialog.findViewById(R.id.uploadPercent);
                                progressDialog.show();
                                // Media modes need the file uploaded first, and the form is posted
                                // later from uploadCompletionHandler. Plain photo tips post the
                                // form straight away.
                                if (isVideoMode) {
                                    getQiniuToken(new File(mediaFilePath));
                                } else if(isAudioMode){
                                    getQiniuToken(new File(mediaFilePath));
                                }else {
                                    GetInteractiveContentTask();
                                }
                                // Disabling the button guards against a second submission while
                                // the request runs. onSubmitFailed re-enables it and restores the
                                // theme colour.
                                submitButton.setEnabled(false);
                                GradientDrawable myGrad = (GradientDrawable) submitButton.getBackground();
                                myGrad.setColor(Color.parseColor("#d3d3d3"));
                            }else {
                                Intent intent =new Intent();
                                intent.setClass(InteractiveActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            }

                        }

                    } else {

                        // Validation scene
                        if (nameInput.getText().length() == 0 || nameInput.getText() == null) {

                            ToastUtil.show(InteractiveActivity.this, R.string.input_name).show();
                        } else if (phoneInput.getText().length() == 0 || phoneInput.getText() == null) {
                            showToast(R.string.input_phone_number);
                        } else if (!isCellphone(phoneInput.getText().toString())) {
                            showToast(R.string.error_phone_number);
                        } else if (topicInput.getText().length() == 0 || topicInput.getText() == null) {
                            ToastUtil.show(InteractiveActivity.this, R.string.input_story_topic).show();
                        } else if (contentInput.getText().length() == 0 || contentInput.getText() == null) {
                            ToastUtil.show(InteractiveActivity.this, R.string.input_complete).show();
                        }
                    }
                } else {

                    ToastUtil.show(InteractiveActivity.this, R.string.err_network).show();
                }

            } catch (SocketException e) {

                e.printStackTrace();
            }

        }
    };
    /**
     * On Android 11 and later the helper's download directory is used; older releases use a folder
     * under external storage. Both results end with a separator, so callers can append a file name
     * directly.
     */
    public static String getDownloadPath(Context context) {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path = StorageHelper.StoragePathProvider.getDownloadDir(context) + File.separator;
        } else {
            path = Environment.getExternalStorageDirectory() + "/winetalk/";
        }
        return path;
    }
    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {

        if (isInputComplete()) {
            final GradientDrawable myGrad = (GradientDrawable) submitButton.getBackground();
            myGrad.setColor(Color.parseColor(themeColor));
            submitButton.setEnabled(true);

        } else {
            final GradientDrawable myGrad = (GradientDrawable) submitButton.getBackground();
            myGrad.setColor(Color.parseColor("#d3d3d3"));
            submitButton.setEnabled(false);
        }
    }
    /**
     * Must run after findViews, because it attaches listeners to buttons and reads the grid's
     * layout params that findViews looked up.
     */
    private void initViews() {
        titleBarLayout = (FrameLayout) this.findViewById(R.id.title_bg);
        titleBarLayout.setBackgroundColor(Color.parseColor(themeColor));
        finishButton.setOnClickListener(backClickListener);
        submitButton.setOnClickListener(submitClickListener);
        ViewGroup.LayoutParams params = photoGrid.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        Resources resources = getResources();
        DisplayMetrics dmMetrics = resources.getDisplayMetrics();
        screenWidth = dmMetrics.widthPixels;
        // The grid is made five quarter-columns wide so it scrolls horizontally inside scrollView.
        // Example: a width of 1080 px with 40 dp = 120 px gives (960 / 4) * 5 = 1200 px, using
        // integer division.
        params.width = (screenWidth - DensityUtil.dp2px(this, 40)) / 4 * 5;
        adapter = new MediaAdapter(this);
        photoGrid.setAdapter(adapter);
        // The window's content frame is the parent that showGuideOverlay adds its full-screen
        // overlay to.
        rootLayout = (FrameLayout) this.getWindow().findViewById(android.R.id.content);

    }
    /**
     * matches() must cover the whole string: exactly 11 digits with a leading 1. For example,
     * "13800000000" passes, while a value with a "+" prefix, a space or a twelfth digit fails.
     */
    public static boolean isCellphone(String str) {
        Pattern p = Pattern.compile("[1]\\d{10}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


    }
    @Override
    public void afterTextChanged(Editable s) {

        // A whitespace-only field such as "   " is emptied. The change then fires onTextChanged
        // again, so the submit button state is re-evaluated against the cleared field.
        if (s.toString().trim().equals("")) {
            s.clear();

        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Whichever of the four inputs gains focus gets its label in the theme colour, and the
        // other three labels go back to the grey colour resource. Losing focus changes nothing.
        switch (v.getId()) {
            case R.id.phone_number:
                if(hasFocus) {

                    highlightLabel(numberLabel, nameLabel, hidLabel,topicLabel);
                }


                break;

            case R.id.input_name:
                if(hasFocus){

                    highlightLabel(nameLabel,hidLabel,numberLabel,topicLabel );
                }


                break;
            case R.id.input_story_content_hid:
                if(hasFocus){

                    highlightLabel(hidLabel, nameLabel, numberLabel,topicLabel);
                }


                break;
            case R.id.input_topic:
                if(hasFocus){

                    highlightLabel(topicLabel,nameLabel,numberLabel,hidLabel );
                }


                break;

        }


    }
    /**
     * Builds a two-item chooser. Item 0 asks for camera permission and opens the camera once it is
     * granted; item 1 opens the gallery picker.
     */
    private void showImageDialog() {
        ArrayList<String> pickImageItems = new ArrayList();
        pickImageItems.add(getString(R.string.take_photo));
        pickImageItems.add(getString(R.string.new_upload_pictures));
        (new LoadingDialog.Builder(this)).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            public void onItemSelect(int position, String item) {
                if (position == 0) {
                    // The grant callback here and onRequestPermissionsResult both lead to
                    // openCamera, depending on how PermissionHelper reports the result.
                    PermissionHelper.request(InteractiveActivity.this, PERMISSION_CAMERA, new PermissionHelper.PermissionCallback() {
                        public void onGranted() {
                            InteractiveActivity.this.openCamera();
                        }
                    }, PermissionHelper.CAMERA_PERMISSIONS);

                }

                if (position == 1) {
                    InteractiveActivity.this.pickImageFromGallery(InteractiveActivity.this.mediaPaths.size());
                }

                if (position == 2) {
                    if(hasMedia){
                        ToastUtil.show(InteractiveActivity.this, R.string.cannot_upload_pic_and_video_together).show();
                    }else {
                        // For the one device model string tested here, a GET_CONTENT request with
                        // a video MIME type is used. Every other device picks from the MediaStore
                        // video collection.
                        String model = Build.MODEL;
                        LogUtil.d("release", model);
                        Intent intent = new Intent();
                        if (model.equals("M57AC")) {
                            intent.setType("video/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        } else {
                            intent.setAction(Intent.ACTION_PICK);
                            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, videoRequestCode);

                    }

                }

            }
        }).setItems(this, pickImageItems).show();
    }


    /**
     * Writes a JPEG re-encoded by compressImageToBytes, not a byte-for-byte copy, so the new file
     * is usually smaller. Returns false if the source is missing or if any step throws; parent
     * directories are created as needed.
     */
    public boolean copy2File(File oldFile, File newFile) {
        if (!oldFile.exists()) {
            return false;
        }
        BufferedOutputStream bufOutStream = null;

        try {
            newFile.getParentFile().mkdirs();
            newFile.createNewFile();

            bufOutStream = new BufferedOutputStream(new FileOutputStream(newFile));

            byte[] bytes = compressImageToBytes(oldFile);
            // If compression yields null, the new file is left empty but the method still reports
            // true.
            if (bytes != null) {
                bufOutStream.write(bytes);
            }
            bufOutStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufOutStream != null) {
                try {
                    bufOutStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Looks up every view and wires the four inputs to this activity's focus and text callbacks.
     * The history entry opens the user's past tips for a logged-in user and the login screen
     * otherwise.
     */
    public void findViews() {
        finishButton = (ImageView) findViewById(R.id.interactive_finish);
        baoliaoTitle = (TextView) this.findViewById(R.id.text_baoliao);
        baoliaoTitle.setText(R.string.baoliao);
        submitButton = (Button) findViewById(R.id.interactive_submit);
        contentInput = (DefineEditText) this.findViewById(R.id.input_story_content_hid);
        nameInput = (EditText) findViewById(R.id.input_name);
        topicInput = (EditText) this.findViewById(R.id.input_topic);
        phoneInput = (EditText) this.findViewById(R.id.phone_number);
        mediaHintView = (TextView) this.findViewById(R.id.textcheck);
        nameLabel = (TextView) findViewById(R.id.text_name);
        numberLabel = (TextView) findViewById(R.id.text_number);
        topicLabel = (TextView) findViewById(R.id.text_topic);
        hidLabel = (TextView) findViewById(R.id.text_hid);
        historyLayout = (RelativeLayout) this.findViewById(R.id.history);
        historyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before leaving, so audio does not keep playing behind the
                // next screen.
                if (audioHelper != null) {
                    if (audioHelper.isPlaying()) {
                        audioHelper.stop();
                    }
                }
                if(UserManager.getUser().getSessionId()!=null&&UserManager.getUser().getSessionId().length()>0){
                    Intent intent = new Intent(InteractiveActivity.this, RebellionHistoryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }else {
                    Intent intent =new Intent();
                    intent.setClass(InteractiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

            }
        });
        // The name label starts highlighted, before any field has focus.
        highlightLabel(nameLabel, numberLabel, topicLabel, hidLabel);
        contentInput.setOnFocusChangeListener(this);
        nameInput.setOnFocusChangeListener(this);
        topicInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        contentInput.addTextChangedListener(this);
        nameInput.addTextChangedListener(this);
        topicInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);

        scrollView = (HorizontalScrollView) this.findViewById(R.id.srcollview);
        photoGrid = (GridView) findViewById(R.id.gridView);
    }

    /**
     * Builds and posts the tip form. It runs either directly from the submit button or from
     * uploadCompletionHandler after a media upload, and in the second case relies on qiniuFileKey
     * already being set. A new random newsId ties the local photo rows to the news record saved on
     * success.
     */
    private void GetInteractiveContentTask() {

        final String detail = contentInput.getText().toString().trim();
        final String subject = topicInput.getText().toString().trim();
        final String tel = phoneInput.getText().toString().trim();
        final String userName = nameInput.getText().toString().trim();

        // Generate a UUID
        newsId = UUID.randomUUID().toString();

        // Each non-null path is saved locally as a NewsPhoto under newsId before the network call,
        // so these rows exist even if the post later fails. A failed insert is only printed and
        // the loop moves on to the next path.
        if (mediaPaths != null) {
            Dao<NewsPhoto, String> photoDao = null;
            try {
                photoDao = new NewsPhotoDao(getHelper());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mediaPaths.size(); i++) {
                if (mediaPaths.get(i) != null) {

                    NewsPhoto photo = new NewsPhoto();
                    photo.setPhotoUid(newsId);
                    photo.setImageSrc(mediaPaths.get(i));
                    try
                    {
                        photoDao.createOrUpdate(photo);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Captured before the request so that the locally stored record carries the submission
        // time, not the response time.
        final String publishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());


        // The form always carries the same six text fields. The fields that follow depend on the
        // mode: a file key with type and duration for media, or the photo files themselves.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(FormPartFactory.create("Nid", "3114"));
        parts.add(FormPartFactory.create("UserName", userName));
        parts.add(FormPartFactory.create("Tel", tel));
        parts.add(FormPartFactory.create("Subject", subject));
        parts.add(FormPartFactory.create("Detail", detail));
        parts.add(FormPartFactory.create("Uid", String.valueOf(UserManager.getUser().getUserId())));

        // Video sends type 2 with duration 0; audio sends type 4 with the recorder's maximum
        // duration as its length.
        if (isVideoMode) {
            parts.add(FormPartFactory.create("QiniuFileKey", qiniuFileKey));
            parts.add(FormPartFactory.create("QiniuFileType", 2));
            parts.add(FormPartFactory.create("QiniuFileTime", 0));

        }else if (isAudioMode) {
            parts.add(FormPartFactory.create("QiniuFileKey", qiniuFileKey));
            parts.add(FormPartFactory.create("QiniuFileType", 4));
            parts.add(FormPartFactory.create("QiniuFileTime", RecordVoiceButton.MAX_DURATION));

        } else {
            // Every selected photo file is attached, wherever it is stored. Each part
            // takes the file's own name as both field name and file name.
            if (mediaPaths != null) {
                if (mediaPaths != null&&mediaPaths.size()>0) {
                    for (int i = 0; i < mediaPaths.size(); i++) {
                        File file = new File(mediaPaths.get(i));
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"),file);
                        parts.add(MultipartBody.Part.createFormData(file.getName(),file.getName(),requestFile));
                    }
                }

            }
            // An empty key field is still sent with photo tips, so the form always carries that
            // field.
            parts.add(FormPartFactory.create("QiniuFileKey", ""));
        }


        ApiClient.getInstance(this).getService().postForm("https://cms.newsapp.example//api/Article/ApplyArticle", parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {

                        // The dialog is dismissed whatever the result, because both branches below
                        // end the wait.
                        progressDialog.dismiss();

                        if (result != null) {

                            try {
                                // The tip is stored locally as a DisposeNewsContent with the same
                                // newsId as its photo rows. A database error is printed and does
                                // not stop the form reset.
                                Dao NewsBiz = new DisposeNewsDao(InteractiveActivity.this.getHelper());
                                BaseNewsContent disposeNews = new DisposeNewsContent();
                                disposeNews.setContent(detail);
                                disposeNews.setTitle(subject);
                                disposeNews.setId(newsId);
                                disposeNews.setPublishDateTime(publishTime);
                                NewsBiz.createOrUpdate(disposeNews);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            phoneInput.setText("");
                            nameInput.setText("");
                            ToastUtil.show(InteractiveActivity.this, R.string.submit_success).show();
                            topicInput.setText("");
                            contentInput.setText("");
                            audioCount = 0;
                            photoCount = 0;
                            recordCount = 0;
                            videoCount = 0;
                            pendingUploadKey = null;
                            mediaCount = 0;
                            selectedPaths.clear();
                            mediaPaths.clear();
                            scrollView.smoothScrollTo(0, 0);
                            adapter.notifyDataSetChanged();
                            // finish() only schedules the close, so the mode flags and hint text
                            // below are still reset on this instance.
                            finish();
                            isVideoMode = false;
                            hasMedia = false;
                            isAudioMode = false;
                            mediaHintView.setText(R.string.uplode_img_video);
                        } else {
                            // A null result counts as failure, but unlike onSubmitFailed this
                            // branch leaves the submit button disabled.
                            ToastUtil.show(InteractiveActivity.this, R.string.submit_failed).show();
                            pendingUploadKey = null;
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        onSubmitFailed();
                    }
                }));
    }

    /**
     * First step of the media path: asks the server for an upload token, names the object, then
     * hands off to upLoadFileToQiniu. A refused token shows the server's message; a null result or
     * a request error goes to onSubmitFailed.
     */
    public void getQiniuToken(final File file) {
        HashMap<String, Object> params = new HashMap<>();
        // The session id travels in the query string, so this call depends on the session check
        // already made in the submit listener.
        String url = "https://cms.newsapp.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") + "&Token=" + UserManager.getUser().getSessionId();

        ApiClient.getInstance(this).getService().get(url, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult resultToken) {
                        if (resultToken != null) {
                            if (resultToken.isResult()) {

                                final String token = resultToken.getToken();
                                // The key is built from the user's phone number, a fixed group
                                // segment and a timestamp. Any mode other than video is given an
                                // audio extension.
                                if (isVideoMode) {
                                    qiniuFileKey = UserManager.getUser().getTel() + ".3114." + createTimestampSuffix() + ".mp4";

                                }else  {
                                    qiniuFileKey = UserManager.getUser().getTel() + ".3114." + createTimestampSuffix() + ".amr";

                                }
                                upLoadFileToQiniu(file, qiniuFileKey, token);

                            } else {
                                progressDialog.dismiss();

                                ToastUtil.show(InteractiveActivity.this, resultToken.getMessage()).show();
                            }
                        } else {
                            onSubmitFailed();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        onSubmitFailed();
                    }
                }));
    }
    /**
     * On HTTP 200 the form is posted, carrying the key the token callback set. On any other status
     * the dialog closes and the SDK's error text is shown.
     */
    UpCompletionHandler uploadCompletionHandler= new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject res) {
            LogUtil.d("qiniu", key +",\r\n "+info+",\r\n "+res);
            if (info.statusCode == 200) {
                GetInteractiveContentTask();
            } else {
                progressDialog.dismiss();
                ToastUtil.show(InteractiveActivity.this, info.error).show();
            }
        }
    };
    /**
     * A new UploadManager is built for each call, using the zone ApiClient provides. The progress
     * callback writes into the label found when the dialog was created.
     */
    public void upLoadFileToQiniu(File file, String key, String token) {
        UploadManager uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(ApiClient.qiniuZone()).build());
        UploadOptions op=new UploadOptions(null,null,false,new UpProgressHandler(){
            @Override
            public void progress(String key, double percent) {
                LogUtil.d("qiniu", key +": "+percent);

                // The SDK reports a fraction from 0 to 1. For example, 0.437 * 100 truncates to 43
                // and shows as "43%".
                uploadPercentView.setText((int) (percent*100)+"%");

            }
        },null);
        uploadManager.put(file, key, token, uploadCompletionHandler, op);
    }
    /**
     * Scales each axis on its own, so the aspect ratio is kept only if the two targets are in
     * proportion. Example: 4000x3000 with targets 2000 and 1500 gives factors 0.5 and 0.5.
     */
    public Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
        float width = bgimage.getWidth();
        float height = bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
    }


    /**
     * On Android 7.0 and later the capture goes through FileProvider. Older releases pass a file
     * Uri directly. Both paths set cameraFilePath, which onActivityResult needs to find the photo.
     */
    private void openCamera() {
        if (photoCount < 6) {
            photoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_FILE_NAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                launchCameraWithProvider();
            } else {
                // Pre-Nougat path: the camera writes straight to photoFile under the app's photo
                // directory, and that path is recorded for the result handler.
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                photoUri = Uri.fromFile(photoFile);
                cameraFilePath = photoFile.getAbsolutePath();
                intent.putExtra("output", photoUri);
                startActivityForResult(intent, cameraRequestCode);
            }
        } else {
            ToastUtil.show(this, R.string.max_photo_numbers).show();
        }
    }

    /**
     * Names the file "winetalk_" plus the current milliseconds inside the app's external Pictures
     * directory, and returns a plain file Uri for it.
     */
    private Uri createCameraUri() {
        String fileName = String.format("winetalk_%s.jpg", System.currentTimeMillis());
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        return  Uri.fromFile(file);
    }
    /**
     * Does nothing unless some app can handle the capture intent. It also needs createPhotoFile to
     * succeed, which records cameraFilePath as a side effect.
     */
    private void launchCameraWithProvider() {
        // 调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createPhotoFile();
            if (photoFile != null) {
                // FileProvider resolves this authority against a provider declared in the
                // manifest, so the two strings must stay identical.
                String authority = "com.raltetix.news.puerrb.fileprovider";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // 通过 FileProvider 创建一个 content 类型的 URI(适配 Android 7.0)
                    cameraUri = FileProvider.getUriForFile(
                            getApplicationContext(),
                            authority,
                            photoFile);
                } else {
                    cameraUri = createCameraUri();
                }
                // The write grant lets the camera app write the photo through the content Uri.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Pass the file URI to the camera app through the intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, cameraRequestCode);
            }
        }
    }

    /**
     * Path of the last capture target. onActivityResult reads it to compress the photo; while it
     * is empty, a successful capture result only shows a failure toast.
     */
    private String cameraFilePath=null;
    /**
     * The file name has only one-second resolution, so two captures in the same second share the
     * name. createNewFile then leaves the existing file in place and the same path is returned.
     */
    private File createPhotoFile() {
        File outputFolder = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String timestampedFileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";
        File captureFile = null;
        try {
            captureFile = new File(outputFolder + "/" + timestampedFileName);
            captureFile.createNewFile();
            cameraFilePath = captureFile.getAbsolutePath();
        } catch (Exception err ) {
            err.printStackTrace();
        }
        return captureFile;
    }

    /**
     * Lays a full-screen tappable overlay with a guide image over the content frame. A tap removes
     * the overlay and clears a guide flag in the settings.
     */
    private void showGuideOverlay() {
        if (UserManager.getSettings().ismGuideHomeLeftFlg()) {
            Rect frame = new Rect();
            InteractiveActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            final RelativeLayout overlay = new RelativeLayout(this);
            WindowManager.LayoutParams params1 = new WindowManager.LayoutParams();
            // -1 is MATCH_PARENT, and gravity 17 is Gravity.CENTER.
            params1.width = -1;
            params1.height = -1;
            params1.gravity = 17;
            rootLayout.addView(overlay, params1);
            RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(
                   -1,
                   -1);
            ImageView ivGuideView = new ImageView(this);
            ivGuideView.setTag(Integer.valueOf(9999));
            ivGuideView.setBackgroundResource(R.mipmap.guide_intera_add);
            ivGuideView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivGuideView.setLayoutParams(guideParams);
            overlay.addView(ivGuideView);
            overlay.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    rootLayout.removeView(overlay);
                    UserManager.getSettings().setmGuideInteraAddFlg(false);
                }
            });
        }
    }

    /**
     * True only when every input is non-null and non-blank after trimming. The submit listener and
     * onTextChanged both use it to gate submission.
     */
    private boolean isInputComplete() {
        return contentInput.getText() != null && phoneInput.getText() != null && topicInput.getText() != null && nameInput.getText() != null
                && !contentInput.getText().toString().trim().equals("")
                && !phoneInput.getText().toString().trim().equals("")
                && !topicInput.getText().toString().trim().equals("")
                && !nameInput.getText().toString().trim().equals("");
    }

    /**
     * Formats the current time as digits only, so the result can sit between the dot-separated
     * parts of the upload key.
     */
    private String createTimestampSuffix() {
        return new SimpleDateFormat("yyyyMMddHHmmssMM").format(new Date(System.currentTimeMillis()));
    }

    private void showToast(int resId) {
        ToastUtil.show(this, resId).show();
    }

    /**
     * Shared failure path for token, upload-chain and post errors. It closes the dialog and
     * restores the button to enabled with the theme colour, so the user can try again.
     */
    private void onSubmitFailed() {
        progressDialog.dismiss();
        ToastUtil.show(this, R.string.submit_failed).show();
        submitButton.setEnabled(true);
        GradientDrawable myGrad = (GradientDrawable) submitButton.getBackground();
        myGrad.setColor(Color.parseColor(themeColor));
    }


    /**
     * Decodes the file once, then re-encodes it as JPEG at quality 70, first scaling it down when
     * the file is over 150 KB.
     */
    private byte[] compressImageToBytes(File file) {
        Bitmap bitmap;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String filePath = file.getPath();
        bitmap = decodeBitmapFile(filePath, null);
        // The size is taken from the file on disk, not from the decoded bitmap, and is floored to
        // whole kilobytes.
        long fileSize = file.length() / 1024;
        double targetSize = 150;
        if (fileSize > targetSize) {
            try {
                // The area has to shrink by fileSize / 150, so each side is divided by its square
                // root. For example, 600 KB gives scale 4 and root 2, so 4000x3000 becomes
                // 2000x1500.
                double scale = fileSize / targetSize;
                Bitmap zoomed = zoomImage(bitmap, (double) bitmap.getWidth() / Math.sqrt(scale), (double) bitmap.getHeight() / Math.sqrt(scale));
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                zoomed.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                if (zoomed != null) {
                    zoomed.recycle();
                }
                return baos.toByteArray();
            } catch (OutOfMemoryError e) {
                // Fall back to compressing the decoded bitmap below.
            }
        }
        // Reached for files of 150 KB or less, or after an OutOfMemoryError while scaling. Either
        // way the decoded bitmap is compressed at its full size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        if (bitmap != null) {
            bitmap.recycle();
        }
        return baos.toByteArray();
    }


    /**
     * Removes a leftover archive named after the avatar directory with ".zip" added. delete()
     * simply returns false when no such file exists.
     */
    private void deleteCacheZip() {

        File tempFile = new File(AppPaths.AVATAR_DIR + ".zip");
        tempFile.delete();
    }

    /**
     * Handles four kinds of result: camera capture, gallery pick, video pick, and removal of one
     * item from the image viewer (request and result code 5). Each branch updates mediaPaths,
     * refreshes the adapter and rewrites the "(n/5)" counter.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        String photoPath;
        // The captured photo is compressed into a new file, and the path of that copy is what gets
        // listed and later uploaded. On Android 11 and later it goes to the download path,
        // otherwise to the public Pictures folder.
        if(cameraRequestCode == requestCode&& Activity.RESULT_OK == resultCode){
            if (TextUtils.isEmpty(cameraFilePath)){
                Toast.makeText(this, "拍照失败", Toast.LENGTH_SHORT).show();
            }else{
                try {
                    File file;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                        file= new ImageCompressor(this)
                                .setFormat(Bitmap.CompressFormat.JPEG)
                                .setOutputDir(getDownloadPath(this))
                                .compress(cameraFilePath) ;
                    } else {

                        file= new ImageCompressor(this)
                                .setFormat(Bitmap.CompressFormat.JPEG)
                                .setOutputDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                                .compress(cameraFilePath);
                    }

                    photoPath=file.getAbsolutePath();
                    mediaPaths.add(photoPath);
                    adapter.notifyDataSetChanged();
                    // Example: after the third photo the hint reads "(3/5)", 5 being the grid's
                    // tile limit.
                    mediaHintView.setText("(" + mediaPaths.size() + "/5)");
                    hasMedia = true;
                    Uri photoUriFromFile = Uri.fromFile(file);
                    // The scanner broadcast makes the compressed copy show up in the system
                    // gallery.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUriFromFile);
                    this.sendBroadcast(intent);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // The list gathers paths first and only then adds them to mediaPaths. This branch does not
        // check the count against the 5-tile limit.
        if (pickRequestCode == requestCode && Activity.RESULT_OK == resultCode) {
            List<String> list= new ArrayList<>();
            // Multi-select results arrive as ClipData. Every pick is resolved to a filesystem
            // path through the DATA column.
            ClipData clip = data.getClipData();
            // Each item with a file Uri keeps its own path. Content Uris are queried for the DATA
            // column, and an item whose cursor is null or empty is skipped.
            if (clip != null){
                for(int i = 0; i < clip.getItemCount(); i++){
                    Uri uri = clip.getItemAt(i).getUri();
                    if ("file".equals(uri.getScheme())) {
                        list.add(uri.getPath());
                    } else {
                        Cursor itemCursor = getContentResolver().query(uri, null, null, null, null);
                        if (itemCursor != null) {
                            if (itemCursor.moveToFirst()) {
                                list.add(itemCursor.getString(itemCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
                            }
                            itemCursor.close();
                        }
                    }
                    System.out.println(uri);
                }
            } else {
                // Single-pick result. A file Uri gives its path directly, a content Uri is
                // resolved through the DATA column, and any other scheme leaves the path null so
                // nothing is added.
                Uri firstImagePath = data.getData();
                UUID.randomUUID().toString();


                String imagePath2 = null;
                if ("file".equals(firstImagePath.getScheme())) {
                    imagePath2 = firstImagePath.getPath();
                } else if ("content".equals(firstImagePath.getScheme())) {
                    Cursor metaCursor = getContentResolver().query(firstImagePath,
                            null, null, null, null);
                    if (metaCursor.moveToFirst()) {
                        imagePath2 = metaCursor.getString(metaCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                    }
                    metaCursor.close();
                }

                if (imagePath2 != null) {
                    list.add(imagePath2);
                }
            }

            // Empty or null paths are dropped. Every added path marks the form as holding media,
            // which the chooser and the thumbnail clicks check.
            for(String path : list){
                if (!TextUtils.isEmpty(path)) {
                    mediaPaths.add(path);
                    adapter.notifyDataSetChanged();
                    mediaHintView.setText("(" + mediaPaths.size() + "/5)");
                    hasMedia = true;
                }
            }

        }
        // Accepts one video. The file's size is read from the SIZE column or, failing that, from
        // the file on disk, and is compared against a limit in megabytes.
        if (videoRequestCode == requestCode && Activity.RESULT_OK == resultCode) {

            String imagePath1 = null;

            Uri firstImagePath = data.getData();
            UUID.randomUUID().toString();
            int fileSize = 0;

            if ("file".equals(firstImagePath.getScheme())) {
                imagePath1 = firstImagePath.getPath();
            } else if ("content".equals(firstImagePath.getScheme())) {
                Cursor metaCursor = this.getContentResolver().query(firstImagePath,
                        null, null, null, null);
                metaCursor.moveToFirst();
                if (metaCursor.moveToFirst()) {
                    int dataIndex = metaCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    imagePath1 = dataIndex >= 0 ? metaCursor.getString(dataIndex) : null;
                    String size = metaCursor.getString(metaCursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
                    long sizeBytes = size != null ? Long.parseLong(size) : (imagePath1 != null ? new File(imagePath1).length() : 0);
                    // Whole megabytes rounded up by adding one. For example, 150,000,000 bytes
                    // gives 143 + 1 = 144, which is within the 300 limit.
                    fileSize = (int) ((sizeBytes / 1024) / 1024 + 1);
                }
                metaCursor.close();

            }
            // A file Uri never sets fileSize, so it stays 0 and the video is always accepted. An
            // accepted video switches the grid into single-tile video mode.
            if(fileSize<=300){
                if (imagePath1 != null) {
                    mediaFilePath = imagePath1;
                    isVideoMode = true;
                    mediaPaths.add(imagePath1);
                    adapter.notifyDataSetChanged();
                    mediaHintView.setText("(" + mediaPaths.size() + "/5)");
                }

            }else {
                ToastUtil.show(this, R.string.please_upload_video_file).show();
            }

        }

        // The viewer returns the index it was opened with. The item there is removed, and when the
        // list becomes empty all mode flags and the hint are reset.
        if (requestCode == 5 && resultCode == 5) {
            int position = data.getIntExtra("mPosition", 0);
            mediaPaths.remove(position);
            adapter.notifyDataSetChanged();
            if (mediaPaths.size() == 0) {
                hasMedia = false;
                isVideoMode = false;
                isAudioMode = false;
                mediaHintView.setText(R.string.uplode_img_video);
            } else {
                mediaHintView.setText("(" + mediaPaths.size() + "/5)");
            }
        }

    }
    /**
     * Closes straight away, without the audio stop and keyboard hiding that the title-bar back
     * button performs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * findViews must run before initViews because initViews uses views that findViews looks up.
     * The audio player is obtained before either, since the listeners they install call it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_interactive);
        initStatueBarColor(R.id.title_bg,themeColor,false);
        audioHelper = AudioPlayer.getInstance(this);
        findViews();
        this.initViews();
        this.setTitle(R.string.news_story);
        deleteCacheZip();

        UserManager.getSettings().ismGuideInteraAddFlg();
    }


    /**
     * Holds the five views of one grid cell. getView fills a new holder for every call.
     */
    static class ViewHolder {
        ImageView addButton, thumbnailView, closeButton, playButton;
        TextView durationView;

    }

    /**
     * Renders mediaPaths as a grid of square tiles. In photo mode a trailing add tile appears
     * while fewer than five are chosen; video and audio modes show exactly one tile.
     */
    private class MediaAdapter extends BaseAdapter {
        private Context context;

        public MediaAdapter(Context context) {
            this.context = context;
        }

        /**
         * Example: three photos give 4 cells, the last being the add tile; five or more give 5
         * cells with no add tile; video or audio mode always gives 1.
         */
        @Override
        public int getCount() {
            if (isVideoMode) {
                return 1;
            } else if (isAudioMode) {
                return 1;
            } else if (mediaPaths.size() >= 5) {
                return 5;
            } else {
                return mediaPaths.size() + 1;
            }

        }

        @Override
        public Object getItem(int position) {
            return mediaPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh cell is inflated on every call and convertView is never reused. This keeps the
         * state simple, since the click listeners capture position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = new ViewHolder();
            View contentView = LayoutInflater.from(InteractiveActivity.this).inflate(R.layout.item_add_img, null);
            holder.addButton = ((ImageView) contentView.findViewById(R.id.imgadd));
            holder.thumbnailView = ((ImageView) contentView.findViewById(R.id.iv_pic));
            holder.closeButton = ((ImageView) contentView.findViewById(R.id.iv_close));
            holder.playButton = ((ImageView) contentView.findViewById(R.id.imgplay));
            holder.durationView = ((TextView) contentView.findViewById(R.id.tv_audiotime));
            DisplayMetrics dm = new DisplayMetrics();
            Resources resources = context.getResources();
            DisplayMetrics dmMetrics = resources.getDisplayMetrics();
            int screenWidth = dmMetrics.widthPixels;
            // Every cell is a square a quarter of the screen width after 60 dp is removed. For
            // example, 1080 px at density 3 gives (1080 - 180) / 4 = 225 px.
            contentView.setLayoutParams(new AbsListView.LayoutParams(
                    (screenWidth - DensityUtil.dp2px(context, 60)) / 4,
                    (screenWidth - DensityUtil.dp2px(context, 60)) / 4));
            // The add tile sits at index mediaPaths.size(). With an empty list it is the only
            // cell, and its play icon is hidden too.
            if (mediaPaths.size() < 5 && position == mediaPaths.size()) {
                if (mediaPaths.size() == 0) {
                    holder.playButton.setVisibility(View.INVISIBLE);
                }
                holder.closeButton.setVisibility(View.INVISIBLE);
                holder.thumbnailView.setVisibility(View.INVISIBLE);
                holder.addButton.setVisibility(View.VISIBLE);
                holder.durationView.setVisibility(View.GONE);
                holder.addButton.setColorFilter(Color.parseColor(themeColor));
                holder.addButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View paramView) {
                        // Even with an add tile showing, only photo mode opens the chooser, and
                        // only while fewer than five items are chosen.
                        if (isVideoMode) {
                            ToastUtil.show(InteractiveActivity.this, R.string.just_upload_one_video).show();
                        } else if (isAudioMode) {
                            ToastUtil.show(InteractiveActivity.this, R.string.just_upload_one_audio).show();
                        } else {
                            if (mediaPaths.size() < 5) {
                                showImageDialog();
                            } else {
                                ToastUtil.show(InteractiveActivity.this, R.string.most_upload_five_pictures).show();
                            }
                        }
                    }
                });

            } else {
                holder.addButton.setVisibility(View.INVISIBLE);
                holder.closeButton.setVisibility(View.VISIBLE);
                holder.thumbnailView.setVisibility(View.VISIBLE);

                // Removes the item at this cell's position and rebuilds the grid. Emptying the
                // list clears every mode flag and restores the default hint.
                holder.closeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        if (isAudioMode) {
                            if (audioHelper != null) {
                                audioHelper.stop();
                            }
                        }
                        if (mediaPaths.size() == 0) {
                            hasMedia = false;
                            isVideoMode = false;
                            isAudioMode = false;
                            mediaHintView.setText(R.string.uplode_img_video);
                        } else {
                            mediaHintView.setText("(" + mediaPaths.size() + "/5)");
                        }
                    }
                });

                // The thumbnail is the video's first retrievable frame. If extraction throws, the
                // entry is removed and video mode is dropped, so the grid falls back to photo
                // layout.
                if (isVideoMode) {

                    try {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {
                            media.setDataSource(mediaPaths.get(position));// videoPath
                            Bitmap bitmap = media.getFrameAtTime();
                            holder.thumbnailView.setImageBitmap(bitmap);
                        } finally {
                            media.release();
                        }
                    } catch (Exception e) {
                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.show(InteractiveActivity.this, R.string.choose_video_file).show();
                        isVideoMode = false;
                    }

                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.playButton.setImageResource(R.mipmap.videoplay);
                    holder.playButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });

                } else if (isAudioMode) {
                    // Audio tiles have no image: only the play icon and a duration label are
                    // shown, and the label always shows the recorder's maximum duration.
                    holder.thumbnailView.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.playButton.setImageResource(R.mipmap.audioplay);

                    holder.durationView.setVisibility(View.VISIBLE);

                    String text = DeviceUtils.formatDuration(RecordVoiceButton.MAX_DURATION);
                    holder.durationView.setText(text);

                    holder.playButton.setColorFilter(Color.parseColor(themeColor));
                    holder.playButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });

                } else {

                    ImageLoader.display("file://" + mediaPaths.get(position), holder.thumbnailView, R.mipmap.pic, 2, true);
                }

            }
            // Opening the viewer with request code 5 lets it send back a position to remove. The
            // click does nothing until some media has been added.
            holder.thumbnailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasMedia) {
                        Intent intent = new Intent(InteractiveActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", mediaPaths.get(position));
                        intent.putExtra("mPosition", position);
                        startActivityForResult(intent, 5);
                    }
                }
            });

            return contentView;
        }

    }


    /**
     * Offers delete or view for the single video or audio item. Delete clears all media and modes;
     * view either opens the video through CameraLauncher or plays the audio file.
     */
    public void showDialog() {
        String dialogMessage = "";
        if (isAudioMode) {
            dialogMessage = getString(R.string.audio_operation);
        } else if (isVideoMode) {
            dialogMessage = getString(R.string.video_operation);
        }

            new LoadingDialog.Builder(this).setMessage(dialogMessage)
                    .setPositiveButton(R.string.delete,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // Clearing mediaFilePath here means a later submit in the same
                                    // mode would have no file to upload, so the mode flags are
                                    // cleared at the same time.
                                    mediaPaths.clear();
                                    adapter.notifyDataSetChanged();
                                    isVideoMode = false;
                                    hasMedia = false;
                                    isAudioMode = false;
                                    mediaFilePath = null;
                                    mediaHintView.setText(R.string.uplode_img_video);
                                }
                            })

                    .setNegativeButton(R.string.see,new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    if(isVideoMode){
                                        CameraLauncher.viewVideo(InteractiveActivity.this, mediaFilePath);
                                        dialog.dismiss();
                                    }else if (isAudioMode) {

                                        if (mediaFilePath != null && !"".equals(mediaFilePath)) {

                                            audioHelper.play(mediaFilePath);
                                        }
                                        dialog.dismiss();
                                    }

                                }
                            }).build(this).show();
    }

    /**
     * Decodes a file into a bitmap. With null options it uses a fresh set at sample size 1, but
     * returns null at once if the path is null or the file does not exist.
     */
    private Bitmap decodeBitmapFile(final String path,BitmapFactory.Options opt) {
        // The sample size is doubled on this copy after an OutOfMemoryError, and decoding uses this copy.
        BitmapFactory.Options sampleOpt = opt;
        // Options passed in by the caller are used and changed directly, so a caller sees the
        // doubled sample size after an out-of-memory retry.
        if (opt == null){

            if(path!=null&&new File(path).exists()){
                sampleOpt = new BitmapFactory.Options();
                sampleOpt.inSampleSize = 1;
            }else {
                return null;
            }

        }
        Bitmap bmp = null;
        FileInputStream fs = null;
        // Makes at most two attempts: sample size 1, then 2 after an OutOfMemoryError. If both run
        // out of memory the loop ends and null is returned.
        for (int i=0; i < 2; i++) {
            try {

                fs = new FileInputStream(path);
                bmp = BitmapFactory.decodeStream(fs, null, sampleOpt);
            } catch (FileNotFoundException ex) {
                return bmp;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                // Doubling inSampleSize halves each dimension, which cuts the decoded pixel count
                // to a quarter for the second attempt.
                sampleOpt.inSampleSize *= 2;
                try {
                    fs.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                continue;
            }
            try {
                fs.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A successful decode closes the stream and returns at once, so the second attempt
            // runs only after an out-of-memory failure.
            return bmp;
        }
        return bmp;
    }

    /**
     * Opens the system picker on the external image collection. The result comes back under
     * pickRequestCode, as a single Uri or as ClipData for multiple picks.
     */
    private void pickImageFromGallery(int photoCount) {
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, this.pickRequestCode);
    }

    /**
     * The first label gets the theme colour and the other three get the grey colour resource;
     * callers pass the focused field's label first.
     */
    private void highlightLabel(TextView highlighted, TextView secondLabel, TextView thirdLabel, TextView fourthLabel) {
        highlighted.setTextColor(Color.parseColor(themeColor));
        secondLabel.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        thirdLabel.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        fourthLabel.setTextColor(getResources().getColor(R.color.color_3b3b3b));
    }



    /**
     * Action 0 is ACTION_DOWN and flag 2 is HIDE_NOT_ALWAYS. A touch outside the inputs hides the
     * keyboard when a focused view holds a window token.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService("input_method");
        if (event.getAction() == 0 && this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Camera permission granted through this callback opens the camera directly. For the audio
     * request only a denial is handled, by showing a toast; all other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.show(InteractiveActivity.this, R.string.permission_camera_unusable).show();
            }
        } else if (requestCode == PERMISSION_AUDIO) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastUtil.show(InteractiveActivity.this, R.string.permission_tape_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
