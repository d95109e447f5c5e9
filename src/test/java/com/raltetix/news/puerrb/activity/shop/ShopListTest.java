/*
 * Robolectric tests that drive the shop's category screen, its search screen and the search
 * results against the app's test data. category builds the launch intent that both this class and
 * ShopPageTest use to open a category. productTitles and merchantNames turn the product grid and
 * the merchant list into one semicolon-joined string, so a single assertEquals checks both content
 * and order. pick and search act on a screen and then idle, so answers posted to the main looper
 * are handled before the test reads the lists again.
 */
package com.raltetix.news.puerrb.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.ProductResult;
import com.raltetix.news.puerrb.bean.shop.ShangpListResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.ArrayList;
import java.util.Arrays;

public class ShopListTest extends AppTestBase {

    /** The answers come back on the main looper, after onCreate, as on a phone (the shop screens rely on it). */
    @Before
    public void answersOnTheMainLooper() {
        // Clears any scheduler handlers set on RxAndroidPlugins, so main-thread work is posted to
        // the looper and only runs when a test idles it.
        RxAndroidPlugins.reset();
    }

    /** As the shop's home page (AllTravelActivity) opens a category of the server's three. */
    static Intent category(int idx, int position, boolean onlyShops) {
        // Each call sends the same three categories as parallel lists, so Idx must be one of the
        // Idxs entries. The callers pair Idx with position one past its index: 51 with 1, and 52
        // with 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllTravelSuareAct.class);
        intent.putExtra("Idx", idx);
        intent.putExtra("name", "");
        intent.putExtra("edittext", "");
        intent.putExtra("Seachname", "");
        intent.putExtra("position", position);
        // When true, the merchant list can be read straight away without tapping the merchant tab,
        // as the sort test does.
        intent.putExtra("IsOnlyShowShop", onlyShops);
        intent.putStringArrayListExtra("names", new ArrayList<>(Arrays.asList("茶叶特产", "餐饮美食", "休闲旅游")));
        intent.putIntegerArrayListExtra("Idxs", new ArrayList<>(Arrays.asList(51, 52, 53)));
        intent.putStringArrayListExtra("Urls", new ArrayList<>(Arrays.asList("/img/mc51.png", "/img/mc52.png", "/img/mc53.png")));
        intent.putStringArrayListExtra("imgs", new ArrayList<>(Arrays.asList("", "", "")));
        return intent;
    }

