/*
 * Manages ClassifyRelation rows, which tie a ClassifyInfo to a ClassifyType and a ServiceId.
 * create is overridden to skip duplicates, and delete by type also removes the linked ClassifyInfo
 * rows through a ClassifyDao built on the same connection source.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.bean.news.ClassifyInfo;
import com.raltetix.news.puerrb.bean.news.ClassifyRelation;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyRelationDao extends BaseDaoImpl<ClassifyRelation, Long> {
    public ClassifyRelationDao(DatabaseHelper helper) throws SQLException {
        super(helper.getConnectionSource(), ClassifyRelation.class);
    }

    public ClassifyRelationDao(ConnectionSource connectionSource, Class<ClassifyRelation> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Inserts only when no row has the same ClassifyId, ClassifyType and ServiceId, returning 0
     * for a duplicate; getClassifyInfo must not return null here.
     */
    @Override
    public int create(ClassifyRelation data) throws SQLException {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("ClassifyId", data.getClassifyInfo().getId());
        values.put("ClassifyType", data.getClassifyType());
        values.put("ServiceId", data.getServiceId());
        List<ClassifyRelation> datas = queryForFieldValues(values);
        if (datas.size() == 0)
            return super.create(data);
        return 0;
    }

    /**
     * Relations of the type are loaded first, then each is deleted before its category, which is
     * removed only if a row with that Id still exists.
     */
    public void delete(long classifierType) throws SQLException {
        ClassifyDao cdao = new ClassifyDao(connectionSource, ClassifyInfo.class);
        List<ClassifyRelation> datas = queryForEq("ClassifyType", classifierType);
        for (ClassifyRelation data : datas) {
            delete(data);
            List<ClassifyInfo> work = cdao.queryForEq("Id", data.getClassifyInfo().getId());
            if (work.size() > 0) {
                cdao.delete(data.getClassifyInfo());
            }
        }
    }
}
