package com.raltetix.news.puerrb.feature.gallery;

import android.support.v4.app.Fragment;

/**
 * A picture page; no screen makes one yet (TransactionMainTabAct only tests for it to colour the status bar).
 */
public class ImageFragment extends Fragment {
}
