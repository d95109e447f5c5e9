/*
 * Covers three content screens: a public-opinion page that loads a URL from its intent and shares
 * from a popup, an SDK content page set up from a JSON string, and a leaders' screen with one tab
 * per column. Sharing goes to a target that is not installed in the test. A share that goes ahead
 * therefore shows as a closed popup or dialog plus a failure toast. An item with no share link
 * keeps its dialog open with a refusal message.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ContentPagesTest extends AppTestBase {

    // J33: the public-opinion page loads its link to the end, then shares the page it shows.
    @Test
    public void thePublicOpinionPageLoadsItsLinkAndSharesIt() {
        String url = server.url() + "/web/zhengwu.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YuQingDetailActivity.class).putExtra("YUQING_DETIAL", url);
        YuQingDetailActivity page = start(YuQingDetailActivity.class, intent);
        // The loaded URL is read off the custom web view directly, not through WebPages.
        assertEquals(url, loadedUrl((DefineWebView) page.findViewById(R.id.web_service)));
        // The share is tried only after the page has finished loading, since what gets shared is
        // the page shown.
        WebPages.finishLoading(page, R.id.web_service, url);
        click(page, R.id.share_zt);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.weixin_click).performClick();
        idle();
        // The popup is already closed when the share attempt reports that the app is missing.
        assertFalse(popup.isShowing());
        assertEquals("分享失败：未安装微信", lastToast());
    }

    /**
     * The whole item is handed over as one JSON string under the "json" extra.
     */
    private static WebViewContentActivity content(String json) {
        return start(WebViewContentActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebViewContentActivity.class).putExtra("json", json));
    }

    private static Dialog share(WebViewContentActivity page) {
        click(page, R.id.img_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // idle runs the queued work, so the dialog state and the toast are settled before the
        // caller checks them.
        dialog.findViewById(R.id.hweixin_click).performClick();
        idle();
        return dialog;
    }

    // J34: the SDK's content page shows the item's page under the app's bar, and shares the item.
    @Test
    public void theSdkContentPageShowsAndSharesItsItem() {
        String link = server.url() + "/news/1001.html";
        // clickUrl is the page loaded into the screen; shareurl is the field that lets the item be
        // shared.
        WebViewContentActivity page = content("{\"title\":\"茶山新闻\",\"itemid\":\"9\",\"clickUrl\":\"" + link + "\",\"shareurl\":\"" + link + "\"}");
        ViewGroup root = (ViewGroup) page.findViewById(R.id.top_view).getParent();
        // The item's web view is expected as the last child of the top bar's parent, placed after
        // the app's bar.
        WebView shown = (WebView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(link, shadowOf(shown).getLastLoadedUrl());
        assertFalse(share(page).isShowing());
    }

    // J34: an item without a share link cannot be shared.
    @Test
    public void anItemWithoutAShareLinkIsNotShared() {
        Dialog dialog = share(content("{\"title\":\"茶山新闻\",\"itemid\":\"9\"}"));
        // Without a shareurl the dialog stays open and the toast says the share location cannot be
        // empty.
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.share_location_cannot_be_empty), lastToast());
    }

    // J13: one tab per leaders' column, each listing its articles.
    @Test
    public void theLeadersColumnsAreTabsOfTheirArticles() {
        YingtanLeaderActivity leaders = start(YingtanLeaderActivity.class);
        ViewPager pager = leaders.findViewById(R.id.viewpager);
        ColumnPagerAdapter adapter = (ColumnPagerAdapter) pager.getAdapter();
        // Two columns give two tabs; the second is titled with its column's name, and the first
        // lists articles of column 181.
        assertEquals(2, adapter.getCount());
        assertEquals("市政府领导", adapter.getPageTitle(1));
        ListView list = adapter.getItem(0).getView().findViewById(R.id.column_list);
        assertEquals(181, ((Article) list.getAdapter().getItem(0)).getClassifyId());
    }
}
