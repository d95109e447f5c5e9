/*
 * Reads and empties the whole MerchantSlider table through ORMLite; neither method takes a filter.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.MerchantSlider;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class MerchantSliderDao extends BaseDaoImpl<MerchantSlider, Integer> {
    public MerchantSliderDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), MerchantSlider.class);
    }

    public MerchantSliderDao(ConnectionSource connectionSource, Class<MerchantSlider> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Loads every slider row sorted by Id ascending, an empty list when the table has none.
     */
    public List<MerchantSlider> getList() throws SQLException {
        QueryBuilder<MerchantSlider, Integer> query = queryBuilder();
        query.orderBy("Id", true);
        return query(query.prepare());
    }

    /**
     * With no where clause the delete covers all rows; the result is the number removed, 0 on an
     * empty table.
     */
    public int deleteList() throws SQLException {
        DeleteBuilder<MerchantSlider, Integer> deleteBuilder = deleteBuilder();
        return delete(deleteBuilder.prepare());
    }
}
