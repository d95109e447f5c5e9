/*
 * Holds a list of job postings inside a three-part envelope: an int code, a String message and a
 * DataBean whose items list carries one ItemsBean per posting. Each ItemsBean in turn has its own
 * list of ListJobLightsPotBean ID/name pairs. Every class here only stores and returns values,
 * with no validation, copying or derived result. A caller reaches a posting through
 * getData().getItems() and must check each step for null, since an unset reference field stays
 * null. Primitive fields start at 0 or false, so an unset code, ID or count reads the same as an
 * explicit zero.
 */
package com.raltetix.news.puerrb.recruit.bean;

import java.util.List;

public class MineJobManageBean {

    /**
     * Defaults to 0 until setCode is called; nothing in this class ties particular values to
     * success or failure, so any meaning is up to callers.
     */
    private int code;
    /**
     * Null until setData is called, and the items list is only reachable through it, so callers
     * must test it before calling getItems.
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
     * Wraps the postings list and nothing else.
     */
    public static class DataBean {
        /**
         * getItems returns this same list reference rather than a copy, so adding or removing
         * through it changes the list held here. If setItems is never called it stays null, which
         * is different from an empty list.
         */
        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * One posting plus the company details attached to it. Fields typed Object (address,
         * industry name, logo, nature name, introduction, team size, tel) accept any value and
         * carry no static type. Code reading them must check the runtime type or call toString
         * before treating them as text. The matching ID fields are plain ints and read 0 when
         * unset.
         */
        public static class ItemsBean {

            private Object companyAddress;
            private int companyID;
            private int companyIndustryID;
            private Object companyIndustryName;
            private Object companyLogo;
            private String companyName;
            private int companyNatureID;
            private Object companyNatureName;
            private String description;
            private Object introduction;
            /**
             * Read through isIsTop and written through setIsTop, not getIsTop, so any code looking
             * up the accessor by name must use isIsTop; it defaults to false.
             */
            private boolean isTop;
            private String jobDetailUrl;
            /**
             * Stored as a long while companyID is an int. A job ID such as 3000000000, above the
             * int limit of 2147483647, fits here but would need narrowing if copied into an int
             * field.
             */
            private long jobID;
            private String jobName;
            /**
             * lat and lng are ints, so any fractional part is dropped before a value reaches these
             * fields. A stored 0 also looks the same as a field that was never set.
             */
            private int lat;
            private int lng;
            private String minEducation;
            private int minEducationID;
            private int needJobQty;
            /**
             * A plain int with no range enforced; setPubLishStatus keeps whatever value it is
             * given.
             */
            private int pubLishStatus;
            /**
             * Kept as text and never parsed, so sorting or comparing postings by this field
             * follows string order, not time order.
             */
            private String publishTime;
            private String salaryRange;
            private int salaryRangeID;
            private Object teamSize;
            private int teamSizeID;
            private Object tel;
            private String workAddress;
            private String workingRange;
            private int workingRangeID;
            /**
             * Stored and returned as the same list reference, like items; it is null until
             * setListJobLightsPot is called.
             */
            private List<ListJobLightsPotBean> listJobLightsPot;

            public Object getCompanyAddress() {
                return companyAddress;
            }

            public int getCompanyID() {
                return companyID;
            }

            public int getCompanyIndustryID() {
                return companyIndustryID;
            }

            public Object getCompanyIndustryName() {
                return companyIndustryName;
            }

