/*
 * Drives the follow screens under Robolectric against the test server that AppTestBase provides:
 * the account page's follow button, the follow grid, the tabbed and single-tab column lists, and
 * the subscription grid. Each test logs in where it needs to, starts a screen through start, acts
 * through clicks or direct adapter and callback calls, and reads the results back from views and
 * adapters. Follow state lives on the server and is shared between tests. The grid test removes
 * the first follow and then follows account 401 again, so the follows it leaves match those it
 * found. The subscription test adds account 403 before it reads the grid.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.subscribe.MySubscribeActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.ViewClass;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.weiget.touch.DragTouchCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Government accounts: the account page, my follows, the 政务/商务/政商通 tabs, my subscriptions. */
public class FollowScreensTest extends AppTestBase {

    /**
     * Reads the first article title on one pager page. The adapter is cast to ColumnPagerAdapter
     * to reach the item for that page, and that item's view holds the column list. The item's view
     * must already exist, and the list must hold at least one article, or the lookup throws.
     */
    private static String firstTitle(ViewPager pager, int page) {
        ListView list = ((ColumnPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.column_list);
        return ((Article) list.getAdapter().getItem(0)).getTitle();
    }

    /**
     * Joins the names of the attached cells with commas in child order, so two cells give "A,B".
     * Only children the RecyclerView has laid out are counted, not the adapter's full item count.
     */
    private static String gridNames(MySubscribeActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(i == 0 ? "" : ",").append(text(grid.getChildAt(i), R.id.tv_class_name));
        }
        return names.toString();
    }

    /**
     * The view with that id must be a TextView; any other view type fails with a
     * ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((android.widget.TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Opens the account page for one service id. The id is narrowed from long to int for the
     * extra, and the album-index extra goes in as a string.
     */
    private static YingtanZWHActivity accountPage(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanZWHActivity.class)
                .putExtra("SERVICEID", (int) id).putExtra("EXTRA_ALBUM_INDEX", "32");
        return start(YingtanZWHActivity.class, intent);
    }

    /** J66: the account page shows the account and its columns; its button follows and unfollows; J67 lists the follow. */
    @Test
    public void theAccountPageFollowsAndMyFollowsShowsIt() {
        login("13800000002", "pass888");
        YingtanZWHActivity page = accountPage(402);
        assertEquals("普洱市文旅局", text(page, R.id.zwh_name));
        assertEquals("旅游资讯", ((ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0));
        assertEquals("+ 订阅", text(page, R.id.zwh_follow));
        // Pressing the button flips its label. The follow grid opened next must then hold exactly
        // this one account, which shows that the follow reached the state the grid reads.
        click(page, R.id.zwh_follow);
        assertEquals("已订阅", text(page, R.id.zwh_follow));

        YingtanMyFollowActivity mine = start(YingtanMyFollowActivity.class);
        GridView grid = mine.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("普洱市文旅局", ((ViewClass) grid.getAdapter().getItem(0)).getName());

        // This is still the same page instance, so a second press unfollows; the label returns to
        // its first text and a toast confirms.
        click(page, R.id.zwh_follow);
        assertEquals("+ 订阅", text(page, R.id.zwh_follow));
        assertEquals("已取消关注", lastToast());
    }

    /** J67: my follows grid; unfollowing from the grid empties it, and a first-time user then gets the guide to the account lists. */
    @Test
    public void myFollowsUnfollowsFromTheGridAndGuidesAFirstTimeUser() {
        login("13800000001", "abc123");
        // Setting the first-login flag lets the guide appear once the grid is empty. Using the
        // guide must clear the flag again.
        UserManager.getSettings().setFristLogin(true);
        YingtanMyFollowActivity mine = start(YingtanMyFollowActivity.class);
        GridView grid = mine.findViewById(R.id.gridview);
        assertEquals("普洱市气象局", ((ViewClass) grid.getAdapter().getItem(0)).getName());
        // The remove icon is reached through an item view freshly built by the adapter, not
        // through a laid-out child. idle lets the request and the grid refresh finish before the
        // count is read.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_class_remove).performClick();
        idle();
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_show_guide).getVisibility());
        click(mine, R.id.goto_follow);
        assertEquals(YingtanZSTActivity.class.getName(), nextStarted(mine).getComponent().getClassName());
        assertEquals(false, UserManager.getSettings().isFristLogin());
        // the follow comes back for the other tests
        accountPage(401).findViewById(R.id.zwh_follow).performClick();
        idle();
    }

    /** J68: the 政务/商务/政商通 tabs, each its column's articles; the source picks the tab. */
    @Test
    public void theThreeTabsListTheirColumnsArticles() {
        // The source extra picks the starting tab; with this value the pager opens on page 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanZSTActivity.class).putExtra("source", "mobileShop");
        YingtanZSTActivity tabs = start(YingtanZSTActivity.class, intent);
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("政商通", pager.getAdapter().getPageTitle(2));
        assertEquals("普洱市举办招商引资项目推介会", firstTitle(pager, 1));
    }

    /** J69: the one-tab 政商通 list. */
    @Test
    public void theOneTabListShowsTheBusinessColumn() {
        // The single-tab screen has one page, and that page lists the same business column as page
        // 1 of the tabbed screen.
        YanBianZSTActivity tabs = start(YanBianZSTActivity.class);
        ViewPager pager = tabs.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("普洱市举办招商引资项目推介会", firstTitle(pager, 0));
    }

    /** J70: my subscriptions: a drag reorders them, the order is kept for the next visit; edit mode removes one. */
    @Test
    public void mySubscriptionsKeepTheDraggedOrderAndRemoveOne() {
        login("13800000001", "abc123");
        // Following account 403 first gives the subscription grid a second entry to reorder.
        accountPage(403).findViewById(R.id.zwh_follow).performClick();
        idle();
        // Built through a controller so this first instance can be paused, stopped and destroyed
        // before a fresh one starts. The dragged order must survive that restart.
        ActivityController<MySubscribeActivity> first = Robolectric.buildActivity(MySubscribeActivity.class).setup();
        idle();
        MySubscribeActivity screen = first.get();
        assertEquals("普洱市气象局,普洱日报", gridNames(screen));

        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        // Calls the drag callback's onMove directly with the holders at positions 0 and 1, as if
        // the first cell had been dragged over the second. After the restart the two names must
        // read swapped.
        new DragTouchCallback().onMove(grid, grid.findViewHolderForAdapterPosition(0), grid.findViewHolderForAdapterPosition(1));
        idle();
        first.pause().stop().destroy();
        screen = start(MySubscribeActivity.class);
        assertEquals("普洱日报,普洱市气象局", gridNames(screen));

        // Edit mode shows the remove icons. Removing child 0, which is now the second-followed
        // name, leaves only the other name.
        click(screen, R.id.tv_interaction);
        grid = screen.findViewById(R.id.recyclerView);
        grid.getChildAt(0).findViewById(R.id.iv_class_remove).performClick();
        idle();
        assertEquals("普洱市气象局", gridNames(screen));
    }
}
