/*
 * Holds just a list of ServiceArticleType entries, which is null until setData runs. The getter
 * hands back the stored list itself.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.ServiceArticleType;

import java.util.List;

public class LinkListDataResult {

    private List<ServiceArticleType> Data;

    public List<ServiceArticleType> getData() {
        return Data;
    }

    public void setData(List<ServiceArticleType> data) {
        Data = data;
    }
}
