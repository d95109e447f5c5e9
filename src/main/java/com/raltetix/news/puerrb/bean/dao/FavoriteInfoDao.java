/*
 * Stores favourite items as FavoriteInfo rows through ORMLite, with an added create that converts
 * a SquareInfo.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.FavoriteInfo;
import com.raltetix.news.puerrb.bean.news.SquareInfo;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

/**
 * 收藏资讯
 */
public class FavoriteInfoDao extends BaseDaoImpl<FavoriteInfo, String> {
    public FavoriteInfoDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), FavoriteInfo.class);
    }

    public FavoriteInfoDao(ConnectionSource connectionSource, Class<FavoriteInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Overloads rather than overrides the inherited create; copies Idx, Title, Detail and Image
     * into a new FavoriteInfo, and createOrUpdate replaces an existing row with a matching id
     * field instead of adding another.
     */
    public void create(SquareInfo data) throws SQLException {
        FavoriteInfo item = new FavoriteInfo();
        item.setIdx(data.getIdx());
        item.setTitle(data.getTitle());
        item.setDetail(data.getDetail());
        item.setImage(data.getImage());
        createOrUpdate(item);
    }
}
