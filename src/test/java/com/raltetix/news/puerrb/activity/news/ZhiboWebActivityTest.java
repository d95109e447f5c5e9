/*
 * Opens a type 8 article through ArticleOpener, which should start the live page, and checks that
 * the page loads the article URL with the session token appended. It then collects and comments on
 * the page and verifies both by reading the server page and reopening. The page's in-app links are
 * followed too: one carries the image URLs, another opens the album at an index, and a link
 * flagged full screen goes to a separate web page with the URL unchanged.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.other.AlbumActivity;
import com.raltetix.news.puerrb.activity.web.WlwzWebActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

public class ZhiboWebActivityTest extends AppTestBase {

    /** The live article (type 8), opened as a list or a push does. */
    public static ZhiboWebActivity openLive() {
        Article article = new Article();
        article.setId(1008);
        article.setType(8);
        article.setTitle("直播：普洱茶博览会开幕式");
        article.setUrl(server.url() + "/news/1008.html");
        Application app = RuntimeEnvironment.getApplication();
        // The opener only starts an intent against the application; its target is read back and
        // checked, then launched with start.
        new ArticleOpener(article, app, "", 0L).open();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ZhiboWebActivity.class.getName(), intent.getComponent().getClassName());
        return start(ZhiboWebActivity.class, intent);
    }

    // J20 the live article page
    @Test
    public void aReaderCollectsAndCommentsOnTheLivePage() throws Exception {
        WebPages.logIn("13800000002", "pass888");
        ZhiboWebActivity live = openLive();
        // The session token reaches the page as a Token query parameter appended to the article
        // URL.
        assertEquals(server.url() + "/news/1008.html?Token=" + UserManager.getInstance().getSessionId(),
                WebPages.loadedUrl(live, R.id.webview_zhibo));
        click(live, R.id.collect_zhibo);
        click(live, R.id.comment_zhibo);
        WebPages.submitComment("开幕式很精彩");

        // Fetching the article page from the server and finding "评论 1" shows the comment was
        // stored there.
        assertTrue(WebPages.fetch(server.url() + "/news/1008.html").contains("评论 1"));
        live = openLive();
        // Reopening the page shows the collect icon tinted, so the collected state is read back on
        // load.
        assertTrue(((ImageView) live.findViewById(R.id.collect_zhibo)).getColorFilter() != null);
    }

    @Test
    public void thePagesOwnLinksOpenItsPicturesAndPolls() {
        ZhiboWebActivity live = openLive();
        // The loadimages link hands the page a comma-separated list of image URLs; ShowImage/1
        // then opens the album at index 1 with both URLs in their given order.
        WebPages.follow(live, R.id.webview_zhibo, "aheading://loadimages/" + server.url() + "/img/a.png," + server.url() + "/img/b.png");
        assertTrue(WebPages.follow(live, R.id.webview_zhibo, "aheading://ShowImage/1"));
        Intent album = nextStarted(live);
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1, album.getIntExtra("EXTRA_ALBUM_INDEX", -1));
        assertEquals(Arrays.asList(server.url() + "/img/a.png", server.url() + "/img/b.png"), album.getStringArrayListExtra("EXTRA_ALBUM_DATA"));

        // A link with isfullscreen=true is not followed in place but handed to WlwzWebActivity
        // under "WLWZ_URL", unchanged.
        String poll = server.url() + "/news/1008.html?isfullscreen=true";
        WebPages.follow(live, R.id.webview_zhibo, poll);
        Intent intent = nextStarted(live);
        assertEquals(WlwzWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(poll, intent.getStringExtra("WLWZ_URL"));
    }
}
