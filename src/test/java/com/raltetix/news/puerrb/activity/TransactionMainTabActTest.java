/*
 * Tests of the main tab screen, mostly opened through Start.mainTabs after the splash. They check
 * tab switching and the back warning, each tab's page, the no-network and notification prompts,
 * and tab and column switching by local broadcast. They also check the update offer and its
 * download, the download stopping when the server does not answer, and that no offer is made for
 * the same or an unknown version. Clicks go through AppTestBase, which runs the main looper after
 * each. Tests that change the published version or server URL restore them in finally blocks.
 */
package com.raltetix.news.puerrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.requestnet.download.DownLoadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/** J3 the five tabs, J4 switching on a local broadcast, J5 the update prompt and download. */
public class TransactionMainTabActTest extends AppTestBase {

    private static ViewPager pager(TransactionMainTabAct tabs, int id) {
        return tabs.findViewById(id);
    }

    private static void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(intent);
        // The 200 ms of looper time lets the receiver's posted page changes run before the pager
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void theTabsSwitchPagesAndTheFirstBackOnlyWarns() {
        TransactionMainTabAct tabs = Start.mainTabs();
        tab(tabs, R.id.main_tab3, 2);
        // Masking with 0xffffff drops the alpha, and `%06x` gives six lowercase hex digits; for
        // example, 0xFFD81E06 becomes "#d81e06". This is compared with the lowercased theme
        // colour.
        assertEquals(tabs.themeColor.toLowerCase(), String.format("#%06x", ((TextView) tabs.findViewById(R.id.transaction_main_tab3_tv)).getCurrentTextColor() & 0xffffff));
        // A single back press must only show the exit warning; the screen stays open.
        tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(tabs.getString(R.string.warn_exit_msg), lastToast());
        assertFalse(tabs.isFinishing());
    }

    private static Fragment tab(TransactionMainTabAct tabs, int button, int index) {
        click(tabs, button);
        assertEquals(index, pager(tabs, R.id.viewpager).getCurrentItem());
        // Returns the page at that index from the pager's adapter, after checking that the click
        // moved the pager there.
        return ((FragmentPagerAdapter) pager(tabs, R.id.viewpager).getAdapter()).getItem(index);
    }

