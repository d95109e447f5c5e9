package com.raltetix.news.puerrb.image;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * The app's one audio player (a recorded voice note, a sound file): playing a new source stops
 * the one before; leaving a screen stops it.
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer player;

    public static synchronized AudioPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /** Plays the file path or URL from the start, once it is prepared. */
    public void play(String source) {
        stop();
        player = new MediaPlayer();
        try {
            player.setDataSource(source);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stop();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
