package com.raltetix.news.puerrb.ui.column;

import com.raltetix.news.puerrb.fragment.AccountStripFragment;

/**
 * 政企政策: the government accounts (category 政务) and the policies and notices each
 * publishes.
 */
public class PolicyFragment extends AccountStripFragment {

    @Override
    protected String category() {
        return "政务";
    }
}
