package com.raltetix.news.puerrb.fragment.volunteer;

/**
 * My volunteering, second tab: the volunteer activities I signed up for, with their review state.
 */
public class ParticipateFragment extends VolunteerFragment {

    @Override
    protected String listPath() {
        return "GetMyApplyActivityList";
    }

    @Override
    protected boolean offersHelp() {
        return false;
    }
}
