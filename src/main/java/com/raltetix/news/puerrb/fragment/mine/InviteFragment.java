/*
 * Renders one page of invitation records, passed as a serializable InviteInfoList under "data", as
 * a vertical stack of text rows built in code, one row per record, each formatted from the
 * invitee's name and time by the invite_record_line string.
 */
package com.raltetix.news.puerrb.fragment.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.mine.InviteInfoList;

/** One page of the user's invitations (the "data" argument): who was invited, and when. */
public class InviteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout rows = new LinearLayout(getActivity());
        rows.setOrientation(LinearLayout.VERTICAL);
        // The "data" argument must be present; without arguments or without that key, this line or
        // the loop throws before any view exists.
        InviteInfoList page = (InviteInfoList) getArguments().getSerializable("data");
        for (InviteInfoList.InviteInfo info : page.getList()) {
            TextView row = new TextView(getActivity());
            // These padding values are raw pixels, not dp.
            row.setPadding(0, 4, 0, 4);
            row.setText(getString(R.string.invite_record_line, info.getInviteName(), info.getInviteTime()));
            rows.addView(row);
        }
        return rows;
    }
}
