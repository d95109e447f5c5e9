/*
 * Holds a list of Article objects in a field named Data, exposed as getArticle and setArticle; the
 * list starts null and is returned as stored.
 */
package com.raltetix.news.puerrb.bean.subscribe;

import com.raltetix.news.puerrb.bean.news.Article;

import java.util.List;

public class SubscribeNewsBean {
    private List<Article> Data;

    public List<Article> getArticle() {
        return Data;
    }

    public void setArticle(List<Article> article) {
        Data = article;
    }
}
