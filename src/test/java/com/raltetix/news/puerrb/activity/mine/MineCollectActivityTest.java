/*
 * Checks the favorites screen. collect opens an article the way a list would, through
 * ArticleOpener, and taps the collect button on the page that starts. The test then reads each
 * tab's ListView from the pager adapter's fragments and checks counts, titles, reopening an
 * article and switching tabs. Login comes before collecting so the favorites are saved under that
 * account.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MineCollectActivityTest extends AppTestBase {

    /** Opens an article as a list does, and taps its collect button. */
    private static void collect(long id) {
        Article article = new Article();
        article.setId(id);
        // With type value 4 and a server URL, the opener is expected to start
        // WebNewsHasCommentActivity, whose intent is read back and replayed.
        article.setTypeValue(4);
        article.setUrl(server.url() + "/news/" + id + ".html");
        Application app = RuntimeEnvironment.getApplication();
        new ArticleOpener(article, app, "", 0L).open();
        // The next started intent is taken from the application's shadow, because the opener was
        // given the application as its context.
        WebNewsHasCommentActivity page = start(WebNewsHasCommentActivity.class, shadowOf(app).getNextStartedActivity());
        click(page, R.id.collect_btn);
    }

    /** The list of 我的收藏's tab at this index. */
    public static ListView list(MineCollectActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The fragment's view is taken straight from the adapter item, which relies on the pager
        // having already created that fragment's view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.column_list);
    }

    private static String row(ListView list, int position) {
        // Asking the adapter for a row with no recycled view builds it directly, so the ListView
        // never needs a layout pass.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.article_title)).getText().toString();
    }

    // J53: articles collected in the reader show under 新闻 or 政务, and open again from there
    @Test
    public void collectedArticlesShowUnderTheirTabAndOpen() {
        login("13800000001", "abc123");
        collect(1002);
        collect(1013);
        MineCollectActivity screen = start(MineCollectActivity.class);

        ListView news = list(screen, 0);
        assertEquals(2, news.getAdapter().getCount());
        assertEquals("思茅城区新增三条公交线路", row(news, 0));
        assertEquals("景迈山古茶林迎来春茶采摘高峰", row(news, 1));
        // performItemClick with a null view runs the list's item listener for position 0, which
        // must start the article page again.
        news.performItemClick(null, 0, 0);
        Intent opened = nextStarted(screen);
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());

        // The tab layout's first child is the strip holding the tab views; tapping the second one
        // and idling must leave the pager on page 1.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        ListView zw = list(screen, 1);
        assertEquals(1, zw.getAdapter().getCount());
        assertEquals("普洱市政务服务中心推行周末不打烊", row(zw, 0));
    }
}
