/*
 * Launches the app as the home screen would and follows it screen by screen until one settles or
 * 30 seconds pass. Each pass of the loop does three things. It runs the main looper's due work. It
 * answers any new permission prompt. It then takes the next activity start the application
 * recorded; a start replaces the current screen, and otherwise the screen's visible texts are
 * compared with the last pass. The static `answered` request is shared between passes, so each
 * prompt is answered once.
 */
package com.raltetix.news.puerrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The app's start (run it with {@code mvn -q test -Dtest=Launch}): starts the stub server
 * in-process, launches LoadingActivity as the launcher does and follows every screen the app
 * opens, printing each (activity, title, the texts on screen) once it has settled. It does the
 * host's part and no more: it answers a permission prompt as a user who allows, and lets time
 * pass. Not a test: Surefire's default patterns do not match the name.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** How long a screen must stay unchanged to count as settled, and the most to wait in all. */
    private static final long SETTLE_MS = 1500;
    /**
     * The loop's overall deadline: it stops here even if a screen never settles.
     */
    private static final long LIMIT_MS = 30000;

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and the property is set before the first
        // screen opens, so every request the app makes goes to this server.
        StubServer server = StubServer.start(0);
        System.setProperty("puerrb.server", server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, LoadingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Activity screen = open(LoadingActivity.class, launcher);
            // `shown` starts empty, so the first pass always records the screen's texts and
            // restarts the quiet timer.
            long end = System.currentTimeMillis() + LIMIT_MS;
            String shown = "";
            long quietSince = System.currentTimeMillis();
            while (System.currentTimeMillis() < end) {
                idle();
                answerPermissionPrompt(screen);
                // Each call takes one recorded start off the queue. A start with no component,
                // such as an action-only intent, is dropped here and the current screen stays.
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // The screen is printed before it is left, so every screen passed through
                    // appears in the output, not just the last.
                    print(screen);
                    screen = open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
                    // The new screen must show its own texts unchanged for SETTLE_MS before it can
                    // end the loop.
                    shown = "";
                    quietSince = System.currentTimeMillis();
                    continue;
                }
                String now = describe(screen.getWindow().getDecorView());
                if (!now.equals(shown)) {
                    shown = now;
                    quietSince = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - quietSince > SETTLE_MS && !screen.getClass().getSimpleName().equals("GuideActivity")
                        && !screen.getClass().getSimpleName().equals("LoadingActivity")) {
                    break;
                }
                // 50 ms between passes means a settle period spans about thirty comparisons.
                Thread.sleep(50);
            }
            // Prints the last screen whether it settled or the deadline ran out.
            print(screen);
        } finally {
            server.stop();
        }
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // `setup()` takes the screen through create, start and resume, and `idle` then runs what
        // those posted. Only the activity is kept.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric keeps returning the same last request object, so without this identity check
     * each pass would answer the same prompt again.
     */
    private static ShadowActivity.PermissionsRequest answered;

    /** A permission prompt is answered as a user who allows everything asked. */
    private static void answerPermissionPrompt(Activity screen) {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        // Granting in the package manager as well means later permission checks by the app also
        // see the permissions as held. The results array matches the request's length, each entry
        // GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("[host] allowed " + String.join(", ", request.requestedPermissions));
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
        System.out.println("   title: " + screen.getTitle());
        System.out.println("   " + describe(screen.getWindow().getDecorView()));
        // Only screens with this channel strip print their column names; each child is read as a
        // TextView.
        View channels = screen.findViewById(R.id.mRadioGroup_content);
        if (channels != null) {
            List<String> names = new ArrayList<String>();
            for (int i = 0; i < ((ViewGroup) channels).getChildCount(); i++) {
                names.add(((TextView) ((ViewGroup) channels).getChildAt(i)).getText().toString());
            }
            System.out.println("   home columns (the strip scrolls): " + String.join(" | ", names));
        }
        // The shown-dialogs list also keeps dialogs that were since dismissed, so only those still
        // showing are printed.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("   dialog: " + describe(dialog.getWindow().getDecorView()));
            }
        }
    }

    /** The texts on screen, in layout order. */
    private static String describe(View root) {
        List<String> lines = new ArrayList<String>();
        collect(root, lines);
        return lines.isEmpty() ? "(no text)" : String.join(" | ", lines);
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no visible area, is skipped along with everything inside it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Views that are not TextViews, such as image buttons, contribute their content
        // description instead.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        {
            if (text != null && text.toString().trim().length() > 0) {
                // Newlines become spaces so each screen prints on one line, and blank texts are
                // dropped.
                texts.add(text.toString().trim().replace("\n", " "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
