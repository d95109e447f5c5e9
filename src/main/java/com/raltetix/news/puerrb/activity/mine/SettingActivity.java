/*
 * A settings screen that offers a push-notification switch, a feedback form, an about link and the
 * ability to see and clear the app's cache. On create, the switch reads the stored push preference
 * and applies it to the push SDK; changing it updates both the SDK and the stored preference.
 * Clearing the cache deletes folders on a worker thread and reports back through cacheHandler,
 * which updates the size label on the main thread. updateCacheSize adds up the sizes of the image
 * cache and the app's folders. Submitting feedback first posts device details and ignores the
 * reply, then posts the text and shows the server's message.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.bean.CommonResults;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileUtils;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Description:设置界面
 *
 */

public class SettingActivity extends BaseNewActivity implements View.OnClickListener {

    public static final String TAG = "SettingActivity";
    private TextView feedbackView;
    private TextView cacheSizeView;

    /**
     * Holds the text entered in the feedback dialog until submitFeedback sends it.
     */
    private String feedbackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initStatueBarColor(R.id.title_bg,themeColor,false);

        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        FrameLayout titleBg = (FrameLayout)findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        ImageView backView = (ImageView) findViewById(R.id.setting_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        feedbackView = (TextView) findViewById(R.id.tv_feedback);
        feedbackView.setOnClickListener(this);
        TextView tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setOnClickListener(this);

        SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.push_switch);
        // The stored preference is pushed into the SDK on every start, so the SDK's on/off state
        // matches the saved setting even if the switch is never touched.
        if(UserManager.getPushSettings().isTurnOnPush()){
            switchCompat.setChecked(true);
            PushManager.getInstance().turnOnPush(getApplicationContext());
        }else{
            switchCompat.setChecked(false);
            PushManager.getInstance().turnOffPush(getApplicationContext());
        }
        // The listener is attached after the initial setChecked, so setting up the switch does not
        // fire it and show a toast.
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    PushManager.getInstance().turnOnPush(getApplicationContext());
                    UserManager.getPushSettings().setTurnOnPush(true);
                    ToastUtil.ofResource(SettingActivity.this,R.string.open).show();
                }else{
                    PushManager.getInstance().turnOffPush(getApplicationContext());
                    UserManager.getPushSettings().setTurnOnPush(false);
                    ToastUtil.ofResource(SettingActivity.this,R.string.close).show();
                }
            }
        });

        cacheSizeView = (TextView) findViewById(R.id.tv_cache_size);
        updateCacheSize();

        RelativeLayout clearCacheView = (RelativeLayout) findViewById(R.id.clear_cache);
        clearCacheView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow has its own listener, so only feedback, clear cache and about are routed
        // through this switch.
        switch (v.getId()) {
            case R.id.tv_feedback:
                showFeedbackDialog();
                break;
            case R.id.clear_cache:
                showClearCacheConfirm();
                break;
            case R.id.tv_about:
                Intent intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示提交反馈框
     */
    private void showFeedbackDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(SettingActivity.this);
        builder.setCommentSubmitListener(new LoadingDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String commentTxt) {
                // Empty or null text only shows a hint; nothing is stored or sent.
                if (TextUtils.isEmpty(commentTxt)) {
                    ToastUtil.ofResource(getApplicationContext(), R.string.needcentpn).show();
                } else {
                    feedbackContent = commentTxt;
                    submitFeedback();
                }
            }
        }).createCommentDialog(this).show();
    }

    /**
     * 清除缓存确认
     */
    private void showClearCacheConfirm() {
        new LoadingDialog.Builder(SettingActivity.this)
                .setMessage(R.string.whether_clear_cache)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                clearCache();
                            }
                        }).create(SettingActivity.this).show();
    }

    /**
     * The Handler is created as the activity is built on the main thread, so handleMessage runs
     * there and may update cacheSizeView. what 1 means every delete finished; any other value
     * means one of them threw.
     */
    Handler cacheHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                cacheSizeView.setText("0M");
                ToastUtil.ofResource(getApplicationContext(), R.string.clear_cache_success).show();

            } else {
                // After a failed clear some folders may already be gone, so the label is measured
                // again instead of being set to 0.
                updateCacheSize();
                ToastUtil.ofResource(getApplicationContext(), R.string.clear_cache_failure).show();
            }
        }

        ;
    };

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deleting files runs off the main thread; since views cannot be touched from this thread,
        // the result goes back through cacheHandler.
        new Thread() {
            @Override
            public void run() {
                Message m = new Message();

                try {
                    FileUtils.getInstance().clearAppCache(SettingActivity.this);
                    FileUtils.getInstance().deleteFolder(AppPaths.PHOTO_DIR, true);
                    FileUtils.getInstance().deleteFolder(AppPaths.CACHE_DIR, true);
                    FileUtils.getInstance().deleteFolder(AppPaths.AVATAR_DIR, true);
                    FileUtils.getInstance().deleteFolder(AppPaths.UPDATE_DIR, true);
                    FileUtils.getInstance().deleteFolder(AppPaths.DOWNLOAD_DIR, true);
                    // Reached only if every call above returns without throwing. If the PHOTO_DIR
                    // delete throws, the later folders are skipped and what becomes -1.
                    m.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    m.what = -1;
                }

                cacheHandler.sendMessage(m);
            }
        }.start();
    }

    /**
     * updateCacheSize
     */
    private void updateCacheSize() {
        try {
            long FileTotalSize = 0;

            // The size is the image-loader disk cache under getCacheDir() plus the five app
            // folders that clearCache deletes.
            String filePath = getCacheDir() + "/" + "image_manager_disk_cache";
            File cacheFile = new File(filePath);
            long GlideCachSize = FileUtils.getInstance().getFolderSize(cacheFile);
            long CacheSize = FileUtils.getInstance().getFolderSize(new File(AppPaths.PHOTO_DIR))
                    + FileUtils.getInstance().getFolderSize(new File(AppPaths.CACHE_DIR))
                    + FileUtils.getInstance().getFolderSize(new File(AppPaths.AVATAR_DIR))
                    + FileUtils.getInstance().getFolderSize(new File(AppPaths.UPDATE_DIR))
                    + FileUtils.getInstance().getFolderSize(new File(AppPaths.DOWNLOAD_DIR));
            FileTotalSize += GlideCachSize + CacheSize;

            String totalSize = FileUtils.formatSize(FileTotalSize);

            // A total of 0 is shown as "0M" rather than in the format returned by formatSize.
            if (FileTotalSize == 0) {
                cacheSizeView.setText("0M");

            } else {
                cacheSizeView.setText(totalSize);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 提交意见反馈
     */
    private void submitFeedback() {
        Map<String, Object> params = new HashMap<>();
        params.put("DeviceToken", DeviceUtils.getDeviceToken(SettingActivity.this));
        params.put("telNumber", "");
        // Brand and model are joined with "*", and so are screen width and height, for example
        // "BRAND*MODEL".
        params.put("Mobileplat", Build.BRAND + "*" + Build.MODEL);
        params.put("osVer", Build.VERSION.RELEASE);
        params.put("GPS", UserManager.getLocationInfo().getLocation());
        params.put("MobileType", "2");
        params.put("NewspaperGroupIdx", "3114");
        params.put("Key", "API_KEY_PLACEHOLDER");
        params.put("ScreenPoint", AppPaths.SCREEN_WIDTH + "*" + AppPaths.SCREEN_HEIGHT);
        params.put("Uid", UserManager.getBaiduInfo().getmBaiduUid());
        params.put("KeyType", "3");

        ApiClient.getInstance(this).getApiService().postForCommonResults("https://cmsapi.example/api/Device/SaveDetailInfo", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<CommonResults>() {
                    @Override
                    public void onSuccess(CommonResults data) {

                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isNetworkError) throws Exception {

                    }
                }));

        // The feedback post is subscribed right after the device post, but the two run
        // independently, so it does not wait for the device post to finish.
        Map<String, Object> feedbackMap = new HashMap<>();
        feedbackMap.put("NewspaperGroupIdx", "3114");
        feedbackMap.put("Detail", feedbackContent);
        feedbackMap.put("MobilePhone", UserManager.getUserSession().getUserName());
        // The numeric user id is sent as a string.
        feedbackMap.put("Uid", String.valueOf(UserManager.getUserSession().getUserId()));
        feedbackMap.put("Token", UserManager.getUserSession().getSessionId());

        ApiClient.getInstance(this).getApiService().postForCommonResults("https://cmsapi.example/api/Feedback/Post", feedbackMap)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CommonResults>() {
                    @Override
                    public void onSuccess(CommonResults data) {
                        if (data != null) {
                            // Both codes show the server's message; a null response or a failed
                            // request shows nothing.
                            if (data.getCode() == 0) {
                                // 提交成功
                                ToastUtil.ofText(SettingActivity.this, data.getMessage())
                                        .show();
                            } else {
                                ToastUtil.ofText(SettingActivity.this, data.getMessage())
                                        .show();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isNetworkError) throws Exception {

                    }


                }));
    }


}
