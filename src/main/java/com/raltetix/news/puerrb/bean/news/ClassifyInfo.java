/*
 * A channel record, stored as a row of the Classify table through ORMLite with ClassifyDao, and
 * passed between Android components as a Parcelable (it is also Serializable). Columns come from
 * the @DatabaseField fields, while pidx and ChildListArray have no annotation and exist only in
 * memory. writeToParcel and the protected Parcel constructor must handle the same nineteen fields
 * in the same order, because the parcel holds no field names. ChildList and ChildListArray are
 * left out of the parcel, so both are null in a copy rebuilt from one.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * 频道信息
 */
@DatabaseTable(daoClass = ClassifyDao.class, tableName = "Classify")
public class ClassifyInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Id is the primary key and is supplied by the caller, not generated, so two objects with the
     * same Id address the same row.
     */
    @DatabaseField(id = true)
    private long Id;
    @DatabaseField
    private String Name;
    @DatabaseField
    /**
     * 排序
     */
    private long SortIndex;
    @DatabaseField
    /**
     * 分类对应的poptype，对应roottype 【例比如父子关系为1，0】
     */
    private String Type;
    @DatabaseField
    /**
     * 频道展示样式：0普通，1专题，2地市...
     */
    private int ShowStyle;
    /**
     * pidx is not a column, so a row read back from the table does not hold the value that was
     * set. Objects built with the no-arg constructor start at -1, and the parcel carries the value
     * across.
     */
    private int pidx = -1;
    @DatabaseField(defaultValue = "0")
    /**
     * 节目单信息是否变化
     * int型
     * 1：变化，0：不变化
     */
    private int updataFlg;
    @DatabaseField(defaultValue = "tt")
    private String Url;

    @DatabaseField(defaultValue = "1")
    /**
     * 频道添加至首页 ：      0:删除，1：新增
     */
    private String ColumnIsAdd;

    /**
     * 0:订阅频道 1：全部频道
     */
    @DatabaseField
    private int position;
    @DatabaseField
    public int TypeValue;
    @DatabaseField
    /**
     * 是否收藏
     */
    public boolean IsFollow;
    @DatabaseField
    public boolean IsHotClassify;
    @DatabaseField(defaultValue = "0")
    /**
     * 0：未订阅，1：已订阅
     */
    private String isSubscribe;
    @DatabaseField
    private boolean isLocationType;
    /**
     * 记录时间戳
     */
    @DatabaseField
    private int OperationTimeStamp;
    /**
     * 记录首页位置
     */
    @DatabaseField
    private int HomepageIndex;
    /**
     * 首页样式
     */
    @DatabaseField
    private int HomepageStyle;
    @DatabaseField
    private boolean ExistCode;

    /**
     * This list is neither a column nor parceled. Only the ChildList string below is stored, and
     * the class never converts between the two.
     */
    private List<SecondClassifyInfo> ChildListArray;
    @SuppressWarnings("unused")
    @DatabaseField
    /**
     * 子频道列表
     */
    private String ChildList;

    /**
     * Android looks up this static field by name to rebuild parcels; both methods delegate to the
     * Parcel constructor or plain array creation.
     */
    public static final Creator<ClassifyInfo> CREATOR = new Creator<ClassifyInfo>() {
        @Override
        public ClassifyInfo createFromParcel(Parcel in) {
            return new ClassifyInfo(in);
        }

        @Override
        public ClassifyInfo[] newArray(int size) {
            return new ClassifyInfo[size];
        }
    };

    /**
     * Returns the same static CREATOR instance on every call.
     */
    public static Creator<ClassifyInfo> getCreator() {
        return CREATOR;
    }

    public List<SecondClassifyInfo> getChildListArray() {
        return ChildListArray;
    }

    public String getColumnIsAdd() {
        return ColumnIsAdd;
    }

    public int getHomepageIndex() {
        return HomepageIndex;
    }

    public int getHomepageStyle() {
        return HomepageStyle;
    }

    public long getId() {
        return Id;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getName() {
        return Name;
    }

    public int getOperationTimeStamp() {
        return OperationTimeStamp;
    }

    public int getPidx() {
        return pidx;
    }

    public int getPosition() {
        return position;
    }

    public int getShowStyle() {
        return ShowStyle;
    }

    public long getSortIndex() {
        return SortIndex;
    }

    public String getType() {
        return Type;
    }

    public int getTypeValue() {
        return TypeValue;
    }

    public int getUpdataFlg() {
        return updataFlg;
    }

    public String getUrl() {
        return Url;
    }

    public boolean isExistCode() {
        return ExistCode;
    }

    public boolean isFollow() {
        return IsFollow;
    }

    public boolean isHotClassify() {
        return IsHotClassify;
    }

    public boolean isLocationType() {
        return isLocationType;
    }

    public void setChildList(String childList) {
        ChildList = childList;
    }

    public void setChildListArray(List<SecondClassifyInfo> childListArray) {
        ChildListArray = childListArray;
    }

    public void setColumnIsAdd(String columnIsAdd) {
        ColumnIsAdd = columnIsAdd;
    }

    public void setExistCode(boolean existCode) {
        ExistCode = existCode;
    }

    public void setFollow(boolean isFollow) {
        this.IsFollow = isFollow;
    }

    public void setHomepageIndex(int homepageIndex) {
        HomepageIndex = homepageIndex;
    }

    public void setHomepageStyle(int homepageStyle) {
        HomepageStyle = homepageStyle;
    }

    public void setHotClassify(boolean isHotClassify) {
        this.IsHotClassify = isHotClassify;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public void setLocationType(boolean isLocationType) {
        this.isLocationType = isLocationType;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setOperationTimeStamp(int operationTimeStamp) {
        OperationTimeStamp = operationTimeStamp;
    }

    public void setPidx(int pidx) {
        this.pidx = pidx;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setShowStyle(int showStyle) {
        ShowStyle = showStyle;
    }

    public void setSortIndex(long sortIndex) {
        SortIndex = sortIndex;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setTypeValue(int typeValue) {
        TypeValue = typeValue;
    }

    public void setUpdataFlg(int updataFlg) {
        this.updataFlg = updataFlg;
    }

    public void setUrl(String url) {
        Url = url;
    }

    /**
     * Returns 0 because only primitives and strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one for one.
     * Adding a field to one side only shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(Id);
        dest.writeString(Name);
        dest.writeLong(SortIndex);
        dest.writeString(Type);
        dest.writeInt(ShowStyle);
        dest.writeInt(pidx);
        dest.writeInt(updataFlg);
        dest.writeString(Url);
        dest.writeString(ColumnIsAdd);
        dest.writeInt(position);
        dest.writeInt(TypeValue);
        // Each boolean is written as a single byte, 1 or 0, and read back as true for any non-zero
        // byte; for example, IsFollow true becomes byte 1 and reads back as true.
        dest.writeByte((byte) (IsFollow ? 1 : 0));
        dest.writeByte((byte) (IsHotClassify ? 1 : 0));
        dest.writeString(isSubscribe);
        dest.writeByte((byte) (isLocationType ? 1 : 0));
        dest.writeInt(OperationTimeStamp);
        dest.writeInt(HomepageIndex);
        dest.writeInt(HomepageStyle);
        dest.writeByte((byte) (ExistCode ? 1 : 0));
    }

    /**
     * ORMLite builds rows through a no-arg constructor, and the other constructor takes a Parcel,
     * so this one must stay.
     */
    public ClassifyInfo() {

    }

    /**
     * Reads in exactly the order writeToParcel wrote: long, string, long, string, then the ints,
     * then a string, and so on. A mismatch of type or order misreads every value after it.
     */
    protected ClassifyInfo(Parcel in) {
        this.Id = in.readLong();
        this.Name = in.readString();
        this.SortIndex = in.readLong();
        this.Type = in.readString();
        this.ShowStyle = in.readInt();
        this.pidx = in.readInt();
        this.updataFlg = in.readInt();
        this.Url = in.readString();
        this.ColumnIsAdd = in.readString();
        this.position = in.readInt();
        this.TypeValue = in.readInt();
        this.IsFollow = in.readByte() != 0;
        this.IsHotClassify = in.readByte() != 0;
        this.isSubscribe = in.readString();
        this.isLocationType = in.readByte() != 0;
        this.OperationTimeStamp = in.readInt();
        this.HomepageIndex = in.readInt();
        this.HomepageStyle = in.readInt();
        this.ExistCode = in.readByte() != 0;
    }

    /**
     * Returns the constant 1L declared above.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
