package com.raltetix.news.puerrb.fragments.creation;

import android.os.Bundle;

import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.network.ApiClient;

/**
 * The creation area's home page: what it is and how to take part, in the app's web view.
 */
public class PageFragment extends WebFragment {

    public PageFragment() {
        Bundle args = new Bundle();
        args.putString("INTENT_LINK_URL", ApiClient.rewrite("https://web.newsapp.example/web/creation.html"));
        setArguments(args);
    }
}
