/*
 * Tests BaseFragmentActivity as a shell that shows a fragment under a title from the intent. The
 * first test hands the fragment over through the static AppConstants.pendingFragment and checks
 * that the shell clears that field when destroyed. The second test reaches the shell from the main
 * tabs' policy entry and checks which fragment and account tabs it shows.
 */
package com.raltetix.news.puerrb.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.Start;
import com.raltetix.news.puerrb.activity.TransactionMainTabAct;
import com.raltetix.news.puerrb.ui.column.PolicyFragment;
import com.raltetix.news.puerrb.ui.fragment.CityListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BaseFragmentActivityTest extends AppTestBase {

    @Test
    public void showsTheHandedPageUnderItsTitleAndForgetsItWhenClosed() {
        CityListFragment page = new CityListFragment();
        // The fragment travels through a static field, not the intent; assertSame below requires
        // the shell to put this very instance in its container.
        AppConstants.pendingFragment = page;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseFragmentActivity.class);
        intent.putExtra(AppConstants.EXTRA_TITLE, "县市区");
        // A controller is used instead of start so the test can destroy the activity later and
        // check that pendingFragment goes back to null.
        ActivityController<BaseFragmentActivity> controller = Robolectric.buildActivity(BaseFragmentActivity.class, intent).setup();
        idle();
        BaseFragmentActivity activity = controller.get();
        assertEquals("县市区", text(activity, R.id.title));
        assertSame(page, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        // The county list is the second child of the fragment's root view, index 1, and must have
        // six entries.
        ListView counties = (ListView) ((ViewGroup) page.getView()).getChildAt(1);
        assertEquals(6, counties.getAdapter().getCount());
        controller.destroy();
        assertNull(AppConstants.pendingFragment);
    }

    // J6: the home page's 政企政策 entry opens the policy page in this shell
    @Test
    public void theHomesPolicyEntryShowsTheGovernmentAccountsUnderItsTitle() {
        TransactionMainTabAct tabs = Start.mainTabs();
        click(tabs, R.id.title_zhenq);
        // The intent the tab screen started is passed to the shell unchanged, so the title and
        // fragment come only from what the policy entry put in it.
        BaseFragmentActivity shell = start(BaseFragmentActivity.class, nextStarted(tabs));
        assertEquals(shell.getString(R.string.zqzc), text(shell, R.id.title));
        Fragment page = shell.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(PolicyFragment.class, page.getClass());
        ViewGroup accounts = page.getView().findViewById(R.id.strip_tabs);
        assertEquals(2, accounts.getChildCount());
        // The strip holds one TextView per account, two in all, in the order the server lists
        // them.
        assertEquals("普洱市气象局", ((TextView) accounts.getChildAt(0)).getText().toString());
    }
}
