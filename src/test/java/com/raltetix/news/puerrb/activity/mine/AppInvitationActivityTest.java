/*
 * Covers invitation codes. The apply helper types a code and taps the fill button; the outcome is
 * read back from lastToast, the visibility of the entry panel and the inviter line. The first test
 * logs in as two users in turn, so the invitation saved by the first must still be on the server
 * when the second opens the screen and reads the count, the reward and the record row.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;

import org.junit.Test;

public class AppInvitationActivityTest extends AppTestBase {

    /**
     * Types the code into the entry field and taps submit; callers read the result from lastToast
     * afterwards.
     */
    private static void apply(AppInvitationActivity screen, String code) {
        type(screen, R.id.Invite_ycode, code);
        click(screen, R.id.vayq_fill);
    }

    // J58: a new user applies an inviter's code; the inviter sees the invitation in their records
    @Test
    public void anAppliedCodeShowsTheInviterAndTheInvitersRecord() {
        login("13800000002", "pass888");
        AppInvitationActivity screen = start(AppInvitationActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_invite_sure).getVisibility());
        apply(screen, "PE1001");
        assertEquals("邀请码填写成功", lastToast());
        // After a successful code the entry panel is hidden, so the screen offers no second
        // attempt.
        assertEquals(View.GONE, screen.findViewById(R.id.linear_invite_sure).getVisibility());
        assertEquals("茶乡小李 (PE1001)", text(screen, R.id.text_name));

        login("13800000001", "abc123");
        screen = start(AppInvitationActivity.class);
        // The inviter sees one invited person, and text_money must read "20".
        assertEquals("1", text(screen, R.id.text_person));
        assertEquals("20", text(screen, R.id.text_money));
        ViewPager pages = screen.findViewById(R.id.fViewPager);
        // The first fragment's view is read straight from the pager adapter. Its first child must
        // start with the invited user's nickname followed by a space.
        ViewGroup rows = (ViewGroup) ((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView();
        assertTrue(((TextView) rows.getChildAt(0)).getText().toString().startsWith("普洱阿雅 "));
    }

    // An empty, unknown or second code is refused.
    @Test
    public void anEmptyUnknownOrSecondCodeIsRefused() {
        login("13800000001", "abc123");
        AppInvitationActivity screen = start(AppInvitationActivity.class);
        // A lone space is refused with R.string.novit, the same as an empty code.
        apply(screen, " ");
        assertEquals(screen.getString(R.string.novit), lastToast());
        apply(screen, "PE9999");
        assertEquals("邀请码不存在", lastToast());
        apply(screen, "PE1002");
        assertEquals("邀请码填写成功", lastToast());
        // The same valid code given twice is refused the second time with the already-filled
        // message.
        apply(screen, "PE1002");
        assertEquals("您已经填写过邀请码了", lastToast());
    }
}
