/*
 * Collects company details and three photo values in one holder, with a getter and setter per
 * field and no validation, conversion or cross-field checks. Values go in through setters and come
 * out unchanged through getters. Unset Strings read null and unset numbers read 0.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class EnterAuthBean {
    /**
     * The three photo fields (businessLicensePhotoPositive, photoNegative, positivePhotos) are
     * Strings stored as given, and nothing here loads, checks or encodes what they hold.
     */
    private String businessLicensePhotoPositive;
    private String companyAddress;
    /**
     * A long, matching CertificationResultBean, while the company list types use an int companyID,
     * so a value copied into those types must fit the int range.
     */
    private long companyID;
    /**
     * Each ID has a name beside it (industry, nature, team size), and the two are set separately:
     * setCompanyNatureID(2) does not update companyNatureName, so callers set both.
     */
    private int companyIndustryID;
    private String companyIndustryName;
    private String companyName;
    private int companyNatureID;
    private String companyNatureName;
    private String introduction;
    private String photoNegative;
    private String positivePhotos;
    private String teamSize;
    private int teamSizeID;
    /**
     * tel is a String with no format or length rule enforced.
     */
    private String tel;

    public String getBusinessLicensePhotoPositive() {
        return businessLicensePhotoPositive;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public long getCompanyID() {
        return companyID;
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

    public int getCompanyNatureID() {
        return companyNatureID;
    }

    public String getCompanyNatureName() {
        return companyNatureName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getPhotoNegative() {
        return photoNegative;
    }

    public String getPositivePhotos() {
        return positivePhotos;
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

    public void setBusinessLicensePhotoPositive(String businessLicensePhotoPositive) {
        this.businessLicensePhotoPositive = businessLicensePhotoPositive;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyID(long companyID) {
        this.companyID = companyID;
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

    public void setCompanyNatureID(int companyNatureID) {
        this.companyNatureID = companyNatureID;
    }

    public void setCompanyNatureName(String companyNatureName) {
        this.companyNatureName = companyNatureName;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setPhotoNegative(String photoNegative) {
        this.photoNegative = photoNegative;
    }

    public void setPositivePhotos(String positivePhotos) {
        this.positivePhotos = positivePhotos;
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
