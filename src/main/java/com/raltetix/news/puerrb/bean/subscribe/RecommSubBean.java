/*
 * Has the same outer shape as MySubscribeListBean, with code, Data, message and token, but its
 * Data holds a list of a nested ViewClasssBean with only eight fields. Every level is a plain
 * mutable holder, and Data and the list start null until set.
 */
package com.raltetix.news.puerrb.bean.subscribe;

import java.util.List;

public class RecommSubBean {
    private int Code;
    private DataBean Data;
    private String Message;
    private String Token;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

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

    public static class DataBean {
        /**
         * Inside this DataBean the simple name ViewClasssBean resolves to the nested class below,
         * which shadows the package-level class of the same name, so this list cannot be stored
         * where a list of the top-level type is expected.
         */
        private List<ViewClasssBean> ViewClasss;

        public List<ViewClasssBean> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClasssBean> ViewClasss) {
            this.ViewClasss = ViewClasss;
        }

        /**
         * Lacks the UserIdx, UserId, Position and Url fields of the top-level ViewClasssBean and
         * has no equals, hashCode or Parcelable support, so items compare by identity and must be
         * copied field by field to become the persisted type.
         */
        public static class ViewClasssBean {
            private int Idx;
            private String ImageUrl;
            private int IndexValue;
            /**
             * IsTop is an int rather than a boolean, so any int value can be stored here.
             */
            private int IsTop;
            private String Name;
            private String OperationTime;
            private int PIdx;
            private int TypeValue;

            public int getIdx() {
                return Idx;
            }

            public void setIdx(int Idx) {
                this.Idx = Idx;
            }

            public String getImageUrl() {
                return ImageUrl;
            }

            public void setImageUrl(String ImageUrl) {
                this.ImageUrl = ImageUrl;
            }

            public int getIndexValue() {
                return IndexValue;
            }

            public void setIndexValue(int IndexValue) {
                this.IndexValue = IndexValue;
            }

            public int getIsTop() {
                return IsTop;
            }

            public void setIsTop(int IsTop) {
                this.IsTop = IsTop;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getOperationTime() {
                return OperationTime;
            }

            public void setOperationTime(String OperationTime) {
                this.OperationTime = OperationTime;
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
        }
    }
}
