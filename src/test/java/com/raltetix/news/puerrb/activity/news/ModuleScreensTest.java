/*
 * Drives screens that host column content: the recommended list, where a row's video plays inline
 * and can go full screen across a rotation, and a module screen built from parallel intent lists
 * of tab names, column ids and URLs. The full-screen checks compare the very same video view
 * object and expect the same activity instance after each turn, so the view is moved between its
 * row and the full-screen group, not rebuilt. Back from full screen, the list must still hold its
 * 15 items.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.adapter.ArticleListAdapter;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.fragment.web.WebFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

public class ModuleScreensTest extends AppTestBase {

    // J10, S27: the recommended list; a video plays in its row and an article opens.
    @Test
    public void theRecommendedListPlaysVideoAndOpensArticles() {
        Repairnew screen = start(Repairnew.class);
        ListView list = screen.findViewById(R.id.found_listnew);
        ArticleListAdapter adapter = (ArticleListAdapter) list.getAdapter();
        assertEquals(15, adapter.getCount());
        int video = 0;
        // Finds the row of article 1006 by a linear scan; if that id were not in the list, getItem
        // would run past the end and fail.
        while (adapter.getItem(video).getId() != 1006) {
            video++;
        }
        adapter.getView(video, null, list).findViewById(R.id.fl_video_cover).performClick();
        // Tapping the cover starts playback, so the adapter no longer reports itself stopped.
        assertFalse(adapter.isStopped());
        // An ordinary row at position 0 still opens a screen after the video row was played.
        list.performItemClick(list, 0, 0);
        assertNotNull(nextStarted(screen));
    }

    // J10: a row's video goes full screen as the phone turns, and comes back to the list as it was.
    @Test
    public void aRowsVideoFillsTheScreenAndComesBackToTheList() {
        ActivityController<Repairnew> controller = launch(Repairnew.class, new Intent(RuntimeEnvironment.getApplication(), Repairnew.class));
        Repairnew screen = controller.get();
        ListView list = screen.findViewById(R.id.found_listnew);
        ArticleListAdapter adapter = (ArticleListAdapter) list.getAdapter();
        int video = 0;
        while (adapter.getItem(video).getId() != 1006) {
            video++;
        }
        // The video view and its row container are kept so the later checks can compare
        // identities, not just visibility.
        View row = adapter.getView(video, null, list);
        View videoView = row.findViewById(R.id.video_view);
        ViewGroup rowGroup = (ViewGroup) videoView.getParent();
        row.findViewById(R.id.iv_video_full).performClick();
        // The full-screen button asks for landscape; the test then calls turn and expects the same
        // activity instance back.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        turn(controller);
        assertSame(screen, controller.get());
        ViewGroup full = screen.findViewById(R.id.full_screen_group);
        assertEquals(View.VISIBLE, full.getVisibility());
        // The full-screen group holds the same view object taken from the row, while the list is
        // hidden.
        assertSame(videoView, full.getChildAt(0));
        assertEquals(View.GONE, list.getVisibility());

        click(screen, R.id.back_image_btn);
        turn(controller);
        assertSame(screen, controller.get());
        assertEquals(View.GONE, full.getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        // After going back, the video view sits in its original row container again and the
        // adapter count is unchanged at 15.
        assertSame(rowGroup, videoView.getParent());
        assertEquals(15, list.getAdapter().getCount());
    }

    // J12, S23, S28: a module screen's column tabs: a list page, a web page and a topic page.
    @Test
    public void aModuleScreenShowsItsColumnTabsWithTheirPages() {
        // The lists are paired by index: tab 0 is column 3 with no URL, tab 1 is a web page with
        // column id 0, and tab 2 is an in-app topic link with column id 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModeNewActivity.class)
                .putExtra("title", "茶乡")
                .putStringArrayListExtra("namelist", new ArrayList<>(Arrays.asList("茶韵", "政务公开", "茶专题")))
                .putIntegerArrayListExtra("ColumnIdlist", new ArrayList<>(Arrays.asList(3, 0, 0)))
                .putStringArrayListExtra("mUrls", new ArrayList<>(Arrays.asList("", server.url() + "/web/zhengwu.html", "aheading://taocity/subject?subid=1009")));
        ModeNewActivity screen = start(ModeNewActivity.class, intent);
        assertEquals("茶乡", text(screen, R.id.title_mode));
        LinearLayout tabs = screen.findViewById(R.id.mRadioGroup_contentm);
        assertEquals(3, tabs.getChildCount());
        ViewPager pager = screen.findViewById(R.id.fViewPagerm);
        ColumnPagerAdapter pages = (ColumnPagerAdapter) pager.getAdapter();
        ListView list = pages.getItem(0).getView().findViewById(R.id.column_list);
        // The first tab's list shows column 3's articles, matching ColumnIdlist[0].
        assertEquals(3, ((Article) list.getAdapter().getItem(0)).getClassifyId());
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(WebFragment.class, pages.getItem(1).getClass());
        float first = ((TextView) tabs.getChildAt(0)).getTextSize(), second = ((TextView) tabs.getChildAt(1)).getTextSize();
        // The selected tab's text is enlarged against an unselected one: the ratio 18/16 = 1.125
        // is checked within 0.001.
        assertEquals(18f / 16f, second / first, 1e-3);
        tabs.getChildAt(2).performClick();
        idle();
        // The topic link in mUrls[2] gives a page whose root view is a RecyclerView with three
        // sections.
        RecyclerView sections = (RecyclerView) pages.getItem(2).getView();
        assertEquals(3, sections.getAdapter().getItemCount());
    }
}
