/*
 * Holds a comment response: a message, a status flag, an article reference with id, title and URL,
 * and a floor group with a count and a list of LayerComment. Both nested holders are static, so
 * they can be built on their own and attached through the setters.
 */
package com.raltetix.news.puerrb.bean.mine;

import com.raltetix.news.puerrb.bean.news.LayerComment;

import java.util.List;

public class MyCommentListBean {

    private String Message;
    private boolean Status;

    /**
     * Null until set; code reading getFloorComment() or getArticleComment() must handle an
     * instance where either was never attached.
     */
    private FloorCommentBean FloorComment;

    private ArticleCommentBean ArticleComment;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setFloorComment(FloorCommentBean FloorComment) {
        this.FloorComment = FloorComment;
    }

    public void setArticleComment(ArticleCommentBean ArticleComment) {
        this.ArticleComment = ArticleComment;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isStatus() {
        return Status;
    }

    public FloorCommentBean getFloorComment() {
        return FloorComment;
    }

    public ArticleCommentBean getArticleComment() {
        return ArticleComment;
    }

    public static class ArticleCommentBean {
        private int ArticleID;
        /**
         * Stored as given; ArticleID defaults to 0 while title and url default to null.
         */
        private String title;
        private String url;

        public void setArticleID(int ArticleID) {
            this.ArticleID = ArticleID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getArticleID() {
            return ArticleID;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class FloorCommentBean {
        /**
         * Not derived from LayerCommentList; it stays 0 until set and may differ from the list's
         * size.
         */
        private int LayerCount;
        /**
         * Returned by reference, so edits to the returned list change this holder.
         */
        private List<LayerComment> LayerCommentList;

        public void setLayerCount(int LayerCount) {
            this.LayerCount = LayerCount;
        }

        public void setLayerCommentList(List<LayerComment> LayerCommentList) {
            this.LayerCommentList = LayerCommentList;
        }

        public int getLayerCount() {
            return LayerCount;
        }

        public List<LayerComment> getLayerCommentList() {
            return LayerCommentList;
        }

    }
}
