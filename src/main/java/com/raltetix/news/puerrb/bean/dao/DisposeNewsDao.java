/*
 * Provides an ORMLite DAO for DisposeNewsContent rows keyed by String, adding nothing beyond the
 * BaseDaoImpl methods; it is built either from the DatabaseHelper's connection source or from a
 * given source and class.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.DisposeNewsContent;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class DisposeNewsDao extends BaseDaoImpl<DisposeNewsContent, String> {
    public DisposeNewsDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), DisposeNewsContent.class);
    }

    public DisposeNewsDao(ConnectionSource connectionSource, Class<DisposeNewsContent> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
