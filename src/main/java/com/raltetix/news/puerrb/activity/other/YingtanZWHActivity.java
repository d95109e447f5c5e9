/*
 * Shows one account's page: a header with name, cover image, collapsible description and a follow
 * button, above a sliding tab bar whose pages are built from the server's child columns. onCreate
 * reads the ids, type, starting column and follow state from the intent, builds the views in
 * initView, then loadClassify fetches the detail. That call rebuilds the parallel lists titles,
 * columnIds, urls and fragments and binds the header. addFollow and cancelFollow call the follow
 * endpoints, restyle the button and post a FollowEvent. On exit the current follow state is
 * returned with code 123, but only if it differs from the state passed in.
 */
package com.raltetix.news.puerrb.activity.other;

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
import com.raltetix.news.puerrb.adapter.ColumnPagerAdapter;
import com.raltetix.news.puerrb.bean.FollowResult;
import com.raltetix.news.puerrb.bean.news.ZwhClassifyResult;
import com.raltetix.news.puerrb.event.follow.FollowEvent;
import com.raltetix.news.puerrb.fragment.ColumnListFragment;
import com.raltetix.news.puerrb.fragment.web.WebFragment;
import com.raltetix.news.puerrb.image.FollowStore;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 政务号界面
 */
public class YingtanZWHActivity extends BaseActivity {

	private TextView titleText;
	private LinearLayout detailLayout;
	private View topView;
	private ImageView backImage;
	private TextView nameText;
	private TextView followText;
	private TextView descriptionText;
	private ImageView coverImage;
	private FrameLayout titleBar;
	private SlidingTabLayout tabLayout;
	private ColumnPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Sent as TypeId. Whenever a column has an empty url, it is also parsed with Integer.parseInt,
	 * so in that case it must hold an integer string.
	 */
	private String albumIndex;
	/**
	 * Scratch slot used only while building fragments in loadClassify.
	 */
	private Fragment currentFragment;
	/**
	 * urls, titles, columnIds and fragments are parallel lists: index i in each describes the same
	 * child column. They are cleared and refilled together on every load.
	 */
	private ArrayList<String> urls = new ArrayList<>();
	private ArrayList<String> titles = new ArrayList<>();
	private ArrayList<Long> columnIds = new ArrayList<Long>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Column id whose tab is selected after loading. The default 0 selects a tab only if some
	 * column really has id 0; otherwise the first tab stays current.
	 */
	private int currentId;
	private int serviceId;
	private boolean showDetail;
	/**
	 * Set when the activity started with request code 0 returns result 6, so that a follow is sent
	 * once the reload succeeds. Every failure path clears it, so a later load never triggers an
	 * unexpected follow.
	 */
	private boolean pendingFollow;
	/**
	 * Follow state passed in by the caller. It stays fixed and is compared with followed on exit.
	 */
	private boolean initialFollow;
	/**
	 * Current follow state. The server result in loadClassify and the follow callbacks update it,
	 * and the button click decides between follow and unfollow from it.
	 */
	private boolean followed;
	private ImageView expandImage;
	private ImageView collapseImage;
	private ZwhClassifyResult classifyResult;
	/**
	 * Created in bindResult. The follow callbacks restyle this instance, so they rely on
	 * bindResult having run first.
	 */
	private GradientDrawable followBackground;

