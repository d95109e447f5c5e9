package com.raltetix.news.puerrb.ui.user;

import android.support.v4.app.Fragment;

/**
 * A services page; no screen makes one yet (TransactionMainTabAct only tests for it to colour the status bar).
 */
public class ServiceFragment extends Fragment {
}
