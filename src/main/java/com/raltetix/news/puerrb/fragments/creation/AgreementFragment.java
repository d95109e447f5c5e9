package com.raltetix.news.puerrb.fragments.creation;

import android.os.Bundle;

import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.network.ApiClient;

/**
 * The creation area's agreement: the user agreement page, in the app's web view.
 */
public class AgreementFragment extends WebFragment {

    public AgreementFragment() {
        Bundle args = new Bundle();
        args.putString("INTENT_LINK_URL", ApiClient.rewrite("https://web.newsapp.example/yszc/3114UseAgree.html"));
        setArguments(args);
    }
}
