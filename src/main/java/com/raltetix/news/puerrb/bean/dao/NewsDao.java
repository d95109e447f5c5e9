/*
 * Reads news for a column through the news-column link table. Each query builds a subquery that
 * selects NewsId from links with the given ColumnId, then keeps the News rows whose Id is in that
 * set. It filters those rows by NewsShowType and sorts them by OrderNo descending. Show type 2 is
 * used for the paged lists, and show type 1 for a fixed list of at most five focus items. Each
 * call builds a new link DAO on this DAO's connection source, so both tables are read from the
 * same database.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.News;
import com.raltetix.news.puerrb.bean.news.NewsColumnRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NewsDao extends BaseDaoImpl<News, String> {

    public NewsDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), News.class);
    }

    public NewsDao(ConnectionSource connectionSource, Class<News> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * 获取栏目列表
     *
     * @param columnId   栏目id
     * @param pageNumber 页标
     * @param pagesize   页面大小
     */
    public List<News> getCommonNewsByColumn(long columnId, long pageNumber, long pagesize) throws SQLException {
        // Only NewsId is selected, so the builder can act as the right side of the IN clause below
        // and is never run on its own.
        QueryBuilder<NewsColumnRelation, Long> colStmt = new
                NewsColumnRelationDao(this.connectionSource, NewsColumnRelation.class).queryBuilder();
        colStmt.selectColumns("NewsId");
        Where<NewsColumnRelation, Long> andWhere = colStmt.where();
        andWhere.eq("ColumnId", columnId);

        QueryBuilder<News, String> newsStmt = this.queryBuilder();
        Where<News, String> newsWhere = newsStmt.where();
        newsWhere.in("Id", colStmt);
        newsWhere.and();
        newsWhere.eq("NewsShowType", 2);
        newsStmt.orderBy("OrderNo", false);
        // Pages are zero-based: with a page size of 10, page 0 starts at offset 0 and page 2
        // starts at offset 20.
        newsStmt.offset(pageNumber * pagesize);
        newsStmt.limit(pagesize);

        return this.query(newsStmt.prepare());
    }


    /**
     * Builds the same query as getCommonNewsByColumn, except that when isUp is not 1 the start can
     * be shifted back by fv items. The int fv is widened to long in the subtraction.
     */
    public List<News> getCommonNewsByColumn1(long columnId, long pageNumber, int fv, long pagesize, long isUp) throws SQLException {
        QueryBuilder<NewsColumnRelation, Long> colStmt = new
                NewsColumnRelationDao(this.connectionSource, NewsColumnRelation.class).queryBuilder();
        colStmt.selectColumns("NewsId");
        Where<NewsColumnRelation, Long> andWhere = colStmt.where();
        andWhere.eq("ColumnId", columnId);

        QueryBuilder<News, String> newsStmt = this.queryBuilder();
        Where<News, String> newsWhere = newsStmt.where();
        newsWhere.in("Id", colStmt);
        newsWhere.and();
        newsWhere.eq("NewsShowType", 2);
        newsStmt.orderBy("OrderNo", false);
        // isUp 不为 1 时，偏移量需减去 fv
        if (isUp == 1) {
            // With isUp equal to 1 the offset matches getCommonNewsByColumn, so page 3 with a size
            // of 10 starts at 30.
            newsStmt.offset(pageNumber * pagesize);
        } else {
            // Page 3, size 10, fv 5 gives offset 25. Math.max clamps the offset at zero: page
            // 0 with fv 5 gives offset 0, not -5.
            newsStmt.offset(Math.max(0L, pageNumber * pagesize - fv));
        }
        newsStmt.limit(pagesize);

        return this.query(newsStmt.prepare());
    }

    /**
     * 获取焦点新闻
     *
     * @param columnId 栏目id
     */
    public List<News> getFocusNewsByColumn(long columnId) throws SQLException {
        QueryBuilder<NewsColumnRelation, Long> colStmt = new
                NewsColumnRelationDao(this.connectionSource, NewsColumnRelation.class).queryBuilder();
        colStmt.selectColumns("NewsId");
        Where<NewsColumnRelation, Long> andWhere = colStmt.where();
        andWhere.eq("ColumnId", columnId);

        QueryBuilder<News, String> newsStmt = this.queryBuilder();
        Where<News, String> newsWhere = newsStmt.where();
        newsWhere.in("Id", colStmt);
        newsWhere.and();
        newsWhere.eq("NewsShowType", 1);
        newsStmt.orderBy("OrderNo", false);
        // The window is fixed: offset 0 and limit 5 return at most the five show-type-1 items with
        // the highest OrderNo.
        newsStmt.offset(0L);
        newsStmt.limit(5L);

        return this.query(newsStmt.prepare());
    }
}
