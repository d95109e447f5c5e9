/*
 * Stores links between a news item and a parent news id, and removes every link under a parent.
 * create skips a NewsId and ParentNewsId pair that is already stored and returns 0 for it. delete
 * by parent id loads every matching link and deletes each one inside a single transaction, so a
 * failure leaves all of them in place.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.NewsRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsRelationDao extends BaseDaoImpl<NewsRelation, String> {

    public NewsRelationDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsRelation.class);
    }

    public NewsRelationDao(ConnectionSource connectionSource, Class<NewsRelation> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    // 相同的关联已存在时不再重复插入
    @Override
    public int create(NewsRelation data) throws SQLException {
        // data.getNews() must be non-null, because its id forms half of the duplicate key.
        HashMap<String, Object> conditionMap = new HashMap<String, Object>();
        conditionMap.put("NewsId", data.getNews().getId());
        conditionMap.put("ParentNewsId", data.getParentNewsId());

        List<NewsRelation> list = queryForFieldValues(conditionMap);
        if (list.size() == 0) {
            return super.create(data);
        }
        return 0;
    }

    /**
     * Unlike the column and photo link DAOs, this delete removes only the relation rows and leaves
     * the linked news rows themselves untouched.
     */
    public void delete(final long parentNewsId) throws java.sql.SQLException {
        TransactionManager.callInTransaction(this.connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                List<NewsRelation> list = NewsRelationDao.this.queryForEq("ParentNewsId", parentNewsId);
                for (int i = 0; i < list.size(); i++) {
                    NewsRelation r = list.get(i);
                    NewsRelationDao.this.delete(r);
                }
                return null;
            }
        });
    }
}
