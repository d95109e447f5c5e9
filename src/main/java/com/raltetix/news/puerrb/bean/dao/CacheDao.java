/*
 * Stores and reads cached CacheData rows looked up by their Key column through ORMLite.
 * isExistsKey counts matches, queryData loads the first match, and createTable copies a record
 * into a new object before inserting or updating it.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.CacheData;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class CacheDao extends BaseDaoImpl<CacheData, String> {

    public CacheDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), CacheData.class);
    }

    public CacheDao(ConnectionSource connectionSource, Class<CacheData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public boolean isExistsKey(String key) throws SQLException {
        QueryBuilder<CacheData, String> query = queryBuilder();
        query.setCountOf(true);
        query.where().eq("Key", key);
        long count = countOf(query.prepare());
        return count > 0;
    }

    /**
     * Returns null both when no row has the key and when the query throws, since the exception is
     * printed and swallowed.
     */
    public CacheData queryData(String key) {
        QueryBuilder<CacheData, String> query = queryBuilder();
        try {
            query.where().eq("Key", key);
            return query.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the five copied fields reach the database; createOrUpdate inserts or updates by the id
     * field of the new object, which holds just these values.
     */
    public void createTable(CacheData cacheData) throws SQLException {
        CacheData item = new CacheData();
        item.setClassifyName(cacheData.getClassifyName());
        item.setKey(cacheData.getKey());
        item.setTimeStamp(cacheData.getTimeStamp());
        item.setAddTime(cacheData.getAddTime());
        item.setJson(cacheData.getJson());
        createOrUpdate(item);
    }
}
