/*
 * Groups ServiceLink rows by the pair of SerTypeName and TypeValue. deleteList removes every row
 * that matches both values, and queryServiceLinkList reads the rows that match both, sorted by
 * IndexId ascending. A row that matches only one of the two values is neither deleted nor
 * returned.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.ServiceLink;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ServiceLinkDao extends BaseDaoImpl<ServiceLink, Long> {
    public ServiceLinkDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), ServiceLink.class);
    }

    public ServiceLinkDao(ConnectionSource connectionSource, Class<ServiceLink> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The two conditions are joined with and(), so a row is deleted only if both its SerTypeName
     * and its TypeValue match. The result is the number of rows deleted.
     */
    public int deleteList(String serTypeName, int typeValue) throws SQLException {
        DeleteBuilder<ServiceLink, Long> stmt = this.deleteBuilder();
        Where<ServiceLink, Long> andWhere = stmt.where();
        andWhere.eq("SerTypeName", serTypeName);
        andWhere.and();
        andWhere.eq("TypeValue", typeValue);
        return this.delete(stmt.prepare());
    }

    public List<ServiceLink> queryServiceLinkList(String serTypeName, int typeValue) throws SQLException {
        QueryBuilder<ServiceLink, Long> qb = this.queryBuilder();
        Where<ServiceLink, Long> andWhere = qb.where();
        andWhere.eq("SerTypeName", serTypeName);
        andWhere.and();
        andWhere.eq("TypeValue", typeValue);
        qb.orderBy("IndexId", true);
        return this.query(qb.prepare());
    }
}
