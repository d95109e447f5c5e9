package com.raltetix.news.puerrb.weiget;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.raltetix.news.puerrb.image.LogUtil;

import java.io.IOException;

/**
 * A MediaPlayer that plays a stream on a SurfaceView and moves a SeekBar along (once a second, the
 * bar's max standing for the whole length). setUrl, then setDisplay and prepare once the surface
 * exists, then start. Calls made before the player is prepared do nothing. Subclasses hear of the
 * end and of finished seeks through onCompletion and onSeekComplete.
 */
public class VideoPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnBufferingUpdateListener {

    private static final String TAG = "VideoPlayer";

    private final Activity activity;
    private final SeekBar seekBar;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean hasSource;
    private boolean prepared;
    private boolean released;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (prepared && !released) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0 && mediaPlayer.isPlaying()) {
                    seekBar.setProgress((int) ((long) mediaPlayer.getCurrentPosition() * seekBar.getMax() / duration));
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public VideoPlayer(Activity activity, SurfaceView surfaceView, SeekBar seekBar) {
        this.activity = activity;
        this.seekBar = seekBar;
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        surfaceView.setKeepScreenOn(true);
    }

    public void setUrl(String url) {
        try {
            mediaPlayer.setDataSource(url);
            hasSource = true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot open " + url + ": " + e);
        }
    }

    public void setDisplay(SurfaceHolder holder) {
        if (!released) {
            mediaPlayer.setDisplay(holder);
        }
    }

    /** Prepares the stream (blocking) the first time it is called after setUrl. */
    public void prepare() {
        if (!hasSource || prepared || released) {
            return;
        }
        try {
            mediaPlayer.prepare();
            prepared = true;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "cannot prepare: " + e);
        }
    }

    public void start() {
        if (prepared && !released) {
            mediaPlayer.start();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            handler.removeCallbacks(progress);
            handler.post(progress);
        }
    }

    /** Starts again after a pause (the activity coming back); nothing before the first prepare. */
    public void resume() {
        if (prepared && !released && !mediaPlayer.isPlaying()) {
            start();
        }
    }

    public void pause() {
        if (prepared && !released && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return prepared && !released && mediaPlayer.isPlaying();
    }

    public void seekTo(int position) {
        if (prepared && !released) {
            mediaPlayer.seekTo(position);
        }
    }

    public int getDuration() {
        return prepared && !released ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared && !released ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (!released) {
            released = true;
            handler.removeCallbacks(progress);
            mediaPlayer.release();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
    }

    /** The part of the stream loaded so far shows as the bar's second progress. */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        seekBar.setSecondaryProgress(seekBar.getMax() * percent / 100);
    }
}
