/*
 * Holds one square article's id, title, detail and image, and passes it between Android components
 * as a Parcel of four strings written and read in the order Idx, Title, Detail, Image. The fields
 * carry @DatabaseField with Idx as the primary key, but the class itself has no @DatabaseTable
 * annotation.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/** 广场文章信息 */
public class SquareInfo implements Parcelable, Serializable {

	private static final long serialVersionUID = -9201783462847934887L;
	public static final Parcelable.Creator<SquareInfo> CREATOR = new Parcelable.Creator<SquareInfo>() {

		@Override
		public SquareInfo[] newArray(int size) {
			return new SquareInfo[size];
		}

		@Override
		public SquareInfo createFromParcel(Parcel source) {
			SquareInfo newsPhoto = new SquareInfo();
			// Reads follow the order used by writeToParcel; each value may be null, since
			// writeString and readString carry null strings.
			newsPhoto.Idx = source.readString();
			newsPhoto.Title = source.readString();
			newsPhoto.Detail = source.readString();
			newsPhoto.Image = source.readString();
			return newsPhoto;
		}
	};

	public static Parcelable.Creator<SquareInfo> getCreator() {
		return CREATOR;
	}
	/**
	 * A String key the caller must set before the row is stored.
	 */
	@DatabaseField(id = true)
	private String Idx;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Detail;

	@DatabaseField
	private String Image;
	public String getDetail() {
		return Detail;
	}
	public String getIdx() {
		return Idx;
	}
	public String getImage() {
		return Image;
	}
	public String getTitle() {
		return Title;
	}
	public void setDetail(String detail) {
		Detail = detail;
	}
	public void setIdx(String idx) {
		Idx = idx;
	}
	public void setImage(String image) {
		Image = image;
	}
	public void setTitle(String title) {
		Title = title;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(Idx);
		parcel.writeString(Title);
		parcel.writeString(Detail);
		parcel.writeString(Image);
	}
}
