/*
 * Drives the DefaultWeb browser activity under Robolectric against the test server's pages. Each
 * test opens the activity with a link through open, then acts on the DefineWebView inside it. One
 * test calls the page's JavaScript bridge to set the title. One follows the login scheme URL three
 * times: logged out, logged in, and after the server expires the session. One picks a target on
 * the share sheet.
 */
package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The in-app browser, the page asking for login, and the share sheet. */
public class DefaultWebTest extends AppTestBase {

    /**
     * The link goes in the "INTENT_LINK_URL" extra, the same key the reporter portal uses when it
     * hands a link to DefaultWeb.
     */
    private DefaultWeb open(String url) {
        return start(DefaultWeb.class, new Intent(RuntimeEnvironment.getApplication(), DefaultWeb.class)
                .putExtra("INTENT_LINK_URL", url));
    }

    // J26 the in-app browser
    @Test
    public void showsTheLinkWithThePagesOwnTitle() throws Exception {
        String url = server.url() + "/web/about.html";
        DefaultWeb web = open(url);
        DefineWebView view = web.findViewById(R.id.webview_newspaper);
        assertEquals(url, loadedUrl(view));

        // The real web view is child 0 of DefineWebView; its shadow keeps the objects registered
        // with addJavascriptInterface, found here by the name "java_web".
        android.webkit.WebView inner = (android.webkit.WebView) view.getChildAt(0);
        Object bridge = shadowOf(inner).getJavascriptInterface("java_web");
        // Invoking showTitle by reflection plays the page script's part; the idle lets any title
        // update posted to the main thread run before the check.
        bridge.getClass().getMethod("showTitle", String.class).invoke(bridge, "关于普洱");
        idle();
        assertEquals("关于普洱", text(web, R.id.tv_title));
    }

    // J35 page-requested login
    @Test
    public void aPageAskingForLoginGetsTheUsersConfigOrTheLoginScreen() {
        DefaultWeb web = open(server.url() + "/web/about.html");
        DefineWebView view = web.findViewById(R.id.webview_newspaper);
        // With nobody logged in, the URL is consumed (navigate returns true) and LoginActivity is
        // started instead.
        assertTrue(navigate(view, "aheading://needlogin"));
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());

        login("13800000001", "abc123");
        String token = UserManager.getInstance().getSessionId();
        navigate(view, "aheading://needlogin");
        // The same view is reused, so this second request sees the new login: the view loads a
        // javascript: call to SetConfig carrying the session token.
        assertTrue(loadedUrl(view).startsWith("javascript:SetConfig(\""));
        assertTrue(loadedUrl(view).contains(token));

        // Once the server drops the token, the third request leads to login again and the stored
        // session id is cleared to the empty string.
        server.expireSession(token);
        navigate(view, "aheading://needlogin");
        assertEquals(LoginActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        assertEquals("", UserManager.getInstance().getSessionId());
    }

    // J36 the share sheet
    @Test
    public void theShareSheetSharesThroughTheChosenApp() {
        DefaultWeb web = open(server.url() + "/web/about.html");
        click(web, R.id.share_newspaper);
        // The click must both toast the chosen app's name and close the sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click).performClick();
        idle();
        assertTrue(lastToast().contains("微信"));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
