/*
 * Checks that one host screen picks its content from the launch intent. Plain "Type" and "Title"
 * extras give an event list. A "data" bundle whose "mUrls" is a tao-city subject link gives a
 * TaoCitySubjectFragment. Both tests read the shown page from the fragment in R.id.container and
 * compare the title bar with the title that was passed in.
 */
package com.raltetix.news.puerrb.activity.active;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.fragment.taocity.TaoCitySubjectFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AllTravelIndexActivityTest extends AppTestBase {

    // J17: a portal page of events of one type, under its title; an event opens its page.
    @Test
    public void anEventListOpensTheEventPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTravelIndexActivity.class);
        intent.putExtra("Type", "1");
        intent.putExtra("Title", "旅游活动");
        AllTravelIndexActivity page = start(AllTravelIndexActivity.class, intent);
        assertEquals("旅游活动", text(page, R.id.title));
        // The container fragment's root view is the ListView itself, so it is cast directly; for
        // type "1" it holds exactly one event.
        ListView events = (ListView) page.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(1, events.getCount());
        // A click with a null view at position 0 is enough to fire the item listener; the started
        // intent must carry that event's id, 5001, and its name.
        events.performItemClick(null, 0, 0);
        Intent event = nextStarted(page);
        assertEquals(WebActivity.class.getName(), event.getComponent().getClassName());
        assertEquals(5001, event.getIntExtra("Id", 0));
        assertEquals("景迈山采茶体验一日游", event.getStringExtra("ActivityName"));
    }

    // J17 (S17): a tao-city subject link shows the subject's sections under the link's title.
    @Test
    public void aTaoCitySubjectGetsItsTitle() {
        Bundle data = new Bundle();
        // The subject comes from the subid in mUrls, 1009, and that subject is expected to fill
        // the RecyclerView with three items.
        data.putLong("columngetId", 0);
        data.putString("titlename", "茶叶专题");
        data.putString("mUrls", "newsapp://taocity/subject?subid=1009");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTravelIndexActivity.class).putExtra("data", data);
        AllTravelIndexActivity page = start(AllTravelIndexActivity.class, intent);
        Fragment fragment = page.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(TaoCitySubjectFragment.class, fragment.getClass());
        assertEquals("茶叶专题", fragment.getArguments().getString("qTitle"));
        assertEquals("茶叶专题", text(page, R.id.title));
        assertEquals(3, ((RecyclerView) fragment.getView()).getAdapter().getItemCount());
    }
}
