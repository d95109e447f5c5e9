/*
 * Checks the older home tab by putting it in AppConstants.pendingFragment and then starting
 * BaseFragmentActivity as its host. After the splash step, the first entry of the tab strip and
 * the temperature text are read from the shell. A tap on the zhengqi button must start
 * YinTanZhengqiActivity. An SDK web-view hook called with the about page must return false and
 * lead to LoginActivity being started.
 */
package com.raltetix.news.puerrb.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hdhz.hezisdk.HzSDK;
import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.Start;
import com.raltetix.news.puerrb.activity.base.BaseFragmentActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.other.YinTanZhengqiActivity;

import org.junit.Test;

/** J9 the older home tab: nothing in the app creates it, so the app's page shell hosts it. */
public class YanbianMainActivityTest extends AppTestBase {

    @Test
    public void theOlderHomeTabShowsTheStoredColumnsAndTheWeather() {
        Start.splash();
        // Set before the shell starts, because the shell is what reads this field to find the
        // fragment it hosts.
        AppConstants.pendingFragment = new YanbianMainActivity();
        BaseFragmentActivity shell = start(BaseFragmentActivity.class);
        ViewGroup tabs = shell.findViewById(R.id.mRadioGroup_content);
        assertEquals("推荐", ((TextView) tabs.getChildAt(0)).getText().toString());
        // The temperature range is the text the stub server's weather answer puts into the header
        // once the tab has loaded.
        assertEquals("17℃~26℃", text(shell, R.id.text_temp));

        click(shell, R.id.text_zhengqi);
        assertEquals(YinTanZhengqiActivity.class.getName(), nextStarted(shell).getComponent().getClassName());
        // The hook returns false for this URL, and the app starts the login screen instead, which
        // the next line checks.
        assertFalse(HzSDK.getInstance().getSdkListener().onWebViewOpen(shell, server.url() + "/web/about.html"));
        assertEquals(LoginActivity.class.getName(), nextStarted(shell).getComponent().getClassName());
    }
}
