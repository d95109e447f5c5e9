/*
 * Holds a topic result: a list of articles plus one SubjectArticle that carries an id, a large
 * image, a description and an IndexArticleId. Both fields stay null until their setters are
 * called.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.List;

/**
 * 专题接口
 *
 */

public class GetZhuangTiResult {

    private List<Article> ArticleList;

    private SubjectArticle SubjectArticle;

    /**
     * This is a non-static inner class, so building one in code needs an enclosing instance, for
     * example result.new SubjectArticle(), and each one keeps a reference to that outer object.
     */
    public class SubjectArticle {
        private long Id;
        private String BigImg;
        private String Description;
        private long IndexArticleId;

        public String getBigImg() {
            return BigImg;
        }

        public String getDescription() {
            return Description;
        }

        public long getId() {
            return Id;
        }

        public long getIndexArticleId() {
            return IndexArticleId;
        }

        public void setBigImg(String bigImg) {
            BigImg = bigImg;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setId(long id) {
            Id = id;
        }

        public void setIndexArticleId(long indexArticleId) {
            IndexArticleId = indexArticleId;
        }
    }

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public GetZhuangTiResult.SubjectArticle getSubjectArticle() {
        return SubjectArticle;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }

    public void setSubjectArticle(GetZhuangTiResult.SubjectArticle subjectArticle) {
        SubjectArticle = subjectArticle;
    }
}
