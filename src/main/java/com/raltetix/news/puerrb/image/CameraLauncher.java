package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Starts the camera to take a picture into a given file (launch; openCamera, startCamera and
 * takePhoto are aliases), handing the camera app a content Uri from the app's FileProvider
 * (authority "&lt;package&gt;.fileprovider"), and opens a video file in a player app the same
 * way (viewVideo). Also the password digest the login requests send
 * (encrypt; hash is an alias) and the network check.
 */
public class CameraLauncher {

    /** Takes a picture into the file at path; the result comes to onActivityResult with requestCode. */
    public static void launch(Activity activity, String path, int requestCode) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the video file at path in a player app, through the FileProvider from Android 7 on. */
    public static void viewVideo(Activity activity, String path) {
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    public static void openCamera(Activity activity, String path, int requestCode) {
        launch(activity, path, requestCode);
    }

    public static void startCamera(Activity activity, String path, int requestCode) {
        launch(activity, path, requestCode);
    }

    public static void takePhoto(Activity activity, String path, int requestCode) {
        launch(activity, path, requestCode);
    }

    /** The MD5 digest of the text's UTF-8 bytes, as 32 upper-case hex digits. */
    public static String encrypt(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return encrypt(text);
    }

    /** Declared to throw SocketException, which the posting screens catch around it. */
    public static boolean isNetworkAvailable(Activity activity) throws SocketException {
        return NetworkUtil.isNetworkAvailable(activity);
    }
}
