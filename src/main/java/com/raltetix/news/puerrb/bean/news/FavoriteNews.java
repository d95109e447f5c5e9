/*
 * Stores the fields inherited from Article as rows of the FavoriteNews table through
 * FavoriteNewsDao, adding only a serialVersionUID.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.FavoriteNewsDao;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = FavoriteNewsDao.class, tableName = "FavoriteNews")
public class FavoriteNews extends Article {

	private static final long serialVersionUID = 1L;

}
