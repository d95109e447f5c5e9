/*
 * Holds a message string and a page of Classifys results with the page count and record count.
 * Data is a non-static inner class, so code outside an instance must create it through an
 * enclosing SortNearResult, as in outer.new Data().
 */
package com.raltetix.news.puerrb.bean;

import com.raltetix.news.puerrb.bean.news.Classifys;

import java.util.List;

public class SortNearResult {
    private Data Data;
    private String Message;

    /**
     * The return type is qualified as SortNearResult.Data because the field Data has the same
     * simple name as the class.
     */
    public SortNearResult.Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setData(SortNearResult.Data data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public class Data {
        private int AllPage;
        private int RecordsetCount;
        /**
         * This list is public, so callers can read or replace it without going through setData.
         */
        public List<Classifys> Data;

        public int getAllPage() {
            return AllPage;
        }

        public List<Classifys> getData() {
            return Data;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        public void setData(List<Classifys> data) {
            Data = data;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }
    }


}
