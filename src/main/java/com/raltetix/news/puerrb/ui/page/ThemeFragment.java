package com.raltetix.news.puerrb.ui.page;

import android.support.v4.app.Fragment;

/**
 * A themed page; no screen makes one yet (TransactionMainTabAct only tests for it to colour the status bar).
 */
public class ThemeFragment extends Fragment {
}
