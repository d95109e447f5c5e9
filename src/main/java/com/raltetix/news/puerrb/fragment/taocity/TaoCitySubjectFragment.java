package com.raltetix.news.puerrb.fragment.taocity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.puerrb.fragment.web.WebFragment;

/**
 * A shop ("tao city") subject: the subject's page ("Idx") in the app's web view.
 */
public class TaoCitySubjectFragment extends WebFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getArguments().putString("INTENT_LINK_URL", "https://cms.example/TaoCity/Subject?SubId=" + getArguments().getInt("Idx"));
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
