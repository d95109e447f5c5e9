/*
 * Each row of the NewsRelation table, handled by NewsRelationDao, joins one parent news id string
 * to one child News row.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** 该类用来记录父新闻和它包含的子新闻之间的关系 */
@DatabaseTable(tableName = "NewsRelation", daoClass = NewsRelationDao.class)
public class NewsRelation {
	@DatabaseField(generatedId = true)
	long Id;
	@DatabaseField(canBeNull = false)
	private String ParentNewsId;
	/**
	 * Saved as the child's id in column NewsId, so the News must already have its id; on query
	 * only that id is filled in.
	 */
	@DatabaseField(columnName = "NewsId", foreign = true)
	private News News;

	public NewsRelation() {
		super();
	}

	public NewsRelation(News news, String parentNewsId) {
		super();
		News = news;
		ParentNewsId = parentNewsId;

	}

	public long getId() {
		return Id;
	}

	public News getNews() {
		return News;
	}

	public String getParentNewsId() {
		return ParentNewsId;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setNews(News news) {
		News = news;
	}

	public void setParentNewsId(String parentNewsId) {
		ParentNewsId = parentNewsId;
	}

}
