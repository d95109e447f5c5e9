/*
 * Stores links between news items and columns, and skips a link whose news id and column id pair
 * is already stored. It also removes all of a column's links, together with any news item that no
 * column refers to anymore. The delete by column id runs inside one ORMLite transaction. It uses
 * this DAO's inherited delete and queryForEq along with a NewsDao on the same connection source,
 * so if it fails partway, both the link and the news deletions roll back.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.News;
import com.raltetix.news.puerrb.bean.news.NewsColumnRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class NewsColumnRelationDao extends BaseDaoImpl<NewsColumnRelation, Long> {

    public NewsColumnRelationDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), NewsColumnRelation.class);
    }

    public NewsColumnRelationDao(ConnectionSource connectionSource, Class<NewsColumnRelation> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    // 相同的新闻与栏目关联已存在时不再重复插入
    @Override
    public int create(final NewsColumnRelation data) throws SQLException {
        // The duplicate check is a separate query on the NewsId and ColumnId columns, so
        // data.getNews() must be non-null. When a match exists the method returns 0, which lets
        // callers tell a skipped insert from the row count the base create returns.
        HashMap<String, Object> conditionMap = new HashMap<String, Object>();
        conditionMap.put("NewsId", data.getNews().getId());
        conditionMap.put("ColumnId", data.getColumnId());

        List<NewsColumnRelation> list = queryForFieldValues(conditionMap);
        if (list.size() == 0) {
            return super.create(data);
        }
        return 0;
    }

    // 删除栏目下的所有关联，并删除不再被任何栏目引用的新闻
    public void delete(final long columnId) throws java.sql.SQLException {
        TransactionManager.callInTransaction(this.connectionSource, new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                NewsDao newsDao = new NewsDao(connectionSource, News.class);
                List<NewsColumnRelation> list = NewsColumnRelationDao.this.queryForEq("ColumnId", columnId);
                for (int i = 0; i < list.size(); i++) {
                    NewsColumnRelation r = list.get(i);
                    // Each link is deleted before the links left for its news are counted, so a
                    // count of zero means no other column still refers to that news. Counting
                    // first would always find at least this row, and no news would ever be
                    // removed.
                    NewsColumnRelationDao.this.delete(r);

                    List<NewsColumnRelation> list1 = NewsColumnRelationDao.this.queryForEq("NewsId", r.getNews()
                            .getId());
                    if (list1.size() == 0) {
                        newsDao.deleteById(r.getNews().getId());
                    }
                }
                return null;
            }
        });
    }
}
