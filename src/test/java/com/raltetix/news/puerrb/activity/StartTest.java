/*
 * Tests that launch the splash and check which screen it opens next, and with what extras. The
 * stub server is static and shared by every test in the class, so request counts are compared
 * against a baseline. A test that changes the server's answers or the server URL restores them in
 * a finally block.
 */
package com.raltetix.news.puerrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.activity.guide.GuideActivity;
import com.raltetix.news.puerrb.bean.system.GuidArtResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import stubserver.StubServer;

/** J1: the splash, then the guide or the main tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void theSplashOpensTheGuideWithTheServersGuideArticles() {
        Intent next = Start.splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuidArtResult guide = (GuidArtResult) next.getSerializableExtra("GUID_NEWS_LIST");
        // The first guide article must carry the title the stub server serves, showing the extra
        // came from the server's answer.
        assertEquals("思茅城区新增三条公交线路", guide.getTouchArticleList().get(0).getTitle());
        assertTrue(server.requests("/api/Device/SaveDetailInfo") > 0);
    }

    @Test
    public void allowingThePermissionsOpensTheGuideOnce() {
        Application app = RuntimeEnvironment.getApplication();
        // Baseline count, since earlier tests on the shared server have already requested the
        // guide list.
        int asked = server.requests("/api/Article/TouchNewsList");
        ActivityController<LoadingActivity> splash = launch(LoadingActivity.class, new Intent(app, LoadingActivity.class));
        ShadowActivity.PermissionsRequest prompt = shadowOf(splash.get()).getLastRequestedPermission();
        // Starts recorded during the launch are cleared, so the checks below see only what follows
        // the answer.
        shadowOf(app).clearNextStartedActivities();
        // Pausing before the answer and resuming after it matches a system prompt covering the
        // screen. The asserts require one guide start and one more list request in total, even
        // though both the answer and the resume happen.
        splash.pause();
        shadowOf(app).grantPermissions(prompt.requestedPermissions);
        int[] granted = new int[prompt.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.get().onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, granted);
        splash.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(GuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(asked + 1, server.requests("/api/Article/TouchNewsList"));
    }

    @Test
    public void withNoGuideArticlesTheSplashOpensTheMainTabs() {
        // With no arguments the stub serves no guide articles; the finally block puts its usual
        // answer back.
        server.setTouchNews();
        try {
            Intent next = Start.splashAllowed();
            assertEquals(TransactionMainTabAct.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("INTENT_CHECK_UPDATE", false));
        } finally {
            server.setTouchNews(1002);
        }
    }

    @Test
    public void whenTheServerCannotBeReachedTheSplashStillOpensTheMainTabs() {
        // A server started and then stopped leaves a URL on which nothing listens, so every
        // request the splash makes fails.
        StubServer gone = StubServer.start(0);
        System.setProperty("puerrb.server", gone.url());
        gone.stop();
        try {
            Intent next = Start.splashAllowed();
            assertEquals(TransactionMainTabAct.class.getName(), next.getComponent().getClassName());
        } finally {
            System.setProperty("puerrb.server", server.url());
        }
    }
}
