/*
 * Shows three tabs of volunteer lists, each a fragment in a ViewPagerNoScroll, with a row of tab
 * labels and a cursor image under the selected label. A tap on a label runs MyOnClickListener, and
 * a page change runs onPageSelected. Both slide the cursor with a TranslateAnimation from
 * tabOffsets[currentTab] to the new tab's offset, update currentTab and call selectTab, which
 * moves the pager and recolors the labels. initCursor fills tabOffsets from the screen width and
 * the cursor image width; it runs right after initData and before any tap or page change reads the
 * array.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.fragment.volunteer.CollectionFragment;
import com.raltetix.news.puerrb.fragment.volunteer.ParticipateFragment;
import com.raltetix.news.puerrb.fragment.volunteer.SeekHelpFragment;
import com.raltetix.news.puerrb.weiget.ViewPagerNoScroll;

import java.util.ArrayList;

/**
 * 我的志愿
 */
public class MyVolunteerActivity extends BaseNewActivity implements View.OnClickListener {
    private ViewPagerNoScroll viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();
    private FrameLayout titleBar;
    private TextView collectionTab, participateTab, seekHelpTab;    // 收藏,参与,求助

    /**
     * Index of the tab the cursor sits under. Both listeners read it as the animation's start
     * position and then set it to the target.
     */
    private int currentTab = 0; // 当前Tab页面索引
    private ImageView cursorView;   // 动画图片
    private int cursorOffset = 0;   // 动画图片偏移量
    private int cursorWidth;    // 动画图片宽度
    private int secondTabOffset;    //第二个界面滑动偏移
    private int thirdTabOffset; //第三个界面滑动偏移
    private int fourthTabOffset; //第四个界面滑动偏移
    /**
     * Pixel distance of each tab's cursor position from the first tab, indexed by tab number.
     */
    private int[] tabOffsets;   // 记录每个界面的偏移位置

    private void initData() {

        // Colors the first label as selected at startup.
        selectTab(0);   // 初始化一下选中
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        collectionTab.setOnClickListener(new MyOnClickListener(0));
        participateTab.setOnClickListener(new MyOnClickListener(1));
        seekHelpTab.setOnClickListener(new MyOnClickListener(2));

        tabTitles.add(getString(R.string.shc));
        tabTitles.add(getString(R.string.volunteer_participate_in));
        tabTitles.add(getString(R.string.volunteer_seekhelp));

        fragments.add(new CollectionFragment());
        fragments.add(new ParticipateFragment());
        fragments.add(new SeekHelpFragment());

        // Titles and fragments are added in the same order as the labels, so tab i, page i and
        // tabOffsets[i] all refer to the same screen.
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // When a label tap has already set currentTab and then moved the pager, position
                // equals currentTab here, so the cursor is not animated a second time.
                if (position != currentTab) {
                    Animation slideAnimation = new TranslateAnimation(tabOffsets[currentTab], tabOffsets[position], 0, 0);
                    currentTab = position;
                    // setFillAfter keeps the cursor at the animation's end position instead of
                    // letting it snap back.
                    slideAnimation.setFillAfter(true);
                    slideAnimation.setDuration(300);
                    cursorView.startAnimation(slideAnimation);
                }
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化头标
     */
    private void initView() {
        viewPager = findViewById(R.id.viewpager);
        titleBar = findViewById(R.id.title_bg);
        ImageView backButton = findViewById(R.id.co_mylog);
        collectionTab = findViewById(R.id.id_collection);
        participateTab = findViewById(R.id.tv_participate_in);
        seekHelpTab = findViewById(R.id.tv_seekhelp_in);


        backButton.setOnClickListener(this);
        initData();
        initCursor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.co_mylog:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_volunteer);
        initStatueBarColor(R.id.top_view, themeColor, false);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 头标点击监听
     *
     */
    public class MyOnClickListener implements View.OnClickListener {

        private int tabIndex = 0;
        private Animation slideAnimation = null;

        public MyOnClickListener(int index) {
            tabIndex = index;
        }

        @Override
        public void onClick(View v) {

            // The slide is built before currentTab is overwritten, because its start offset comes
            // from the old tab.
            slideAnimation = new TranslateAnimation(tabOffsets[currentTab], tabOffsets[tabIndex], 0, 0);
            currentTab = tabIndex;

            slideAnimation.setFillAfter(true);
            slideAnimation.setDuration(300);

            cursorView.startAnimation(slideAnimation);

            // Moves the pager. Its onPageSelected then sees the updated currentTab and skips its
            // own animation.
            selectTab(tabIndex);
        }
    }

    /**
     * 初始化动画
     */
    private void initCursor() {
        cursorView = (ImageView) findViewById(R.id.tabPointerId);
        cursorView.setColorFilter(Color.parseColor(themeColor));

        // The cursor image's width in pixels, read from the decoded bitmap resource.
        cursorWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_line).getWidth();   // 取图片宽度

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Centers the cursor under the first of three equal label widths. Example: a 1080-pixel
        // screen and a 120-pixel image give (360 - 120) / 2 = 120.
        cursorOffset = ((dm.widthPixels / 3) - cursorWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(cursorOffset, 0);
        cursorView.setImageMatrix(matrix);

        // One tab step is offset + width + offset, which equals one third of the screen (360 in
        // the example). The later offsets are two and three steps.
        secondTabOffset = cursorOffset * 2 + cursorWidth;
        thirdTabOffset = secondTabOffset * 2;
        fourthTabOffset = secondTabOffset * 3;

        tabOffsets = new int[]{0, secondTabOffset, thirdTabOffset, fourthTabOffset};    // 定义各界面的偏移量
    }

    /**
     * 选择Tab
     *
     * @param tabIndex 索引
     */
    @SuppressLint("ResourceAsColor")
    private void selectTab(int tabIndex) {

        // An index outside 0 to 2 only changes the page; the labels keep their colors.
        viewPager.setCurrentItem(tabIndex);

        switch (tabIndex) {
            case 0:
                collectionTab.setTextColor(Color.parseColor(themeColor));
                participateTab.setTextColor(getResources().getColor(R.color.color_323232));
                seekHelpTab.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case 1:
                collectionTab.setTextColor(getResources().getColor(R.color.color_323232));
                participateTab.setTextColor(Color.parseColor(themeColor));
                seekHelpTab.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case 2:
                collectionTab.setTextColor(getResources().getColor(R.color.color_323232));
                participateTab.setTextColor(getResources().getColor(R.color.color_323232));
                seekHelpTab.setTextColor(Color.parseColor(themeColor));
                break;
        }
    }
}
