package com.raltetix.news.puerrb.fragment.volunteer;

/**
 * My volunteering, first tab: the volunteer activities I collected.
 */
public class CollectionFragment extends VolunteerFragment {

    @Override
    protected String listPath() {
        return "GetMyCollectActivityList";
    }

    @Override
    protected boolean offersHelp() {
        return false;
    }
}
