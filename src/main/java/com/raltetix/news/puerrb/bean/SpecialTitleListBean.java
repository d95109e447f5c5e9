/*
 * Holds one page of Article items for a single subject classify, together with the classify's id,
 * name and sort index. pagerIndex is the only lower camel case field, and like the others it
 * changes only through its setter. The article list stays null until setArticleList is called.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.Article;

import java.util.List;

public class SpecialTitleListBean {

    private List<Article> ArticleList;
    private long SubjectClassifyId;
    private String SubjectClassifyName;
    private int SubjectClassifySortIndex;
    /**
     * Starts at 0 and changes only through setPagerIndex; nothing in this class checks it against
     * the classify fields.
     */
    private int pagerIndex;


    public List<Article> getArticleList() {
        return ArticleList;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public long getSubjectClassifyId() {
        return SubjectClassifyId;
    }

    public String getSubjectClassifyName() {
        return SubjectClassifyName;
    }

    public int getSubjectClassifySortIndex() {
        return SubjectClassifySortIndex;
    }

    public void setArticleList(List<Article> articleList) {
        ArticleList = articleList;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    public void setSubjectClassifyId(long subjectClassifyId) {
        SubjectClassifyId = subjectClassifyId;
    }

    public void setSubjectClassifyName(String subjectClassifyName) {
        SubjectClassifyName = subjectClassifyName;
    }

    public void setSubjectClassifySortIndex(int subjectClassifySortIndex) {
        SubjectClassifySortIndex = subjectClassifySortIndex;
    }
}
