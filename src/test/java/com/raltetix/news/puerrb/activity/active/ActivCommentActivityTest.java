/*
 * Runs the event comment screen under Robolectric. Each test logs in and starts the screen with an
 * event id in the intent. One test posts a comment and checks that the list and the text_comment
 * view change. The other submits empty text and checks that no request reaches the comment
 * endpoint.
 */
package com.raltetix.news.puerrb.activity.active;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ActivCommentActivityTest extends AppTestBase {

    // J25: an event's comments are listed; a posted one is stored and listed.
    @Test
    public void aPostedCommentIsListed() {
        WebPages.logIn("13800000002", "pass888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivCommentActivity.class);
        // Event 5002 starts with no comments, which is why the count goes from 0 to 1 after one
        // post.
        intent.putExtra("Id", 5002);
        intent.putExtra("TypeValue_key", "12");
        ActivCommentActivity page = start(ActivCommentActivity.class, intent);
        ListView list = (ListView) page.findViewById(R.id.listview);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.text_comment).getVisibility());

        click(page, R.id.pn);
        WebPages.submitComment("讲座什么时候开始？");
        // The same ListView is read again after the submit, so the check is that this list
        // refreshes in place.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.text_comment).getVisibility());
    }

    // An empty comment is not sent.
    @Test
    public void anEmptyCommentIsNotSent() {
        WebPages.logIn("13800000002", "pass888");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivCommentActivity.class);
        intent.putExtra("Id", 5001);
        ActivCommentActivity page = start(ActivCommentActivity.class, intent);
        // The request count is taken before the attempt, so the last assertion compares counts and
        // ignores earlier traffic in the run.
        int before = server.requests("/api/Article/Comment");
        click(page, R.id.text_comment);
        WebPages.submitComment("");
        assertEquals(page.getString(R.string.needcentpn), lastToast());
        assertEquals(before, server.requests("/api/Article/Comment"));
    }
}
