/*
 * Lists and clears HotRecommends rows as a whole table through ORMLite, with no filter on either
 * method.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.HotRecommends;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class HotRecommendsDao extends BaseDaoImpl<HotRecommends, Integer> {
    public HotRecommendsDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), HotRecommends.class);
    }

    public HotRecommendsDao(ConnectionSource connectionSource, Class<HotRecommends> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns every row ordered by Id ascending; an empty table gives an empty list.
     */
    public List<HotRecommends> getList() throws SQLException {
        QueryBuilder<HotRecommends, Integer> query = queryBuilder();
        query.orderBy("Id", true);
        return query(query.prepare());
    }

    /**
     * A DeleteBuilder with no where clause removes every row in the table and returns how many
     * were deleted.
     */
    public int deleteList() throws SQLException {
        DeleteBuilder<HotRecommends, Integer> deleteBuilder = deleteBuilder();
        return delete(deleteBuilder.prepare());
    }
}
