/*
 * Base activity that adds static checks for phone, mobile, email and ID-number strings, a lazily
 * opened ORMLite helper, a bottom share sheet and a receiver for storage mount broadcasts.
 * onCreate stores the application and fragment manager and turns on a translucent status bar
 * before the parent's onCreate runs. onDestroy releases the database helper only if getHelper
 * acquired it. getResources hands out resources reset to a default configuration, and pausing
 * hides the soft keyboard.
 */
package com.raltetix.news.puerrb.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseActivity extends BaseCommonActivity
{

    /**
     * Description:判断输入的是否是电话号码
     */
    public static boolean IsTelephone(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        } else {
            // The pattern needs a leading 0, then either 10, or 2 plus a listed digit and a dash,
            // or any three digits, then an optional dash and 7 or 8 digits. So 010-12345678 and
            // 0755-1234567 match, while 12345678 fails for lack of the leading 0.
            String match = "^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$";
            return Pattern.matches(match, s);
        }
    }

    public static boolean checkEmail(String email) {
        if (email == null || "".equals(email)) {
            return false;
        }
        String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern regex = Pattern.compile(check);
        Matcher matcher = regex.matcher(email);
        return matcher.matches();
    }

    /**
     * Description:判断是否是身份证
     */
    public static boolean isLegalId(String id) {
        // id must not be null. Upper-casing first lets a lowercase check letter pass, so
        // 12345678901234567x is accepted, as is any string of exactly 15 digits; only length and
        // character form are checked.
        String s = id.toUpperCase();
        String idRegex = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
        if (!s.matches(idRegex)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Description:判断是否是手机
     */
    public static boolean isMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // matches() needs the whole string to be exactly 11 digits, with 1 first and then 3, 4, 5,
        // 7 or 8. So 13800000000 passes, while 12000000000 and any 12-digit string fail.
        return mobiles.matches("[1][34578]\\d{9}");
    }

    protected AheadNews2Application app;
    protected FragmentManager mFragmentManager;
    //for database
    private volatile DatabaseHelper databaseHelper;
    private Dialog shareDialog;

    /**
     * Returns the database helper for this context.
     */
    public DatabaseHelper getHelper() {
        // The helper is acquired once per instance. OpenHelperManager counts acquisitions, and the
        // single releaseHelper in onDestroy balances this one.
        if (databaseHelper == null) {
            databaseHelper =
                OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    @Override
    public Resources getResources() {
        // The configuration is reset to defaults on every call, so values such as the user's font
        // scale are replaced by the default of 1.0 before any resource is read.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Description:获取String资源
     */
    public String getStringInnerText(@StringRes int id) {
        return getString(id);
    }

    /**
     * Does nothing unless the input method is active and some focused view has a window token;
     * HIDE_NOT_ALWAYS leaves a keyboard that was force-shown on screen.
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        app = (AheadNews2Application) getApplication();
        mFragmentManager = getSupportFragmentManager();
        // Requested before super.onCreate, so the window already carries the translucent status
        // flag when the parent sets up swipe-back and subclasses set their content.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽搜索键
        switch (keyCode) {
            // Returning false without calling super leaves the search key unhandled here, so its
            // default behaviour is not started; every other key goes to the parent.
            case KeyEvent.KEYCODE_SEARCH:
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showShareDialog(final ShareHelper shareHelper) {
        View inflate = getLayoutInflater().inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y equal to the display height, with full width and wrap height, pins the sheet to the
        // bottom edge. onWindowAttributesChanged then applies the edited attributes.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        ImageView shut_qui = (ImageView) shareDialog.findViewById(R.id.shut_quit);
        shut_qui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        // Each option dismisses the sheet before calling its ShareHelper method, so the sheet is
        // already gone when the share call runs.
        RelativeLayout hweixin_click = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_click);
        hweixin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeixin();
            }
        });
        RelativeLayout hweixin_penyou = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou);
        hweixin_penyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeixinFriends();
            }
        });
        RelativeLayout hqq_haoyou = (RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou);
        hqq_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareQqFriends();
            }
        });
        RelativeLayout hkongjian_qq = (RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq);
        hkongjian_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareQzone();
            }
        });
        RelativeLayout hsina_weibo = (RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo);
        hsina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeibo();
            }
        });
        RelativeLayout hdingding = (RelativeLayout) shareDialog.findViewById(R.id.hdingding);
        hdingding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareDingding();
            }
        });
    }

    /**
     * Acts only while the cache path contains sdcard. A mount broadcast dismisses a showing
     * warning. Any other action builds one non-cancelable warning, but only if none exists yet, so
     * repeated broadcasts do not stack dialogs.
     */
    private class SdCardReceiver extends BroadcastReceiver {

        private AlertDialog mediaDialog;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppPaths.CACHE_DIR.contains("sdcard")) {
                //rom
                return;
            }
            if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                if (mediaDialog != null && mediaDialog.isShowing()) {
                    mediaDialog.dismiss();
                    mediaDialog = null;
                }

            } else {
                if (mediaDialog == null) {
                    mediaDialog = new AlertDialog.Builder(BaseActivity.this)
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.warn_sdcard_miss)
                            .setCancelable(false)
                            .setPositiveButton(R.string.use_rom, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Moves the app paths to internal storage; for example /data
                                    // plus /data/ plus the package name plus /cache gives
                                    // /data/data/<package>/cache. Since the new cache path lacks
                                    // sdcard, later broadcasts return at the first check.
                                    AppPaths.PHOTO_DIR = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/tmp";
                                    AppPaths.CACHE_DIR = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/cache";
                                    AppPaths.AVATAR_DIR = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/pic";
                                    AppPaths.DOWNLOAD_DIR = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/upd";
                                    AppPaths.DOWNLOAD_DIR = Environment.getDataDirectory().getPath() + "/data/" + getPackageName() + "/download";
                                }
                            })
                            .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    app.finish();
                                }
                            })
                            .show();
                }
            }
        }
    }

}
