/*
 * Models a response envelope for a list of companies in three layers. The top holds an int code
 * and a message beside a DataBean, the DataBean holds a count and a list of ItemsBean, and each
 * ItemsBean holds one company's fields. A caller reads outer to inner: getData(), then getItems(),
 * then each item's getters. Every setter stores its argument as given. Every getter returns the
 * stored value, or the field's default (0, false or null) when the setter was never called, and
 * nothing is validated or derived.
 */
package com.raltetix.news.puerrb.recruit.bean;

import java.util.List;

public class CompanyJobListBean {

    /**
     * No value of code is interpreted in this class, so whether the data is usable is for the
     * caller to judge.
     */
    private int code;
    /**
     * Null until setData is called, so getData().getItems() throws NullPointerException when no
     * data was set.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Pairs a count with the item list, stored as separate fields. Nothing keeps count equal to
     * items.size(), so a count of 40 beside a list of 10 items can be held.
     */
    public static class DataBean {

        private int count;
        /**
         * setItems keeps the caller's list reference, so later changes made through that list show
         * up in getItems(); it stays null until set.
         */
        private List<ItemsBean> items;

        public int getCount() {
            return count;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One company entry with no constructor of its own, so it starts empty from the implicit
         * no-argument constructor and is filled through setters.
         */
        public static class ItemsBean {

            private String companyAddress;
            private String companyDetailUrl;
            /**
             * Stored as an int here, whereas CertificationResultBean and EnterAuthBean keep
             * companyID as a long, so a value taken from those types must fit the int range (up to
             * 2,147,483,647) to be held here.
             */
            private int companyID;
            /**
             * Each ID field sits beside a name field (industry, nature, team size), and the two
             * are set independently: setCompanyIndustryID(5) leaves companyIndustryName unchanged.
             */
            private int companyIndustryID;
            private String companyIndustryName;
            private String companyLogo;
            private String companyName;
            private int companyNatureID;
            private String companyNatureName;
            private String introduction;
            private boolean isTop;
            private int jobQty;
            /**
             * Held as a String, unlike the long jobID in DeliveryRecordBean, so no numeric check
             * applies to it.
             */
            private String lastJobID;
            private String lastJobName;
            /**
             * lat and lng are ints, so neither can hold a fractional part: a value such as 1.5 has
             * to be converted by the caller before it can be stored.
             */
            private int lat;
            private int lng;
            private String teamSize;
            private int teamSizeID;
            private String tel;

            public String getCompanyAddress() {
                return companyAddress;
            }

            public String getCompanyDetailUrl() {
                return companyDetailUrl;
            }

            public int getCompanyID() {
                return companyID;
            }

            public int getCompanyIndustryID() {
                return companyIndustryID;
            }

            public String getCompanyIndustryName() {
                return companyIndustryName;
            }

            public String getCompanyLogo() {
                return companyLogo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getCompanyNatureID() {
                return companyNatureID;
            }

            public String getCompanyNatureName() {
                return companyNatureName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public int getJobQty() {
                return jobQty;
            }

            public String getLastJobID() {
                return lastJobID;
            }

            public String getLastJobName() {
                return lastJobName;
            }

            public int getLat() {
                return lat;
            }

            public int getLng() {
                return lng;
            }

            public String getTeamSize() {
                return teamSize;
            }

            public int getTeamSizeID() {
                return teamSizeID;
            }

            public String getTel() {
                return tel;
            }

            /**
             * Boolean getter named isIsTop, paired with setIsTop below; it returns false when
             * never set.
             */
            public boolean isIsTop() {
                return isTop;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
            }

            public void setCompanyDetailUrl(String companyDetailUrl) {
                this.companyDetailUrl = companyDetailUrl;
            }

            public void setCompanyID(int companyID) {
                this.companyID = companyID;
            }

            public void setCompanyIndustryID(int companyIndustryID) {
                this.companyIndustryID = companyIndustryID;
            }

            public void setCompanyIndustryName(String companyIndustryName) {
                this.companyIndustryName = companyIndustryName;
            }

            public void setCompanyLogo(String companyLogo) {
                this.companyLogo = companyLogo;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCompanyNatureID(int companyNatureID) {
                this.companyNatureID = companyNatureID;
            }

            public void setCompanyNatureName(String companyNatureName) {
                this.companyNatureName = companyNatureName;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public void setJobQty(int jobQty) {
                this.jobQty = jobQty;
            }

            public void setLastJobID(String lastJobID) {
                this.lastJobID = lastJobID;
            }

            public void setLastJobName(String lastJobName) {
                this.lastJobName = lastJobName;
            }

            public void setLat(int lat) {
                this.lat = lat;
            }

            public void setLng(int lng) {
                this.lng = lng;
            }

            public void setTeamSize(String teamSize) {
                this.teamSize = teamSize;
            }

            public void setTeamSizeID(int teamSizeID) {
                this.teamSizeID = teamSizeID;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }
    }
}
