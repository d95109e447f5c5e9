/*
 * Hosts a single fragment under a title bar and chooses that fragment from intent extras. A "Type"
 * extra selects a subject fragment. Otherwise the URL from the "data" bundle chooses between a
 * column list (empty URL), a TaoCity subject page, a volunteer page and a generic web page. The
 * chosen fragment receives one bundle as its arguments, extended with the keys that fragment
 * reads.
 */
package com.raltetix.news.puerrb.activity.active;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.subject.SubjectFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.fragment.taocity.TaoCitySubjectFragment;
import com.raltetix.news.puerrb.fragment.volunteer.VolunteerFragment;

public class AllTravelIndexActivity extends BaseActivity {

    private String title = "";
    private Long columnId = 0L;

       /**
        * URL from the "data" bundle's mUrls key. It decides the fragment whenever no Type extra is
        * present.
        */
       private String urls;
    private String taoCityPrefix = "newsapp://taocity/subject?subid";
    private String volunteerPrefix="newsapp://volunteer/needhelp";
    private Fragment fragment;

    private String type = "";
    private String titleText = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_all_travel_index);
        initStatueBarColor(R.id.title_bg, themeColor,false);
        String titlename = "";
        Bundle bundle = new Bundle();
        // A passed "data" bundle is reused as the fragment arguments, so its keys reach the
        // fragment unchanged alongside the ones added below.
        if (getIntent() != null && getIntent().hasExtra("data")) {

             bundle = getIntent().getBundleExtra("data");
            titlename = bundle.getString("titlename");
            urls = bundle.getString("mUrls");
            columnId = bundle.getLong("columngetId");

        } else {

            bundle.putLong("columngetId", columnId);
            bundle.putString("titlename", title);
            bundle.putString("mUrls", urls);

        }
        // A Type extra overrides the title from the bundle and takes precedence over any URL.
        if (getIntent() != null && getIntent().hasExtra("Type")) {
            type = getIntent().getStringExtra("Type");
            titlename = getIntent().getStringExtra("Title");
            titleText = titlename;
            title = titleText;
        }

        if (!TextUtils.isEmpty(type)) {
            fragment = new SubjectFragment();
            bundle.putCharSequence("Type", type);
            bundle.putCharSequence("Title", titleText);
            bundle.putBoolean("ishidetitlebar", true);
        }else{
            if (urls.equals("")) {
                fragment = new ColumnListFragment();
                // Without a "flag" extra the column list gets 7.
                bundle.putInt("flag", getIntent().getIntExtra("flag", 7));
            }else {
                if (urls.toLowerCase().startsWith(taoCityPrefix) && urls.matches("[^=&]*=\\d+(&.*)?")) {
                    int idx = Integer.parseInt(urls.split("[=&]")[1]);
                    fragment = new TaoCitySubjectFragment();
                    bundle.putString("qTitle", titlename);
                    bundle.putInt("Idx", idx);
                } else if (urls.toLowerCase().startsWith(volunteerPrefix)) {
                    fragment = new VolunteerFragment();
                } else {
                    fragment = new WebFragment();
                    bundle.putString("INTENT_LINK_URL", urls);
                }
            }
        }

        fragment.setArguments(bundle);
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        TextView back = (TextView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText(titlename);
        // commitAllowingStateLoss lets the transaction go ahead even if the activity state was
        // already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
    }
}
