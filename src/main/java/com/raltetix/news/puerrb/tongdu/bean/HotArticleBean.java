/*
 * Holds a message, token, integer code and a list of DataBean entries, where each entry carries
 * the fields of one article: identifiers, title and description, several URLs and image sources,
 * counters, live start and end times and a set of integer flags. The outer object only passes the
 * list through; getData returns the stored list itself, so edits made through it change this
 * bean's contents. None of the setters check their input, so a field never set keeps Java's
 * default of null, 0 or 0L.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class HotArticleBean {

    private String Message;
    private String Token;
    private int Code;
    private List<DataBean> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean is a non-static inner class: each instance keeps a reference to an enclosing
     * HotArticleBean, and code outside must create it as outer.new DataBean().
     */
    public class DataBean {

        /**
         * Nothing in this class derives one field from another; for instance ImageCount is stored
         * as given and is not computed from ImgSrcs, so callers that change one must set the other
         * themselves.
         */
        private int ImageType;
        private int ImageCount;
        private int Type;
        private String Description;
        private int MediaType;
        private int ZambiaCount;
        /**
         * Fields named Is... here are ints, not booleans, so any int is accepted; the class gives
         * no meaning to particular values and a fresh instance holds 0 in each.
         */
        private int IsCanComment;
        /**
         * Counters such as CommentCount, ZambiaCount, ShareCount and ReadCount are int fields;
         * they are never incremented here, only replaced through their setters.
         */
        private int CommentCount;
        private String MediaUrl;
        private int ParNum;
        private String Url;
        /**
         * PostDateTimeFormat, LiveStartTime and LiveEndTime are kept as strings; no parsing or
         * format check happens, so they are returned exactly as set.
         */
        private String PostDateTimeFormat;
        private String LiveStartTime;
        private int IsShowSummary;
        private String ImgSrc;
        private String TopImageSrc;
        private int IsCollected;
        /**
         * Id is the only long field in DataBean; passing an int to setId widens it, so setId(5)
         * stores 5L.
         */
        private long Id;
        private int IsShowPostDateTime;
        private String Title;
        private String SourceUrl;
        private String Tag;
        private String ParentClassName;
        private String ImgSrcs;
        private int ShareCount;
        private String QKUrl;
        private int IsPraised;
        private int TypeValue;
        private String ClassifyImg;
        private int ReadCount;
        private String LiveEndTime;
        private int LiveStatus;

        public int getImageType() {
            return ImageType;
        }

        public void setImageType(int ImageType) {
            this.ImageType = ImageType;
        }

        public int getImageCount() {
            return ImageCount;
        }

        public void setImageCount(int ImageCount) {
            this.ImageCount = ImageCount;
        }

        /**
         * Type, MediaType and TypeValue are three distinct int fields; setting one leaves the
         * others unchanged.
         */
        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getMediaType() {
            return MediaType;
        }

        public void setMediaType(int MediaType) {
            this.MediaType = MediaType;
        }

        public int getZambiaCount() {
            return ZambiaCount;
        }

        public void setZambiaCount(int ZambiaCount) {
            this.ZambiaCount = ZambiaCount;
        }

        /**
         * Accessor names keep the Is prefix for int flags, as getIsCanComment and setIsCanComment,
         * so the bean property is isCanComment rather than canComment.
         */
        public int getIsCanComment() {
            return IsCanComment;
        }

        public void setIsCanComment(int IsCanComment) {
            this.IsCanComment = IsCanComment;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public String getMediaUrl() {
            return MediaUrl;
        }

        public void setMediaUrl(String MediaUrl) {
            this.MediaUrl = MediaUrl;
        }

        public int getParNum() {
            return ParNum;
        }

        public void setParNum(int ParNum) {
            this.ParNum = ParNum;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public void setPostDateTimeFormat(String PostDateTimeFormat) {
            this.PostDateTimeFormat = PostDateTimeFormat;
        }

        public String getLiveStartTime() {
            return LiveStartTime;
        }

        public void setLiveStartTime(String LiveStartTime) {
            this.LiveStartTime = LiveStartTime;
        }

        public int getIsShowSummary() {
            return IsShowSummary;
        }

        public void setIsShowSummary(int IsShowSummary) {
            this.IsShowSummary = IsShowSummary;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getTopImageSrc() {
            return TopImageSrc;
        }

        public void setTopImageSrc(String TopImageSrc) {
            this.TopImageSrc = TopImageSrc;
        }

        public int getIsCollected() {
            return IsCollected;
        }

        /**
         * As with the other int flags, setIsCollected(2) stores 2 unchanged; no clamping to 0 or 1
         * happens.
         */
        public void setIsCollected(int IsCollected) {
            this.IsCollected = IsCollected;
        }

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public int getIsShowPostDateTime() {
            return IsShowPostDateTime;
        }

        public void setIsShowPostDateTime(int IsShowPostDateTime) {
            this.IsShowPostDateTime = IsShowPostDateTime;
        }

        /**
         * Title and Description are returned as stored, with null when unset, so callers that
         * render them must handle null.
         */
        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public void setSourceUrl(String SourceUrl) {
            this.SourceUrl = SourceUrl;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getParentClassName() {
            return ParentClassName;
        }

        public void setParentClassName(String ParentClassName) {
            this.ParentClassName = ParentClassName;
        }

        public String getImgSrcs() {
            return ImgSrcs;
        }

        public void setImgSrcs(String ImgSrcs) {
            this.ImgSrcs = ImgSrcs;
        }

        public int getShareCount() {
            return ShareCount;
        }

        public void setShareCount(int ShareCount) {
            this.ShareCount = ShareCount;
        }

        /**
         * QKUrl is one of several URL strings alongside Url, MediaUrl and SourceUrl; each is
         * independent, and none is validated or combined with another.
         */
        public String getQKUrl() {
            return QKUrl;
        }

        public void setQKUrl(String QKUrl) {
            this.QKUrl = QKUrl;
        }

        public int getIsPraised() {
            return IsPraised;
        }

        public void setIsPraised(int IsPraised) {
            this.IsPraised = IsPraised;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getClassifyImg() {
            return ClassifyImg;
        }

        public void setClassifyImg(String ClassifyImg) {
            this.ClassifyImg = ClassifyImg;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public String getLiveEndTime() {
            return LiveEndTime;
        }

        public void setLiveEndTime(String LiveEndTime) {
            this.LiveEndTime = LiveEndTime;
        }

        /**
         * LiveStatus is an int stored as given; it is not computed from LiveStartTime or
         * LiveEndTime.
         */
        public int getLiveStatus() {
            return LiveStatus;
        }

        public void setLiveStatus(int LiveStatus) {
            this.LiveStatus = LiveStatus;
        }
    }
}
