/*
 * Groups entries under parents: the outer bean holds a list of ParentList, and each ParentList
 * pairs one ParentData header with its own list of RightSubscribeListBean.ChildList entries and a
 * checked flag. setChildList must run before updateChildList, because only setChildList creates
 * the backing list; calling updateChildList first throws NullPointerException on clear.
 */
package com.raltetix.news.puerrb.tongdu.bean;

import java.util.ArrayList;
import java.util.List;

public class LeftSubscribeListBean {

    /**
     * Data has no access modifier, so classes in this package can read and replace it directly as
     * well as through the accessors.
     */
    List<ParentList> Data;

    public List<ParentList> getData() {
        return Data;
    }

    public void setData(List<ParentList> data) {
        Data = data;
    }

    public class ParentList {

        private ParentData ServiceArticleType;
        private List<RightSubscribeListBean.ChildList> childList;
        private boolean isChecked;

        public List<RightSubscribeListBean.ChildList> getChildList() {
            return childList;
        }

        /**
         * Copies the given entries into a new ArrayList, so later changes to the caller's list do
         * not reach this one; the entries themselves are shared, and a null argument makes addAll
         * throw NullPointerException.
         */
        public void setChildList(List<RightSubscribeListBean.ChildList> childList) {
            this.childList = new ArrayList<>();
            this.childList.addAll(childList);
        }

        /**
         * Clears and refills the existing list, so a list earlier returned by getChildList sees
         * the new entries; passing that same list leaves it empty, since clear runs before addAll.
         */
        public void updateChildList(List<RightSubscribeListBean.ChildList> childList) {
            this.childList.clear();
            this.childList.addAll(childList);
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public ParentData getServiceArticleType() {
            return ServiceArticleType;
        }

        public void setServiceArticleType(ParentData serviceArticleType) {
            ServiceArticleType = serviceArticleType;
        }
    }

    /**
     * ParentData holds one parent's header fields; Id is a long, SerTypeName a string and the rest
     * ints, all stored without checks.
     */
    public class ParentData {
        private long Id;
        private int IsHallStatic;
        private String SerTypeName;
        private int Nid;
        private int TypeValue;
        private int IndexValue;
        private int IsShow;
        private int IsComment;

        public long getId() {
            return Id;
        }

        public void setId(long Id) {
            this.Id = Id;
        }

        public int getIsHallStatic() {
            return IsHallStatic;
        }

        public void setIsHallStatic(int IsHallStatic) {
            this.IsHallStatic = IsHallStatic;
        }

        public String getSerTypeName() {
            return SerTypeName;
        }

        public void setSerTypeName(String SerTypeName) {
            this.SerTypeName = SerTypeName;
        }

        public int getNid() {
            return Nid;
        }

        public void setNid(int Nid) {
            this.Nid = Nid;
        }

        public int getTypeValue() {
            return TypeValue;
        }

        public void setTypeValue(int TypeValue) {
            this.TypeValue = TypeValue;
        }

        public int getIndexValue() {
            return IndexValue;
        }

        public void setIndexValue(int IndexValue) {
            this.IndexValue = IndexValue;
        }

        public int getIsShow() {
            return IsShow;
        }

        public void setIsShow(int IsShow) {
            this.IsShow = IsShow;
        }

        public int getIsComment() {
            return IsComment;
        }

        public void setIsComment(int IsComment) {
            this.IsComment = IsComment;
        }
    }
}
