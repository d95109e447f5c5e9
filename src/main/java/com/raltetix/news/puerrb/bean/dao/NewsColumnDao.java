/*
 * Reads NewsColumn rows under the current parent column, whose ID each query fetches afresh from
 * the UserManager singleton, so a change there shows up on the next call. Rows are split by the
 * IsNavi flag: one list holds those with it set, one those without, and queryNewsColumnList
 * returns both in one list. Every list orders by OrderNo ascending within its group.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.news.NewsColumn;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NewsColumnDao extends BaseDaoImpl<NewsColumn, Long> {
    public NewsColumnDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), NewsColumn.class);
    }

    public NewsColumnDao(ConnectionSource connectionSource, Class<NewsColumn> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Sorting IsNavi descending puts rows with the flag set ahead of the others, with OrderNo
     * ascending inside each group.
     */
    public List<NewsColumn> queryNewsColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> query = queryBuilder();
        query.where().eq("ParentID", UserManager.getInstance().getNewsColumnId());
        query.orderBy("IsNavi", false); // 注意这里false才是降序
        query.orderBy("OrderNo", true);
        return query(query.prepare());
    }

    public List<NewsColumn> queryMoreColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> query = queryBuilder();
        Where<NewsColumn, Long> statement = query.where();
        statement.eq("ParentID", UserManager.getInstance().getNewsColumnId());
        statement.and();
        statement.eq("IsNavi", false);
        query.orderBy("OrderNo", true);
        return query(query.prepare());
    }

    public List<NewsColumn> queryNaviColumnList() throws SQLException {
        QueryBuilder<NewsColumn, Long> query = queryBuilder();
        Where<NewsColumn, Long> statement = query.where();
        statement.eq("ParentID", UserManager.getInstance().getNewsColumnId());
        statement.and();
        statement.eq("IsNavi", true);
        query.orderBy("OrderNo", true);
        return query(query.prepare());
    }

    /**
     * Reports only whether at least one row with IsNavi set exists under the current parent,
     * counting instead of loading rows.
     */
    public boolean queryNaviCount() throws SQLException {
        QueryBuilder<NewsColumn, Long> query = queryBuilder();
        query.setCountOf(true);
        Where<NewsColumn, Long> statement = query.where();
        statement.eq("ParentID", UserManager.getInstance().getNewsColumnId());
        statement.and();
        statement.eq("IsNavi", true);
        query.orderBy("OrderNo", true);
        long count = countOf(query.prepare());
        return count > 0;
    }

    /**
     * Deletes every row whose ParentID is set, whatever the current parent ID, and returns the
     * deleted count; rows with a null ParentID remain.
     */
    public int deleteAll() throws SQLException {
        DeleteBuilder<NewsColumn, Long> deletBuilder = deleteBuilder();
        deletBuilder.where().isNotNull("ParentID");
        return delete(deletBuilder.prepare());
    }
}
