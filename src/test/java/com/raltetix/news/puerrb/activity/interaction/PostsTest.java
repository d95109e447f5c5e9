/*
 * Fills in the app's posting forms under Robolectric and checks what the server and the user's
 * list show afterwards: life classifieds, interactions, news reports and article submissions.
 * Shared helpers keep the flows short. pickPlace runs the location screen and feeds its result
 * back, and chooseFromList picks a row in the latest dialog. LifeForm fills every field a life
 * classified needs except the title. photoFolder gives AppPaths.PHOTO_DIR a real directory before
 * each test.
 */
package com.raltetix.news.puerrb.activity.interaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.mine.MySubmitActivity;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Interactions, reports, articles and life classifieds sent from their forms. */
public class PostsTest extends AppTestBase {

    @Before
    public void photoFolder() {
        // The splash sets the photo folder on a real start.
        AppPaths.PHOTO_DIR = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmp").getPath();
        // Creates the folder and any missing parents; if it already exists the call just returns
        // false.
        new File(AppPaths.PHOTO_DIR).mkdirs();
    }

    /** Picks a place on the location screen the form opens from the view with this id. */
    private static void pickPlace(Activity form, int id, String address) {
        click(form, id);
        // The location screen is started for a result, so its intent is taken from the for-result
        // queue; the same intent later identifies the request when the result is handed back.
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        LocationSelectActivity place = start(LocationSelectActivity.class, open);
        type(place, R.id.et_address, address);
        click(place, R.id.tv_confirm);
        // The result code and intent the location screen set on confirm are delivered to the form
        // as if the user had come back, so the form receives the chosen address.
        shadowOf(form).receiveResult(open, shadowOf(place).getResultCode(), shadowOf(place).getResultIntent());
    }

    private static void chooseFromList(int position) {
        // Some dialogs expose their list as R.id.listview and others as android.R.id.list; the
        // first one found is used, and a dialog with neither makes the click throw.
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        if (list == null) {
            list = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        }
        list.performItemClick(null, position, position);
        idle();
    }

    private static LifeForm lifeForm() {
        return new LifeForm(start(YingtanLifeSubmitActivity.class));
    }

    /**
     * Holds a life-classified screen filled in except for the title; the constructor does the
     * filling, so tests add only a title and, if wanted, pictures.
     */
    private static class LifeForm {
        final YingtanLifeSubmitActivity screen;

        LifeForm(YingtanLifeSubmitActivity screen) {
            this.screen = screen;
            type(screen, R.id.et_name, "王雅");
            type(screen, R.id.et_phone, "13800000002");
            type(screen, R.id.et_detail, "两室一厅，家电齐全");
            click(screen, R.id.ll_classify);
            // The classify view must be clicked first, because chooseFromList works on whichever
            // dialog opened last.
            chooseFromList(0);
            pickPlace(screen, R.id.linear_location, "思茅区茶苑路");
        }
    }

    /** J63, J57: a life classified with a picture, then listed in My life posts. */
    @Test
    public void aLifeClassifiedShowsInMyPosts() throws Exception {
        WebPages.logIn("13800000002", "pass888");
        LifeForm form = lifeForm();
        type(form.screen, R.id.et_title, "茶苑路房屋出租");
        GridView grid = form.screen.findViewById(R.id.gridview_addimg);
        // The add cell's view is built straight from the adapter and clicked; row 1 of the dialog
        // that opens then starts a picker for a result.
        grid.getAdapter().getView(0, null, grid).performClick();
        chooseFromList(1);
        Intent pick = shadowOf(form.screen).getNextStartedActivityForResult().intent;
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        // A real 400x400 PNG is written so the picked file can be decoded as an image.
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(form.screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, grid.getAdapter().getCount());

        click(form.screen, R.id.submit);
        assertTrue(form.screen.isFinishing());

        MySubmitActivity mine = start(MySubmitActivity.class);
        ListView list = mine.findViewById(R.id.listview);
        // Items are read from index 1, as in shelf, and the new post is expected in that first
        // place.
        YingtanLifeResult.Model post = (YingtanLifeResult.Model) list.getAdapter().getItem(1);
        assertEquals("茶苑路房屋出租", post.getTitle());
        assertEquals("思茅区茶苑路", post.getAddress());
        assertEquals("待审核", post.getIsCheckedText());
        list.performItemClick(null, 1, 1);
        YingtanLifeDetailWebview page = start(YingtanLifeDetailWebview.class, nextStarted(mine));
        // The URL the detail page loaded is fetched from the test server to confirm it shows the
        // new post's title.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(WebPages.fetch(url).contains("茶苑路房屋出租"));
    }

    /** J57: My life posts filtered by shelf state: on the shelf (isPut 0), off the shelf (isPut 1). */
    @Test
    public void myLifePostsAreFilteredByShelfState() {
        WebPages.logIn("13800000002", "pass888");
        MySubmitActivity mine = start(MySubmitActivity.class);
        String onShelf = shelf(mine, 1);
        // The joined titles are the failure message, so a failed check prints the whole list.
        assertTrue(onShelf, onShelf.contains("思茅城区两室一厅出租;") && onShelf.contains("茶叶初制所招聘制茶师傅;"));
        assertFalse(onShelf, onShelf.contains("家政保洁阿姨"));
        assertEquals("家政保洁阿姨（已约满）;", shelf(mine, 2));
    }

