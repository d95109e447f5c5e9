/*
 * Holds one news item for three uses: a row in the News table through ORMLite, an XML element
 * mapped by XStream, and a Parcelable or Serializable object passed between Android components.
 * Its key is a caller-supplied String, unlike the generated numeric keys of HotRecommends and
 * MerchantSlider. writeToParcel and createFromParcel move thirteen fields in a shared order that
 * differs from the order in which the fields are declared.
 */
package com.raltetix.news.puerrb.bean.news;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.news.puerrb.bean.dao.NewsDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.io.Serializable;

/**
 * XStreamAlias lets XStream map an element named TSNews to this class, so XML using that tag fills
 * these fields by name.
 */
@DatabaseTable(daoClass = NewsDao.class, tableName = "News")
@XStreamAlias("TSNews")
public class News implements Parcelable ,Serializable{

	/**
	 * This fixed value keeps Java-serialized News objects readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -9201783462847934887L;

	public static Parcelable.Creator<News> getCreator() {
		return CREATOR;
	}

	public String getDefaultImageUrl() {
		return DefaultImageUrl;
	}

	public String getDescription() {
		return Description;
	}

	public String getFocusImageUrl() {
		return FocusImageUrl;
	}

	public String getHtmlContentUrl() {
		return HtmlContentUrl;
	}

	public String getId() {
		return Id;
	}

	public int getIsReaded() {
		return IsReaded;
	}

	public String getIssueDateTime() {
		return IssueDateTime;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public int getNewsShowType() {
		return NewsShowType;
	}

	public int getNewsType() {
		return NewsType;
	}

	public long getOrderNo() {
		return OrderNo;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitleImageUrl() {
		return TitleImageUrl;
	}

	public void setDefaultImageUrl(String defaultImageUrl) {
		DefaultImageUrl = defaultImageUrl;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public void setFocusImageUrl(String focusImageUrl) {
		FocusImageUrl = focusImageUrl;
	}

	public void setHtmlContentUrl(String htmlContentUrl) {
		HtmlContentUrl = htmlContentUrl;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setIsReaded(int isReaded) {
		IsReaded = isReaded;
	}

	public void setIssueDateTime(String issueDateTime) {
		IssueDateTime = issueDateTime;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		LastUpdateTime = lastUpdateTime;
	}

	public void setNewsShowType(int newsShowType) {
		NewsShowType = newsShowType;
	}

	public void setNewsType(int newsType) {
		NewsType = newsType;
	}

	public void setOrderNo(long orderNo) {
		OrderNo = orderNo;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitleImageUrl(String titleImageUrl) {
		TitleImageUrl = titleImageUrl;
	}

	@DatabaseField
	private String DefaultImageUrl;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String FocusImageUrl;
	@DatabaseField
	private String HtmlContentUrl;
	/**
	 * With id = true this string is the primary key, and the database does not generate it, so the
	 * caller supplies it. NewsColumnRelation refers to a News row through this value.
	 */
	@DatabaseField(id = true)
	private String Id;
	@DatabaseField
	private int IsReaded;
	@DatabaseField
	private String IssueDateTime;
	@DatabaseField
	private String LastUpdateTime;
	@DatabaseField
	private int NewsShowType;
	@DatabaseField
	private int NewsType;
	@DatabaseField
	private long OrderNo;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String TitleImageUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Parcel layout: NewsShowType comes third, between Description and FocusImageUrl, and
		// createFromParcel follows the same order. Any edit must be made on both sides.
		dest.writeString(DefaultImageUrl);
		dest.writeString(Description);
		dest.writeInt(NewsShowType);
		dest.writeString(FocusImageUrl);
		dest.writeString(HtmlContentUrl);
		dest.writeString(Id);
		dest.writeString(IssueDateTime);
		dest.writeString(LastUpdateTime);
		dest.writeString(Title);
		dest.writeString(TitleImageUrl);
		// OrderNo is the only long, so it needs writeLong here and readLong at the same position
		// when reading.
		dest.writeLong(OrderNo);
		dest.writeInt(IsReaded);
		dest.writeInt(NewsType);
	}

	/**
	 * Exposes the serialVersionUID constant; it has no effect on serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Must stay public, static and named CREATOR so that Android can rebuild News objects from a
	 * parcel.
	 */
	public static final Parcelable.Creator<News> CREATOR = new Creator<News>() {

		@Override
		public News createFromParcel(Parcel source) {
			News newshb = new News();
			newshb.DefaultImageUrl = source.readString();
			newshb.Description = source.readString();
			newshb.NewsShowType = source.readInt();
			newshb.FocusImageUrl = source.readString();
			newshb.HtmlContentUrl = source.readString();
			newshb.Id = source.readString();
			newshb.IssueDateTime = source.readString();
			newshb.LastUpdateTime = source.readString();
			newshb.Title = source.readString();
			newshb.TitleImageUrl = source.readString();
			newshb.OrderNo = source.readLong();
			newshb.IsReaded = source.readInt();
			newshb.NewsType = source.readInt();
			return newshb;

		}

		@Override
		public News[] newArray(int size) {

			return new News[size];
		}
	};
}
