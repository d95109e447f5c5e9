/*
 * Groups one main LayerComment with a list of further LayerComment entries and a LayerCount, only
 * storing what the setters give it.
 */
package com.raltetix.news.puerrb.bean.mine;

import com.raltetix.news.puerrb.bean.news.LayerComment;

import java.util.List;

public class BigComment {
    private LayerComment mainComment;





    private List<LayerComment> LayerCommentList;
    /**
     * LayerCount is set on its own and never computed from LayerCommentList, so it can differ from
     * the list's size.
     */
    private int LayerCount;

    public List<LayerComment> getLayerCommentList() {
        return LayerCommentList;
    }

    public int getLayerCount() {
        return LayerCount;
    }
    public LayerComment getMainComment() {
        return mainComment;
    }

    public void setLayerCommentList(List<LayerComment> LayerCommentList) {
        this.LayerCommentList = LayerCommentList;
    }

    public void setLayerCount(int LayerCount) {
        this.LayerCount = LayerCount;
    }

    public void setMainComment(LayerComment mainComment) {
        this.mainComment = mainComment;
    }
}
