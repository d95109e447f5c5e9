package com.raltetix.news.puerrb.image.sort;

import com.raltetix.news.puerrb.bean.subscribe.ViewClasssBean;

import java.util.Comparator;

/**
 * Orders subscribed categories by their stored position: the user's order in My subscriptions.
 */
public class PositionComparator implements Comparator<ViewClasssBean> {

    @Override
    public int compare(ViewClasssBean a, ViewClasssBean b) {
        return a.getPosition() < b.getPosition() ? -1 : a.getPosition() == b.getPosition() ? 0 : 1;
    }
}
