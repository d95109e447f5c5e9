package com.raltetix.news.puerrb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.puerrb.activity.news.ZhiboWebActivity;
import com.raltetix.news.puerrb.activity.news.ZhuangTiNew;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.bean.news.Article;

/**
 * Opens an article on the screen for its type, as a tapped push does: 8 (or -8) the live page,
 * 7 or -7 the topic page (its id is the subject id), anything else the article page. Each screen
 * gets the article in NEWS_DATA_LIST and the column it was opened from.
 */
public class ArticleOpener {

    private final Article article;
    private final Context context;
    private final String columnName;
    private final long columnId;

    public ArticleOpener(Article article, Context context, String columnName, long columnId) {
        this.article = article;
        this.context = context;
        this.columnName = columnName;
        this.columnId = columnId;
    }

    public void open() {
        Intent intent;
        switch (Math.abs(article.getType())) {
            case 8:
                intent = new Intent(context, ZhiboWebActivity.class);
                break;
            case 7:
                intent = new Intent(context, ZhuangTiNew.class);
                intent.putExtra("SubjectId", (int) article.getId());
                intent.putExtra("title", article.getTitle());
                break;
            default:
                intent = new Intent(context, WebNewsHasCommentActivity.class);
                break;
        }
        intent.putExtra("INTENT_COLUMN_NAME", columnName);
        intent.putExtra("INTENT_COLUMN_ID", columnId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
