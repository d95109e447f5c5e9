/*
 * Holds one page of messages: a page count, a record count and a list of DataBean messages. Each
 * DataBean carries dates, detail and image text, a URL, several int type values and a user index.
 * All fields are stored and returned directly, and the counts are not checked against the list.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.util.List;

public class MsgBean {

    private int AllPage;
    /**
     * Stays 0 until set; it is not the size of Data, which a caller must read separately.
     */
    private int RecordsetCount;

    /**
     * Returned by reference, so a caller appending to the returned list changes this bean's
     * contents.
     */
    private List<DataBean> Data;

    public void setAllPage(int AllPage) {
        this.AllPage = AllPage;
    }

    public void setRecordsetCount(int RecordsetCount) {
        this.RecordsetCount = RecordsetCount;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public int getAllPage() {
        return AllPage;
    }

    public int getRecordsetCount() {
        return RecordsetCount;
    }

    public List<DataBean> getData() {
        return Data;
    }

    /**
     * Static nested class, so messages can be created alone without an enclosing MsgBean; it does
     * not implement Serializable.
     */
    public static class DataBean {
        private String CreateDate;
        private String CreateDateShow;
        /**
         * Detail and MyDetail are independent strings, as are TypeIndex and MyAppTypeIndex;
         * setting one never fills the other.
         */
        private String Detail;
        private int Idx;
        private String Image;
        /**
         * MsgType, like the other ints here, defaults to 0, so a message whose type was never set
         * reads as type 0.
         */
        private int MsgType;
        private int MyAppTypeIndex;
        private String MyDetail;
        private String Name;
        private int TypeIndex;
        private String Url;
        /**
         * UserIdx and Idx are separate ints, both 0 until set.
         */
        private int UserIdx;

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public void setCreateDateShow(String CreateDateShow) {
            this.CreateDateShow = CreateDateShow;
        }

        public void setDetail(String Detail) {
            this.Detail = Detail;
        }

        public void setIdx(int Idx) {
            this.Idx = Idx;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public void setMsgType(int MsgType) {
            this.MsgType = MsgType;
        }

        public void setMyAppTypeIndex(int MyAppTypeIndex) {
            this.MyAppTypeIndex = MyAppTypeIndex;
        }

        public void setMyDetail(String MyDetail) {
            this.MyDetail = MyDetail;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setTypeIndex(int TypeIndex) {
            this.TypeIndex = TypeIndex;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public void setUserIdx(int UserIdx) {
            this.UserIdx = UserIdx;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getCreateDateShow() {
            return CreateDateShow;
        }

        public String getDetail() {
            return Detail;
        }

        public int getIdx() {
            return Idx;
        }

        public String getImage() {
            return Image;
        }

        public int getMsgType() {
            return MsgType;
        }

        public int getMyAppTypeIndex() {
            return MyAppTypeIndex;
        }

        public String getMyDetail() {
            return MyDetail;
        }

        public String getName() {
            return Name;
        }

        public int getTypeIndex() {
            return TypeIndex;
        }

        public String getUrl() {
            return Url;
        }

        public int getUserIdx() {
            return UserIdx;
        }
    }
}
