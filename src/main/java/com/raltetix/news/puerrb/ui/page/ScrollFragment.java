package com.raltetix.news.puerrb.ui.page;

import android.support.v4.app.Fragment;

/**
 * A scrolling page; no screen makes one yet (TransactionMainTabAct only tests for it to colour the status bar).
 */
public class ScrollFragment extends Fragment {
}
