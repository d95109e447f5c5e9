/*
 * Lets a signed-in user finish their profile by choosing an avatar, a nickname, a sex and an
 * invite code, then saving or skipping. Tapping the avatar asks for storage permission and then
 * offers camera or gallery. The camera path also asks for camera permission before capturing. Each
 * activity result appends a file path to selectedPaths and calls uploadAvatar, which compresses
 * the image and posts it as multipart. Save sends the text fields through updateProfile and closes
 * the screen when the server returns code 0. The cameraFile, currentImagePath and selectedPaths
 * fields carry state from launching an intent to handling its result.
 */
package com.raltetix.news.puerrb.activity.register;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.bean.mine.ApplyResult;
import com.raltetix.news.puerrb.image.CameraLauncher;
import com.raltetix.news.puerrb.image.ImageCompressor;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.StorageHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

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
import java.util.Map;
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * 完善用户个人信息的界面：头像、昵称、性别和邀请码
 */
public class SettingZhanghu extends BaseActivity {
    private FrameLayout titleBar;
    private ImageView avatarView;
    private EditText nickNameEdit;
    private EditText inviteCodeEdit;
    private RadioGroup sexGroup;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    private Button saveButton;
    private LinearLayout skipLayout;

    /**
     * Set in launchCamera and read back in onActivityResult below API 30, where it is the file
     * path handed to CameraLauncher.
     */
    private File cameraFile;
    private Uri captureUri;

    /**
     * Starts at 1, the value the group listener assigns for check_nan, so saving without touching
     * the group sends 1; check_nv sets 0.
     */
    private int sex = 1;

    /**
     * Read only in launchCamera, which launches the camera only while this is below 2.
     */
    private int permissionDenials = 0;

    /**
     * These request codes tell onActivityResult whether a result came from the gallery picker or
     * from the camera.
     */
    private final int REQUEST_PICK_IMAGE = 123;
    private final int REQUEST_CAPTURE_IMAGE = 321;
    /**
     * Grows with every picked or captured image and is cleared only after a successful upload
     * whose response carries a message.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();

    /**
     * Request codes passed to PermissionHelper and matched again in onRequestPermissionsResult.
     */
    private static final int PERMISSION_CAMERA = 0;
    private static final int PERMISSION_STORAGE = 3;
    /**
     * Used as a suffix after a millisecond timestamp or a UUID, for example "<millis>Image.jpg".
     */
    private static final String IMAGE_FILE_NAME = "Image.jpg";
    private ProgressDialog progressDialog;

    /**
     * The result always ends in a separator, so callers can pass it straight to ImageCompressor as
     * an output directory.
     */
    public static String getDownloadPath(Context context) {
        if (Build.VERSION.SDK_INT >= 30) {
            return StorageHelper.StoragePathProvider.getDownloadDir(context) + File.separator;
        } else {
            return Environment.getExternalStorageDirectory() + "/winetalk/";
        }
    }

