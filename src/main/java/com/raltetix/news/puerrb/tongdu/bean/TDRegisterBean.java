/*
 * Holds the data for a registration as plain mutable properties: a logo, a name, a numeric type
 * and an introduction, plus two optional nested groups, one for personal and one for enterprise
 * certification details. Callers fill it through setters and read it back through getters. No
 * method validates, copies or derives anything, so every value comes back exactly as it was
 * stored.
 */
package com.raltetix.news.puerrb.tongdu.bean;

public class TDRegisterBean {

    private String Logo;
    private String Name;
    /**
     * Type is a primitive int, so an instance whose setType was never called reports 0, and a
     * caller cannot tell that apart from an explicit 0.
     */
    private int Type;
    private String Introduction;
    /**
     * Both certification groups start as null and are independent of each other. Nothing here
     * keeps only one of them set or ties either one to Type, so any such rule must be applied by
     * the caller.
     */
    private PersonalCertificationInfoBean PersonalCertificationInfo;
    private EnterpriseCertificationInfoBean EnterpriseCertificationInfo;

    public String getLogo() {
        return Logo;
    }

    public void setLogo(String Logo) {
        this.Logo = Logo;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String Introduction) {
        this.Introduction = Introduction;
    }

    /**
     * Returns the stored nested object itself rather than a copy, so changes made through it show
     * up in this bean.
     */
    public PersonalCertificationInfoBean getPersonalCertificationInfo() {
        return PersonalCertificationInfo;
    }

    public void setPersonalCertificationInfo(PersonalCertificationInfoBean PersonalCertificationInfo) {
        this.PersonalCertificationInfo = PersonalCertificationInfo;
    }

    public EnterpriseCertificationInfoBean getEnterpriseCertificationInfo() {
        return EnterpriseCertificationInfo;
    }

    public void setEnterpriseCertificationInfo(EnterpriseCertificationInfoBean EnterpriseCertificationInfo) {
        this.EnterpriseCertificationInfo = EnterpriseCertificationInfo;
    }

    /**
     * This is a static nested class, so an instance can be built on its own without an outer
     * TDRegisterBean and attached afterward through the matching setter.
     */
    public static class PersonalCertificationInfoBean {

        private String Linkman;
        private String Mobile;
        private String PhotoFront;
        private String PhotoBack;

        public String getLinkman() {
            return Linkman;
        }

        public void setLinkman(String Linkman) {
            this.Linkman = Linkman;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getPhotoFront() {
            return PhotoFront;
        }

        public void setPhotoFront(String PhotoFront) {
            this.PhotoFront = PhotoFront;
        }

        public String getPhotoBack() {
            return PhotoBack;
        }

        public void setPhotoBack(String PhotoBack) {
            this.PhotoBack = PhotoBack;
        }
    }

    public static class EnterpriseCertificationInfoBean {

        private String Name;
        private String Linkman;
        private String Mobile;
        private String LicenseFile;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getLinkman() {
            return Linkman;
        }

        public void setLinkman(String Linkman) {
            this.Linkman = Linkman;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getLicenseFile() {
            return LicenseFile;
        }

        public void setLicenseFile(String LicenseFile) {
            this.LicenseFile = LicenseFile;
        }
    }
}
