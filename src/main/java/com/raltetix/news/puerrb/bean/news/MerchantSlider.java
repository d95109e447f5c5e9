/*
 * Holds one slider entry so it can be saved as a row of the MerchantSlider table through ORMLite
 * and sent between Android components as a Parcelable. Its fields are public and mirrored by
 * getters and setters. writeToParcel and the CREATOR's createFromParcel share one order of
 * thirteen values, which must stay identical on both sides.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.MerchantSliderDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * MerchantSliderDao is the data access class that ORMLite uses for this table.
 */
@DatabaseTable(daoClass = MerchantSliderDao.class, tableName = "MerchantSlider")
public class MerchantSlider implements Parcelable {
	public static Parcelable.Creator<MerchantSlider> getCreator() {
		return CREATOR;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getEndTime() {
		return EndTime;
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

	public int getIsCollect() {
		return IsCollect;
	}

	public long getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public int getSortIndex() {
		return SortIndex;
	}

	public long getTimeStamp() {
		return TimeStamp;
	}

	public String getTitle() {
		return Title;
	}

	public long getTypeIndex() {
		return TypeIndex;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public String getUrl() {
		return Url;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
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

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public void setNewsPaperGroupId(long newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public void setSortIndex(int sortIndex) {
		SortIndex = sortIndex;
	}

	public void setTimeStamp(long timeStamp) {
		TimeStamp = timeStamp;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTypeIndex(long typeIndex) {
		TypeIndex = typeIndex;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@DatabaseField
	public String CreateTime;
	@DatabaseField
	public String EndTime;
	/**
	 * Database-generated key. It is separate from Idx, which is an ordinary stored column set by
	 * the caller.
	 */
	@DatabaseField(generatedId = true)
	public int Id;
	@DatabaseField
	public int Idx;
	@DatabaseField
	public String Image;
	@DatabaseField
	public int IsCollect;
	@DatabaseField
	public long NewsPaperGroupId;
	@DatabaseField
	public int SortIndex;
	@DatabaseField
	public long TimeStamp;
	@DatabaseField
	public String Title;
	/**
	 * Declared long and written with writeLong, so the reader must use readLong for this slot.
	 * Switching one side to int would shift every later value.
	 */
	@DatabaseField
	public long TypeIndex;
	@DatabaseField
	public int TypeValue;
	@DatabaseField
	public String Url;

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This sequence is the parcel layout: createFromParcel reads back Id, Idx, Title,
		// TypeIndex and the rest in exactly this order.
		dest.writeInt(Id);
		dest.writeInt(Idx);
		dest.writeString(Title);
		dest.writeLong(TypeIndex);
		dest.writeString(Image);
		dest.writeInt(TypeValue);
		dest.writeInt(SortIndex);
		// CreateTime and EndTime are stored and parcelled as plain strings; nothing here parses
		// them.
		dest.writeString(CreateTime);
		dest.writeLong(NewsPaperGroupId);
		dest.writeString(EndTime);
		dest.writeLong(TimeStamp);
		dest.writeString(Url);
		dest.writeInt(IsCollect);
	}

	/**
	 * Android finds this field by name when unparcelling, so it must remain public and static and
	 * be named CREATOR.
	 */
	public static final Parcelable.Creator<MerchantSlider> CREATOR = new Creator<MerchantSlider>() {

		@Override
		public MerchantSlider createFromParcel(Parcel source) {
			MerchantSlider ms = new MerchantSlider();
			ms.Id = source.readInt();
			ms.Idx = source.readInt();
			ms.Title = source.readString();
			ms.TypeIndex = source.readLong();
			ms.Image = source.readString();
			ms.TypeValue = source.readInt();
			ms.SortIndex = source.readInt();
			ms.CreateTime = source.readString();
			ms.NewsPaperGroupId = source.readLong();
			ms.EndTime = source.readString();
			ms.TimeStamp = source.readLong();
			ms.Url = source.readString();
			ms.IsCollect = source.readInt();
			return ms;

		}

		@Override
		public MerchantSlider[] newArray(int size) {

			return new MerchantSlider[size];
		}
	};
}
