/*
 * Root of the start-side activities. Each instance is registered in the application's activity
 * list for its lifetime, and the swipe-to-close layout is wired through SwipeBackHelper. It picks
 * a theme colour, sets up the status bar on request, and reports page start and end to
 * MobclickAgent around every resume and pause. The swipe helper is created in onCreate and
 * completed in onPostCreate, so getSwipeBackLayout, scrollToFinishActivity and setSwipeBackEnable
 * work only after onCreate.
 */
package com.raltetix.news.puerrb.activity.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.swipeback.SwipeBackLayout;
import com.raltetix.news.puerrb.swipeback.SwipeBackable;
import com.raltetix.news.puerrb.swipeback.SwipeBackHelper;
import com.raltetix.news.puerrb.swipeback.SwipeBackUtils;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

public class StartBaseCommonActivity extends AppCompatActivity implements SwipeBackable {
    public StatusBarHelper immersionBar;
    public SharedPreferences settings;
    /**
     * Taken from the logged-in user's info when present, otherwise from the ThemeColor preference,
     * with "#e76414" as the fallback.
     */
    public String themeColor;

    /**
     * 绑定SwipeBackLayout
     */
    private SwipeBackHelper swipeBackHelper;

    @Override
    public <T extends View> T findViewById(int id) {
        // Views missing from the activity layout are looked up in the swipe-back helper's layout;
        // before onCreate the helper is null, so only the normal lookup runs.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return (T) swipeBackHelper.findViewById(id);
        }
        return (T) v;
    }

    /**
     * 获取SwipeBackLayout
     */
    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    /**
     * Creates the StatusBarHelper once and resets it before each use, so settings from an earlier
     * call, including the alpha overload, don't carry over.
     */
    public void initStatueBarColor(int color, String barColor, boolean barDarkMode) {
         if (immersionBar == null) {
             immersionBar = StatusBarHelper.with(this);
         }
         immersionBar.reset();
         immersionBar.statusBarColor(color).fitsSystemWindows(false).barColor(barColor).statusBarDarkFont(barDarkMode).keyboardEnable(false).init();
    }

    /**
     * This is not only a check: with no stored session token it opens LoginActivity with request
     * code 0 and returns false.
     */
    public boolean isLogin() {
        if (UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0) {
            return true;
        } else {
            final Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AheadNews2Application.getInstance().addActivity(this);

        swipeBackHelper = new SwipeBackHelper(this);
        swipeBackHelper.init();
        // Mode 0 is MODE_PRIVATE.
        settings = getSharedPreferences("PrefsFile", 0);
        if (UserManager.getUserInfo() != null) {
            themeColor = UserManager.getUserInfo().getThemeColor();
        }
        if (TextUtils.isEmpty(themeColor)) {
            themeColor = settings.getString("ThemeColor", "#e76414");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        AheadNews2Application.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This must stay paired with the onPageStart call in onResume.
        MobclickAgent.onPageEnd("SplashScreen");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeBackHelper.onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        MobclickAgent.onResume(this);
    }

    /**
     * 向左滑动完成当前Activity
     */
    @Override
    public void scrollToFinishActivity() {
        // Makes the window opaque again before the layout slides out.
        SwipeBackUtils.convertActivityFromTranslucent(this);
        getSwipeBackLayout().scrollToFinish();
    }

    /**
     * 设置滑动返回是否可用
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    public void initStatueBarColor(int color, String barColor, boolean barDarkMode, Float mActionBarAlpha) {
        if (immersionBar == null) {
            immersionBar = StatusBarHelper.with(this);
        }
        immersionBar.reset();
        // Same as the three-argument version, except that fullScreenAlpha with the given alpha
        // replaces statusBarDarkFont.
        immersionBar.statusBarColor(color).fitsSystemWindows(false).barColor(barColor).fullScreenAlpha(barDarkMode, mActionBarAlpha).keyboardEnable(false).init();
    }
}
