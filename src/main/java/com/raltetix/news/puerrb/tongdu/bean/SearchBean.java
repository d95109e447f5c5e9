/*
 * Holds a token, integer code, message and a list of DataBean entries whose fields match
 * RightSubscribeListBean.ChildList one for one: id, type value, detail, sort index, URL flag and
 * URL, hot flag, NewPidx, image file, follow flag and follow count. The two entry types are
 * separate classes, so a SearchBean.DataBean cannot be placed in a list of ChildList without
 * copying each field across.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class SearchBean {

    private String Token;
    private int Code;
    private String Message;
    private List<DataBean> Data;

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

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    /**
     * DataBean is a non-static inner class, so outside code needs a SearchBean instance to create
     * one, as outer.new DataBean().
     */
    public class DataBean {

        private long Id;
        private int TypeValue;
        private String Detail;
        private int SortIndex;
        private boolean IsUrl;
        private String Url;
        private boolean IsHotClassify;
        private int NewPidx;
        private String ImageFile;
        private boolean IsFollow;
        private int FollowCount;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int SortIndex) {
            this.SortIndex = SortIndex;
        }

        public boolean isUrl() {
            return IsUrl;
        }

        /**
         * setUrl has a boolean overload for IsUrl and a String overload for Url; the argument type
         * picks which field changes, so setUrl(false) leaves Url as it was.
         */
        public void setUrl(boolean url) {
            IsUrl = url;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        /**
         * IsHotClassify and IsFollow are exposed as the properties hotClassify and follow, and
         * both start false.
         */
        public boolean isHotClassify() {
            return IsHotClassify;
        }

        public void setHotClassify(boolean hotClassify) {
            IsHotClassify = hotClassify;
        }

        public int getNewPidx() {
            return NewPidx;
        }

        public void setNewPidx(int NewPidx) {
            this.NewPidx = NewPidx;
        }

        public String getImageFile() {
            return ImageFile;
        }

        public void setImageFile(String ImageFile) {
            this.ImageFile = ImageFile;
        }

        public boolean isFollow() {
            return IsFollow;
        }

        public void setFollow(boolean follow) {
            IsFollow = follow;
        }

        /**
         * FollowCount is only stored; calling setFollow does not change it.
         */
        public int getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(int FollowCount) {
            this.FollowCount = FollowCount;
        }
    }
}
