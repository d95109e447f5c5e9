/*
 * Reads and clears FindHotData rows grouped by DataType through ORMLite; getList returns one group
 * sorted by Id ascending and deleteList deletes that group only, returning the count removed. Both
 * constructors end in the same BaseDaoImpl setup, one taking the connection source from
 * DatabaseHelper.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.FindHotData;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class FindHotDataDao extends BaseDaoImpl<FindHotData, Integer> {
    public FindHotDataDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FindHotData.class);
    }

    public FindHotDataDao(ConnectionSource connectionSource, Class<FindHotData> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns an empty list when no row has that dataType.
     */
    public List<FindHotData> getList(int dataType) throws SQLException {
        QueryBuilder<FindHotData, Integer> query = queryBuilder();
        Where<FindHotData, Integer> statement = query.where();
        statement.eq("DataType", dataType);
        query.orderBy("Id", true);
        return query(query.prepare());
    }

    /**
     * Rows with other DataType values stay in place.
     */
    public int deleteList(int dataType) throws SQLException {
        DeleteBuilder<FindHotData, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("DataType", dataType);
        return delete(deleteBuilder.prepare());
    }
}
