// Stand-in for the PLDroid player's media-controller interface (com.qiniu:pldroid-player, not served).
package com.pili.pldroid.player;

import android.view.View;

/** A controller view for a video view: the video view hands itself over as the player to control. */
public interface IMediaController {

    void setMediaPlayer(MediaPlayerControl player);

    void show();

    void hide();

    boolean isShowing();

    void setEnabled(boolean enabled);

    void setAnchorView(View view);

    interface MediaPlayerControl {

        void start();

        void pause();

        long getDuration();

        long getCurrentPosition();

        void seekTo(long position);

        boolean isPlaying();
    }
}
