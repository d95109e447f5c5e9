/*
 * Broadcast receiver that registers the app with the WeChat client through the WeChat SDK each
 * time it receives a broadcast, without reading the intent.
 */
package com.raltetix.news.puerrb.activity.thirdsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 把应用注册到微信的广播接收者
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        //IWXAPI代表第三方应用与微信之间的交互，registerApp相当于注册到微信客户端
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }
}
