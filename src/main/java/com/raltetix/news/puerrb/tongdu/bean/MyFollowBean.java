/*
 * Holds a message, integer code, token and a single DataBean, which wraps a list of ViewClasss
 * entries, each with index and PIdx values, a type value, a top flag, image and link URLs, an Idx
 * and a name. Data is a single object here, not a list, so reaching the entries takes
 * getData().getViewClasss(), and either step returns null while unset.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class MyFollowBean {

    private String Message;
    private DataBean Data;
    private int Code;
    private String Token;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * DataBean and ViewClasss are non-static inner classes, so outside code creates them through a
     * MyFollowBean instance, as outer.new ViewClasss().
     */
    public class DataBean {
        private List<ViewClasss> ViewClasss;

        public List<ViewClasss> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClasss> ViewClasss) {
            this.ViewClasss = ViewClasss;
        }

    }

    public class ViewClasss {

        private int IndexValue;
        private int PIdx;
        private int TypeValue;
        /**
         * IsTop is an int, so any value is accepted and 0 is the starting value.
         */
        private int IsTop;
        private String ImageUrl;
        private String Url;
        /**
         * Idx is a boxed Long, unlike the primitive ints beside it, so it starts as null;
         * assigning getIdx() to a long while it is unset throws NullPointerException on unboxing.
         */
        private Long Idx;
        private String Name;

        public int getIndexValue() {
            return IndexValue;
        }

        public void setIndexValue(int IndexValue) {
            this.IndexValue = IndexValue;
        }

        public int getPIdx() {
            return PIdx;
        }

        public void setPIdx(int PIdx) {
            this.PIdx = PIdx;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public int getIsTop() {
            return IsTop;
        }

        public void setIsTop(int IsTop) {
            this.IsTop = IsTop;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public Long getIdx() {
            return Idx;
        }

        public void setIdx(Long Idx) {
            this.Idx = Idx;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
