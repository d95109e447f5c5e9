/*
 * Plain data holder for strings, int flags and int region codes, plus a list of nested VerList
 * entries. Every field has a getter and a setter that store and return the value unchanged, with
 * no checks and nothing derived from other fields. Most fields are also public, so reading the
 * field directly and calling its getter give the same value. Announce and IsOpenWechatLogin are
 * private and can be reached only through their accessors.
 */
package com.raltetix.news.puerrb.bean.system;

import java.util.List;

public class LoginMessjson {

    public String PromotionalGraphics;
    /**
     * An int, so it reads 0 when never set; no method here gives meaning to any value.
     */
    public int Code;
    public String SiteUrl;
    public String Name;
    public String DatetimePost;
    public String Uid;
    /**
     * The Is* fields are ints rather than booleans, so any integer fits and an unset one reads 0.
     * Nothing in this class turns them into true or false; each caller decides how to read the
     * number.
     */
    public int IsShowAdTitle;
    /**
     * City, Province and County are ints that read 0 until set; they are independent, and no code
     * here checks that they agree.
     */
    public int City;
    public int IsShowSummary;
    public int Province;
    public int IsSendRegistSMS;
    public String ThemeColor;
    /**
     * Unlike most of its neighbours this field is private, so outside code must go through
     * getAnnounce and setAnnounce.
     */
    private String Announce;
    public String DefaultCode;
    public int IsOnePhone;
    public int IsCommentFirst;
    public int IsShowReadCount;
    public int IsLoginFirst;
    public int IsShowPostDateTime;
    public int County;
    public int IsShowSource;
    public String PayWay;
    /**
     * The field and the nested type share the name VerList, and Java tells them apart by context:
     * in a type position it means the class, in an expression such as the getter's return it means
     * this field. It is null until set.
     */
    public List<VerList> VerList;
    /**
     * Private like Announce, so it can be reached only through getIsOpenWechatLogin and
     * setIsOpenWechatLogin.
     */
    private int IsOpenWechatLogin;

    public String getAnnounce() {
        return Announce;
    }

    public int getCity() {
        return City;
    }

    public int getCode() {
        return Code;
    }

    public int getCounty() {
        return County;
    }

    public String getDatetimePost() {
        return DatetimePost;
    }

    public String getDefaultCode() {
        return DefaultCode;
    }

    public int getIsCommentFirst() {
        return IsCommentFirst;
    }

    public int getIsLoginFirst() {
        return IsLoginFirst;
    }

    public int getIsOnePhone() {
        return IsOnePhone;
    }

    public int getIsOpenWechatLogin() {
        return IsOpenWechatLogin;
    }

    public int getIsSendRegistSMS() {
        return IsSendRegistSMS;
    }

    public int getIsShowAdTitle() {
        return IsShowAdTitle;
    }

    public int getIsShowPostDateTime() {
        return IsShowPostDateTime;
    }

    public int getIsShowReadCount() {
        return IsShowReadCount;
    }

    public int getIsShowSource() {
        return IsShowSource;
    }

    public int getIsShowSummary() {
        return IsShowSummary;
    }

    public String getName() {
        return Name;
    }

    public String getPayWay() {
        return PayWay;
    }

    public String getPromotionalGraphics() {
        return PromotionalGraphics;
    }

    public int getProvince() {
        return Province;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public String getThemeColor() {
        return ThemeColor;
    }

    public String getUid() {
        return Uid;
    }

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes entries
     * changes this object's contents.
     */
    public List<VerList> getVerList() {
        return VerList;
    }

    public void setAnnounce(String announce) {
        Announce = announce;
    }

    public void setCity(int city) {
        City = city;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setCounty(int county) {
        County = county;
    }

    public void setDatetimePost(String datetimePost) {
        DatetimePost = datetimePost;
    }

    public void setDefaultCode(String defaultCode) {
        DefaultCode = defaultCode;
    }

    public void setIsCommentFirst(int isCommentFirst) {
        IsCommentFirst = isCommentFirst;
    }

    public void setIsLoginFirst(int isLoginFirst) {
        IsLoginFirst = isLoginFirst;
    }

    public void setIsOnePhone(int isOnePhone) {
        IsOnePhone = isOnePhone;
    }

    public void setIsOpenWechatLogin(int isOpenWechatLogin) {
        IsOpenWechatLogin = isOpenWechatLogin;
    }

    public void setIsSendRegistSMS(int isSendRegistSMS) {
        IsSendRegistSMS = isSendRegistSMS;
    }

    public void setIsShowAdTitle(int isShowAdTitle) {
        IsShowAdTitle = isShowAdTitle;
    }

    public void setIsShowPostDateTime(int isShowPostDateTime) {
        IsShowPostDateTime = isShowPostDateTime;
    }

    public void setIsShowReadCount(int isShowReadCount) {
        IsShowReadCount = isShowReadCount;
    }

    public void setIsShowSource(int isShowSource) {
        IsShowSource = isShowSource;
    }

    public void setIsShowSummary(int isShowSummary) {
        IsShowSummary = isShowSummary;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPayWay(String payWay) {
        PayWay = payWay;
    }

    public void setPromotionalGraphics(String promotionalGraphics) {
        PromotionalGraphics = promotionalGraphics;
    }

    public void setProvince(int province) {
        Province = province;
    }

    public void setSiteUrl(String siteUrl) {
        SiteUrl = siteUrl;
    }

    public void setThemeColor(String themeColor) {
        ThemeColor = themeColor;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through here.
     */
    public void setVerList(List<VerList> verList) {
        VerList = verList;
    }

    /**
     * A non-static inner class, so every VerList is tied to an enclosing LoginMessjson; code that
     * creates one needs an outer instance, as in outer.new VerList(). Its fields are public and
     * also have plain accessors.
     */
    public class VerList {

        public String Info;
        public String Ver;
        public String Url;
        /**
         * An int that reads 0 until set; the other three fields are strings that read null.
         */
        public int TypeId;

        public String getInfo() {
            return Info;
        }

        public int getTypeId() {
            return TypeId;
        }

        public String getUrl() {
            return Url;
        }

        public String getVer() {
            return Ver;
        }

        public void setInfo(String info) {
            Info = info;
        }

        public void setTypeId(int typeId) {
            TypeId = typeId;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public void setVer(String ver) {
            Ver = ver;
        }
    }
}
