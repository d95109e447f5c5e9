/*
 * Holds one company's details as plain String and int fields, with getters and setters and no
 * other logic. Every field name here also appears in the job list's ItemsBean. Here, though, each
 * descriptive field is a String rather than an Object, so it can be used as text directly.
 * companyID is an int in this class, whereas MyCompanyListBean stores it as a long.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class OutIndustryBean {

    private String companyAddress;
    /**
     * An int, so a long company ID from MyCompanyListBean needs a narrowing cast to fit here. A
     * value above 2147483647 would come out changed.
     */
    private int companyID;
    /**
     * The industry ID and industry name are stored independently, and no lookup ties the name to
     * the ID.
     */
    private int companyIndustryID;
    private String companyIndustryName;
    private String companyLogo;
    private String companyName;
    private int companyNatureID;
    private String companyNatureName;
    private String introduction;
    /**
     * lat and lng are whole-number ints, and an unset coordinate reads 0.
     */
    private int lat;
    private int lng;
    /**
     * teamSize is display text and teamSizeID a separate number; updating one does not update the
     * other.
     */
    private String teamSize;
    private int teamSizeID;
    private String tel;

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

    public String getIntroduction() {
        return introduction;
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

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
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
