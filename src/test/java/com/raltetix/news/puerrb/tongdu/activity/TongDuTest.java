/*
 * Drives the TongDu account centre screens against the stub server: browsing by category, search,
 * follow, the account page, two-step registration and the headline tag editor. rows and tapRow
 * read and tap the RecyclerView children that have been laid out. picture writes a small PNG and
 * also points AppPaths.PHOTO_DIR at a cache folder, and pickFromGallery answers the photo source
 * dialog with that file. stepOne fills in and submits the first registration step, and is reused
 * to show that a name is taken once registration succeeds.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.m.e.TipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The TongDu account centre (J71-J77). */
public class TongDuTest extends AppTestBase {

    /**
     * Reads the text of each laid-out row. Id 0 means the row itself is the TextView, and any
     * other id names the TextView inside the row. Only attached children are read.
     */
    private static List<String> rows(Activity screen, int list, int id) {
        RecyclerView recycler = screen.findViewById(list);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            out.add(id == 0 ? ((TextView) row).getText().toString() : ((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Taps the row at the given index, or the view with the given id inside it (id 0 taps the row
     * itself), then idles so the click's work finishes before the next check.
     */
    private static void tapRow(Activity screen, int list, int index, int id) {
        View row = ((RecyclerView) screen.findViewById(list)).getChildAt(index);
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private static File picture(String name) throws Exception {
        // Set before any screen compresses a photo, so its output goes to a writable folder under
        // the cache directory.
        AppPaths.PHOTO_DIR = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tmp").getPath();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Picks a picture from the gallery in the photo source dialog the screen opened. */
    private static void pickFromGallery(Activity screen, File file) {
        ListView sources = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        // Item 1 in the source list is the gallery entry. The picker intent it starts is then
        // answered with the file's URI.
        sources.performItemClick(sources.getChildAt(1), 1, 1);
        shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    private static String started(Activity screen) {
        Intent next = nextStarted(screen);
        // Returns null when nothing was started, so a test can assert that no screen opened.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static SettledinActivity stepOne(String name) throws Exception {
        SettledinActivity step = start(SettledinActivity.class);
        type(step, R.id.ev_td_name, name);
        type(step, R.id.et_brief, "普洱茶的历史与文化");
        // The logo is chosen through the photo source dialog before next is tapped.
        click(step, R.id.rl_logo);
        pickFromGallery(step, picture("logo.png"));
        click(step, R.id.tv_next);
        return step;
    }

    /** J71: categories left, their accounts right; the toggle follows; a tap opens the account; S37: search bar and title. */
    @Test
    public void theCentreListsAccountsByCategoryAndFollowsOne() {
        login("13800000002", "pass888");
        TongDuSubscribActivity centre = start(TongDuSubscribActivity.class);
        // The left list holds the categories, and the right list holds the accounts of the first
        // category.
        assertEquals("[政务, 媒体, 企业]", rows(centre, R.id.rcy_left, 0).toString());
        assertEquals("[普洱市气象局, 普洱市文旅局]", rows(centre, R.id.rcy_right, R.id.tv_account_name).toString());
        // Following the second account changes only that row's button; the first account stays
        // unfollowed.
        tapRow(centre, R.id.rcy_right, 1, R.id.tv_account_follow);
        assertEquals("关注成功", lastToast());
        assertEquals("[关注, 已关注]", rows(centre, R.id.rcy_right, R.id.tv_account_follow).toString());

        tapRow(centre, R.id.rcy_left, 1, 0);
        assertEquals("[普洱日报]", rows(centre, R.id.rcy_right, R.id.tv_account_name).toString());
        tapRow(centre, R.id.rcy_right, 0, 0);
        Intent account = nextStarted(centre);
        assertEquals(YingtanFollwDetialActivity.class.getName(), account.getComponent().getClassName());
        // The tapped account's id travels to the page as SERVICEID 403.
        assertEquals(403, account.getIntExtra("SERVICEID", 0));

        click(centre, R.id.ll_search);
        assertEquals(SearchSubscribeActivity.class.getName(), started(centre));
        click(centre, R.id.tv_tongdu_title);
        assertEquals(MySubScribeActivity.class.getName(), started(centre));
    }

    /** J72: the centre's search box finds accounts by name; a result is followed there. */
    @Test
    public void searchFindsAnAccountByNameAndFollowsIt() {
        login("13800000001", "abc123");
        TongDuSubscribActivity centre = start(TongDuSubscribActivity.class);
        EditText box = centre.findViewById(R.id.et_search);
        box.setText("日报");
        // Firing the search IME action starts the search screen for the typed text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent search = nextStarted(centre);
        SearchSubscribeActivity results = start(SearchSubscribeActivity.class, search);
        assertEquals("[普洱日报]", rows(results, R.id.rcy_search_sub, R.id.tv_account_name).toString());
        tapRow(results, R.id.rcy_search_sub, 0, R.id.tv_account_follow);
        assertEquals("[已关注]", rows(results, R.id.rcy_search_sub, R.id.tv_account_follow).toString());
    }

    /** J73: the TongDu account page: header, columns as tabs, follow. */
    @Test
    public void theAccountPageShowsItsColumnsAndFollows() {
        login("13800000001", "abc123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanFollwDetialActivity.class)
                .putExtra("SERVICEID", 404).putExtra("EXTRA_ALBUM_INDEX", "32").putExtra("ISFOLLOW", false);
        YingtanFollwDetialActivity page = start(YingtanFollwDetialActivity.class, intent);
        assertEquals("景迈山茶叶合作社", text(page, R.id.zwh_name));
        assertEquals("茶韵", ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getAdapter().getPageTitle(0));
        click(page, R.id.zwh_follow);
        assertEquals("已关注", text(page, R.id.zwh_follow));
        page.onBackPressed();
        // Going back hands the new follow state to the caller as ISFOLLOW true.
        assertTrue(shadowOf(page).getResultIntent().getBooleanExtra("ISFOLLOW", false));
    }

    /** J74: my followed TongDu accounts; a row opens the account. */
    @Test
    public void myAccountsListsTheFollowedAndOpensOne() {
        login("13800000001", "abc123");
        MySubScribeActivity mine = start(MySubScribeActivity.class);
        assertEquals("普洱市气象局", rows(mine, R.id.rcy_my_sub, R.id.tv_account_name).get(0));
        tapRow(mine, R.id.rcy_my_sub, 0, 0);
        assertEquals(401, nextStarted(mine).getIntExtra("SERVICEID", 0));
    }

    /** J75: step 1 checks the name and goes on with the name, introduction and compressed logo. */
    @Test
    public void stepOneChecksTheNameAndGoesOn() throws Exception {
        SettledinActivity step = stepOne("普洱茶博物馆");
        Intent[] next = new Intent[1];
        // the compression runs in the background; the step then starts from its task's callback
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TDAuthenticationActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("普洱茶的历史与文化", next[0].getStringExtra("introduction"));
        // The compressed logo is saved as a file ending in logo.jpg, not as the PNG that was
        // picked.
        assertTrue(new File(next[0].getStringExtra("logo")).getName().endsWith("logo.jpg"));
    }

    /** Step 1 refuses a name an account already has. */
    @Test
    public void stepOneRefusesATakenName() throws Exception {
        SettledinActivity step = stepOne("普洱日报");
        // The taken name is refused with a toast, and nothing is started.
        assertEquals("鹰潭号名称已存在", lastToast());
        assertNull(nextStarted(step));
    }

    /** J76: step 2 certifies an enterprise: the photos go up, the registration is sent, both steps close (S14); the name is then taken. */
    @Test
    public void stepTwoUploadsThePhotosAndRegisters() throws Exception {
        login("13800000001", "abc123");
        SettledinActivity first = start(SettledinActivity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TDAuthenticationActivity.class)
                .putExtra("name", "思茅茶马古道").putExtra("introduction", "古道旅游").putExtra("logo", picture("logo2.png").getPath());
        TDAuthenticationActivity step = start(TDAuthenticationActivity.class, intent);
        type(step, R.id.ev_enterprise_name, "思茅古道文化有限公司");
        type(step, R.id.ev_operator_name, "张三");
        type(step, R.id.ev_contact_phone, "13800000009");
        click(step, R.id.ll_license);
        pickFromGallery(step, picture("license.png"));
        click(step, R.id.tv_finish);
        await(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
        assertEquals(2, server.requests("/"));
        // Advances the main looper by two seconds so that the delayed closing of both steps runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(step.isFinishing() && first.isFinishing());

        // Once the account is registered, the same name is refused at step 1.
        stepOne("思茅茶马古道");
        assertEquals("鹰潭号名称已存在", lastToast());
    }

    /** J77: headline tags: at least five stay; in edit mode tags are swapped and saved on done; outside it a tag is added at once. */
    @Test
    public void headlineTagsKeepFiveAndAreSwappedAndAdded() {
        login("13800000001", "abc123");
        NewsTabActivity tags = start(NewsTabActivity.class);
        // Five tags start in the top list, which is the minimum allowed.
        assertEquals("[时政, 茶产业, 旅游, 美食, 教育]", rows(tags, R.id.rcy_top, 0).toString());
        click(tags, R.id.tv_edit);
        tapRow(tags, R.id.rcy_top, 0, 0);
        // In edit mode, removing one tag would leave four, so the removal is refused.
        assertEquals("至少选择5个标签", lastToast());

        // Adding the first bottom tag makes six, so a top tag can then be removed; leaving edit
        // mode saves the result.
        tapRow(tags, R.id.rcy_bottom, 0, 0);
        tapRow(tags, R.id.rcy_top, 0, 0);
        click(tags, R.id.tv_edit);
        assertEquals("[民生, 茶产业, 旅游, 美食, 教育]", rows(tags, R.id.rcy_top, 0).toString());

        // Outside edit mode, tapping a bottom tag adds it at once, and the top list grows to six.
        tapRow(tags, R.id.rcy_bottom, 0, 0);
        assertEquals("[时政, 民生, 茶产业, 旅游, 美食, 教育]", rows(tags, R.id.rcy_top, 0).toString());
    }

    /** S15: a follow made on an account page reaches the open centre through EventBus. */
    @Test
    public void aFollowOnTheAccountPageRefreshesTheCentre() {
        login("13800000002", "pass888");
        TongDuSubscribActivity centre = start(TongDuSubscribActivity.class);
        // The first account starts unfollowed for this user.
        assertEquals("关注", rows(centre, R.id.rcy_right, R.id.tv_account_follow).get(0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YingtanFollwDetialActivity.class)
                .putExtra("SERVICEID", 401).putExtra("EXTRA_ALBUM_INDEX", "32");
        click(start(YingtanFollwDetialActivity.class, intent), R.id.zwh_follow);
        // The centre's row changes with no action on the centre itself, so the follow reached it
        // through the event posted by the page.
        assertEquals("已关注", rows(centre, R.id.rcy_right, R.id.tv_account_follow).get(0));
    }
}
