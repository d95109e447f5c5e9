/*
 * Shows one subject page: a header image and description, an optional horizontal bar of category
 * titles, and a refreshable list of article groups with inline video. Opening the page starts an
 * automatic refresh, whose listener calls getSpecialTitleInfo. That call fills the header and the
 * shared classifies list, then either loads five articles per category or switches to paged
 * loading when there are no categories. Tapping a title, a grid cell in the popup, or scrolling
 * the list keeps the title bar and the list in step through the isTitleScrolling flag. Orientation
 * changes move the playing video into or out of a full-screen container, and a bottom dialog
 * shares the article that was passed in the intent.
 */
package com.raltetix.news.puerrb.activity.news;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.CenterLayoutManager;
import com.raltetix.news.puerrb.adapter.ScrollSpeedLinearLayoutManger;
import com.raltetix.news.puerrb.adapter.SpecialListAdapter;
import com.raltetix.news.puerrb.adapter.SpecialTitleAdapter;
import com.raltetix.news.puerrb.bean.SpecialTitleInfo;
import com.raltetix.news.puerrb.bean.SpecialTitleListBean;
import com.raltetix.news.puerrb.bean.news.Article;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.ActionReporter;
import com.raltetix.news.puerrb.weiget.MediaController;
import com.raltetix.news.puerrb.weiget.CommonPopup;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the listener for both adapters: the list adapter reports refresh and load-more
 * completion and full-screen requests, and the title adapter reports title taps.
 */
public class ZhuangTiNew extends BaseActivity implements SpecialListAdapter.OnSpecialListListener, SpecialTitleAdapter.OnCheckTitleListener {
    public static final String TAG = "repairnew";

    private TextView titleText;
    private FrameLayout titleBackground;
    private LinearLayout titleListLayout;
    private ImageView shareButton, backButton;
    private Article article;
    private ImageView headlineImage;
    private TextView headlineText;
    /**
     * Starts empty so loadArticleUrl still yields an empty shareUrl when no article was passed in
     * the intent.
     */
    private String articleUrl = "";
    private UMShareAPI shareApi = null;
    private Dialog shareDialog5;
    private String sharePrefix = "";
    private RecyclerView titleRecycler, listRecycler;
    private CenterLayoutManager titleLayoutManager;
    private SpecialTitleAdapter titleAdapter;
    private SpecialListAdapter listAdapter;
    private ScrollSpeedLinearLayoutManger listLayoutManager;
    /**
     * Set true by onCheckTitle so the programmatic list scroll that follows does not reselect
     * titles from the first visible row. Cleared when the user starts dragging the list.
     */
    private boolean isTitleScrolling = false;
    private LinearLayout parentLayout, showMoreLayout;
    private CommonPopup popupWindow;
    /**
     * Category list shared by the title bar setup, the popup grid adapter and getSpecialTitleInfo.
     * It is created in onCreate before any request can run, and each successful load clears and
     * refills it.
     */
    List<SpecialTitleInfo.Classify> classifies;
    /**
     * Article URL with any query string removed. It is used for the open, close and share-target
     * calls.
     */
    private String shareUrl;
    private SmartRefreshLayout refreshLayout;
    /**
     * True when the subject has no categories; the list then pages through load-more and has no
     * title bar to keep in sync.
     */
    private boolean noClassify = false;
    private long subjectId;
    private String title;
    private PLVideoTextureView videoView;
    /**
     * Remembers across onPause and onResume that a video was paused rather than stopped, so it can
     * be resumed.
     */
    private boolean resumeVideo;
    private FrameLayout fullScreenGroup;
    private MediaController fullScreenController, mediaController;
    private ImageButton backImageButton;
    /**
     * Container the video view is taken from on entering full screen, so exitFullScreen can put it
     * back.
     */
    private ViewGroup originalParent;

