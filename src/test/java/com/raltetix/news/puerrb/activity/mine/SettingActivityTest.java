/*
 * Checks the settings screen. The cache size is shown and cleared, the push switch is saved across
 * a reload of UserManager, and feedback is sent through a comment web page with empty input
 * refused. The about link is followed, and the font size picked in one article is kept for the
 * next. folders points every AppPaths folder into the app's files directory and writes one file,
 * so the cache total is known. article opens a news page the way lists do.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class SettingActivityTest extends AppTestBase {

    /** The start-up screen's folders, as LoadingActivity makes them, with a file of the given size in the first. */
    private static File folders(int bytes) throws Exception {
        File root = RuntimeEnvironment.getApplication().getFilesDir();
        // AppPaths folders are static and must be set before SettingActivity starts, since its
        // cache label is expected to total their contents.
        AppPaths.PHOTO_DIR = root + "/tmp";
        AppPaths.CACHE_DIR = root + "/cache";
        AppPaths.AVATAR_DIR = root + "/pic";
        AppPaths.UPDATE_DIR = root + "/upd";
        AppPaths.DOWNLOAD_DIR = root + "/download";
        File photo = new File(AppPaths.PHOTO_DIR, "shot.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A zero-filled array of the requested length; 3*1024*1024 bytes must show as "3.00M".
            out.write(new byte[bytes]);
        }
        return photo;
    }

    // J50: the cache size shown and cleared, push kept, feedback sent
    @Test
    public void settingsShowAndClearTheCacheKeepPushAndSendFeedback() throws Exception {
        File photo = folders(3 * 1024 * 1024);
        login("13800000001", "abc123");
        SettingActivity settings = start(SettingActivity.class);
        assertEquals("3.00M", text(settings, R.id.tv_cache_size));

        click(settings, R.id.clear_cache);
        // button1 is the confirm dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Polls at most 50 times at 100 ms, about five seconds, idling the main looper each time
        // so the result can reach the label.
        for (int i = 0; i < 50 && !"0M".equals(text(settings, R.id.tv_cache_size)); i++) {   // the clearing thread reports back
            Thread.sleep(100);
            idle();
        }
        assertFalse(photo.exists());
        assertEquals("0M", text(settings, R.id.tv_cache_size));
        assertEquals(settings.getString(R.string.clear_cache_success), lastToast());

        SwitchCompat push = settings.findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // Re-running init reloads the settings, so the assertion shows the switch state was saved
        // and not only held in memory.
        UserManager.init();
        assertFalse(UserManager.getPushSettings().isTurnOnPush());
        // A newly started settings screen must read the saved push value as well.
        assertFalse(((SwitchCompat) start(SettingActivity.class).findViewById(R.id.push_switch)).isChecked());

        click(settings, R.id.tv_feedback);
        WebPages.submitComment("希望增加夜间模式");
        assertEquals("感谢您的反馈，我们会尽快处理", lastToast());

        click(settings, R.id.tv_about);
        assertEquals(AboutActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        // The request count is taken first, so only requests made during this test are compared at
        // the end.
        int sent = server.requests("/api/Feedback/Post");
        SettingActivity settings = start(SettingActivity.class);
        click(settings, R.id.tv_feedback);
        // An empty comment must be stopped in the app with R.string.needcentpn and no new request
        // to the feedback endpoint.
        WebPages.submitComment("");
        assertEquals(settings.getString(R.string.needcentpn), lastToast());
        assertEquals(sent, server.requests("/api/Feedback/Post"));
    }

    // The font size picked in an article is kept: the next article's size control starts from it.
    @Test
    public void theFontSizePickedInAnArticleIsKept() {
        WebNewsHasCommentActivity page = article(1004);
        click(page, R.id.font_btn);
        // btn_next steps the size up one notch; from the default it loads fontZoom(1.2).
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        assertEquals("javascript:fontZoom(1.2)", WebPages.loadedUrl(page, R.id.web_news));

        UserManager.init();
        // The chosen scale is saved as the string "1.2" and survives reloading UserManager.
        assertEquals("1.2", UserManager.getSettings().getmFont());
        WebNewsHasCommentActivity next = article(1007);
        click(next, R.id.font_btn);
        // Starting the next article from 1.2, one step down gives fontZoom(1). That shows the
        // control began at the saved size, not at the default.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pre).performClick();
        assertEquals("javascript:fontZoom(1)", WebPages.loadedUrl(next, R.id.web_news));
    }

    /**
     * Builds an Article with type value 4 and a server URL, lets ArticleOpener start its page, and
     * starts WebNewsHasCommentActivity from the captured intent.
     */
    private static WebNewsHasCommentActivity article(long id) {
        Article article = new Article();
        article.setId(id);
        article.setTypeValue(4);
        article.setUrl(server.url() + "/news/" + id + ".html");
        Application app = RuntimeEnvironment.getApplication();
        new ArticleOpener(article, app, "", 0L).open();
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start(WebNewsHasCommentActivity.class, intent);
    }
}
