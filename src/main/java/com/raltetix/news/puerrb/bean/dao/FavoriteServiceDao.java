/*
 * Saves favourited News items as FavoriteService rows through ORMLite, adding a create overload
 * that converts a News into the stored type.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.FavoriteService;
import com.raltetix.news.puerrb.bean.news.News;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * 收藏
 */
public class FavoriteServiceDao extends BaseDaoImpl<FavoriteService, String> {
    public FavoriteServiceDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FavoriteService.class);
    }

    public FavoriteServiceDao(ConnectionSource connectionSource, Class<FavoriteService> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Copies thirteen News fields, Id among them, into a fresh FavoriteService; any other fields
     * keep their defaults. createOrUpdate then updates the row with a matching id or inserts a new
     * one. This overloads rather than overrides the inherited create, so create(FavoriteService)
     * is still available.
     */
    public void create(News data) throws SQLException {
        FavoriteService item = new FavoriteService();
        item.setDefaultImageUrl(data.getDefaultImageUrl());
        item.setDescription(data.getDescription());
        item.setFocusImageUrl(data.getFocusImageUrl());
        item.setHtmlContentUrl(data.getHtmlContentUrl());
        item.setId(data.getId());
        item.setIsReaded(data.getIsReaded());
        item.setIssueDateTime(data.getIssueDateTime());
        item.setLastUpdateTime(data.getLastUpdateTime());
        item.setNewsShowType(data.getNewsShowType());
        item.setNewsType(data.getNewsType());
        item.setOrderNo(data.getOrderNo());
        item.setTitle(data.getTitle());
        item.setTitleImageUrl(data.getTitleImageUrl());
        createOrUpdate(item);
    }
}
