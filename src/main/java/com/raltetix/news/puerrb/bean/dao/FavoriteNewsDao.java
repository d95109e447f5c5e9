/*
 * Keeps favourite news as FavoriteNews rows: isExists and delete work on the Id column, and create
 * copies an Article into a new FavoriteNews whose favourite type depends on the tab id passed in.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.news.FavoriteNews;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class FavoriteNewsDao extends BaseDaoImpl<FavoriteNews, String> {
    public FavoriteNewsDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FavoriteNews.class);
    }

    public FavoriteNewsDao(ConnectionSource connectionSource, Class<FavoriteNews> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Counts rows with that Id rather than loading them and reports whether any exist.
     */
    public boolean isExists(long id) throws SQLException {
        QueryBuilder<FavoriteNews, String> query = queryBuilder();
        Where<FavoriteNews, String> statement = query.where();
        query.setCountOf(true);
        statement.eq("Id", id);
        long count = countOf(query.prepare());
        return count > 0;
    }

    /**
     * Removes every row with that Id and returns how many were deleted, 0 when none matched.
     */
    public int delete(long id) throws SQLException {
        DeleteBuilder<FavoriteNews, String> deletBuilder = deleteBuilder();
        deletBuilder.where().eq("Id", id);
        return delete(deletBuilder.prepare());
    }

    /**
     * Copies nine Article fields, sets favourite type 7 when tabId equals R.id.service_module and
     * 4 for any other tab, then inserts or updates by id through createOrUpdate.
     */
    public void create(Article data, int tabId) throws SQLException {
        FavoriteNews item = new FavoriteNews();
        item.setClassifyId(data.getClassifyId());
        item.setDescription(data.getDescription());
        item.setId(data.getId());
        item.setImgSrc(data.getImgSrc());
        item.setIsReaded(data.getIsReaded());
        item.setIsTopStories(data.getIsTopStories());
        item.setTitle(data.getTitle());
        item.setType(data.getType());
        item.setUrl(data.getUrl());
        // 服务tabId = R.id.service_module;
        if(tabId == R.id.service_module){
            item.setFavoriteType(7);
        }
        else{
            item.setFavoriteType(4);
        }
        createOrUpdate(item);
    }
}
