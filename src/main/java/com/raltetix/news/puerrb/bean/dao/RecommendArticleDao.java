/*
 * Reads recommended articles one page at a time using ORMLite offset and limit. No where clause or
 * ordering is set, so rows come back in whatever order the database returns them.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.RecommendArticle;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class RecommendArticleDao extends BaseDaoImpl<RecommendArticle, String> {
    public RecommendArticleDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), RecommendArticle.class);
    }

    public RecommendArticleDao(ConnectionSource connectionSource, Class<RecommendArticle> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<RecommendArticle> queryListLimit(long pageNumber, long pagesize) throws SQLException {
        QueryBuilder<RecommendArticle, String> qb = this.queryBuilder();
        // Pages are zero-based: with a page size of 20, page 0 covers rows 0 to 19 and page 1
        // covers rows 20 to 39.
        qb.offset(pageNumber * pagesize);
        qb.limit(pagesize);
        return this.query(qb.prepare());
    }
}
