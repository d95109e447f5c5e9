/*
 * Pairs a list of Article items with one SubjectArticle header that holds a big image, title,
 * description, id and index article id. SubjectArticle is a non-static inner class, so creating it
 * from outside needs an enclosing instance, as in outer.new SubjectArticle(). Both fields remain
 * null until their setters are called.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.Article;

import java.util.List;

public class SpecialTitleAllListBean {

    private List<Article> ArticleList;
    /**
     * The field shares its name with the inner class type, so inside this class the bare name
     * SubjectArticle means the type in declarations and the field in expressions.
     */
    private SubjectArticle SubjectArticle;

    public List<Article> getArticleList() {
        return ArticleList;
    }

    public SubjectArticle getSubjectArticle() {
        return SubjectArticle;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }

    public void setSubjectArticle(SubjectArticle subjectArticle) {
        SubjectArticle = subjectArticle;
    }

    /**
     * Plain holder for the header values; it has no behaviour of its own beyond getters and
     * setters.
     */
    public class SubjectArticle {
        private String BigImg;
        private String Description;
        /**
         * Id is a long, while IndexArticleId beside it is an int, so the two cannot be copied into
         * each other without a cast.
         */
        private long Id;
        private int IndexArticleId;
        private String Title;

        public String getBigImg() {
            return BigImg;
        }

        public String getDescription() {
            return Description;
        }

        public long getId() {
            return Id;
        }

        public int getIndexArticleId() {
            return IndexArticleId;
        }

        public String getTitle() {
            return Title;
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

        public void setIndexArticleId(int indexArticleId) {
            IndexArticleId = indexArticleId;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
}
