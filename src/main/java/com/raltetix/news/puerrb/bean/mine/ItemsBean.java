/*
 * Describes one posted item: author and dates, like and comment counts with the current user's
 * flags, text and an image, a place with longitude and latitude, sharing fields, a read count, an
 * audit status string and attached files. Each field is stored and returned directly with no
 * checks, and the class and its nested FilesBean are Serializable so items can be written out
 * whole.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class ItemsBean implements Serializable {

    private String showCode;
    private int interactionID;
    private String realName;
    private String createDate;
    private String createDateShow;
    /**
     * The accessors for this flag and isGiveLiked drop the is prefix
     * (isCreateByCurrentUser/setCreateByCurrentUser, isGiveLiked/setGiveLiked), so the bean
     * property names are createByCurrentUser and giveLiked while the field names keep the prefix;
     * anything that maps by field name sees a different name from anything that maps by accessor.
     */
    private boolean isCreateByCurrentUser;
    private boolean isGiveLiked;
    /**
     * These counts are plain ints held as set; setting the liked flag does not change giveLikeQty,
     * so a caller toggling a like must update both.
     */
    private int giveLikeQty;
    private int commentQty;
    private String content;
    private String image;
    private String address;
    /**
     * Both coordinates default to 0.0 until set, so an item with no location reads as the point at
     * longitude 0, latitude 0 rather than as absent.
     */
    private double lng;
    private double lat;
    /**
     * The four share fields and shareDescription are independent strings; none is filled in from
     * content or image.
     */
    private String shareTitle;
    private String shareContent;
    private String shareImage;
    private String shareUrl;
    private int readQty;
    /**
     * Held as a String, unlike the int Status in HistoryBean, so compare it by text.
     */
    private String auditStatus;
    private String shareDescription;

    /**
     * Stored and returned by reference, so changes a caller makes to the returned list show up in
     * this item.
     */
    private List<FilesBean> files;

    public String getShowCode() {
        return showCode;
    }

    public void setShowCode(String showCode) {
        this.showCode = showCode;
    }

    public int getInteractionID() {
        return interactionID;
    }

    public void setInteractionID(int interactionID) {
        this.interactionID = interactionID;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDateShow() {
        return createDateShow;
    }

    public void setCreateDateShow(String createDateShow) {
        this.createDateShow = createDateShow;
    }

    public boolean isCreateByCurrentUser() {
        return isCreateByCurrentUser;
    }

    public void setCreateByCurrentUser(boolean createByCurrentUser) {
        isCreateByCurrentUser = createByCurrentUser;
    }

    public boolean isGiveLiked() {
        return isGiveLiked;
    }

    public void setGiveLiked(boolean giveLiked) {
        isGiveLiked = giveLiked;
    }

    public int getGiveLikeQty() {
        return giveLikeQty;
    }

    public void setGiveLikeQty(int giveLikeQty) {
        this.giveLikeQty = giveLikeQty;
    }

    public int getCommentQty() {
        return commentQty;
    }

    public void setCommentQty(int commentQty) {
        this.commentQty = commentQty;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getReadQty() {
        return readQty;
    }

    public void setReadQty(int readQty) {
        this.readQty = readQty;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public void setFiles(List<FilesBean> files) {
        this.files = files;
    }

    /**
     * Static, so files can be created without an enclosing ItemsBean; each holds a URL, an int
     * file type, an id and a date string.
     */
    public static class FilesBean implements Serializable{
        private String url;
        private int fileType;
        private int filesID;
        private String createDate;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getFileType() {
            return fileType;
        }

        public void setFileType(int fileType) {
            this.fileType = fileType;
        }

        public int getFilesID() {
            return filesID;
        }

        public void setFilesID(int filesID) {
            this.filesID = filesID;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
