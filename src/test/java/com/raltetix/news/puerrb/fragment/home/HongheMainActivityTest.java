/*
 * Tests the home news area of the main tab screen from Start.mainTabs. fViewPager holds one
 * fragment per column, and mRadioGroup_content holds the column names as TextViews. page switches
 * the pager and reads the fragment back from its FragmentPagerAdapter. texts collects the TextView
 * labels in a group, and firstTitle reads the top row of a column list. Further tests drive the
 * region picker, the channel editor, the ad SDK listener, the weather area, and the follow and
 * party media columns. Several build a fresh activity to show that a change was kept.
 */
package com.raltetix.news.puerrb.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hdhz.hezisdk.HzSDK;
import com.hdhz.hezisdk.listener.HzSDKListener;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.Start;
import com.raltetix.news.puerrb.activity.TransactionMainTabAct;
import com.raltetix.news.puerrb.activity.city.CountiesAndCitiesActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.register.SettingLinkPhone;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.ui.column.FollowFragment;
import com.raltetix.news.puerrb.ui.media.PartyMediaFragment;
import com.raltetix.news.puerrb.weiget.listener.ChannelDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** J7 the home news tab and its column pages, J8 the channel editor, J39 the weather, J141 the ad SDK's hooks. */
public class HongheMainActivityTest extends AppTestBase {

    /**
     * Runs main-looper work posted with delays up to the given time.
     */
    private static void idleMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static ViewPager columns(TransactionMainTabAct tabs) {
        return tabs.findViewById(R.id.fViewPager);
    }

    private static Fragment page(TransactionMainTabAct tabs, int index) {
        // Passing false switches the page at once, and the 200 ms idle lets the fragment build its
        // view before a caller reads getView.
        columns(tabs).setCurrentItem(index, false);
        idleMs(200);
        return ((android.support.v4.app.FragmentPagerAdapter) columns(tabs).getAdapter()).getItem(index);
    }

