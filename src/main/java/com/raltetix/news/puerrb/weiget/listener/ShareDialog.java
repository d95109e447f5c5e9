/*
 * Shows a share sheet whose buttons pass one page's data to a ShareHelper built once in the
 * constructor. The constructor inflates the layout and routes seven buttons to onClick. showDialog
 * sets the window's animation, width and offset, then shows it. Each click dismisses the sheet and
 * then calls the ShareHelper method that matches the button.
 */
package com.raltetix.news.puerrb.weiget.listener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.ShareHelper;

/**
 * The share sheet at the bottom of the screen for one page (description, title, link, picture):
 * WeChat, Moments, QQ, Qzone, Weibo or DingTalk, each through {@link ShareHelper}.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final ShareHelper shareHelper;

    public ShareDialog(Activity activity, String description, String title, String url, String imageUrl,
                       int type, String id) {
        super(activity, R.style.transparentFrameWindowStyle);
        // Built once here, so every button shares the same description, title, link, picture, type
        // and id.
        shareHelper = new ShareHelper(activity, description, title, url, imageUrl, type, id);
        setContentView(activity.getLayoutInflater().inflate(R.layout.fenxiang, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setCanceledOnTouchOutside(true);
        // The inflated layout must contain each of these ids, or findViewById returns null and the
        // listener call below throws.
        int[] targets = {R.id.shut_quit, R.id.hweixin_click, R.id.hweixin_penyou, R.id.hqq_haoyou,
                R.id.hkongjian_qq, R.id.hsina_weibo, R.id.hdingding};
        for (int target : targets) {
            findViewById(target).setOnClickListener(this);
        }
    }

    public void showDialog() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // A y of the display height (e.g. 1920 on a 1080x1920 screen) moves the window down by a
        // full screen height.
        params.y = getContext().getResources().getDisplayMetrics().heightPixels;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The new attributes are applied before show().
        onWindowAttributesChanged(params);
        show();
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the checks closes the sheet on every button, so shut_quit, which has
        // no branch below, only closes it.
        dismiss();
        int id = v.getId();
        if (id == R.id.hweixin_click) {
            shareHelper.shareWeixin();
        } else if (id == R.id.hweixin_penyou) {
            shareHelper.shareWeixinFriends();
        } else if (id == R.id.hqq_haoyou) {
            shareHelper.shareQq();
        } else if (id == R.id.hkongjian_qq) {
            shareHelper.shareQzone();
        } else if (id == R.id.hsina_weibo) {
            shareHelper.shareWeibo();
        } else if (id == R.id.hdingding) {
            shareHelper.shareDingding();
        }
    }
}
