/*
 * Models a response envelope made of a numeric code, a message, a token and a list of DataBean
 * entries, with each entry carrying the display and counter fields for one item. Values are set
 * and read through plain accessors, and the class neither parses nor checks them. String fields
 * such as dates, URLs and image sources therefore stay raw text, and every int field defaults to 0
 * when unset.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class TDSubscriptionsListBean {

    /**
     * Code is a primitive int, so a missing value reads as 0, and the class attaches no meaning to
     * any particular code value.
     */
    private int Code;
    private String Message;
    private String Token;
    /**
     * Data stays null until setData is called, so code that iterates getData() must handle null as
     * well as an empty list.
     */
    private List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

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

    /**
     * Returns the list reference as stored, not a copy, so adding or removing entries through it
     * changes this bean's contents.
     */
    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * This is a static nested class, so entries can be created without an outer instance. Each
     * entry holds one item's fields, and no code keeps them consistent with each other; for
     * example, ImageCount is not derived from ImgSrc or ImgSrcs.
     */
    public static class DataBean {

        private String TopImageSrc;
        private String Title;
        private String Detail;
        private String Description;
        private int Id;
        private int ParNum;
        private String ParentClassName;
        private int Type;
        /**
         * Type and TypeValue are separate ints, and nothing here relates one to the other or
         * limits their range.
         */
        private int TypeValue;
        /**
         * Url, SourceUrl, MediaUrl and the other link-like strings are stored as given, with no
         * format check, and each stays null until its setter runs.
         */
        private String Url;
        private String SourceUrl;
        private int ImageType;
        private String ImgSrc;
        /**
         * ImgSrcs is a single String alongside the single ImgSrc. The bean stores it whole and
         * does no splitting, so any structure inside it must be handled by whoever reads it.
         */
        private String ImgSrcs;
        /**
         * Flag-like fields such as IsShowPostDateTime, IsShowSummary, IsPraised, IsCollected and
         * IsCanComment are ints rather than booleans. They accept any int and default to 0, and
         * which values count as on is decided outside this class.
         */
        private int IsShowPostDateTime;
        private String Tag;
        /**
         * PostDateTime and PostDateTimeFormat are both kept as text. No date parsing or formatting
         * happens here, so the two are never checked against each other.
         */
        private String PostDateTime;
        private int MediaType;
        private String MediaUrl;
        private String PostDateTimeFormat;
        private int IsShowSummary;
        /**
         * The live start and end times are strings and LiveStatus is an int. The bean does not
         * check that the end comes after the start, or that the status matches the times.
         */
        private String LiveStartTime;
        private String LiveEndTime;
        private int LiveStatus;
        private int IsPraised;
        private int IsCollected;
        private int IsCanComment;
        /**
         * The counters are plain ints whose setters store any value, including negatives, and
         * nothing here increments them. To update a count, call its setter with the new total; for
         * example, setCommentCount(getCommentCount() + 1) turns 4 into 5.
         */
        private int ZambiaCount;
        private int CommentCount;
        private int ReadCount;
        private int ShareCount;
        private int ImageCount;
        private String QKUrl;
        private String ClassifyImg;

        public String getTopImageSrc() {
            return TopImageSrc;
        }

        public void setTopImageSrc(String TopImageSrc) {
            this.TopImageSrc = TopImageSrc;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getParNum() {
            return ParNum;
        }

        public void setParNum(int ParNum) {
            this.ParNum = ParNum;
        }

        public String getParentClassName() {
            return ParentClassName;
        }

        public void setParentClassName(String ParentClassName) {
            this.ParentClassName = ParentClassName;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public String getSourceUrl() {
            return SourceUrl;
        }

        public void setSourceUrl(String SourceUrl) {
            this.SourceUrl = SourceUrl;
        }

        public int getImageType() {
            return ImageType;
        }

        public void setImageType(int ImageType) {
            this.ImageType = ImageType;
        }

        public String getImgSrc() {
            return ImgSrc;
        }

        public void setImgSrc(String ImgSrc) {
            this.ImgSrc = ImgSrc;
        }

        public String getImgSrcs() {
            return ImgSrcs;
        }

        public void setImgSrcs(String ImgSrcs) {
            this.ImgSrcs = ImgSrcs;
        }

        public int getIsShowPostDateTime() {
            return IsShowPostDateTime;
        }

        public void setIsShowPostDateTime(int IsShowPostDateTime) {
            this.IsShowPostDateTime = IsShowPostDateTime;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String Tag) {
            this.Tag = Tag;
        }

        public String getPostDateTime() {
            return PostDateTime;
        }

        public void setPostDateTime(String PostDateTime) {
            this.PostDateTime = PostDateTime;
        }

        public int getMediaType() {
            return MediaType;
        }

        public void setMediaType(int MediaType) {
            this.MediaType = MediaType;
        }

        public String getMediaUrl() {
            return MediaUrl;
        }

        public void setMediaUrl(String MediaUrl) {
            this.MediaUrl = MediaUrl;
        }

        public String getPostDateTimeFormat() {
            return PostDateTimeFormat;
        }

        public void setPostDateTimeFormat(String PostDateTimeFormat) {
            this.PostDateTimeFormat = PostDateTimeFormat;
        }

        public int getIsShowSummary() {
            return IsShowSummary;
        }

        public void setIsShowSummary(int IsShowSummary) {
            this.IsShowSummary = IsShowSummary;
        }

        public String getLiveStartTime() {
            return LiveStartTime;
        }

        public void setLiveStartTime(String LiveStartTime) {
            this.LiveStartTime = LiveStartTime;
        }

        public String getLiveEndTime() {
            return LiveEndTime;
        }

        public void setLiveEndTime(String LiveEndTime) {
            this.LiveEndTime = LiveEndTime;
        }

        public int getLiveStatus() {
            return LiveStatus;
        }

        public void setLiveStatus(int LiveStatus) {
            this.LiveStatus = LiveStatus;
        }

        public int getIsPraised() {
            return IsPraised;
        }

        public void setIsPraised(int IsPraised) {
            this.IsPraised = IsPraised;
        }

        public int getIsCollected() {
            return IsCollected;
        }

        public void setIsCollected(int IsCollected) {
            this.IsCollected = IsCollected;
        }

        public int getIsCanComment() {
            return IsCanComment;
        }

        public void setIsCanComment(int IsCanComment) {
            this.IsCanComment = IsCanComment;
        }

        public int getZambiaCount() {
            return ZambiaCount;
        }

        public void setZambiaCount(int ZambiaCount) {
            this.ZambiaCount = ZambiaCount;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }

        public int getShareCount() {
            return ShareCount;
        }

        public void setShareCount(int ShareCount) {
            this.ShareCount = ShareCount;
        }

        public int getImageCount() {
            return ImageCount;
        }

        public void setImageCount(int ImageCount) {
            this.ImageCount = ImageCount;
        }

        public String getQKUrl() {
            return QKUrl;
        }

        public void setQKUrl(String QKUrl) {
            this.QKUrl = QKUrl;
        }

        public String getClassifyImg() {
            return ClassifyImg;
        }

        public void setClassifyImg(String ClassifyImg) {
            this.ClassifyImg = ClassifyImg;
        }
    }
}
