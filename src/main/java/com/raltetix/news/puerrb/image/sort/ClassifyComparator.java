package com.raltetix.news.puerrb.image.sort;

import com.raltetix.news.puerrb.bean.news.ClassifyInfo;

import java.util.Comparator;

/**
 * Orders home columns by their stored position: the server's order, or the user's once the
 * channel editor saved one.
 */
public class ClassifyComparator implements Comparator<ClassifyInfo> {

    @Override
    public int compare(ClassifyInfo a, ClassifyInfo b) {
        return a.getPosition() < b.getPosition() ? -1 : a.getPosition() == b.getPosition() ? 0 : 1;
    }
}
