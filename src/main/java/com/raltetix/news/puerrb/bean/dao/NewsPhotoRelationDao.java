/*
 * Stores links between news ids and photos, and skips a link whose PhotoEntityID and NewsId pair
 * is already stored. Its delete removes a news item's processed content, its photo links, and any
 * photo no longer linked to any news. That delete runs in one ORMLite transaction, using a
 * DisposeNewsDao and a NewsPhotoDao on this DAO's connection source, so all three kinds of
 * deletion commit or roll back together.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.DisposeNewsContent;
import com.raltetix.news.puerrb.bean.news.NewsPhoto;
import com.raltetix.news.puerrb.bean.news.NewsPhotoRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsPhotoRelationDao extends BaseDaoImpl<NewsPhotoRelation, Long> {

    public NewsPhotoRelationDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsPhotoRelation.class);
    }

    public NewsPhotoRelationDao(ConnectionSource connectionSource, Class<NewsPhotoRelation> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    // 相同的图片与新闻关联已存在时不再重复插入
    @Override
    public int create(NewsPhotoRelation data) throws SQLException {
        HashMap<String, Object> conditionMap = new HashMap<String, Object>();
        // data.getPhoto() must be non-null because its id forms half of the duplicate key. If a
        // matching row exists, the method returns 0 without inserting.
        conditionMap.put("PhotoEntityID", data.getPhoto().getId());
        conditionMap.put("NewsId", data.getNewsId());

        List<NewsPhotoRelation> list = queryForFieldValues(conditionMap);
        if (list.size() == 0) {
            return super.create(data);
        }
        return 0;
    }

    // 删除新闻内容及其图片关联，并删除不再被引用的图片
    public void delete(final String newsId) throws java.sql.SQLException {
        TransactionManager.callInTransaction(this.connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                DisposeNewsDao disposeNewsDao = new DisposeNewsDao(connectionSource, DisposeNewsContent.class);

                NewsPhotoDao newsPhotoDao = new NewsPhotoDao(connectionSource, NewsPhoto.class);
                // The content row is removed by the same newsId before the links are read; the
                // photo cleanup below runs whether or not that row existed.
                disposeNewsDao.deleteById(newsId);

                List<NewsPhotoRelation> list = NewsPhotoRelationDao.this.queryForEq("NewsId", newsId);
                for (int i = 0; i < list.size(); i++) {
                    NewsPhotoRelation r = list.get(i);
                    // Each link is deleted before the remaining links for its photo are counted,
                    // so zero means no other news uses that photo. The photo id is converted to a
                    // String because NewsPhotoDao is keyed by String.
                    NewsPhotoRelationDao.this.delete(r);

                    List<NewsPhotoRelation > list1 = NewsPhotoRelationDao.this.queryForEq("PhotoEntityID",r.getPhoto()
                            .getId());
                    if (list1.size() == 0) {
                        newsPhotoDao.deleteById(String.valueOf(r.getPhoto().getId()));
                    }
                }
                return null;
            }
        });
    }
}
