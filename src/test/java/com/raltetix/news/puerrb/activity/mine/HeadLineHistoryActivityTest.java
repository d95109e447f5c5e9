/*
 * Checks the list of a user's headline complaints and the detail screen it opens, and what the
 * list does when the server has ended the session. A complaint is seeded by posting a form before
 * login, so the list loaded on start already holds it. Rows are read only after forcing a layout.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.interaction.HeadLinesDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HeadLineHistoryActivityTest extends AppTestBase {

    /** The row the list shows at a position, once laid out on a phone-sized screen. */
    private static View row(HeadLineHistoryActivity screen, int position) {
        // A RecyclerView creates no child views until laid out, so the list is measured and laid
        // out at 1080x1920 by hand. The child index then matches the position only while the list
        // is unscrolled.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    // J55: my headline complaints, newest first, each opening its detail
    @Test
    public void myComplaintsAreListedAndOpenTheirDetail() throws Exception {
        // Field values are URL-encoded as UTF-8 because they are Chinese text in a form body.
        // Uid=1 is expected to belong to the phone logged in next, since that account's list then
        // holds this complaint.
        postForm("/api/Article/ApplyArticle", "Uid=1&UserName=" + java.net.URLEncoder.encode("李明", "UTF-8")
                + "&Subject=" + java.net.URLEncoder.encode("路灯不亮", "UTF-8") + "&Detail=" + java.net.URLEncoder.encode("振兴大道路灯坏了一周", "UTF-8"));
        login("13800000001", "abc123");
        HeadLineHistoryActivity screen = start(HeadLineHistoryActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(screen, 0);
        assertEquals("路灯不亮", ((TextView) row.findViewById(R.id.report_title)).getText().toString());
        // A freshly posted complaint shows the under-review status.
        assertEquals("审核中", ((TextView) row.findViewById(R.id.report_status)).getText().toString());

        row.performClick();
        Intent intent = nextStarted(screen);
        assertEquals(HeadLinesDetailsActivity.class.getName(), intent.getComponent().getClassName());
        HeadLinesDetailsActivity detail = start(HeadLinesDetailsActivity.class, intent);
        assertEquals("路灯不亮", text(detail, R.id.report_title));
        assertEquals("振兴大道路灯坏了一周", text(detail, R.id.report_content));
        assertEquals("李明", text(detail, R.id.report_name));
    }

    // An ended session asks to log in again; 取消 logs the user out.
    @Test
    public void anEndedSessionAsksToLogInAgainAndCancelLogsOut() {
        login("13800000002", "pass888");
        // The session is ended only on the server; the app still holds the id until the dialog's
        // choice is made.
        server.expireSession(UserManager.getInstance().getSessionId());
        HeadLineHistoryActivity screen = start(HeadLineHistoryActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_content).getVisibility());
        // button2 is the dialog's negative button; tapping it must clear the session id to the
        // empty string.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals("", UserManager.getInstance().getSessionId());
    }
}
