/*
 * Reads and edits ClassifyInfo rows, using ClassifyRelation rows as the link between a category
 * type, an optional ServiceId and the categories. The count and list methods each build a new
 * ClassifyRelationDao on this DAO's own connection source and filter relations by ClassifyType,
 * adding a ServiceId test unless newsid is -1. The list method then feeds those ClassifyIds into
 * an IN subquery on ClassifyInfo.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ClassifyDao extends BaseDaoImpl<ClassifyInfo, String> {

    public ClassifyDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), ClassifyInfo.class);
    }

    public ClassifyDao(ConnectionSource connectionSource,
                       Class<ClassifyInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public long queryClassifyCount(long classifierType, long newsid) throws SQLException {
        ClassifyRelationDao rdao = new ClassifyRelationDao(connectionSource, ClassifyRelation.class);

        QueryBuilder<ClassifyRelation, Long> rquery = rdao.queryBuilder();
        rquery.setCountOf(true);
        Where<ClassifyRelation, Long> statement = rquery.where();
        statement.eq("ClassifyType", classifierType);
        if (newsid != -1) {
            statement.and();
            statement.eq("ServiceId", newsid);
        }
        long count = rdao.countOf(rquery.prepare());
        return count;
    }

    /**
     * Returns categories whose Id appears in the matching relations, highest SortIndex first
     * because orderBy false sorts descending; selecting only ClassifyId lets the relation query
     * serve as the IN list.
     */
    public List<ClassifyInfo> queryClassifyList(long classifierType, long newsid) throws SQLException {
        ClassifyRelationDao rdao = new ClassifyRelationDao(connectionSource, ClassifyRelation.class);

        QueryBuilder<ClassifyRelation, Long> rquery = rdao.queryBuilder();
        rquery.selectColumns("ClassifyId");
        Where<ClassifyRelation, Long> statement = rquery.where();
        statement.eq("ClassifyType", classifierType);
        if (newsid != -1) {
            statement.and();
            statement.eq("ServiceId", newsid);
        }

        QueryBuilder<ClassifyInfo, String> query = queryBuilder();
        Where<ClassifyInfo, String> cstatement = query.where();
        cstatement.in("Id", rquery);

        query.orderBy("SortIndex", false);
        return query(query.prepare());
    }

    /**
     * Raw SQL on the Classify table returns one past the highest SortIndex, so a maximum of 5
     * yields 6.
     */
    public long queryMaxSortIndex() throws SQLException {
        long value = queryRawValue("select max(SortIndex) + 1 from Classify");
        return value;
    }

    @Override
    public int delete(ClassifyInfo data) throws SQLException {
        return super.delete(data);
    }
}
