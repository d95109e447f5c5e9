/*
 * Marks a news item as read: each row of NewsRead holds just the news id, which is the primary
 * key, so an id can be stored once.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsReadDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsRead", daoClass = NewsReadDao.class)
public class NewsRead {

	@DatabaseField(id = true)
	private String Id;

	public NewsRead() {
		super();
	}

	public NewsRead(String id) {
		super();
		Id = id;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

}
