/*
 * Queries and deletes Article rows with ORMLite, filtering by ClassifyId or ClassifyType together
 * with a top-stories flag. Each method builds a fresh QueryBuilder or DeleteBuilder, chains
 * equality tests with and(), and runs the prepared statement through the inherited countOf, query
 * or delete. The boolean flag is always passed to the database as 1 or 0, and both paged reads
 * sort by SortIndex ascending. The first constructor takes its connection source from
 * DatabaseHelper, the second from the caller.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class ArticleDao extends BaseDaoImpl<Article, String> {
    public ArticleDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), Article.class);
    }

    public ArticleDao(ConnectionSource connectionSource, Class<Article> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Counts rows matching all three of category, Id and flag instead of loading them, and reports
     * whether at least one exists.
     */
    public boolean isExistsId(long id, long classifyId, boolean isTopStories) throws SQLException {
        QueryBuilder<Article, String> query = queryBuilder();
        Where<Article, String> statement = query.where();
        query.setCountOf(true);
        statement.eq("ClassifyId", classifyId);
        statement.and();
        statement.eq("Id", id);
        statement.and();
        statement.eq("isTopStories", isTopStories ? 1 : 0);
        long count = countOf(query.prepare());
        return count > 0;
    }

    public List<Article> queryList(long classifyId, boolean isTopStories, long pageNo, long pageSize) throws SQLException {
        QueryBuilder<Article, String> query = queryBuilder();
        Where<Article, String> statement = query.where();

        statement.eq("ClassifyId", classifyId);
        statement.and();
        statement.eq("isTopStories", isTopStories ? 1 : 0);

        // pageNo counts from zero: pageNo 2 with pageSize 20 gives offset 40, returning rows 41 to
        // 60 in SortIndex order.
        long offset = pageNo * pageSize;
        query.offset(offset);
        query.limit(pageSize);

        query.orderBy("SortIndex", true);
        return query(query.prepare());
    }

    /**
     * Same paging and ordering as queryList, but filtered by ClassifyType instead of ClassifyId.
     */
    public List<Article> queryClassifyList(int classifyType, boolean isTopStories, long pageNo, long pageSize)
            throws SQLException {
        QueryBuilder<Article, String> query = queryBuilder();
        Where<Article, String> statement = query.where();

        statement.eq("ClassifyType", classifyType);
        statement.and();
        statement.eq("isTopStories", isTopStories ? 1 : 0);

        long offset = pageNo * pageSize;
        query.offset(offset);
        query.limit(pageSize);

        query.orderBy("SortIndex", true);
        return query(query.prepare());
    }

    /**
     * Removes rows of one category whatever their top-stories flag and returns how many were
     * deleted.
     */
    public int deleteList(long classifyId) throws SQLException {
        DeleteBuilder<Article, String> deletBuilder = deleteBuilder();
        deletBuilder.where().eq("ClassifyId", classifyId);
        return delete(deletBuilder.prepare());
    }

    public long queryCount(long classifyId, boolean isTopStories) throws SQLException {
        QueryBuilder<Article, String> query = queryBuilder();
        Where<Article, String> statement = query.where();
        query.setCountOf(true);
        statement.eq("ClassifyId", classifyId);
        statement.and();
        statement.eq("isTopStories", isTopStories ? 1 : 0);

        long count = countOf(query.prepare());
        return count;
    }

    /**
     * Deletes by ClassifyType regardless of the flag; the return value is the deleted row count.
     */
    public int deleteClassifyList(int classifyType) throws SQLException {
        DeleteBuilder<Article, String> deletBuilder = deleteBuilder();
        deletBuilder.where().eq("ClassifyType", classifyType);
        return delete(deletBuilder.prepare());
    }
}
