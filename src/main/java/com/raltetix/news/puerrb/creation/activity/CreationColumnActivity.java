/*
 * Shows a single column's list under a simple title bar. onCreate reads the column id and title
 * from the launching Intent, then initView sets up the title bar and puts a ColumnListFragment
 * into the container with those values as arguments. The title views are looked up once in
 * initView and are later reused by titleGone and titleVisible, so those two may only run after
 * onCreate.
 */
package com.raltetix.news.puerrb.creation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;

public class CreationColumnActivity extends BaseActivity {
    /**
     * Read with getIntExtra, so it is an int with default 0, but it is handed to the fragment as a
     * long.
     */
    private int columnId; //当前列表id
    private FrameLayout titleBg; //头部背景
    private View titleLine; //头部下划线
    private String title; //标题

    private void initView() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg); //背景布局
        titleLine = findViewById(R.id.line); //下划线
        ((ImageView) findViewById(R.id.tv_title_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //回退按钮
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        Fragment listfragment = new ColumnListFragment();
        Bundle bundle = new Bundle();
        // The int widens to a long here, so the fragment has to read this key as a long.
        bundle.putLong("columngetId", columnId); //传入columnId、标题、类型，去加载数据
        bundle.putString("titlename", title);
        bundle.putInt("flag", getIntent().getIntExtra("typevalue", 4)); //获取传参，类型值默认为4
        listfragment.setArguments(bundle); //设置传参
        // commitAllowingStateLoss does not throw if the state was already saved, but that also
        // means this transaction can be lost. Each onCreate replaces whatever is in the container
        // with a new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, listfragment).commitAllowingStateLoss(); //替换fragment
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_column); //关联xml
        initStatueBarColor(R.id.title_bg, "#fafafa", true); //设置状态栏背景、字体颜色
        columnId = getIntent().getIntExtra("columngetId", 0); //获取传参，columnId默认值为0
        title = getIntent().getStringExtra("titlename"); //获取传参，标题
        // Must run after title is read, because initView writes it into the title text.
        initView();
    }

    //隐藏标题栏
    public void titleGone() {
        // Hiding the system status bar and the in-app title together gives the fragment the whole
        // screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //设置全屏
        titleBg.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
    }

    //显示标题栏
    public void titleVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //清除全屏flag
        titleBg.setVisibility(View.VISIBLE);
        titleLine.setVisibility(View.VISIBLE);
    }
}
