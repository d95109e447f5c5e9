/*
 * Carries one article-list response: a total count, three separate Article lists and a list of
 * YingtanMainResult.Heads, each held as set and handed back unchanged. Nothing links the fields,
 * so the total is not recomputed from any list and the lists are not merged or deduplicated.
 */
package com.raltetix.news.puerrb.bean.mine;

import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.YingtanMainResult;

import java.util.List;

/**
 * 文章集合对象.
 */
public class GetArticleListResult {
    /**
     * Stays 0 until set, so a caller paging through ArticleList must not assume it equals that
     * list's size.
     */
    private int AllArticleCounts;
    private List<Article> ArticleList;
    private List<Article> HeadArticle;
    private List<YingtanMainResult.Heads> HeadModule;
    private List<Article> TopArticle;

    public int getAllArticleCounts() {
        return AllArticleCounts;
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public List<Article> getHeadArticle() {
        return HeadArticle;
    }

    public List<YingtanMainResult.Heads> getHeadModule() {
        return HeadModule;
    }

    public List<Article> getTopArticle() {
        return TopArticle;
    }

    public void setAllArticleCounts(int allArticleCounts) {
        AllArticleCounts = allArticleCounts;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }

    public void setHeadArticle(List<Article> headArticle) {
        HeadArticle = headArticle;
    }

    public void setHeadModule(List<YingtanMainResult.Heads> headModule) {
        HeadModule = headModule;
    }

    public void setTopArticle(List<Article> topArticle) {
        TopArticle = topArticle;
    }

}
