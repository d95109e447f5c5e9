/*
 * Shows one classified section: a header with its name, description, image and follow button, and
 * below it a tab strip of sub-category pages, each either a column list or a web page. onCreate
 * reads the launch extras, builds the views, then calls loadClassifyDetail, whose reply refills
 * the shared title, id, URL and fragment lists and binds the header through bindClassify. The
 * follow button calls addFollow or cancelFollow, which update the shared followed flag, restyle
 * the button and post a FollowEvent. When the user leaves by the back button or the back key, a
 * follow state that differs from the launch value is returned as result code 123 with the extra
 * ISFOLLOW.
 */
package com.raltetix.news.puerrb.tongdu.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.adapter.TitleFragmentPagerAdapter;
import com.raltetix.news.puerrb.bean.FollowResult;
import com.raltetix.news.puerrb.bean.news.ZwhClassifyResult;
import com.raltetix.news.puerrb.event.follow.FollowEvent;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.CallbackObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.FollowStore;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YingtanFollwDetialActivity extends BaseActivity {

    /**
     * Id of the tab to preselect; loadClassifyDetail selects the tab whose child id equals it.
     */
    private int currentId;
    /**
     * Section id sent as Pidx in the detail request and appended to both follow requests;
     * cancelFollow also uses its text form as the FollowStore key.
     */
    private int serviceId;
    private Fragment currentFragment;
    /**
     * urls, titles and ids are parallel lists: index i of each describes the same child classify
     * and the fragment at index i of fragments.
     */
    private ArrayList<String> urls = new ArrayList();
    private ArrayList<String> titles = new ArrayList();
    private ArrayList<Long> ids = new ArrayList();

    private TitleFragmentPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList();
    private ImageView showImage, hideImage, image, backButton;
    private TextView nameText, followButton, detailText, titleText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ZwhClassifyResult classifyResult;
    /**
     * initialFollowed keeps the launch value and is never reassigned; followed tracks the current
     * state, and the two are compared on exit to decide whether to set a result.
     */
    private boolean initialFollowed, followed;
    /**
     * Created anew in bindClassify, so follow requests must not restyle the button before the
     * first successful detail load.
     */
    private GradientDrawable followDrawable;
    private boolean isShow;
    /**
     * Set only by onActivityResult; it makes the next successful detail load send a follow
     * request, and it is cleared on every outcome of that load.
     */
    private boolean pendingFollow;
    private LinearLayout detailLayout;
    /**
     * Sent as TypeId, and parsed with Integer.parseInt for column-list pages, so it must be
     * numeric text whenever a child classify has an empty URL.
     */
    private String albumIndex;
    private View topView;
    private FrameLayout titleBg;


    private void initView() {
        titleBg = findViewById(R.id.title_bg);
        // themeColor comes from BaseActivity and must be a string Color.parseColor accepts, such
        // as "#rrggbb"; it also colors the selected tab text and the unfollowed button.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        titleText = findViewById(R.id.text_title);
        detailLayout = findViewById(R.id.linear_detail);
        topView = findViewById(R.id.top_view);
        // ISSHOW picks the header style: the full detail block with the title text hidden, or only
        // the plain title text.
        if (isShow) {
            detailLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            detailLayout.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
        tabLayout = (SlidingTabLayout) findViewById(R.id.tablayout);
        tabLayout.setIndicatorColor(Color.parseColor("#ffffff"));
        tabLayout.setTextSelectColor(Color.parseColor(themeColor));
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Report a changed follow state back to the caller
                if (initialFollowed != followed) {
                    Intent intent = getIntent();
                    intent.putExtra("ISFOLLOW", followed);
                    setResult(123, intent);
                }
                finish();
            }
        });
        nameText = findViewById(R.id.zwh_name);
        followButton = findViewById(R.id.zwh_follow);
        detailText = findViewById(R.id.zwh_detail);
        image = findViewById(R.id.zwh_img);
        showImage = findViewById(R.id.iv_show);
        hideImage = findViewById(R.id.iv_hide);
        // The adapter is built over the fragments and titles fields, which loadClassifyDetail
        // clears and refills before calling notifyDataSetChanged on both adapter and tab layout.
        pagerAdapter = new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);


        // The tab layout is bound only after the pager has its adapter, so it can read the page
        // titles from it.
        tabLayout.setViewPager(viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 ending with result 6 marks a follow as pending and reloads, so the follow
        // request is sent from the reload's success handler once the header state is fresh.
        if (requestCode == 0 && resultCode == 6) {
            pendingFollow = true;
            loadClassifyDetail();
        }
    }

    @Override
    public void onBackPressed() {
        // Report a changed follow state back to the caller
        if (initialFollowed != followed) {
            Intent intent = getIntent();
            intent.putExtra("ISFOLLOW", followed);
            setResult(123, intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yingtan_zwh_activity);
        initStatueBarColor(R.id.title_bg, themeColor, false, 0.2f);
        // Missing extras default to 0 for both ids, null for the album index, and true for ISSHOW
        // and ISFOLLOW.
        currentId = getIntent().getIntExtra("CURRENTID", 0);
        serviceId = getIntent().getIntExtra("SERVICEID", 0);
        albumIndex = getIntent().getStringExtra("EXTRA_ALBUM_INDEX");
        isShow = getIntent().getBooleanExtra("ISSHOW", true);
        // Both flags start equal, so leaving without a change sets no result.
        followed = initialFollowed = getIntent().getBooleanExtra("ISFOLLOW", true);

        initView();
        loadClassifyDetail();

    }


    /**
     * Enters fullscreen and hides the top view, detail block, tab strip and title background;
     * titleVisible undoes each of these steps.
     */
    public void titleGone() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.GONE);
        detailLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        titleBg.setVisibility(View.GONE);
    }

    /**
     * Shows the header again; the detail block only when ISSHOW showed it at launch.
     */
    public void titleVisible() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        topView.setVisibility(View.VISIBLE);
        detailLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        titleBg.setVisibility(View.VISIBLE);
    }

    /**
     * A temporary user (isTemp not 0) gets the bind dialog and no request is sent. Otherwise the
     * remove-follow request carries serviceId in the path and the session token in the query. On a
     * reply whose isResult is true, it drops the FollowStore entry, clears the follow flags,
     * restores the theme-colored button and posts an unfollow event. The server message is shown
     * as a toast whether isResult is true or false.
     */
    private void cancelFollow() {
        if (UserManager.getUser() != null){
            if (UserManager.getUser().getIsTemp() != 0) {
                new BindUidDialog(this).showDialog();
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        ApiClient.getInstance(this).getService().requestFollow("https://cms-api.example/api/GovWindowLinkApi/RemoveFollow/" + serviceId + "?Token=" + UserManager.getUser().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if (result != null) {
                            if (result.isResult()){
                                // The key is serviceId as a string, for example 42 becomes "42".
                                FollowStore.remove(serviceId + "");
                                classifyResult.setFollow(false);
                                followed = false;
                                followDrawable.setStroke(1, Color.parseColor(themeColor));
                                followButton.setTextColor(Color.parseColor(themeColor));
                                followButton.setText(R.string.tongdu_add_follow);
                                EventBus.getDefault().post(new FollowEvent(serviceId, "", false));
                            }
                            ToastUtil.fromMessage(YingtanFollwDetialActivity.this, result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

                    }
                }));
    }


    /**
     * Requests the section detail with a fixed Nid, the album index as TypeId, serviceId as Pidx
     * and the session token. Each reply first empties the pager, so a null result or one without
     * children leaves no pages and shows a toast instead.
     */
    private void loadClassifyDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("Nid", "3114");
        map.put("TypeId", albumIndex);
        map.put("Pidx", serviceId);
        map.put("Token", UserManager.getUser().getSessionId());
        ApiClient.getInstance(this).getService().getClassifyDetail("https://cms-api.example/api/Article/ClassifyDetail", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(this, new ResultCallback<ZwhClassifyResult>() {
                    @Override
                    public void onSuccess(ZwhClassifyResult result) {
                        // The four lists are cleared and both adapters notified before the result
                        // is checked, so stale pages from an earlier load never outlive a new
                        // reply.
                        titles.clear();
                        ids.clear();
                        urls.clear();
                        fragments.clear();
                        pagerAdapter.notifyDataSetChanged();
                        tabLayout.notifyDataSetChanged();
                        if (result != null) {
                            classifyResult = result;
                            titleText.setText(result.getName());
                            // followed takes the server's value while initialFollowed does not, so
                            // the exit check compares the launch state with the latest server or
                            // user state.
                            followed = result.isFollow();
                            bindClassify(result);
                            // The pending follow runs after bindClassify, because addFollow's
                            // success handler restyles followDrawable and updates classifyResult,
                            // both set there.
                            if (pendingFollow) {
                                pendingFollow = false;
                                addFollow();
                            }
                            if (result.getChildClassifys() != null && result.getChildClassifys().size() > 0) {
                                List<ZwhClassifyResult.Classify> channelList = result.getChildClassifys();
                                for (ZwhClassifyResult.Classify channel : channelList) {
                                    String title = channel.getName();
                                    titles.add(title);
                                    ids.add((long) channel.getId());
                                    urls.add(channel.getUrl());
                                }

                                // Fragments are built from the filled lists by index, so each page
                                // keeps the id, title and URL of the same child.
                                for (int i = 0; i < titles.size(); i++) {
                                    Bundle bundle = new Bundle();
                                    bundle.putLong("columngetId", ids.get(i));
                                    bundle.putString("titlename", titles.get(i));
                                    bundle.putString("mUrls", urls.get(i));
                                    // An empty URL means an article column page, which gets the
                                    // album index as an int flag; any other URL becomes a web page
                                    // loading that link.
                                    if (urls.get(i).equals("")) {
                                        //放入一个文章栏目的编号
                                        currentFragment = new ColumnListFragment();
                                        bundle.putInt("flag", Integer.parseInt(albumIndex));

                                    } else {
                                        //放入一个子分类的url
                                        currentFragment = new WebFragment();
                                        bundle.putString("INTENT_LINK_URL", urls.get(i));
                                    }
                                    currentFragment.setArguments(bundle);

                                    fragments.add(currentFragment);
                                }


                                pagerAdapter.notifyDataSetChanged();
                                tabLayout.notifyDataSetChanged();
                                // The limit equals the tab count, so all pages stay alive; with 4
                                // tabs the limit is 4.
                                viewPager.setOffscreenPageLimit(titles.size());
                                // currentId is compared with the unboxed id. With currentId 12 and
                                // ids [10, 12, 15], tab 1 is selected; with no match the default
                                // tab stays, and with several matches the last one wins.
                                for (int i = 0; i < titles.size(); i++) {
                                    if (currentId == ids.get(i)) {
                                        tabLayout.setCurrentTab(i, true);
                                    }
                                }

                            } else {
                                ToastUtil.fromResource(YingtanFollwDetialActivity.this, R.string.no_data_now).show();

                            }
                        } else {
                            // A null reply drops the pending follow, so a later reload does not
                            // follow on its own; onError does the same.
                            pendingFollow = false;
                            // The toast tells a lost connection apart from an empty answer on a
                            // working connection.
                            if (!NetworkUtil.isConnected(YingtanFollwDetialActivity.this)) {
                                ToastUtil.fromResource(YingtanFollwDetialActivity.this, R.string.bad_net).show();

                            } else {
                                ToastUtil.fromResource(YingtanFollwDetialActivity.this, R.string.no_data_now).show();

                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable ex, boolean isNetworkError) throws Exception {
                        pendingFollow = false;
                        if (!NetworkUtil.isConnected(YingtanFollwDetialActivity.this)) {
                            ToastUtil.fromResource(YingtanFollwDetialActivity.this, R.string.bad_net).show();
                        } else {
                            ToastUtil.fromResource(YingtanFollwDetialActivity.this, R.string.no_data_now).show();
                        }
                    }
                }));
    }


    /**
     * Fills the header from the result. An empty or null description hides the text and both
     * toggles; otherwise a followed section starts collapsed with only the show icon, and an
     * unfollowed one starts expanded with the hide icon.
     */
    private void bindClassify(ZwhClassifyResult classifyResult) {
        nameText.setText(classifyResult.getName());
        if (classifyResult.getDescription() == null || classifyResult.getDescription().length() == 0) {
            detailText.setVisibility(View.GONE);
            hideImage.setVisibility(View.GONE);
            showImage.setVisibility(View.GONE);
        } else {
            if (classifyResult.isFollow()) {
                detailText.setVisibility(View.GONE);
                hideImage.setVisibility(View.GONE);
                showImage.setVisibility(View.VISIBLE);
            } else {
                detailText.setVisibility(View.VISIBLE);
                hideImage.setVisibility(View.VISIBLE);
                showImage.setVisibility(View.GONE);
            }
        }
        // The show and hide icons swap the description's visibility and then each other's, so
        // exactly one icon is visible while a description exists.
        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailText.setVisibility(View.VISIBLE);
                hideImage.setVisibility(View.VISIBLE);
                showImage.setVisibility(View.GONE);
            }
        });

        hideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailText.setVisibility(View.GONE);
                hideImage.setVisibility(View.GONE);
                showImage.setVisibility(View.VISIBLE);
            }
        });
        detailText.setText(classifyResult.getDescription());
        String imageUrl = classifyResult.getImageurl();
        // A relative image path gets the static host prefixed; getImageurl must not return null
        // here.
        if (!imageUrl.startsWith("http")) {
            imageUrl = "https://cms-static.example" + imageUrl;
        }
        ImageLoader.load(imageUrl, image, R.mipmap.default_image, 1, true);
        followDrawable = new GradientDrawable();
        // A large corner radius gives the button fully rounded ends.
        followDrawable.setCornerRadius(90);
        followDrawable.setColor(ContextCompat.getColor(this, R.color.color_ffffff));
        followButton.setBackgroundDrawable(followDrawable);
        // Followed buttons get a gray outline and text, unfollowed ones the theme color; addFollow
        // and cancelFollow apply the same two styles later.
        if (classifyResult.isFollow()) {
            followDrawable.setStroke(1, ContextCompat.getColor(this, R.color.color_999999));
            followButton.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            followButton.setText(R.string.tongdu_has_follow);
        } else {
            followDrawable.setStroke(1, Color.parseColor(themeColor));
            followButton.setTextColor(Color.parseColor(themeColor));
            followButton.setText(R.string.tongdu_add_follow);
        }
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isLogin from BaseActivity gates both actions, and the choice reads the followed
                // field, which both follow requests keep current, rather than the bound result.
                if (isLogin()) {
                    if (followed) {
                        cancelFollow();
                    } else {
                        addFollow();
                    }
                }
            }
        });
    }


    /**
     * Mirrors cancelFollow with the add-follow request: a temporary user gets the bind dialog
     * instead. On a reply whose isResult is true, it marks the section and followed true, switches
     * the button to the gray followed style and posts a follow event. Unlike cancelFollow it
     * leaves FollowStore untouched, and the server message is shown in either case.
     */
    private void addFollow() {
        if (UserManager.getUser() != null){
            if (UserManager.getUser().getIsTemp() != 0) {
                new BindUidDialog(this).showDialog();
                return;
            }
        }
        Map<String, String> map = new HashMap<>();
        ApiClient.getInstance(this).getService().requestFollow("https://cms-api.example/api/GovWindowLinkApi/AddFollow/" + serviceId + "?Token=" + UserManager.getUser().getSessionId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CallbackObserver(this, new ResultCallback<FollowResult>() {
                    @Override
                    public void onSuccess(FollowResult result) {
                        if (result != null) {
                            if (result.isResult()){
                                classifyResult.setFollow(true);
                                followed = true;
                                followDrawable.setStroke(1, ContextCompat.getColor(YingtanFollwDetialActivity.this, R.color.color_999999));
                                followButton.setTextColor(ContextCompat.getColor(YingtanFollwDetialActivity.this, R.color.color_999999));
                                followButton.setText(R.string.tongdu_has_follow);
                                // The event carries serviceId, an empty string and the new state,
                                // matching the unfollow event apart from the flag.
                                EventBus.getDefault().post(new FollowEvent(serviceId, "", true));
                            }
                            ToastUtil.fromMessage(YingtanFollwDetialActivity.this, result.getMessage()).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable ex, boolean isNetworkError) throws Exception {

                    }
                }));
    }
}
