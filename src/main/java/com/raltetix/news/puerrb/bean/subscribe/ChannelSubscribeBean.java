/*
 * Wraps a list of entries in a Data field, where each DataBean carries a detail text, a numeric
 * id, image and URL strings, three boolean flags and three further int fields. The outer list
 * starts null and getData returns it as stored, so an absent list reads as null rather than empty.
 */
package com.raltetix.news.puerrb.bean.subscribe;

import java.util.List;

public class ChannelSubscribeBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * Static nested class, so entries can be created without an outer ChannelSubscribeBean
     * instance.
     */
    public static class DataBean {
        private String Detail;
        /**
         * Primitive ints and booleans default to 0 and false when never set, so an unset entry
         * cannot be told apart from one explicitly set to those values.
         */
        private int Id;
        private String ImageFile;
        private boolean IsFollow;
        private boolean IsHotClassify;
        private boolean IsUrl;
        private int NewPidx;
        private int SortIndex;
        private int TypeValue;
        private String Url;

        public String getDetail() {
            return Detail;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getImageFile() {
            return ImageFile;
        }

        public void setImageFile(String ImageFile) {
            this.ImageFile = ImageFile;
        }

        public boolean isIsFollow() {
            return IsFollow;
        }

        public void setIsFollow(boolean IsFollow) {
            this.IsFollow = IsFollow;
        }

        /**
         * These accessors drop the Is prefix, so by JavaBeans naming this reads as property
         * hotClassify, while IsFollow and IsUrl read as isFollow and isUrl.
         */
        public boolean isHotClassify() {
            return IsHotClassify;
        }

        public void setHotClassify(boolean HotClassify) {
            IsHotClassify = HotClassify;
        }

        public boolean isIsUrl() {
            return IsUrl;
        }

        public void setIsUrl(boolean IsUrl) {
            this.IsUrl = IsUrl;
        }

        public int getNewPidx() {
            return NewPidx;
        }

        public void setNewPidx(int NewPidx) {
            this.NewPidx = NewPidx;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int SortIndex) {
            this.SortIndex = SortIndex;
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
    }
}
