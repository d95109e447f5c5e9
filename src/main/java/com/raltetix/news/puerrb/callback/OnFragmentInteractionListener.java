package com.raltetix.news.puerrb.callback;

/**
 * A tab page asks its screen to hide (full screen, e.g. a video) or show its bars again.
 */
public interface OnFragmentInteractionListener {

    void onFragmentInteraction(boolean isFullScreen);
}
