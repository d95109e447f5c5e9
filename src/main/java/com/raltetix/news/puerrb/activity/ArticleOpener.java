package com.raltetix.news.puerrb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.puerrb.bean.news.Article;

/**
 * Opens an article on the page for its type, as PushActivity does: 8 (live) the live page, 7
 * (topic) the topic page, anything else the article page with comments. The pages are named by
 * class name, so this class does not need them on the class path.
 * <p>
 * A private minimal copy for the search screens; issue 5 writes the full one.
 */
public class ArticleOpener {

    private static final String PACKAGE = "com.raltetix.news.puerrb.activity.";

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
        Intent intent = new Intent();
        switch (Math.abs(article.getType())) {
            case 8:
                intent.setClassName(context, PACKAGE + "news.ZhiboWebActivity");
                break;
            case 7:
                intent.setClassName(context, PACKAGE + "news.ZhuangTiNew");
                intent.putExtra("SubjectId", (int) article.getId());
                intent.putExtra("title", article.getTitle());
                break;
            default:
                intent.setClassName(context, PACKAGE + "web.WebNewsHasCommentActivity");
                break;
        }
        intent.putExtra("INTENT_COLUMN_NAME", columnName);
        intent.putExtra("INTENT_COLUMN_ID", columnId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
