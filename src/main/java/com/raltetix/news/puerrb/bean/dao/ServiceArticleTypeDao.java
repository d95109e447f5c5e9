/*
 * Works on ServiceArticleType rows grouped by their TypeValue column. One method deletes every row
 * of a given type, and the other reads that type's rows sorted by IndexId ascending. Because both
 * filter on the same single column, deleting one type leaves the rows of every other type
 * untouched.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.ServiceArticleType;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ServiceArticleTypeDao extends BaseDaoImpl<ServiceArticleType, Long> {
    public ServiceArticleTypeDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), ServiceArticleType.class);
    }

    public ServiceArticleTypeDao(ConnectionSource connectionSource, Class<ServiceArticleType> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public int deleteList(int typeValue) throws SQLException {
        DeleteBuilder<ServiceArticleType, Long> stmt = this.deleteBuilder();
        Where<ServiceArticleType, Long> andWhere = stmt.where();
        andWhere.eq("TypeValue", typeValue);
        // Returns the number of rows removed, which is 0 when no row has that TypeValue.
        return this.delete(stmt.prepare());
    }

    public List<ServiceArticleType> queryList(int typeValue) throws SQLException {
        QueryBuilder<ServiceArticleType, Long> qb = this.queryBuilder();
        Where<ServiceArticleType, Long> andWhere = qb.where();
        andWhere.eq("TypeValue", typeValue);
        // Ascending IndexId sets the order of the returned list, since the filter is on TypeValue
        // alone.
        qb.orderBy("IndexId", true);
        return this.query(qb.prepare());
    }
}