    /**
     * Reads items through the adapter rather than visible rows, so off-screen products count too.
     * Each title gets a trailing ';': an empty grid gives "" and three products give three ';'.
     */
    static String productTitles(Activity screen) {
        GridView grid = screen.findViewById(R.id.gridview);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            b.append(((ShangpListResult.Data.JSONData) grid.getAdapter().getItem(i)).getTitle()).append(';');
        }
        return b.toString();
    }

    /**
     * Works like productTitles on the merchant list. The results test expects "" when no merchant
     * matches.
     */
    static String merchantNames(Activity screen) {
        ListView list = screen.findViewById(R.id.prouctlist_view);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            b.append(((ProductResult.Data.ProductData) list.getAdapter().getItem(i)).getName()).append(';');
        }
        return b.toString();
    }

    /** Picks a row of the filter pop-up the header opens. */
    static void pick(Activity screen, int header, int row) {
        click(screen, header);
        // The pop-up is not in the screen's view tree, so it is taken from the application shadow,
        // which records the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView()).performItemClick(null, row, row);
        idle();
    }

    private static void search(Activity screen, String words) {
        EditText edit = screen.findViewById(R.id.cent_edit);
        edit.setText(words);
        // Fires the keyboard's search action, which the screen handles as a submit; this test
        // sends no key event.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    // J78: a category's products in the grid, then its merchants in the other tab.
    @Test
    public void browsesACategorysProductsThenItsMerchants() {
        AllTravelSuareAct screen = start(AllTravelSuareAct.class, category(51, 1, false));
        assertEquals("景迈山古树普洱生茶357克;普洱精品咖啡豆500克;普洱熟茶小沱茶礼盒;", productTitles(screen));
        click(screen, R.id.tao_product);
        assertEquals("景迈古树茶庄;", merchantNames(screen));
        ListView merchants = screen.findViewById(R.id.prouctlist_view);
        // Reads the first on-screen row rather than calling getView, so it checks the text as the
        // adapter actually bound it.
        assertEquals("人均消费：180", ((TextView) merchants.getChildAt(0).findViewById(R.id.shop_consumption)).getText().toString());
        assertEquals(5f, ((RatingBar) merchants.getChildAt(0).findViewById(R.id.shop_score)).getRating(), 0f);
    }

    // The category pop-up filters the list, the sort pop-up orders it: nearest to the user's fix, or highest rated.
    @Test
    public void theCategoryAndSortPopupsFilterAndOrderTheMerchants() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.801);
        here.setLongitude(100.995);
        here.setTime(System.currentTimeMillis());
        // The "nearest" sort measures distance from this fix, so it has to be in place before the
        // screen starts.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(here);

        AllTravelSuareAct screen = start(AllTravelSuareAct.class, category(52, 2, true));
        assertEquals("思茅米线老店;", merchantNames(screen));
        // Row 0 of the category pop-up widens the list from one merchant to all three and relabels
        // the header.
        pick(screen, R.id.first_layout, 0);
        assertEquals("全部分类", text(screen, R.id.view_text));
        pick(screen, R.id.near_click, 0);
        assertEquals("梅子湖度假村;思茅米线老店;景迈古树茶庄;", merchantNames(screen));
        // Row 1 orders the same three merchants by rating, which exactly reverses the distance
        // order from this fix.
        pick(screen, R.id.near_click, 1);
        assertEquals("景迈古树茶庄;思茅米线老店;梅子湖度假村;", merchantNames(screen));
        pick(screen, R.id.first_layout, 3);
        assertEquals("梅子湖度假村;", merchantNames(screen));
    }

    // J79: the search screen sends the words to the results and the server keeps them in its history.
    @Test
    public void aSearchOpensTheResultsAndIsRememberedInTheHistory() {
        AllTravelSuareAct shop = start(AllTravelSuareAct.class, category(51, 1, false));
        click(shop, R.id.search_squerp);
        Intent toSearch = nextStarted(shop);
        SeachItemActivity searchScreen = start(SeachItemActivity.class, toSearch);
        search(searchScreen, "米线");
        Intent results = nextStarted(searchScreen);
        assertEquals(SuareAct.class.getName(), results.getComponent().getClassName());
        assertEquals("米线", results.getStringExtra("Seachname"));
        start(SuareAct.class, results);

        // Reuses the first launch intent, so the second search screen has to fetch its history
        // again to show the words just searched.
        SeachItemActivity again = start(SeachItemActivity.class, toSearch);
        GridView history = again.findViewById(R.id.seach_gridView);
        int row = 0;
        // The words may sit at any row of the history, so the loop scans the visible rows until it
        // finds them.
        while (!"米线".equals(((TextView) history.getChildAt(row).findViewById(R.id.sera_item)).getText().toString())) {
            row++;
        }
        history.performItemClick(history.getChildAt(row), row, row);
        assertEquals("米线", nextStarted(again).getStringExtra("edittext"));
    }

    // J80: the results hold the products and the merchants with the words; a merchant opens its shop page.
    @Test
    public void theResultsListProductsAndMerchantsWithTheWords() {
        // Launches the search screen with the category extras as its starting intent.
        SeachItemActivity searchScreen = start(SeachItemActivity.class, category(51, 1, false));
        search(searchScreen, "普洱");
        SuareAct results = start(SuareAct.class, nextStarted(searchScreen));
        assertEquals("普洱", text(results, R.id.putin_cont));
        assertEquals("景迈山古树普洱生茶357克;普洱精品咖啡豆500克;普洱熟茶小沱茶礼盒;", productTitles(results));
        click(results, R.id.tao_product);
        // Searching for these words finds products but no merchant, so the merchant tab is empty.
        assertEquals("", merchantNames(results));
        // Searches again on the first search screen. The second result is the next intent that
        // screen started.
        search(searchScreen, "茶庄");
        results = start(SuareAct.class, nextStarted(searchScreen));
        click(results, R.id.tao_product);
        assertEquals("景迈古树茶庄;", merchantNames(results));
        ListView merchants = results.findViewById(R.id.prouctlist_view);
        assertEquals(5f, ((RatingBar) merchants.getChildAt(0).findViewById(R.id.shop_score)).getRating(), 0f);
        merchants.performItemClick(merchants.getChildAt(0), 0, 0);
        Intent page = nextStarted(results);
        assertEquals(DianPuUrlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("601", page.getStringExtra("GoodsID"));
        // The merchant page is opened with GoodsID 601 as a string and To as the int 2.
        assertEquals(2, page.getIntExtra("To", 0));
    }
}
