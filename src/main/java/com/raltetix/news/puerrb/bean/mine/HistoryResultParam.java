/*
 * Wraps one response: a message, a state flag, a token and a hismodel page holding HistoryBean
 * records with page and record counts. hismodel is a non-static inner class, so each instance is
 * bound to an enclosing HistoryResultParam, and serializing it also writes that enclosing object.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class HistoryResultParam implements Serializable {
    private String Message;
    private boolean State;
    private String Token;
    private hismodel model;

    /**
     * Instances need an enclosing HistoryResultParam and are created as outer.new hismodel().
     */
    public class hismodel implements Serializable{

        private int AllPage;
        private List<HistoryBean> Data;

        public int getAllPage() {
            return AllPage;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }

        public void setData(List<HistoryBean> data) {
            Data = data;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        public boolean isStatus() {
            return Status;
        }


        public void setStatus(boolean status) {
            Status = status;
        }

        public List<HistoryBean> getData() {
            return Data;
        }

        /**
         * hismodel declares no Message field, so this writes the enclosing HistoryResultParam's
         * Message; setting it here or on the outer object changes the same value.
         */
        public void setMessage(String message) {
            Message = message;
        }

        public String getMessage() {
            return Message;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        private int RecordsetCount;
        /**
         * Separate from the outer State flag; setting one leaves the other unchanged.
         */
        private boolean Status;

    }

    public void setModel(hismodel model) {
        this.model = model;
    }

    public hismodel getModel() {
        return model;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public boolean isState() {
        return State;
    }

    public void setState(boolean state) {
        State = state;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
