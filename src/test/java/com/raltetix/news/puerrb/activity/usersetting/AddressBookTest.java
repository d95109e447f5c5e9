/*
 * Robolectric tests cover the signed-in user's address book: it lists addresses, deletes one after
 * a swipe, adds one through ReceiveInfor and edits one through EditRessActivity. Each result is
 * checked against the rows of the ManReviceAddActivity list. Every test logs in first. The add and
 * edit flows hand their outcome back to the book with returnTo, which replays the child screen's
 * result on the caller and then idles so the book can refresh. row lays the list out at a fixed
 * size before it searches, because a ListView has no children until layout.
 */
package com.raltetix.news.puerrb.activity.usersetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult;

import org.junit.Before;
import org.junit.Test;

import java.net.URL;
import java.net.URLEncoder;

public class AddressBookTest extends AppTestBase {

    @Before
    public void logIn() {
        // The tests expect this account's book to already hold an address named 李明, marked as the
        // default.
        login("13800000001", "abc123");
    }

    private static ListView list(ManReviceAddActivity book) {
        return book.findViewById(R.id.reshlist);
    }

    /** The row showing this name, laid out. */
    private static View row(ManReviceAddActivity book, String name) {
        ListView list = list(book);
        // A ListView has no laid-out children until measure and layout run, so the list is forced
        // to 480 by 2000 pixels; an address whose row falls below that height is not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Child i is paired with adapter item i, which holds only while the first visible row is
        // position 0; the method returns null when no shown row has the name, and the delete test
        // relies on that.
        for (int i = 0; i < list.getChildCount(); i++) {
            QueryAddressResult.Data.Redata a = (QueryAddressResult.Data.Redata) list.getAdapter().getItem(i);
            if (a.getName().equals(name)) return list.getChildAt(i);
        }
        return null;
    }

    private static void returnTo(Activity caller, Intent asked, Activity screen) {
        // Delivers the finished screen's result code and data to the caller for the request intent
        // that started it, as the framework would when the child screen closes.
        shadowOf(caller).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    // J109: the address book lists the user's addresses; a row swiped open deletes its address.
    @Test
    public void swipesAnAddressOpenAndDeletesIt() throws Exception {
        // Creates the address directly on the test server over HTTP with the session token, so the
        // book lists it at start without going through the add form; name and address are
        // URL-encoded because they are not ASCII.
        new URL(server.url() + "/api/User/Address/create?Token=" + UserManager.getInstance().getSessionId() + "&Name="
                + URLEncoder.encode("李华", "UTF-8") + "&PhoneNum=13800000009&ZipCode=665000&Address="
                + URLEncoder.encode("普洱市宁洱县", "UTF-8")).openStream().close();
        ManReviceAddActivity book = start(ManReviceAddActivity.class);
        View row = row(book, "李华");
        // Child 1 of the row is the layer that slides; its translationX shows how far the row is
        // open.
        View front = ((android.view.ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, row(book, "李明").findViewById(R.id.defalt_title).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.defalt_title).getVisibility());

        long t = SystemClock.uptimeMillis();
        // A 150-pixel drag to the left, from x 300 to x 150 within 20 ms, is sent straight to the
        // row; it must leave the front layer shifted left by exactly the delete button's width,
        // give or take half a pixel.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 20, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 20, 0));
        assertEquals(-row.findViewById(R.id.delete).getWidth(), front.getTranslationX(), 0.5f);
        row.findViewById(R.id.delete).performClick();
        // The delete finishes asynchronously, so the looper is drained before row lays the list
        // out again and looks for both names.
        idle();

        assertEquals(null, row(book, "李华"));
        assertTrue(row(book, "李明") != null);
    }

    // J110: a new address is saved and the book shows it.
    @Test
    public void addsAnAddress() {
        ManReviceAddActivity book = start(ManReviceAddActivity.class);
        click(book, R.id.newp_address);
        Intent asked = nextStarted(book);
        ReceiveInfor add = start(ReceiveInfor.class, asked);
        type(add, R.id.shou_pname, "张伟");
        type(add, R.id.ap_phone, "13800000010");
        type(add, R.id.ubian_ma, "665000");
        type(add, R.id.detaress, "普洱市思茅区茶城大道1号");
        click(add, R.id.img_save);
        // isFinishing only shows that the form closed itself after saving; the book learns of the
        // new address only through returnTo.
        assertTrue(add.isFinishing());
        returnTo(book, asked, add);
        View row = row(book, "张伟");
        assertEquals("普洱市思茅区茶城大道1号", ((android.widget.TextView) row.findViewById(R.id.adres_pd)).getText().toString());
    }

    // An address without its zip code is not sent.
    @Test
    public void anAddressWithoutAZipCodeIsNotSent() {
        ReceiveInfor add = start(ReceiveInfor.class);
        type(add, R.id.shou_pname, "张伟");
        type(add, R.id.ap_phone, "13800000010");
        type(add, R.id.detaress, "普洱市思茅区茶城大道1号");
        // The request count is taken just before the click, so an unchanged count afterwards
        // proves the save sent nothing, whatever other tests sent before.
        int sent = server.requests("/api/User/Address/create");
        click(add, R.id.img_save);
        assertEquals(add.getString(R.string.fill_post), lastToast());
        assertFalse(add.isFinishing());
        assertEquals(sent, server.requests("/api/User/Address/create"));
    }

    // J111: an address is edited from its row and the book shows the change.
    @Test
    public void editsAnAddress() {
        ManReviceAddActivity book = start(ManReviceAddActivity.class);
        // add_aress on a row opens the editor for that row's address, and the editor is expected
        // to prefill fdetaress with the saved text.
        row(book, "李明").findViewById(R.id.add_aress).performClick();
        Intent asked = nextStarted(book);
        EditRessActivity edit = start(EditRessActivity.class, asked);
        assertEquals("云南省普洱市思茅区振兴大道12号", text(edit, R.id.fdetaress));
        type(edit, R.id.fdetaress, "云南省普洱市思茅区振兴大道20号");
        click(edit, R.id.edview_save);
        assertTrue(edit.isFinishing());
        returnTo(book, asked, edit);
        assertEquals("云南省普洱市思茅区振兴大道20号",
                ((android.widget.TextView) row(book, "李明").findViewById(R.id.adres_pd)).getText().toString());
    }
}