	private void initView() {
		titleBar = (FrameLayout)findViewById(R.id.title_bg);
		titleBar.setBackgroundColor(Color.parseColor(themeColor));
		titleText = (TextView)findViewById(R.id.text_title);
		detailLayout = (LinearLayout)findViewById(R.id.linear_detail);
		topView = findViewById(R.id.top_view);
		if (showDetail) {
			detailLayout.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.GONE);
		} else {
			detailLayout.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		}
		tabLayout = (SlidingTabLayout)findViewById(R.id.tablayout);
		tabLayout.setIndicatorColor(Color.parseColor("#ffffff"));
		tabLayout.setTextSelectColor(Color.parseColor(themeColor));
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		backImage = (ImageView)findViewById(R.id.back);
		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the result only when the state changed. Otherwise no result is set and the
				// caller sees none.
				if (initialFollow != followed) {
					Intent intent = getIntent();
					intent.putExtra("ISFOLLOW", followed);
					setResult(123, intent);
				}
				YingtanZWHActivity.this.finish();
			}
		});

		nameText = (TextView)findViewById(R.id.zwh_name);
		followText = (TextView)findViewById(R.id.zwh_follow);
		descriptionText = (TextView)findViewById(R.id.zwh_detail);
		coverImage = (ImageView)findViewById(R.id.zwh_img);
		expandImage = (ImageView)findViewById(R.id.iv_show);
		collapseImage = (ImageView)findViewById(R.id.iv_hide);
		pagerAdapter = new ColumnPagerAdapter(getSupportFragmentManager(), fragments, titles);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the page and queues a follow for when the reload finishes. The follow waits
		// because classifyResult and followBackground may not exist until a load succeeds.
		if (requestCode == 0 && resultCode == 6) {
			pendingFollow = true;
			loadClassify();
		}
	}

	@Override
	public void onBackPressed() {
		if (initialFollow != followed) {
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
		currentId = getIntent().getIntExtra("CURRENTID", 0);
		serviceId = getIntent().getIntExtra("SERVICEID", 0);
		albumIndex = getIntent().getStringExtra("EXTRA_ALBUM_INDEX");
		showDetail = getIntent().getBooleanExtra("ISSHOW", true);
		initialFollow = getIntent().getBooleanExtra("ISFOLLOW", true);
		// Starts equal to initialFollow, so leaving at once reports nothing.
		followed = initialFollow;
		initView();
		loadClassify();
	}

	/**
	 * Goes fullscreen and hides everything around the pager. titleVisible undoes this, restoring
	 * the detail header only when showDetail is set.
	 */
	public void titleGone() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		topView.setVisibility(View.GONE);
		detailLayout.setVisibility(View.GONE);
		tabLayout.setVisibility(View.GONE);
		titleBar.setVisibility(View.GONE);
	}

	public void titleVisible() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		topView.setVisibility(View.VISIBLE);
		detailLayout.setVisibility(showDetail ? View.VISIBLE : View.GONE);
		tabLayout.setVisibility(View.VISIBLE);
		titleBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 取消关注
	 */
	private void cancelFollow() {
		// A user whose getIsTemp is non-zero gets the bind dialog instead of a request.
		if (UserManager.getUser() != null && UserManager.getUser().getIsTemp() != 0) {
			new BindUidDialog(this).showDialog();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient.getInstance(this)
				.getService()
				.changeFollow("https://api.newsapp.example/api/GovWindowLinkApi/RemoveFollow/" + serviceId + "?Token=" + UserManager.getUser().getSessionId())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<FollowResult>() {

					@Override
					public void onSuccess(FollowResult result) {
						if (result != null) {
							if (result.isResult()) {
								// The local FollowStore entry and the model change only when the
								// server reports success.
								FollowStore.removeFollow("" + serviceId);
								classifyResult.setFollow(false);
								followed = false;
								followBackground.setStroke(1, Color.parseColor(themeColor));
								followText.setTextColor(Color.parseColor(themeColor));
								followText.setText(R.string.add_subscribe);
								// Posts a FollowEvent carrying the new state so that other screens
								// holding this serviceId can update.
								EventBus.getDefault().post(new FollowEvent(serviceId, "", false));
							}
							// The server message is toasted whether or not the change succeeded.
							ToastUtil.fromText(YingtanZWHActivity.this, result.getMessage()).show();
						}
					}

					@Override
					protected void onError(Throwable e, boolean isNetworkError) throws Exception {

					}
				}));

	}

	private void loadClassify() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Nid", "3114");
		params.put("TypeId", albumIndex);
		params.put("Pidx", serviceId);
		params.put("Token", UserManager.getUser().getSessionId());
		ApiClient.getInstance(this)
				.getService()
				.getClassify("https://api.newsapp.example/api/Article/ClassifyDetail", params)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<ZwhClassifyResult>() {

					@Override
					public void onSuccess(ZwhClassifyResult result) {
						// Clears every list and notifies the adapter before looking at the result,
						// so a reload replaces the columns instead of appending to them. A null
						// result therefore leaves an empty pager.
						titles.clear();
						columnIds.clear();
						urls.clear();
						fragments.clear();
						pagerAdapter.notifyDataSetChanged();
						if (result != null) {
							classifyResult = result;
							titleText.setText(result.getName());
							// The server's follow state replaces the one from the intent.
							// initialFollow is left alone, so on exit the caller learns whether
							// the server state differs from what it passed.
							followed = result.isFollow();
							bindResult(result);
							// Runs after bindResult so that followBackground and classifyResult
							// exist when the follow succeeds.
							if (pendingFollow) {
								pendingFollow = false;
								addFollow();
							}
							if (result.getChildClassifys() != null && result.getChildClassifys().size() > 0) {
								for (ZwhClassifyResult.Classify classify : result.getChildClassifys()) {
									String columnname = classify.getName();
									titles.add(columnname);
									columnIds.add(classify.getId());
									urls.add(classify.getUrl());
								}
								// Each column gets either a list or a web page. For example, with
								// three columns where only the second has url "", the second
								// becomes a ColumnListFragment with flag parsed from albumIndex,
								// and the first and third become WebFragments opening their urls.
								for (int i = 0; i < titles.size(); i++) {
									Bundle bundle = new Bundle();
									bundle.putLong("columngetId", columnIds.get(i));
									bundle.putString("titlename", titles.get(i));
									bundle.putString("mUrls", urls.get(i));
									// columns without a link show a news list, others a web page
									if (urls.get(i).equals("")) {
										currentFragment = new ColumnListFragment();
										bundle.putInt("flag", Integer.parseInt(albumIndex));
									} else {
										currentFragment = new WebFragment();
										bundle.putString("INTENT_LINK_URL", urls.get(i));
									}
									currentFragment.setArguments(bundle);
									fragments.add(currentFragment);
								}
								pagerAdapter.notifyDataSetChanged();
								tabLayout.notifyDataSetChanged();
								// Setting the limit to the column count keeps every page alive
								// once created.
								viewPager.setOffscreenPageLimit(titles.size());
								for (int i = 0; i < titles.size(); i++) {
									// columnIds holds Long, so this unboxes and compares as long.
									// If no column matches, the pager stays on the first tab.
									if (currentId == columnIds.get(i)) {
										tabLayout.setCurrentTab(i, true);
									}
								}
							} else {
								ToastUtil.fromRes(YingtanZWHActivity.this, R.string.no_data_now).show();
							}
						} else {
							// No result arrived, so any queued follow is dropped. The toast tells
							// apart no connection from an empty response.
							pendingFollow = false;
							if (!NetworkUtil.isConnected(YingtanZWHActivity.this)) {
								ToastUtil.fromRes(YingtanZWHActivity.this, R.string.bad_net).show();
							} else {
								ToastUtil.fromRes(YingtanZWHActivity.this, R.string.no_data_now).show();
							}
						}
					}

					@Override
					protected void onError(Throwable e, boolean isNetworkError) throws Exception {
						pendingFollow = false;
						if (!NetworkUtil.isConnected(YingtanZWHActivity.this)) {
							ToastUtil.fromRes(YingtanZWHActivity.this, R.string.bad_net).show();
						} else {
							ToastUtil.fromRes(YingtanZWHActivity.this, R.string.no_data_now).show();
						}
					}
				}));

	}

	private void bindResult(ZwhClassifyResult result) {
		nameText.setText(result.getName());
		// Chooses how the description starts. When it is empty, the text and both arrows are
		// hidden. When the account is followed, it starts collapsed with the expand arrow showing.
		// Otherwise it starts expanded with the collapse arrow showing.
		if (result.getDescription() == null || result.getDescription().length() == 0) {
			descriptionText.setVisibility(View.GONE);
			collapseImage.setVisibility(View.GONE);
			expandImage.setVisibility(View.GONE);
		} else {
			if (result.isFollow()) {
				descriptionText.setVisibility(View.GONE);
				collapseImage.setVisibility(View.GONE);
				expandImage.setVisibility(View.VISIBLE);
			} else {
				descriptionText.setVisibility(View.VISIBLE);
				collapseImage.setVisibility(View.VISIBLE);
				expandImage.setVisibility(View.GONE);
			}
		}
		expandImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				descriptionText.setVisibility(View.VISIBLE);
				collapseImage.setVisibility(View.VISIBLE);
				expandImage.setVisibility(View.GONE);
			}
		});
		collapseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				descriptionText.setVisibility(View.GONE);
				collapseImage.setVisibility(View.GONE);
				expandImage.setVisibility(View.VISIBLE);
			}
		});
		descriptionText.setText(result.getDescription());
		String url = result.getImageurl();
		// Image paths that do not start with "http" are treated as relative and get the media host
		// prefixed.
		if (!url.startsWith("http")) {
			url = "https://media.newsapp.example" + url;
		}
		ImageLoader.loadImage(url, coverImage, R.mipmap.default_image, 1, true);

		// A fresh rounded drawable on each bind. Followed uses a grey outline and grey text; not
		// followed uses the theme colour for both.
		followBackground = new GradientDrawable();
		followBackground.setCornerRadius(90.0f);
		followBackground.setColor(ContextCompat.getColor(this, R.color.color_ffffff));
		followText.setBackgroundDrawable(followBackground);
		if (result.isFollow()) {
			followBackground.setStroke(1, ContextCompat.getColor(this, R.color.color_999999));
			followText.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
			followText.setText(R.string.has_subscribe);
		} else {
			followBackground.setStroke(1, Color.parseColor(themeColor));
			followText.setTextColor(Color.parseColor(themeColor));
			followText.setText(R.string.add_subscribe);
		}
		followText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The branch depends on the followed field, not on the button text. Nothing
				// happens when isLogin returns false.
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
	 * 加关注
	 */
	private void addFollow() {
		// Same temporary-user check as cancelFollow: the bind dialog is shown and no request is
		// made.
		if (UserManager.getUser() != null && UserManager.getUser().getIsTemp() != 0) {
			new BindUidDialog(this).showDialog();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		ApiClient.getInstance(this)
				.getService()
				.changeFollow("https://api.newsapp.example/api/GovWindowLinkApi/AddFollow/" + serviceId + "?Token=" + UserManager.getUser().getSessionId())
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<FollowResult>() {

					@Override
					public void onSuccess(FollowResult result) {
						if (result != null) {
							if (result.isResult()) {
								// Updates the model, the flag and the button only when the server
								// reports success. The message is toasted in every non-null case.
								classifyResult.setFollow(true);
								followed = true;
								followBackground.setStroke(1, ContextCompat.getColor(YingtanZWHActivity.this, R.color.color_999999));
								followText.setTextColor(ContextCompat.getColor(YingtanZWHActivity.this, R.color.color_999999));
								followText.setText(R.string.has_subscribe);
								EventBus.getDefault().post(new FollowEvent(serviceId, "", true));
							}
							ToastUtil.fromText(YingtanZWHActivity.this, result.getMessage()).show();
						}
					}

					@Override
					protected void onError(Throwable e, boolean isNetworkError) throws Exception {

					}
				}));

	}
}
