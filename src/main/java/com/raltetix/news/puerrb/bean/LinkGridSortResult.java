/*
 * Holds just a list of ServiceLink entries. The list is null until setData runs and is returned as
 * the same list object.
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.ServiceLink;

import java.util.List;

public class LinkGridSortResult {

    private List<ServiceLink> Data;

    public List<ServiceLink> getData() {
        return Data;
    }

    public void setData(List<ServiceLink> data) {
        Data = data;
    }


}
