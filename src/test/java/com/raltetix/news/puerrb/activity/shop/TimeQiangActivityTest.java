/*
 * Robolectric tests open the timed-sale screen with an intent carrying a qTitle extra. They then
 * read its ListView rows, state icons and countdown fields, and check which activity each tap
 * starts and with which extras. The helpers open, row, title, stateIcon and number each pull one
 * value out of the screen's views, so each test reads as a list of assertions on what is shown.
 * Each test starts its own screen after RxAndroid's scheduler hooks are reset.
 */
package com.raltetix.news.puerrb.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.time.Duration;

public class TimeQiangActivityTest extends AppTestBase {

    @Before
    public void answersOnTheMainLooper() {
        // Puts RxAndroid's main-thread scheduler back to its default, which is backed by the main
        // Looper that the countdown test advances with idleFor.
        RxAndroidPlugins.reset();
    }

    /** As the shop's home page opens it (newsapp://taocity/robcity?title=…). */
    private static TimeQiangActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeQiangActivity.class);
        // The first test reads this value back from qc_title, so changing one means changing the
        // other.
        intent.putExtra("qTitle", "限时抢购");
        return start(TimeQiangActivity.class, intent);
    }

    private static View row(TimeQiangActivity screen, int position) {
        // getChildAt counts only the rows the ListView has laid out, so position indexes visible
        // children, not adapter items; the two agree only while the list is at its top, as it is
        // right after open.
        return ((ListView) screen.findViewById(R.id.list_view)).getChildAt(position);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.qiang_news_title)).getText().toString();
    }

    private static int stateIcon(View row) {
        // Reads, through Robolectric's shadow, the resource id the drawable was inflated from, so
        // a row's state can be compared with R.mipmap ids instead of bitmaps.
        return shadowOf(((ImageView) row.findViewById(R.id.state_image)).getDrawable()).getCreatedFromResId();
    }

    private static int number(TimeQiangActivity screen, int id) {
        // parseInt accepts two-digit fields such as "05" as 5; a non-numeric field throws
        // NumberFormatException and fails the test.
        return Integer.parseInt(text(screen, id));
    }

    // J86: the running sale's items with the time left counting down; each row's grab button orders its own item (S22).
    @Test
    public void theRunningSaleCountsDownAndEachRowGrabsItsOwnItem() {
        TimeQiangActivity screen = open();
        assertEquals("限时抢购", text(screen, R.id.qc_title));
        assertEquals("景迈山古树普洱生茶357克", title(row(screen, 0)));
        assertEquals("普洱熟茶小沱茶礼盒", title(row(screen, 1)));
        assertEquals(R.mipmap.hqian, stateIcon(row(screen, 0)));

        // Runs whatever was posted to the paused main Looper during the next two seconds, so the
        // countdown has updated its fields before they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Hours, minutes and seconds folded into seconds; for example, fields 01, 30 and 15 give
        // 3600 + 1800 + 15 = 5415, which the check below accepts as above zero and under two
        // hours.
        int left = number(screen, R.id.shi_warn) * 3600 + number(screen, R.id.fen_warn) * 60 + number(screen, R.id.miao_warn);
        assertEquals("00", text(screen, R.id.day_warn));
        assertTrue(left > 0 && left < 7200);

        row(screen, 0).findViewById(R.id.state_image).performClick();
        Intent order = nextStarted(screen);
        assertEquals(ReOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(701, order.getIntExtra("promotions_Idx", 0));
        // a row's view recycled for the other item, as when the list scrolls, grabs that item (S22)
        ListView list = screen.findViewById(R.id.list_view);
        // getView is handed row 0's view as convertView, so the adapter has to rebind that view
        // and its click listener to position 1; a listener still tied to the first item would send
        // 701 again instead of 705.
        View recycled = list.getAdapter().getView(1, row(screen, 0), list);
        recycled.findViewById(R.id.state_image).performClick();
        assertEquals(705, nextStarted(screen).getIntExtra("promotions_Idx", 0));
    }

    // An item of the next sale, not started yet, shows its state and has no grab button; a tap on the row opens its page.
    @Test
    public void anItemNotYetOnSaleCannotBeGrabbed() {
        TimeQiangActivity screen = open();
        // Switches to the second sale's tab, so the rows below belong to the sale that has not
        // started.
        click(screen, R.id.secend_layout);
        assertEquals("开抢中", text(screen, R.id.text_setitle));
        View upcoming = row(screen, 0);
        assertEquals("普洱精品咖啡豆500克", title(upcoming));
        assertEquals(R.mipmap.huiqiang, stateIcon(upcoming));
        // performClick returns false when the view has no click listener, so this proves no grab
        // handler is attached; the null check after it proves nothing was started.
        assertFalse(upcoming.findViewById(R.id.state_image).performClick());
        assertNull(nextStarted(screen));

        ListView list = screen.findViewById(R.id.list_view);
        // Goes through the ListView's item-click path with position 0 and id 0; the page intent
        // carries GoodsID as a String, unlike the int promotions_Idx used for ordering.
        list.performItemClick(upcoming, 0, 0);
        Intent page = nextStarted(screen);
        assertEquals(DianPuUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("704", page.getStringExtra("GoodsID"));
    }
}
