/*
 * Starts the county picker with the current region code, picks the second county in its grid, and
 * checks the result sent back and the region stored for the user.
 */
package com.raltetix.news.puerrb.activity.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.city.CityBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CountiesAndCitiesActivityTest extends AppTestBase {

    // J41 switching county
    @Test
    public void aCountyPickedFromTheGridGoesBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountiesAndCitiesActivity.class);
        intent.putExtra("addCode", "530802");
        CountiesAndCitiesActivity activity = start(CountiesAndCitiesActivity.class, intent);
        assertEquals("普洱市", text(activity, R.id.tv_location_city));
        GridView grid = activity.findViewById(R.id.gv_choose);
        // The grid holds six regions; index 1 is 宁洱县, whose code 530821 must appear in both the
        // result and the stored region.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("宁洱县", ((CityBean.RegionsBean) grid.getAdapter().getItem(1)).getChineseName());
        grid.performItemClick(null, 1, 1);
        // The picker returns result code 7, not RESULT_OK, with the chosen code under addCode.
        assertEquals(7, shadowOf(activity).getResultCode());
        assertEquals("530821", shadowOf(activity).getResultIntent().getStringExtra("addCode"));
        assertTrue(activity.isFinishing());
        // The region is read after UserManager.init, so the new code must survive that
        // re-initialisation.
        UserManager.init();
        assertEquals("530821", UserManager.getRegionInfo().getAddCode());
    }
}
