package com.raltetix.news.puerrb.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.other.Video;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class WlwzWebActivityTest extends AppTestBase {

    // J28 the full-screen poll page
    @Test
    public void aPollPageSharesItselfAndPlaysItsVideos() {
        String poll = server.url() + "/news/1012.html?isfullscreen=true";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WlwzWebActivity.class);
        intent.putExtra("WLWZ_URL", poll);
        WlwzWebActivity page = start(WlwzWebActivity.class, intent);
        assertEquals(poll, WebPages.loadedUrl(page, R.id.wlwz_webview));

        // SetPageShare must come before openpageshare: it supplies the title and URL the sheet
        // then offers.
        assertTrue(WebPages.tap(page, R.id.wlwz_webview, "aheading://SetPageShare?Title=投票&HttpUrl=" + poll));
        assertTrue(WebPages.tap(page, R.id.wlwz_webview, "aheading://openpageshare"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.findViewById(R.id.hweixin_click));

        assertTrue(WebPages.tap(page, R.id.wlwz_webview, "aheading://mediaPlayer/" + server.url() + "/files/meizihu.mp4"));
        Intent video = nextStarted(page);
        assertEquals(Video.class.getName(), video.getComponent().getClassName());
        assertEquals(server.url() + "/files/meizihu.mp4", video.getStringExtra("video_url"));
        // tap returns false for a plain link: the view loads it itself.
        assertFalse(WebPages.tap(page, R.id.wlwz_webview, server.url() + "/news/1011.html"));
    }
}
