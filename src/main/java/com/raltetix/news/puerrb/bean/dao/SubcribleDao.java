/*
 * Keeps the current user's subscription entries in the local table. queryForAllData loads every
 * row and keeps those whose user id matches UserManager's current user. deleteOrSaveSubcribleBean
 * uses that result to delete the user's rows, then writes the new list with createOrUpdate. The
 * filtered rows are collected in a single list field that each query clears and refills.
 */
package com.raltetix.news.puerrb.bean.dao;

import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.bean.subscribe.ViewClasssBean;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubcribleDao extends BaseDaoImpl<ViewClasssBean, String> {
    /**
     * This field is a reused result buffer: each queryForAllData call clears it, so a list
     * returned by an earlier call changes on the next one.
     */
    private List<ViewClasssBean> list;

    public SubcribleDao(DatabaseHelper databaseHelper) throws SQLException {
        super(databaseHelper.getConnectionSource(), ViewClasssBean.class);
        list = new ArrayList<ViewClasssBean>();
    }

    public SubcribleDao(ConnectionSource connectionSource, Class<ViewClasssBean> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
        list = new ArrayList<ViewClasssBean>();
    }

    /**
     * 存储订阅内容：先删除当前用户已有的本地数据，再保存新的列表
     */
    public void deleteOrSaveSubcribleBean(List<ViewClasssBean> list) throws SQLException {
        List<ViewClasssBean> dbList = queryForAllData();
        for (int i = 0; i < dbList.size(); i++) {
            // dbList is the field itself, so this loop reads the buffer filled just above, and
            // each row is deleted using getUserIdx as its key. The parameter named list shadows
            // that field.
            deleteById(dbList.get(i).getUserIdx());
        }
        for (int j = 0; j < list.size(); j++) {
            createOrUpdate(list.get(j));
        }
    }

    public List<ViewClasssBean> queryForAllData() throws SQLException {
        list.clear();
        List<ViewClasssBean> allData = queryForAll();
        // The user id is turned into text and then parsed as an int, so a value that is not
        // numeric or falls outside int range makes parseInt throw NumberFormatException.
        int cuur_user_id = Integer.parseInt(String.valueOf(UserManager.getUser().getUserId()));
        for (int i = 0; i < allData.size(); i++) {
            ViewClasssBean bean = allData.get(i);
            if (cuur_user_id == bean.getUserId()) {
                list.add(bean);
            }
        }
        return list;
    }
}
