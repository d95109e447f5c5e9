package com.raltetix.news.puerrb.fragment.volunteer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.puerrb.fragment.web.WebFragment;

/**
 * The volunteers' page of requests for help ("newsapp://volunteer/needhelp") in the app's web view.
 */
public class VolunteerFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        getArguments().putString("INTENT_LINK_URL", "https://cms.example/Volunteer/NeedHelp");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
