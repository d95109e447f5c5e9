/*
 * Downloads an APK from a URL handed in through a start intent, shows the download's percentage in
 * a foreground notification, and then installs it or sends the user to the unknown-sources
 * settings. onStartCommand stores the start id and URL and calls startDownload, which posts the
 * notification, builds a Retrofit client whose OkHttp network interceptor wraps each response body
 * in ProgressResponseBody, and enqueues the request. The DownloadCallback feeds progress into
 * updateProgress. On success or failure it removes the notification and stops the service by the
 * last start id. The context, notificationBuilder and startId fields set during a start are shared
 * with those callbacks.
 */
package com.raltetix.news.puerrb.requestnet.download;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

public class DownLoadService extends Service {

    private Retrofit.Builder retrofitBuilder;
    /**
     * Request code 0x55 (85) passed to startActivityForResult for the unknown-sources settings
     * screen, so the receiving activity's onActivityResult sees that value.
     */
    private int requestCode = 0x55;
    private Activity activity;
    private String cachePath = null;
    private String apkName = "update.apk";


    // 通知栏
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Last percentage passed to updateProgress; a new value reposts the notification only when it
     * is higher than this.
     */
    private int lastProgress = 0;
    private int progressMax = 1000;
    /**
     * Kept across starts: an intent without a url extra, or a null intent, downloads this value
     * again, which is empty before the first URL arrives.
     */
    private String downloadUrl = "";
    /**
     * Notification id used by startForeground; showForegroundNotification sets it to 1, and
     * onStartCommand's parameter of the same name shadows it rather than writing it.
     */
    private int startId = 0;
    /**
     * Most recent id from onStartCommand; stopSelf(lastStartId) stops the service only when no
     * later start command has arrived.
     */
    private int lastStartId = 0;
    private Context context;