    /**
     * Decodes the file at full size with no sampling. It returns null if the file is missing, and
     * the stream is closed on every path.
     */
    public static Bitmap getLoacalBitmap(String url) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(url);
            return BitmapFactory.decodeStream(fis);  ///把流转化为Bitmap图片

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_zhanghu);
        // Tints the status bar with the theme colour behind the title bar.
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initView();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        avatarView = findViewById(R.id.pic_take);
        avatarView.setOnClickListener(clickListener);
        nickNameEdit = findViewById(R.id.nick_name);
        inviteCodeEdit = findViewById(R.id.code);
        sexGroup = findViewById(R.id.check_sex);
        maleRadio = findViewById(R.id.check_nan);
        femaleRadio = findViewById(R.id.check_nv);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(clickListener);
        skipLayout = findViewById(R.id.skip);
        skipLayout.setOnClickListener(clickListener);
        TextView skipTextView = findViewById(R.id.skip_text);
        skipTextView.setTextColor(Color.parseColor(themeColor));
        ImageView skipImageView = findViewById(R.id.skip_img);
        skipImageView.setColorFilter(Color.parseColor(themeColor));

        // Maps the checked radio id to the sex value later sent by updateProfile.
        sexGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.check_nan) {
                    sex = 1;
                }
                if (i == R.id.check_nv) {
                    sex = 0;
                }
            }
        });
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pic_take:
                    // The source dialog opens only once storage permission is granted; a system
                    // grant for the same code is routed to the same dialog in
                    // onRequestPermissionsResult.
                    PermissionHelper.requestPermission(SettingZhanghu.this,
                            PERMISSION_STORAGE, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    showPhotoSourceDialog();
                                }
                            }, PermissionHelper.STORAGE_PERMISSIONS);

                    break;
                case R.id.save:
                    String nickName = nickNameEdit.getText().toString().trim();
                    String code = inviteCodeEdit.getText().toString().trim();
                    // The button is disabled here and re-enabled only in updateProfile's
                    // callbacks, so a second tap cannot send a duplicate update while one is in
                    // flight.
                    saveButton.setText(getStringInnerText(R.string.commiting));
                    saveButton.setClickable(false);
                    updateProfile(nickName, sex, code);
                    break;
                case R.id.skip:
                    finish();
                    break;
            }
        }
    };

    /**
     * Used below API 30 by uploadAvatar to produce the file that is actually uploaded.
     */
    public boolean copy2File(File src, File des) {
        BufferedOutputStream bos = null;
        try {
            if (!src.exists()) return false;
            // The destination holds recompressed JPEG bytes, not a byte copy. If compression
            // yields null the file stays empty and false is returned; a missing source or any
            // exception returns false.
            des.getParentFile().mkdirs();
            // If the destination already exists, createNewFile returns false and the
            // FileOutputStream below truncates the file.
            des.createNewFile();
            bos = new BufferedOutputStream(new FileOutputStream(des));

            // compressToBytes decides the scale and JPEG quality from the source file's size.
            byte[] ret = compressToBytes(src);
            if (ret != null) {
                bos.write(ret);
            } else {
                return false;
            }

            bos.flush();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled captures and picks are ignored.
        if (REQUEST_CAPTURE_IMAGE == requestCode && -1 == resultCode) {
            try {
                Uri _uri;
                // On API 30 and above the camera wrote to currentImagePath through captureImage,
                // so that file is compressed into the download directory before use.
                if (Build.VERSION.SDK_INT >= 30) {

                    ImageCompressor compressor = new ImageCompressor(this)
                            .setFormat(Bitmap.CompressFormat.JPEG)
                            .setOutputDir(getDownloadPath(this));
                    File compressedFile = compressor.compress(currentImagePath);

                    String path = compressedFile.getAbsolutePath();
                    selectedPaths.add(path);
                    _uri = Uri.fromFile(compressedFile);
                } else {
                    // Below API 30 the raw capture in cameraFile is queued; uploadAvatar
                    // compresses it later through copy2File.
                    selectedPaths.add(cameraFile.getPath());
                    _uri = Uri.fromFile(cameraFile);
                }
                // Asks the media scanner to index the new file so it shows up in the gallery.
                Intent scIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, _uri);
                sendBroadcast(scIntent);
                uploadAvatar();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (REQUEST_PICK_IMAGE == requestCode && -1 == resultCode) {
            // ACTION_PICK returns the chosen image as the data Uri.
            Uri uri = data.getData();
            String path = null;
            // A file Uri gives its path directly, and a content Uri is resolved through the
            // MediaStore DATA column. Any other scheme leaves path null.
            if ("file".equals(uri.getScheme())) {
                path = uri.getPath();
            } else if ("content".equals(uri.getScheme())) {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            // When no path is found, nothing is added, but uploadAvatar still runs on whatever the
            // list already holds. With an empty list it shows the upload-failed toast.
            if (null != path) {
                selectedPaths.add(path);
            }
            uploadAvatar();
        }
    }

    /**
     * 重新设置bitmap的大小
     */
    public Bitmap zoomImage(Bitmap bitmap, double newWidth,
                            double newHeight) {
        // 获取这个图片的宽和高
        float width = bitmap.getWidth();
        // Width and height are floats so the scale divisions below stay fractional.
        float height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // For example, shrinking a 2000 by 1500 bitmap to 1000 by 750 gives 0.5 on both axes.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // Returns a new scaled bitmap with filtering on. The source bitmap is left for the caller
        // to recycle.
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, (int) width,
                (int) height, matrix, true);
        return bitmap2;
    }

    /**
     * Builds one file from selectedPaths, shows a modal progress dialog and posts the file. The
     * dialog is dismissed in both the success callback and the error callback.
     */
    private void uploadAvatar() {
        File avatar = null;

        if (selectedPaths != null) {

            // avatar is overwritten on each pass, so the last path in the list is the one
            // uploaded.
            for (int i = 0; i < selectedPaths.size(); i++) {
                if (Build.VERSION.SDK_INT >= 30) {
                    avatar = new File(selectedPaths.get(i));
                    try {
                        ImageCompressor compressor = new ImageCompressor(this);
                        // If compression throws, avatar keeps the uncompressed source file and
                        // that file is uploaded.
                        avatar = compressor.compressFile(avatar);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {

                    if (selectedPaths.get(i) != null) {
                        UUID uuid = UUID.randomUUID();
                        // A random UUID prefix keeps repeated uploads from overwriting each other
                        // inside AVATAR_DIR.
                        avatar = new File(AppPaths.AVATAR_DIR, uuid.toString() + IMAGE_FILE_NAME);
                        // A failed copy clears avatar, but a later path in the list can still set
                        // it again.
                        if (!copy2File(new File(selectedPaths.get(i)), avatar)) {
                            avatar = null;
                        }
                        // Below API 30 the preview is decoded from the original file, not from the
                        // compressed copy.
                        Bitmap bitmap = getLoacalBitmap(selectedPaths.get(i));

                        avatarView.setImageBitmap(bitmap);
                    }

                }
            }
        }

        // Reached when the list is empty or the last copy failed; no request is made.
        if (avatar == null) {
            ToastUtil.showMessage(this, R.string.upload_fail).show();
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.cancel();
        // The dialog cannot be dismissed by tapping outside it, so it stays up until a callback
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.being_submitted));
        progressDialog.show();

        Map<String, List<String>> params = new HashMap<>();
        // The file is sent as the form part named "pictures", under its own file name.
        RequestBody adImage = RequestBody.create(MediaType.parse("multipart/form-data"), avatar);
        MultipartBody.Part images = MultipartBody.Part.createFormData("pictures", avatar.getName(), adImage);
        // The anonymous callback below can only capture a final variable.
        final File finalAvatar = avatar;

        // The session id from UserManager is appended as a Token query parameter.
        String url = "https://newsportal.example/api/User/UploadUserAvatar?Token=" + UserManager.getInstance().getSessionId();

        // The request runs on the io scheduler, and callbacks are delivered on the main thread so
        // they can touch views.
        ApiClient.getInstance(SettingZhanghu.this).getService().upload(url, images).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver<ApplyResult>(SettingZhanghu.this, new ResultCallback<ApplyResult>() {
            @Override
            public void onSuccess(ApplyResult applyResult) {
                // The list is cleared and the avatar reloaded only when the response has a
                // message; the progress dialog is dismissed in either case.
                if (null != applyResult && applyResult.getMessage() != null) {
                    ToastUtil.showMessage(SettingZhanghu.this, applyResult.getMessage()).show();
                    selectedPaths.clear();
                    if (finalAvatar != null) {
                        ImageLoader.load(finalAvatar, avatarView, R.mipmap.pic, 1, true);
                    }
                }
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                // On failure selectedPaths is kept, so the next upload will include these paths
                // again.
                ToastUtil.showMessage(SettingZhanghu.this, R.string.upload_fail).show();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Handles the system's permission result for both request codes; any other code is passed
        // to the superclass.
        switch (requestCode) {
            case PERMISSION_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    PermissionHelper.showPermissionDenied(this);
                }
                break;
            case PERMISSION_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showPhotoSourceDialog();
                } else {
                    PermissionHelper.showPermissionDenied(this);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Builds a file Uri in the app's pictures directory named "winetalk_" plus the current
     * milliseconds; captureImage uses it only below Android N.
     */
    private Uri createImageUri() {
        String nowTime = "winetalk_" + String.format("%s", System.currentTimeMillis());
        return Uri.fromFile(new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), nowTime + ".jpg"));

    }

    /**
     * Runs only if some app can handle ACTION_IMAGE_CAPTURE and createImageFile returned a file.
     * The camera writes the full image to captureUri.
     */
    private void captureImage(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    // From Android N, file Uris cannot be shared with other apps, so a
                    // FileProvider content Uri is used. Its authority must match a provider
                    // declared in the manifest.
                    captureUri = FileProvider.getUriForFile(getApplicationContext(),
                            "com.raltetix.news.puerrb.fileprovider", photoFile);
                }
                else {
                    captureUri = createImageUri();
                }

                // Grants the camera app write access to the Uri so it can store the photo there.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }

    }
    /**
     * Set by createImageFile and read by onActivityResult on API 30 and above as the photo to
     * compress.
     */
    private String currentImagePath = null;
    /**
     * 创建用于保存拍照照片的文件
     * @return 图片文件
     */
    private File createImageFile(){

        File storageDir= getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name has one-second resolution, so two captures within the same second share a name
        // and the second reuses the existing file.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()))+".jpg";
        File imageFile = null;
        try {
            imageFile = new File(storageDir + "/" + timeStamp);
            imageFile.createNewFile();
            // The path is recorded only when no exception was thrown.
            currentImagePath = imageFile.getAbsolutePath();

        }catch (Exception e){
            e.printStackTrace();
        }
        return imageFile;
    }
    private void launchCamera() {
        // Once the counter reaches 2, a toast is shown instead of starting the camera.
        if (permissionDenials < 2) {
            // The file name is the current milliseconds followed by IMAGE_FILE_NAME, placed in
            // PHOTO_DIR.
            cameraFile = new File(AppPaths.PHOTO_DIR, System.currentTimeMillis() + IMAGE_FILE_NAME);

            if (Build.VERSION.SDK_INT >= 30) {
                captureImage();
            } else {
                CameraLauncher.launch(this, cameraFile.getAbsolutePath(), REQUEST_CAPTURE_IMAGE);
            }
        } else {
            ToastUtil.showMessage(this, R.string.need_sc).show();
        }
    }

    /**
     * Posts the nickname, the sex (1 or 0) and the invite code as form fields, with the session id
     * in the query string.
     */
    private void updateProfile(String name, int sex, String code) {
        String url = "https://newsportal.example/api/User/Update?token=" + UserManager.getInstance().getSessionId();
        Map<String, Object> map = new HashMap<>();
        map.put("User_RealName", name);
        map.put("Sex", sex);
        map.put("UserInviteCode", code);
        ApiClient.getInstance(SettingZhanghu.this).getService().postForm(url, map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver<BaseBean<Object>>(SettingZhanghu.this, new ResultCallback<BaseBean<Object>>() {
            @Override
            public void onSuccess(BaseBean<Object> objectBaseBean) {
                if (null != objectBaseBean) {
                    ToastUtil.showMessage(SettingZhanghu.this, objectBaseBean.getMessage()).show();
                    // Code 0 counts as success and closes the screen; any other code shows the
                    // server message and leaves the form open.
                    if (objectBaseBean.getCode() == 0) {
                        finish();
                    }
                }
                // Restores the button label and clickability whatever the outcome, undoing the
                // lock set in the save click.
                saveButton.setText(R.string.finish);
                saveButton.setClickable(true);
            }

            @Override
            protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                saveButton.setText(R.string.finish);
                saveButton.setClickable(true);
            }
        }));
    }

    /**
     * show user select dialog, deal with select and capture
     */
    private void showPhotoSourceDialog() {

        // Item 0 requests camera permission and then captures; item 1 opens the gallery picker.
        // Any other position does nothing.
        new LoadingDialog.Builder(this).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String itemName) {
                if (position == 0) {
                    PermissionHelper.requestPermission(SettingZhanghu.this,
                            PERMISSION_CAMERA, new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    launchCamera();
                                }
                            }, PermissionHelper.CAMERA_PERMISSIONS);
                }
                if (position == 1) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                }
            }
        }).build(SettingZhanghu.this, null).show();
    }

    /**
     * Aims for roughly 150 KB. For a 600 KB file, m is 4 and its square root is 2, so a 4000 by
     * 3000 image is scaled to 2000 by 1500 and encoded at JPEG quality 50. Files of 150 KB or less
     * are encoded at full size with quality 70. If scaling runs out of memory, the full-size
     * bitmap is encoded at quality 70 instead. The method returns null only if decoding fails.
     */
    private byte[] compressToBytes(File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        String filePath = file.getPath();
        Bitmap bitmap = decodeFile(filePath, null);
        if (bitmap == null) return null;

        // Size in KB using integer division, so a 1023-byte file counts as 0.
        long length = file.length() / 1024;

        double sample = 150;
        if (length > sample) {
            // Dividing each side by the square root of m reduces the pixel count by about a factor
            // of m.
            double m = (double) length / sample;
            try {
                Bitmap bm = zoomImage(bitmap, bitmap.getWidth() / Math.sqrt(m),
                        bitmap.getHeight() / Math.sqrt(m));
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

                bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                if (bm != null) {
                    bm.recycle();
                    bm = null;
                }
            } catch (OutOfMemoryError e) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                if (bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                }

            }
            return baos.toByteArray();
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            return baos.toByteArray();
        }
    }

    /**
     * With null options, it returns null at once for a null or missing path, then decodes at full
     * size. When the caller passes options, that check is skipped and their inSampleSize is the
     * starting value.
     */
    private Bitmap decodeFile(String pathName, BitmapFactory.Options opts) {
        if (opts == null) {
            if (pathName == null || !new File(pathName).exists()) return null;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
        }

        Bitmap ret = null;
        FileInputStream fis = null;
        // After one OutOfMemoryError, the second attempt decodes at half the width and height, for
        // example inSampleSize going from 1 to 2.
        for (int i = 0; i < 2; i++) { // 有问题就多试几次
            try {
                fis = new FileInputStream(pathName);
                ret = BitmapFactory.decodeStream(fis, null, opts);
                break; // 失败会抛异常，遇不到这里
            } catch (FileNotFoundException ex) { // 不存在则直接返回
                break;
            } catch (OutOfMemoryError ex) { // BitmapFactory.decodeStream内存溢出
                ex.printStackTrace();
                opts.inSampleSize *= 2; // 内存溢出时就降低输出宽高
            } finally {
                try {
                    if (fis != null) fis.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Null when the file cannot be opened, the data cannot be decoded, or both attempts run
        // out of memory.
        return ret;
    }

}
