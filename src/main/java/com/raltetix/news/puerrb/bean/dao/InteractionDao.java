/*
 * Gives ORMLite access to InteractionData rows and looks one up by its Key column.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.InteractionData;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;

/**
 * 互动
 */
public class InteractionDao extends BaseDaoImpl<InteractionData, String> {

    public InteractionDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), InteractionData.class);
    }

    public InteractionDao(ConnectionSource connectionSource, Class<InteractionData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Uses a supplied table configuration instead of reading the class annotations.
     */
    public InteractionDao(ConnectionSource connectionSource, DatabaseTableConfig<InteractionData> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    /**
     * Builds the DAO with no connection source, so one has to be supplied before any query runs.
     */
    public InteractionDao(Class<InteractionData> dataClass) throws SQLException {
        super(dataClass);
    }

    /**
     * 根据标识查询
     */
    public InteractionData queryData(String key) {
        // Returns the first row whose Key matches, or null when none does or when the query
        // throws, since the SQLException is only printed.
        QueryBuilder<InteractionData, String> query = queryBuilder();
        try {
            query.where().eq("Key", key);
            InteractionData data = query.queryForFirst();
            return data;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
