/*
 * Describes one item that ORMLite stores as a row of the MySubScribe table and that can also pass
 * between Android components as a Parcelable or through Java serialization. UserIdx is both the
 * row key and the only field equals and hashCode use, so collection lookups match rows the same
 * way. writeToParcel and the Parcel constructor handle all twelve fields in one fixed order, and
 * CREATOR links them for the framework.
 */
package com.raltetix.news.puerrb.bean.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.SubcribleDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Objects;

@DatabaseTable(daoClass = SubcribleDao.class,tableName = "MySubScribe")
public class ViewClasssBean implements Parcelable,Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField
    private int IsTop;
    @DatabaseField
    private int PIdx;
    @DatabaseField
    private int Idx;
    /**
     * Primary key of the table, so two beans with the same UserIdx map to one row.
     */
    @DatabaseField(id = true)
    private String UserIdx;
    @DatabaseField
    private int UserId;
    @DatabaseField
    private String Name;
    @DatabaseField
    private int IndexValue;
    @DatabaseField
    private int Position;
    @DatabaseField
    private int TypeValue;
    /**
     * ImageUrl, Url and OperationTime declare column default values in their annotations, applied
     * when ORMLite creates the table.
     */
    @DatabaseField(defaultValue = "tt")
    private String ImageUrl;
    @DatabaseField(defaultValue = "tt")
    private String Url;
    @DatabaseField(defaultValue = "0")
    private String OperationTime;

    /**
     * ORMLite needs a no-argument constructor to build objects from query rows; fields start at 0
     * or null.
     */
    public ViewClasssBean() {

    }

    public static Creator<ViewClasssBean> getCREATOR() {
        return CREATOR;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int IsTop) {
        this.IsTop = IsTop;
    }

    public int getPIdx() {
        return PIdx;
    }

    public void setPIdx(int PIdx) {
        this.PIdx = PIdx;
    }

    public int getIdx() {
        return Idx;
    }

    public void setIdx(int Idx) {
        this.Idx = Idx;
    }

    public String getUserIdx() {
        return UserIdx;
    }

    public void setUserIdx(String userIdx) {
        UserIdx = userIdx;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getIndexValue() {
        return IndexValue;
    }

    public void setIndexValue(int IndexValue) {
        this.IndexValue = IndexValue;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public void setTypeValue(int TypeValue) {
        this.TypeValue = TypeValue;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getOperationTime() {
        return OperationTime;
    }

    public void setOperationTime(String OperationTime) {
        this.OperationTime = OperationTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requiring the exact class rather than using instanceof means a subclass instance is
        // never equal to a ViewClasssBean, even with the same UserIdx.
        if (o == null || ViewClasssBean.class != o.getClass()) return false;
        ViewClasssBean that = (ViewClasssBean) o;
        // Only UserIdx counts: two beans with different names but the same UserIdx are equal, and
        // two with null UserIdx are also equal, since Objects.equals treats two nulls as equal.
        return Objects.equals(UserIdx, that.UserIdx);
    }

    @Override
    public int hashCode() {

        // Hashes the one field that equals compares, so equal beans land in the same hash bucket;
        // a null UserIdx does not throw here.
        return Objects.hash(UserIdx);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format: the Parcel constructor reads values back by
        // position, so adding, removing or reordering a field in one place but not the other
        // shifts every later value.
        dest.writeInt(this.IsTop);
        dest.writeInt(this.PIdx);
        dest.writeInt(this.Idx);
        dest.writeString(this.UserIdx);
        dest.writeInt(this.UserId);
        dest.writeString(this.Name);
        dest.writeInt(this.IndexValue);
        dest.writeInt(this.Position);
        dest.writeInt(this.TypeValue);
        dest.writeString(this.ImageUrl);
        dest.writeString(this.Url);
        dest.writeString(this.OperationTime);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; readString returns null for a string written
     * as null, so null fields survive the round trip.
     */
    protected ViewClasssBean(Parcel in) {
        this.IsTop = in.readInt();
        this.PIdx = in.readInt();
        this.Idx = in.readInt();
        this.UserIdx = in.readString();
        this.UserId = in.readInt();
        this.Name = in.readString();
        this.IndexValue = in.readInt();
        this.Position = in.readInt();
        this.TypeValue = in.readInt();
        this.ImageUrl = in.readString();
        this.Url = in.readString();
        this.OperationTime = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel;
     * newArray only allocates an array of the requested length with null slots.
     */
    public static final Creator<ViewClasssBean> CREATOR = new Creator<ViewClasssBean>() {
        @Override
        public ViewClasssBean createFromParcel(Parcel source) {
            return new ViewClasssBean(source);
        }

        @Override
        public ViewClasssBean[] newArray(int size) {
            return new ViewClasssBean[size];
        }
    };
}
