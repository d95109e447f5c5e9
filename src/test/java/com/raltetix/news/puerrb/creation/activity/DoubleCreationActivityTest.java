/*
 * Starts DoubleCreationActivity and checks its pager has three pages. It also checks that the two
 * tab buttons select pages 1 and 2, and that the third page is a web view on the contact page.
 */
package com.raltetix.news.puerrb.creation.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;

public class DoubleCreationActivityTest extends AppTestBase {

    // J16: the creation area's three tabs, each its page.
    @Test
    public void theCreationTabsShowTheirPages() {
        DoubleCreationActivity creation = start(DoubleCreationActivity.class);
        ViewPager pager = creation.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        click(creation, R.id.ll_agreement);
        assertEquals(1, pager.getCurrentItem());
        click(creation, R.id.ll_contact_us);
        assertEquals(2, pager.getCurrentItem());
        // Child 2 is taken as the third page, so this relies on the pager having created all three
        // child views in order.
        DefineWebView page = (DefineWebView) pager.getChildAt(2);
        assertEquals(server.url() + "/web/contactus.html", loadedUrl(page));
    }
}
