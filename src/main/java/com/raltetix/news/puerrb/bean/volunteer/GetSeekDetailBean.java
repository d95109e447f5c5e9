/*
 * The request's fields sit in Data, which is null when the answer carries none. Each field has
 * only a getter, so nothing here changes them after parsing.
 */
package com.raltetix.news.puerrb.bean.volunteer;

/**
 * One of my help requests, shown read-only. Status is the text shown for its state.
 */
public class GetSeekDetailBean {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Kept as the raw number code; no mapping to text happens here.
         */
        private int Sex;
        private int Age;
        private String Tel;
        private String IDNumber;
        private String Address;
        private String Phone;
        private String Content;
        /**
         * Already display text, so screens show it as it stands, with no lookup from a code.
         */
        private String Status;

        public int getSex() {
            return Sex;
        }

        public int getAge() {
            return Age;
        }

        public String getTel() {
            return Tel;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public String getAddress() {
            return Address;
        }

        public String getPhone() {
            return Phone;
        }

        public String getContent() {
            return Content;
        }

        public String getStatus() {
            return Status;
        }
    }
}
