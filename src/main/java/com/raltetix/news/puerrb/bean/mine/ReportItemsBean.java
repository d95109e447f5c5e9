/*
 * Holds one report entry with its text, author and contact strings, counters, position, sharing
 * fields and a list of attached files. Each value sits in a private field reached by a plain
 * getter and setter. Implementing Serializable lets the whole bean, including its files list, be
 * written out through Java serialization, provided the list implementation is itself serializable.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class ReportItemsBean implements Serializable{

    private String address;
    private String auditStatus;
    /**
     * The counts commentQty, followQty, giveLikeQty and readQty are ints that start at 0 and
     * change only through their setters; nothing here increments them or keeps them from going
     * negative.
     */
    private int commentQty;
    private String content;
    /**
     * createDate and createDateShow are two separate strings; setting one does not derive or
     * update the other.
     */
    private String createDate;
    private String createDateShow;
    private int followQty;
    /**
     * followStatus is an int with no constants defined here, so its meaning comes from whoever
     * sets it; it defaults to 0.
     */
    private int followStatus;
    private int giveLikeQty;
    private String image;
    /**
     * lat and lng default to 0.0, so an unset position reads as 0,0 rather than as missing.
     */
    private double lat;
    private double lng;
    private String name;
    /**
     * This field name starts with a capital letter, unlike the others, but its getter and setter
     * still follow the usual getQiniuVideoThumbnailUrl/setQiniuVideoThumbnailUrl form.
     */
    private String QiniuVideoThumbnailUrl;
    private int readQty;
    private String realName;
    private int reportID;
    private String shareContent;
    private String shareDescription;
    private String shareImage;
    private String shareTitle;
    private String shareUrl;
    private String showCode;
    private String tel;
    private String title;
    /**
     * Holds null until setFiles is called, and getFiles returns that same list reference, so
     * callers must handle null and their edits change this bean's list.
     */
    private List<FilesBean> files;
    /**
     * The field is named isGiveLiked, but its accessors are isGiveLiked() and setGiveLiked(), the
     * usual bean naming for a boolean property giveLiked; it defaults to false.
     */
    private boolean isGiveLiked;

    public String getAddress() {
        return address;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public int getCommentQty() {
        return commentQty;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateDateShow() {
        return createDateShow;
    }

    public int getFollowQty() {
        return followQty;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public int getGiveLikeQty() {
        return giveLikeQty;
    }

    public String getImage() {
        return image;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getQiniuVideoThumbnailUrl() {
        return QiniuVideoThumbnailUrl;
    }

    public int getReadQty() {
        return readQty;
    }

    public String getRealName() {
        return realName;
    }

    public int getReportID() {
        return reportID;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShowCode() {
        return showCode;
    }

    public String getTel() {
        return tel;
    }

    public String getTitle() {
        return title;
    }

    public boolean isGiveLiked() {
        return isGiveLiked;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCommentQty(int commentQty) {
        this.commentQty = commentQty;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateDateShow(String createDateShow) {
        this.createDateShow = createDateShow;
    }

    public void setFollowQty(int followQty) {
        this.followQty = followQty;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public void setGiveLikeQty(int giveLikeQty) {
        this.giveLikeQty = giveLikeQty;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQiniuVideoThumbnailUrl(String QiniuVideoThumbnailUrl) {
        this.QiniuVideoThumbnailUrl = QiniuVideoThumbnailUrl;
    }

    public void setReadQty(int readQty) {
        this.readQty = readQty;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setReportID(int reportID) {
        this.reportID = reportID;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    /**
     * Stores the caller's list without copying it, so later changes to that list are visible
     * through getFiles.
     */
    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    public void setGiveLiked(boolean giveLiked) {
        isGiveLiked = giveLiked;
    }

    /**
     * Static nested class, so it can be created and serialized without an enclosing
     * ReportItemsBean. It must stay Serializable for the outer bean's files list to serialize.
     */
    public static class FilesBean implements Serializable{

        private String createDate;
        /**
         * fileType is a bare int with no values defined here; filesID and fileType both default to
         * 0 when unset.
         */
        private int fileType;
        private int filesID;
        private String url;

        public String getCreateDate() {
            return createDate;
        }

        public int getFileType() {
            return fileType;
        }

        public int getFilesID() {
            return filesID;
        }

        public String getUrl() {
            return url;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public void setFilesID(int filesID) {
            this.filesID = filesID;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }


}