            public Object getCompanyLogo() {
                return companyLogo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public int getCompanyNatureID() {
                return companyNatureID;
            }

            public Object getCompanyNatureName() {
                return companyNatureName;
            }

            public String getDescription() {
                return description;
            }

            public Object getIntroduction() {
                return introduction;
            }

            public boolean isIsTop() {
                return isTop;
            }

            public String getJobDetailUrl() {
                return jobDetailUrl;
            }

            public long getJobID() {
                return jobID;
            }

            public String getJobName() {
                return jobName;
            }

            public int getLat() {
                return lat;
            }

            public int getLng() {
                return lng;
            }

            public String getMinEducation() {
                return minEducation;
            }

            public int getMinEducationID() {
                return minEducationID;
            }

            public int getNeedJobQty() {
                return needJobQty;
            }

            public int getPubLishStatus() {
                return pubLishStatus;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getSalaryRange() {
                return salaryRange;
            }

            public int getSalaryRangeID() {
                return salaryRangeID;
            }

            public Object getTeamSize() {
                return teamSize;
            }

            public int getTeamSizeID() {
                return teamSizeID;
            }

            public Object getTel() {
                return tel;
            }

            public String getWorkAddress() {
                return workAddress;
            }

            public String getWorkingRange() {
                return workingRange;
            }

            public int getWorkingRangeID() {
                return workingRangeID;
            }

            public List<ListJobLightsPotBean> getListJobLightsPot() {
                return listJobLightsPot;
            }

            public void setCompanyAddress(Object companyAddress) {
                this.companyAddress = companyAddress;
            }

            public void setCompanyID(int companyID) {
                this.companyID = companyID;
            }

            public void setCompanyIndustryID(int companyIndustryID) {
                this.companyIndustryID = companyIndustryID;
            }

            public void setCompanyIndustryName(Object companyIndustryName) {
                this.companyIndustryName = companyIndustryName;
            }

            public void setCompanyLogo(Object companyLogo) {
                this.companyLogo = companyLogo;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public void setCompanyNatureID(int companyNatureID) {
                this.companyNatureID = companyNatureID;
            }

            public void setCompanyNatureName(Object companyNatureName) {
                this.companyNatureName = companyNatureName;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIntroduction(Object introduction) {
                this.introduction = introduction;
            }

            public void setIsTop(boolean isTop) {
                this.isTop = isTop;
            }

            public void setJobDetailUrl(String jobDetailUrl) {
                this.jobDetailUrl = jobDetailUrl;
            }

            public void setJobID(long jobID) {
                this.jobID = jobID;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public void setLat(int lat) {
                this.lat = lat;
            }

            public void setLng(int lng) {
                this.lng = lng;
            }

            public void setMinEducation(String minEducation) {
                this.minEducation = minEducation;
            }

            public void setMinEducationID(int minEducationID) {
                this.minEducationID = minEducationID;
            }

            public void setNeedJobQty(int needJobQty) {
                this.needJobQty = needJobQty;
            }

            public void setPubLishStatus(int pubLishStatus) {
                this.pubLishStatus = pubLishStatus;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setSalaryRange(String salaryRange) {
                this.salaryRange = salaryRange;
            }

            public void setSalaryRangeID(int salaryRangeID) {
                this.salaryRangeID = salaryRangeID;
            }

            public void setTeamSize(Object teamSize) {
                this.teamSize = teamSize;
            }

            public void setTeamSizeID(int teamSizeID) {
                this.teamSizeID = teamSizeID;
            }

            public void setTel(Object tel) {
                this.tel = tel;
            }

            public void setWorkAddress(String workAddress) {
                this.workAddress = workAddress;
            }

            public void setWorkingRange(String workingRange) {
                this.workingRange = workingRange;
            }

            public void setWorkingRangeID(int workingRangeID) {
                this.workingRangeID = workingRangeID;
            }

            public void setListJobLightsPot(List<ListJobLightsPotBean> listJobLightsPot) {
                this.listJobLightsPot = listJobLightsPot;
            }

            /**
             * Holds an ID and a name. Each is set on its own, so nothing keeps the two consistent
             * with each other.
             */
            public static class ListJobLightsPotBean {

                private int jobLightsPotID;
                private String jobLightsPotName;

                public int getJobLightsPotID() {
                    return jobLightsPotID;
                }

                public String getJobLightsPotName() {
                    return jobLightsPotName;
                }

                public void setJobLightsPotID(int jobLightsPotID) {
                    this.jobLightsPotID = jobLightsPotID;
                }

                public void setJobLightsPotName(String jobLightsPotName) {
                    this.jobLightsPotName = jobLightsPotName;
                }
            }
        }
    }
}
