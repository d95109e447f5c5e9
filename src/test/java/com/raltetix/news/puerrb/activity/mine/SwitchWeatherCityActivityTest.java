package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;

import org.junit.Test;

public class SwitchWeatherCityActivityTest extends AppTestBase {

    // J40 the weather city
    @Test
    public void aCityPickedFromTheListIsKeptAndGoesBackToTheCaller() {
        SwitchWeatherCityActivity activity = start(SwitchWeatherCityActivity.class);
        ListView cities = activity.findViewById(R.id.city_list);
        // row 0 is the located city; then the A–Z sections, "K" at 7 and Kunming under it
        View section = cities.getAdapter().getView(7, null, cities);
        assertEquals("K", ((TextView) section.findViewById(R.id.text)).getText().toString());
        View row = cities.getAdapter().getView(8, null, cities);
        TextView label = row.findViewById(R.id.text);
        assertEquals("昆明", label.getText().toString());
        label.performClick();
        assertEquals(5, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // the home page reads it back on result 5, and the choice outlives the running app
        assertEquals("昆明", UserManager.getSettings().getWeatherCity());
        UserManager.init();
        assertEquals("昆明", UserManager.getSettings().getWeatherCity());
    }
}
