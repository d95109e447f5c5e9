/*
 * Runs a timed slideshow of guide articles before opening the main tab screen. onResume builds one
 * page and one indicator dot per article from the GuidArtResult extra and sums their wait times.
 * It then starts two clocks: autoTimer jumps to the main screen once the total has elapsed, and a
 * per-page Timer posts -1 to countdownHandler to advance the pager. countdownHandler's other
 * messages drive a progress ring from 100 down to 0. Tapping the ring, dragging past the last page
 * or the timeout all leave through skipToMain, which also opens a pushed article after a push
 * launch; tapping a page image marks that article read and opens it instead.
 */
package com.raltetix.news.puerrb.activity.guide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.TransactionMainTabAct;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.puerrb.adapter.GuidePagerAdapter;
import com.raltetix.news.puerrb.bean.dao.ArticleDao;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.bean.system.GuidArtResult;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.weiget.CircularProgressBar;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页面
 */

public class GuideActivity extends BaseActivity {
    private ViewPager viewPager;
    private RadioGroup pointGroup;
    /**
     * Next radio button id. onResume resets it, so dot ids run 0 to n-1 and match page positions.
     */
    private int pointIndex = 0;
    /**
     * 记录当前的页码值
     */
    private int currentPage;

    /**
     * 装载引导页资源
     **/
    private List<View> pageViews = new ArrayList<View>();
    private GuidePagerAdapter pagerAdapter;
    private List<Article> articles = new ArrayList<Article>();
    /**
     * True when launched from a push; skipToMain then also opens pushArticle.
     */
    private boolean pushLaunch;
    /**
     * Stays null if the DAO constructor throws, because onCreate swallows that SQLException.
     */
    private ArticleDao articleDao;

    private CircularProgressBar progressBar;

    /**
     * Sum of every guide article's wait, for example 3000 + 2000 = 5000 ms. It sets both the
     * autoTimer delay and tickDelay.
     */
    private int totalWaitTime;// 轮播总时间
    
    /**
     * Fires skipToMain once after the whole slideshow time. Every early exit cancels it so the
     * scheduled jump does not run as well.
     */
    private Timer autoTimer;
    /**
     * Per-page timer that each schedulePageChange call recreates; onPageSelected cancels the old
     * one before the next is scheduled.
     */
    private Timer pageTimer;

    private EdgeEffect leftEdge;
    /**
     * ViewPager's private right overscroll glow, read by reflection. It stays null when the lookup
     * fails.
     */
    private EdgeEffect rightEdge;
    private ImageView pageImage;
    private Article pushArticle;
    private GuidArtResult guideResult;

