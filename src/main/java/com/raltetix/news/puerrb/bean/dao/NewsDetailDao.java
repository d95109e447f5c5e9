/*
 * Gives ORMLite DAO access to NewsContent rows keyed by String, built from either the
 * DatabaseHelper's connection source or a given connection source and class; it adds no queries of
 * its own.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.NewsContent;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class NewsDetailDao extends BaseDaoImpl<NewsContent, String> {

    public NewsDetailDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsContent.class);
    }

    public NewsDetailDao(ConnectionSource connectionSource, Class<NewsContent> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

}
