/*
 * Describes one subject row that ORMLite maps to the Subjects table through SubjectsDao, and that
 * Android can pass between components as a Parcelable. Every field is public and is also exposed
 * through a plain getter and setter. Parceling is split into two halves, writeToParcel and
 * CREATOR.createFromParcel, which must write and read the same thirteen values in the same order
 * and with the same types.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.SubjectsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "Subjects", daoClass = SubjectsDao.class)
public class Subjects implements Parcelable {

	/**
	 * The database assigns this value on insert because of generatedId, and ORMLite writes it back
	 * into the object.
	 */
	@DatabaseField(generatedId = true)
	public int Id;
	@DatabaseField
	public int Idx;
	@DatabaseField
	public String Title;
	@DatabaseField
	public String Image;
	@DatabaseField
	public int SortIndex;
	@DatabaseField
	public String CreateTime;
	/**
	 * This is the only long field, so it is parceled with writeLong and readLong rather than the
	 * int calls used elsewhere.
	 */
	@DatabaseField
	public long NewsPaperGroupId;
	@DatabaseField
	public String Detail;
	@DatabaseField
	public int SortyType;
	@DatabaseField
	public int TimeSpan;
	@DatabaseField
	public int Position;
	@DatabaseField
	public String SubImage;
	@DatabaseField
	public int Sid;

	/**
	 * The parcel holds values with no field names, so each read here must line up with the write
	 * at the same position in writeToParcel. A mismatch shifts every later value into the wrong
	 * field.
	 */
	public static final Parcelable.Creator<Subjects> CREATOR = new Creator<Subjects>() {
		@Override
		public Subjects[] newArray(int size) {
			return new Subjects[size];
		}

		@Override
		public Subjects createFromParcel(Parcel source) {
			Subjects mSubjects = new Subjects();
			mSubjects.Id = source.readInt();
			mSubjects.Idx = source.readInt();
			// Sid is read third even though it is declared last, because that is where
			// writeToParcel puts it.
			mSubjects.Sid = source.readInt();
			mSubjects.Title = source.readString();
			mSubjects.Image = source.readString();
			mSubjects.SortIndex = source.readInt();
			mSubjects.CreateTime = source.readString();
			// This must stay readLong to match writeLong. Reading an int here would misalign every
			// read after it.
			mSubjects.NewsPaperGroupId = source.readLong();
			mSubjects.Detail = source.readString();
			mSubjects.SortyType = source.readInt();
			mSubjects.TimeSpan = source.readInt();
			mSubjects.Position = source.readInt();
			mSubjects.SubImage = source.readString();
			return mSubjects;
		}
	};

	/**
	 * Returns the same static CREATOR instance on every call.
	 */
	public static Parcelable.Creator<Subjects> getCreator() {

		return CREATOR;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public String getDetail() {
		return Detail;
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

	public long getNewsPaperGroupId() {
		return NewsPaperGroupId;
	}

	public int getPosition() {
		return Position;
	}

	public int getSid() {
		return Sid;
	}

	public int getSortIndex() {
		return SortIndex;
	}

	public int getSortyType() {
		return SortyType;
	}

	public String getSubImage() {
		return SubImage;
	}

	public int getTimeSpan() {
		return TimeSpan;
	}

	public String getTitle() {
		return Title;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public void setDetail(String detail) {
		Detail = detail;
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

	public void setNewsPaperGroupId(long newsPaperGroupId) {
		NewsPaperGroupId = newsPaperGroupId;
	}

	public void setPosition(int position) {
		Position = position;
	}

	public void setSid(int sid) {
		Sid = sid;
	}

	public void setSortIndex(int sortIndex) {
		SortIndex = sortIndex;
	}

	public void setSortyType(int sortyType) {
		SortyType = sortyType;
	}

	public void setSubImage(String subImage) {
		SubImage = subImage;
	}

	public void setTimeSpan(int timeSpan) {
		TimeSpan = timeSpan;
	}

	public void setTitle(String title) {
		Title = title;
	}

	@Override
	public int describeContents() {

		// 0 means the parcel carries no special objects such as file descriptors, which fits here
		// because only ints, a long and strings are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// This write order is the parcel format. A new field must go in at the same position here
		// and in createFromParcel.
		parcel.writeInt(Id);
		parcel.writeInt(Idx);
		parcel.writeInt(Sid);
		// writeString accepts null and readString gives null back, so unset text fields survive a
		// round trip.
		parcel.writeString(Title);
		parcel.writeString(Image);
		parcel.writeInt(SortIndex);
		parcel.writeString(CreateTime);
		parcel.writeLong(NewsPaperGroupId);
		parcel.writeString(Detail);
		parcel.writeInt(SortyType);
		parcel.writeInt(TimeSpan);
		parcel.writeInt(Position);
		parcel.writeString(SubImage);
	}

}