    @Test
    public void everyTabOpensItsPage() {
        TransactionMainTabAct tabs = Start.mainTabs();
        // Buttons are listed in pager order, so main_tab3 is page 2 and main_tabv is page 4.
        int[] buttons = {R.id.main_tab0, R.id.main_tab1, R.id.main_tab3, R.id.main_tabf, R.id.main_tabv};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(tab(tabs, buttons[i], i).getView().isShown());
        }
    }

    @Test
    public void theVideoTabListsOnlyVideosAndLives() {
        ListView list = tab(Start.mainTabs(), R.id.main_tabf, 3).getView().findViewById(R.id.column_list);
        assertTrue(list.getAdapter().getCount() > 1);
        // Every row but the last must have media type 2.
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            assertEquals(2, ((Article) list.getAdapter().getItem(i)).getMediaType());
        }
    }

    @Test
    public void theInteractionTabOpensTheReportScreen() {
        TransactionMainTabAct tabs = Start.mainTabs();
        tab(tabs, R.id.main_tab3, 2).getView().findViewById(R.id.news_report).performClick();
        assertEquals("com.raltetix.news.puerrb.activity.interaction.WantReportMainActivity", nextStarted(tabs).getComponent().getClassName());
    }

    @Test
    public void withoutANetworkItOffersTheNetworkSettings() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The splash runs first and the network is removed afterwards, so only the tabs, built
        // here without the update-check extra, open with no active network.
        Start.splash();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        TransactionMainTabAct tabs = Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
        Dialog dialog = null;
        // Searches all dialogs shown so far for the one with the no-network message; if several
        // match, the last one wins.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView message = shown.findViewById(android.R.id.message);
            if (message != null && tabs.getString(R.string.no_net).equals(message.getText().toString())) {
                dialog = shown;
            }
        }
        // button1 is the dialog's positive button.
        dialog.findViewById(android.R.id.button1).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, nextStarted(tabs).getAction());
    }

    @Test
    public void onTheFirstRunWithNotificationsOffItAsksToTurnThemOn() {
        // Notifications are turned off before the tabs open, since the prompt is raised while the
        // tabs start.
        shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        TransactionMainTabAct tabs = Start.mainTabs();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.whether_to_open_notification_permission), shadowOf(prompt).getMessage().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, nextStarted(tabs).getAction());
    }

    @Test
    public void aLocalBroadcastSwitchesTheTabAndTheHomeColumn() {
        TransactionMainTabAct tabs = Start.mainTabs();
        broadcast(new Intent("android.intent.action.MAIN").putExtra("tabIndex", 3));
        assertEquals(3, pager(tabs, R.id.viewpager).getCurrentItem());

        // Together with tab 0, `classifyid` 3 also moves the home screen's column pager to that
        // column.
        broadcast(new Intent("android.intent.action.MAIN").putExtra("tabIndex", 0).putExtra("classifyid", 3));
        assertEquals(0, pager(tabs, R.id.viewpager).getCurrentItem());
        ViewPager columns = pager(tabs, R.id.fViewPager);
        assertEquals("茶韵", columns.getAdapter().getPageTitle(columns.getCurrentItem()));
    }

    @Test
    public void aNewerVersionIsOfferedAndItsApkDownloadedForInstalling() throws Exception {
        TransactionMainTabAct tabs = Start.mainTabs();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        // The offer's text must begin with the release notes of the version the stub server
        // publishes.
        assertTrue(shadowOf(offer).getMessage().toString().startsWith("1.新增区县频道\n2."));
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        // Robolectric only records a service start, so the download service is built and started
        // here by hand with start id 1.
        Intent download = shadowOf(tabs).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1);
        Intent unknownSources = null;
        // The download runs on another thread. This polls up to 100 times, 50 ms apart (about 5
        // s), running the main looper each time, until the screen asks for the unknown-sources
        // setting.
        for (int i = 0; i < 100 && unknownSources == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            unknownSources = nextStarted(tabs);
        }
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
        // The downloaded file's path is saved in preferences under this key, and the file must not
        // be empty.
        File apk = new File(tabs.getSharedPreferences("PrefsFile", 0).getString("PREF_KEY_INSTALL_APK_UIL", ""));
        assertTrue(apk.length() > 0);

        // Returning OK from that settings screen must lead to an install view of the APK with the
        // package MIME type.
        shadowOf(tabs).receiveResult(unknownSources, android.app.Activity.RESULT_OK, null);
        Intent install = nextStarted(tabs);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void anUpdateDownloadThatGetsNoAnswerStopsAndLetsGoOfItsProgress() throws Exception {
        TransactionMainTabAct tabs = Start.mainTabs();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent download = shadowOf(tabs).getNextStartedService();
        // nothing listens on port 1 of this machine: the phone has no connection
        System.setProperty("puerrb.server", "http://localhost:1");
        try {
            DownLoadService service = Robolectric.buildService(DownLoadService.class, download).create().startCommand(0, 1).get();
            // Waits up to 10 s for the service to stop itself after the failed download.
            await(() -> shadowOf(service).isStoppedBySelf());
        } finally {
            System.setProperty("puerrb.server", server.url());
        }
        // No EventBus subscriber for download progress may remain once the service has stopped.
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(
                com.raltetix.news.puerrb.requestnet.download.ProgressResponseBody.Progress.class));
    }

    @Test
    public void theSameVersionIsNotOffered() {
        // Publishing the app's own version name must lead to no offer dialog; the usual version is
        // restored afterwards.
        server.publishVersion(RuntimeEnvironment.getApplication().getString(R.string.version_name));
        try {
            Start.mainTabs();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.publishVersion("2.1.0");
        }
    }

    @Test
    public void withNoVersionKnownTheTabsOpenWithoutAnOffer() {
        // With no app version known, opening the tabs directly with the update check must neither
        // finish the screen nor show an offer.
        AheadNews2Application.getInstance().appVersion = null;
        TransactionMainTabAct tabs = start(TransactionMainTabAct.class, new Intent(RuntimeEnvironment.getApplication(),
                TransactionMainTabAct.class).putExtra("INTENT_CHECK_UPDATE", true));
        assertFalse(tabs.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
