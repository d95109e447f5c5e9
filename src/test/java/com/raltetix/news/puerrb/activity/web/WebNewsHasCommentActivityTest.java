/*
 * Tests the article page with its like, comment and collect buttons, opened the way the app opens
 * articles. open builds an Article, asks ArticleOpener to open it and starts the intent that call
 * pushed. Each test acts on a page, then opens the same article again. The new page's badges,
 * icons and color filter therefore reflect what the server kept, not state left in the first
 * activity.
 */
package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WebNewsHasCommentActivityTest extends AppTestBase {

    /** Opens the article as a list or a push does: through ArticleOpener. */
    private WebNewsHasCommentActivity open(long id, String title) {
        Article article = new Article();
        article.setId(id);
        article.setTitle(title);
        // Type value 4 and a /news/ URL are the article data this test gives ArticleOpener; the
        // result is started as WebNewsHasCommentActivity.
        article.setTypeValue(4);
        article.setUrl(server.url() + "/news/" + id + ".html");
        Application app = RuntimeEnvironment.getApplication();
        new ArticleOpener(article, app, "", 0L).open();
        // getNextStartedActivity removes the intent from the queue, so it is not returned again by
        // a later nextStarted check.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return start(WebNewsHasCommentActivity.class, intent);
    }

    /** The count badge on a bottom-bar button. */
    private static TextView badge(WebNewsHasCommentActivity page, int button) {
        // The badge is the second child (index 1) of the button's parent group. This breaks if the
        // bottom bar's layout reorders those views.
        return (TextView) ((ViewGroup) page.findViewById(button).getParent()).getChildAt(1);
    }

    private static int icon(WebNewsHasCommentActivity page, int button) {
        // Reads the resource id the drawable was created from, which tells the red like icon from
        // another.
        return shadowOf(((ImageView) page.findViewById(button)).getDrawable()).getCreatedFromResId();
    }

    // J18 reading an article
    @Test
    public void aReaderLikesAndCommentsAndTheServerKeepsBoth() throws Exception {
        WebPages.logIn("13800000001", "abc123");
        WebNewsHasCommentActivity page = open(1002, "思茅城区新增三条公交线路");
        String url = server.url() + "/news/1002.html";
        // The article loads with the session token added as "?Token=" after the URL ArticleOpener
        // was given.
        assertEquals(url + "?Token=" + UserManager.getInstance().getSessionId(), WebPages.loadedUrl(page, R.id.web_news));
        assertTrue(WebPages.fetch(url).contains("思茅城区新增三条公交线路"));
        assertEquals("5", badge(page, R.id.webviewfor_zan).getText().toString());

        click(page, R.id.webviewfor_zan);
        click(page, R.id.shuoliangju);
        WebPages.submitComment("新线路很方便");

        WebNewsHasCommentActivity again = open(1002, "思茅城区新增三条公交线路");
        assertEquals(R.mipmap.icon_comment_zan_red, icon(again, R.id.webviewfor_zan));
        // One like raises the badge from 5 to 6, and the single comment submitted makes the
        // comment badge read 1.
        assertEquals("6", badge(again, R.id.webviewfor_zan).getText().toString());
        assertEquals("1", badge(again, R.id.listview_webcomment).getText().toString());
    }

    @Test
    public void aCommentNeedsALoggedInUserAndText() {
        WebNewsHasCommentActivity page = open(1007, "思茅区老旧小区改造全面启动");
        click(page, R.id.shuoliangju);
        // While logged out, the comment button starts login and no comment dialog opens.
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());

        WebPages.logIn("13800000001", "abc123");
        click(page, R.id.shuoliangju);
        // Empty text is refused with the needcentpn toast. The reopened page hides the comment
        // badge, so nothing reached the server.
        WebPages.submitComment("");
        assertEquals(page.getString(R.string.needcentpn), lastToast());
        page = open(1007, "思茅区老旧小区改造全面启动");
        assertEquals(View.GONE, badge(page, R.id.listview_webcomment).getVisibility());
    }

    @Test
    public void aSecondTapOnCollectRemovesAndTheServerKeepsEach() {
        WebPages.logIn("13800000002", "pass888");
        WebNewsHasCommentActivity page = open(1005, "宁洱县开展夏季防汛应急演练");
        ImageView collect = page.findViewById(R.id.collect_btn);
        // The collect state shows as the icon's color filter: null before collecting, set after.
        assertNull(collect.getColorFilter());
        click(page, R.id.collect_btn);
        assertEquals(page.getString(R.string.collection_success), lastToast());
        page = open(1005, "宁洱县开展夏季防汛应急演练");
        assertTrue(((ImageView) page.findViewById(R.id.collect_btn)).getColorFilter() != null);

        click(page, R.id.collect_btn);
        // A second tap on the same button removes the article from the collection, and reopening
        // shows the filter cleared.
        assertEquals("已取消收藏", lastToast());
        page = open(1005, "宁洱县开展夏季防汛应急演练");
        assertNull(((ImageView) page.findViewById(R.id.collect_btn)).getColorFilter());
    }
}
