/*
 * Carries the same text, location, photo-list and image/video fields as SpMyShowBean, plus title,
 * name and phone strings. It is a mutable holder with plain accessors, and no setter validates or
 * links one field to another.
 */
package com.raltetix.news.puerrb.bean.sp;

import java.util.ArrayList;

public class SpReportBean {
    /**
     * Title, name and phone have no initializer, so they read as null until set, unlike content
     * and location, which start as empty strings.
     */
    private String titleStr ;
    private String nameStr ;
    private String phoneStr ;
    private String contentStr = "" ;
    private String locationStr = "" ;
    /**
     * Left null until assigned; setPhotoList stores the caller's list reference, so later changes
     * to that list show through getPhotoList.
     */
    private ArrayList<String> mPhotoList ;
    private Boolean isImage = false ;
    private Boolean isVideo = false ;

    public String getContentStr() {
        return contentStr;
    }

    public Boolean getImage() {
        return isImage;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public String getNameStr() {
        return nameStr;
    }

    public String getPhoneStr() {
        return phoneStr;
    }

    public ArrayList<String> getPhotoList() {
        return mPhotoList;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public Boolean getVideo() {
        return isVideo;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setImage(Boolean image) {
        isImage = image;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public void setNameStr(String nameStr) {
        this.nameStr = nameStr;
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        mPhotoList = photoList;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }
}
