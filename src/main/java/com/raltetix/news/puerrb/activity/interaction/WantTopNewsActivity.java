/*
 * Collects a reader's news tip: a title, name, phone and body text, with up to nine photos or a
 * single video or audio clip, and posts it as a multipart form. Photos come from the camera or the
 * Matisse picker and are recompressed into copies under AppPaths.PHOTO_DIR. Their paths go into
 * mediaPaths, which PhotoGridAdapter draws with a trailing add cell. On send, submit checks the
 * fields and the login, then shows a progress dialog. For a video it first fetches a token and
 * uploads the file to Qiniu storage, whose completion handler then calls
 * GetInteractiveContentTask; otherwise it calls that method directly, which saves local records
 * and posts the form. The flags isVideo, isAudio and hasMedia are read and reset by the adapter,
 * the dialogs and onActivityResult to decide what the grid shows and which choices are allowed.
 */
package com.raltetix.news.puerrb.activity.interaction;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.mine.ImageViewPagerActivity;
import com.raltetix.news.puerrb.bean.dao.DisposeNewsDao;
import com.raltetix.news.puerrb.bean.dao.NewsPhotoDao;
import com.raltetix.news.puerrb.bean.interaction.WantInteractionParam;
import com.raltetix.news.puerrb.bean.mine.ApplyResult;
import com.raltetix.news.puerrb.bean.mine.GetQiniuTokenResult;
import com.raltetix.news.puerrb.bean.news.DisposeNewsContent;
import com.raltetix.news.puerrb.bean.news.NewsPhoto;
import com.raltetix.news.puerrb.image.AudioPlayer;
import com.raltetix.news.puerrb.image.BitmapUtils;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.ImageCompressConfig;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.ImageLoaderConfig;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.analytics.EventReporter;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.FormPartFactory;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.GridViewForScrollView;
import com.raltetix.news.puerrb.weiget.RecordVoiceButton;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.google.gson.Gson;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * Acts as its own click listener for the back control and the send button; every other listener is
 * an anonymous class set up inside the adapter or the dialogs.
 */
public class WantTopNewsActivity extends BaseActivity implements View.OnClickListener{

