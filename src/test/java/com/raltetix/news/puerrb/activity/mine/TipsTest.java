package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppPaths;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.bean.mine.HistoryBean;
import com.raltetix.news.puerrb.network.ApiClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** News tips: sending them with photos, their history, previewing a picked photo. */
public class TipsTest extends AppTestBase {

    @Before
    public void photoFolder() {
        // The splash sets the photo folder on a real start.
        AppPaths.PHOTO_DIR = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmp").getPath();
        new File(AppPaths.PHOTO_DIR).mkdirs();
    }

    static File photo(String name, int size) throws IOException {
        return photo(RuntimeEnvironment.getApplication().getCacheDir(), name, size);
    }

    static File photo(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the grid's add cell and picks "upload pictures" in the photo-source dialog. */
    static Intent openGallery(Activity screen) {
        GridView grid = screen.findViewById(R.id.gridView);
        int add = grid.getAdapter().getCount() - 1;
        grid.getAdapter().getView(add, null, grid).findViewById(R.id.imgadd).performClick();
        ListView sources = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        sources.performItemClick(null, 1, 1);
        idle();
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static void fill(Activity screen, String topic) {
        type(screen, R.id.input_name, "李明");
        type(screen, R.id.phone_number, "13800000001");
        type(screen, R.id.input_topic, topic);
        type(screen, R.id.input_story_content_hid, "路口的信号灯坏了一整天");
    }

    private static HistoryBean firstTip() {
        RebellionHistoryActivity history = start(RebellionHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview);
        return (HistoryBean) list.getAdapter().getItem(0);
    }

    /** J125: after a refresh that fails, the next page loaded is not one already shown. */
    @Test
    @Config(qualifiers = "h3000dp") // a tall screen: the whole list fits, so it is at its top and its end at once
    public void aFailedRefreshDoesNotLoadAShownPageAgain() {
        WebPages.logIn("13800000002", "pass888");
        for (int i = 1; i <= 16; i++) {
            InteractiveActivity screen = start(InteractiveActivity.class);
            fill(screen, "路灯不亮 " + i);
            click(screen, R.id.interactive_submit);
        }
        RebellionHistoryActivity history = start(RebellionHistoryActivity.class);
        ListView list = history.findViewById(R.id.listview);
        assertEquals(15, list.getCount());
        drag(history, 400, 100);
        int shown = list.getCount();
        assertTrue(shown > 15);
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            drag(history, 100, 400);
        } finally {
            System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        }
        drag(history, 400, 100);
        assertEquals(shown, list.getCount());
    }

    /** J125, J56: two pictures picked, the tip sent with its address, then shown in the history with the server's file URLs. */
    @Test
    public void aTipWithTwoPicturesShowsInTheHistory() throws Exception {
        WebPages.logIn("13800000001", "abc123");
        YiWuInteractiveActivity screen = start(YiWuInteractiveActivity.class);
        fill(screen, "信号灯故障");
        type(screen, R.id.input_address, "思茅区振兴大道");

        Intent pick = openGallery(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent picked = new Intent();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo("a.png", 400)));
        clip.addItem(new ClipData.Item(Uri.fromFile(photo("b.png", 400))));
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        assertEquals(3, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());

        click(screen, R.id.interactive_submit);
        assertTrue(screen.isFinishing());

        HistoryBean tip = firstTip();
        assertEquals("信号灯故障", tip.getSubject());
        assertEquals(2, tip.getPictrueList().size());
        assertTrue(tip.getPictrueList().get(0).startsWith(server.url() + "/files/"));
        assertTrue(WebPages.fetch(tip.getPictrueList().get(0)).length() > 0);
    }

    /** J124: a tip with a photo from the gallery (one the camera left in the app's photo folder, which the form sends from). */
    @Test
    public void aTipWithAGalleryPhotoIsSent() throws Exception {
        WebPages.logIn("13800000002", "pass888");
        InteractiveActivity screen = start(InteractiveActivity.class);
        fill(screen, "小区停水");
        Intent pick = openGallery(screen);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(new File(AppPaths.PHOTO_DIR), "c.png", 400))));

        click(screen, R.id.interactive_submit);
        assertTrue(screen.isFinishing());
        HistoryBean tip = firstTip();
        assertEquals("小区停水", tip.getSubject());
        assertEquals(1, tip.getPictrueList().size());
    }

    /** A tip without its topic is refused on the phone; nothing reaches the server. */
    @Test
    public void aTipWithoutTopicIsNotSent() {
        WebPages.logIn("13800000001", "abc123");
        InteractiveActivity screen = start(InteractiveActivity.class);
        fill(screen, "");
        int before = server.requests("/api/Article/ApplyArticle");
        click(screen, R.id.interactive_submit);
        assertEquals(before, server.requests("/api/Article/ApplyArticle"));
        assertEquals(screen.getString(R.string.input_story_topic), lastToast());
    }

    /** The picker hands back only as many pictures as may still be added, and none too small. */
    @Test
    public void thePickerKeepsToItsLimits() throws Exception {
        WebPages.logIn("13800000001", "abc123");
        YiWuInteractiveActivity screen = start(YiWuInteractiveActivity.class);
        Intent pick = openGallery(screen);
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(photo("small.png", 100)));
        for (int i = 0; i < 9; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(photo("p" + i + ".png", 400))));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, picked);
        // 8 - 0 may be picked; the 100-pixel picture is left out.
        assertEquals(8, ((GridView) screen.findViewById(R.id.gridView)).getAdapter().getCount());
    }

    /** J126: a picked picture previewed and deleted. */
    @Test
    public void aPickedPictureIsPreviewedAndDeleted() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewPagerActivity.class);
        intent.putExtra("imgPath", photo("d.png", 400).getPath());
        intent.putExtra("mPosition", 2);
        ImageViewPagerActivity preview = start(ImageViewPagerActivity.class, intent);
        click(preview, R.id.push_image_right);
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(5, shadowOf(preview).getResultCode());
        assertEquals(2, shadowOf(preview).getResultIntent().getIntExtra("mPosition", -1));
    }
}
