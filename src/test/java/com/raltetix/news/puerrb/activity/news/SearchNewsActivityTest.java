/*
 * Searches news by typing a keyword and firing the keyboard's search action, then checks the
 * matching articles and that tapping one opens the commenting news page with it. A blank keyword
 * instead shows a prompt toast, keeps the refresh area hidden and sets no adapter on the result
 * list.
 */
package com.raltetix.news.puerrb.activity.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchNewsActivityTest extends AppTestBase {

    /** As the home page starts it. */
    private static SearchNewsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class);
        intent.putExtra("NEWS_TYPE", "4");
        return start(SearchNewsActivity.class, intent);
    }

    private static void search(SearchNewsActivity activity, String keyword) {
        EditText edit = activity.findViewById(R.id.search_news_edit);
        edit.setText(keyword);
        // The search is fired through the editor action, as the keyboard's search key would, and
        // idle then runs the queued main-thread work before the list is read.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    // J37 news search
    @Test
    public void findsTheStoredArticlesHoldingTheWordAndOpensOne() {
        SearchNewsActivity activity = open();
        search(activity, "咖啡");
        ListView list = activity.findViewById(R.id.search_news_listview);
        assertEquals(2, list.getAdapter().getCount());
        Article first = (Article) list.getAdapter().getItem(0);
        assertEquals("普洱咖啡豆出口量同比增长两成", first.getTitle());
        list.performItemClick(null, 0, 0);
        Intent opened = nextStarted(activity);
        assertEquals("com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity", opened.getComponent().getClassName());
        assertEquals(1004L, ((Article) opened.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }

    @Test
    public void anEmptyKeywordAsksForOneAndSearchesNothing() {
        SearchNewsActivity activity = open();
        // Three spaces are expected to count as no keyword, so the text is trimmed before the
        // emptiness check.
        search(activity, "   ");
        assertEquals(activity.getString(R.string.input_search_key_word), lastToast());
        assertEquals(View.GONE, activity.findViewById(R.id.smartRefreshLayout).getVisibility());
        // No adapter at all, rather than an empty one, shows that no search ran.
        assertNull(((ListView) activity.findViewById(R.id.search_news_listview)).getAdapter());
    }
}
