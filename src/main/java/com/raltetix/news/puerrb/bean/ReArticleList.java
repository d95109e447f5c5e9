/*
 * Holds one page of articles as two lists of Article, a top-article list and a main list. Both
 * stay null until their setters run, so callers should check them before iterating.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.Article;

import java.util.List;

public class ReArticleList {
	private List<Article> TopArticle;
	private List<Article> ArticleList;

	public List<Article> getTopArticle() {
		return TopArticle;
	}

	public void setTopArticle(List<Article> topArticle) {
		TopArticle = topArticle;
	}

	public List<Article> getArticleList() {
		return ArticleList;
	}

	public void setArticleList(List<Article> articleList) {
		ArticleList = articleList;
	}

}
