/*
 * Checks that a pushed payload becomes a system notification and that tapping the notification
 * opens the article. push plays the push SDK's part: it creates the given intent service, hands it
 * the JSON payload through onReceiveMessageData, and returns the first notification posted. tap
 * follows the notification's content intent into PushActivity, which must finish after starting
 * the next screen. Whether that next screen is the article or the splash depends on whether
 * Start.mainTabs ran before the push.
 */
package com.raltetix.news.puerrb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.activity.LoadingActivity;
import com.raltetix.news.puerrb.activity.Start;
import com.raltetix.news.puerrb.activity.thirdsdk.PushActivity;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J137, J139: a pushed message becomes a notification; its tap opens the article. */
public class GTPushMsgIntentServiceTest extends AppTestBase {

    /**
     * NotifyTitle and NotifyDesc become the notification's title and text. Type, TypeValue and Id
     * describe what to open, and Id 1003 comes back as the article id in both tests.
     */
    private static final String MESSAGE = "{\"NotifyTitle\":\"普洱新闻\",\"NotifyDesc\":\"景迈山古茶林迎来春茶采摘高峰\","
            + "\"Type\":0,\"TypeValue\":4,\"Title\":\"景迈山古茶林迎来春茶采摘高峰\",\"Id\":\"1003\"}";

    /** The host's part: the push SDK hands the message to the service the app registered. */
    private static Notification push(Class<? extends GTIntentService> service) {
        Application app = RuntimeEnvironment.getApplication();
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(MESSAGE.getBytes());
        // The service is created before it receives the message, so its own setup runs first.
        Robolectric.buildService(service).create().get().onReceiveMessageData(app, message);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is read as the single notification, so each test posts exactly one push.
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static Intent tap(Notification notification) {
        // The content intent is read back from its shadow, so no pending intent is actually sent.
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(PushActivity.class.getName(), tapped.getComponent().getClassName());
        PushActivity push = Robolectric.buildActivity(PushActivity.class, tapped).setup().get();
        // PushActivity must already be finishing once setup returns, having passed the push on to
        // the next screen.
        assertTrue(push.isFinishing());
        return shadowOf(push).getNextStartedActivity();
    }

    @Test
    public void aPushWhileTheAppRunsOpensTheArticle() {
        Start.mainTabs();
        // Uses the service that PushManager reports, whereas the other test names
        // GTPushMsgIntentService directly.
        Notification notification = push(PushManager.getInstance().getIntentService());
        assertEquals("普洱新闻", shadowOf(notification).getContentTitle().toString());
        assertEquals("景迈山古茶林迎来春茶采摘高峰", shadowOf(notification).getContentText().toString());
        Intent article = tap(notification);
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The article id is parsed from the string "1003" in the payload into a long.
        assertEquals(1003L, ((Article) article.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }

    @Test
    public void aPushBeforeTheAppStartedGoesThroughTheSplash() {
        // Without Start.mainTabs, the tap leads to LoadingActivity, which carries INTENT_ISPUSH
        // and the article.
        Intent splash = tap(push(GTPushMsgIntentService.class));
        assertEquals(LoadingActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("INTENT_ISPUSH", false));
        assertEquals(1003L, ((Article) splash.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
