package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.FavoriteServiceDao;
import com.j256.ormlite.table.DatabaseTable;

/**
 *用来保存已经收藏的服务
 */
@DatabaseTable(daoClass = FavoriteServiceDao.class, tableName = "FavoriteService")
public class FavoriteService extends News {


}
