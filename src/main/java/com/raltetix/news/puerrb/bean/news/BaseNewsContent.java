/*
 * Holds the full content of one news item, with title, description, body, type, source and time
 * strings, in ORMLite-annotated fields. It is Serializable but not Parcelable. Times are kept as
 * plain strings, and nothing here parses them.
 */
package com.raltetix.news.puerrb.bean.news;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.List;

public class BaseNewsContent implements Serializable {

	private static final long serialVersionUID = -1629253269251856911L;
	/**
	 * The String Id is the primary key and must be set by the caller before saving, since no id
	 * generation is declared.
	 */
	@DatabaseField(id = true)
	private String Id;
	@DatabaseField
	private String Title;
	@DatabaseField
	private String Description;
	@DatabaseField
	private String Content;
	@DatabaseField
	private int NewsType;
	@DatabaseField
	private String PublishDateTime;
	@DatabaseField
	private String LastUpdateTime;
	@DatabaseField
	private String NewsSource;

	/**
	 * Not a table column, so related news are absent when the object is read back from the
	 * database. Because it is not transient, Java serialization includes it, which then requires
	 * the list and its News elements to be serializable.
	 */
	private List<News> RelativeNews;

	public String getContent() {
		return Content;
	}

	public String getDescription() {
		return Description;
	}

	public String getId() {
		return Id;
	}

	public String getLastUpdateTime() {
		return LastUpdateTime;
	}

	public String getNewsSource() {
		return NewsSource;
	}

	public int getNewsType() {
		return NewsType;
	}

	public String getPublishDateTime() {
		return PublishDateTime;
	}

	public List<News> getRelativeNews() {
		return RelativeNews;
	}

	public String getTitle() {
		return Title;
	}

	public void setContent(String value) {
		this.Content = value;
	}

	public void setDescription(String value) {
		this.Description = value;
	}

	public void setId(String id) {
		Id = id;
	}

	public void setLastUpdateTime(String value) {
		this.LastUpdateTime = value;
	}

	public void setNewsSource(String value) {
		this.NewsSource = value;
	}

	public void setNewsType(int value) {
		this.NewsType = value;
	}

	public void setPublishDateTime(String value) {
		this.PublishDateTime = value;
	}

	public void setRelativeNews(List<News> relativeNews) {
		RelativeNews = relativeNews;
	}

	public void setTitle(String value) {
		this.Title = value;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
