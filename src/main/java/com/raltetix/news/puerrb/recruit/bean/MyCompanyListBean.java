/*
 * Carries a single company record inside the same code/data/message envelope shape used by the job
 * list, except that data here is one DataBean rather than a list. DataBean holds the company's
 * descriptive text, numeric IDs for industry, nature and team size alongside their display
 * strings, coordinates, and several photo fields. All of these are plain stored values with no
 * checks or conversions. Every field is set and read independently, so an ID and its matching name
 * can disagree unless the caller keeps them in step.
 */
package com.raltetix.news.puerrb.recruit.bean;

public class MyCompanyListBean {

    private int code;
    /**
     * Null until setData is called; getData returns it unchanged, so callers check for null before
     * reading any company field.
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
     * Unlike ItemsBean in the job list, every descriptive field here is a String rather than an
     * Object, so values can be used as text without a type check.
     */
    public static class DataBean {

        /**
         * The two license photo fields and the two general photo fields (photoNegative,
         * positivePhotos) are separate Strings, and setting one never touches another.
         */
        private String businessLicensePhotoNegative;
        private String businessLicensePhotoPositive;
        private String companyAddress;
        /**
         * A long here but an int in the job list's ItemsBean and in OutIndustryBean. Moving a
         * value such as 3000000000 into one of those int fields needs an explicit cast, which
         * keeps only the low 32 bits and gives -1294967296.
         */
        private long companyID;
        private int companyIndustryID;
        private String companyIndustryName;
        private String companyLogo;
        private String companyName;
        private int companyNatureID;
        private String companyNatureName;
        private String introduction;
        /**
         * lat and lng are ints, so they hold whole numbers only, and an unset coordinate reads 0.
         */
        private int lat;
        private int lng;
        private String photoNegative;
        private String positivePhotos;
        /**
         * teamSize holds display text and teamSizeID a number; they are stored separately, so
         * changing one leaves the other as it was.
         */
        private String teamSize;
        private int teamSizeID;
        private String tel;

        public String getBusinessLicensePhotoNegative() {
            return businessLicensePhotoNegative;
        }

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

        public void setBusinessLicensePhotoNegative(String businessLicensePhotoNegative) {
            this.businessLicensePhotoNegative = businessLicensePhotoNegative;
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
}
