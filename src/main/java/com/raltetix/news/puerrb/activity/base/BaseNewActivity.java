/*
 * Base activity that adds a lazily opened ORMLite helper, default-configuration resources,
 * keyboard hiding on pause, the share sheet, and delivery of activity results to every fragment,
 * nested ones included. onActivityResult walks the support fragment manager's list and passes each
 * fragment to a recursive method. That method notifies the fragment and then its children. The
 * helper acquired by getHelper is released once in onDestroy.
 */
package com.raltetix.news.puerrb.activity.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import com.raltetix.news.puerrb.image.LogUtil;

import java.util.List;

public class BaseNewActivity extends BaseCommonActivity {

    protected AheadNews2Application app;
    private Dialog shareDialog;

    /**
     * Acquires the ORMLite helper on the first call only. The field, declared below, is cleared
     * after the single release in onDestroy, which keeps acquisition and release paired per
     * instance.
     */
    public DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper =
                OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    private volatile DatabaseHelper databaseHelper;

    @Override
    public Resources getResources() {
        // The configuration is reset to defaults on every call, so for example the user's font
        // scale becomes 1.0 before any resource is used.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null list is treated as having no fragments to notify.
        if (fragmentManager.getFragments() == null) {
            return;
        }
        for (int index = 0; index < fragmentManager.getFragments().size(); index++) {
            // The list is read again on each pass. A null slot is skipped with a log line showing
            // the request code in hex; for example 65537 becomes 0x10001.
            Fragment frag = fragmentManager.getFragments().get(index);
            if (frag == null) {
                LogUtil.e("url", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
            } else {
                // Every non-null fragment receives the result, whatever request code started it.
                dispatchResultToFragment(frag, requestCode, resultCode, data);
            }

        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AheadNews2Application) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the parent's pause, so the keyboard is closed whenever the screen leaves the
        // foreground.
        KeyboardUtil.hideKeyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public void showShareDialog(final ShareHelper shareHelper) {
        // Builds the same bottom sheet as BaseActivity: full width, wrap height, y set to the
        // display height so it sits at the bottom, and it closes on an outside touch.
        View inflate = getLayoutInflater().inflate(R.layout.fenxiang, null);
        shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareDialog.onWindowAttributesChanged(wl);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        ImageView shut_qui = (ImageView) shareDialog.findViewById(R.id.shut_quit);
        shut_qui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
            }
        });
        // Every share option dismisses the sheet first and then calls the matching ShareHelper
        // method.
        RelativeLayout hweixin_click = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_click);
        hweixin_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeixin();
            }
        });
        RelativeLayout hweixin_penyou = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou);
        hweixin_penyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeixinFriends();
            }
        });
        RelativeLayout hqq_haoyou = (RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou);
        hqq_haoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareQqFriends();
            }
        });
        RelativeLayout hkongjian_qq = (RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq);
        hkongjian_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareQzone();
            }
        });
        RelativeLayout hsina_weibo = (RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo);
        hsina_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareWeibo();
            }
        });
        RelativeLayout hdingding = (RelativeLayout) shareDialog.findViewById(R.id.hdingding);
        hdingding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.dismiss();
                shareHelper.shareDingding();
            }
        });
    }

    // 将结果递归分发给fragment及其子fragment
    private void dispatchResultToFragment(Fragment frag, int requestCode, int resultCode, Intent data) {
        // Depth-first: a fragment gets the result before its children, and the recursion goes as
        // deep as the fragments are nested. A null child list only produces a log line.
        frag.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("url", "MyBaseFragmentActivity");
        List<Fragment> child = frag.getChildFragmentManager().getFragments();
        if (child != null) {
            for (Fragment childFrag : child) {
                if (childFrag != null) {
                    dispatchResultToFragment(childFrag, requestCode, resultCode, data);
                }
            }
        }
        if (child == null) {
            LogUtil.e("url", "MyBaseFragmentActivity1111");
        }
    }

}
