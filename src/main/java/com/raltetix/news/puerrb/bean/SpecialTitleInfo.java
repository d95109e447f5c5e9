/*
 * Holds one subject header, made up of a big image, title, description, ids and a list of Classify
 * entries. Each Classify carries an id, a name, a sort index and an isChecked flag. The flag
 * starts as false and changes only through setChecked. Classify is a non-static inner class, so
 * each instance needs an enclosing SpecialTitleInfo, created as outer.new Classify().
 */
package com.raltetix.news.puerrb.bean;

import java.util.List;

/**
 * 专题信息
 */
public class SpecialTitleInfo {

    private String BigImg;
    /**
     * The list keeps whatever order it was set with; nothing here sorts it by SortIndex.
     */
    private List<Classify> Classify;
    private String Description;
    private long Id;
    /**
     * IndexArticleId is a long here, unlike the int field of the same name in
     * SpecialTitleAllListBean.SubjectArticle.
     */
    private long IndexArticleId;
    private String Title;

    public String getBigImg() {
        return BigImg;
    }

    public List<Classify> getClassify() {
        return Classify;
    }

    public String getDescription() {
        return Description;
    }

    public long getId() {
        return Id;
    }

    public long getIndexArticleId() {
        return IndexArticleId;
    }

    public String getTitle() {
        return Title;
    }

    public void setBigImg(String bigImg) {
        BigImg = bigImg;
    }

    public void setClassify(List<Classify> classify) {
        Classify = classify;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setIndexArticleId(long indexArticleId) {
        IndexArticleId = indexArticleId;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public class Classify {
        private int Id;
        private String Name;
        private int SortIndex;
        /**
         * The flag is set only through setChecked and begins as false; when several entries should
         * act as a single choice, callers must clear the others themselves.
         */
        private boolean isChecked;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        /**
         * Follows the JavaBean pattern for booleans, so the accessors are isChecked and setChecked
         * rather than get and set names.
         */
        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setName(String name) {
            Name = name;
        }

        public void setSortIndex(int sortIndex) {
            SortIndex = sortIndex;
        }
    }
}
