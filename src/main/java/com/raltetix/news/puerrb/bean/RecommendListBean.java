/*
 * Holds a single list of RecommendArticle records, which stays null until setArticleList is
 * called.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

public class RecommendListBean {
    private List<RecommendArticle> ArticleList;

    public List<RecommendArticle> getArticleList() {
        return ArticleList;
    }

    public void setArticleList(List<RecommendArticle> articleList) {
        ArticleList = articleList;
    }
}
