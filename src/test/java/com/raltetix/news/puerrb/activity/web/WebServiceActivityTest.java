/*
 * Opens WebServiceActivity with a link and a title, as the home page does with a scanned link. It
 * checks the title text and the web view's URL, and that the return button finishes the activity.
 */
package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebServiceActivityTest extends AppTestBase {

    // J27 the titled browser page
    @Test
    public void aScannedLinkOpensUnderItsTitleAndReturnCloses() {
        String link = server.url() + "/web/zhengwu.html";
        // as the home page opens a scanned link (result 2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebServiceActivity.class);
        intent.putExtra("INTENT_LINK_URL", link);
        intent.putExtra("title", "浏览器");
        WebServiceActivity activity = start(WebServiceActivity.class, intent);
        assertEquals("浏览器", text(activity, R.id.web_showtextview));
        // The view's URL equals the given link exactly, so this page adds no token or other query.
        assertEquals(link, ((DefineWebView) activity.findViewById(R.id.web_service)).getUrl());
        click(activity, R.id.web_return);
        assertTrue(activity.isFinishing());
    }
}
