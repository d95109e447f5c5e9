package com.raltetix.news.puerrb.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.puerrb.R;

/**
 * The 互动 tab, the user's own news: report news (WantReportMainActivity), share a post
 * (WantInteractionActivity) or submit an article (WantTopNewsActivity). The screens are named by
 * class name, so this tab does not depend on them being built.
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    private static final String SCREENS = "com.raltetix.news.puerrb.activity.interaction.";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_news, container, false);
        view.findViewById(R.id.news_report).setOnClickListener(this);
        view.findViewById(R.id.news_interaction).setOnClickListener(this);
        view.findViewById(R.id.news_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String screen;
        if (v.getId() == R.id.news_report) {
            screen = "WantReportMainActivity";
        } else if (v.getId() == R.id.news_interaction) {
            screen = "WantInteractionActivity";
        } else {
            screen = "WantTopNewsActivity";
        }
        Intent intent = new Intent();
        intent.setClassName(getActivity(), SCREENS + screen);
        startActivity(intent);
    }
}
