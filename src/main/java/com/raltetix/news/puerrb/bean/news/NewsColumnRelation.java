/*
 * Links a News row to a column id, with one row of the NewsColumnRelation table for each pairing.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsColumnRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 新闻与栏目关系表
 */
@DatabaseTable(daoClass = NewsColumnRelationDao.class, tableName = "NewsColumnRelation")
public class NewsColumnRelation {
	public NewsColumnRelation() {

	}

	@DatabaseField(generatedId = true)
	long Id;
	/**
	 * With foreign = true only the News key is stored in the NewsId column, so a News read back
	 * through this field holds only its Id unless it is refreshed.
	 */
	@DatabaseField(columnName = "NewsId", foreign = true)
	private News News;
	@DatabaseField(canBeNull = false)
	private long ColumnId;

	public long getColumnId() {
		return ColumnId;
	}

	public long getId() {
		return Id;
	}

	public News getNews() {
		return News;
	}

	public void setColumnId(long columnId) {
		ColumnId = columnId;
	}

	public void setId(long id) {
		Id = id;
	}

	public void setNews(News news) {
		News = news;
	}

	public NewsColumnRelation(News news, long columnId) {
		News = news;
		ColumnId = columnId;
	}
}
