// Stand-in for the QQ open SDK (not served): the app's token, holding only its app id.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
