package com.raltetix.news.puerrb.fragment.volunteer;

import android.content.Intent;

import com.raltetix.news.puerrb.activity.volunteer.SeekHelpDetailActivity;
import com.raltetix.news.puerrb.bean.volunteer.VolunteerListBean;

/**
 * My volunteering, third tab: my help requests with their state, each opening its detail; and the
 * entry to ask for help again.
 */
public class SeekHelpFragment extends VolunteerFragment {

    @Override
    protected String listPath() {
        return "GetMyActivityList";
    }

    @Override
    protected void open(VolunteerListBean.Item item) {
        startActivity(new Intent(getActivity(), SeekHelpDetailActivity.class).putExtra("idx", item.getIdx()));
    }
}
