package com.raltetix.news.puerrb.fragments.creation;

import android.os.Bundle;

import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.network.ApiClient;

/**
 * The creation area's contact page, in the app's web view.
 */
public class ContactUsFragment extends WebFragment {

    public ContactUsFragment() {
        Bundle args = new Bundle();
        args.putString("INTENT_LINK_URL", ApiClient.rewrite("https://web.newsapp.example/web/contactus.html"));
        setArguments(args);
    }
}
