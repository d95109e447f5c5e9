// Stand-in for the Umeng share/sign-in SDK (not served): the platforms the app signs in or shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("qq"),
    QZONE("qzone"),
    SINA("sina"),
    WEIXIN("weixin"),
    WEIXIN_CIRCLE("weixin_circle"),
    DINGTALK("dingtalk");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
