/*
 * Maps the fields inherited from BaseNewsContent to the DisposeNews table through DisposeNewsDao,
 * adding nothing of its own.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.DisposeNewsDao;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = DisposeNewsDao.class, tableName = "DisposeNews")
public class DisposeNewsContent extends BaseNewsContent{

}
