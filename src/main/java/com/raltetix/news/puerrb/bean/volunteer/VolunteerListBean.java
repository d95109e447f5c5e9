package com.raltetix.news.puerrb.bean.volunteer;

import java.util.List;

/**
 * A list of the volunteer tabs: activities (all, collected, joined) or my help requests. Title is
 * the text shown, Status the state (a help request's), Url the activity's page.
 */
public class VolunteerListBean {

    private int Code;
    private List<Item> Data;

    public int getCode() {
        return Code;
    }

    public List<Item> getData() {
        return Data;
    }

    public static class Item {
        private int Idx;
        private String Title;
        private String Status;
        private String Url;

        public int getIdx() {
            return Idx;
        }

        public String getTitle() {
            return Title;
        }

        public String getStatus() {
            return Status;
        }

        public String getUrl() {
            return Url;
        }
    }
}
