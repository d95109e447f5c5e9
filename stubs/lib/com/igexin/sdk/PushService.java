// Stand-in for the Getui push SDK (not served): the SDK's own service, which holds no connection; nothing arrives unless the host hands a message in.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
