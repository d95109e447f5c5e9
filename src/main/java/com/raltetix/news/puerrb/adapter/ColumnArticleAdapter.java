/*
 * Binds one item_column_article row per article. A recycled row is reused, but every field is
 * refilled, so no text or picture carries over from the article it showed before. The append
 * helper joins the non-empty parts of the info line.
 */
package com.raltetix.news.puerrb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.ImageLoader;

import java.util.List;

/**
 * Rows of a column's article list: title, then source, time and comment count, and the picture
 * when the article has one.
 */
public class ColumnArticleAdapter extends BaseAdapter {

    private final List<Article> articles;

    public ColumnArticleAdapter(List<Article> articles) {
        this.articles = articles;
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
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_column_article, parent, false);
        }
        Article article = articles.get(position);
        ((TextView) row.findViewById(R.id.article_title)).setText(article.getTitle());
        StringBuilder info = new StringBuilder();
        append(info, article.getSourceUrl());
        append(info, article.getPostDateTime());
        // The comment count is added only when it is positive, so zero comments adds nothing.
        if (article.getCommentCount() > 0) {
            append(info, row.getContext().getString(R.string.column_comments, article.getCommentCount()));
        }
        ((TextView) row.findViewById(R.id.article_info)).setText(info);
        ImageView image = row.findViewById(R.id.article_image);
        String src = article.getImgSrc();
        image.setVisibility(src == null || src.length() == 0 ? View.GONE : View.VISIBLE);
        ImageLoader.load(src, image, 0, 0, true);
        return row;
    }

    /**
     * Null or empty parts are skipped, and two spaces go only between parts. Source "Daily", empty
     * time and count text "3 comments" give "Daily  3 comments".
     */
    private static void append(StringBuilder info, String part) {
        if (part != null && part.length() > 0) {
            info.append(info.length() > 0 ? "  " : "").append(part);
        }
    }
}
