package com.raltetix.news.puerrb.ui.media;

import com.raltetix.news.puerrb.fragment.AccountStripFragment;

/**
 * 党媒: the media accounts (category 媒体) and the news each publishes.
 */
public class PartyMediaFragment extends AccountStripFragment {

    @Override
    protected String category() {
        return "媒体";
    }
}
