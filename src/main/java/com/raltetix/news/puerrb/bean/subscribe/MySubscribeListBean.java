/*
 * Holds an int code, a message, a token string and a Data object whose only content is a list of
 * ViewClasssBean items.
 */
package com.raltetix.news.puerrb.bean.subscribe;

import java.util.List;

public class MySubscribeListBean {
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
         * This is the top-level ViewClasssBean of the same package, the ORMLite-mapped and
         * Parcelable one, because this DataBean declares no nested class of that name.
         */
        private List<ViewClasssBean> ViewClasss;

        public List<ViewClasssBean> getViewClasss() {
            return ViewClasss;
        }

        public void setViewClasss(List<ViewClasssBean> ViewClasss) {
            this.ViewClasss = ViewClasss;
        }


    }
}
