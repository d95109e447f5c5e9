/*
 * Links a news id string to a NewsPhoto row in the NewsPhotoRelation table, handled by
 * NewsPhotoRelationDao.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsPhotoRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsPhotoRelation", daoClass = NewsPhotoRelationDao.class)
public class NewsPhotoRelation {
	@DatabaseField(generatedId = true)
	long Id;
	@DatabaseField(canBeNull = false)
	private String NewsId;
	/**
	 * Stored as the photo's generated Id in column PhotoEntityID, so the photo should be created
	 * first; a queried relation gets a NewsPhoto with only that Id set.
	 */
	@DatabaseField(columnName = "PhotoEntityID", foreign = true)
	private NewsPhoto Photo;

	public NewsPhotoRelation() {
		super();
	}

	public NewsPhotoRelation(NewsPhoto photo, String newsId) {
		super();
		Photo = photo;
		NewsId = newsId;
	}

	public long getId() {
		return Id;
	}

	public String getNewsId() {
		return NewsId;
	}

	public NewsPhoto getPhoto() {
		return Photo;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setNewsId(String newsId) {
		NewsId = newsId;
	}

	public void setPhoto(NewsPhoto photo) {
		Photo = photo;
	}

}
