/*
 * Keeps a single app-wide MediaPlayer. play releases any current player, then prepares and starts
 * a new one synchronously; completion or a failure releases it again, so isPlaying turns false
 * once playback ends.
 */
package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one audio file or URL at a time (a recorded tip, a sent tip's audio); playing another
 * stops the one before.
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer player;

    private AudioPlayer() {
    }

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void play(String path) {
        // Releasing first keeps at most one player alive at a time.
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            // prepare blocks the calling thread until the source is ready, including when the
            // source is a URL.
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.e("AudioPlayer", "cannot play " + path);
            // Any failure while setting the source or preparing is logged, and the partly built
            // player is released.
            stop();
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            // Cleared so that isPlaying and a repeated stop see no player.
            player = null;
        }
    }
}
