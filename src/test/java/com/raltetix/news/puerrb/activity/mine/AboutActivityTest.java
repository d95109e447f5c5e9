/*
 * Checks the about and notice screens. The about page's two links each start a screen carrying the
 * page to open. The agreement screen loads its page from the test server, and that page is fetched
 * to prove it is really served. The notice screen shows its text and closes on back.
 */
package com.raltetix.news.puerrb.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;

import org.junit.Test;

public class AboutActivityTest extends AppTestBase {

    // J51: the about page opens the user agreement, served by the app's server; each link is labelled with the page it opens
    @Test
    public void aboutOpensTheUserAgreementFromTheServer() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        assertEquals("隐私政策", text(about, R.id.tv_protocol));
        click(about, R.id.tv_protocol);
        // Only the suffix of the privacy URL is checked, so its host part is not pinned to
        // server.url().
        assertTrue(nextStarted(about).getStringExtra("url").endsWith("/3114privacy.html"));
        assertEquals("用户协议", text(about, R.id.tv_terms));
        click(about, R.id.tv_terms);
        Intent intent = nextStarted(about);
        assertEquals(PrivacyAgreementActivity.class.getName(), intent.getComponent().getClassName());

        // The captured intent is replayed to start the agreement screen, so it gets exactly the
        // extras the about screen set.
        PrivacyAgreementActivity agreement = start(PrivacyAgreementActivity.class, intent);
        assertEquals("用户使用协议", text(agreement, R.id.tv_title));
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "/yszc/3114UseAgree.html", url);
        // Fetching the loaded URL shows the server actually returns the agreement text, not just
        // that the WebView was pointed at it.
        assertTrue(WebPages.fetch(url).contains("注册即表示您同意遵守本协议"));
    }

    // J52: the user notice
    @Test
    public void theUserNoticeShowsAndBackCloses() {
        ProtocolActivity notice = start(ProtocolActivity.class);
        // The notice text has no id of its own, so it is found as the second child of the title
        // bar's parent. Reordering those children in the layout breaks this lookup.
        TextView text = (TextView) ((ViewGroup) notice.findViewById(R.id.title_bg).getParent()).getChildAt(1);
        assertEquals(notice.getString(R.string.protocol_notice), text.getText().toString());
        click(notice, R.id.tv_title_back);
        assertTrue(notice.isFinishing());
    }
}
