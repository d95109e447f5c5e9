/*
 * Stores the fields inherited from SquareInfo in the FavoriteInfo table through FavoriteInfoDao,
 * with no additions.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.FavoriteInfoDao;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = FavoriteInfoDao.class, tableName = "FavoriteInfo")
public class FavoriteInfo extends SquareInfo {

}
