package com.raltetix.news.puerrb;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the open screens (so "exit" can close them all) and the values the
 * screens hand each other (update info, the current tab, the login state).
 */
public class AheadNews2Application extends Application {

    private static AheadNews2Application instance;

    public int PinLunID;
    public String appUpdateInfo;
    public String appUrl;
    public String appVersion;
    public int logcode;
    public Activity mainActivity;
    public boolean stepMain;
    public int tabHostId;

    private final List<Activity> activityList = new ArrayList<Activity>();

    public static AheadNews2Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    public void clearActivityList() {
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    /** Closes every open screen of the app. */
    public void finish() {
        clearActivityList();
    }

    public NotificationManager getNotificationManager() {
        return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
