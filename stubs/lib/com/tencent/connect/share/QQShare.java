// Stand-in for the QQ open SDK (not served): the QQ share object, which the app only creates.
package com.tencent.connect.share;

import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class QQShare {

    public QQShare(Context context, QQToken token) {
    }
}
