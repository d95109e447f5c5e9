package com.raltetix.news.puerrb.image;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Records what a reader does with an article (open, view, close, share, praise, comment) as an
 * analytics event named "article_" + the action, and in the log with the article's link and id.
 */
public class ActionReporter {

    private static final String TAG = "ActionReporter";
    private static ActionReporter instance;

    private ActionReporter() {
    }

    public static synchronized ActionReporter getInstance() {
        if (instance == null) {
            instance = new ActionReporter();
        }
        return instance;
    }

    /** The general form, used for a comment posted from the comment list: link, the comment's text, id. */
    public void report(Context context, String url, String detail, String articleId) {
        record(context, "comment", url, articleId, detail);
    }

    public void reportOpen(Context context, String url, String articleId) {
        record(context, "open", url, articleId, null);
    }

    public void reportView(Context context, String url, String articleId) {
        record(context, "view", url, articleId, null);
    }

    public void reportClose(Context context, String url, String articleId) {
        record(context, "close", url, articleId, null);
    }

    public void reportShare(Context context, String url, String articleId) {
        record(context, "share", url, articleId, null);
    }

    public void reportPraise(Context context, String url, String articleId) {
        record(context, "praise", url, articleId, null);
    }

    public void reportComment(Context context, String url, String content, String articleId) {
        record(context, "comment", url, articleId, content);
    }

    private void record(Context context, String action, String url, String articleId, String detail) {
        MobclickAgent.onEvent(context, "article_" + action);
        LogUtil.log(TAG, action + " " + articleId + " " + url + (detail == null ? "" : " " + detail));
    }
}
