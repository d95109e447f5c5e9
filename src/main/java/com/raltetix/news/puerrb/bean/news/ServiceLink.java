/*
 * Describes one service link with its image, URL, detail text, sort order, type and follow flag,
 * stored by ORMLite in the ServiceLink table and passed between Android components as a Parcel.
 * writeToParcel and CREATOR.createFromParcel use the same order of ten fields. clone makes a
 * shallow copy, so the copy shares the String values, which are immutable.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.ServiceLinkDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ServiceLink",daoClass=ServiceLinkDao.class)
public class ServiceLink implements Parcelable,Serializable,Cloneable{
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<ServiceLink> CREATOR=new Parcelable.Creator<ServiceLink>() {

		@Override
		public ServiceLink[] newArray(int size) {
			return new ServiceLink[size];
		}

		@Override
		public ServiceLink createFromParcel(Parcel source) {
			ServiceLink serLink=new ServiceLink();
			serLink.IndexId=source.readInt();
			serLink.Id=source.readInt();
			serLink.ImageFile=source.readString();
			serLink.Url=source.readString();
			serLink.Detail=source.readString();
			serLink.SortIndex=source.readLong();
			// Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and
			// any non-zero byte reads back as true.
			serLink.IsUrl=source.readByte()!=0;
			serLink.SerTypeName=source.readString();
			serLink.TypeValue=source.readInt();
			serLink.IsFollow=source.readByte()!=0;
			return serLink;
		}
	};
	/**
	 * Generated by the database on insert, separate from the Id column below.
	 */
	@DatabaseField(generatedId=true)
	public int IndexId;
	@DatabaseField
	public int Id;
	@DatabaseField
	public String ImageFile;
	@DatabaseField
	public String Url;
	@DatabaseField
	public String Detail;
	/**
	 * A long, so it is parcelled with writeLong and read with readLong, unlike the int fields
	 * around it.
	 */
	@DatabaseField
	public long SortIndex;
	@DatabaseField
	public boolean IsUrl;
	@DatabaseField
	public String SerTypeName;
	@DatabaseField
	public int TypeValue;
	/**
	 * Stored as a column and parcelled as a byte, so the follow state survives both paths.
	 */
	@DatabaseField
	public boolean IsFollow;
	
	public static Parcelable.Creator<ServiceLink> getCreator() {
		return CREATOR;
	}

	@Override
	public Object clone() {
		ServiceLink serLink=null;
		try {
			serLink=(ServiceLink) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return serLink;
	};
	public String getDetail() {
		return Detail;
	}

	public int getId() {
		return Id;
	}

	public String getImageFile() {
		return ImageFile;
	}

	public int getIndexId() {
		return IndexId;
	}

	public String getSerTypeName() {
		return SerTypeName;
	}

	public long getSortIndex() {
		return SortIndex;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public String getUrl() {
		return Url;
	}

	public boolean isFollow() {
		return IsFollow;
	}

	public boolean isIsUrl() {
		return IsUrl;
	}

	public void setDetail(String detail) {
		Detail = detail;
	}

	public void setFollow(boolean isFollow) {
		IsFollow = isFollow;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setImageFile(String imageFile) {
		ImageFile = imageFile;
	}

	public void setIndexId(int indexId) {
		IndexId = indexId;
	}

	public void setIsUrl(boolean isUrl) {
		IsUrl = isUrl;
	}

	public void setSerTypeName(String serTypeName) {
		SerTypeName = serTypeName;
	}

	public void setSortIndex(long sortIndex) {
		SortIndex = sortIndex;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	public void setUrl(String url) {
		Url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(IndexId);
		parcel.writeInt(Id);
		parcel.writeString(ImageFile);
		parcel.writeString(Url);
		parcel.writeString(Detail);
		parcel.writeLong(SortIndex);
		parcel.writeByte((byte) (IsUrl ? 1 : 0));
		parcel.writeString(SerTypeName);
		parcel.writeInt(TypeValue);
		parcel.writeByte((byte) (isFollow() ? 1 : 0));
	}

}
