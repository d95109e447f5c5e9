/*
 * Describes one classification entry: its name, description, image and URL, the int values Idx,
 * Pidx, IndexValue and TypeValue, three flags and two newspaper references. It is Serializable and
 * every accessor stores or returns its field unchanged.
 */
package com.raltetix.news.puerrb.bean.mine;

import java.io.Serializable;

public class LifeClassify implements Serializable {

    private String Description;
    /**
     * Idx and Pidx default to 0, so an entry built without them cannot be told apart from one
     * whose value is 0.
     */
    private int Idx;
    private String Image;
    private int IndexValue;
    /**
     * IsComment is a String while IsHot and IsShow are ints, so the three flags must be compared
     * in different ways; the ints stay 0 until set.
     */
    private String IsComment;
    private int IsHot;
    private int IsShow;
    private String Name;
    /**
     * Both newspaper references are Strings, whereas Idx and Pidx are ints, so matching one
     * against an int index needs a conversion.
     */
    private String NewspaperGroup_Idx;
    private String Newspaper_Idx;
    private int Pidx;
    private int TypeValue;
    private String Url;

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public void setIndexValue(int IndexValue) {
        this.IndexValue = IndexValue;
    }

    public void setIsComment(String IsComment) {
        this.IsComment = IsComment;
    }

    public void setIsHot(int IsHot) {
        this.IsHot = IsHot;
    }

    public void setIsShow(int IsShow) {
        this.IsShow = IsShow;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setNewspaperGroup_Idx(String NewspaperGroup_Idx) {
        this.NewspaperGroup_Idx = NewspaperGroup_Idx;
    }

    public void setNewspaper_Idx(String Newspaper_Idx) {
        this.Newspaper_Idx = Newspaper_Idx;
    }

    public void setPidx(int Pidx) {
        this.Pidx = Pidx;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getDescription() {
        return Description;
    }

    public int getIdx() {
        return Idx;
    }

    public String getImage() {
        return Image;
    }

    public int getIndexValue() {
        return IndexValue;
    }

    public String getIsComment() {
        return IsComment;
    }

    public int getIsHot() {
        return IsHot;
    }

    public int getIsShow() {
        return IsShow;
    }

    public String getName() {
        return Name;
    }

    public String getNewspaperGroup_Idx() {
        return NewspaperGroup_Idx;
    }

    public String getNewspaper_Idx() {
        return Newspaper_Idx;
    }

    public int getPidx() {
        return Pidx;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public String getUrl() {
        return Url;
    }
}
