/*
 * Holds one page of comment records in memory: a status flag, a message, paging counts and a list
 * of entries. Each entry carries the commenter's details, some counters and a nested article
 * record with its own title, media links, flags and counters. The three levels are linked only by
 * reference. No method copies, checks or derives anything, so counts at one level are never kept
 * in step with the list or with the fields of another level.
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

public class AvtivCommentBean {

    /**
     * AllPage and RecordsetCount are separate ints that default to 0. Nothing here ties either one
     * to Data.size(), so a caller has to rely on whatever values were set.
     */
    private int AllPage;
    private String Message;
    private int RecordsetCount;
    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean Status;
    /**
     * Null until setData runs. getData returns this same list, so a caller that adds to it or
     * removes from it changes this bean.
     */
    private List<DataBean> Data;

    public int getAllPage() {
        return AllPage;
    }

    public String getMessage() {
        return Message;
    }

    public int getRecordsetCount() {
        return RecordsetCount;
    }

    /**
     * Returns the primitive, so there is no null state: a bean whose Status was never set looks
     * the same as one set to false.
     */
    public boolean isStatus() {
        return Status;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setAllPage(int allPage) {
        AllPage = allPage;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setRecordsetCount(int recordsetCount) {
        RecordsetCount = recordsetCount;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    /**
     * Keeps the caller's list object itself and accepts null, so later changes to that list are
     * visible here.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * Static nested, so instances need no outer AvtivCommentBean; each element of Data is one of
     * these.
     */
    public static class DataBean {

        /**
         * ArticleTitle is a field of its own. It is never read from or written to Article's Title,
         * so the two can disagree.
         */
        private String ArticleTitle;
        /**
         * Null until setArticle runs, so code that reads getArticle().getTitle() or similar must
         * check it first.
         */
        private ArticleBean Article;
        private int ArticleType;
        private String Detail;
        /**
         * Expense, Value and ZambiaCount are ints that default to 0, and their setters accept any
         * value without checks.
         */
        private int Expense;
        /**
         * TypeValue, IsPraised, ZambiaCount and CommentCount also exist on ArticleBean. The copies
         * at each level are separate fields with no link between them.
         */
        private int TypeValue;
        private int TypeIndex;
        private int ZambiaCount;
        private String HeadImg;
        /**
         * Ip, TimeFromNow and PostDate are stored as raw strings; nothing here parses or formats
         * them.
         */
        private String Ip;
        private String TimeFromNow;
        private String UserName;
        private int Value;
        private int CommentCount;
        /**
         * UserIdx, Idx, FlowIdx and FloorIdx are ints that default to 0, so an unset index cannot
         * be told apart from a real 0.
         */
        private int UserIdx;
        private int Idx;
        private int IsPraised;
        private int FlowIdx;
        private int FloorIdx;
        private String PostDate;
        /**
         * Uid is a String while UserIdx is an int. They are separate fields, and neither is
         * derived from the other.
         */
        private String Uid;
        /**
         * Each entry carries its own Token string, which stays null until setToken runs.
         */
        private String Token;

        public String getArticleTitle() {
            return ArticleTitle;
        }

        /**
         * Returns the nested object itself, not a copy, so changes made to it are seen by every
         * holder of this DataBean.
         */
        public ArticleBean getArticle() {
            return Article;
        }

        public int getArticleType() {
            return ArticleType;
        }

        public String getDetail() {
            return Detail;
        }

        public int getExpense() {
            return Expense;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public int getTypeIndex() {
            return TypeIndex;
        }

        public int getZambiaCount() {
            return ZambiaCount;
        }

        public String getHeadImg() {
            return HeadImg;
        }

        public String getIp() {
            return Ip;
        }

        public String getTimeFromNow() {
            return TimeFromNow;
        }

        public String getUserName() {
            return UserName;
        }

        public int getValue() {
            return Value;
        }

        public int getCommentCount() {
            return CommentCount;
        }

        public int getUserIdx() {
            return UserIdx;
        }

        public int getIdx() {
            return Idx;
        }

        public int getIsPraised() {
            return IsPraised;
        }

        public int getFlowIdx() {
            return FlowIdx;
        }

        public int getFloorIdx() {
            return FloorIdx;
        }

        public String getPostDate() {
            return PostDate;
        }

        public String getUid() {
            return Uid;
        }

        public String getToken() {
            return Token;
        }

        /**
         * These setters take parameters named exactly like the fields, so this. is needed to write
         * the field and not the parameter.
         */
        public void setArticleTitle(String ArticleTitle) {
            this.ArticleTitle = ArticleTitle;
        }

        public void setArticle(ArticleBean Article) {
            this.Article = Article;
        }

        public void setArticleType(int ArticleType) {
            this.ArticleType = ArticleType;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public void setExpense(int Expense) {
            this.Expense = Expense;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public void setTypeIndex(int TypeIndex) {
            this.TypeIndex = TypeIndex;
        }

        public void setZambiaCount(int ZambiaCount) {
            this.ZambiaCount = ZambiaCount;
        }

        public void setHeadImg(String HeadImg) {
            this.HeadImg = HeadImg;
        }

        public void setIp(String Ip) {
            this.Ip = Ip;
        }

        public void setTimeFromNow(String TimeFromNow) {
            this.TimeFromNow = TimeFromNow;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public void setValue(int Value) {
            this.Value = Value;
        }

        public void setCommentCount(int CommentCount) {
            this.CommentCount = CommentCount;
        }

        public void setUserIdx(int UserIdx) {
            this.UserIdx = UserIdx;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public void setIsPraised(int IsPraised) {
            this.IsPraised = IsPraised;
        }

        public void setFlowIdx(int FlowIdx) {
            this.FlowIdx = FlowIdx;
        }

        public void setFloorIdx(int FloorIdx) {
            this.FloorIdx = FloorIdx;
        }

        public void setPostDate(String PostDate) {
            this.PostDate = PostDate;
        }

        public void setUid(String Uid) {
            this.Uid = Uid;
        }

        public void setToken(String Token) {
            this.Token = Token;
        }

        /**
         * Static nested inside DataBean, so it can be built on its own and then attached with
         * DataBean.setArticle.
         */
        public static class ArticleBean {

            /**
             * Id, MediaType, TypeValue, Type and ImageType are plain ints with no range check;
             * when unset they read as 0.
             */
            private int Id;
            private int MediaType;
            private int TypeValue;
            private int Type;
            private String Title;
            private String Description;
            private String Detail;
            /**
             * ImgSrc and ImgSrcs are distinct fields, and ImgSrcs is a single String rather than a
             * list. Nothing here splits it or keeps it in line with ImgSrc or ImageCount.
             */
            private String ImgSrc;
            private String SourceUrl;
            /**
             * The IsShow..., IsCanComment, IsCollected and IsPraised flags are ints, not booleans,
             * so any value a caller sets is kept as it is.
             */
            private int IsShowSummary;
            private int IsShowPostDateTime;
            private int ImageCount;
            private String Url;
            private int ImageType;
            private int IsCanComment;
            /**
             * PostDateTime, PostDateTimeFormat, LiveStartTime and LiveEndTime are raw strings.
             * Nothing here parses them or checks that the end time comes after the start time.
             */
            private String PostDateTime;
            private String PostDateTimeFormat;
            private int IsCollected;
            private int IsPraised;
            /**
             * ReadCount, ZambiaCount, CommentCount and ShareCount are ints with no lower bound and
             * no overflow guard; the setters store any value, negative ones included.
             */
            private int ReadCount;
            private int ZambiaCount;
            private int CommentCount;
            private int ShareCount;
            /**
             * LiveStatus is an int kept apart from the live start and end strings, and nothing
             * derives one from the others.
             */
            private int LiveStatus;
            private String ParentClassName;
            private String Tag;
            private String LiveStartTime;
            private String LiveEndTime;
            private String MediaUrl;
            private String QKUrl;
            private int ParNum;
            /**
             * Declared last. Unlike the other fields, its accessors come after setParNum at the
             * end of the class.
             */
            private String ImgSrcs;

            public int getId() {
                return Id;
            }

            public int getMediaType() {
                return MediaType;
            }

            public int getTypeValue() {
                return TypeValue;
            }

            /**
             * Type is a separate int from TypeValue. The two are stored side by side, with no rule
             * linking them.
             */
            public int getType() {
                return Type;
            }

            public String getTitle() {
                return Title;
            }

            public String getDescription() {
                return Description;
            }

            public String getDetail() {
                return Detail;
            }

            public String getImgSrc() {
                return ImgSrc;
            }

            public String getSourceUrl() {
                return SourceUrl;
            }

            public int getIsShowSummary() {
                return IsShowSummary;
            }

            public int getIsShowPostDateTime() {
                return IsShowPostDateTime;
            }

            public int getImageCount() {
                return ImageCount;
            }

            public String getUrl() {
                return Url;
            }

            public int getImageType() {
                return ImageType;
            }

            public int getIsCanComment() {
                return IsCanComment;
            }

            public String getPostDateTime() {
                return PostDateTime;
            }

            public String getPostDateTimeFormat() {
                return PostDateTimeFormat;
            }

            public int getIsCollected() {
                return IsCollected;
            }

            public int getIsPraised() {
                return IsPraised;
            }

            public int getReadCount() {
                return ReadCount;
            }

            public int getZambiaCount() {
                return ZambiaCount;
            }

            public int getCommentCount() {
                return CommentCount;
            }

            public int getShareCount() {
                return ShareCount;
            }

            public int getLiveStatus() {
                return LiveStatus;
            }

            public String getParentClassName() {
                return ParentClassName;
            }

            public String getTag() {
                return Tag;
            }

            public String getLiveStartTime() {
                return LiveStartTime;
            }

            public String getLiveEndTime() {
                return LiveEndTime;
            }

            public String getMediaUrl() {
                return MediaUrl;
            }

            public String getQKUrl() {
                return QKUrl;
            }

            public int getParNum() {
                return ParNum;
            }


            /**
             * The parameters shadow the fields by name, so each setter writes through this.;
             * without it the assignment would only change the parameter.
             */
            public void setId(int Id) {
                this.Id = Id;
            }

            public void setMediaType(int MediaType) {
                this.MediaType = MediaType;
            }

            public void setTypeValue(int TypeValue) {
                this.TypeValue = TypeValue;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public void setDetail(String Detail) {
                this.Detail = Detail;
            }

            public void setImgSrc(String ImgSrc) {
                this.ImgSrc = ImgSrc;
            }

            public void setSourceUrl(String SourceUrl) {
                this.SourceUrl = SourceUrl;
            }

            public void setIsShowSummary(int IsShowSummary) {
                this.IsShowSummary = IsShowSummary;
            }

            public void setIsShowPostDateTime(int IsShowPostDateTime) {
                this.IsShowPostDateTime = IsShowPostDateTime;
            }

            public void setImageCount(int ImageCount) {
                this.ImageCount = ImageCount;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public void setImageType(int ImageType) {
                this.ImageType = ImageType;
            }

            public void setIsCanComment(int IsCanComment) {
                this.IsCanComment = IsCanComment;
            }

            public void setPostDateTime(String PostDateTime) {
                this.PostDateTime = PostDateTime;
            }

            public void setPostDateTimeFormat(String PostDateTimeFormat) {
                this.PostDateTimeFormat = PostDateTimeFormat;
            }

            public void setIsCollected(int IsCollected) {
                this.IsCollected = IsCollected;
            }

            public void setIsPraised(int IsPraised) {
                this.IsPraised = IsPraised;
            }

            public void setReadCount(int ReadCount) {
                this.ReadCount = ReadCount;
            }

            public void setZambiaCount(int ZambiaCount) {
                this.ZambiaCount = ZambiaCount;
            }

            public void setCommentCount(int CommentCount) {
                this.CommentCount = CommentCount;
            }

            public void setShareCount(int ShareCount) {
                this.ShareCount = ShareCount;
            }

            public void setLiveStatus(int LiveStatus) {
                this.LiveStatus = LiveStatus;
            }

            public void setParentClassName(String ParentClassName) {
                this.ParentClassName = ParentClassName;
            }

            public void setTag(String Tag) {
                this.Tag = Tag;
            }

            public void setLiveStartTime(String LiveStartTime) {
                this.LiveStartTime = LiveStartTime;
            }

            public void setLiveEndTime(String LiveEndTime) {
                this.LiveEndTime = LiveEndTime;
            }

            public void setMediaUrl(String MediaUrl) {
                this.MediaUrl = MediaUrl;
            }

            public void setQKUrl(String QKUrl) {
                this.QKUrl = QKUrl;
            }

            public void setParNum(int ParNum) {
                this.ParNum = ParNum;
            }
            public String getImgSrcs() {
                return ImgSrcs;
            }

            /**
             * Here the parameter is lowercase, so the plain assignment already reaches the field.
             */
            public void setImgSrcs(String imgSrcs) {
                ImgSrcs = imgSrcs;
            }
        }
    }
}
