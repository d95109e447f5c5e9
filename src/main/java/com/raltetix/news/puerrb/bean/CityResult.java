/*
 * Holds a response with a code, a message, a record count and a list of entries. Each entry
 * describes one activity with its name, address, cost, image and links. RecordsetCount is stored
 * apart from the list and is never checked against its size.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

public class CityResult {

    private int Code;
    private String Message;
    private int RecordsetCount;
    /**
     * Inside this class the name Data is both this field and the inner type. List<Data> is a type
     * position, so there the name means the inner class.
     */
    private List<Data> Data;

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

    /**
     * A non-static inner class, so outside this class a new instance needs an existing CityResult,
     * as in result.new Data(). Each instance holds a hidden reference to that outer object.
     */
    public class Data {

        /**
         * RegistActivityType, IsShowPrice and Cost are kept as Strings, while ActivityType is an
         * int; nothing here parses or compares them.
         */
        private String RegistActivityType;
        private String IsShowPrice;
        private String Cost;
        /**
         * An int id that reads 0 if it was never set, so an unset entry cannot be told apart from
         * one whose id is 0.
         */
        private int ActivityID;
        private String ActivityName;
        private String Url;
        private int SignLogCount;
        private int ActivityType;
        private String ActivityAddress;
        private String Image;

        public String getRegistActivityType() {
            return RegistActivityType;
        }

        public String getIsShowPrice() {
            return IsShowPrice;
        }

        public String getCost() {
            return Cost;
        }

        public int getActivityID() {
            return ActivityID;
        }

        public String getActivityName() {
            return ActivityName;
        }

        public String getUrl() {
            return Url;
        }

        public int getSignLogCount() {
            return SignLogCount;
        }

        public int getActivityType() {
            return ActivityType;
        }

        public String getActivityAddress() {
            return ActivityAddress;
        }

        public String getImage() {
            return Image;
        }

        public void setRegistActivityType(String RegistActivityType) {
            this.RegistActivityType = RegistActivityType;
        }

        public void setIsShowPrice(String IsShowPrice) {
            this.IsShowPrice = IsShowPrice;
        }

        public void setCost(String Cost) {
            this.Cost = Cost;
        }

        public void setActivityID(int ActivityID) {
            this.ActivityID = ActivityID;
        }

        public void setActivityName(String ActivityName) {
            this.ActivityName = ActivityName;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setSignLogCount(int SignLogCount) {
            this.SignLogCount = SignLogCount;
        }

        public void setActivityType(int ActivityType) {
            this.ActivityType = ActivityType;
        }

        public void setActivityAddress(String ActivityAddress) {
            this.ActivityAddress = ActivityAddress;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }
    }
}