    private static List<String> texts(View parent, int id) {
        ViewGroup group = parent.findViewById(id);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Children that are not TextViews are skipped, so the result holds column names only.
            if (group.getChildAt(i) instanceof TextView) {
                out.add(((TextView) group.getChildAt(i)).getText().toString());
            }
        }
        return out;
    }

    private static String firstTitle(Fragment page) {
        ListView list = page.getView().findViewById(R.id.column_list);
        // Reads child 0, the first row laid out, which is the top article while the list is
        // unscrolled.
        return ((TextView) list.getChildAt(0).findViewById(R.id.article_title)).getText().toString();
    }

    @Test
    public void theHomeShowsTheServersColumnsInOrderAndOpensAnArticle() {
        TransactionMainTabAct tabs = Start.mainTabs();
        // Seven columns in the server's order, from 推荐 to 党媒.
        assertEquals(Arrays.asList("推荐", "普洱", "茶韵", "视频", "数字报", "关注", "党媒"), texts(tabs.getWindow().getDecorView(), R.id.mRadioGroup_content));
        Fragment first = page(tabs, 0);
        assertEquals("普洱市召开茶产业高质量发展推进会", firstTitle(first));
        ListView list = first.getView().findViewById(R.id.column_list);
        // Row 1 is the second article. Its intent carries the Article under NEWS_DATA_LIST and the
        // column name under INTENT_COLUMN_NAME.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent opened = nextStarted(tabs);
        assertEquals(WebNewsHasCommentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("思茅城区新增三条公交线路", ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getTitle());
        assertEquals("推荐", opened.getStringExtra("INTENT_COLUMN_NAME"));
    }

    @Test
    public void theArticleListLoadsTheNextPageWhenItsEndComesIntoView() {
        TransactionMainTabAct tabs = Start.mainTabs();
        ListView list = page(tabs, 0).getView().findViewById(R.id.column_list);
        // The adapter counts a footer row too, hence the minus one: ten articles on the first
        // page.
        assertEquals(10, list.getAdapter().getCount() - 1);
        // The user scrolls to the end: the list reports its last rows (and the footer) in view.
        shadowOf(list).getOnScrollListener().onScroll(list, list.getCount() - 3, 3, list.getCount());
        idleMs(100);
        assertTrue(list.getAdapter().getCount() - 1 > 10);
        assertEquals(tabs.getString(R.string.column_no_more), ((TextView) list.findViewById(R.id.column_more)).getText().toString());
    }

    @Test
    public void eachColumnGetsThePageOfItsKind() {
        TransactionMainTabAct tabs = Start.mainTabs();
        // Index 4 is the newspaper web page, 5 the follow column and 6 party media, matching the
        // seven names.
        Class<?>[] kinds = {ColumnListFragment.class, ColumnListFragment.class, ColumnListFragment.class, ColumnListFragment.class,
                WebFragment.class, FollowFragment.class, PartyMediaFragment.class};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], ((android.support.v4.app.FragmentPagerAdapter) columns(tabs).getAdapter()).getItem(i).getClass());
        }
        assertTrue(loadedUrl(page(tabs, 4).getView().findViewById(R.id.web_fragment_view)).endsWith("/web/epaper.html"));
    }

    @Test
    public void aPickedRegionAddsItsColumnAndOpensOnTheFirstWithSubColumns() {
        TransactionMainTabAct tabs = Start.mainTabs();
        click(tabs, R.id.rl_region);
        // The region picker is started for a result. Answering with result code 7 and addCode
        // inserts its column before 数字报. The pager moves to item 1, whose page is a
        // SubColumnFragment with its own tabs.
        Intent picker = shadowOf(tabs).getNextStartedActivityForResult().intent;
        assertEquals(CountiesAndCitiesActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(tabs).receiveResult(picker, 7, new Intent().putExtra("addCode", "530802"));
        idleMs(200);
        assertEquals(Arrays.asList("推荐", "普洱", "茶韵", "视频", "思茅", "数字报", "关注", "党媒"), texts(tabs.getWindow().getDecorView(), R.id.mRadioGroup_content));
        assertEquals(1, columns(tabs).getCurrentItem());
        Fragment sub = page(tabs, 1);
        assertEquals(SubColumnFragment.class, sub.getClass());
        assertEquals(Arrays.asList("时政", "民生"), texts(sub.getView(), R.id.strip_tabs));
    }

    @Test
    public void theChannelEditorHidesAndMovesColumnsAndTheOrderIsKept() {
        TransactionMainTabAct tabs = Start.mainTabs();
        click(tabs, R.id.icon_category);
        // The editor is a dialog fragment, found by its tag "CHANNEL".
        ChannelDialog editor = (ChannelDialog) tabs.getSupportFragmentManager().findFragmentByTag("CHANNEL");
        View sheet = editor.getView();
        // Edit mode comes first. Trace: hiding 视频 and 茶韵 leaves 推荐 普洱 数字报 关注 党媒. Tapping 视频 in the
        // hidden list brings it back at the end.
        sheet.findViewById(R.id.channel_edit).performClick();
        tapChannel(sheet, R.id.channel_shown, "视频");
        tapChannel(sheet, R.id.channel_shown, "茶韵");
        tapChannel(sheet, R.id.channel_hidden, "视频");
        sheet.findViewById(R.id.channel_close).performClick();
        idleMs(200);
        List<String> order = Arrays.asList("推荐", "普洱", "数字报", "关注", "党媒", "视频");
        assertEquals(order, texts(tabs.getWindow().getDecorView(), R.id.mRadioGroup_content));

        // A new activity instance shows the same order, so the edit was stored and not only held
        // in the first activity.
        TransactionMainTabAct again = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        idleMs(200);
        assertEquals(order, texts(again.getWindow().getDecorView(), R.id.mRadioGroup_content));
    }

    private static void tapChannel(View sheet, int list, String name) {
        android.support.v7.widget.RecyclerView grid = sheet.findViewById(list);
        // Measuring and laying out the grid at 1000 by 1000 makes the RecyclerView create its item
        // views; otherwise it may have no children to search.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView item = (TextView) grid.getChildAt(i);
            if (name.equals(item.getText().toString())) {
                item.performClick();
                return;
            }
        }
        // Fails if no laid-out item has that name.
        throw new AssertionError(name + " not in the list");
    }

    // J141: the ad SDK's web-view hooks
    @Test
    public void anAdPageAsksALoggedOutUserToLogInFirst() {
        TransactionMainTabAct tabs = Start.mainTabs();
        // A logged-out user makes onWebViewOpen return false and start LoginActivity instead of
        // the page.
        assertFalse(HzSDK.getInstance().getSdkListener().onWebViewOpen(tabs, server.url() + "/web/about.html"));
        assertEquals(LoginActivity.class.getName(), nextStarted(tabs).getComponent().getClassName());
    }

    @Test
    public void anAdPageAsksATemporaryAccountToBindAPhoneAndSharesThroughTheSheet() {
        Map<String, String> auth = new HashMap<String, String>();
        auth.put("access_token", "wx-token");
        auth.put("openid", "wx-open-2");
        // Sets the share library's test login result, logs in with it, and runs the splash. The
        // next main screen then sees a temporary account.
        UMShareAPI.setTestAuthResult(SHARE_MEDIA.WEIXIN, auth);
        click(start(LoginActivity.class), R.id.weixin_login);
        Start.splash();
        // the next start refreshes the user and keeps the temporary mark
        TransactionMainTabAct tabs = Start.mainTabs();
        HzSDKListener ads = HzSDK.getInstance().getSdkListener();
        assertFalse(ads.onWebViewOpen(tabs, server.url() + "/web/about.html"));
        AlertDialog bind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.bind_phone_tip), shadowOf(bind).getMessage().toString());
        // Accepting the bind prompt starts SettingLinkPhone with flag 1.
        bind.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = nextStarted(tabs);
        assertEquals(SettingLinkPhone.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("flag", 0));

        // The share hook opens the app's own share sheet with its targets.
        ads.onWebViewShareClick(tabs, server.url() + "/web/about.html", "关于普洱", "普洱简介", "", "1");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.hweixin_click) != null);
    }

    @Test
    public void theWeatherIsShownAndFetchedAgainWhenTheNetworkReturns() {
        TransactionMainTabAct tabs = Start.mainTabs();
        assertEquals("普洱", text(tabs, R.id.tv_weather_city));
        assertEquals("17℃~26℃", text(tabs, R.id.text_temp));
        // The count is taken after the first load, so the check sees only the fetch caused by the
        // broadcast.
        int asked = server.requests("/api/Region/GetWeather");
        // Broadcasts a connectivity change carrying a connected Wi-Fi NetworkInfo. The weather
        // must be requested exactly once more.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        idleMs(100);
        assertEquals(asked + 1, server.requests("/api/Region/GetWeather"));
    }

    @Test
    public void theFollowColumnAsksForALoginThenListsTheFollowedAccountsArticles() {
        TransactionMainTabAct tabs = Start.mainTabs();
        // While logged out, the follow column (index 5) shows the follow_login prompt, and tapping
        // it starts login.
        TextView prompt = page(tabs, 5).getView().findViewById(R.id.column_empty);
        assertEquals(tabs.getString(R.string.follow_login), prompt.getText().toString());
        prompt.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(tabs).getComponent().getClassName());

        login("13800000001", "abc123");
        // After login a fresh activity is built, and its follow column lists the followed
        // accounts' articles.
        tabs = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        idleMs(200);
        assertEquals("今明两天普洱有中到大雨", firstTitle(page(tabs, 5)));
    }

    @Test
    public void thePartyMediaColumnListsTheMediaAccountsAndTheirNews() {
        TransactionMainTabAct tabs = Start.mainTabs();
        Fragment media = page(tabs, 6);
        // The party media page shows one strip tab per media account. Its child fragment in
        // strip_content lists that account's news.
        assertEquals(Arrays.asList("普洱日报"), texts(media.getView(), R.id.strip_tabs));
        Fragment list = media.getChildFragmentManager().findFragmentById(R.id.strip_content);
        assertEquals("普洱市召开茶产业高质量发展推进会", firstTitle(list));
    }
}
