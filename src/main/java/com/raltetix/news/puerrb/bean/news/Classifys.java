/*
 * A named entry with an image, a URL, a description and several numeric index fields. It is stored
 * in the Classifys table through ClassifysDao and passed between components as a Parcelable. All
 * fields are public, so callers may bypass the getters and setters. The CREATOR fills a fresh
 * instance field by field in the same order writeToParcel writes them, and the two must change
 * together.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.ClassifysDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ClassifysDao.class, tableName = "Classifys")
public class Classifys implements Parcelable {

    @DatabaseField
    public String Name;

    @DatabaseField
    public String Image;

    @DatabaseField
    public String Url;

    /**
     * Generated by the database on insert, so it is 0 on any object that has not yet been created.
     */
    @DatabaseField(generatedId = true)
    public int Id;

    @DatabaseField
    public int Idx;

    @DatabaseField
    public int Pidx;

    @DatabaseField
    public long IndexValue;

    @DatabaseField
    public int IsShow;

    @DatabaseField
    public int TypeValue;

    @DatabaseField
    public String Description;

    @DatabaseField
    public long Newspaper_Idx;
    @DatabaseField
    public long NewspaperGroup_Idx;

    public Classifys() {
        super();
    }

    /**
     * Sets only Name and Image. The numeric fields stay 0 and Url and Description stay null until
     * they are set.
     */
    public Classifys(String name, String image) {
        super();
        Name = name;
        Image = image;
    }

    /**
     * Rebuilds an instance with the no-arg constructor and assigns each public field directly. The
     * read sequence must match writeToParcel: swapping the two string reads would silently
     * exchange Name and Image, and swapping an int read with a long read would misalign every
     * later field.
     */
    public static final Creator<Classifys> CREATOR = new Creator<Classifys>() {
        @Override
        public Classifys createFromParcel(Parcel in) {
            Classifys classifys = new Classifys();
            classifys.Id = in.readInt();
            classifys.Idx = in.readInt();
            classifys.Name = in.readString();
            classifys.Image = in.readString();
            classifys.Url = in.readString();
            classifys.Pidx = in.readInt();
            classifys.IndexValue = in.readLong();
            classifys.IsShow = in.readInt();
            classifys.TypeValue = in.readInt();
            classifys.Description = in.readString();
            classifys.Newspaper_Idx = in.readLong();
            classifys.NewspaperGroup_Idx = in.readLong();
            return classifys;
        }

        @Override
        public Classifys[] newArray(int size) {
            return new Classifys[size];
        }
    };

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Creator<Classifys> getCreator() {
        return CREATOR;
    }

    public String getDescription() {
        return Description;
    }

    public int getId() {
        return Id;
    }

    public int getIdx() {
        return Idx;
    }

    public String getImage() {
        return Image;
    }

    public long getIndexValue() {
        return IndexValue;
    }

    public int getIsShow() {
        return IsShow;
    }

    public String getName() {
        return Name;
    }

    public long getNewspaperGroup_Idx() {
        return NewspaperGroup_Idx;
    }

    public long getNewspaper_Idx() {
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

    public void setDescription(String description) {
        Description = description;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIdx(int idx) {
        Idx = idx;
    }

    public void setImage(String image) {
        Image = image;
    }

    public void setIndexValue(long indexValue) {
        IndexValue = indexValue;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNewspaperGroup_Idx(long newspaperGroup_Idx) {
        NewspaperGroup_Idx = newspaperGroup_Idx;
    }

    public void setNewspaper_Idx(long newspaper_Idx) {
        Newspaper_Idx = newspaper_Idx;
    }

    public void setPidx(int pidx) {
        Pidx = pidx;
    }

    public void setTypeValue(int typeValue) {
        TypeValue = typeValue;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all twelve instance fields, including Id, so a parceled copy keeps its database
     * identity.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeInt(Idx);
        dest.writeString(Name);
        dest.writeString(Image);
        dest.writeString(Url);
        dest.writeInt(Pidx);
        dest.writeLong(IndexValue);
        dest.writeInt(IsShow);
        dest.writeInt(TypeValue);
        dest.writeString(Description);
        dest.writeLong(Newspaper_Idx);
        dest.writeLong(NewspaperGroup_Idx);
    }
}
