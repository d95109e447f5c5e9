/*
 * Holds one list of Article objects behind a getter and setter; the setter keeps the caller's list
 * reference and the getter returns that same list.
 */
package com.raltetix.news.puerrb.bean.system;

import com.raltetix.news.puerrb.bean.news.Article;

import java.io.Serializable;
import java.util.List;

public class GuidArtResult implements Serializable {

    /**
     * Null until set. Under Java serialization this list is written with the object, so its
     * elements must be serializable as well.
     */
    private List<Article> TouchArticleList;

    public List<Article> getTouchArticleList() {
        return TouchArticleList;
    }

    public void setTouchArticleList(List<Article> touchArticleList) {
        this.TouchArticleList = touchArticleList;
    }
}
