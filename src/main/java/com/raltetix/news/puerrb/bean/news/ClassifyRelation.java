/*
 * Links one ClassifyInfo channel to a classify type and a service id, as a row of the
 * ClassifyRelation table stored by ORMLite through ClassifyRelationDao.
 */
package com.raltetix.news.puerrb.bean.news;

import com.raltetix.news.puerrb.bean.dao.ClassifyRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ClassifyRelationDao.class, tableName = "ClassifyRelation")
public class ClassifyRelation {

    /**
     * The database assigns Id on insert, so a new object keeps 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    long Id;

    /**
     * As a foreign field, only the channel's Id is stored in the ClassifyId column, and a loaded
     * relation's ClassifyInfo has just that id filled in unless it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "ClassifyId")
    private ClassifyInfo ClassifyInfo;

    /**
     * Declared not-null, though as a primitive long it is written as 0 when never set.
     */
    @DatabaseField(canBeNull = false)
    private long ClassifyType;

    @DatabaseField(canBeNull = false)
    private long ServiceId;

    public ClassifyInfo getClassifyInfo() {
        return ClassifyInfo;
    }

    public long getClassifyType() {
        return ClassifyType;
    }

    public long getId() {
        return Id;
    }

    public long getServiceId() {
        return ServiceId;
    }

    public void setClassifyInfo(ClassifyInfo classifyInfo) {
        ClassifyInfo = classifyInfo;
    }

    public void setClassifyType(long classifyType) {
        ClassifyType = classifyType;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setServiceId(long serviceId) {
        ServiceId = serviceId;
    }

    public ClassifyRelation() {
        super();
    }

    /**
     * Leaves Id at 0 so that the database generates it when the row is created.
     */
    public ClassifyRelation(ClassifyInfo classifyInfo, long classifyType, long serviceId) {
        super();
        ClassifyInfo = classifyInfo;
        ClassifyType = classifyType;
        ServiceId = serviceId;
    }
}
