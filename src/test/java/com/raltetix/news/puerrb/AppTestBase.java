package com.raltetix.news.puerrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Runs the app against the in-process stub server: the app's requests go to it (puerrb.server),
 * the io and main schedulers run in place, and the helpers below drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("puerrb.server", server.url());
    }

    @Before
    public void inPlaceSchedulers() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        UserManager.init();
    }

    @After
    public void resetSchedulers() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // Screens a test leaves open still hold the one ORMLite helper: the next test opens its own database.
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
        // FileProvider keeps the folders of the first test that shared a file; each test has its own.
        java.lang.reflect.Field folders = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((java.util.Map<?, ?>) folders.get(null)).clear();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return launch(type, intent).get();
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** The phone turned the way the screen asked for: the host's configuration change, as its manifest entry lets it. */
    protected static void turn(ActivityController<?> controller) {
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        boolean landscape = controller.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        config.orientation = landscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        int width = config.screenWidthDp, height = config.screenHeightDp;
        config.screenWidthDp = landscape ? Math.max(width, height) : Math.min(width, height);
        config.screenHeightDp = landscape ? Math.min(width, height) : Math.max(width, height);
        controller.configurationChange(config);
        idle();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for work on other threads (compression, uploads, a file search), letting the main looper run; 10 s at most. */
    protected static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
            Thread.sleep(25);
            idle();
        }
        org.junit.Assert.assertTrue(ok);
    }

    /** A finger drags over a screen's refresh layout from one height to another. */
    protected static void drag(Activity screen, float fromY, float toY) {
        View layout = screen.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, toY, 0));
        idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through the login screen, as a user does. */
    protected static void login(String phone, String password) {
        Activity login = start(com.raltetix.news.puerrb.activity.login.LoginActivity.class);
        type(login, R.id.use_name, phone);
        type(login, R.id.password_use, password);
        click(login, R.id.userlogin);
    }

    /** The page's link taken as a tap in the app's web view (the X5 stand-in's inner WebView). */
    protected static boolean navigate(com.tencent.smtt.sdk.WebView view, String url) {
        android.webkit.WebView inner = (android.webkit.WebView) view.getChildAt(0);
        boolean handled = shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, url);
        idle();
        return handled;
    }

    protected static String loadedUrl(com.tencent.smtt.sdk.WebView view) {
        return shadowOf((android.webkit.WebView) view.getChildAt(0)).getLastLoadedUrl();
    }

    /** The link with this text on the page the screen's web view loaded, as the web view hands it on when tapped. */
    protected static String link(Activity page, int webView, String text) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("href=\"([^\"]*)\">" + text + "<")
                .matcher(WebPages.fetch(WebPages.loadedUrl(page, webView)));
        org.junit.Assert.assertTrue(text, m.find());
        return m.group(1).startsWith("/") ? server.url() + m.group(1) : m.group(1);
    }

    /** A form post to the stub server as a web page would send it; answers the redirect target. */
    protected static String postForm(String path, String form) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        c.getResponseCode();
        return c.getHeaderField("Location");
    }
}