    private ScrollView scrollView;
    /**
     * Used as the lower bound when checking that the photo folder and the path list are non-empty
     * before attaching files.
     */
    private final static int ZERO=0;
    private final static int ONE=1;
    private EditText nameInput, phoneInput, contentInput,titleInput;
    private TextView sendButton;
    private String titleText,authorText,phoneText,contentText;
    private GridViewForScrollView gridView;
    private PhotoGridAdapter photoAdapter;
    /**
     * Appended to a UUID or a millisecond timestamp, so each stored copy gets a unique name ending
     * in "Image.jpg".
     */
    private static final String IMAGE_FILE_SUFFIX = "Image.jpg";
    /**
     * Set only by the video branch of onActivityResult; while true, the grid shows a single
     * thumbnail cell and the add cell refuses more picks.
     */
    private boolean isVideo=false;
    private boolean isAudio=false;
    /**
     * Set when a photo or camera copy is added; it gates the full-screen preview and blocks
     * choosing a video alongside photos.
     */
    private boolean hasMedia=false;
    /**
     * Ordered local paths of the attached media; grid positions map straight to indices, and
     * removals shift later items down, so positions are re-read after each notifyDataSetChanged.
     */
    private ArrayList<String> mediaPaths= new ArrayList<>();
    /**
     * Holds the single video path that showDialog plays or views and that submit uploads as a file
     * when isVideo is set.
     */
    private String mediaPath=null;
    /**
     * The request codes below are told apart in onActivityResult; code 5 is used separately for
     * the preview screen.
     */
    private final int pickImageRequest=123;
    private final int captureImageRequest=321;
    private final int videoRequest=456;
    private int photoCount=0;
    private int publishCount=0;
    /**
     * Set by openCamera before the capture intent starts, and read back when the capture result
     * arrives, so it must outlive the camera round trip.
     */
    private File cameraFile;
    /**
     * Built in submit; every success, refusal and error callback dismisses it, so those callbacks
     * assume submit ran first.
     */
    private Dialog loadingDialog;
    private Uri cameraUri;
    /**
     * A fresh UUID per send that links the NewsPhoto rows to the DisposeNewsContent row saved on
     * success.
     */
    private String photoUid;
    /**
     * Preset values are copied into the form by initView only when non-empty; a preset phone
     * overrides the one taken from UserManager.
     */
    private String presetAuthor="";
    private String presetPhone="";
    private String presetContent="";
    private String presetTitle="";
    private List<WantInteractionParam.Interaction> interactions=new ArrayList<>();
    private AudioPlayer audioPlayer;
    /**
     * Built in getQiniuToken just before the upload, then sent as the QiniuFileKey form field so
     * the server can find the uploaded video.
     */
    private String qiniuFileKey="";
    private String tempPath;
    /**
     * A text view inside the loading dialog, looked up in submit and rewritten by the upload
     * progress handler.
     */
    private TextView uploadPercent;
    /**
     * contentWatcher cuts the body text back to this many characters.
     */
    private static final int MAX_CONTENT_LENGTH = 2000;
    /**
     * Runs when the video upload finishes: a 200 status goes on to post the form, which carries
     * qiniuFileKey; any other status closes the dialog and shows the SDK's error text.
     */
    UpCompletionHandler   qiniuCompletionHandler = new UpCompletionHandler() {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            LogUtil.d("qiniu", key +",\r\n " + info + ",\r\n " + response);
            if (info.statusCode == 200) {
                    //调用接口
                    GetInteractiveContentTask();
            } else {
                //通知用户
                loadingDialog.dismiss();
                ToastUtil.makeText(WantTopNewsActivity.this, info.error).show();
            }
        }
    };
    private int uploadCount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it wires the views and fills the default field values;
        // initData and initEvents are empty here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_top_news);
        //初始化界面
        initView();
        //初始化每个模块的数据
        initData();
        //初始化每个模块的事件监听
        initEvents();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the soft keyboard once the activity is torn down, through the same routine the
        // back control uses.
        hintKeyBoard();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Gets an upload token for the chosen video and starts the upload on success; each failure
     * branch dismisses the loading dialog and shows a message, so the user is never left behind a
     * spinner.
     */
    private void getQiniuToken(final File file){
        HashMap<String, Object> params = new HashMap<>();
        // The group id is parsed from a constant string and the session token is appended as a
        // query parameter; the params map sent with the call stays empty.
        final String url ="https://cmsweb.example//api/Article/GetQiniuInfo?NewsPaperGroupId=" + Integer.parseInt("3114") + "&Token=" + UserManager.getInstance().getSessionId();
        ApiClient.getInstance(this).getService()
                .getQiniuInfo(url,params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetQiniuTokenResult>() {
                    @Override
                    public void onSuccess(GetQiniuTokenResult result) {
                        if (result != null) {
                            if (result.isResult()) {
                                //加载七牛token
                                String token = result.getToken();
                                // The storage key joins the user's phone, the literal ".3114.",
                                // the 16-character string from currentTimeString and ".mp4", so
                                // two uploads by the same user differ only by the time part.
                                qiniuFileKey = UserManager.getInstance().getTel() +".3114"+"."+ currentTimeString() + ".mp4";
                                upLoadFileToQiniu(file,qiniuFileKey,token);
                            } else {
                                loadingDialog.dismiss();
                                ToastUtil.makeText(WantTopNewsActivity.this, result.getMessage()).show();
                            }
                        } else {
                            loadingDialog.dismiss();
                            ToastUtil.makeText(WantTopNewsActivity.this, R.string.submit_failed).show();
                        }

                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeText(WantTopNewsActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }

    /**
     * Looks up the views, attaches the adapter, and fills the phone from the logged-in user before
     * any presets, so a preset phone wins when both exist.
     */
    private void initView(){
        findViewById(R.id.mode_byback).setOnClickListener(this);
        scrollView=(ScrollView)findViewById(R.id.scrollView);
        nameInput=(EditText) findViewById(R.id.et_name);
        titleInput=(EditText)findViewById(R.id.et_title);
        phoneInput=(EditText)findViewById(R.id.et_phone);
        contentInput=(EditText)findViewById(R.id.et_content);
        initStatueBarColor(R.id.title_bg,"#ffffff",true,0.2f);
        sendButton=(TextView)findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        gridView = (GridViewForScrollView) findViewById(R.id.gridView);
        // The adapter reads the activity's mediaPaths and media flags directly instead of holding
        // its own copy.
        photoAdapter = new PhotoGridAdapter(this);
        gridView.setAdapter(photoAdapter);
        String tel = UserManager.getInstance().getTel();
        //初始化的时候获取个人信息
        if (!TextUtils.isEmpty(tel)) {
            phoneInput.setText(tel);
        }
        //内容长度限制
        contentInput.addTextChangedListener(contentWatcher);
        if (!TextUtils.isEmpty(presetAuthor)) {
            nameInput.setText(presetAuthor);
        }
        if (!TextUtils.isEmpty(presetPhone)) {
            phoneInput.setText(presetPhone);
        }
        if (!TextUtils.isEmpty(presetContent)) {
            contentInput.setText(presetContent);
        }
        if (!TextUtils.isEmpty(presetTitle)) {
            titleInput.setText(presetTitle);
        }

    }
    private void initEvents(){

    }

    private void initData(){

    }
    /**
     * Accepts only a whole string of exactly 11 digits whose leading digits match one of the
     * listed prefixes; for example "13812345678" passes through 13[0-9] plus eight digits, while
     * "15412345678" fails because 15 may not be followed by 4.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException {
        String regExp = "^((13[0-9])|(15[^4])|(166)|(17[0-8])|(18[0-9])|(19[8-9])|(147)|(145))\\d{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

  /**
   * Renders mediaPaths as square cells, with an add cell at the end while fewer than nine photos
   * exist, or a single video or audio cell in those modes.
   */
  private class PhotoGridAdapter extends BaseAdapter {
        private Context context;
        public PhotoGridAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getCount() {
            if(isVideo){
                return 1;
            }
            if(isAudio){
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view and holder are inflated on every call, so visibility and listeners set
            // below never carry over from a recycled cell.
            ViewHolder viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(WantTopNewsActivity.this).inflate(R.layout.yanbianitem_add_img, null);
            viewHolder.addImage = (ImageView) convertView.findViewById(R.id.imgadd);
            viewHolder.pictureView = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.closeLayout = (RelativeLayout) convertView.findViewById(R.id.iv_close);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.imgplay);
            viewHolder.audioTime=(TextView)convertView.findViewById(R.id.tv_audiotime) ;
            DisplayMetrics metric = new DisplayMetrics();
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            // Each cell is a square one third of the screen width after subtracting 70dp; if 70dp
            // is 210 px on a 1080 px screen, each side is (1080 - 210) / 3 = 290 px.
            convertView.setLayoutParams(
                    new  AbsListView.LayoutParams(
                            (screenWidth - DensityUtil.dp2px(context, 70.0f)) / 3,
                            (screenWidth - DensityUtil.dp2px(context, 70.0f)) / 3
                    )
            );
            // The add cell is the position just past the last path and exists only while fewer
            // than nine paths are held.
            if(mediaPaths.size()<9 && position == mediaPaths.size()){
                // With no media yet, the play icon is hidden so only the add image shows.
                if(mediaPaths.size() == 0){
                    viewHolder.playIcon.setVisibility(View.INVISIBLE);
                }
                viewHolder.closeLayout.setVisibility(View.INVISIBLE);
                viewHolder.pictureView.setVisibility(View.INVISIBLE);
                viewHolder.addImage.setVisibility(View.VISIBLE);
                viewHolder.audioTime.setVisibility(View.GONE);
                //添加图片监听
                viewHolder.addImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once a video or audio clip is attached, the add cell only explains the
                        // one-clip limit; otherwise it opens the four-choice media dialog.
                        if(isVideo){
                            ToastUtil.makeText(WantTopNewsActivity.this, R.string.just_upload_one_video).show();
                        }else if(isAudio) {
                            ToastUtil.makeText(WantTopNewsActivity.this, R.string.just_upload_one_audio).show();
                        }else {
                            if (mediaPaths.size() < 9) {
                               showImageDialog();
                            } else {
                                ToastUtil.makeText(WantTopNewsActivity.this, R.string.most_upload_nine_pictures).show();
                            }
                        }

                    }
                });
            } else {
                viewHolder.addImage.setVisibility(View.INVISIBLE);
                viewHolder.closeLayout.setVisibility(View.VISIBLE);
                viewHolder.pictureView.setVisibility(View.VISIBLE);
                viewHolder.closeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the path at the position captured when this cell was bound, then
                        // rebinds the grid so later cells get their new positions.
                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        if(isAudio&&audioPlayer!=null){
                            audioPlayer.stop();
                        }
                        // Clearing all flags when the list empties brings back the add cell and
                        // lets a video be chosen again.
                        if(mediaPaths.size()==0){
                            hasMedia=false;
                            isVideo=false;
                            isAudio=false;
                        }
                    }
                });
                if(isVideo){
                   // The thumbnail is a frame taken from the video file; if reading it throws, the
                   // path is dropped, video mode is cleared and the user is asked to pick a video
                   // file.
                   MediaMetadataRetriever media = new MediaMetadataRetriever();
                   try {
                        media.setDataSource(mediaPaths.get(position));
                        Bitmap bitmap = media.getFrameAtTime();
                        viewHolder.pictureView.setImageBitmap(bitmap);
                    }catch (Exception e){
                        mediaPaths.remove(position);
                        notifyDataSetChanged();
                        ToastUtil.makeText(WantTopNewsActivity.this, R.string.choose_video_file).show();
                        isVideo=false;
                    } finally {
                        try {
                            // The retriever is released on every path, whether or not a frame was
                            // read.
                            media.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // In video mode the play icon opens the delete-or-view dialog instead of
                    // playing directly.
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.mipmap.videoplay);
                    viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDialog();
                        }
                    });
                }else if(isAudio){
                    viewHolder.pictureView.setVisibility(View.GONE);
                    viewHolder.playIcon.setVisibility(View.VISIBLE);
                    viewHolder.playIcon.setImageResource(R.mipmap.audioplay);
                    viewHolder.audioTime.setVisibility(View.VISIBLE);
                    // The duration shown is the static duration field of RecordVoiceButton,
                    // formatted by DeviceUtils, and not read from the file itself.
                    String duration = DeviceUtils.formatDuration(RecordVoiceButton.duration);
                    viewHolder.audioTime.setText(duration);
                    viewHolder.playIcon.setColorFilter(Color.parseColor(themeColor));
                    viewHolder.playIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           showDialog();
                        }
                    });
                }else{
                    // Photos load from their local copy through ImageLoader, with the default
                    // image as a placeholder.
                    ImageLoader.displayImage("file://"+mediaPaths.get(position), viewHolder.pictureView, R.mipmap.default_image, 2, true);
                }
            }
            // Tapping a picture opens the full-screen pager with request code 5 only once hasMedia
            // is set; a result code of 5 from that screen deletes the photo in onActivityResult.
            viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(hasMedia) {
                        Intent intent = new Intent(WantTopNewsActivity.this, ImageViewPagerActivity.class);
                        intent.putExtra("imgPath", mediaPaths.get(position));
                        intent.putExtra("mPosition", position);
                        startActivityForResult(intent, 5);
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * Serializes the interaction list to a JSON array string with Gson.
     */
    public String changeJson(List<WantInteractionParam.Interaction> interactionList){
        Gson gson =new Gson();
        return gson.toJson(interactionList);
    }
    /**
     * Does not copy bytes: it writes a recompressed JPEG of f1 into f2, creating f2's folders
     * first, and returns false when f1 is missing or any step throws.
     */
    public boolean copy2File(File f1, File f2) {
        if (!f1.exists()) {
            return false;
        }
        BufferedOutputStream outputStream = null;
        try {
            f2.getParentFile().mkdirs();
            f2.createNewFile();
            outputStream = new BufferedOutputStream(new FileOutputStream(f2));
            // If decodeBitmap returns null, compressImage throws on the null bitmap, and the catch
            // below turns that into a false result.
            byte[] bs = compressImage(f1);
            if (bs != null) {
                outputStream.write(bs);
            }
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    /**
     * Called by the back control and from onDestroy to dismiss the soft keyboard for whichever
     * view has focus.
     */
    @Override
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null){
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * Each request code is checked in its own if block, and every branch also checks its result
     * code, so a cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(captureImageRequest == requestCode) {
            if (RESULT_OK == resultCode) {
                // The captured file is recompressed into a new UUID-named copy, and the copy is
                // what gets listed and uploaded; the scan broadcast lets the gallery see the
                // original capture.
                String newName = UUID.randomUUID().toString();
                File extPath = new File(AppPaths.PHOTO_DIR, newName + IMAGE_FILE_SUFFIX);
                copy2File(new File(cameraFile.getPath()), extPath);
                mediaPaths.add(extPath.getPath());
                photoAdapter.notifyDataSetChanged();
                hasMedia=true;
                Uri uri = Uri.fromFile(cameraFile);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
        }

        if (pickImageRequest == requestCode) {
            if (RESULT_OK == resultCode) {
                // Each picked path is recompressed into its own UUID-named copy; a failed copy is
                // skipped with continue, so no unreadable path enters the list.
                List<String> paths = Matisse.obtainPathResult(data);
                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)){
                        String newName = UUID.randomUUID().toString();
                        File extPath = new File(AppPaths.PHOTO_DIR, newName + IMAGE_FILE_SUFFIX);
                        if (!copy2File(new File(path), extPath)) {
                            continue;
                        }
                        mediaPaths.add(extPath.getPath());
                        photoAdapter.notifyDataSetChanged();
                        hasMedia=true;
                    }
                }
            }
        }

        //视频
        if(requestCode==videoRequest&&resultCode==RESULT_OK){
            // A file URI gives its path directly, while a content URI is resolved through the
            // media store for both the path and the size.
            Uri mVideoUri=data.getData();
            String newName = UUID.randomUUID().toString();
            String videoTempPath =null;
            int videoSize=0;
            if ("file".equals(mVideoUri.getScheme())) {
                videoTempPath=mVideoUri.getPath();
            }
            if ("content".equals(mVideoUri.getScheme())) {
                String[] filePathColumn = {MediaStore.Video.Media.DATA,MediaStore.Video.Media.SIZE};
                Cursor cursor = this.getContentResolver().query(mVideoUri,
                        null, null, null, null);
                cursor.moveToFirst();
                if(cursor.moveToFirst()){
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    videoTempPath = columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    //获取视频大小
                    int columnIndexSize = cursor.getColumnIndex(filePathColumn[1]);
                    long size = cursor.getLong(columnIndexSize);
                    // Size is rounded up to whole megabytes by integer division plus one:
                    // 250,000,000 bytes gives 238 + 1 = 239 and passes, while exactly 300 MB gives
                    // 301 and is refused.
                    videoSize=(int)(size/1024/1024+1);
                }
                cursor.close();
            }
            // A file-scheme URI leaves videoSize at 0, so it always passes this limit.
            if(videoSize>300){
                ToastUtil.makeText(WantTopNewsActivity.this, R.string.please_upload_video_file).show();
            }else {
                // When no path column exists, the path stays null and nothing is added.
                if(videoTempPath!=null) {
                    this.mediaPath = videoTempPath;
                    isVideo = true;
                    mediaPaths.add(mediaPath);
                    photoAdapter.notifyDataSetChanged();
                }
            }
        }
        //图片预览 删除
        if(requestCode==5&&resultCode==5){
            // The preview reports which index to delete; if the extra is missing, index 0 is
            // removed.
            int mPosition=data.getIntExtra("mPosition",0);
            mediaPaths.remove(mPosition);
            photoAdapter.notifyDataSetChanged();
            if(mediaPaths.size()==0){
                hasMedia=false;
                isVideo=false;
                isAudio=false;
            }
        }
    }

    /**
     * Holds the views of one inflated cell; getView builds a fresh holder each time and never
     * stores it as a tag.
     */
    static class ViewHolder {
        ImageView pictureView;
        RelativeLayout closeLayout;
        ImageView addImage,playIcon;
        TextView audioTime;
    }
    //删除视频和音频
    public void showDialog(){
        // Two-button dialog for the single video or audio clip; its title is empty when neither
        // flag is set.
        String message="";
        if(isAudio){
            message  =getString(R.string.audio_operation);
        }
        else if(isVideo){
            message=getString(R.string.video_operation);
        }
            new LoadingDialog.Builder(this)
                    .setTitle(message)
                    .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Delete clears the whole list and every media flag, since video and
                            // audio modes hold only one item.
                            mediaPaths.clear();
                            photoAdapter.notifyDataSetChanged();
                            isVideo=false;
                            hasMedia=false;
                            isAudio=false;
                            mediaPath=null;
                        }
                    })
                    .setNegativeButton(R.string.see, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //查看视频和音频
                            if(isVideo){
                                // Viewing hands the stored video path to CameraLauncher, while
                                // audio is played in place only when mediaPath is non-empty.
                                CameraLauncher.viewVideo(WantTopNewsActivity.this, mediaPath);
                                dialog.dismiss();
                            }else if(isAudio){
                                if(mediaPath!=null&&!"".equals(mediaPath)){
                                    audioPlayer.play(mediaPath);
                                }
                                dialog.dismiss();
                            }
                        }
                    })

                    .create(this).show();
    }


    /**
     * Builds an UploadManager for the zone ApiClient reports, then uploads the file under the
     * given key with the token; the result goes to qiniuCompletionHandler and progress to the
     * handler below.
     */
    public void upLoadFileToQiniu(File file,String qiniuKey,String token){
        UploadManager uploadManager = new UploadManager(new com.qiniu.android.storage.Configuration.Builder().zone(ApiClient.qiniuZone()).build());
        String key = qiniuKey;
        uploadManager.put(file, key, token, qiniuCompletionHandler, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                LogUtil.d("qiniu", key + ": " + percent);
                //这里就是回调函数, 前一个参数key已解释, 后面percent是已上传的百分比
               uploadPercent.setText(((int)(percent*100))+"%");
            }
        }, null));
    }
    @Override
    public void onClick(View v) {
        // The back control hides the keyboard before finishing; the send button runs the full
        // validation and submit flow.
        switch (v.getId()){
            case R.id.mode_byback:
                hintKeyBoard();
                finish();
                break;
            case R.id.tv_send:
               submit();
                break;
        }
    }

       /**
        * Checks title, then name and phone, then body, then the phone format, stopping at the
        * first failure with a toast; a user who is not logged in is sent to LoginActivity and no
        * dialog is shown.
        */
       private void submit() {
        titleText=titleInput.getText().toString().trim();
        authorText = nameInput.getText().toString().trim();
        phoneText = phoneInput.getText().toString().trim();
        contentText = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(titleText)) {
            ToastUtil.makeText(this,R.string.title_cannot_empty).show();
            return;
        }
        if (TextUtils.isEmpty(authorText) || TextUtils.isEmpty(phoneText)) {
            ToastUtil.makeText(this,R.string.name_or_phone_cannot_empty).show();
            return;
        }

        if (TextUtils.isEmpty(contentText)) {
            ToastUtil.makeText(this,R.string.content_cannot_empty).show();
            return;
        }

        // The format check runs after the emptiness checks, so an empty phone gets the
        // missing-field message rather than the format message.
        if (!isChinaPhoneLegal(phoneText)) {
            ToastUtil.makeText(this,R.string.input_correct_phone).show();
            return;
        }
        try {
            if (CameraLauncher.isNetworkAvailable(this)) {
                if (UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0) {
                    loadingDialog = new LoadingDialog.Builder(this)
                            .build(this);
                    // The percent view must be looked up on this dialog before any upload starts,
                    // because the progress handler writes to it.
                    uploadPercent= (TextView) loadingDialog.findViewById(R.id.uploadPercent);
                    loadingDialog.show();
                    // A video is uploaded to storage first and the form is posted from the
                    // completion handler; photos are attached to the form itself.
                    if (isVideo){
                        getQiniuToken(new File(mediaPath));
                    }else {
                        GetInteractiveContentTask();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            }else {
                ToastUtil.makeText(this,R.string.err_network).show();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only afterTextChanged acts: pasting text up to 2,050 characters deletes positions 2,000 to
     * 2,050, and the change this causes fires the watcher again, but the text now fits, so it
     * stops there.
     */
    TextWatcher contentWatcher = new TextWatcher() {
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
            if (s.length() > MAX_CONTENT_LENGTH) {
                s.delete(MAX_CONTENT_LENGTH, s.length());
                ToastUtil.makeText(WantTopNewsActivity.this,R.string.content_in_five_hundred).show();
            }
        }
    };
    /**
     * Re-reads every field, stores one NewsPhoto row per attached path under a new photoUid,
     * builds the multipart form and posts it; on success it saves a local record, remembers the
     * name and phone, clears the form and finishes.
     */
    public void GetInteractiveContentTask(){
        titleText=titleInput.getText().toString().trim();
        authorText = nameInput.getText().toString().trim();
        phoneText = phoneInput.getText().toString().trim();
        contentText = contentInput.getText().toString().trim();
        // Final copies are captured for the success callback, which saves them in the local record
        // after the request returns.
        final String title=titleText;
        final String author=authorText;
        final String phone=phoneText;
        final String content=contentText;
        String Nid = "3114";
        Map<String, String> parameters = new HashMap<>();

        Map<String, File> filePaths = new HashMap<>();
        photoUid= UUID.randomUUID().toString();
        if(mediaPaths!=null){
            NewsPhotoDao picturedao=null;
            try {
                picturedao=new NewsPhotoDao(getHelper());
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // Every non-null path becomes its own row, and all rows share this send's photoUid.
            for (int i=0;i<mediaPaths.size();i++){
                if(mediaPaths.get(i)!=null){
                    NewsPhoto newsPhoto=new NewsPhoto();
                    newsPhoto.setPhotoUid(photoUid);
                    newsPhoto.setImageSrc(mediaPaths.get(i));
                    try {
                        picturedao.createOrUpdate(newsPhoto);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // The publish time is taken when the form is built, not when the server answers, and is
        // saved with the local record.
        final String mPublishTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final List<MultipartBody.Part> parts = new ArrayList<>();
        // Text fields are sent first; Address and ZipCode are always empty, and Uid is the
        // logged-in user's id as a string.
        parts.add(FormPartFactory.createPart("Nid", Nid));
        parts.add(FormPartFactory.createPart("UserName", authorText));
        parts.add(FormPartFactory.createPart("Tel", phoneText));
        parts.add(FormPartFactory.createPart("Subject", titleText));
        parts.add(FormPartFactory.createPart("Detail", contentText));
        parts.add(FormPartFactory.createPart("Address", ""));
        parts.add(FormPartFactory.createPart("ZipCode", ""));
        parts.add(FormPartFactory.createPart("Uid", String.valueOf(UserManager.getInstance().getUserId())));
        // For a video only the storage key is sent, since the file itself already went to storage.
        if(isVideo){
            parts.add(FormPartFactory.createPart("QiniuFileKey", qiniuFileKey));
        }else {
            File f = new File(AppPaths.PHOTO_DIR);
            // Photos are attached only when the photo folder exists and is non-empty; each one
            // uses its file name as both the field name and the file name, and an empty
            // QiniuFileKey follows them.
            if (f.exists() && f.listFiles().length > ZERO) {
                if (mediaPaths != null && mediaPaths.size() > ZERO) {
                    for (int i = 0; i < mediaPaths.size(); i++) {
                        File file = new File(mediaPaths.get(i));
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        parts.add(MultipartBody.Part.createFormData(file.getName(), file.getName(), requestFile));
                    }
                    parts.add(FormPartFactory.createPart("QiniuFileKey", ""));
                }

            }
        }

 ApiClient.getInstance(this).getService()
                .applyArticle("https://cmsweb.example//api/Article/ApplyArticle",parts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<ApplyResult>() {
                    @Override
                    public void onSuccess(ApplyResult result) {
                        // A null or refused result shows the failure message and closes the dialog
                        // but keeps every input, so the user can send again.
                        if (result != null && "true".equals(result.getResult())) {
                            // The local record uses photoUid as its id, which ties it to the photo
                            // rows saved before the request.
                            loadingDialog.dismiss();
                            //存入数据库
                            try {
                                DisposeNewsDao dao=new DisposeNewsDao(getHelper());
                                DisposeNewsContent newsContent=new DisposeNewsContent();
                                newsContent.setContent(content);
                                newsContent.setTitle(title);
                                newsContent.setId(photoUid);
                                newsContent.setPublishDateTime(mPublishTime);
                                dao.createOrUpdate(newsContent);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            //保存本地名字和电话号码
                            SharedPreferences.Editor editor=settings.edit();
                            // Name and phone are stored before the fields are cleared below; in
                            // the reverse order both would be saved as empty strings.
                            editor.putString("mStringAuthor",String.valueOf(nameInput.getText()));
                            editor.putString("mStringPhone",String.valueOf(phoneInput.getText()));
                            editor.commit();
                            //清空输入信息
                            nameInput.setText("");
                            phoneInput.setText("");
                            titleInput.setText("");
                            contentInput.setText("");
                            ToastUtil.makeText(WantTopNewsActivity.this,R.string.publish_success).show();
                            // publishCount is incremented only inside this log call.
                            LogUtil.i("topnew",result.getMessage()+"" + publishCount++);
                            //我也要爆料的发布结束
                            photoCount=0;
                            EventReporter.report(UserManager.getInstance().getUserId() + "", "myTopNews", "");
                            mediaPaths.clear();
                            scrollView.smoothScrollTo(0,0);
                            photoAdapter.notifyDataSetChanged();
                            // finish does not stop this method, so the flag resets after it still
                            // run.
                            finish();
                            isVideo=false;
                            hasMedia=false;
                        } else {
                            ToastUtil.makeText(WantTopNewsActivity.this,R.string.submit_failed).show();
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        loadingDialog.dismiss();
                        ToastUtil.makeText(WantTopNewsActivity.this, isNetworkError ? R.string.err_network : R.string.submit_failed).show();
                    }
                }));
    }

    /**
     * Names the capture file with a millisecond timestamp; Android N and later go through
     * CameraLauncher, while older versions pass a plain file URI as EXTRA_OUTPUT.
     */
    private void openCamera() {
        if(photoCount<10) {
            cameraFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_FILE_SUFFIX);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CameraLauncher.launch(this, cameraFile.getAbsolutePath(), captureImageRequest);
            } else {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraUri = Uri.fromFile(cameraFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(intent, captureImageRequest);
            }
        }else{
            ToastUtil.makeText(this,R.string.max_photo_numbers).show();
        }
    }
    /**
     * Returns a 16-character stamp, year through seconds followed by a second MM field, which in
     * this pattern is the month again.
     */
    private String currentTimeString(){
        return new SimpleDateFormat("yyyyMMddHHmmssMM").format(new Date(System.currentTimeMillis()));

    }
    /**
     * Files over 150 KB are scaled down and re-encoded as JPEG at quality 70; smaller files are
     * only re-encoded at quality 70. Each side is divided by the square root of size/150, so the
     * pixel count falls by about that ratio. For example, a 600 KB photo at 4000x3000 gives ratio = 4,
     * so it is scaled to 2000x1500.
     */
    private byte[] compressImage(File f1) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap smallBitmap = null;
        Bitmap bitmap = null;
        bitmap = decodeBitmap(f1.getPath(), null);
        // Size is whole kilobytes by integer division, so a file needs at least 151 * 1024 =
        // 154,624 bytes to be scaled; 153,600 bytes gives exactly 150 and is only re-encoded.
        long size = f1.length() / 1024;
        if (size > 150) {
            double ratio = (double) size / 150;

            double width = bitmap.getWidth();
            double height = bitmap.getHeight();

            width = width / Math.sqrt(ratio);
            height = height / Math.sqrt(ratio);

            try {
                smallBitmap = BitmapUtils.scale(bitmap, width, height);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }
                // The original bitmap is recycled before encoding, so only the scaled copy stays
                // in memory during compression.
                smallBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
                if (smallBitmap != null) {
                    smallBitmap.recycle();
                }
                return stream.toByteArray();
            } catch (OutOfMemoryError e) {
                // 缩放失败时压缩原图
            }
        }

        // Files of 150 KB or less, and scales that ran out of memory, end up here and are
        // re-encoded at full size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);

        if (bitmap != null) {
            bitmap.recycle();
        }
        return stream.toByteArray();
    }

    /**
     * With no options passed, a missing file returns null and decoding starts at full size; an
     * OutOfMemoryError doubles inSampleSize, for example 1 to 2 halving each side, and one more
     * try is made.
     */
    private Bitmap decodeBitmap(String sourcePath, BitmapFactory.Options opts) {
        Bitmap bm = null;
        if (opts == null) {
            if (sourcePath == null || !(new File(sourcePath)).exists()) {
                return null;
            }
            opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
        }
        FileInputStream in = null;
        // Only two attempts are made, so a second out-of-memory failure returns null; a missing
        // file also returns null.
        for (int i = 0; i < 2; i++) {
            try {
                in = new FileInputStream(sourcePath);
                bm = BitmapFactory.decodeStream(in, null, opts);
                break;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                opts.inSampleSize *= 2;
            } catch (FileNotFoundException e) {
                return bm;
            } finally {
                // The stream is closed after each attempt, so the retry opens a fresh stream from
                // the start of the file.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bm;
    }
    /**
     * 显示图片上传弹框
     */
    private void showImageDialog() {
        // The four entries, in order, map to positions 0 to 3 in the handler: take a photo, pick
        // photos, record a video, and choose a video.
        ArrayList<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.take_photo));
        itemList.add(getString(R.string.new_upload_pictures));
        itemList.add(getString(R.string.take_camera));
        itemList.add(getString(R.string.upload_video));
        new LoadingDialog.Builder(this)
                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, String item) {
                        // 拍照
                        if (position == 0) {
                            // The camera opens only after PermissionHelper reports the permissions
                            // granted.
                            PermissionHelper.requestPermissions(WantTopNewsActivity.this, 0, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    // 启动相机
                                    openCamera();
                                }
                            }, PermissionHelper.PERMISSIONS);
                        }
                        // 相册
                        if (position == 1) {
                            // The picker is limited to the slots still free, so four attached
                            // photos leave room for five more.
                            openImagePicker(mediaPaths.size());
                        }
                        // 拍摄
                        if (position == 2 && hasMedia) {
                            ToastUtil.makeText(WantTopNewsActivity.this, R.string.cannot_upload_pic_and_video_together).show();
                        } else if (position == 2) {
                            // Recording is started only when some activity can handle the capture
                            // intent; its result comes back under videoRequest.
                            PermissionHelper.requestPermissions(WantTopNewsActivity.this, 0, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    Intent i = new Intent(
                                            android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                                    if (i.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(i, videoRequest);
                                    }
                                }
                            }, PermissionHelper.PERMISSIONS);

                        }
                        //视频
                        if (position == 3) {
                            if(hasMedia){
                                ToastUtil.makeText(WantTopNewsActivity.this, R.string.cannot_upload_pic_and_video_together).show();
                            }else {
                                String model = android.os.Build.MODEL;
                                LogUtil.d("release", model);

                                Intent i = new Intent();
                                if (model.equals("M57AC")) {
                                    i.setType("video/*");
                                    i.setAction(Intent.ACTION_GET_CONTENT);
                                } else {
                                    i.setAction(Intent.ACTION_PICK);
                                    i.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
                                }
                                startActivityForResult(i, videoRequest);
                            }
                        }

                    }
                }).create(this, itemList)
                .show();
    }
    /**
     * Opens Matisse for images only, with numbered selection, room for 9 - size picks, four
     * columns and a filter built from 320, 320 and 5 * 1024 * 1024 = 5,242,880; results come back
     * under pickImageRequest.
     */
    private void openImagePicker(int size) {
        Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.ofImage(), false)
                .countable(true)
                .maxSelectable(9-size)  // 最大选择图片数量
                .spanCount(4)
                .addFilter(new ImageCompressConfig(320, 320, 5 *1024*1024))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.dp_100))
                .restrictOrientation(Color.WHITE)
                .thumbnailScale(0.85f)
                .imageEngine(new ImageLoaderConfig())  // 配置图片加载
                .forResult(pickImageRequest);
    }
}
