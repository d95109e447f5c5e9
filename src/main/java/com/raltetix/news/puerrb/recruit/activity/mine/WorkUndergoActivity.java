/*
 * Displays one work-history entry without editing. onCreate takes an OccupationalHistoryBean from
 * the "OccupationalHistory" extra, initView binds the title bar and seven rows of labels, and
 * initData copies the bean's fields into them. initView must run before initData because initData
 * writes through the text fields it assigns. No click listeners are registered, so the screen only
 * presents data.
 */
package com.raltetix.news.puerrb.recruit.activity.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.raltetix.news.puerrb.recruit.bean.OccupationalHistoryBean;

public class WorkUndergoActivity extends BaseCommonActivity {

    private FrameLayout titleBg;
    private View topView;
    private ImageView backImage;
    private TextView saveText;

    private RelativeLayout companyNameLayout;
    private TextView companyNameHint;
    private TextView companyNameText;

    private RelativeLayout industryLayout;
    private TextView industryHint;
    private TextView industryText;

    private RelativeLayout jobTitleLayout;
    private TextView jobTitleHint;
    private TextView jobTitleText;

    private RelativeLayout workLocationLayout;
    private TextView workLocationHint;
    private TextView workLocationText;

    private RelativeLayout startTimeLayout;
    private TextView startTimeHint;
    private TextView startTimeText;

    private RelativeLayout endTimeLayout;
    private TextView endTimeHint;
    private TextView endTimeText;

    private RelativeLayout jobContentLayout;
    private TextView jobContentHint;
    private TextView jobContentText;

    /**
     * Null when the extra is missing, and initData then blanks every value label.
     */
    private OccupationalHistoryBean occupationalHistory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recruit_activity_work_undergo);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);

        if (getIntent() != null && getIntent().hasExtra("OccupationalHistory")) {
            // getSerializableExtra returns a plain Serializable, so the extra must hold an
            // OccupationalHistoryBean or this cast throws ClassCastException.
            occupationalHistory = (OccupationalHistoryBean) getIntent().getSerializableExtra("OccupationalHistory");
        }
        initView();
        initData();
    }

    private void initData() {
        //观察有无数据，有则在界面展示
        if (occupationalHistory != null) {
            companyNameText.setText(occupationalHistory.getCompanyName());
            industryText.setText(occupationalHistory.getCompanyIndustryName());
            jobTitleText.setText(occupationalHistory.getJobName());
            // Province, city and region are joined with no separator, so "A", "B" and "C" show as
            // "ABC". A null part is left out.
            workLocationText.setText(orEmpty(occupationalHistory.getWorkProvince())+orEmpty(occupationalHistory.getWorkCity())+orEmpty(occupationalHistory.getWorkRegion()));
            // Begin and end dates are shown exactly as the bean holds them, with no formatting or
            // ordering check.
            startTimeText.setText(occupationalHistory.getBeginDate());
            endTimeText.setText(occupationalHistory.getEndDate());
            jobContentText.setText(occupationalHistory.getJobContent());
        }else{
            // Clears all seven value labels, so an empty entry shows blank rows rather than any
            // text from the layout.
            companyNameText.setText("");
            industryText.setText("");
            jobTitleText.setText("");
            workLocationText.setText("");
            startTimeText.setText("");
            endTimeText.setText("");
            jobContentText.setText("");

        }

    }

    /**
     * Without this helper, string concatenation would render a null part as the word "null",
     * giving e.g. "nullBC". Taking Object means it works whatever type the location getters
     * return.
     */
    private static String orEmpty(Object part) {
        return part == null ? "" : part.toString();
    }

    private void initView(){
        titleBg = findViewById(R.id.title_bg);
        topView = findViewById(R.id.top_view);

        backImage = findViewById(R.id.tv_title_back);
        saveText = findViewById(R.id.txt_save);

        companyNameLayout = findViewById(R.id.layout_company_name);
        // Hint ids run hint, hint1 … hint6 in the same order as the rows, and that numbering is
        // what pairs each row with its hint label.
        companyNameHint = findViewById(R.id.hint);
        companyNameText = findViewById(R.id.txt_company_name);

        industryLayout = findViewById(R.id.layout_industry);
        industryHint = findViewById(R.id.hint1);
        industryText = findViewById(R.id.txt_industry);

        jobTitleLayout = findViewById(R.id.layout_job_title);
        jobTitleHint = findViewById(R.id.hint2);
        jobTitleText = findViewById(R.id.txt_job_title);

        workLocationLayout = findViewById(R.id.layout_work_location);
        workLocationHint = findViewById(R.id.hint3);
        workLocationText = findViewById(R.id.txt_work_location);

        startTimeLayout = findViewById(R.id.layout_start_time);
        startTimeHint = findViewById(R.id.hint4);
        startTimeText = findViewById(R.id.txt_start_time);

        endTimeLayout = findViewById(R.id.layout_end_time);
        endTimeHint = findViewById(R.id.hint5);
        // The end-time row reads its value label from the txt_graduate_time id, so a layout change
        // to that id must be matched here.
        endTimeText = findViewById(R.id.txt_graduate_time);

        jobContentLayout = findViewById(R.id.layout_job_content);
        jobContentHint = findViewById(R.id.hint6);
        jobContentText = findViewById(R.id.txt_job_content);
    }
}
