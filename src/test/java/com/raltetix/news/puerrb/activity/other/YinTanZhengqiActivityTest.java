/*
 * Opens the column tab screen and checks that its strip has three tabs and that the first page
 * lists its column's articles. It also checks that a tab click moves the pager to that tab and
 * shows that tab's column.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;

public class YinTanZhengqiActivityTest extends AppTestBase {

    /**
     * The page's view must already exist and its list must hold at least one article, or the
     * lookup throws.
     */
    private static String firstTitle(ViewPager pager, int page) {
        ListView list = ((ColumnPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.column_list);
        return ((Article) list.getAdapter().getItem(0)).getTitle();
    }

    // J14 the 政企 column tabs
    @Test
    public void eachTabListsItsColumnsArticles() {
        YinTanZhengqiActivity activity = start(YinTanZhengqiActivity.class);
        LinearLayout tabs = activity.findViewById(R.id.mRadioGroup_content);
        assertEquals(3, tabs.getChildCount());
        assertEquals("商务", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.fViewPager);
        assertEquals("普洱市政务服务中心推行周末不打烊", firstTitle(pager, 0));
        // idle lets the page change from the click settle before the pager's current item is read.
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("普洱市举办招商引资项目推介会", firstTitle(pager, 1));
    }
}
