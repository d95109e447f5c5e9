/*
 * Shared base for the app's activities that wires in swipe-to-go-back, status bar colouring, a
 * login gate, a theme colour and analytics page tracking. onCreate registers the activity with the
 * application and onDestroy removes it, so the application's list follows live screens. onCreate
 * also creates the swipe-back helper that getSwipeBackLayout and onPostCreate depend on, so those
 * must not run before it. onResume starts an analytics page and onPause ends it, both under the
 * subclass's simple class name.
 */
package com.raltetix.news.puerrb.activity.base;

import android.content.Context;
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
import com.raltetix.news.puerrb.swipeback.SwipeBackHelper;
import com.raltetix.news.puerrb.swipeback.SwipeBackUtils;
import com.raltetix.news.puerrb.swipeback.SwipeBackable;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述：有关个人公共的方法都写在这里
 */
public class BaseCommonActivity extends AppCompatActivity implements SwipeBackable {
    public String themeColor;
    public SharedPreferences settings;
    public StatusBarHelper immersionBar;
    private SwipeBackHelper mSwipeBackActivityHelper;

    @Override
    public <T extends View> T findViewById(int id) {
        // Ids missing from the normal view tree are looked up through the swipe-back helper.
        // Before onCreate creates that helper, a miss simply returns null.
        View v = super.findViewById(id);
        if (v == null && mSwipeBackActivityHelper != null)
            return (T) mSwipeBackActivityHelper.findViewById(id);
        return (T) v;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackActivityHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        SwipeBackUtils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }

    /**
     * 设置状态栏颜色
     *
     * @param statusBarView
     * @param color
     * @param translucentStatus(状态栏黑色字体（true）或白色字体（false）)
     */
    public void initStatueBarColor(int statusBarView, String color, boolean translucentStatus) {
        // The helper is created once and reused, but init runs on every call before the chain
        // applies the new colour, so repeated calls restyle the same helper.
        if (immersionBar == null) {
            immersionBar = StatusBarHelper.with(this);
        }
        immersionBar.init();
        immersionBar.statusBarView(statusBarView).fullScreen(false).statusBarColor(color).darkFont(translucentStatus).fitsSystemWindows(false).apply();
    }

    public void initStatueBarColor(int statusBarView, String color, boolean translucentStatus, Float alpha) {
        if (immersionBar == null) {
            immersionBar = StatusBarHelper.with(this);
        }
        immersionBar.init();
        immersionBar.statusBarView(statusBarView).fullScreen(false).statusBarColor(color).darkFont(translucentStatus, alpha).fitsSystemWindows(false).apply();
    }

    public boolean isLogin() {
        // A non-empty session id counts as logged in. Otherwise this starts LoginActivity with
        // request code 0 and a slide-up transition and returns false. Callers should stop their
        // action on false and handle the outcome in onActivityResult.
        if (UserManager.getCurrentUser().getSessionId() != null && UserManager.getCurrentUser().getSessionId().length() > 0) {
            return true;
        } else {
            startActivityForResult(new Intent(this, LoginActivity.class), 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AheadNews2Application.getInstance().addActivity(this);
        mSwipeBackActivityHelper = new SwipeBackHelper(this);
        mSwipeBackActivityHelper.init();
        settings = getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        // The theme colour comes from the user's info first, then the saved ThemeColor preference,
        // then #e76414. An empty user colour falls through the same way as a missing one.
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

        // 结束Activity&从stack中移除
        AheadNews2Application.getInstance().removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page is ended on every pause, pairing with the start in onResume.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackActivityHelper.onPostCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keyed by getSimpleName, so each subclass is reported as its own page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

}
