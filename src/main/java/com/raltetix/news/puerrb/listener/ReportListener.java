package com.raltetix.news.puerrb.listener;

/**
 * Told by a hosted page when it goes full screen (a video) or comes back, so the host can hide or
 * show its title bar.
 */
public interface ReportListener {
    void onReportListener(boolean isfullScreen);
}