    @SuppressLint({"NewApi", "RtlHardcoded"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_guide);
        if (!StatusBarUtil.isSupported(this)) {
            StatusBarHelper.create(this)
                    .setup().apply();
        }
        pushLaunch = getIntent().getBooleanExtra("INTENT_ISPUSH", false);
        this.guideResult = (GuidArtResult) getIntent().getSerializableExtra("GUID_NEWS_LIST");
        if (pushLaunch) {
            pushArticle = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        }
        try {
            articleDao = new ArticleDao(getHelper());
        } catch (SQLException e1) {
        }


        autoTimer = new Timer();

        viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
        pointGroup = (RadioGroup) findViewById(R.id.guide_radioGroup);
        progressBar = (CircularProgressBar) findViewById(R.id.loadtop);

        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelled first so the pending timeout does not open the main screen again after
                // this skip.
                autoTimer.cancel();
                skipToMain();
            }
        });

        // Reflection reaches ViewPager's private edge-effect fields. Any failure is only printed
        // and leaves both edges null.
        Field leftEdgeField = null;
        Field rightEdgeField = null;
        try {
            leftEdgeField = viewPager.getClass().getDeclaredField("mLeftEdge");
            rightEdgeField = viewPager.getClass().getDeclaredField("mRightEdge");

            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);

                leftEdge = (EdgeEffect) leftEdgeField.get(viewPager);
                rightEdge = (EdgeEffect) rightEdgeField.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /*
             * 当前滑动页面 position : 当前页面，及你点击滑动的页面 offset:当前页面偏移的百分比
             *
             * @see android.support.v4.view.ViewPager.OnPageChangeListener# onPageScrolled(int, float, int)
             */
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // A running right glow means the user dragged past the last page. State changes
                // are ignored when the glow has finished or was never found.
                if (rightEdge == null || rightEdge.isFinished()) {
                    return;
                }
                autoTimer.cancel();
                pageTimer.cancel();
                skipToMain();
            }

            /*
             * 新的页面被选中时调用
             */
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Dropping the previous page's timer makes a manual swipe restart the wait with
                // the newly shown article's time.
                pageTimer.cancel();
                if (articles.get(position) != null) {
                    schedulePageChange(articles.get(position).getWaitMilliseconds());
                }
                // Dot ids equal page positions, so this checks the dot that matches the page.
                pointGroup.check(position);
            }
        });
    }

    private int countdown = 100;
    private int tickDelay;// 每跳间隔时间

    @Override
    protected void onDestroy() {
        // This stops the skip and page timers and drops queued ticks and page changes after the
        // activity is gone.
        autoTimer.cancel();
        if (pageTimer != null) {
            pageTimer.cancel();
        }
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Without the guide extra, no pages are built and no timers start.
        if (this.guideResult != null) {
            pageViews.clear();
            pointGroup.removeAllViews();
            articles.clear();
            totalWaitTime = 0;
            pointIndex = 0;
            autoTimer.cancel();
            // A cancelled java.util.Timer rejects new tasks, so a fresh one is needed before
            // setupPages schedules the timeout.
            autoTimer = new Timer();
            for (Article article : guideResult.getTouchArticleList()) {
                totalWaitTime += article.getWaitMilliseconds();
                articles.add(article);
            }
            // The listener only schedules timers on page changes, so the first page's own wait is
            // passed here to start its timer.
            setupPages(totalWaitTime, articles.get(0).getWaitMilliseconds());
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void openCommentNews() {
        Intent showNews = new Intent(GuideActivity.this, WebNewsHasCommentActivity.class);
        showNews.putExtra("INTENT_COLUMN_NAME", "");
        showNews.putExtra("INTENT_COLUMN_ID", 0L);
        showNews.putExtra("EXTRA_MODULE_ID", -1);
        LogUtil.log("GuideActivity", "have_push_and_jump");
        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", pushArticle);
        showNews.putExtras(bundle);
        startActivity(showNews);
    }

    @SuppressLint("NewApi")
    private void setupPages(int totalWaitTime, int waitMilliseconds) {

        for (int i = 0; i < articles.size(); i++) {
            final Article article = articles.get(i);
            View page = LayoutInflater.from(this).inflate(R.layout.loadstate_layout, null);

            bindGuidePage(page, article);
            pageViews.add(page);

            RadioButton radioButton = new RadioButton(this);
            radioButton.setId(pointIndex);
            radioButton.setBackgroundResource(R.drawable.guide_point);
            // An empty BitmapDrawable replaces the default radio circle, so only the guide_point
            // background shows.
            radioButton.setButtonDrawable(new BitmapDrawable(getResources()));
            // Each dot is 20 by 20 pixels, with 5-pixel margins on both sides.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(20, 20);
            params.leftMargin = 5;
            params.rightMargin = 5;
            radioButton.setLayoutParams(params);
            pointGroup.addView(radioButton);
            pointIndex = pointIndex + 1;
        }

        // Runs on the Timer's own thread after the summed wait, for example 5000 ms.
        autoTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                skipToMain();
            }
        }, totalWaitTime);
        // 启动进度条倒计时
        tickDelay = totalWaitTime / 100;
        // tickDelay splits the total into 100 steps, for example 5000 / 100 = 50 ms. The first
        // message carries 100 and leaves countdown at 99, so the ring reaches 0 after roughly the
        // total time. Integer division gives 0 ms when the total is below 100 ms.
        countdownHandler.sendEmptyMessageDelayed(countdown--, tickDelay);
        schedulePageChange(waitMilliseconds);

        pagerAdapter = new GuidePagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        pointGroup.check(0);

        // A single page gets no indicator, because one dot would show nothing.
        if (articles.size() > 1) {
            pointGroup.setVisibility(View.VISIBLE);
        } else {
            pointGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The TimerTask runs off the main thread, so it only posts -1. countdownHandler then changes
     * the page on the main thread.
     */
    private void schedulePageChange(long when) {
        pageTimer = new Timer();
        pageTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                countdownHandler.sendEmptyMessage(-1);
            }
        }, when);
    }

    /**
     * A what of -1 means advance the pager, and any other value is a progress value. Each progress
     * message schedules the next one, so the chain keeps repeating until onDestroy removes its
     * callbacks.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == -1) {// 更改页面
                viewPager.setCurrentItem(currentPage + 1);
            } else {// 改变进度
                progressBar.setProgress(msg.what); // 设置进度条

                // After 1 is shown, countdown is 0; then 0 is sent and countdown falls to -1, and
                // this reset returns it to 0. That keeps -1, the page-change code, from ever being
                // posted as progress, and the ring stays at 0.
                if (countdown <= 0) {
                    countdown = 0;
                }
                countdownHandler.sendEmptyMessageDelayed(countdown--, tickDelay);

                super.handleMessage(msg);
            }
        }
    };

    private void bindGuidePage(final View view, final Article article) {
        String url = article.getImgSrc();
        // Relative image paths get the CMS host prefixed; values starting with http are used as
        // they are.
        if (!url.startsWith("http")) {
            url = ("https://cms.news.example" + url);
        }
        pageImage = (ImageView) view.findViewById(R.id.mimageView);
        // An empty source loads nothing, and the view only gets CENTER_CROP.
        if ("".equals(article.getImgSrc()) || article.getImgSrc().length() <= 0) {
            pageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            ImageLoader.load(url, pageImage, 0, 0, false);
        }
        pageImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the timeout so the tap's own navigation is the only one that runs.
                autoTimer.cancel();
                openMainFromArticle(article);
            }
        });
    }

    /**
     * Starts the main screen, then marks the tapped article read and opens it through
     * markArticleRead, then finishes the guide.
     */
    private void openMainFromArticle(Article article) {
        Intent intent = new Intent(GuideActivity.this, TransactionMainTabAct.class);
        intent.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(intent);

        markArticleRead(GuideActivity.this, article);

        this.finish();
    }

    protected void markArticleRead(Context context, Article article) {
        if (article != null) {
            // The article is marked and saved before opening, so the stored copy already has
            // isReaded set to 1.
            article.setIsReaded(1);
            try {
                articleDao.update(article);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            new ArticleOpener(article, context, "", 0L).open();
        }
    }

    /**
     * Reached from the ring click, the right-edge drag and autoTimer's thread. The main screen
     * starts first, and a pushed article is opened after it.
     */
    private void skipToMain() {
        Intent intent = new Intent(GuideActivity.this, TransactionMainTabAct.class);
        intent.putExtra("INTENT_CHECK_UPDATE", true);
        startActivity(intent);
        if (pushLaunch) {
            openCommentNews();
        }
        GuideActivity.this.finish();
    }
}
