/*
 * Checks the life-service screens against the test server: the home list with its category pager
 * and entries, the fallback to the stored list when the server cannot be reached, one category's
 * list with its call button, and the search box. Activities that a screen launches are read back
 * with nextStarted rather than run. The fallback test points the API client's server property at
 * an unreachable address and restores it in finally, because that property is read by every later
 * request in the run.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.web.YingtanLifeDetailWebview;
import com.raltetix.news.puerrb.bean.mine.YingtanLifeResult;
import com.raltetix.news.puerrb.network.ApiClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LifeTest extends AppTestBase {

    /**
     * Casts the list item to YingtanLifeResult.Model. Positions count the header row, so on the
     * home list position 1 is the first entry.
     */
    private static String title(ListView list, int position) {
        return ((YingtanLifeResult.Model) list.getItemAtPosition(position)).getTitle();
    }

    // J60: the life home shows the categories and the newest entries (reviewed and on the shelf); an entry opens its page.
    @Test
    public void theLifeHomeShowsCategoriesAndEntries() {
        YingtanLifeActivity life = start(YingtanLifeActivity.class);
        ListView list = life.findViewById(R.id.listview);
        // One header row plus three entries. The header row holds the category pager, which is why
        // the pager is found inside the list.
        assertEquals(1 + 3, list.getCount());
        assertEquals("九成新电动车转让", title(list, 1));
        // The first page of the header's pager is a GridView holding the four categories.
        GridView categories = (GridView) ((android.support.v4.view.ViewPager) list.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(4, categories.getAdapter().getCount());
        // Clicking the first category's freshly built cell must launch the category list with that
        // category's id, 31.
        categories.getAdapter().getView(0, null, categories).performClick();
        Intent opened = nextStarted(life);
        assertEquals(LifeServiceListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31, opened.getIntExtra("CLASSFYID", 0));
        // Position 1 is the first entry, not the header, so the click opens that entry's web page.
        list.performItemClick(list, 1, 0);
        assertEquals(YingtanLifeDetailWebview.class.getName(), nextStarted(life).getComponent().getClassName());
    }

    // S32: the life list stored from the server is shown when the server fails.
    @Test
    public void theStoredLifeListIsShownWhenTheServerFails() {
        // The first start fetches the list from the server so there is a stored copy. The second
        // start, with the server unreachable, must still show the same four rows.
        start(YingtanLifeActivity.class);
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            YingtanLifeActivity again = start(YingtanLifeActivity.class);
            ListView list = again.findViewById(R.id.listview);
            assertEquals(1 + 3, list.getCount());
            assertEquals(View.VISIBLE, list.getVisibility());
        } finally {
            System.setProperty(ApiClient.SERVER_PROPERTY, server.url());
        }
    }

    // J61: one category's services, and the call button dials the entry's number.
    @Test
    public void aCategoryListsItsServicesAndCallsOne() {
        // Granting the call permission up front lets the button's call intent be started in the
        // test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeServiceListActivity.class).putExtra("CLASSFYID", 31);
        LifeServiceListActivity services = start(LifeServiceListActivity.class, intent);
        ListView list = services.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertEquals("思茅城区两室一厅出租", title(list, 0));
        // The call button sits inside a freshly built row, and the intent it starts dials the
        // entry's phone number as a tel: URI.
        list.getAdapter().getView(0, null, list).findViewById(R.id.life_call).performClick();
        Intent call = nextStarted(services);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());
    }

    // J62: a search inside the life entries finds the entry with the word.
    @Test
    public void aSearchFindsTheEntryWithTheWord() {
        YingtanLifeSearchActivity search = start(YingtanLifeSearchActivity.class);
        EditText edit = search.findViewById(R.id.et_search);
        edit.setText("电动车");
        // Sends the IME search action as the keyboard would. idle lets the answer arrive before
        // the list is read.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView list = search.findViewById(R.id.listview);
        assertEquals(1, list.getCount());
        assertEquals("九成新电动车转让", title(list, 0));
    }

    // J62: an empty search asks for a word and sends nothing.
    @Test
    public void anEmptySearchAsksForAWord() {
        YingtanLifeSearchActivity search = start(YingtanLifeSearchActivity.class);
        // Counting calls to the list endpoint before and after the search shows that the empty
        // search sends no request, not only that a toast appears.
        int before = server.requests("/api/ClassifiedAds/GetLifePepsiHomeList");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(search.getString(R.string.input_search_key_word), lastToast());
        assertEquals(before, server.requests("/api/ClassifiedAds/GetLifePepsiHomeList"));
    }
}
