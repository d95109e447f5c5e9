/*
 * Lists a category's classified ads for a city given by CityID and ClassifyId, opens one ad's
 * detail screen from the list and checks its title, address and phone. Tapping the address should
 * start the map screen with the ad's longitude. A category with no ads in that city shows the
 * no-content view instead.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.shop.MyMapActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ClassifiedAdsTest extends AppTestBase {

    // J64, J65: a category's ads in a city; one opens its detail, whose address opens the map.
    @Test
    public void aCategorysAdsOpenTheirDetailAndMap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortListNeActivity.class)
                .putExtra("CityID", 530802).putExtra("ClassifyId", 41).putExtra("name", "美食");
        SortListNeActivity ads = start(SortListNeActivity.class, intent);
        assertEquals("美食", text(ads, R.id.title_textview));
        ListView list = ads.findViewById(R.id.sortylist_view);
        assertEquals(2, list.getCount());
        // Position 1, the second ad, is clicked; the detail screen is then started from the intent
        // the list fired.
        list.performItemClick(list, 1, 1);
        SortbyDetailActivity detail = start(SortbyDetailActivity.class, nextStarted(ads));
        assertEquals("普洱菌子火锅", text(detail, R.id.title_sorttext));
        assertEquals("思茅区月光路", text(detail, R.id.addre_sort));
        assertEquals("0879-2234567", text(detail, R.id.phone_sshu));
        click(detail, R.id.dizhi_sotail);
        Intent map = nextStarted(detail);
        assertEquals(MyMapActivity.class.getName(), map.getComponent().getClassName());
        // The longitude is read back as a double and compared within 1e-9.
        assertEquals(100.981, map.getDoubleExtra("INTENT_LONGITUDE", 0), 1e-9);
    }

    // J64: a category with no ads in the city shows the empty view.
    @Test
    public void aCategoryWithoutAdsShowsNoContent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SortListNeActivity.class)
                .putExtra("CityID", 530802).putExtra("ClassifyId", 49);
        SortListNeActivity ads = start(SortListNeActivity.class, intent);
        assertEquals(android.view.View.VISIBLE, ads.findViewById(R.id.no_content).getVisibility());
    }
}
