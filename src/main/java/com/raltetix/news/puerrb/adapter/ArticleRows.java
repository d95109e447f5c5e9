/*
 * Holds the row code the list adapters share: layout and isVideo choose the row type before
 * inflation, and fill binds one article onto an inflated row. Video state is kept in two fields,
 * playingView and playingCover. play sets them together and stop clears them together, so each
 * instance has at most one open player. play always calls stop first, and a finished video calls
 * stop itself, which puts the cover back. fill only replaces click listeners and never touches a
 * running player, so a caller recycling a row asks plays first and stops that video.
 */
package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.weiget.MediaController;

/**
 * The article rows of the topic and article lists (item_special_article, item_special_video):
 * title; source and time, read count; the picture. A video article plays in its row when its cover
 * is tapped, one at a time per list, and its full-screen button hands the row's player and
 * controller on.
 */
class ArticleRows {

    interface FullScreen {
        void open(PLVideoTextureView videoView, MediaController controller);
    }

    /**
     * An article counts as a video only when it also has a non-empty media URL; a type-2 article
     * without one gets the plain article layout.
     */
    private static final int MEDIA_VIDEO = 2;

    private final Activity activity;
    private final boolean showSource;
    private final boolean showReadCount;
    private final FullScreen fullScreen;
    /**
     * Either both this and playingCover are null or both are set.
     */
    private PLVideoTextureView playingView;
    private View playingCover;

    ArticleRows(Activity activity, boolean showSource, boolean showReadCount, FullScreen fullScreen) {
        this.activity = activity;
        this.showSource = showSource;
        this.showReadCount = showReadCount;
        this.fullScreen = fullScreen;
    }

    static boolean isVideo(Article article) {
        return article.getMediaType() == MEDIA_VIDEO && !TextUtils.isEmpty(article.getMediaUrl());
    }

    static int layout(Article article) {
        return isVideo(article) ? R.layout.item_special_video : R.layout.item_special_article;
    }

    void fill(View row, Article article) {
        boolean video = isVideo(article);
        ((TextView) row.findViewById(R.id.tv_article_title)).setText(article.getTitle());
        TextView info = (TextView) row.findViewById(R.id.tv_article_info);
        StringBuilder text = new StringBuilder();
        if (showSource) {
            // With source "Daily", time "10:00" and read count off, text is "Daily  10:00  " and
            // the trim below cuts it to "Daily  10:00". A null source or time adds only its
            // spaces.
            text.append(article.getSourceUrl() == null ? "" : article.getSourceUrl()).append("  ")
                    .append(article.getPostDateTime() == null ? "" : article.getPostDateTime()).append("  ");
        }
        if (showReadCount) {
            text.append(activity.getString(R.string.special_read_count, article.getReadCount()));
        }
        info.setText(text.toString().trim());
        // Visibility follows the untrimmed length, so when showSource is on the spaces alone keep
        // the line visible.
        info.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        // A video row shows the picture as the cover above the player, and an article row has its
        // own image view; the layout was chosen by the same isVideo test.
        ImageView image = (ImageView) row.findViewById(video ? R.id.iv_video_cover : R.id.iv_article_image);
        ImageLoader.load(article.getImgSrc(), image, R.mipmap.default_image, 0, true);
        if (video) {
            bindVideo(row, article.getMediaUrl());
        }
    }

    boolean isPlaying() {
        return playingView != null && playingView.isPlaying();
    }

    /** True when no video is open in a row (none playing or paused). */
    boolean isIdle() {
        return playingView == null;
    }

    /** True when the row's player is the open one. */
    boolean plays(View row) {
        // This compares object identity. A recycled row still holds the player it had before, so
        // this tells whether reusing the row would put another article over the open video.
        return playingView != null && row.findViewById(R.id.video_view) == playingView;
    }

    void pause() {
        if (playingView != null) {
            playingView.pause();
        }
    }

    void resume() {
        if (playingView != null) {
            playingView.start();
        }
    }

    /** Stops the open video and puts its row's cover back. */
    void stop() {
        // Returning early when nothing is open lets play call stop in every case.
        if (playingView == null) {
            return;
        }
        playingView.stopPlayback();
        playingView.setMediaController(null);
        // The cover goes back over the stopped player, so the row shows its picture again.
        playingCover.setVisibility(View.VISIBLE);
        playingView = null;
        playingCover = null;
    }

    /**
     * Runs on every fill, so both listeners are replaced with ones that capture the current
     * article's URL. A recycled row therefore plays its new article's video.
     */
    private void bindVideo(View row, final String url) {
        final PLVideoTextureView videoView = (PLVideoTextureView) row.findViewById(R.id.video_view);
        final MediaController controller = (MediaController) row.findViewById(R.id.video_controller);
        final View cover = row.findViewById(R.id.fl_video_cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(videoView, controller, cover, url);
            }
        });
        row.findViewById(R.id.iv_video_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If this row's video is already open, the running player is handed over without a
                // restart. Otherwise this row's video is started first.
                if (playingView != videoView) {
                    play(videoView, controller, cover, url);
                }
                fullScreen.open(videoView, controller);
            }
        });
    }

    private void play(PLVideoTextureView videoView, MediaController controller, View cover, String url) {
        // Stopping first closes any other row's video, which keeps one open player. If the tapped
        // row is itself the open one, it is stopped and set up again.
        stop();
        videoView.setVideoPath(url);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                // A finished video returns its row to the cover and clears the fields, so isIdle
                // is true again.
                stop();
            }
        });
        videoView.start();
        cover.setVisibility(View.GONE);
        playingView = videoView;
        playingCover = cover;
    }
}
