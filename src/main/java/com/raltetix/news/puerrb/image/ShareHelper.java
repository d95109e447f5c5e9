/*
 * Builds a web-link card from the constructor's fields and hands it to the Umeng ShareAction for
 * one platform. Every public method ends in share(), either directly or through another method,
 * and showSharePanel reaches it by row index. One listener serves every share from this helper:
 * onStart does nothing, and onError shows a toast whose app name comes from appName.
 */
package com.raltetix.news.puerrb.image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares one page (title, description, link, thumbnail) to WeChat, Moments, QQ, Qzone, Weibo or
 * DingTalk through the Umeng share SDK. A failed share is told to the user with a toast.
 * Callers reach each platform under several names; each name below is a one-line alias.
 */
public class ShareHelper {

    /**
     * Row i of the panel shares to PANEL_PLATFORMS[i], so this array and PANEL_LABELS below must
     * keep the same length and order. Adding a platform means adding to both, and to appName.
     */
    private static final SHARE_MEDIA[] PANEL_PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.DINGTALK
    };
    private static final String[] PANEL_LABELS = {"微信好友", "微信朋友圈", "QQ好友", "QQ空间", "新浪微博", "钉钉"};

    private final Activity activity;
    private final String description;
    private final String title;
    private final String url;
    private final String imageUrl;
    // The shared item's type and id, and the caller's extra flag, as the callers pass them.
    private final int typeValue;
    private final String id;
    private final int flag;

    /**
     * Created once per helper and passed to every ShareAction. It reaches the activity through the
     * enclosing instance to show its toast.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The platform comes from the SDK callback and is turned into a display name by
            // appName. For a platform outside the six, the name is empty.
            Toast.makeText(activity, "分享失败：未安装" + appName(platform), Toast.LENGTH_SHORT).show();
        }
    };

    public ShareHelper(Activity activity, String description, String title, String url, String imageUrl,
            int typeValue, String id) {
        // The shorter constructor stores flag as 0.
        this(activity, description, title, url, imageUrl, typeValue, id, 0);
    }

    public ShareHelper(Activity activity, String description, String title, String url, String imageUrl,
            int typeValue, String id, int flag) {
        this.activity = activity;
        this.description = description;
        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        this.typeValue = typeValue;
        this.id = id;
        this.flag = flag;
    }

    /** A plain dialog listing the platforms; picking one shares to it. */
    public void showSharePanel() {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(PANEL_LABELS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // which is the tapped row's index in PANEL_LABELS and is used directly as
                        // the index into PANEL_PLATFORMS. For example, tapping the third row
                        // (which = 2) shares to QQ.
                        share(PANEL_PLATFORMS[which]);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** WeChat friend. */
    public void shareToWeChat() {
        share(SHARE_MEDIA.WEIXIN);
    }

    public void shareWeixin() {
        shareToWeChat();
    }

    public void shareToWechat() {
        shareToWeChat();
    }

    public void shareToWeixin() {
        shareToWeChat();
    }

    /** WeChat Moments. */
    public void shareToWeChatMoments() {
        share(SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public void shareWeixinFriends() {
        shareToWeChatMoments();
    }

    public void shareToWechatMoments() {
        shareToWeChatMoments();
    }

    public void shareToWeixinCircle() {
        shareToWeChatMoments();
    }

    public void shareToWeChatCircle() {
        shareToWeChatMoments();
    }

    public void shareToMoments() {
        shareToWeChatMoments();
    }

    /** QQ friend. */
    public void shareToQQ() {
        share(SHARE_MEDIA.QQ);
    }

    public void shareQq() {
        shareToQQ();
    }

    public void shareQqFriends() {
        shareToQQ();
    }

    public void shareToQq() {
        shareToQQ();
    }

    /** QQ Zone. */
    public void shareToQzone() {
        share(SHARE_MEDIA.QZONE);
    }

    public void shareQzone() {
        shareToQzone();
    }

    public void shareToQZone() {
        shareToQzone();
    }

    /** Sina Weibo. */
    public void shareToWeibo() {
        share(SHARE_MEDIA.SINA);
    }

    public void shareWeibo() {
        shareToWeibo();
    }

    public void shareToSina() {
        shareToWeibo();
    }

    public void shareToSinaWeibo() {
        shareToWeibo();
    }

    /** DingTalk. */
    public void shareToDingTalk() {
        share(SHARE_MEDIA.DINGTALK);
    }

    public void shareDingding() {
        shareToDingTalk();
    }

    public void shareToDingDing() {
        shareToDingTalk();
    }

    public void shareToDingding() {
        shareToDingTalk();
    }

    private void share(SHARE_MEDIA platform) {
        // Each call builds a fresh UMWeb, so nothing carries over between shares.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        // A null or empty description falls back to the title. For example, description "" with
        // title "Flood warning" gives the card the description "Flood warning".
        web.setDescription(TextUtils.isEmpty(description) ? title : description);
        // No thumbnail is set when imageUrl is null or empty. Otherwise UMImage is given the URL
        // string as it stands.
        if (!TextUtils.isEmpty(imageUrl)) {
            web.setThumb(new UMImage(activity, imageUrl));
        }
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    private static String appName(SHARE_MEDIA platform) {
        // Both WeChat targets map to one app name, and so do both QQ targets, because each pair is
        // served by the same installed app.
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "微信";
            case QQ:
            case QZONE:
                return "QQ";
            case SINA:
                return "微博";
            case DINGTALK:
                return "钉钉";
            default:
                return "";
        }
    }
}
