package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Adds one picture at a time to a form: a photo taken with the camera or one picked from the
 * gallery. The screen hands every activity result to handleResult, which answers the picture's
 * path for this picker's requests and null for any other.
 */
public class ImagePicker {

    private static final int REQUEST_CAMERA = 0x31;
    private static final int REQUEST_ALBUM = 0x32;

    private final Activity activity;
    private File cameraFile;

    public ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public void openCamera() {
        cameraFile = new File(activity.getExternalCacheDir(), UUID.randomUUID() + ".jpg");
        CameraLauncher.launch(activity, cameraFile.getPath(), REQUEST_CAMERA);
    }

    public void openAlbum() {
        Matisse.from(activity).choose(MimeType.ofImage(), false).maxSelectable(1).forResult(REQUEST_ALBUM);
    }

    public String handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.exists()) {
            return cameraFile.getPath();
        }
        if (requestCode == REQUEST_ALBUM) {
            List<String> paths = Matisse.obtainPathResult(data);
            return paths.isEmpty() ? null : paths.get(0);
        }
        return null;
    }
}
