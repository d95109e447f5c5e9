/*
 * Receives pass-through messages from the igexin push SDK, turns each payload into an Article and
 * posts a notification that opens PushActivity with that article. onReceiveMessageData decodes the
 * payload and, only when UserManager reports the push setting on, parses it as JSON. If JSON
 * parsing throws, it tries a url#Type=..&Title=..&Id=.. text form and otherwise shows the raw
 * text. showNotification reads the context field that onReceiveMessageData sets first. The other
 * SDK callbacks are empty apart from a client id log.
 */
package com.raltetix.news.puerrb.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.thirdsdk.PushActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.LogUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收个推透传消息并显示通知
 */
public class GTPushMsgIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";
    
    /**
     * Set on each message before showNotification runs, which builds the notification and click
     * intent from it.
     */
    private Context context;

    @SuppressLint("NewApi")
    private void showNotification(AheadNews2Application application, String title, String desc, Article article){
        Random random = new Random();
        NotificationManager manager = application.getNotificationManager();
        NotificationCompat.Builder builder;
        //适配新的Android8.0通知
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            String channelName = "Primary Channel";
            // 通知渠道的重要性：紧急、高、中、低、最低
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // 构建通知渠道
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            channel.setLightColor(Color.GREEN); // 设置灯光
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE); // 设置可见性
            // 向通知管理器添加通知渠道
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, channelId);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a PushActivity already on top of its task, delivering
        // the intent to onNewIntent instead of stacking a new instance.
        Intent clickIntent = new Intent(context, PushActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        clickIntent.putExtras(bundle);
        // A random request code keeps each notification's PendingIntent separate: intents
        // differing only in extras compare equal, so a fixed code with flags 0 would return the
        // earlier PendingIntent carrying the earlier article.
        PendingIntent pendingIntent = PendingIntent.getActivity(application,
                random.nextInt(), clickIntent,0
        );
        builder.setContentTitle(title)
                .setContentText(desc)
                .setContentIntent(pendingIntent)
                .setTicker(title + ":" + desc)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.push);
        Notification notification = builder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL; //点击通知后通知在通知栏上自动消失
        // 产生通知
        manager.notify(1, notification);
    }


    //收到cid (设备id)
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil.debug(TAG,"onReceiveClientId -> clientid = " + clientid);
    }

    //收到透传消息，解析后显示通知
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        AheadNews2Application application = AheadNews2Application.getInstance();
        this.context=context;
        byte[] payload = msg.getPayload();
        if (payload == null) {
            LogUtil.warn(TAG, "receiver payload = null");
        } else {
            // Decodes with the platform default charset, which is UTF-8 on Android.
            String data = new String(payload);
            LogUtil.info(TAG, "receiver payload = " + data);
            //组装这个对象
              Article article=new Article();
              // TypeValue defaults to 4 and keeps it unless the JSON carries TypeValue; the text
              // form never sets it.
              article.setTypeValue(4);
            // With the push setting off the payload is only logged and no notification is shown.
            if(UserManager.getInstance().isPullService()) {
                try {
                    JSONObject jsonObj = new JSONObject(data);
                    String title = "";
                    if (!jsonObj.isNull("NotifyTitle")) {
                        title = jsonObj.getString("NotifyTitle");
                    }
                    String desc = "";
                    if (!jsonObj.isNull("NotifyDesc")) {
                        desc = jsonObj.getString("NotifyDesc");
                    }
                    if (!jsonObj.isNull("Url")) {
                        String value = jsonObj.getString("Url");
                        article.setUrl(value);
                    }
                    //Type
                    if (!jsonObj.isNull("Type")) {
                        int value = jsonObj.getInt("Type");
                        article.setType(value);
                    }
                    //TypeValue
                    if (!jsonObj.isNull("TypeValue")) {
                        int value = jsonObj.getInt("TypeValue");
                        article.setTypeValue(value);
                    }
                    //Title
                    if (!jsonObj.isNull("Title")) {
                        String value = jsonObj.getString("Title");
                        article.setTitle(value);
                    }
                    //Id
                    if (!jsonObj.isNull("Id")) {
                        String value = jsonObj.getString("Id");
                        try {
                            // A non-numeric Id is only logged; the notification still shows with
                            // no id set.
                            long articleId = Long.parseLong(value);
                            article.setId(articleId);
                        } catch (NumberFormatException ex) {
                            ex.printStackTrace();
                        }

                    }


                    showNotification(application, title, desc, article);
                }catch (JSONException e){
                    //非Json格式：地址#Type=..&Title=..&Id=..
                    e.printStackTrace();
                    if (data.indexOf("http://")!=-1&&data.indexOf("Title")!=-1) {
                        try {
                        // Example: url#Type=2&Title=Hello&Id=15 splits into url and Type=2,
                        // Title=Hello, Id=15; substring(5) skips Type= to give 2, the title starts
                        // 6 past Title to give Hello, and the id starts 3 past Id to give 15.
                        String[] params = data.split("#");
                        String  url = params[0];
                        article.setUrl(url);
                        String[] fields = params[1].split("&");
                        String type = fields[0].substring(5);
                        article.setType(Integer.parseInt(type));
                        int indexOfTitle = fields[1].indexOf("Title");
                        String title = fields[1].substring(indexOfTitle + 6);
                        int indexOfId = fields[2].indexOf("Id");
                        String id = fields[2].substring(indexOfId + 3);
                        article.setTitle(title);
                        article.setId(Long.parseLong(id));
                        showNotification(application, title, title, article);
                        } catch (IndexOutOfBoundsException | NumberFormatException ex) {
                            ex.printStackTrace();
                            // A missing part or non-numeric number falls back to the raw data as
                            // title and text, keeping any fields set before the failure.
                            showNotification(application, data, data, article);
                        }
                    }else {
                        showNotification(application, data, data, article);
                    }
                }
            }
        }
    }

    /**
     * Online-state changes, command results, SDK notification events and the service pid are
     * received but ignored.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

   @Override
   public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
   }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }
}