    private void initViews() {
        titleBackground = (FrameLayout) findViewById(R.id.title_bg);
        titleBackground.setBackgroundColor(Color.parseColor(themeColor));
        // The subject id is read as an int extra with a default of 0, then widened into the long
        // field. It is sent with both list requests.
        subjectId = getIntent().getIntExtra("SubjectId", 0);
        title = getIntent().getStringExtra("title");
        shareButton = (ImageView) findViewById(R.id.share_zt);
        shareButton.setColorFilter(Color.parseColor("#ffffff"));
        shareButton.setOnClickListener(shareClickListener);
        titleText = (TextView) findViewById(R.id.name_zt);
        titleText.setText(title);
        backButton = (ImageView) findViewById(R.id.lit_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headlineImage = (ImageView) findViewById(R.id.headline_image);
        headlineText = (TextView) findViewById(R.id.headline_text);
        titleListLayout = (LinearLayout) findViewById(R.id.ll_special_title_list);
        parentLayout = (LinearLayout) findViewById(R.id.ll_special_parent);
        showMoreLayout = (LinearLayout) findViewById(R.id.ll_show_more);
        fullScreenGroup = (FrameLayout) findViewById(R.id.full_screen_group);
        fullScreenGroup.setVisibility(View.GONE);
        mediaController = (MediaController) findViewById(R.id.media_controller);
        backImageButton = (ImageButton) findViewById(R.id.back_image_btn);
        backImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requesting portrait triggers onConfigurationChanged, which is what actually
                // leaves full screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Load-more stays off until getSpecialTitleInfo finds that the subject has no categories.
        refreshLayout.setEnableLoadMore(false);
        titleRecycler = (RecyclerView) findViewById(R.id.rcy_special_title);
        titleLayoutManager = new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        titleRecycler.setLayoutManager(titleLayoutManager);
        titleAdapter = new SpecialTitleAdapter(this, themeColor, this);
        titleRecycler.setAdapter(titleAdapter);
        listRecycler = (RecyclerView) findViewById(R.id.rcy_special_list);
        listLayoutManager = new ScrollSpeedLinearLayoutManger(this);
        listRecycler.setLayoutManager(listLayoutManager);
        // The subject id and this activity, as listener, are handed to the list adapter, which
        // receives the onSingleRefresh, onSingleLoadMore and onFullScreenPlay callbacks.
        listAdapter = new SpecialListAdapter(this, subjectId, false, false, true, this);
        listRecycler.setAdapter(listAdapter);
        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpecialPopup();
            }
        });
    }
    /**
     * Loads the subject header and categories on the IO scheduler and delivers the result on the
     * main thread. It runs on every pull-to-refresh, including the automatic first one, and
     * selects one of the two list modes.
     */
    public void getSpecialTitleInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("Id", subjectId);
        ApiClient.getInstance(this).getApi().getSubject("https://api.news.example//api/Article/Subject", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<SpecialTitleInfo>() {
                    @Override
                    public void onSuccess(SpecialTitleInfo data) {
                        if (TextUtils.isEmpty(data.getBigImg())) {
                            headlineImage.setVisibility(View.GONE);
                        } else {
                            headlineImage.setVisibility(View.VISIBLE);
                            String imgUrl = data.getBigImg();
                            // Relative image paths get the content host prefixed. For example,
                            // "/img/a.jpg" becomes host + "/img/a.jpg", while any value starting
                            // with "http" (including "https") is used unchanged.
                            if (!imgUrl.startsWith("http")) {
                                imgUrl = "https://cms.news.example" + imgUrl;
                            }
                            ImageLoader.loadImage(imgUrl, headlineImage, R.mipmap.default_image, 0, true);
                        }
                        if (data.getDescription() == null || data.getDescription().equals("")) {
                            headlineText.setVisibility(View.GONE);
                        } else {
                            headlineText.setVisibility(View.VISIBLE);
                            headlineText.setText(data.getDescription());
                        }
                        // The shared list is cleared before refilling, so a repeated refresh does
                        // not duplicate categories in the popup grid.
                        classifies.clear();
                        if (data.getClassify().size() > 0) {
                            classifies.addAll(data.getClassify());


                            titleListLayout.setVisibility(View.VISIBLE);
                            titleAdapter.setData(data.getClassify());
                            listAdapter.setNoClassify(false);
                            noClassify = false;
                            refreshLayout.setEnableLoadMore(false);
                            // In the category mode, the second request fills the list, and its
                            // callbacks end the refresh indicator.
                            getSpecialTitleListFive();
                        } else {
                            titleListLayout.setVisibility(View.GONE);
                            listAdapter.setNoClassify(true);
                            noClassify = true;
                            refreshLayout.setEnableLoadMore(true);
                            // A single group with an empty article list gives the adapter
                            // somewhere to append paged results. loadMore then fetches the first
                            // page. This branch makes no finishRefresh call; the only other places
                            // here that end the indicators are onSingleRefresh and
                            // onSingleLoadMore.
                            List<SpecialTitleListBean> listBeanList = new ArrayList<>();
                            SpecialTitleListBean titleListBean = new SpecialTitleListBean();
                            titleListBean.setArticleList(new ArrayList<>());
                            listBeanList.add(titleListBean);
                            listAdapter.setData(listBeanList);
                            listAdapter.loadMore();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isNetworkError) throws Exception {
                        // On failure the header is hidden and the refresh indicator is ended, so
                        // the pull-to-refresh spinner does not stay visible.
                        headlineImage.setVisibility(View.GONE);
                        headlineText.setVisibility(View.GONE);
                        refreshLayout.finishRefresh();
                    }
                }));
    }

    /**
     * Fetches the categorised article groups with a page size of 5, which here means five articles
     * per category. Each returned group is one list row, in the same order as the titles.
     */
    public void getSpecialTitleListFive() {
        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperIdx", "3114");
        params.put("SubjectId", subjectId);
        params.put("PageSize", 5);
        ApiClient.getInstance(this).getApi().getSubjectListWithClassify("https://api.news.example//api/Article/GetSubjectListWithClassify", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<List<SpecialTitleListBean>>() {
                    @Override
                    public void onSuccess(List<SpecialTitleListBean> data) {
                        refreshLayout.finishRefresh();
                        // A null result leaves the previous list contents in place. The refresh
                        // indicator is finished in either case.
                        if (data != null) {
                            listAdapter.setData(data);
                        }
                    }
                    @Override
                    protected void onFailure(Throwable ex, boolean isNetworkError) throws Exception {
                        refreshLayout.finishRefresh();
                    }
                }));
    }

  @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zttate_list);
        sharePrefix = getString(R.string.special_subject);
        shareApi = UMShareAPI.get(this);
        // Everything before initViews must be set up first. The share API and article data are
        // needed by the share listener, and classifies must exist before setupRefresh starts the
        // first load.
        initStatueBarColor(R.id.top_view, themeColor, false);
        article = (Article) getIntent().getSerializableExtra("NEWS_DATA_LIST");
        classifies = new ArrayList<>();
        loadArticleUrl();
        initViews();
        setupRefresh();

    }
    private void loadArticleUrl()
    {
        if (article != null) {
            articleUrl = article.getUrl();
        }
        // share link without the query string
        if (articleUrl.contains("?")) {
            int index = articleUrl.indexOf("?");
            shareUrl = articleUrl.substring(0, index);
        } else {
            shareUrl = articleUrl;
        }
       // The open report is paired with the close report in onDestroy; both are skipped when no
       // article was supplied.
       if (article != null) ActionReporter.getInstance().reportOpen(this, shareUrl, article.getId() + "");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share API so a share flow that returned from another
        // app can complete.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API and stops any playing video before the close report is sent.
        shareApi.release();
        if(listAdapter != null) listAdapter.stopVideo();
        if (article != null) ActionReporter.getInstance().reportClose(this, shareUrl, article.getId() + "");
    }

    @Override
    public void onSingleRefresh(int position) {
        // Called back by the list adapter when its own load finishes, so the refresh spinner ends.
        refreshLayout.finishRefresh();
    }

    @Override
    public void onSingleLoadMore(int position) {
        refreshLayout.finishLoadMore();
    }

    /**
     * A title tap scrolls the title bar to centre the tapped title, marks it selected and scrolls
     * the list to the row with the same index. The flag set last keeps onScrolled from overriding
     * the selection while the list animates.
     */
    @Override
    public void onCheckTitle(int position) {
        // The layout manager's smoothScrollToPosition takes a State argument, so a fresh empty one
        // is passed.
        titleLayoutManager.smoothScrollToPosition(titleRecycler, new RecyclerView.State(), position);
        titleAdapter.setSelected(position);
        listRecycler.smoothScrollToPosition(position);
        isTitleScrolling = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the adapter is busy, a playing video is paused and remembered for onResume, and
        // anything else is stopped. An idle adapter is simply stopped.
        if(listAdapter != null && !listAdapter.isIdle()) {
            resumeVideo = listAdapter.isPlaying();
            if(resumeVideo) {
                listAdapter.pauseVideo();
            } else listAdapter.stopVideo();
        } else if(listAdapter != null) listAdapter.stopVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a video that onPause paused is resumed; the flag is then cleared so a later resume
        // does not restart it again.
        if(listAdapter != null && resumeVideo) {
            listAdapter.resumeVideo();
            resumeVideo = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                StatusBarUtil.hideStatusBar(this);
            }
            enterFullScreen();
        }
    }

    @Override
    public void onFullScreenPlay(PLVideoTextureView videoView, MediaController controller) {
        if(videoView == null) return;
        this.videoView = videoView;
        fullScreenController = controller;
        if(fullScreenGroup.getVisibility() != View.VISIBLE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Moves the stored video view from its list row into the full-screen container. The list and
     * title bar are hidden and the window is made full screen. The activity's own media controller
     * replaces the row's controller while in full screen.
     */
    private void enterFullScreen() {
        if(videoView == null) return;
        ViewGroup viewGroup = (ViewGroup) videoView.getParent();
        viewGroup.removeAllViews();
        refreshLayout.setVisibility(View.GONE);
        titleBackground.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        originalParent = viewGroup;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        fullScreenGroup.addView(videoView, layoutParams);
        fullScreenGroup.setVisibility(View.VISIBLE);
        videoView.setDisplayAspectRatio(1);
        videoView.setMediaController(mediaController);
    }

    private void exitFullScreen() {
        // Runs only when the video is currently inside the full-screen container, so a portrait
        // change without full screen, or a repeated one, does nothing.
        if(videoView == null || videoView.getParent() != fullScreenGroup) return;
        fullScreenGroup.setVisibility(View.GONE);
        fullScreenGroup.removeAllViews();
        refreshLayout.setVisibility(View.VISIBLE);
        titleBackground.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        videoView.setDisplayAspectRatio(1);
        // The view goes back into the recorded row container, and the row's controller is
        // reattached and anchored to it.
        originalParent.addView(videoView, RelativeLayout.LayoutParams.MATCH_PARENT);
        videoView.setMediaController(fullScreenController);
        fullScreenController.setAnchorView(videoView);
    }

    /**
     * Builds a new popup each time, with one grid cell per category. Tapping a cell behaves
     * exactly like tapping that title in the bar, then closes the popup.
     */
    private void showSpecialPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.special_select_popup_window, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_special);
        LinearLayout fillLayout = (LinearLayout) view.findViewById(R.id.ll_fill);
        gridView.setAdapter(new ClassifyGridAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCheckTitle(position);
                popupWindow.dismissPopup();
            }
        });
        popupWindow = new CommonPopup.Builder(this)
                .setView(view)
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .create();
        // Above API 24 the popup is shown with showBelow. Otherwise it is placed at the title
        // bar's on-screen position offset by the bar's height. For example, a bar at y=200 with
        // height 120 puts the popup at y=320.
        if (Build.VERSION.SDK_INT > 24) {
            popupWindow.showBelow(titleListLayout);
        } else {
            int[] location = new int[2];
            titleListLayout.getLocationOnScreen(location);
            popupWindow.showAt(parentLayout, 0, location[0], location[1] + titleListLayout.getHeight());
        }
        // The fill area below the grid closes the popup when tapped.
        fillLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismissPopup();
            }
        });
    }
    /**
     * Grid adapter over the shared classifies list. A category marked checked is drawn in the
     * theme colour, and others in dark grey.
     */
    class ClassifyGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return classifies.size();
        }

        @Override
        public Object getItem(int position) {
            return classifies.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call instead of reusing convertView.
            convertView = LayoutInflater.from(ZhuangTiNew.this).inflate(R.layout.spreciak_gride_view, null);
            TextView textView = (TextView) convertView.findViewById(R.id.tv_sp_title);
            textView.setText(classifies.get(position).getName());
            if (classifies.get(position).isChecked()) {
                textView.setTextColor(Color.parseColor(themeColor));
            } else {
                textView.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }
    }
    /**
     * Wires the refresh and load-more callbacks and the list scroll sync. The automatic refresh
     * started here is what issues the first getSpecialTitleInfo request, through the listener
     * registered next.
     */
    private void setupRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSpecialTitleInfo();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is enabled only in the no-category mode, and the adapter fetches the
                // next page itself.
                listAdapter.loadMore();
            }
        });
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. A user drag hands control of the
                // title selection back to the scroll sync below.
                if (newState == 1) {
                    isTitleScrolling = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll movement stops the inline video.
                listAdapter.stopVideo();
                // keep the title bar in sync with the list unless a title was just tapped
                if (!isTitleScrolling && !noClassify) {
                    // The first visible row index is used directly as the title index, which
                    // relies on the rows and titles having the same order.
                    int position = listLayoutManager.findFirstVisibleItemPosition();
                    titleAdapter.setSelected(position);
                    titleRecycler.smoothScrollToPosition(position);
                }
            }
        });
    }

    /**
     * Shows a bottom-anchored share sheet. The window is given full width and a y offset of the
     * screen height, so it sits at the bottom edge, and touching outside closes it.
     */
    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.fenxiang,
                null);
        shareDialog5 = new Dialog(this, R.style.transparentFrameWindowStyle);
        shareDialog5.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog5.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareDialog5.onWindowAttributesChanged(wl);
        shareDialog5.setCanceledOnTouchOutside(true);
        shareDialog5.show();

        ImageView shut = (ImageView) shareDialog5.findViewById(R.id.shut_quit);

        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog5.dismiss();
            }
        });
        RelativeLayout weixin = (RelativeLayout) shareDialog5
                .findViewById(R.id.hweixin_click);
        // All six share targets use the same listener, which tells them apart by view id.
        weixin.setOnClickListener(shareClickListener);
        RelativeLayout pengyouquan = (RelativeLayout) shareDialog5
                .findViewById(R.id.hweixin_penyou);
        pengyouquan.setOnClickListener(shareClickListener);
        RelativeLayout qq = (RelativeLayout) shareDialog5
                .findViewById(R.id.hqq_haoyou);
        qq.setOnClickListener(shareClickListener);
        RelativeLayout kongjian = (RelativeLayout) shareDialog5
                .findViewById(R.id.hkongjian_qq);
        kongjian.setOnClickListener(shareClickListener);
        RelativeLayout weibo = (RelativeLayout) shareDialog5
                .findViewById(R.id.hsina_weibo);
        weibo.setOnClickListener(shareClickListener);
        RelativeLayout dingding = (RelativeLayout) shareDialog5
                .findViewById(R.id.hdingding);
        dingding.setOnClickListener(shareClickListener);
    }

    /**
     * Shared click handler for the toolbar share button and the share sheet entries. It does
     * nothing when no article was passed in.
     */
    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (article == null) return;
            switch (v.getId()) {
                case R.id.share_zt:
                    // The toolbar button records the share using the article's full URL, then
                    // opens the sheet.
                    ActionReporter.getInstance().reportShare(ZhuangTiNew.this, article.getUrl(), article.getId() + "");
                    showDialog();
                    break;
                case R.id.hweixin_penyou:
                    // Each sheet entry closes the sheet first, then shares the article
                    // description, the title with the subject prefix, the query-free shareUrl, the
                    // image, the type value and the id to the chosen target.
                    shareDialog5.dismiss();
                    // 微信朋友圈
                    new ShareHelper(ZhuangTiNew.this, article.getDescription(), sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToWechatMoments();
                    break;
                case R.id.hqq_haoyou:
                    shareDialog5.dismiss();
                    // 腾讯QQ
                    new ShareHelper(ZhuangTiNew.this, article.getDescription(), sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToQQ();
                    break;
                case R.id.hkongjian_qq:
                    shareDialog5.dismiss();
                    // QQ空间
                    new ShareHelper(ZhuangTiNew.this, article.getDescription(), sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToQzone();
                    break;
                case R.id.hsina_weibo:
                    shareDialog5.dismiss();
                    // 新浪微博
                    new ShareHelper(ZhuangTiNew.this,article.getDescription(),  sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToWeibo();
                    break;
                case R.id.hweixin_click:
                    shareDialog5.dismiss();
                    //微信好友
                    new ShareHelper(ZhuangTiNew.this, article.getDescription(), sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToWechat();
                    break;
                case R.id.hdingding:
                    shareDialog5.dismiss();
                    //钉钉
                    new ShareHelper(ZhuangTiNew.this, article.getDescription(), sharePrefix + article.getTitle(), shareUrl, article.getImgSrc(), article.getTypeValue(), article.getId() + "").shareToDingTalk();
                    break;
            }
        }
    };

}
