/*
 * Describes one service category, stored by ORMLite in the ServiceArticleType table and passed
 * between Android components as a Parcel. writeToParcel writes IndexId, Id, SerTypeName, Nid,
 * IsShow, IsComment, TypeValue and IndexValue in that order, and CREATOR reads them back in the
 * same order. IsHallStatic has no @DatabaseField and is not parcelled, so a row read back or an
 * unparcelled copy carries 0 there; only Java serialization keeps it.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.ServiceArticleTypeDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "ServiceArticleType",daoClass=ServiceArticleTypeDao.class)
public class ServiceArticleType implements Parcelable,Serializable{
	private static final long serialVersionUID = 1L;
	
	public static final Parcelable.Creator<ServiceArticleType> CREATOR=new Parcelable.Creator<ServiceArticleType>() {

		@Override
		public ServiceArticleType[] newArray(int size) {
			return new ServiceArticleType[size];
		}

		@Override
		public ServiceArticleType createFromParcel(Parcel source) {
			// The fields are public, so the creator sets them directly; each read must match its
			// write, or values shift into the wrong fields.
			ServiceArticleType serType=new ServiceArticleType();
			serType.IndexId=source.readInt();
			serType.Id=source.readInt();
			serType.SerTypeName=source.readString();
			serType.Nid=source.readInt();
			serType.IsShow=source.readInt();
			serType.IsComment=source.readInt();
			serType.TypeValue=source.readInt();
			serType.IndexValue=source.readInt();
			return serType;
		}
	};
	/**
	 * Local key generated on insert; Id below is a separate plain column with no uniqueness rule,
	 * so several rows may hold the same Id.
	 */
	@DatabaseField(generatedId=true)
	public int IndexId;
	@DatabaseField
	public int Id;
	@DatabaseField
	public String SerTypeName;
	@DatabaseField
	public int Nid;
	@DatabaseField
	public int IsShow;
	@DatabaseField
	public int IsComment;
	@DatabaseField
	public int TypeValue;
	@DatabaseField
	public int IndexValue;
	private int IsHallStatic;
	
	public static Parcelable.Creator<ServiceArticleType> getCreator() {
		return CREATOR;
	}

	public int getId() {
		return Id;
	}

	public int getIndexId() {
		return IndexId;
	}

	public int getIndexValue() {
		return IndexValue;
	}

	public int getIsComment() {
		return IsComment;
	}

	public int getIsHallStatic() {
		return IsHallStatic;
	}

	public int getIsShow() {
		return IsShow;
	}

	public int getNid() {
		return Nid;
	}

	public String getSerTypeName() {
		return SerTypeName;
	}

	public int getTypeValue() {
		return TypeValue;
	}

	public void setId(int id) {
		Id = id;
	}

	public void setIndexId(int indexId) {
		IndexId = indexId;
	}

	public void setIndexValue(int indexValue) {
		IndexValue = indexValue;
	}

	public void setIsComment(int isComment) {
		IsComment = isComment;
	}

	public void setIsHallStatic(int isHallStatic) {
		IsHallStatic = isHallStatic;
	}

	public void setIsShow(int isShow) {
		IsShow = isShow;
	}

	public void setNid(int nid) {
		Nid = nid;
	}

	public void setSerTypeName(String serTypeName) {
		SerTypeName = serTypeName;
	}

	public void setTypeValue(int typeValue) {
		TypeValue = typeValue;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(IndexId);
		parcel.writeInt(Id);
		parcel.writeString(SerTypeName);
		parcel.writeInt(Nid);
		parcel.writeInt(IsShow);
		parcel.writeInt(IsComment);
		parcel.writeInt(TypeValue);
		parcel.writeInt(IndexValue);
		
	}

}
