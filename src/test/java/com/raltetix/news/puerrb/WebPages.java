package com.raltetix.news.puerrb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.raltetix.news.puerrb.activity.login.LoginActivity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Steps the reading screens' tests share: logging in through the login screen, and a page's web view. */
public final class WebPages {

    private WebPages() {
    }

    /** Logs in through the login screen with a stored phone and password. */
    public static void logIn(String phone, String password) {
        LoginActivity login = AppTestBase.start(LoginActivity.class);
        AppTestBase.type(login, R.id.use_name, phone);
        AppTestBase.type(login, R.id.password_use, password);
        AppTestBase.click(login, R.id.userlogin);
    }

    /** The Android web view inside a screen's X5 web view. */
    public static WebView inner(Activity activity, int id) {
        return (WebView) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    public static String loadedUrl(Activity activity, int id) {
        return shadowOf(inner(activity, id)).getLastLoadedUrl();
    }

    /** The page follows a link: what its client answers (true: the app handled it). */
    public static boolean follow(Activity activity, int id, String url) {
        WebView view = inner(activity, id);
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        AppTestBase.idle();
        return handled;
    }

    /** The reader taps a link in the page: the page follows it as a tapped anchor. */
    public static boolean tap(Activity activity, int id, String url) {
        shadowOf(inner(activity, id)).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, url));
        return follow(activity, id, url);
    }

    /** The page finishes loading. */
    public static void finishLoading(Activity activity, int id, String url) {
        WebView view = inner(activity, id);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        AppTestBase.idle();
    }

    /** Writes the text in the open comment box and sends it. */
    public static void submitComment(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.findViewById(android.R.id.button1).performClick();
        AppTestBase.idle();
    }

    /** The page a link serves, as text. */
    public static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}
