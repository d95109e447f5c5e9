/*
 * Checks the comments screen. Its two tabs hold the user's own comments and replies to them, read
 * from the pager adapter's fragment lists. It then opens the detail of one comment, posts a reply
 * through a web comment page and opens the original article. Replies are read again by restarting
 * the detail screen with the same intent, so the new reply must come back from the server.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;

import org.junit.Test;

public class TalkaboutActivityTest extends AppTestBase {

    /**
     * Reads a tab's ListView from the fragment the adapter returns, which relies on that
     * fragment's view already existing.
     */
    private static ListView list(TalkaboutActivity screen, int tab) {
        ViewPager pager = screen.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.column_list);
    }

    private static String line(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Rows on these tabs show their text in the platform's text1 view, unlike the favorites
        // lists.
        return ((TextView) row.findViewById(android.R.id.text1)).getText().toString();
    }

    // J24: my comments, and the replies others wrote to them
    @Test
    public void myCommentsAndTheRepliesToThemInTwoTabs() {
        login("13800000002", "pass888");
        TalkaboutActivity screen = start(TalkaboutActivity.class);
        ListView mine = list(screen, 0);
        assertEquals(2, mine.getAdapter().getCount());
        assertEquals("报名了，期待采茶体验！", line(mine, 0));
        assertEquals("茶产业是咱普洱的根，支持！", line(mine, 1));

        click(screen, R.id.second_item);
        // Tapping second_item must move the pager to page 1, the replies tab.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals("茶乡小李 回复了你：是的，希望茶农收入越来越高。", line(list(screen, 1), 0));
    }

    // J23: one of my comments with its replies; a reply is posted and listed; the article opens
    @Test
    public void oneOfMyCommentsShowsItsRepliesTakesAReplyAndOpensTheArticle() {
        login("13800000001", "abc123");
        TalkaboutActivity list = start(TalkaboutActivity.class);
        // Clicking position 0 opens the first comment; its id, 90003, travels in the "id" extra.
        list(list, 0).performItemClick(null, 0, 0);
        Intent intent = nextStarted(list);
        assertEquals(90003, intent.getIntExtra("id", 0));

        CommentMsgDeatilActivity detail = start(CommentMsgDeatilActivity.class, intent);
        assertEquals("茶乡小李", text(detail, R.id.nicheng_text));
        ListView replies = detail.findViewById(R.id.list_for_scroll);
        // The comment starts with no replies, so the count going from 0 to 1 is the posted reply.
        assertEquals(0, replies.getAdapter().getCount());

        click(detail, R.id.pn);
        WebPages.submitComment("谢谢大家支持");
        // The screen is started again rather than refreshed, so the reply list is loaded anew from
        // the server.
        detail = start(CommentMsgDeatilActivity.class, intent);
        replies = detail.findViewById(R.id.list_for_scroll);
        assertEquals(1, replies.getAdapter().getCount());
        View last = replies.getAdapter().getView(0, null, replies);
        assertEquals("谢谢大家支持", ((TextView) last.findViewById(R.id.comment_detail)).getText().toString());

        click(detail, R.id.txt_original);
        Intent article = nextStarted(detail);
        assertEquals(WebNewsHasCommentActivity.class.getName(), article.getComponent().getClassName());
        // The link to the original carries the article's column id, 1003, in INTENT_COLUMN_ID.
        assertEquals(1003, article.getIntExtra("INTENT_COLUMN_ID", 0));
    }
}
