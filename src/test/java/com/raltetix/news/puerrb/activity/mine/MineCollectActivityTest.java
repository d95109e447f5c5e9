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
import com.raltetix.news.puerrb.UserManager;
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
        article.setTypeValue(4);
        article.setUrl(server.url() + "/news/" + id + ".html");
        Application app = RuntimeEnvironment.getApplication();
        new ArticleOpener(article, app, "", 0L).open();
        WebNewsHasCommentActivity page = start(WebNewsHasCommentActivity.class, shadowOf(app).getNextStartedActivity());
        click(page, R.id.collect_btn);
    }

    private static ListView list(MineCollectActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.column_list);
    }

    private static String row(ListView list, int position) {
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
        news.performItemClick(null, 0, 0);
        Intent opened = nextStarted(screen);
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());

        ViewGroup tabs = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        ListView zw = list(screen, 1);
        assertEquals(1, zw.getAdapter().getCount());
        assertEquals("普洱市政务服务中心推行周末不打烊", row(zw, 0));
    }

    // The shop and goods tabs list what the shop pages collected (TypeValue 2 shop, 1 goods).
    @Test
    public void collectedShopsAndGoodsShowUnderTheirTabs() throws Exception {
        login("13800000002", "pass888");
        String token = UserManager.getInstance().getSessionId();
        postForm("/api/Article/PostCollection", "Token=" + token + "&TypeValue=2&TypeIndex=601");
        postForm("/api/Article/PostCollection", "Token=" + token + "&TypeValue=1&TypeIndex=702");
        MineCollectActivity screen = start(MineCollectActivity.class);
        ListView shops = list(screen, 2);
        assertEquals(1, shops.getAdapter().getCount());
        assertEquals("景迈古树茶庄", line(shops, 0, android.R.id.text1));
        ListView goods = list(screen, 3);
        assertEquals("小锅米线双人套餐", line(goods, 0, android.R.id.text1));
        assertEquals("思茅米线老店 ￥", line(goods, 0, android.R.id.text2).substring(0, 8));
        goods.performItemClick(null, 0, 0);
        assertEquals(server.url() + "/shop/goods/702.html", nextStarted(screen).getStringExtra("INTENT_LINK_URL"));
    }

    private static String line(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