    // 安装Apk
    private void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 a file Uri placed in an intent throws FileUriExposedException, so the file
        // is shared as a content Uri from the FileProvider whose authority is the package name
        // plus .fileprovider; getUriForFile throws IllegalArgumentException if no such provider is
        // declared or the file lies outside its configured paths.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplication().getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // The installer is started from the application's main activity, not from the service.
        AheadNews2Application.getInstance().mainActivity.startActivity(intent);
    }


    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // callTimeout bounds the whole call, body download included, whereas connect and read
        // timeouts bound single steps.
        builder.callTimeout(10000L, TimeUnit.SECONDS);

        // 用带进度回调的响应体包装下载响应
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());

                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse))
                        .build();
            }
        });
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // getExternalCacheDir returns null when shared storage is unavailable; the resulting path
        // is handed to DownloadCallback along with apkName.
        cachePath = getExternalCacheDir().getAbsolutePath() + "/cache";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // showForegroundNotification and the install path read this field, so it must be set
        // before startDownload runs.
        this.context = this;
        lastStartId = startId;

        if(null != intent){
            // 获取下载地址
            if (intent.hasExtra("url")) {
                downloadUrl = ApiClient.rewrite(intent.getStringExtra("url"));
            }
        }

        startDownload(downloadUrl);
        // Service's default return is START_STICKY, so after the process is killed the system may
        // restart it with a null intent, which the null check above allows.
        return super.onStartCommand(intent, flags, startId);
    }

    public interface DownloadApi {
        @GET
        Call<ResponseBody> fetchFile(@Url String url);
    }

    private void startDownload(final String url) {

        showForegroundNotification();// 显示通知

        // The builder is reused across starts; each call sets the base URL and a new OkHttp client
        // before building.
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder();
        }
        Retrofit retrofit = retrofitBuilder
                .baseUrl("http://www.download.example")
                .client(createHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        DownloadApi downloadApi = retrofit.create(DownloadApi.class);
        // A full URL given through @Url replaces the base URL, so the base only matters for
        // relative URLs.
        Call<ResponseBody> task = downloadApi.fetchFile(url);


        task.enqueue(new DownloadCallback(cachePath, apkName) {

            @Override
            public void onSuccess(File file) {
                // The notification goes first, then the install or settings screen is launched,
                // and stopSelf comes last so the service lives until that intent is sent.
                removeForeground(); // 取消通知
                installOrRequestPermission(file);
                stopSelf(lastStartId);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogUtil.debug("retrofit-down", "down_fail:" + t.getMessage() + t.getLocalizedMessage());
                // A request that got no answer never reached onResponse, which lets go of the progress events
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
                removeForeground(); // 取消通知
                stopSelf(lastStartId);
            }

            @Override
            public void onProgress(long progress, long max) {
                LogUtil.debug("retrofit-down", "" + progress + "----" + max);
                // Converts bytes to a whole percentage, e.g. 512 of 1024 gives 51200 / 1024 = 50;
                // max must be non-zero or the long division throws ArithmeticException.
                updateProgress(progress * 100 / max); // 更新通知进度

            }
        });
    }


    /**
     * 显示通知
     */
    public void showForegroundNotification() {

        // Reads the context field, which only onStartCommand sets, so this must not run before the
        // first start command.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        startId = 1;
        // From API 26 a notification needs an existing channel; channel 1 is created here and the
        // builder below posts to it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            createNotificationChannel("1", notificationManager);
        }

        notificationBuilder = new NotificationCompat.Builder(context, "1")
                .setSmallIcon(R.mipmap.icon_launcher)
                .setContentText("0%")
                .setContentTitle(getApplicationContext().getString(R.string.app_name))
                .setProgress(100, 0, false);

        // Puts the service in the foreground with a 0% bar out of 100; later calls with the same
        // id replace this notification.
        startForeground(startId, notificationBuilder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private boolean canRequestInstall(Context context) {
        if (context == null) return  false;
        return context.getPackageManager().canRequestPackageInstalls();
    }

    // 在安装之前检测是否有授权的权限
    private void installOrRequestPermission(File file) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (canRequestInstall(AheadNews2Application.getInstance().mainActivity)) {
                installApk(file);
            } else {

                // Without install permission the APK path is stored under PREF_KEY_INSTALL_APK_UIL
                // in PrefsFile before leaving for settings, so the path outlives this service,
                // which stops in openInstallSettings; commit writes it synchronously.
                SharedPreferences preferences = context.getSharedPreferences("PrefsFile", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("PREF_KEY_INSTALL_APK_UIL",file.getAbsolutePath());
                editor.commit();

                openInstallSettings(AheadNews2Application.getInstance().mainActivity);
            }
        }else{
            installApk(file);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openInstallSettings(Context context) {
        if (context == null) return;
        // The package Uri opens the unknown-sources toggle for this app; the context argument must
        // be an Activity because of the cast below.
        Uri packageURI = Uri.parse("package:" + this.context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        ((Activity)context).startActivityForResult(intent, requestCode);
        stopSelf(lastStartId);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void createNotificationChannel(String channelId, NotificationManager manager) {

        CharSequence channelName = getString(R.string.app_name);
        // IMPORTANCE_LOW shows the progress notification without sound.
        int importance = NotificationManager.IMPORTANCE_LOW;//设置重要性
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName,importance);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));//设置指示灯
        notificationChannel.setShowBadge(true);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationChannel.setBypassDnd(false);// 不绕过请勿打扰模式
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * 更新服务通知的进度
     * @param progress 百分比进度
     */
    public void updateProgress(long progress) {

        // Reposts only when the percentage rises, e.g. 49, 50, 50 posts twice, not for the
        // repeated 50; lastProgress is written on every call, so a lower value lowers the
        // threshold.
        if (lastProgress < progress) {
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100, (int) progress, false);

            startForeground(startId, notificationBuilder.build());// 更新通知信息
        }
        lastProgress = (int) progress;
    }

    /**
     * 停止前台服务并移除通知
     */
    public void removeForeground() {
        stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
    }
}
