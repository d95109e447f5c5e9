/*
 * Shows a pull-to-refresh list of articles fetched one page at a time and lets inline videos play
 * full screen. onCreate builds the views and the adapter, then refresh starts an automatic
 * refresh; pulling down reloads from the first page, and loading more appends the next page. Full
 * screen follows orientation: the adapter's onFullScreen callback asks for landscape or portrait,
 * and onConfigurationChanged then moves the video view between its list row and a full-screen
 * container. Playback is stopped when the activity pauses or is destroyed, and when scrolling
 * pushes rows off the screen.
 */
package com.raltetix.news.puerrb.activity.news;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.ArticleOpener;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.ArticleListAdapter;
import com.raltetix.news.puerrb.bean.mine.GetArticleListResult;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.MediaController;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Repairnew extends BaseActivity implements ArticleListAdapter.OnFullScreenListener {

    public static final String TAG = "repairnew";
    private FrameLayout titleBar;
    private ListView listView;
    private SmartRefreshLayout refreshLayout;
    private View noContentView;
    private View headerView;
    private ImageView backImage;
    private View topView;

    private List<Article> articles = new ArrayList<Article>();
    /**
     * Counted from zero here and sent to the server plus one.
     */
    private int pageIndex;
    private int classifyIndex = 0;
    private Long channelId = 0L;
    private List<Article> cachedArticles = new ArrayList<Article>();
    private String newsName = "";
    private ArticleListAdapter articleAdapter;
    private String currentUrl;
    private FrameLayout fullScreenContainer;
    private PLVideoTextureView videoView;
    private MediaController mediaController;
    private MediaController fullScreenController;
    /**
     * The row container the video is taken from in enterFullScreen; exitFullScreen puts the video
     * back into it.
     */
    private ViewGroup videoParent;
    private boolean resumeVideo;
    private Article currentArticle;
    private ImageButton exitFullScreenButton;

    private void initViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        topView = findViewById(R.id.top_view);
        headerView = View.inflate(this, R.layout.headview_item, null);
        listView = (ListView)findViewById(R.id.found_listnew);
        TextView titleTextView = (TextView) findViewById(R.id.tit_name);

        titleTextView.setText(getResources().getString(R.string.recommended_news));
        backImage = (ImageView)findViewById(R.id.lit_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        // Opens the tapped article through ArticleOpener with the "news" label and channelId.
        // Positions with a null item are ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Article article = (Article) parent.getItemAtPosition(position);
                if (article != null){
                    ArticleOpener opener = new ArticleOpener(article, Repairnew.this, newsName, channelId);
                    opener.open();
                }
            }
        });

        fullScreenContainer = (FrameLayout) findViewById(R.id.full_screen_group);
        fullScreenContainer.setVisibility(View.GONE);

        mediaController = (MediaController) findViewById(R.id.media_controller);

        exitFullScreenButton = (ImageButton) findViewById(R.id.back_image_btn);
        // Only asks for portrait. exitFullScreen then runs from onConfigurationChanged and moves
        // the video back into its row.
        exitFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full screen, and any other orientation enters it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foundnew_list);
        newsName = getString(R.string.news);
        initStatueBarColor(R.id.top_view ,themeColor,false);


        initViews();
        // The adapter must exist before refresh starts the first load, because the success handler
        // calls notifyDataSetChanged on it.
        initList();
        refresh();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        if (articleAdapter != null) {
            articleAdapter.stopPlayback();
        }
    }

    @Override
    public void onFullScreen(PLVideoTextureView videoView, MediaController mediaController) {
        // Keeps the row's video view and its controller for the move. A hidden full-screen
        // container means a request for landscape; a visible one means a request for portrait.
        if (videoView == null) {
            return;
        }
        this.videoView = videoView;
        this.fullScreenController = mediaController;

        if (fullScreenContainer.getVisibility() != View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records whether a video was playing, then pauses it if so or stops it if not; stopVideo
        // then stops playback in either case.
        if (articleAdapter != null && !articleAdapter.isStopped()) {
            resumeVideo = articleAdapter.isPlaying();
            if (resumeVideo) {
                articleAdapter.pausePlayback();
            } else {
                articleAdapter.stopPlayback();
            }
        }
        stopVideo();
    }

    public void refresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        listView = (ListView) findViewById(R.id.found_listnew);
        noContentView = findViewById(R.id.mNoContent);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadArticles(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadArticles(false);
            }
        });
    }

    public void stopVideo() {
        if (articleAdapter != null) {
            articleAdapter.stopPlayback();
        }
    }

    private void initListAdapter() {
        // While the list is being dragged or flung, the listener remembers the first and last
        // visible positions and views. When the first position grows, e.g. from 3 to 4, playback
        // is stopped using the remembered top view. When the last position shrinks, the remembered
        // bottom view is used instead.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean scrolling;
            private int previousFirstVisible;
            private int previousLastVisible;
            private View firstVisibleView;
            private View lastVisibleView;

            private void stopVideoIfVisible(View visibleView) {
                if (visibleView != null && articleAdapter != null) {
                    articleAdapter.stopPlayback();
                }

            }

            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (scrolling) {
                    if (previousFirstVisible < firstVisibleItem) {
                        stopVideoIfVisible(firstVisibleView);
                    } else if (previousLastVisible > firstVisibleItem + visibleItemCount - 1) {
                        stopVideoIfVisible(lastVisibleView);
                    }
                    previousFirstVisible = firstVisibleItem;
                    previousLastVisible = firstVisibleItem + visibleItemCount - 1;
                    firstVisibleView = view.getChildAt(0);
                    lastVisibleView = view.getChildAt(visibleItemCount - 1);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view,
                                             int scrollState) {

                // Only dragging and flinging count as scrolling, so onScroll calls made while the
                // list is idle leave the tracked positions unchanged.
                switch (scrollState) {
                    // 当视图不在滚动状态时，即处于滚动停止时。
                    case SCROLL_STATE_IDLE:
                        scrolling = false;
                        break;
                    // 视图处于拖拽状态时
                    case SCROLL_STATE_TOUCH_SCROLL:
                        scrolling = true;
                        break;
                    // 滚动状态
                    case SCROLL_STATE_FLING:
                        scrolling = true;
                        break;
                }
            }
        });
        // The adapter reads the same articles list that loadArticles fills, so a change to the
        // list needs only a notifyDataSetChanged call.
        articleAdapter = new ArticleListAdapter(this, articles, false,true);
        articleAdapter.setOnFullScreenListener(this);
        listView.setAdapter(articleAdapter);
    }

    private void enterFullScreen() {
        if (videoView == null) {
            return;
        }
        // Every child of the video's row container is removed, and the container is remembered for
        // the way back. The video is then added to fill the full-screen container, the title and
        // status bar are hidden, and the activity's own controller is attached.
        ViewGroup parent = (ViewGroup) videoView.getParent();
        parent.removeAllViews();
        refreshLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        videoParent = parent;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = Gravity.CENTER;
        fullScreenContainer.addView(videoView, params);
        fullScreenContainer.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(1);

        titleBar.setVisibility(View.GONE);
        topView.setVisibility(View.GONE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView.setMediaController(mediaController);
    }

    private void exitFullScreen() {
        // Acts only while the video sits in the full-screen container. Index -1 appends it back to
        // the saved row container, and the row's controller is restored and anchored to the video
        // again.
        if (videoView == null || videoView.getParent() != fullScreenContainer) {
            return;
        }

        fullScreenContainer.setVisibility(View.GONE);
        fullScreenContainer.removeAllViews();

        refreshLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);

        titleBar.setVisibility(View.VISIBLE);
        topView.setVisibility(View.VISIBLE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView.setDisplayAspectRatio(1);
        videoParent.addView(videoView, -1);
        videoView.setMediaController(fullScreenController);
        fullScreenController.setAnchorView(videoView);
    }

    private void initList() {
         initListAdapter();

    }

    /**
     * A refresh resets the counter, and each load-more adds one. The server page is the counter
     * plus one with 15 items, so a refresh asks for page 1 and two load-mores then ask for pages 2
     * and 3.
     */
    private void loadArticles(boolean initial) {
        if (initial) {
            pageIndex = 0;
        } else {
            pageIndex++;
        }
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("NewspaperIdx", Integer.parseInt("3114"));
        request.put("IsFound", 1);
        request.put("PageIndex", pageIndex+1);
        request.put("PageSize", 15);
        request.put("ClassifyType", 4);
        request.put("ClassifyIdx", classifyIndex);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // they can touch views.
        ApiClient.getInstance(this).getApi().getArticleListNew("https://cms.example/api/Article/List", request)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<GetArticleListResult>() {
                    @Override
                    public void onSuccess(GetArticleListResult getArticleListResult) {
                        // Clearing only once the response arrives keeps the old rows on screen
                        // during a refresh. Both finish calls end their spinner after a 100 ms
                        // delay.
                        if (initial) {
                            articles.clear();
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                        }
                        if (getArticleListResult != null && getArticleListResult.getArticleList() != null && getArticleListResult.getArticleList().size() > 0) {
                            articles.addAll(getArticleListResult.getArticleList());
                            articleAdapter.notifyDataSetChanged();
                        }
                        // When the device is offline, only a warning is shown. Otherwise the empty
                        // view appears when the list holds no articles, and the list appears when
                        // it does.
                        if (!NetworkUtil.isConnected(Repairnew.this)) {
                            ToastUtil.makeWarning(Repairnew.this, R.string.bad_net).show();
                        } else if (articles == null || articles.size() == 0) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }else {
                            noContentView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // A failed refresh shows the empty view. A failed load-more undoes its
                        // increment, so the next load-more asks for the same page again.
                        if (initial) {
                            noContentView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            refreshLayout.finishLoadMore(100);
                            pageIndex--;
                        }
                        ToastUtil.makeError(Repairnew.this, R.string.err_service).show();
                    }
                }));
    }

}
