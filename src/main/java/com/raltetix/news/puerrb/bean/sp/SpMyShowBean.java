/*
 * Holds a text body, a location string, a list of photo strings and two boxed flags marking image
 * or video media, behind plain accessors with no validation, so both flags can be true at once.
 */
package com.raltetix.news.puerrb.bean.sp;

import java.util.ArrayList;

public class SpMyShowBean {
    private String contentStr = "" ;
    private String locationStr = "" ;
    /**
     * Null until setPhotoList is called; the getter hands back this same list object.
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

    public ArrayList<String> getPhotoList() {
        return mPhotoList;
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

    public void setPhotoList(ArrayList<String> photoList) {
        mPhotoList = photoList;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }
}
