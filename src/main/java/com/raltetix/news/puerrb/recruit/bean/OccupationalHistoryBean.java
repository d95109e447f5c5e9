/*
 * Holds one work-history entry: company name and industry, job title and content, a begin and end
 * date kept as text, and the province, city and region of the workplace. It implements
 * Serializable, and every field is a String or an int, so the whole object can be written and read
 * by Java object serialization as it stands. Setters store their argument unchanged and getters
 * return it. Nothing checks that the end date follows the begin date or that the IDs refer to
 * anything.
 */
package com.raltetix.news.puerrb.recruit.bean;

import java.io.Serializable;

public class OccupationalHistoryBean implements Serializable {

    /**
     * Dates are plain Strings that are never parsed, so ordering entries by beginDate compares
     * text rather than time.
     */
    private String beginDate;
    private int companyIndustryID;
    private String companyIndustryName;
    private String companyName;
    private String endDate;
    private String jobContent;
    private String jobName;
    /**
     * Both this ID and occupationalHistoryID default to 0 when never set, which cannot be told
     * apart from a real 0.
     */
    private int microResumeID;
    private int occupationalHistoryID;
    /**
     * The location is split across three independent Strings, so setting the city leaves the
     * province and region as they were.
     */
    private String workCity;
    private String workProvince;
    private String workRegion;

    public String getBeginDate() {
        return beginDate;
    }

    public int getCompanyIndustryID() {
        return companyIndustryID;
    }

    public String getCompanyIndustryName() {
        return companyIndustryName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getJobContent() {
        return jobContent;
    }

    public String getJobName() {
        return jobName;
    }

    public int getMicroResumeID() {
        return microResumeID;
    }

    public int getOccupationalHistoryID() {
        return occupationalHistoryID;
    }

    public String getWorkCity() {
        return workCity;
    }

    public String getWorkProvince() {
        return workProvince;
    }

    public String getWorkRegion() {
        return workRegion;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCompanyIndustryID(int companyIndustryID) {
        this.companyIndustryID = companyIndustryID;
    }

    public void setCompanyIndustryName(String companyIndustryName) {
        this.companyIndustryName = companyIndustryName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setMicroResumeID(int microResumeID) {
        this.microResumeID = microResumeID;
    }

    public void setOccupationalHistoryID(int occupationalHistoryID) {
        this.occupationalHistoryID = occupationalHistoryID;
    }

    public void setWorkCity(String workCity) {
        this.workCity = workCity;
    }

    public void setWorkProvince(String workProvince) {
        this.workProvince = workProvince;
    }

    public void setWorkRegion(String workRegion) {
        this.workRegion = workRegion;
    }
}
