package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContentPagesTest extends AppTestBase {

    // J33: the public-opinion page shows its link in the web view.
    @Test
    public void thePublicOpinionPageShowsItsLink() {
        String url = server.url() + "/web/zhengwu.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuQingDetailActivity.class).putExtra("YUQING_DETIAL", url);
        YuQingDetailActivity page = start(YuQingDetailActivity.class, intent);
        assertEquals(url, loadedUrl((DefineWebView) page.findViewById(R.id.web_service)));
    }

    private static Dialog share(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewContentActivity.class).putExtra("json", json);
        WebViewContentActivity page = start(WebViewContentActivity.class, intent);
        click(page, R.id.img_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hweixin_click).performClick();
        idle();
        return dialog;
    }

    // J34: the SDK's content page shares the item it was opened with.
    @Test
    public void theSdkContentPageSharesItsItem() {
        Dialog dialog = share("{\"title\":\"茶山新闻\",\"itemid\":\"9\",\"shareurl\":\"" + server.url() + "/news/1001.html\"}");
        assertFalse(dialog.isShowing());
    }

    // J34: an item without a share link cannot be shared.
    @Test
    public void anItemWithoutAShareLinkIsNotShared() {
        Dialog dialog = share("{\"title\":\"茶山新闻\",\"itemid\":\"9\"}");
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_location_cannot_be_empty), lastToast());
    }

    // J13: one tab per leaders' column, each listing its articles.
    @Test
    public void theLeadersColumnsAreTabsOfTheirArticles() {
        YingtanLeaderActivity leaders = start(YingtanLeaderActivity.class);
        ViewPager pager = leaders.findViewById(R.id.viewpager);
        ColumnPagerAdapter adapter = (ColumnPagerAdapter) pager.getAdapter();
        assertEquals(2, adapter.getCount());
        assertEquals("市政府领导", adapter.getPageTitle(1));
        ListView list = adapter.getItem(0).getView().findViewById(R.id.column_list);
        assertEquals(181, ((Article) list.getAdapter().getItem(0)).getClassifyId());
    }
}
