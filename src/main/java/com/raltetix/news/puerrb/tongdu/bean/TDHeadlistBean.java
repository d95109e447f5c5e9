/*
 * Holds a single DataBean with a message, token and integer code; the DataBean wraps a list of
 * ViewClasssBean entries, each with a type value, image URL, top flag, index value, description,
 * link URL, name, Idx, operation time and PIdx. Both nested classes are static, so every level can
 * be built on its own without an enclosing instance.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class TDHeadlistBean {

    private DataBean Data;
    private String Message;
    private String Token;
    private int Code;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * Static nesting means new TDHeadlistBean.DataBean() needs no TDHeadlistBean, unlike the inner
     * DataBean classes of most other beans in this package.
     */
    public static class DataBean {
        private List<ViewClasssBean> ViewClasss;

        public List<ViewClasssBean> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClasssBean> ViewClasss) {
            this.ViewClasss = ViewClasss;
        }

        /**
         * ViewClasssBean is nested two levels deep, so its full name is
         * TDHeadlistBean.DataBean.ViewClasssBean; it carries the fields of MyFollowBean.ViewClasss
         * plus Description and OperationTime, but Idx here is a primitive int that starts at 0
         * rather than a nullable Long.
         */
        public static class ViewClasssBean {

            private int TypeValue;
            private String ImageUrl;
            private int IsTop;
            private int IndexValue;
            private String Description;
            private String Url;
            private String Name;
            private int Idx;
            private String OperationTime;
            private int PIdx;

            public int getTypeValue() {
                return TypeValue;
            }

            public void setTypeValue(int TypeValue) {
                this.TypeValue = TypeValue;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getIsTop() {
                return IsTop;
            }

            public void setIsTop(int IsTop) {
                this.IsTop = IsTop;
            }

            public int getIndexValue() {
                return IndexValue;
            }

            public void setIndexValue(int IndexValue) {
                this.IndexValue = IndexValue;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            /**
             * OperationTime is a string kept as set; no date parsing or format check happens here.
             */
            public String getOperationTime() {
                return OperationTime;
            }

            public void setOperationTime(String OperationTime) {
                this.OperationTime = OperationTime;
            }

            /**
             * PIdx is an int here, while RecommendBean keeps PIdx as a long, so values above
             * Integer.MAX_VALUE cannot be stored in this field.
             */
            public int getPIdx() {
                return PIdx;
            }

            public void setPIdx(int PIdx) {
                this.PIdx = PIdx;
            }
        }
    }
}