    /**
     * Opens the second-class filter, picks the given row and idles for the reload. It then returns
     * the titles of every item from index 1 on, each followed by ';'. A list with nothing past
     * index 0 gives an empty string.
     */
    private static String shelf(MySubmitActivity mine, int row) {
        click(mine, R.id.second_class);
        ((ListView) mine.findViewById(R.id.second_listview)).performItemClick(null, row, row);
        idle();
        ListView list = mine.findViewById(R.id.listview);
        StringBuilder titles = new StringBuilder();
        for (int i = 1; i < list.getCount(); i++) {
            titles.append(((YingtanLifeResult.Model) list.getItemAtPosition(i)).getTitle()).append(';');
        }
        return titles.toString();
    }

    /** A title shorter than four characters is refused on the phone. */
    @Test
    public void aShortTitleIsRefused() {
        WebPages.logIn("13800000002", "pass888");
        LifeForm form = lifeForm();
        type(form.screen, R.id.et_title, "出租");
        // Comparing request counts shows the refusal happens before anything is sent.
        int before = server.requests("/api/ClassifiedAds/LifePepsiPost");
        click(form.screen, R.id.submit);
        assertFalse(form.screen.isFinishing());
        assertEquals(before, server.requests("/api/ClassifiedAds/LifePepsiPost"));
        assertEquals(form.screen.getString(R.string.fill_in_title_tip), lastToast());
    }

    /** J121: an interaction with text and a place. */
    @Test
    public void anInteractionIsPosted() {
        WebPages.logIn("13800000001", "abc123");
        WantInteractionActivity screen = start(WantInteractionActivity.class);
        type(screen, R.id.et_text, "今天的普洱茶山云雾缭绕");
        // The chosen address is written back into tv_location, the same view that opened the
        // picker.
        pickPlace(screen, R.id.tv_location, "普洱市景迈山");
        assertEquals("普洱市景迈山", text(screen, R.id.tv_location));
        click(screen, R.id.tv_send);
        assertTrue(screen.isFinishing());
        assertEquals("发布成功", lastToast());
    }

    /** J121: an interaction with a gallery picture; the user's own picture stays on the phone. */
    @Test
    public void anInteractionKeepsTheGalleryPicture() throws Exception {
        WebPages.logIn("13800000001", "abc123");
        WantInteractionActivity screen = start(WantInteractionActivity.class);
        type(screen, R.id.et_text, "景迈山古茶林");
        // Storage permissions are granted first so choosing from the gallery starts the picker
        // intent that the test then answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GridView grid = screen.findViewById(R.id.gridView);
        // Here the add control is the imgadd view inside the first cell, not the cell itself as on
        // the life form.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.imgadd).performClick();
        chooseFromList(1);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tea.png");
        ImageIO.write(new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        assertEquals(2, grid.getAdapter().getCount());

        click(screen, R.id.tv_send);
        // Sending finishes this screen only later, so the test waits on isFinishing instead of
        // asserting at once as the other forms do.
        await(screen::isFinishing);
        assertEquals("发布成功", lastToast());
        Thread.sleep(500); // the screen clears its own copies on a background thread
        // The picked file must still exist after the background clean-up.
        assertTrue(picture.exists());
    }

    /** J122: a news report with name and phone; without them it is refused. */
    @Test
    public void aReportNeedsNameAndPhone() {
        WebPages.logIn("13800000001", "abc123");
        WantReportMainActivity screen = start(WantReportMainActivity.class);
        type(screen, R.id.et_content, "菜市场门口积水严重");
        // Content alone is refused with the name-or-phone message and the screen stays open; the
        // same screen is then completed and sent again.
        click(screen, R.id.tv_send);
        assertEquals(screen.getString(R.string.name_or_phone_cannot_empty), lastToast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.et_name, "李明");
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.tv_send);
        assertTrue(screen.isFinishing());
        assertEquals("报料成功，感谢您提供的线索", lastToast());
    }

    /** J122: a mobile number beginning 147 is accepted. */
    @Test
    public void aReportTakesA147Phone() {
        WebPages.logIn("13800000001", "abc123");
        WantReportMainActivity screen = start(WantReportMainActivity.class);
        type(screen, R.id.et_content, "菜市场门口积水严重");
        type(screen, R.id.et_name, "李明");
        // A number starting 147 must pass the phone check the report form applies.
        type(screen, R.id.et_phone, "14712345678");
        click(screen, R.id.tv_send);
        assertTrue(screen.isFinishing());
        assertEquals("报料成功，感谢您提供的线索", lastToast());
    }

    /** J123: an article submitted with title, author, phone and text. */
    @Test
    public void anArticleIsSubmitted() {
        WebPages.logIn("13800000001", "abc123");
        WantTopNewsActivity screen = start(WantTopNewsActivity.class);
        type(screen, R.id.et_title, "普洱茶节开幕");
        type(screen, R.id.et_name, "李明");
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_content, "第十八届普洱茶节今日开幕");
        // Only the request count is checked: one send must make exactly one ApplyArticle call.
        int before = server.requests("/api/Article/ApplyArticle");
        click(screen, R.id.tv_send);
        assertEquals(before + 1, server.requests("/api/Article/ApplyArticle"));
    }
}
