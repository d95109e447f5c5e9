/*
 * Base for the start-side activities, adding to StartBaseCommonActivity several shared pieces.
 * These are an ORMLite DatabaseHelper fetched lazily and released in onDestroy, a fixed default
 * font scale, keyboard hiding on pause, a translucent status bar, a blocked search key, and the
 * same bottom share sheet that BaseWebActivity offers. Static regex checks validate landline and
 * mobile numbers, e-mail addresses and 15- or 18-character ID numbers. The inner SdCardReceiver
 * warns when external storage is not mounted and can point the AppPaths directories at the app's
 * internal data folder.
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

public class StartBaseActivity extends StartBaseCommonActivity {

    /**
     * 广播的接受 由于sdcard可能出现问题,保存路径改为rom
     */
    private class SdCardReceiver extends BroadcastReceiver {
        /**
         * There is at most one dialog: it is built only while this field is null and cleared only
         * when a mount broadcast finds it still showing.
         */
        private AlertDialog alertDialog;

        /**
         * Acts only while CACHE_DIR contains "sdcard". Once the user picks internal storage, the
         * paths point under the data directory and later broadcasts are ignored, unless the
         * package name itself contains that text.
         */
        public void onReceive(Context context, Intent intent) {
            // 如果内置sdcard取不到，跳过
            if (AppPaths.CACHE_DIR.contains("sdcard")) {
                // A mount broadcast closes an open warning; any other action shows the
                // non-cancelable warning if none exists yet.
                if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)) {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        alertDialog = null;
                    }
                } else {
                    if (alertDialog == null) {
                        alertDialog = new AlertDialog.Builder(StartBaseActivity.this).setTitle(R.string.app_name)
                                .setMessage(R.string.warn_sdcard_miss).setCancelable(false)
                                .setPositiveButton(R.string.use_rom, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Environment.getDataDirectory() is normally "/data",
                                        // which gives paths such as "/data/data/<package>/tmp"
                                        // inside the app's private storage.
                                        AppPaths.PHOTO_DIR = Environment.getDataDirectory().getPath() + "/data/"
                                                + getPackageName() + "/tmp";
                                        AppPaths.CACHE_DIR = Environment.getDataDirectory().getPath() + "/data/"
                                                + getPackageName() + "/cache";
                                        AppPaths.AVATAR_DIR = Environment.getDataDirectory().getPath() + "/data/"
                                                + getPackageName() + "/pic";
                                        AppPaths.DOWNLOAD_DIR = Environment.getDataDirectory().getPath() + "/data/"
                                                + getPackageName() + "/upd";
                                        AppPaths.DOWNLOAD_DIR = Environment.getDataDirectory().getPath() + "/data/"
                                                + getPackageName() + "/download";
                                    }
                                }).setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        application.finish();
                                    }
                                }).show();
                    }
                }
            }
        }
    }

    /**
     * Fetched lazily by getHelper and released once in onDestroy, so the activity keeps at most
     * one helper reference.
     */
    private volatile DatabaseHelper helper;

    /**
     * Activity管理器
     */
    protected AheadNews2Application application;

    /**
     * Set in onCreate before super.onCreate runs.
     */
    protected FragmentManager fragmentManager;

    private Dialog shareDialog;


    /**
     * Accepts a landline: 0, then "10" or any three digits followed by an optional "-", or "2"
     * plus one of 0-5, 7, 8, 9 followed by a required "-", then 7 or 8 digits. "010-12345678" and
     * "0755-1234567" pass; null or empty returns false.
     */
    public static boolean IsTelephone(String tel) {
        if (TextUtils.isEmpty(tel)) {
            return false;
        }
        Pattern p = Pattern.compile("^0(10|2[0-5789]-|\\d{3})-?\\d{7,8}$");
        // Pattern.matches is the static method here: it compiles the pattern text again and needs
        // the whole string to match.
        return p.matches(p.pattern(), tel);
    }

    /**
     * 邮箱验证
     */
    public static boolean checkEmail(String email) {
        // Null and empty addresses return false without running the pattern.
        if (email != null && !"".equals(email)) {
            String emailRegex = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
            Pattern p = Pattern.compile(emailRegex);
            Matcher m = p.matcher(email);
            return m.matches();
        }
        return false;
    }

    public static boolean isLegalId(String id) {
        // Uppercasing lets a lowercase trailing x pass. The pattern accepts 15 digits, or 17
        // digits followed by a digit or X. A null id throws NullPointerException.
        if (id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)"))
            return true;
        else
            return false;
    }

    /**
     * 对手机号码做校验
     */
    public static boolean isMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        }
        // Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more. String.matches needs the whole
        // string, so "13812345678" passes, and "16012345678" or a 12-digit string fails.
        String regEx = "[1][34578]\\d{9}";
        return mobiles.matches(regEx);
    }

    public DatabaseHelper getHelper() {
        if (helper == null) {
            // The matching OpenHelperManager.releaseHelper runs in onDestroy, and only if this
            // fetch happened.
            helper = OpenHelperManager.getHelper(StartBaseActivity.this, DatabaseHelper.class);
        }
        return helper;
    }

    @Override
    public Resources getResources() {
        //			设备更改字体大小
        Resources res = super.getResources();
        // A default Configuration has font scale 1, so every lookup ignores the device font-size
        // setting.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    // 更据资源ID获取字符串
    public String getStringInnerText(@StringRes int id) {

        return this.getString(id);
    }

    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        //拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //如果window上view获取焦点 && view不为空
        if (imm.isActive() && getCurrentFocus() != null) {
            //拿到view的token 不为空
            if (getCurrentFocus().getWindowToken() != null) {
                //表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    protected void onCreate(Bundle savedInstanceState) {

        application = (AheadNews2Application) getApplication();
        fragmentManager = getSupportFragmentManager();
        // The translucent status flag is set before super.onCreate, so the window is flagged
        // before the parent sets up the swipe-back helper.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();

        if (helper != null) {
            OpenHelperManager.releaseHelper();
            helper = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 84 is KeyEvent.KEYCODE_SEARCH; returning false without calling super skips the default
        // handling for that key.
        if (keyCode == 84) {//屏蔽搜索键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {

        super.onPause();

        // Closes the soft keyboard whenever the activity leaves the foreground.
        KeyboardUtil.hideKeyboard(this);
    }

    protected void onResume() {
        super.onResume();

    }

    /**
     * Builds a new sheet on each call and stores it in shareDialog; each row dismisses the sheet
     * before calling its ShareHelper method.
     */
    public void showShareDialog(final ShareHelper shareHelper) {
        View curview = getLayoutInflater().inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and the content's height.
        shareDialog.setContentView(curview, new ViewGroup.LayoutParams(-1, -2));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // A y offset of the full display height pushes the sheet as far down the screen as it can
        // go.
        int y = getWindowManager().getDefaultDisplay().getHeight();
        wl.y = y;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();

        final ImageView shut_quit = (ImageView) shareDialog.findViewById(R.id.shut_quit);
        shut_quit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });

        final RelativeLayout hweixin_click = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_click);
        hweixin_click.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到微信
                shareHelper.shareWeixin();
            }
        });
        final RelativeLayout hweixin_penyou = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou);
        hweixin_penyou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到微信好友
                shareHelper.shareWeixinFriends();
            }
        });

        final RelativeLayout hqq_haoyou = (RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou);
        hqq_haoyou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到qq好友
                shareHelper.shareQq();
            }
        });

        final RelativeLayout hkongjian_qq = (RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq);
        hkongjian_qq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到qq空间
                shareHelper.shareQzone();
            }
        });

        final RelativeLayout hsina_weibo = (RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo);
        hsina_weibo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到新浪微博
                shareHelper.shareWeibo();
            }
        });
        final RelativeLayout hdingding = (RelativeLayout) shareDialog.findViewById(R.id.hdingding);
        hdingding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareDialog.dismiss();
                // 页面分享到钉钉
                shareHelper.shareDingding();
            }
        });
    }


}
