/*
 * Gives a list of ClassifyInfo channels its own ArrayList type and adds no behaviour.
 */
package com.raltetix.news.puerrb.bean.news;

import java.util.ArrayList;

/**
 * 频道列表
 */
public class ClassifyList extends ArrayList<ClassifyInfo> {

    private static final long serialVersionUID = 1L;
}
