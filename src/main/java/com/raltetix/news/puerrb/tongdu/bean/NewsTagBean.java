/*
 * Holds a message, token, integer code and a list of tag entries, each with an int id, a name and
 * two flags, checked and edit, all stored without checks.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class NewsTagBean {

    private String Message;
    private String Token;
    private int Code;
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean is static, so it can be created as new NewsTagBean.DataBean() without an enclosing
     * instance.
     */
    public static class DataBean {

        private int Id;
        private String Name;
        private boolean IsChecked;
        private boolean isEdit;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        /**
         * The IsChecked field is exposed as the property checked and the isEdit field as edit;
         * both start false.
         */
        public boolean isChecked() {
            return IsChecked;
        }

        public void setChecked(boolean checked) {
            IsChecked = checked;
        }

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }
    }
}
