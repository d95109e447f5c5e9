/*
 * Models a response envelope of job entries in the same three layers as CompanyJobListBean. A code
 * and message sit beside a DataBean, whose list holds ItemsBean entries. Each entry carries
 * company fields and job fields, plus a nested list of ListJobLightsPotBean. A caller walks
 * getData(), getItems() and each item's getters, down to getListJobLightsPot() for the per-job
 * name/ID pairs. Every setter stores its argument unchanged and every getter returns it, or 0,
 * false or null when never set, and nothing is validated, converted or computed.
 */
package com.raltetix.news.puerrb.recruit.bean;

import java.util.List;

public class DeliveryRecordBean {

    /**
     * No value of code is interpreted in this class, so callers decide what counts as success.
     */
    private int code;
    /**
     * Null until setData runs, so reading getData().getItems() before then throws
     * NullPointerException.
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
     * count and items are independent fields: nothing makes count match items.size(), and items
     * stays null until setItems is called.
     */
    public static class DataBean {

        private int count;
        /**
         * setItems keeps the passed list reference rather than a copy, so the caller and this bean
         * share one list.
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
         * One job entry joined with its company's details, built with the implicit no-argument
         * constructor and filled by setters.
         */
        public static class ItemsBean {

            private String companyAddress;
            /**
             * companyID is an int here while jobID below is a long, so the two IDs have different
             * ranges, with the int stopping at 2,147,483,647.
             */
            private int companyID;
            private int companyIndustryID;
            private String companyIndustryName;
            private String companyLogo;
            private String companyName;
            private int companyNatureID;
            private String companyNatureName;
            /**
             * description and introduction are separate Strings, and no getter falls back from one
             * to the other, so an empty description stays empty even when introduction is set.
             */
            private String description;
            private String introduction;
            private boolean isTop;
            private String jobDetailUrl;
            /**
             * A long, unlike the String lastJobID in CompanyJobListBean, so a caller matching
             * entries across the two types must convert one side.
             */
            private long jobID;
            private String jobName;
            /**
             * Both coordinates are ints, so a fractional value cannot be stored here.
             */
            private int lat;
            private int lng;
            /**
             * Each descriptive String has an int ID beside it (education, salary range, team size,
             * working range), and the pair is never kept in step: calling setSalaryRangeID(3)
             * leaves salaryRange holding its earlier text.
             */
            private String minEducation;
            private int minEducationID;
            /**
             * An int count with no bound enforced. Since 0 is both the default and a storable
             * value, the field alone cannot tell unset from zero.
             */
            private int needJobQty;
            /**
             * Kept as a String with no date parsing, so its format is whatever text the setter
             * received.
             */
            private String publishTime;
            private String salaryRange;
            private int salaryRangeID;
            private String teamSize;
            private int teamSizeID;
            private String tel;
            private String workAddress;
            private String workingRange;
            private int workingRangeID;
            /**
             * Null until setListJobLightsPot is called, so an entry can return null here rather
             * than an empty list.
             */
            private List<ListJobLightsPotBean> listJobLightsPot;

            public String getCompanyAddress() {
                return companyAddress;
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

            public String getDescription() {
                return description;
            }

            public String getIntroduction() {
                return introduction;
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

            public String getPublishTime() {
                return publishTime;
            }

            public String getSalaryRange() {
                return salaryRange;
            }

            public int getSalaryRangeID() {
                return salaryRangeID;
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

            public String getWorkAddress() {
                return workAddress;
            }

            public String getWorkingRange() {
                return workingRange;
            }

            public int getWorkingRangeID() {
                return workingRangeID;
            }

            /**
             * Boolean getter named isIsTop, matched with setIsTop; it returns false when never
             * set.
             */
            public boolean isIsTop() {
                return isTop;
            }

            public void setCompanyAddress(String companyAddress) {
                this.companyAddress = companyAddress;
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

            public void setDescription(String description) {
                this.description = description;
            }

            public void setIntroduction(String introduction) {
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

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setSalaryRange(String salaryRange) {
                this.salaryRange = salaryRange;
            }

            public void setSalaryRangeID(int salaryRangeID) {
                this.salaryRangeID = salaryRangeID;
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

            public void setWorkAddress(String workAddress) {
                this.workAddress = workAddress;
            }

            public void setWorkingRange(String workingRange) {
                this.workingRange = workingRange;
            }

            public void setWorkingRangeID(int workingRangeID) {
                this.workingRangeID = workingRangeID;
            }

            public List<ListJobLightsPotBean> getListJobLightsPot() {
                return listJobLightsPot;
            }

            public void setListJobLightsPot(List<ListJobLightsPotBean> listJobLightsPot) {
                this.listJobLightsPot = listJobLightsPot;
            }

            /**
             * Holds the same two fields as JobLightsPot, but it is a separate class that does not
             * implement Parcelable. Converting between them means copying the fields one by one,
             * for example new JobLightsPot(bean.getJobLightsPotName(), bean.getJobLightsPotID()).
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
