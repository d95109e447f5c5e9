package com.raltetix.news.puerrb.weiget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Status and navigation bar set-up for a screen, in the ImmersionBar style: a chain of settings
 * started by with(activity) (or create(activity).setup()) and applied by init() (or apply()).
 *
 * The content is laid out under the status bar, which gets the chosen colour (blended towards
 * black by the given alpha). statusBarView(id) gives the view with that id in the content the
 * status bar's height and colour; titleBar(id) pads the view with that id by the status bar's
 * height, once. One helper is kept per activity, so repeated with(activity) calls share the
 * settings until reset().
 */
public class StatusBarHelper {

    private static final Map<Activity, StatusBarHelper> HELPERS = new WeakHashMap<Activity, StatusBarHelper>();

    private final Activity activity;
    /** Views already padded by titleBar, so a later init() does not pad them again. */
    private final Set<View> paddedViews = new HashSet<View>();

    private int statusBarColor;
    private float statusBarAlpha;
    private int navigationBarColor;
    private float navigationBarAlpha;
    private boolean navigationBarColorSet;
    private boolean transparentNavigationBar;
    private boolean darkFont;
    private boolean fullScreen;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int statusBarViewId;
    private int titleBarId;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
        reset();
    }

    public static StatusBarHelper with(Activity activity) {
        StatusBarHelper helper = HELPERS.get(activity);
        if (helper == null) {
            helper = new StatusBarHelper(activity);
            HELPERS.put(activity, helper);
        }
        return helper;
    }

    public static StatusBarHelper create(Activity activity) {
        return with(activity);
    }

    /** Starts from the default settings (transparent status bar, light text). */
    public StatusBarHelper setup() {
        reset();
        return this;
    }

    /** Back to the defaults: transparent status bar, light text, no views. */
    public void reset() {
        statusBarColor = Color.TRANSPARENT;
        statusBarAlpha = 0f;
        navigationBarColor = Color.BLACK;
        navigationBarAlpha = 0f;
        navigationBarColorSet = false;
        transparentNavigationBar = false;
        darkFont = false;
        fullScreen = false;
        fitsSystemWindows = false;
        keyboardEnable = false;
        statusBarViewId = 0;
        titleBarId = 0;
    }

    public StatusBarHelper statusBarColor(String color) {
        return statusBarColor(color, 0f);
    }

    public StatusBarHelper statusBarColor(String color, float alpha) {
        statusBarColor = Color.parseColor(color);
        statusBarAlpha = alpha;
        return this;
    }

    /** A colour resource. */
    public StatusBarHelper statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        statusBarAlpha = 0f;
        return this;
    }

    public StatusBarHelper setStatusBarColor(String color) {
        return statusBarColor(color);
    }

    /** Status and navigation bar in one colour. */
    public StatusBarHelper barColor(String color) {
        statusBarColor(color);
        return navigationBarColor(color, 0f);
    }

    public StatusBarHelper transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        statusBarAlpha = 0f;
        return this;
    }

    public StatusBarHelper setTranslucent(boolean translucent) {
        if (translucent) {
            transparentStatusBar();
        }
        return this;
    }

    public StatusBarHelper navigationBarColor(String color, float alpha) {
        navigationBarColor = Color.parseColor(color);
        navigationBarAlpha = alpha;
        navigationBarColorSet = true;
        return this;
    }

    /** Content under a transparent navigation bar. */
    public StatusBarHelper transparentNavigationBar() {
        transparentNavigationBar = true;
        return this;
    }

    /** Keeps an opaque black navigation bar below the content. */
    public StatusBarHelper adjustNavigationBar() {
        transparentNavigationBar = false;
        return navigationBarColor("#000000", 0f);
    }

    /** Dark status bar text (for light bars). */
    public StatusBarHelper statusBarDarkFont(boolean dark) {
        darkFont = dark;
        return this;
    }

    /**
     * Dark status bar text; where the system cannot draw dark text, the bar colour is darkened by
     * alpha instead so light text stays readable.
     */
    public StatusBarHelper statusBarDarkFont(boolean dark, float alpha) {
        darkFont = dark;
        if (dark && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            statusBarAlpha = alpha;
        }
        return this;
    }

    public StatusBarHelper darkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper darkFont(boolean dark, Float alpha) {
        return statusBarDarkFont(dark, alpha != null ? alpha : 0f);
    }

    public StatusBarHelper setDarkFont(boolean dark) {
        return statusBarDarkFont(dark);
    }

    public StatusBarHelper fullScreenAlpha(boolean dark, Float alpha) {
        return darkFont(dark, alpha);
    }

    /** true: the content also goes under the navigation bar. */
    public StatusBarHelper fullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public StatusBarHelper setFullScreen(boolean fullScreen) {
        return fullScreen(fullScreen);
    }

    /** true: the content keeps clear of the status bar (padded by its height). */
    public StatusBarHelper fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** true: the window resizes for the soft keyboard. */
    public StatusBarHelper keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** The view (by id, in the content) that stands for the status bar: its height and colour. */
    public StatusBarHelper statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /** The title view (by id, in the content) padded by the status bar's height. */
    public StatusBarHelper titleBar(int viewId) {
        titleBarId = viewId;
        return this;
    }

    public StatusBarHelper setTopView(int viewId) {
        return titleBar(viewId);
    }

    /** Applies the settings to the activity's window and views. */
    public void init() {
        Window window = activity.getWindow();
        int color = ColorUtils.blendARGB(statusBarColor, Color.BLACK, statusBarAlpha);
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (fullScreen || transparentNavigationBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (transparentNavigationBar) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else if (navigationBarColorSet) {
                window.setNavigationBarColor(ColorUtils.blendARGB(navigationBarColor, Color.BLACK, navigationBarAlpha));
            }
            if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        decor.setSystemUiVisibility(flags);

        if (keyboardEnable) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }

        int statusBarHeight = getStatusBarHeight(activity);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            View root = content.getChildAt(0);
            if (fitsSystemWindows && !paddedViews.contains(root)) {
                root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + statusBarHeight,
                        root.getPaddingRight(), root.getPaddingBottom());
                paddedViews.add(root);
            }
        }
        if (statusBarViewId != 0) {
            View view = activity.findViewById(statusBarViewId);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null) {
                    params.height = statusBarHeight;
                    view.setLayoutParams(params);
                }
                view.setBackgroundColor(color);
            }
        }
        if (titleBarId != 0) {
            View view = activity.findViewById(titleBarId);
            if (view != null && !paddedViews.contains(view)) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params.height > 0) {
                    params.height += statusBarHeight;
                    view.setLayoutParams(params);
                }
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                        view.getPaddingRight(), view.getPaddingBottom());
                paddedViews.add(view);
            }
        }
    }

    public void apply() {
        init();
    }

    /** Forgets this activity's helper (called from onDestroy). */
    public void destroy() {
        HELPERS.remove(activity);
        paddedViews.clear();
    }

    private static int getStatusBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }
}
