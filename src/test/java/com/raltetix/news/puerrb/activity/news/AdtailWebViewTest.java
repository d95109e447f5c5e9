/*
 * Checks that the ad/article web page loads the article's URL with the logged-in user's id and
 * session token sent as extra HTTP headers. It then finishes the load on a URL carrying query
 * parameters and taps the page's in-app comment link. That tap is expected to open the comment
 * list for the same article, with the type taken from the finished URL.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.web.ListCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

public class AdtailWebViewTest extends AppTestBase {

    // J22 the ad/article page
    @Test
    public void theAdPageLoadsWithTheLoginAndOpensItsComments() {
        WebPages.logIn("13800000001", "abc123");
        Article article = new Article();
        article.setId(1004);
        article.setUrl(server.url() + "/news/1004.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdtailWebView.class);
        // The cast makes putExtra store the article as a Serializable under the key the page reads
        // it from.
        intent.putExtra("NEWS_DATA_LIST", (Serializable) article);
        AdtailWebView page = start(AdtailWebView.class, intent);
        assertEquals(article.getUrl(), WebPages.loadedUrl(page, R.id.addbase_web));
        Map<String, String> headers = shadowOf(WebPages.inner(page, R.id.addbase_web)).getLastAdditionalHttpHeaders();
        assertEquals("1", headers.get("UserIdx"));
        assertEquals(UserManager.getInstance().getSessionId(), headers.get("UserToken"));

        // The TypeValue=4 in this URL is what later appears as the comment screen's
        // "TypeValue_key" extra, so the finished load comes before the tap.
        WebPages.finishLoading(page, R.id.addbase_web, article.getUrl() + "?TypeValue=4&MediaType=0&ImgSrc=a.png&Title=t&Description=d");
        WebPages.tap(page, R.id.addbase_web, "aheading://comment");
        Intent comments = nextStarted(page);
        assertEquals(ListCommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1004, comments.getIntExtra("Id", 0));
        assertEquals("4", comments.getStringExtra("TypeValue_key"));
    }
}
