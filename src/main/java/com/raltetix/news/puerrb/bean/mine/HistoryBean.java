/*
 * Describes one history record: who applied, its subject and content, two date strings, a numeric
 * status and file type, and references to stored files, a picture list and a video thumbnail.
 * Every field is set and read through direct accessors with no conversion, and the class is
 * Serializable so whole records can be written out.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;
import java.util.List;

public class HistoryBean implements Serializable {
    private String ApplyName;
    private String ApplyTel;
    private String Content;
    /**
     * CreateDate and CreateDateShow are separate strings; setting one never updates the other, so
     * a caller changing the date must set both.
     */
    private String CreateDate;
    private String CreateDateShow;
    /**
     * Like ID, Status and QiniuFileTime, this int is 0 until set, so a stored 0 cannot be told
     * apart from a value that was never supplied.
     */
    private int FileType;
    private String HeadImg;
    private int ID;
    /**
     * The list is stored by reference; serializing the record succeeds only if the list
     * implementation assigned here is itself Serializable, as ArrayList is.
     */
    private List<String> PictrueList;
    private String QiniuFile;
    private int QiniuFileTime;
    private String QiniuVideoThumbnailUrl;
    private int Status;
    private String Subject;
    private String ZipFile;

    public String getApplyName() {
        return ApplyName;
    }

    public String getApplyTel() {
        return ApplyTel;
    }

    public String getContent() {
        return Content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public String getCreateDateShow() {
        return CreateDateShow;
    }

    public int getFileType() {
        return FileType;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public int getID() {
        return ID;
    }

    public List<String> getPictrueList() {
        return PictrueList;
    }

    public String getQiniuFile() {
        return QiniuFile;
    }

    public int getQiniuFileTime() {
        return QiniuFileTime;
    }

    public String getQiniuVideoThumbnailUrl() {
        return QiniuVideoThumbnailUrl;
    }

    public int getStatus() {
        return Status;
    }

    public String getSubject() {
        return Subject;
    }

    public String getZipFile() {
        return ZipFile;
    }

    public void setApplyName(String applyName) {
        ApplyName = applyName;
    }

    public void setApplyTel(String applyTel) {
        ApplyTel = applyTel;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public void setCreateDateShow(String createDateShow) {
        CreateDateShow = createDateShow;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setPictrueList(List<String> pictrueList) {
        PictrueList = pictrueList;
    }

    public void setQiniuFile(String qiniuFile) {
        QiniuFile = qiniuFile;
    }

    public void setQiniuFileTime(int qiniuFileTime) {
        QiniuFileTime = qiniuFileTime;
    }

    public void setQiniuVideoThumbnailUrl(String qiniuVideoThumbnailUrl) {
        QiniuVideoThumbnailUrl = qiniuVideoThumbnailUrl;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setZipFile(String zipFile) {
        ZipFile = zipFile;
    }
}
