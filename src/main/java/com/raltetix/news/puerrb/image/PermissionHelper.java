package com.raltetix.news.puerrb.image;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.raltetix.news.puerrb.R;

/**
 * Runtime permissions. request (requestPermission and requestPermissions are aliases) calls
 * onGranted at once when every permission is already granted; otherwise it asks the system with
 * the given request code, and the screen's onRequestPermissionsResult takes the answer.
 */
public class PermissionHelper {

    /** Camera and a file to write the picture to. */
    public static final String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] PERMISSIONS_CAMERA = CAMERA_PERMISSIONS;
    public static final String[] CAMERA = CAMERA_PERMISSIONS;

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * What the app asks for at start (storage and phone state first: the start-up screen needs
     * those two) and for recording pictures, video and sound.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /** Why the app asks for PERMISSIONS, shown when the user has refused them before. */
    public static final String PERMISSION_TIPS = "应用需要存储、电话、相机、录音和定位权限，才能保存图片、拍照录像和提供本地新闻";

    public interface PermissionCallback {
        void onGranted();
    }

    public static void request(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** As request; tips is shown first when the user has refused one of the permissions before. */
    public static void request(Activity activity, int requestCode, PermissionCallback callback, String[] permissions, String tips) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
                break;
            }
        }
        request(activity, requestCode, callback, permissions);
    }

    public static void requestPermission(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        request(activity, requestCode, callback, permissions);
    }

    public static void requestPermissions(Activity activity, int requestCode, PermissionCallback callback, String... permissions) {
        request(activity, requestCode, callback, permissions);
    }

    /** Tells the user a permission was refused and offers the app's system settings page. */
    public static void showPermissionDenied(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.permission_denied_tip)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .show();
    }

    public static void showPermissionDeniedTip(Activity activity) {
        showPermissionDenied(activity);
    }

    public static void showPermissionSettingDialog(Activity activity) {
        showPermissionDenied(activity);
    }
}
