/*
 * Shows a fixed notice page from its layout, with a title bar in the theme color and a back
 * control that closes the screen through onClick.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;

/**
 * 用户须知
 */
public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
    private FrameLayout titleBar;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initStatueBarColor(R.id.title_bg, themeColor, false);

        // Routes the back control to onClick, which finishes the activity.
        findViewById(R.id.tv_title_back).setOnClickListener(this);

        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
    }
}
