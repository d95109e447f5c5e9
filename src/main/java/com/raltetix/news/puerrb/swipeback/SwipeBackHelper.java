package com.raltetix.news.puerrb.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * Gives an activity its SwipeBackLayout: made at onCreate (init / onActivityCreate), put around
 * the window's content at onPostCreate (onPostCreate / onPostActivityCreate), once the layout is
 * set. The window itself is made transparent; the content keeps the theme's window background.
 */
public class SwipeBackHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackHelper(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundDrawable(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onActivityCreate() {
        init();
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
    }

    public void onPostActivityCreate() {
        onPostCreate();
    }

    public View findViewById(int id) {
        return swipeBackLayout != null ? swipeBackLayout.findViewById(id) : null;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}
