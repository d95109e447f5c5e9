package com.raltetix.news.puerrb.image;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens of one multi-step flow (the recruit and TongDu certification steps): each step adds
 * itself, and the last one closes them all with finishAll().
 */
public class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Forgets the screens that have finished. */
    public void removeActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }

    public void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
