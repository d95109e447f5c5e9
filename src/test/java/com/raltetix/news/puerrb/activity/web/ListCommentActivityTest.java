/*
 * Tests the comment list of one article. open starts ListCommentActivity with the article id and a
 * type value of "4". floor reads an adapter row as a BigComment, holding a main comment plus its
 * layered replies. The first test replies to a floor, then adds a new top comment, both through
 * WebPages.submitComment after logging in. The second posts sixteen comments through the API
 * client before opening the screen, then pages and refreshes the list by dragging.
 */
package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.bean.news.BigComment;
import com.raltetix.news.puerrb.bean.news.NewsCommentResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

public class ListCommentActivityTest extends AppTestBase {

    private ListCommentActivity open(int articleId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListCommentActivity.class);
        intent.putExtra("Id", articleId);
        intent.putExtra("TypeValue_key", "4");
        return start(ListCommentActivity.class, intent);
    }

    private static ListView list(ListCommentActivity screen) {
        return screen.findViewById(R.id.listview);
    }

    /**
     * Each adapter item is a whole floor, so a reply changes getLayerCount of an existing item
     * rather than the adapter count.
     */
    private static BigComment floor(ListCommentActivity screen, int position) {
        return (BigComment) list(screen).getAdapter().getItem(position);
    }

    /** Scrolls the list to a row and lets it lay out. */
    private static void scrollTo(ListCommentActivity screen, int position) {
        list(screen).setSelection(position);
        // Idling the main looper for 100 ms lets the posted selection and layout run, so the
        // scroll position matches the row asked for before a drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    // J19 the article comments
    @Test
    public void aReaderRepliesToAFloorAndWritesANewComment() {
        WebPages.logIn("13800000002", "pass888");
        ListCommentActivity screen = open(1001);
        assertEquals(1, list(screen).getAdapter().getCount());
        assertEquals(1, floor(screen, 0).getLayerCount());

        // Tapping a row replies to that floor: the reply becomes layer index 1, after the floor's
        // one existing layer.
        list(screen).getChildAt(0).performClick();
        WebPages.submitComment("茶农辛苦了");
        assertEquals(2, floor(screen, 0).getLayerCount());
        assertEquals("茶农辛苦了", floor(screen, 0).getLayerCommentList().get(1).getDetail());

        // pn starts a top-level comment. It becomes a second row shown at row 0, ahead of the
        // older floor, and text_comment ends up hidden.
        click(screen, R.id.pn);
        WebPages.submitComment("期待普洱茶越来越好");
        assertEquals(2, list(screen).getAdapter().getCount());
        assertEquals("期待普洱茶越来越好", floor(screen, 0).getMainComment().getDetail());
        assertEquals(View.GONE, screen.findViewById(R.id.text_comment).getVisibility());
    }

    @Test
    public void floorsComeFifteenToAPageAndARefreshStartsAgain() {
        WebPages.logIn("13800000001", "abc123");
        Context context = RuntimeEnvironment.getApplication();
        // Sixteen posts are one more than the fifteen-row page, so opening shows 15 rows and
        // loading the next page adds exactly one.
        for (int i = 1; i <= 16; i++) {
            Map<String, Object> params = new HashMap<>();
            params.put("ArticleId", 1010);
            params.put("Detail", "雨天注意安全 " + i);
            params.put("Token", UserManager.getInstance().getSessionId());
            ApiClient.getInstance(context).getApiService().postComment("https://cms.example/api/Article/Comment", params)
                    .subscribe(new RequestObserver<>(context, new ResultCallback<NewsCommentResult>() {
                    }));
        }
        ListCommentActivity screen = open(1010);
        assertEquals(15, list(screen).getAdapter().getCount());

        scrollTo(screen, 14);
        // Dragging up from y 400 to 100 at the last row loads the next page. Newest comments come
        // first, so the oldest, number 1, lands at row 15.
        drag(screen, 400, 100);
        assertEquals(16, list(screen).getAdapter().getCount());
        assertEquals("雨天注意安全 1", floor(screen, 15).getMainComment().getDetail());

        scrollTo(screen, 0);
        // Dragging down at the top refreshes from page one, so the list drops back to fifteen rows
        // instead of keeping sixteen.
        drag(screen, 100, 400);
        assertEquals(15, list(screen).getAdapter().getCount());
    }
}
