/*
 * Wraps a response made of a numeric Code, a Message, a Token and a Data object whose only content
 * is one boolean flag; all members are plain accessors with no validation.
 */
package com.raltetix.news.puerrb.bean.city;

public class RegionalColumn {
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

    /**
     * Data stays null until setData is called, so reading the flag through getData needs a null
     * check first.
     */
    public static class DataBean {
        private boolean IsExistClassify;

        public boolean isIsExistClassify() {
            return IsExistClassify;
        }

        public void setIsExistClassify(boolean IsExistClassify) {
            this.IsExistClassify = IsExistClassify;
        }
    }
}
