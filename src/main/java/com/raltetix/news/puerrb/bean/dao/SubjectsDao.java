/*
 * Clears or lists every Subjects row. deleteList runs an unfiltered delete that empties the table
 * and returns the number of rows removed, and getList reads every row sorted by Id ascending.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.Subjects;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class SubjectsDao extends BaseDaoImpl<Subjects, Integer> {
    public SubjectsDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), Subjects.class);
    }

    public SubjectsDao(ConnectionSource connectionSource, Class<Subjects> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    public int deleteList() throws SQLException {
        // A DeleteBuilder with no where clause matches every row, so this delete clears the whole
        // table.
        DeleteBuilder<Subjects, Integer> stmt = this.deleteBuilder();
        return this.delete(stmt.prepare());
    }

    public List<Subjects> getList() throws SQLException {
        QueryBuilder<Subjects, Integer> qb = this.queryBuilder();
        qb.orderBy("Id", true);
        return this.query(qb.prepare());
    }
}
