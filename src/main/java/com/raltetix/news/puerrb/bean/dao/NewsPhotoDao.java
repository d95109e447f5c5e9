/*
 * Finds the photos attached to a news item in two steps. It selects the PhotoEntityID values in
 * the news-photo link table for that news id, then loads the NewsPhoto rows whose PhotoEntityID is
 * in that set, in ascending OrderNo.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.NewsPhoto;
import com.raltetix.news.puerrb.bean.news.NewsPhotoRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class NewsPhotoDao extends BaseDaoImpl<NewsPhoto, String> {

    public NewsPhotoDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsPhoto.class);
    }

    public NewsPhotoDao(ConnectionSource connectionSource, Class<NewsPhoto> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<NewsPhoto> getNewsPhoto(String newsId) throws SQLException {
        // A NewsPhotoRelationDao on this DAO's connection source supplies the subquery. Only
        // PhotoEntityID is selected so the builder can serve as the IN list, and its rows are
        // never fetched separately.
        QueryBuilder<NewsPhotoRelation, Long> colStmt = new
                NewsPhotoRelationDao(this.connectionSource, NewsPhotoRelation.class).queryBuilder();
        colStmt.selectColumns("PhotoEntityID");
        Where<NewsPhotoRelation, Long> andWhere = colStmt.where();
        andWhere.eq("NewsId", newsId);

        QueryBuilder<NewsPhoto, String> newsStmt = this.queryBuilder();
        Where<NewsPhoto, String> photoWhere = newsStmt.where();
        photoWhere.in("PhotoEntityID", colStmt);
        newsStmt.orderBy("OrderNo", true);

        return this.query(newsStmt.prepare());
    }
}
