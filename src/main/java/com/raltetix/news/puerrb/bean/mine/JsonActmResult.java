/*
 * Holds a list response of activities: a code, a message, a record count and a list of Data
 * entries, each with an id, name, address, int type, cost, image, registration type and URL.
 * Values are stored and read through direct accessors without conversion.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class JsonActmResult {

    private int Code;
    private String Message;
    /**
     * Not derived from the Data list; it stays 0 until set, whatever the list holds.
     */
    private int RecordsetCount;

    /**
     * The field shares its name with the nested type Data; in this declaration Data is read as the
     * type, and the list is returned by reference.
     */
    private List<Data> Data;

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setRecordsetCount(int RecordsetCount) {
        this.RecordsetCount = RecordsetCount;
    }

    public void setData(List<Data> Data) {
        this.Data = Data;
    }

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public int getRecordsetCount() {
        return RecordsetCount;
    }

    public List<Data> getData() {
        return Data;
    }

    /**
     * Non-static inner class, so each entry needs an enclosing JsonActmResult and is created as
     * outer.new Data(); unlike several beans here it does not implement Serializable.
     */
    public class Data {
        private String ActivityAddress;
        private int ActivityID;
        private String ActivityName;
        private int ActivityType;
        /**
         * Cost is kept as text rather than a number, so arithmetic on it needs parsing first;
         * RegistActivityType is likewise a String while ActivityType is an int.
         */
        private String Cost;
        private String Image;
        private String RegistActivityType;
        private String Url;

        public void setActivityAddress(String ActivityAddress) {
            this.ActivityAddress = ActivityAddress;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public void setActivityType(int ActivityType) {
            this.ActivityType = ActivityType;
        }

        public void setCost(String Cost) {
            this.Cost = Cost;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public void setRegistActivityType(String RegistActivityType) {
            this.RegistActivityType = RegistActivityType;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public String getCost() {
            return Cost;
        }

        public String getImage() {
            return Image;
        }

        public String getRegistActivityType() {
            return RegistActivityType;
        }

        public String getUrl() {
            return Url;
        }
    }
}
