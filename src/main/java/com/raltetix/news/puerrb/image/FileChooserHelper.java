package com.raltetix.news.puerrb.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.tencent.smtt.sdk.ValueCallback;

import java.io.File;

/**
 * Answers a page's file input (&lt;input type="file"&gt;) in a web screen:
 * 1. open (openChooser, showChooser, setCallbacks are aliases) keeps the page's callback and asks
 *    for the camera permission with request code 0;
 * 2. the screen's onRequestPermissionsResult then calls openImageCapture (a picture: camera or
 *    gallery; takePhoto, startImageCapture, openCamera, openImage, openImageChooser, openGallery
 *    are aliases) or openVideoCapture (a video: camera or gallery; recordVideo,
 *    startVideoCapture, openVideoCamera, openVideo, openVideoChooser are aliases);
 * 3. the screen hands its onActivityResult on (handleActivityResult and handleResult are
 *    aliases) and the picked or taken file goes back to the page; a cancel gives the page null.
 */
public class FileChooserHelper {

    public static final int REQUEST_FILE_CHOOSER = 0x5a1;

    private final Activity activity;
    private final boolean video;
    private ValueCallback<Uri> uriCallback;
    private ValueCallback<Uri[]> urisCallback;
    private Uri captureUri;

    /** video: the page asks for video/* (then the permission asked also covers the microphone). */
    public FileChooserHelper(Activity activity, boolean video) {
        this.activity = activity;
        this.video = video;
    }

    /**
     * Keeps the page's callback (uriCallback from older web views, urisCallback from newer ones;
     * one of them is null) and asks for the camera permission with request code 0.
     */
    public void open(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback) {
        this.uriCallback = uriCallback;
        this.urisCallback = urisCallback;
        String[] permissions = video
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        ActivityCompat.requestPermissions(activity, permissions, 0);
    }

    public void openChooser(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback) {
        open(uriCallback, urisCallback);
    }

    public void showChooser(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback) {
        open(uriCallback, urisCallback);
    }

    public void setCallbacks(ValueCallback<Uri> uriCallback, ValueCallback<Uri[]> urisCallback) {
        open(uriCallback, urisCallback);
    }

    /** A chooser of the gallery's pictures, with the camera offered beside it. */
    public void openImageCapture() {
        openChooser(MediaStore.ACTION_IMAGE_CAPTURE, "image/*", ".jpg");
    }

    public void takePhoto() {
        openImageCapture();
    }

    public void startImageCapture() {
        openImageCapture();
    }

    public void openCamera() {
        openImageCapture();
    }

    public void openImage() {
        openImageCapture();
    }

    public void openImageChooser() {
        openImageCapture();
    }

    public void openGallery() {
        openImageCapture();
    }

    /** A chooser of the gallery's videos, with the video camera offered beside it. */
    public void openVideoCapture() {
        openChooser(MediaStore.ACTION_VIDEO_CAPTURE, "video/*", ".mp4");
    }

    public void recordVideo() {
        openVideoCapture();
    }

    public void startVideoCapture() {
        openVideoCapture();
    }

    public void openVideoCamera() {
        openVideoCapture();
    }

    public void openVideo() {
        openVideoCapture();
    }

    public void openVideoChooser() {
        openVideoCapture();
    }

    private void openChooser(String captureAction, String type, String suffix) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + suffix);
        captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent capture = new Intent(captureAction);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
        capture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(type);

        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        activity.startActivityForResult(chooser, REQUEST_FILE_CHOOSER);
    }

    /** Hands the picked file (or the one the camera wrote) to the page; null when cancelled. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return;
        }
        Uri result = null;
        if (resultCode == Activity.RESULT_OK) {
            result = data != null && data.getData() != null ? data.getData() : captureUri;
        }
        if (urisCallback != null) {
            urisCallback.onReceiveValue(result != null ? new Uri[]{result} : null);
        }
        if (uriCallback != null) {
            uriCallback.onReceiveValue(result);
        }
        uriCallback = null;
        urisCallback = null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
