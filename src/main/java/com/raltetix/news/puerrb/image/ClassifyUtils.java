package com.raltetix.news.puerrb.image;

import com.raltetix.news.puerrb.bean.dao.ClassifyDao;
import com.raltetix.news.puerrb.bean.news.ClassifyInfo;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Stores the user's home columns after the channel editor: the shown ones in their new order
 * (ColumnIsAdd "1", position 0, 1, …), then the hidden ones (ColumnIsAdd "0") after them.
 */
public class ClassifyUtils {

    private ClassifyUtils() {
    }

    public static void saveChannelOrder(ClassifyDao dao, ArrayList<ClassifyInfo> shown, ArrayList<ClassifyInfo> hidden) {
        try {
            int position = 0;
            for (ClassifyInfo info : shown) {
                info.setColumnIsAdd("1");
                info.setPosition(position++);
                dao.update(info);
            }
            for (ClassifyInfo info : hidden) {
                info.setColumnIsAdd("0");
                info.setPosition(position++);
                dao.update(info);
            }
        } catch (SQLException e) {
            LogUtil.error("ClassifyUtils", e.getMessage());
        }
    }

    public static void updateClassifyOrder(ClassifyDao dao, ArrayList<ClassifyInfo> shown, ArrayList<ClassifyInfo> hidden) {
        saveChannelOrder(dao, shown, hidden);
    }
}
