/*
 * Covers four web portals: travel, digital newspaper, inquiry and reporter. Each is started with
 * an Intent from open that puts the page URL under the key that screen reads. The tests check the
 * URL each portal loads. They then hand links to its web view with WebPages.follow and use
 * nextStarted to check which screen was started and with which extras. The inquiry and reporter
 * tests build the activity with an ActivityController and check the URL right after create. Only
 * then do they run start, resume and visible, so the token URL is shown to be loaded during
 * create.
 */
package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.active.AllTravelIndexActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.news.YingtanJizheActivity;
import com.raltetix.news.puerrb.activity.news.YingtanWlwzActivity;
import com.raltetix.news.puerrb.activity.shop.AllTravelSuareAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The portals the manifest declares: travel, newspaper, inquiry and reporter. */
public class PortalPagesTest extends AppTestBase {

    /**
     * The extra key differs by screen: "url" for the travel portal and newspaper,
     * "INTENT_LINK_URL" for the inquiry and reporter pages.
     */
    private static Intent open(Class<?> screen, String key, String url) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, url);
    }

    // J32: the travel portal loads its page and the shop's categories; its links open the app's pages.
    @Test
    public void theTravelPortalOpensShopListsAndPortalPages() {
        String url = server.url() + "/web/gongjiao.html";
        // flag is put as a long (7L), so it is stored as a long extra and not an int.
        AllTravelActivity portal = start(AllTravelActivity.class,
                open(AllTravelActivity.class, "url", url).putExtra("flag", 7L).putExtra("isshowfullscreen", false));
        assertEquals(url, WebPages.loadedUrl(portal, R.id.web_view));

        // The link carries Idx=52 and a title. The shop screen must get Idx as an int extra and a
        // "name" extra, which differs from the link's title, so it is not simply copied from the
        // link.
        assertTrue(WebPages.follow(portal, R.id.web_view, "newsapp://article/taocity/isonlyshowshop?Idx=52&title=美食"));
        Intent shop = nextStarted(portal);
        assertEquals(AllTravelSuareAct.class.getName(), shop.getComponent().getClassName());
        assertEquals(52, shop.getIntExtra("Idx", 0));
        assertEquals("餐饮美食", shop.getStringExtra("name"));

        // An activity-list link passes its type as the string "1" under "Type". The volunteer link
        // opens the same index screen.
        assertTrue(WebPages.follow(portal, R.id.web_view, "newsapp://activity/list?type=1&title=旅游活动"));
        Intent events = nextStarted(portal);
        assertEquals(AllTravelIndexActivity.class.getName(), events.getComponent().getClassName());
        assertEquals("1", events.getStringExtra("Type"));
        assertTrue(WebPages.follow(portal, R.id.web_view, "newsapp://volunteer/needhelp"));
        assertEquals(AllTravelIndexActivity.class.getName(), nextStarted(portal).getComponent().getClassName());
    }

    // J31: the digital newspaper loads its page and shares it.
    @Test
    public void theNewspaperLoadsAndShares() {
        String url = server.url() + "/web/epaper.html";
        WebviewNewspaper paper = start(WebviewNewspaper.class, open(WebviewNewspaper.class, "url", url));
        assertEquals(url, WebPages.loadedUrl(paper, R.id.webview_newspaper));
        click(paper, R.id.share_newspaper);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // J29: the inquiry page loads with the reader's token; full-screen links open the poll page; it shares.
    @Test
    public void theInquiryPageLoadsWithTheTokenAndShares() {
        WebPages.logIn("13800000001", "abc123");
        String url = server.url() + "/web/zhengwu.html";
        ActivityController<YingtanWlwzActivity> screen = Robolectric.buildActivity(YingtanWlwzActivity.class,
                open(YingtanWlwzActivity.class, "INTENT_LINK_URL", url)).create();
        // The token is joined with "?Token=" here because the URL has no query yet. The reporter
        // test's URL already has one and expects "&Token=".
        assertEquals(url + "?Token=" + UserManager.getInstance().getSessionId(), WebPages.loadedUrl(screen.get(), R.id.webview));
        YingtanWlwzActivity page = screen.start().resume().visible().get();
        // A link marked isfullscreen=true starts WlwzWebActivity instead of loading in place.
        assertTrue(WebPages.follow(page, R.id.webview, server.url() + "/news/1012.html?isfullscreen=true"));
        assertEquals(WlwzWebActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        click(page, R.id.share_btn);
        // The page answers the share button with its first picture and its text, through the bridge.
        Object bridge = shadowOf(WebPages.inner(page, R.id.webview)).getJavascriptInterface("imagelistener");
        // The page answers the share button by calling openImage(image URL, text) on the
        // "imagelistener" bridge. Calling it by reflection plays the page's part, and the sheet
        // must then be showing.
        ReflectionHelpers.callInstanceMethod(bridge, "openImage", ClassParameter.from(String.class, server.url() + "/img/a.png"),
                ClassParameter.from(String.class, "政务公开"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // J30: the reporter portal asks for the login once; its other links open in a second page.
    @Test
    public void theReporterPortalOpensTheLoginOnceAndOtherLinksInASecondPage() {
        String url = server.url() + "/web/zhengwu.html?isshowfullscreen=true";
        ActivityController<YingtanJizheActivity> screen = Robolectric.buildActivity(YingtanJizheActivity.class,
                open(YingtanJizheActivity.class, "INTENT_LINK_URL", url)).create();
        // No login happens in this test, so the check only needs the current session id appended
        // after "&Token=".
        assertEquals(url + "&Token=" + UserManager.getInstance().getSessionId(), WebPages.loadedUrl(screen.get(), R.id.webview));
        YingtanJizheActivity page = screen.start().resume().visible().get();

        // The first login link starts LoginActivity. The identical second link is still consumed
        // but starts nothing, so login opens once per page.
        assertTrue(WebPages.follow(page, R.id.webview, "newsdesk://jizhebiaoyin/user/login"));
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(WebPages.follow(page, R.id.webview, "newsdesk://jizhebiaoyin/user/login"));
        assertNull(nextStarted(page));

        // An ordinary link is not loaded in this view. It starts DefaultWeb with the same URL
        // under "INTENT_LINK_URL".
        assertTrue(WebPages.follow(page, R.id.webview, server.url() + "/news/1001.html"));
        Intent second = nextStarted(page);
        assertEquals(DefaultWeb.class.getName(), second.getComponent().getClassName());
        assertEquals(server.url() + "/news/1001.html", second.getStringExtra("INTENT_LINK_URL"));
    }
}
