/*
 * Reads and clears Classifys rows grouped by their TypeValue column through ORMLite. getList
 * returns one group sorted by Id ascending and deleteList removes that same group, returning the
 * number of rows deleted; other TypeValue groups are left untouched by both.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.Classifys;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ClassifysDao extends BaseDaoImpl<Classifys, Integer> {
    public ClassifysDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), Classifys.class);
    }

    public ClassifysDao(ConnectionSource connectionSource, Class<Classifys> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * An unmatched typeValue yields an empty list, as the ORMLite query returns its matches as a
     * list.
     */
    public List<Classifys> getList(int typeValue) throws SQLException {
        QueryBuilder<Classifys, Integer> query = queryBuilder();
        Where<Classifys, Integer> statement = query.where();
        statement.eq("TypeValue", typeValue);
        query.orderBy("Id", true);
        return query(query.prepare());
    }

    public int deleteList(int typeValue) throws SQLException {
        DeleteBuilder<Classifys, Integer> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("TypeValue", typeValue);
        return delete(deleteBuilder.prepare());
    }
}
