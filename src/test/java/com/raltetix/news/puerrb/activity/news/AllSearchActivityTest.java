/*
 * Runs a full-text search by tapping a hot word rather than typing one, then checks the result
 * list. Picking a result should open the commenting news page with that result turned into an
 * Article.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.AllSearchBean;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AllSearchActivityTest extends AppTestBase {

    // J38 full-text search
    @Test
    public void aHotWordFindsItsArticlesAndOneOpens() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSearchActivity.class);
        intent.putExtra("NEWS_TYPE", "7");
        AllSearchActivity activity = start(AllSearchActivity.class, intent);
        GridView hot = activity.findViewById(R.id.search_hotNews_grid);
        // Position 1 is the cell tapped next, so the search runs for exactly this word.
        assertEquals("景迈山", hot.getAdapter().getItem(1));
        hot.performItemClick(null, 1, 1);
        idle();
        ListView results = activity.findViewById(R.id.lv_search);
        assertEquals(2, results.getAdapter().getCount());
        AllSearchBean.NewsSearchItemListBean first = (AllSearchBean.NewsSearchItemListBean) results.getAdapter().getItem(0);
        assertEquals("景迈山茶林文化景观游览指南发布", first.getTitle());
        // The search item is expected to reach the opened page as an Article with id 1011 under
        // "NEWS_DATA_LIST".
        results.performItemClick(null, 0, 0);
        Intent opened = nextStarted(activity);
        assertEquals("com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity", opened.getComponent().getClassName());
        assertEquals(1011L, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }
}
