package com.raltetix.news.puerrb.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.raltetix.news.puerrb.image.PermissionHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/** The app's start for tests: the splash as the launcher opens it, and the screens after it. */
public final class Start {

    private Start() {
    }

    /** Launches the splash, allows the permissions it asks for, and answers the screen it opens next. */
    public static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoadingActivity.class);
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            int[] granted = new int[asked.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(app).getNextStartedActivity();
        shadowOf(app).clearNextStartedActivities();
        return next;
    }

    /** The main tabs as the splash (or the guide) opens them. */
    public static TransactionMainTabAct mainTabs() {
        Intent main = new Intent(RuntimeEnvironment.getApplication(), TransactionMainTabAct.class).putExtra("INTENT_CHECK_UPDATE", true);
        splash();
        TransactionMainTabAct tabs = Robolectric.buildActivity(TransactionMainTabAct.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return tabs;
    }

    /** As a user who allowed the permissions before. */
    public static Intent splashAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionHelper.PERMISSIONS);
        return splash();
    }
}
