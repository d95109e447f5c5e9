/*
 * Generic host screen that shows a coloured title bar and places a fragment handed over through
 * the static AppConstants.pendingFragment. Callers set that field before starting the screen, and
 * onDestroy clears it. Intent extras control the back button, the title bar's visibility, the
 * title text and an optional theme colour. Report callbacks switch the screen between full screen
 * and the normal title bar.
 */
package com.raltetix.news.puerrb.activity.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.listener.ReportListener;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;

public class BaseFragmentActivity extends BaseNewActivity implements ReportListener {
    FrameLayout titleBg;
    Fragment fragment;
    private boolean showTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_framelayout);
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        boolean showBackButton = getIntent().getBooleanExtra(AppConstants.EXTRA_SHOW_BACK, true);
        // Both extras default to true.
        showTitle = getIntent().getBooleanExtra(AppConstants.EXTRA_SHOW_TITLE, true);
        String title = getIntent().getStringExtra(AppConstants.EXTRA_TITLE);
        // A non-empty themeColor extra replaces the inherited colour, and the status bar is styled
        // with dark text only if the extra contains #fafafa. With no extra, the inherited colour
        // is used with light text.
        String colorTemp = getIntent().getStringExtra("themeColor");
        if (!TextUtils.isEmpty(colorTemp)) {
            themeColor = colorTemp;
            if (colorTemp.contains("#fafafa")) {
                initStatueBarColor(R.id.title_bg, themeColor, true);
            }
        } else {
            initStatueBarColor(R.id.title_bg, themeColor, false);
        }
        fragment = AppConstants.pendingFragment;
        RelativeLayout title_bg_rl = (RelativeLayout) findViewById(R.id.title_bg_rl);
        // themeColor must be a string that Color.parseColor accepts, such as #e76414, or this call
        // throws.
        title_bg_rl.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        TextView backView = (TextView) findViewById(R.id.back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (showBackButton) {
            backView.setVisibility(View.VISIBLE);
        } else {
            backView.setVisibility(View.GONE);
        }
        if (showTitle) {
            title_bg_rl.setVisibility(View.VISIBLE);
        } else {
            title_bg_rl.setVisibility(View.GONE);
        }
        TextView titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        if (fragment != null) {
            // commitAllowingStateLoss lets the replace go through even after state was saved. With
            // no pending fragment, the container stays empty.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.pendingFragment = null;
    }

    @Override
    public void onReportListener(boolean isfullScreen) {
        // Full screen is used only when the caller asks for it and the extra has hidden the title
        // bar. Any other call shows the title area again and restyles the bars with dark text and
        // a white navigation bar at 0.2 alpha.
        if (isfullScreen && !showTitle) {
            titleBg.setVisibility(View.GONE);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                StatusBarUtil.setTranslucentStatusBar(this);
            }
        } else {
            titleBg.setVisibility(View.VISIBLE);
            StatusBarHelper.with(this).navigationBarColor("#ffffff", 0.2f).darkFont(true).setTopView(R.id.top_view).fitsSystemWindows(false).apply();
        }
    }
}
