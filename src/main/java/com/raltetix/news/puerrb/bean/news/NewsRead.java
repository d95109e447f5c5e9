package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.NewsReadDao;
import com.j256.ormlite.field.c_2;
import com.j256.ormlite.table.a;

/**
 * The id is this record's only state.
 */
@a(tableName = "NewsRead", daoClass = NewsReadDao.class)
public class NewsRead {

	@c_2(id = true)
	private String Id;

	/**
	 * Written out because the one-argument constructor removes Java's default constructor.
	 */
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
