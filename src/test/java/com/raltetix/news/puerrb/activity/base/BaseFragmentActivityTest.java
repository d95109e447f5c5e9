package com.raltetix.news.puerrb.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.ui.fragment.CityListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BaseFragmentActivityTest extends AppTestBase {

    @Test
    public void showsTheHandedPageUnderItsTitleAndForgetsItWhenClosed() {
        CityListFragment page = new CityListFragment();
        AppConstants.pendingFragment = page;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra(AppConstants.EXTRA_TITLE, "县市区");
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup();
        idle();
        BaseFragmentActivity activity = controller.get();
        assertEquals("县市区", text(activity, R.id.title));
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        ListView counties = (ListView) ((ViewGroup) page.getView()).getChildAt(1);
        assertEquals(6, counties.getAdapter().getCount());
        controller.destroy();
        assertNull(AppConstants.pendingFragment);
    }
}
