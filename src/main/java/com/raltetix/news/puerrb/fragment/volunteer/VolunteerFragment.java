package com.raltetix.news.puerrb.fragment.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.volunteer.SeekHelpActivity;

/**
 * The volunteers' "need help" page (links "aheading://volunteer/needhelp"): a button that opens
 * the help request form.
 */
public class VolunteerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_volunteer, container, false);
        view.findViewById(R.id.volunteer_seek_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SeekHelpActivity.class));
            }
        });
        return view;
    }
}
