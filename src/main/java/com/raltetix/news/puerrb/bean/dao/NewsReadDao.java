/*
 * Records that a news item was read by wrapping its id in a NewsRead and inserting it through
 * ORMLite. All other access to NewsRead rows, which are keyed by String, comes from the inherited
 * BaseDaoImpl methods.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.NewsRead;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class NewsReadDao extends BaseDaoImpl<NewsRead, String> {

    public NewsReadDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsRead.class);
    }

    public NewsReadDao(ConnectionSource connectionSource, Class<NewsRead> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public int create(String newsId) throws SQLException {
        NewsRead read = new NewsRead(newsId);
        return super.create(read);
    }
}
