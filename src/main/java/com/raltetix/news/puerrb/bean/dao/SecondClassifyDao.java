/*
 * Looks up the SecondClassifyInfo rows whose Fid column equals a given id, using a query with that
 * one condition. All other access comes from the inherited DAO, which is keyed by String.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.SecondClassifyInfo;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SecondClassifyDao extends BaseDaoImpl<SecondClassifyInfo, String> {
    public SecondClassifyDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), SecondClassifyInfo.class);
    }

    public SecondClassifyDao(ConnectionSource connectionSource, Class<SecondClassifyInfo> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<SecondClassifyInfo> querySecondClassifyListByFid(long fid) throws SQLException {
        QueryBuilder<SecondClassifyInfo, String> qb = this.queryBuilder();
        Where<SecondClassifyInfo, String> andWhere = qb.where();
        // No ordering is applied, so matching rows come back in database order, and an fid with no
        // matching rows yields an empty list.
        andWhere.eq("Fid", fid);
        return this.query(qb.prepare());
    }
}
