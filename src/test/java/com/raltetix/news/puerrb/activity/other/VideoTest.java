/*
 * Follows a video link from the live page into the full-screen player and checks its play and
 * pause button. ShadowMediaPlayer is first told the stream's length, so the player has media to
 * prepare. The surface callbacks are then fired by hand, since Robolectric creates no real
 * surface.
 */
package com.raltetix.news.puerrb.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;

import com.raltetix.news.puerrb.AppTestBase;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.WebPages;
import com.raltetix.news.puerrb.activity.news.ZhiboWebActivity;
import com.raltetix.news.puerrb.activity.news.ZhiboWebActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class VideoTest extends AppTestBase {

    /**
     * Returns the resource id that the button's drawable was created from, which tells the pause
     * icon apart from the play icon.
     */
    private static int icon(Video video) {
        return shadowOf(((ImageView) video.findViewById(R.id.playviewcontrol)).getDrawable()).getCreatedFromResId();
    }

    // J21 a video full screen
    @Test
    public void aVideoLinkOnTheLivePagePlaysFullScreen() {
        String stream = server.url() + "/files/meizihu.mp4";
        // Registers 60000 ms of media with no preparation delay for the stream URL. Without it,
        // the shadow player has nothing to prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ZhiboWebActivity live = ZhiboWebActivityTest.openLive();
        // follow returns true when the page handled the link. The link's custom scheme hands the
        // stream URL to the video screen as its video_url extra.
        assertTrue(WebPages.follow(live, R.id.webview_zhibo, "aheading://mediaPlayer/" + stream));
        Intent intent = nextStarted(live);
        assertEquals(stream, intent.getStringExtra("video_url"));

        Video video = start(Video.class, intent);
        SurfaceView surface = video.findViewById(R.id.mediaplayer_s);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // it plays as its surface is made, so the button first offers to pause
        assertEquals(R.mipmap.btn_pause, icon(video));
        click(video, R.id.playviewcontrol);
        assertEquals(R.mipmap.btn_play, icon(video));
        click(video, R.id.playviewcontrol);
        assertEquals(R.mipmap.btn_pause, icon(video));
    }
}
