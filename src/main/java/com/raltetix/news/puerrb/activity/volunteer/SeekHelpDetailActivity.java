/*
 * Shows the read-only details of one help request, identified by the int extra "idx", which
 * defaults to 0 when absent. The details are fetched once the views are bound. A reply with data
 * fills the text views and shows the content panel. A null reply, null data or an error shows the
 * empty-state panel instead, so exactly one panel is visible once the request settles. The only
 * interaction is the back arrow, which closes the screen.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.volunteer.GetSeekDetailBean;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.HashMap;
import java.util.Map;

public class SeekHelpDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_title;

    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_phone;
    private TextView tv_cardid;
    private TextView tv_adress;
    private TextView tv_mobile;
    private TextView tv_contact;
    private TextView tv_statue;


    /**
     * Id of the request to show. It is read in onCreate before initView starts the load that
     * appends it to the query.
     */
    private int idx ;
    private LinearLayout layout_content;
    private LinearLayout no_content;

    private void initData() {
        loadSeekHelDetailInfo();
    }

    /**
     * Binds the panels and detail fields, themes the title bar and starts the load last, so the
     * callback finds every view assigned.
     */
    private void initView() {

        layout_content = findViewById(R.id.layout_content);
        no_content = findViewById(R.id.no_content);
        rl_title = findViewById(R.id.rl_title);
        ImageView iv_back = findViewById(R.id.iv_back);

        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_phone = findViewById(R.id.tv_phone);
        tv_cardid = findViewById(R.id.tv_cardid);
        tv_adress = findViewById(R.id.tv_adress);
        tv_mobile = findViewById(R.id.tv_mobile);
        tv_contact = findViewById(R.id.tv_contact);
        tv_statue = findViewById(R.id.tv_statue);


        iv_back.setOnClickListener(this);



        rl_title.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));

        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_help_detail);
        idx = getIntent().getIntExtra("idx",0);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initView();
    }


    /**
     * Fetches the detail, passing the session id and idx in the query; the params map stays empty.
     */
    private void loadSeekHelDetailInfo() {

        Map<String, Object> params = new HashMap<>();
        ApiClient.getInstance(this).getApiService().getMyActivityDetail("https://api.newsapp.example/api/VolunteerActivity/GetMyActivityDetail?Token=" + UserManager.getInstance().getSessionId() + "&Id=" + idx,params )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(SeekHelpDetailActivity.this, new ResultCallback<GetSeekDetailBean>() {
                    // On error the empty-state panel is shown in place of the content panel.
                    @Override
                    protected void onError(Throwable throwable, boolean isNetworkError) throws Exception {
                        layout_content.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(GetSeekDetailBean onWebSuccess) {
                        // A null reply or null data falls back to the empty-state panel, just as
                        // an error does.
                        if (onWebSuccess != null) {
                          GetSeekDetailBean.DataBean data = onWebSuccess.getData();
                            if(data != null){
                                layout_content.setVisibility(View.VISIBLE);
                                no_content.setVisibility(View.GONE);
                                // A sex value of 1 shows woman and every other value shows man.
                                // This matches the 0 for man, 1 for woman encoding used when a
                                // request is sent.
                                if(data.getSex() == 1){
                                    tv_sex.setText(R.string.woman);
                                }else {
                                    tv_sex.setText(R.string.man);
                                }
                                tv_age.setText(data.getAge()+"");
                                tv_phone.setText(data.getTel());
                                tv_cardid.setText(data.getIDNumber());
                                tv_adress.setText(data.getAddress());
                                // Going by the field names used when submitting, Tel is the
                                // applicant's own phone and Phone is the community phone, so
                                // tv_mobile shows the latter.
                                tv_mobile.setText(data.getPhone());
                                tv_contact.setText(data.getContent());
                                tv_statue.setText(data.getStatus());
                            }else {
                                layout_content.setVisibility(View.GONE);
                                no_content.setVisibility(View.VISIBLE);
                            }
                        }else {
                            layout_content.setVisibility(View.GONE);
                            no_content.setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }
}
