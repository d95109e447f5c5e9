/*
 * Holds a list of ChildList entries, each with an id, type value, detail text, sort index, a URL
 * string with a flag beside it, a hot flag, an image file, a follow flag and a follow count.
 * LeftSubscribeListBean.ParentList keeps lists of these same ChildList objects, copying the list
 * but not its elements, so one entry can be reached from both beans.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.List;

public class RightSubscribeListBean {

    private List<ChildList> Data;

    public List<ChildList> getData() {
        return Data;
    }

    public void setData(List<ChildList> data) {
        Data = data;
    }

    /**
     * ChildList is a non-static inner class, so it is created as outer.new ChildList() from a
     * RightSubscribeListBean instance.
     */
    public class ChildList {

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

        /**
         * SortIndex is stored as given; nothing here sorts entries by it.
         */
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
         * setUrl is overloaded: setUrl(true) writes the IsUrl flag while setUrl with a string
         * writes Url, and setUrl(null) picks the String overload because a boolean cannot be null.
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

        public int getFollowCount() {
            return FollowCount;
        }

        public void setFollowCount(int FollowCount) {
            this.FollowCount = FollowCount;
        }
    }
}
