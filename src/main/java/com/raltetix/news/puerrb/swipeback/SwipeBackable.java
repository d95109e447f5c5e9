package com.raltetix.news.puerrb.swipeback;

/**
 * A screen that can be closed by swiping it to the right from its left edge.
 */
public interface SwipeBackable {

    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    /** Slides the screen out to the right and finishes it. */
    void scrollToFinishActivity();
}
