/*
 * Holds article search results as ArticleList plus a separate totalCount. The count is set on its
 * own and is not derived from the list's size, so the two may differ.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

/**
 * 文章搜索结果
 */

public class GetSearchNewsResult {

    private int totalCount;

    private List<Article> ArticleList;

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
