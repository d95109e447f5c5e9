/*
 * Holds a paged result: a code, a message, a token and a Data page whose list holds PageData
 * records. Data is a non-static inner class of MymentResult and PageData a non-static inner class
 * of Data, so a record can only be created through a Data instance, which in turn needs a
 * MymentResult. Every accessor stores or returns its field directly, with no checks between counts
 * and list contents.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

/**
 * 达人中心 积分活动结果.
 */
public class MymentResult {
    private int Code;
    /**
     * Null until set; code that reads getData().getData() must check this first.
     */
    private com.raltetix.news.puerrb.bean.mine.MymentResult.Data Data;
    private String Message;
    /**
     * Separate from the Token held in each PageData; setting one never changes the other.
     */
    private String Token;

    public int getCode() {
        return Code;
    }

    public com.raltetix.news.puerrb.bean.mine.MymentResult.Data getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public String getToken() {
        return Token;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setData(com.raltetix.news.puerrb.bean.mine.MymentResult.Data data) {
        Data = data;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setToken(String token) {
        Token = token;
    }

    public class Data {
        /**
         * AllPage and RecordsetCount stay 0 until set and are not computed from the Data list, so
         * a caller cannot rely on them matching its size.
         */
        private int AllPage;
        /**
         * Inside Data this field, also named Data, holds the page records; it is returned by
         * reference, so edits to the returned list change this page.
         */
        private List<PageData> Data;
        private int RecordsetCount;

        public int getAllPage() {
            return AllPage;
        }

        public List<com.raltetix.news.puerrb.bean.mine.MymentResult.Data.PageData> getData() {
            return Data;
        }

        public int getRecordsetCount() {
            return RecordsetCount;
        }

        public void setAllPage(int allPage) {
            AllPage = allPage;
        }

        public void setData(List<com.raltetix.news.puerrb.bean.mine.MymentResult.Data.PageData> data) {
            Data = data;
        }

        public void setRecordsetCount(int recordsetCount) {
            RecordsetCount = recordsetCount;
        }

        /**
         * Create as data.new PageData(), where data is a Data instance itself created as
         * result.new Data().
         */
        public class PageData {
            private String Detail;
            /**
             * Expense is a double while Value is an int; combining them in one expression yields a
             * double.
             */
            private double Expense;// 消耗
            /**
             * FloorIdx, FlowIdx, TableIndex, TypeValue, Value and idx are ints that stay 0 until
             * set.
             */
            private int FloorIdx;
            private int FlowIdx;
            private String Image;
            private String PostDate;
            private int TableIndex;
            private String Title;
            private String Token;
            private int TypeValue;
            /**
             * Uid is a String, unlike the int index fields, so comparing it with one of them needs
             * a conversion.
             */
            private String Uid;
            private String Url;
            private int Value;
            /**
             * The field name is lower-case idx, but its accessors are getIdx and setIdx, matching
             * the pattern of the capitalised fields.
             */
            private int idx;

            public String getDetail() {
                return Detail;
            }

            public double getExpense() {
                return Expense;
            }

            public int getFloorIdx() {
                return FloorIdx;
            }

            public int getFlowIdx() {
                return FlowIdx;
            }

            public int getIdx() {
                return idx;
            }

            public String getImage() {
                return Image;
            }

            public String getPostDate() {
                return PostDate;
            }

            public int getTableIndex() {
                return TableIndex;
            }

            public String getTitle() {
                return Title;
            }

            public String getToken() {
                return Token;
            }

            public int getTypeValue() {
                return TypeValue;
            }

            public String getUid() {
                return Uid;
            }

            public String getUrl() {
                return Url;
            }

            public int getValue() {
                return Value;
            }

            public void setDetail(String detail) {
                Detail = detail;
            }

            public void setExpense(double expense) {
                Expense = expense;
            }

            public void setFloorIdx(int floorIdx) {
                FloorIdx = floorIdx;
            }

            public void setFlowIdx(int flowIdx) {
                FlowIdx = flowIdx;
            }

            public void setIdx(int idx) {
                this.idx = idx;
            }

            public void setImage(String image) {
                Image = image;
            }

            public void setPostDate(String postDate) {
                PostDate = postDate;
            }

            public void setTableIndex(int tableIndex) {
                TableIndex = tableIndex;
            }

            public void setTitle(String title) {
                Title = title;
            }

            public void setToken(String token) {
                Token = token;
            }

            public void setTypeValue(int typeValue) {
                TypeValue = typeValue;
            }

            public void setUid(String uid) {
                Uid = uid;
            }

            public void setUrl(String url) {
                Url = url;
            }

            public void setValue(int value) {
                Value = value;
            }
        }

    }
}
