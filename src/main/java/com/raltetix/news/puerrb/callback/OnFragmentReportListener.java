package com.raltetix.news.puerrb.callback;

/**
 * The same request as {@link OnFragmentInteractionListener}, from a report page.
 */
public interface OnFragmentReportListener {

    void onFragmentReportListener(boolean isFullScreen);
}
