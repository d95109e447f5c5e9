/*
 * Describes one photo of a news item, stored by ORMLite in the NewsPhoto table and read by XStream
 * from MobilePhotoDto elements. It also moves between Android components as a Parcel:
 * writeToParcel writes NewsId, Id, ImageSrc, Description and PhotoUid in that order, and CREATOR
 * reads them back in the same order, so the two must change together.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.NewsPhotoDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

@DatabaseTable(tableName = "NewsPhoto", daoClass = NewsPhotoDao.class)
@XStreamAlias("MobilePhotoDto")
public class NewsPhoto implements Parcelable, Serializable {
	/** 序列化版本号 */

	private static final long serialVersionUID = 1L;
	/**
	 * Android looks up this public static CREATOR field to rebuild parcelled instances.
	 */
	public static final Parcelable.Creator<NewsPhoto> CREATOR = new Parcelable.Creator<NewsPhoto>() {

		@Override
		public NewsPhoto[] newArray(int size) {
			return new NewsPhoto[size];
		}

		@Override
		public NewsPhoto createFromParcel(Parcel source) {
			NewsPhoto newsPhoto = new NewsPhoto();
			// Reads must follow the write order in writeToParcel; swapping the two longs would put
			// the database id into NewsId.
			newsPhoto.NewsId = source.readLong();
			newsPhoto.Id = source.readLong();
			newsPhoto.ImageSrc = source.readString();
			newsPhoto.Description = source.readString();
			newsPhoto.PhotoUid = source.readString();
			return newsPhoto;
		}
	};
	/**
	 * Generated by the database on insert; ORMLite then writes the new key back into this field.
	 */
	@DatabaseField(generatedId = true)
	long Id;
	@DatabaseField
	private long NewsId;
	@DatabaseField
	private String ImageSrc;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String PhotoUid;

	public static Parcelable.Creator<NewsPhoto> getCreator() {
		return CREATOR;
	}

	public String getDescription() {
		return Description;
	}

	public long getId() {
		return Id;
	}

	public String getImageSrc() {
		return ImageSrc;
	}

	public long getNewsId() {
		return NewsId;
	}

	public String getPhotoUid() {
		return PhotoUid;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setImageSrc(String imageSrc) {
		ImageSrc = imageSrc;
	}

	public void setNewsId(long newsId) {
		NewsId = newsId;
	}

	public void setPhotoUid(String photoUid) {
		PhotoUid = photoUid;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeLong(NewsId);
		parcel.writeLong(Id);
		parcel.writeString(ImageSrc);
		parcel.writeString(Description);
		parcel.writeString(PhotoUid);
	}

}
