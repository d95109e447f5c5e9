/*
 * Collects a story submission (name, phone, topic, detail text, address, zip code) together with
 * up to eight photos or exactly one video, and posts it as a multipart request. Photos come from
 * the camera or the Matisse picker, and picked photos are recompressed into JPEG copies under
 * PHOTO_DIR. imageAdapterPaths is the one list the grid shows and the request reads. A video is
 * first sent to Qiniu with a token fetched from the server, and the article request then carries
 * the resulting key instead of file parts. On success the submission is recorded through ORMLite
 * DAOs, name and phone go to preferences, and the screen finishes.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.app.Activity;
import android.app.Dialog;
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
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.ImageCompressConfig;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.ImageLoaderConfig;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.FormPartFactory;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineEditText;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.j256.ormlite.dao.Dao;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import com.zhihu.matisse.Matisse;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.sql.SQLException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * One instance serves as the focus listener and the text watcher for all six inputs. Gaining focus
 * recolors the labels, and any text change recomputes the submit button color from
 * isInputComplete.
 */
public class YiWuInteractiveActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Request code handed to PermissionHelper for the camera permission;
     * onRequestPermissionsResult opens the camera when a grant comes back under this code.
     */
    private static final int UNUSED_REQUEST_CODE = 0;
    /**
     * These codes route results in onActivityResult. The gallery code is used by openImagePicker,
     * the camera code by openCamera, and the video code by the video branch; the image pager uses
     * the literal 5 instead.
     */
    private final int requestCodeGallery = 123;
    private final int requestCodeCamera = 321;
    private final int requestCodeVideo = 456;
    /**
     * Paths the grid shows and the submit step reads. Either holds up to eight JPEG paths or a
     * single video path while hasVideo is set, and list indexes equal adapter positions.
     */
    private ArrayList<String> imageAdapterPaths = new ArrayList<>();
    private ArrayList<String> unusedPathList = new ArrayList<>();
    private GridView gridView;
    private int selectedIndex;
    private int unusedCounter1 = 0;
    private int unusedCounter2 = 0;
    /**
     * openCamera allows a capture only while this is below 6; a successful submission sets it back
     * to 0.
     */
    private int photoCount = 0;
    private int submitCount = 0;
    private String unusedString2 = null;
    private String unusedString;
    /**
     * Created anew on each submit in submitClickListener. Every callback in the token, upload and
     * article chain dismisses it, so it must exist before getQiniuToken or
     * GetInteractiveContentTask runs.
     */
    private Dialog progressDialog;
    /**
     * Percentage label inside progressDialog, looked up right after the dialog is built; the Qiniu
     * progress handler writes into it.
     */
    private TextView uploadPercentText;
    /**
     * Filled from preferences in onCreate before findViews runs, because findViews copies these
     * into the name and phone inputs.
     */
    private String savedAuthor;
    private String savedPhone;
    private HorizontalScrollView previewScrollView;
    private EditText nameInput;
    private EditText topicInput;
    private EditText phoneInput;
    private EditText addressInput;
    private EditText codeInput;
    private TextView uploadHintText;
    private ImageGridAdapter imageAdapter;
    private DefineEditText contentInput;
    private FrameLayout titleBar;
    private ImageView finishButton;
    private Button submitButton;
    private TextView nameLabel;
    private TextView phoneLabel;
    private TextView topicLabel;
    private TextView addressLabel;
    private TextView codeLabel;
    private TextView hidLabel;
    private ImageView historyButton;
    private FrameLayout contentFrame;
    private String photoUid;
    private String unusedText1;
    private String unusedText2;
    private volatile DatabaseHelper uploadTask;
    private String serverBaseUrl = "http://media.example:9008";
    private int screenWidth = 0;
    private static final String IMAGE_FILE_NAME = "Image.jpg";
    /**
     * Target of the current camera capture. It is written to the saved state and restored in
     * onCreate so the camera result can still be matched to its file after the activity is
     * recreated.
     */
    private File cameraPhotoFile;
    private Uri cameraPhotoUri;
    /**
     * True while the single grid entry is a video. getCount then returns 1, submit uploads to
     * Qiniu first, and the article request sends QiniuFileKey instead of file parts.
     */
    private boolean hasVideo = false;
    private boolean hasMedia = false;
    /**
     * Set in getQiniuToken before the upload starts and read by GetInteractiveContentTask after
     * the upload completes, so both steps refer to the same object key.
     */
    private String qiniuFileKey = "";
    /**
     * Path of the chosen video; submit builds the upload File from it and showDialog plays it.
     */
    private String videoPath = null;

    /**
     * First step of a video submission. It fetches an upload token, builds an object key and hands
     * off to upLoadFileToQiniu. A null result, a false result flag or a request error each dismiss
     * progressDialog and show a toast, which ends the chain with the form untouched.
     */
    private void getQiniuToken(File file) {
        HashMap<String, Object> param = new HashMap<>();
        // The session id travels as a query parameter, so the parameter map stays empty.
        // Integer.parseInt of the literal just yields the same digits as a number in the string.
        String url = "https://cms-web.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") + "&Token=" + UserManager.getUser().getSessionId();
        // The request runs on the RxJava io scheduler and the callbacks on the main thread, which
        // is why the callback can touch the dialog and show toasts directly.
        ApiClient.getInstance(this).getApi().getQiniuInfo(url, param).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
            @Override
            public void onResult(GetQiniuTokenResult result) {
                if (result == null) {
                    progressDialog.dismiss();
                    ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.submit_failed).show();
                } else {
                    if (result.isResult()) {
                        String token = result.getToken();
                        // The key has the form <tel>.3114.<timestamp>.mp4, with the timestamp from
                        // createTimestampName. It is kept in the field so the later article
                        // request names the same uploaded object.
                        qiniuFileKey = UserManager.getUser().getTel() + ".3114." + createTimestampName() + ".mp4";
                        upLoadFileToQiniu(file, qiniuFileKey, token);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.fromText(YiWuInteractiveActivity.this, result.getMessage()).show();
                    }
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                progressDialog.dismiss();
                ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.submit_failed).show();
            }
        }));
    }

    /**
     * Hides the soft keyboard before finishing so it does not linger over the closing animation,
     * then leaves with the slide-down transition also used by onBackPressed.
     */
    private View.OnClickListener backClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    };

    /**
     * The checks run in order: network, form completeness with phone format, then login. With a
     * session it opens the upload dialog and starts either the video chain or the article request.
     * When validation fails, the else-if chain reports only the first problem, checked in this
     * order: name, phone, address, phone format, topic, content.
     */
    private View.OnClickListener submitClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            try {
                if (CameraLauncher.isNetworkAvailable(YiWuInteractiveActivity.this)) {
                    if (isInputComplete() && isCellphone(phoneInput.getText().toString().trim())) {
                        // Without a session id the user is sent to login, and the form and chosen
                        // media stay as they are for a later retry.
                        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
                            Intent intent = new Intent();
                            intent.setClass(YiWuInteractiveActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } else {
                            // The dialog is built before either branch because both the Qiniu
                            // progress handler and every result callback use progressDialog and
                            // uploadPercentText.
                            progressDialog = new LoadingDialog.Builder(YiWuInteractiveActivity.this).createUploadDialog(YiWuInteractiveActivity.this);
                            uploadPercentText = (TextView) progressDialog.findViewById(R.id.uploadPercent);
                            progressDialog.show();
                            // For a video, the article request is not sent here; it runs from the
                            // Qiniu completion handler once the file is stored.
                            if (hasVideo) {
                                getQiniuToken(new File(videoPath));
                            } else {
                                GetInteractiveContentTask();
                            }
                        }
                    } else if (nameInput.getText().length() == 0 || nameInput.getText() == null) {
                        showToast(R.string.input_name);
                    } else if (phoneInput.getText().length() == 0 || phoneInput.getText() == null) {
                        showToast(R.string.input_phone_number);
                    } else if (addressInput.getText().length() == 0 || addressInput.getText() == null) {
                        showToast(R.string.input_address);
                    } else if (!isCellphone(phoneInput.getText().toString())) {
                        showToast(R.string.error_phone_number);
                    } else if (topicInput.getText().length() == 0 || topicInput.getText() == null) {
                        ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.input_story_topic).show();
                    }
else if (contentInput.getText().length() == 0 || contentInput.getText() == null) {
                        ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.input_complete).show();
                    }
                } else {
                    ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.err_network).show();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Accepts exactly eleven digits where the first is 1 and the second is 3, 5, 7 or 8; matches()
     * needs the whole string to fit. For example "13912345678" passes, while "12912345678" or a
     * value with a space fails, so callers trim first.
     */
    public static boolean isCellphone(String str) {
        Pattern pattern = Pattern.compile("[1][3578]\\d{9}");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Only the camera permission request uses UNUSED_REQUEST_CODE. A grant there goes straight to
     * openCamera, a denial shows a toast, and any other code is left to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == UNUSED_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                ToastUtil.fromRes(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Formats the current time with the pattern below, giving a 16-digit string that serves as the
     * unique part of the Qiniu object key.
     */
    private String createTimestampName() {
        Format f = new SimpleDateFormat("yyyyMMddHHmmssMM");
        Date date = new Date(System.currentTimeMillis());
        return f.format(date);
    }

    /**
     * Item 0 asks for the camera permissions and opens the camera once they are granted, either
     * through the callback or through onRequestPermissionsResult. Item 1 opens the picker with the
     * current count so it can offer only the free slots.
     */
    private void showImageDialog() {
        new LoadingDialog.Builder(this).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int itemPos, String itemText) {
                if (itemPos == 0) {
                    PermissionHelper.requestPermissions(YiWuInteractiveActivity.this, UNUSED_REQUEST_CODE, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openCamera();
                        }
                    }, PermissionHelper.CAMERA_PERMISSIONS);
                }
                if (itemPos == 1) {
                    openImagePicker(imageAdapterPaths.size());
                }
            }
        }).createItemDialog(YiWuInteractiveActivity.this, null).show();

    }

    /**
     * Creates a millisecond-prefixed file such as <millis>Image.jpg in PHOTO_DIR. From API 24 on,
     * the capture goes through CameraLauncher with the path; below that, a file URI is passed to
     * the capture intent directly. Either way the result returns under requestCodeCamera and is
     * read back from cameraPhotoFile.
     */
    private void openCamera() {
        if (photoCount < 6) {
            cameraPhotoFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_FILE_NAME);
            if (Build.VERSION.SDK_INT >= 24) {
                CameraLauncher.takePhoto(YiWuInteractiveActivity.this, cameraPhotoFile.getAbsolutePath(), requestCodeCamera);
            } else {
                Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraPhotoUri = Uri.fromFile(cameraPhotoFile);
                mIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
                startActivityForResult(mIntent, requestCodeCamera);
            }
        } else {
            ToastUtil.fromRes(this, R.string.max_photo_numbers).show();
        }
    }

    /**
     * Reads and trims the six inputs and stores each listed path as a NewsPhoto row under a new
     * photoUid. It then builds the multipart body: fixed text parts, followed by either
     * QiniuFileKey for a video or one file part per image plus an empty QiniuFileKey. It is called
     * directly for image submissions and from the Qiniu completion handler for video ones.
     */
    public void GetInteractiveContentTask() {
        String mStringSubject;
        String mStringAddress;
        String mStringHid;
        String mStringPhone;
        String mStringName;
        String mStringCode;

        mStringHid = contentInput.getText().toString().trim();
        mStringSubject = topicInput.getText().toString().trim();
        mStringAddress = addressInput.getText().toString().trim();
        mStringCode = codeInput.getText().toString().trim();
        mStringPhone = phoneInput.getText().toString().trim();
        mStringName = nameInput.getText().toString().trim();

        HashMap<String, Object> params = new HashMap<String, Object>();
        HashMap<String, Object> files = new HashMap<String, Object>();
        // A fresh id for each call. It groups this submission's NewsPhoto rows and becomes the id
        // of the DisposeNewsContent saved on success.
        photoUid = UUID.randomUUID().toString();
        if (null != imageAdapterPaths) {
            Dao<NewsPhoto, String> newsPhotoDao = null;
            try {
                newsPhotoDao = new NewsPhotoDao(getHelper());
            } catch (SQLException e) {
                e.printStackTrace();
            }

            // When hasVideo is set, the list holds the video path, so that path is stored as a
            // NewsPhoto row as well.
            for (int i = 0; i < imageAdapterPaths.size(); i++) {
                if (null != imageAdapterPaths.get(i)) {
                    NewsPhoto newsPhoto = new NewsPhoto();
                    newsPhoto.setPhotoUid(photoUid);
                    newsPhoto.setImageSrc(imageAdapterPaths.get(i));
                    try {
                        newsPhotoDao.createOrUpdate(newsPhoto);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time is taken before the request and declared final so the success callback saves
        // the submission time rather than the response time.
        final String strDate = simpleDateFormat.format(new Date());

        String url = "https://cms-web.example//api/Article/ApplyArticle";

        List<MultipartBody.Part> multiparts = new ArrayList<>();
        // Nid carries the same group number that the token request sends as NewsPaperGroupId.
        multiparts.add(FormPartFactory.create("Nid", "3114"));
        multiparts.add(FormPartFactory.create("UserName", mStringName));
        multiparts.add(FormPartFactory.create("Tel", mStringPhone));
        multiparts.add(FormPartFactory.create("Subject", mStringSubject));
        multiparts.add(FormPartFactory.create("Detail", mStringHid));
        multiparts.add(FormPartFactory.create("Address", mStringAddress));
        multiparts.add(FormPartFactory.create("ZipCode", mStringCode));
        multiparts.add(FormPartFactory.create("Uid", String.valueOf(UserManager.getUser().getUserId())));
        if (hasVideo) {
            multiparts.add(FormPartFactory.create("QiniuFileKey", qiniuFileKey));
        } else {
            // Image parts are added only when PHOTO_DIR exists and is not empty and the list has
            // entries. With no images at all, the body carries no QiniuFileKey part.
            if (new File(AppPaths.PHOTO_DIR).exists() && new File(AppPaths.PHOTO_DIR).listFiles().length > 0) {
                if (imageAdapterPaths != null && imageAdapterPaths.size() > 0) {
                    for (int i = 0; i < imageAdapterPaths.size(); i++) {
                        File file = new File(imageAdapterPaths.get(i));
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        // Each part uses the file name as both the form field name and the
                        // filename, for example <uuid>Image.jpg, and sends it as
                        // application/octet-stream.
                        multiparts.add(MultipartBody.Part.createFormData(file.getName(), file.getName(), requestBody));
                    }
                    multiparts.add(FormPartFactory.create("QiniuFileKey", ""));
                }
            }
        }
        ApiClient.getInstance(this).getApi().applyArticle(url, multiparts).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<ApplyResult>() {
            @Override
            public void onResult(ApplyResult result) {
                // Only a result string equal to "true" counts as success; a null result or any
                // other value falls to the failure branch.
                if (result != null && "true".equals(result.getResult())) {
                    progressDialog.dismiss();
                    try {
                        // Records the submission locally with the detail text, topic, photoUid as
                        // id and the captured time. A database failure is only printed, and the
                        // success handling below still runs.
                        Dao disposeNewsDao = new DisposeNewsDao(getHelper());
                        BaseNewsContent disposeNewsContent = new DisposeNewsContent();
                        disposeNewsContent.setContent(mStringHid);
                        disposeNewsContent.setTitle(mStringSubject);
                        disposeNewsContent.setId(photoUid);
                        disposeNewsContent.setPublishDateTime(strDate);
                        disposeNewsDao.createOrUpdate(disposeNewsContent);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    // Name and phone are saved under the keys onCreate reads, so the next visit
                    // prefills them. This must happen before the inputs are cleared below.
                    SharedPreferences.Editor mSharedPreferenceEditor = settings.edit();
                    mSharedPreferenceEditor.putString("mStringAuthor", String.valueOf(nameInput.getText()));
                    mSharedPreferenceEditor.putString("mStringPhone", String.valueOf(phoneInput.getText()));
                    mSharedPreferenceEditor.commit();
                    // Clearing the inputs fires the text watcher, which turns the submit button
                    // grey again.
                    nameInput.setText("");
                    phoneInput.setText("");
                    addressInput.setText("");
                    codeInput.setText("");
                    ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.submission_success).show();

                    topicInput.setText("");
                    addressInput.setText("");
                    codeInput.setText("");
                    contentInput.setText("");
                    // Counters, the path list, the scroll position and the hint are reset. The
                    // assignments after finish() still run because finish only schedules the
                    // close.
                    unusedCounter1 = 0;
                    photoCount = 0;
                    unusedCounter2 = 0;
                    submitCount = 0;
                    unusedString2 = null;

                    selectedIndex = 0;
                    unusedPathList.clear();
                    imageAdapterPaths.clear();
                    previewScrollView.smoothScrollTo(0, 0);
                    imageAdapter.notifyDataSetChanged();
                    finish();
                    hasVideo = false;
                    hasMedia = false;
                    uploadHintText.setText(R.string.uplode_img_video);
                } else {
                    // On failure the form and the chosen media stay in place so the user can
                    // submit again.
                    ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.submit_failed).show();
                    unusedString2 = null;
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                // The dialog is checked for null before dismissing, unlike the other callbacks.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.submit_failed).show();
            }
        }));
    }

    /**
     * The camera file is restored before anything else so a capture result delivered after
     * recreation can find its file. Preferences are read before findViews, which copies them into
     * the inputs, and findViews must run before initViews, which uses the buttons and grid found
     * there.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("cameraPhotoPath") != null) {
            cameraPhotoFile = new File(savedInstanceState.getString("cameraPhotoPath"));
        }
        setContentView(R.layout.activity_yiwuinteractive);
        savedAuthor = settings.getString("mStringAuthor", "");
        savedPhone = settings.getString("mStringPhone", "");
        initStatueBarColor(R.id.title_bg, themeColor, false);
        findViews();
        initViews();
        setTitle(R.string.news_story);
        // Deletes the zip file at AVATAR_DIR plus ".zip"; a missing file makes delete return false
        // with no effect.
        clearTempZip();
        initData();
    }

    private void initData() {
        // Currently only prefills the address and zip code from the account's default address.
        loadDefaultAddress();
    }

    /**
     * The name and phone prefill happens before the text watchers are attached, so it does not
     * recolor the submit button. All six inputs share this activity as focus and text listener.
     */
    public void findViews() {
        finishButton = (ImageView) findViewById(R.id.interactive_finish);
        submitButton = (Button) findViewById(R.id.interactive_submit);
        contentInput = (DefineEditText) findViewById(R.id.input_story_content_hid);
        nameInput = (EditText) findViewById(R.id.input_name);
        phoneInput = (EditText) findViewById(R.id.phone_number);
        topicInput = (EditText) findViewById(R.id.input_topic);
        addressInput = (EditText) findViewById(R.id.input_address);
        nameInput.setText(savedAuthor);
        phoneInput.setText(savedPhone);
        codeInput = (EditText) findViewById(R.id.input_code);
        uploadHintText = (TextView) findViewById(R.id.textcheck);
        nameLabel = (TextView) findViewById(R.id.text_name);
        phoneLabel = (TextView) findViewById(R.id.text_number);
        topicLabel = (TextView) findViewById(R.id.text_topic);
        addressLabel = (TextView) findViewById(R.id.text_address);
        codeLabel = (TextView) findViewById(R.id.text_code);
        hidLabel = (TextView) findViewById(R.id.text_hid);
        historyButton = (ImageView) findViewById(R.id.history);
        // The history screen needs a session, like submitting; without one the tap opens login
        // instead.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
                    Intent intent = new Intent();
                    intent.setClass(YiWuInteractiveActivity.this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                } else {
                    Intent intent = new Intent(YiWuInteractiveActivity.this, RebellionHistoryActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            }
        });
        // The name label starts highlighted and the other five start grey.
        highlightLabel(nameLabel, phoneLabel, topicLabel, hidLabel, addressLabel, codeLabel);
        contentInput.setOnFocusChangeListener(this);
        nameInput.setOnFocusChangeListener(this);
        topicInput.setOnFocusChangeListener(this);
        addressInput.setOnFocusChangeListener(this);
        codeInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        contentInput.addTextChangedListener(this);
        nameInput.addTextChangedListener(this);
        topicInput.addTextChangedListener(this);
        addressInput.addTextChangedListener(this);
        codeInput.addTextChangedListener(this);
        phoneInput.addTextChangedListener(this);
        previewScrollView = (HorizontalScrollView) findViewById(R.id.srcollview);
        gridView = (GridView) findViewById(R.id.gridView);
    }

    /**
     * The grid width is ((screenWidth - 40dp) / 4) * 8, wide enough for eight quarter-width cells
     * side by side inside the horizontal scroll view. For a 1080 px screen where 40dp is 120 px,
     * that is 960 / 4 * 8 = 1920 px; the integer division happens before the multiply.
     */
    private void initViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        finishButton.setOnClickListener(backClickListener);
        submitButton.setOnClickListener(submitClickListener);
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        layoutParams.width = ((screenWidth - DensityUtil.dip2px(this, 40.0F)) / 4 * 8);
        imageAdapter = new ImageGridAdapter(this);
        gridView.setAdapter(imageAdapter);
        contentFrame = (FrameLayout) getWindow().findViewById(android.R.id.content);
    }

    /**
     * Only the camera target path is saved; the chosen media list is not written to the saved
     * state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraPhotoFile != null) {
            outState.putString("cameraPhotoPath", cameraPhotoFile.getPath());
        }
    }

    /**
     * Leaves with the same slide-down animation as the back button, without hiding the keyboard
     * first.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * The first label gets the theme color and the other five a fixed grey. Callers pass all six
     * labels exactly once, otherwise a label would keep its previous color.
     */
    private void highlightLabel(final TextView SelText, final TextView UnSelText1, final TextView UnSelText2,
                                final TextView UnSelText3, final TextView UnSelText4, final TextView UnSelText5) {
        SelText.setTextColor(Color.parseColor(themeColor));
        UnSelText1.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        UnSelText2.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        UnSelText3.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        UnSelText4.setTextColor(getResources().getColor(R.color.color_3b3b3b));
        UnSelText5.setTextColor(getResources().getColor(R.color.color_3b3b3b));
    }

    /**
     * Reads the activity's fields directly. getCount returns 1 while a video is chosen, 8 when
     * eight images are listed (no add cell), and otherwise the path count plus one trailing add
     * cell. For example, three images give four cells: positions 0 to 2 show images and position 3
     * is the add cell.
     */
    private class ImageGridAdapter extends BaseAdapter {

        private Context mContext;

        public ImageGridAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            if (hasVideo) {
                return 1;
            }
            if (imageAdapterPaths.size() >= 8) {
                return 8;
            } else {
                return imageAdapterPaths.size() + 1;
            }
        }

        @Override
        public Object getItem(int position) {
            return imageAdapterPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is ignored, so each cell's
            // listeners always capture the position it is drawn for.
            ImageViewHolder viewHolder = new ImageViewHolder();
            View view = LayoutInflater.from(YiWuInteractiveActivity.this).inflate(R.layout.item_add_img, null);
            viewHolder.addView = (ImageView) view.findViewById(R.id.imgadd);
            viewHolder.picView = (ImageView) view.findViewById(R.id.iv_pic);
            viewHolder.closeView = (ImageView) view.findViewById(R.id.iv_close);
            viewHolder.playView = (ImageView) view.findViewById(R.id.imgplay);
            DisplayMetrics dm = new DisplayMetrics();
            dm = mContext.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            // Each cell is a square with side (screenWidth - 60dp) / 4.
            view.setLayoutParams(new AbsListView.LayoutParams((screenWidth - DensityUtil.dip2px(mContext, 60.0F)) / 4,
                    (screenWidth - DensityUtil.dip2px(mContext, 60.0F)) / 4));
            // The add cell is the position just past the last path, and it exists only while fewer
            // than eight entries are listed.
            if (imageAdapterPaths.size() < 8 && position == imageAdapterPaths.size()) {
                if (imageAdapterPaths.size() == 0) {
                    // The play overlay is hidden only on the add cell of an empty list; other add
                    // cells keep the visibility set in the layout.
                    viewHolder.playView.setVisibility(View.INVISIBLE);
                }
                viewHolder.closeView.setVisibility(View.INVISIBLE);
                viewHolder.picView.setVisibility(View.INVISIBLE);
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.addView.setColorFilter(Color.parseColor(themeColor));
                viewHolder.addView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once a video is chosen nothing else can be added, and images can be
                        // added only while fewer than eight are listed.
                        if (hasVideo == true) {
                            ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.just_upload_one_video).show();
                        } else {
                            if (imageAdapterPaths.size() < 8) {
                                showImageDialog();
                            } else {
                                ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.most_upload_eight_pictures).show();
                            }
                        }
                    }
                });
            } else {
                viewHolder.addView.setVisibility(View.INVISIBLE);
                viewHolder.closeView.setVisibility(View.VISIBLE);
                viewHolder.picView.setVisibility(View.VISIBLE);
                viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry at the captured position; the refresh that follows
                        // rebuilds every cell, so later entries pick up their new indexes. When
                        // the list becomes empty both media flags are cleared, so either kind can
                        // be chosen again.
                        imageAdapterPaths.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        if (imageAdapterPaths.size() == 0) {
                            hasMedia = false;
                            hasVideo = false;
                            uploadHintText.setText(R.string.uplode_img_yivideo);
                        } else {
                            uploadHintText.setText("(" + imageAdapterPaths.size() + "/8)");
                        }
                    }
                });
                // A video thumbnail is the frame MediaMetadataRetriever returns. If the file
                // cannot be read, the entry is dropped, hasVideo is cleared and the user is asked
                // for a video file. The retriever is released in finally on both paths.
                if (hasVideo) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    try {
                        media.setDataSource(imageAdapterPaths.get(position));

                        Bitmap bitmap = media.getFrameAtTime();
                        viewHolder.picView.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        imageAdapterPaths.remove(position);
                        imageAdapter.notifyDataSetChanged();
                        ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.choose_video_file).show();
                        hasVideo = false;
                    } finally {
                        try {
                            media.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    viewHolder.playView.setVisibility(View.VISIBLE);
                    viewHolder.playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });
                } else {
                    ImageLoader.load("file://" + imageAdapterPaths.get(position), viewHolder.picView, R.mipmap.default_image, 2, true);
                }
            }
            // Tapping an image opens ImageViewPagerActivity with its path and position under
            // request code 5. When it returns result code 5, onActivityResult removes that
            // position. Taps on a video cell do nothing here.
            viewHolder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hasVideo == false) {
                        Intent intent = new Intent(YiWuInteractiveActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", imageAdapterPaths.get(position));
                        intent.putExtra("mPosition", position);
                        startActivityForResult(intent, 5);
                    }
                }
            });
            return view;
        }


    }

    /**
     * Groups the four child views of one item_add_img cell while getView configures it.
     */
    static class ImageViewHolder {
        ImageView addView;
        ImageView picView;
        ImageView closeView;
        ImageView playView;
    }

    /**
     * Second step of a video submission. It stores the file under the given key with the token,
     * and progress updates the percentage label. A completion with status 200 continues into
     * GetInteractiveContentTask, which sends the key; any other status dismisses the dialog and
     * shows the SDK's error text. The upload zone comes from ApiClient.qiniuZone.
     */
    public void upLoadFileToQiniu(File file, final String qiniuFileKey, String uptoken) {

        UpCompletionHandler upCompletionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                LogUtil.print("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                if (info.statusCode == 200) {
                    GetInteractiveContentTask();
                } else {
                    progressDialog.dismiss();
                    ToastUtil.fromText(YiWuInteractiveActivity.this, info.error).show();
                }
            }
        };
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    @Override
                    public void progress(String key, double percent) {
                        LogUtil.print("qiniu", key + ": " + percent);
                        // percent is a fraction from 0 to 1, and the int cast truncates: 0.456
                        // shows as "45%".
                        uploadPercentText.setText((int) (percent * 100) + "%");
                    }
                }, null);
        UploadManager uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(ApiClient.qiniuZone()).build());
        uploadManager.put(file, qiniuFileKey, uptoken, upCompletionHandler, uploadOptions);
    }

    /**
     * Delete clears the list (its only entry is the video), both media flags and videoPath, so
     * images or another video can be chosen. See hands videoPath to CameraLauncher for playback.
     */
    public void showDialog() {
        new LoadingDialog.Builder(this).setTitle(R.string.video_operation)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        imageAdapterPaths.clear();
                        imageAdapter.notifyDataSetChanged();
                        hasVideo = false;
                        hasMedia = false;
                        videoPath = null;

                    }
                }).setNegativeButton(R.string.see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CameraLauncher.viewVideo(YiWuInteractiveActivity.this, videoPath);

                    }
                }).create(this).show();
    }

    /**
     * The four checks are independent and each is keyed on a request code. The last one takes
     * request code 5 with result code 5 from ImageViewPagerActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCodeCamera is the code openCamera uses. cameraPhotoFile must
        // still hold the file created there, because the result intent is not read. The scan
        // broadcast makes the new photo visible to media apps.
        if (requestCodeCamera == requestCode && Activity.RESULT_OK == resultCode) {
            imageAdapterPaths.add(cameraPhotoFile.getPath());
            imageAdapter.notifyDataSetChanged();
            uploadHintText.setText("(" + imageAdapterPaths.size() + "/8)");
            hasMedia = true;
            Uri uri = Uri.fromFile(cameraPhotoFile);

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
        // requestCodeGallery is the code openImagePicker uses. Each picked path
        // is recompressed into a new UUID-named JPEG in PHOTO_DIR, and that copy is what gets
        // listed and uploaded.
        if (requestCodeGallery == requestCode && RESULT_OK == resultCode) {
            // Empty paths are skipped. A failed recompression also skips the path, so the list
            // only gains files that were actually written.
            List<String> result = Matisse.obtainPathResult(data);
            for (String path : result) {
                if (!TextUtils.isEmpty(path)) {
                    String fileName = UUID.randomUUID().toString();
                    File photoFile = new File(AppPaths.PHOTO_DIR, fileName + IMAGE_FILE_NAME);
                    if (!copy2File(new File(path), photoFile)) {
                        continue;
                    }
                    imageAdapterPaths.add(photoFile.getPath());
                    imageAdapter.notifyDataSetChanged();
                    uploadHintText.setText("(" + imageAdapterPaths.size() + "/8)");
                }
            }
        }
        // Handles a single chosen video given as a file or content URI. For a file URI the path
        // comes from the URI and videoSize stays 0; for a content URI, both path and size come
        // from the media columns.
        if (requestCodeVideo == requestCode && RESULT_OK == resultCode) {
            int videoSize = 0;
            Uri uri = data.getData();
            String fileName = UUID.randomUUID().toString();
            String path = null;
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(uri, null, null, null, null);
                cursor.moveToFirst();
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex("_data");
                    path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                    // The size is converted to whole megabytes, truncated, then increased by one.
                    // For example 5,242,880 bytes gives 5 + 1 = 6, and 314,572,800 bytes gives 300
                    // + 1 = 301, which fails the 300 limit below.
                    videoSize = (int) (cursor.getLong(cursor.getColumnIndex("_size")) / 1024 / 1024 + 1);
                }
                cursor.close();
            }
            // A video within the limit is accepted only when a path was resolved; otherwise the
            // result is dropped without a message.
            if (videoSize <= 300) {
                if (path != null) {
                    videoPath = path;
                    hasVideo = true;
                    imageAdapterPaths.add(path);
                    imageAdapter.notifyDataSetChanged();
                    uploadHintText.setText("(" + imageAdapterPaths.size() + "/8)");
                }
            } else {
                ToastUtil.fromRes(this, R.string.please_upload_video_file).show();
            }
        }
        if (requestCode == 5 && resultCode == 5) {
            // ImageViewPagerActivity sends back the index to drop in mPosition, with 0 used when
            // the extra is absent.
            int removedIndex = data.getIntExtra("mPosition", 0);
            imageAdapterPaths.remove(removedIndex);
            imageAdapter.notifyDataSetChanged();
            if (imageAdapterPaths.size() == 0) {
                hasMedia = false;
                hasVideo = false;
                uploadHintText.setText(R.string.uplode_img_yivideo);
            } else {
                uploadHintText.setText("(" + imageAdapterPaths.size() + "/8)");
            }
        }
    }

    /**
     * Offers images only and caps the selection at 8 minus the current count, so with three listed
     * up to five can be picked. Results return under requestCodeGallery.
     */
    private void openImagePicker(int currSize) {
        Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(8 - currSize)
                .spanCount(4)
                .addFilter(new ImageCompressConfig(320, 320, 5 * 1024 * 1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_100))
                .restrictOrientation(Color.WHITE)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageLoaderConfig())
                .forResult(requestCodeGallery);
    }

    /**
     * Does not copy bytes as they are: it writes the recompressed JPEG from compressImageToBytes
     * into desFile, creating parent folders first. It returns false for a missing source or any
     * exception, including a source that cannot be decoded, since the null bitmap then fails
     * inside the try.
     */
    public boolean copy2File(File srcFile, File desFile) {
        if (!srcFile.exists()) {
            return false;
        }
        BufferedOutputStream desStream = null;
        try {
            desFile.getParentFile().mkdirs();
            desFile.createNewFile();
            desStream = new BufferedOutputStream(new FileOutputStream(desFile));
            byte[] byt = compressImageToBytes(srcFile);
            if (null != byt)
                desStream.write(byt);
            desStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (desStream != null) {
                try {
                    desStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sources above 150 KB are scaled so the pixel area shrinks by size/150, each side by its
     * square root, and then saved as JPEG at quality 70. For example a 600 KB file gives ratio 4,
     * so 4000x3000 becomes 2000x1500. Sources at or under 150 KB are only re-encoded at quality
     * 70.
     */
    private byte[] compressImageToBytes(File imageFile) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bmp = decodeSampledBitmap(imageFile.getPath(), null);
        // The size is taken in whole kilobytes, truncated, so a 150.9 KB file counts as 150 and is
        // not scaled.
        int fileLen = (int) (imageFile.length() / 1024);
        if (fileLen > 150) {
            double ratio = fileLen / 150.0;
            try {
                Bitmap zoomed = zoomImage(bmp, bmp.getWidth() / Math.sqrt(ratio), bmp.getHeight() / Math.sqrt(ratio));
                if (bmp != null) {
                    bmp.recycle();
                    bmp = null;
                }
                zoomed.compress(Bitmap.CompressFormat.JPEG, 70, os);
                if (zoomed != null) zoomed.recycle();
                return os.toByteArray();
            } catch (OutOfMemoryError e) {
                // falls back to compressing the bitmap below
            }
        }
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, os);
        if (bmp != null) bmp.recycle();
        return os.toByteArray();
    }

    /**
     * Scales each axis by the new size over the old and builds a filtered copy; asking for 1000
     * from 2000 gives a factor of 0.5. The source bitmap is left for the caller to recycle.
     */
    public Bitmap zoomImage(Bitmap src, double newWidth, double newHeight) {
        float width = src.getWidth();
        float height = src.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(src, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Makes at most two decode attempts. On OutOfMemoryError it doubles inSampleSize (1 to 2,
     * halving each side and leaving a quarter of the pixels) and tries again. A missing file or
     * two failed attempts return null. Options supplied by a caller are used as given and changed
     * in place on retry.
     */
    private Bitmap decodeSampledBitmap(String pathName, BitmapFactory.Options options) {
        int tryCount = 2;
        Bitmap bitmap = null;
        BitmapFactory.Options sampleOptions = options;

        if (options == null) {
            if (pathName == null || !new File(pathName).exists()) {
                return bitmap;
            }
            sampleOptions = new BitmapFactory.Options();
            sampleOptions.inSampleSize = 1;
        }

        FileInputStream decodedStream = null;
        for (int k = 0; k < tryCount; k++) {
            try {
                decodedStream = new FileInputStream(pathName);
                bitmap = BitmapFactory.decodeStream(decodedStream, null, sampleOptions);
                try {
                    decodedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bitmap;
            } catch (FileNotFoundException e) {
                return bitmap;
            } catch (OutOfMemoryError e1) {
                e1.printStackTrace();
                sampleOptions.inSampleSize *= 2;
                try {
                    decodedStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each input highlights its own label. Losing focus does nothing, since the field that
        // gains focus repaints all six labels.
        switch (v.getId()) {
            case R.id.input_story_content_hid:
                if (hasFocus) {
                    highlightLabel(hidLabel, nameLabel, phoneLabel, topicLabel, addressLabel, codeLabel);
                }
                break;
            case R.id.input_name:
                if (hasFocus) {
                    highlightLabel(nameLabel, hidLabel, phoneLabel, topicLabel, addressLabel, codeLabel);
                }
                break;
            case R.id.input_topic:
                if (hasFocus) {
                    highlightLabel(topicLabel, nameLabel, phoneLabel, hidLabel, addressLabel, codeLabel);
                }
                break;
            case R.id.input_code:
                if (hasFocus) {
                    highlightLabel(codeLabel, addressLabel, phoneLabel, nameLabel, hidLabel, topicLabel);
                }
                break;
            case R.id.phone_number:
                if (hasFocus) {
                    highlightLabel(phoneLabel, nameLabel, hidLabel, topicLabel, addressLabel, codeLabel);
                }
                break;
            case R.id.input_address:
                if (hasFocus) {
                    highlightLabel(addressLabel, codeLabel, topicLabel, nameLabel, phoneLabel, hidLabel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The activity receives touches that no child view consumed. On ACTION_DOWN it hides the
     * keyboard of the focused view, so tapping empty space dismisses it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Shared by all six inputs. The button only changes color here: the theme color when the
     * required fields are filled, grey otherwise. The click handler still validates on its own,
     * and the background must be a GradientDrawable for the cast.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isInputComplete()) {
            GradientDrawable DrawbBtn = (GradientDrawable) submitButton.getBackground();
            DrawbBtn.setColor(Color.parseColor(themeColor));
        } else {
            GradientDrawable DrawbBtn = (GradientDrawable) submitButton.getBackground();
            DrawbBtn.setColor(Color.parseColor("#d3d3d3"));
        }
    }

    /**
     * Whitespace-only text is cleared, so a field cannot begin with spaces. The clear triggers one
     * more change with empty text, which this check then leaves as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().trim().equals("")) {
            s.clear();
        }
    }

    /**
     * Requires content, phone, topic, name and address to be non-empty after trimming; the zip
     * code is optional, and the phone format is checked separately by isCellphone.
     */
    private boolean isInputComplete() {
        if (contentInput.getText() != null && phoneInput.getText() != null && topicInput.getText()
                != null && nameInput.getText() != null && addressInput.getText() != null && (!contentInput.getText().toString().trim().equals
                ("")) && (!phoneInput.getText().toString().trim().equals(""))
                && (!topicInput.getText().toString().trim().equals("")) && (!nameInput.getText().toString().trim().equals("")) && (!addressInput.getText().toString().trim().equals(""))) {
            return true;
        }
        return false;

    }

    private void clearTempZip() {

        new File(AppPaths.AVATAR_DIR + ".zip").delete();

    }

    /**
     * Asks for the account's default address (first page, page size 15) and copies the first
     * entry's address and zip code into the form. Connectivity is checked when the response
     * arrives. A non-zero code or missing data is ignored, an empty list prompts the user to enter
     * an address, and request errors are ignored.
     */
    private void loadDefaultAddress() {
        Map<String, Object> param = new HashMap<>();
        param.put("Token", UserManager.getUser().getSessionId());
        param.put("IsOnlyDefault", true);
        param.put("Page", 1);
        param.put("PageSize", 15);
        ApiClient.getInstance(this).getApi().queryAddress("https://cms-api.example/api/User/QueryAddress", param).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<QueryAddressResult>() {
                    @Override
                    public void onResult(QueryAddressResult result) {
                        if (!NetworkUtil.isConnected(YiWuInteractiveActivity.this)) {
                            ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.bad_net).show();
                            return;
                        }
                        if (result == null || result.getCode() != 0 || result.getData() == null) {
                            return;
                        }
                        List<QueryAddressResult.Data.Redata> redata = result.getData().getData();
                        if (redata.size() > 0) {
                            addressInput.setText(redata.get(0).getAddress());
                            codeInput.setText(redata.get(0).getZipCode());
                        } else {
                            ToastUtil.fromRes(YiWuInteractiveActivity.this, R.string.input_address).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }


    /**
     * Shows a toast for a string resource id, with this activity as context.
     */
    private void showToast(int val) {
        ToastUtil.fromRes(YiWuInteractiveActivity.this, val).show();
    }
}
