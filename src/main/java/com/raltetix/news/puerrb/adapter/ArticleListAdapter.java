package com.raltetix.news.puerrb.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.raltetix.news.puerrb.bean.news.Article;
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

    private final Activity activity;
    private final List<Article> articles;
    private final ArticleRows rows;
    private OnFullScreenListener fullScreenListener;

    public ArticleListAdapter(Activity activity, List<Article> articles, boolean showSource, boolean showReadCount) {
        this.activity = activity;
        this.articles = articles;
        this.rows = new ArticleRows(activity, showSource, showReadCount, new ArticleRows.FullScreen() {
            @Override
            public void open(PLVideoTextureView videoView, MediaController controller) {
                if (fullScreenListener != null) {
                    fullScreenListener.onFullScreen(videoView, controller);
                }
            }
        });
    }

    public void setOnFullScreenListener(OnFullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public boolean isPlaying() {
        return rows.isPlaying();
    }

    /** True when no video is open in a row (none playing or paused). */
    public boolean isStopped() {
        return rows.isIdle();
    }

    public void pausePlayback() {
        rows.pause();
    }

    /** Stops the open video and puts its row's cover back. */
    public void stopPlayback() {
        rows.stop();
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
        return ArticleRows.isVideo(articles.get(position)) ? 1 : 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        Article article = articles.get(position);
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(ArticleRows.layout(article), parent, false);
        } else if (rows.plays(row)) {
            stopPlayback();
        }
        rows.fill(row, article);
        return row;
    }
}
