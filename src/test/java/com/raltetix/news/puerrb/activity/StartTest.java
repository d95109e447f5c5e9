package com.raltetix.news.puerrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.activity.guide.GuideActivity;
import com.raltetix.news.puerrb.bean.system.GuidArtResult;

import org.junit.Test;

import stubserver.StubServer;

/** J1: the splash, then the guide or the main tabs. */
public class StartTest extends AppTestBase {

    @Test
    public void theSplashOpensTheGuideWithTheServersGuideArticles() {
        Intent next = Start.splash();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuidArtResult guide = (GuidArtResult) next.getSerializableExtra("GUID_NEWS_LIST");
        assertEquals("思茅城区新增三条公交线路", guide.getTouchArticleList().get(0).getTitle());
        assertTrue(server.requests("/api/Device/SaveDetailInfo") > 0);
    }

    @Test
    public void withNoGuideArticlesTheSplashOpensTheMainTabs() {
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
