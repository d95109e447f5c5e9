package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.weiget.MediaController;

import java.util.List;

/**
 * Rows of an article list: title, source and time (showSource), read count (showReadCount), and
 * the picture. A video article plays in its row when its cover is tapped, one at a time, and its
 * full-screen button hands the row's player and controller to the listener.
 */
public class ArticleListAdapter extends BaseAdapter {

    public interface OnFullScreenListener {
        void onFullScreen(PLVideoTextureView videoView, MediaController mediaController);
    }

    private static final int MEDIA_VIDEO = 2;

    private final Activity activity;
    private final List<Article> articles;
    private final boolean showSource;
    private final boolean showReadCount;
    private OnFullScreenListener fullScreenListener;
    private PLVideoTextureView playingView;
    private View playingCover;

    public ArticleListAdapter(Activity activity, List<Article> articles, boolean showSource, boolean showReadCount) {
        this.activity = activity;
        this.articles = articles;
        this.showSource = showSource;
        this.showReadCount = showReadCount;
    }

    public void setOnFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public boolean isPlaying() {
        return playingView != null && playingView.isPlaying();
    }

    /** True when no video is open in a row (none playing or paused). */
    public boolean isStopped() {
        return playingView == null;
    }

    public void pausePlayback() {
        if (playingView != null) {
            playingView.pause();
        }
    }

    /** Stops the open video and puts its row's cover back. */
    public void stopPlayback() {
        if (playingView == null) {
            return;
        }
        playingView.stopPlayback();
        playingView.setMediaController(null);
        playingCover.setVisibility(View.VISIBLE);
        playingView = null;
        playingCover = null;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Article getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return articles.get(position).getId();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isVideo(articles.get(position)) ? 1 : 0;
    }

    private static boolean isVideo(Article article) {
        return article.getMediaType() == MEDIA_VIDEO && !TextUtils.isEmpty(article.getMediaUrl());
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Article article = articles.get(position);
        boolean video = isVideo(article);
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(video ? R.layout.item_special_video : R.layout.item_special_article, parent, false);
        } else if (video && row.findViewById(R.id.video_view) == playingView) {
            stopPlayback();
        }
        ((TextView) row.findViewById(R.id.tv_article_title)).setText(article.getTitle());
        TextView info = (TextView) row.findViewById(R.id.tv_article_info);
        StringBuilder text = new StringBuilder();
        if (showSource) {
            text.append(article.getSourceUrl() == null ? "" : article.getSourceUrl()).append("  ")
                    .append(article.getPostDateTime() == null ? "" : article.getPostDateTime()).append("  ");
        }
        if (showReadCount) {
            text.append(activity.getString(R.string.special_read_count, article.getReadCount()));
        }
        info.setText(text.toString().trim());
        info.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
        ImageView image = (ImageView) row.findViewById(video ? R.id.iv_video_cover : R.id.iv_article_image);
        ImageLoader.load(article.getImgSrc(), image, R.mipmap.default_image, 0, true);
        if (video) {
            bindVideo(row, article.getMediaUrl());
        }
        return row;
    }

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
                if (playingView != videoView) {
                    play(videoView, controller, cover, url);
                }
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreen(videoView, controller);
                }
            }
        });
    }

    private void play(PLVideoTextureView videoView, MediaController controller, View cover, String url) {
        stopPlayback();
        videoView.setVideoPath(url);
        videoView.setMediaController(controller);
        videoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                stopPlayback();
            }
        });
        videoView.start();
        cover.setVisibility(View.GONE);
        playingView = videoView;
        playingCover = cover;
    }
}
