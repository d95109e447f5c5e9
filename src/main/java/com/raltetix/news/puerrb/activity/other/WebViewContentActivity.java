/*
 * An article detail screen built on an SDK content activity that adds a back button and a bottom
 * share sheet. onCreate applies the status-bar style, parses the superclass's JSON into title,
 * item id, share image and share URL, then binds the buttons and lets the superclass show the
 * content. The share button opens a dialog whose six targets each send the same title, URL and
 * image through ShareHelper to one platform. If the share URL is empty, a toast is shown instead.
 * Activity results are forwarded to the Umeng share API so that its callbacks complete.
 */
package com.raltetix.news.puerrb.activity.other;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.bean.rmrb.RmrbJsonType;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.google.gson.Gson;
import com.stonesun.newssdk.activity.ContentViewActivity;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 内容详情页，带分享功能
 */
public class WebViewContentActivity extends ContentViewActivity {
	private ImageView returnButton;
	private ImageView shareButton;
	private String title;
	private String itemId;
	private String shareImage;
	private String shareUrl;
	/**
	 * Replaced with a new dialog on every tap of the share button.
	 */
	private Dialog shareDialog;

	private Gson gson;

	public WebViewContentActivity() {
		super("");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share SDK receives results from the apps it launches only through this forwarding.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stonesun_app_content);

		StatusBarHelper.with(WebViewContentActivity.this)
				.setTopView(R.id.top_view).setTranslucent(false)
				.setStatusBarColor("#000000").setDarkFont(true)
				.setFullScreen(false).init();
		gson = new Gson();
		// Parsing has to run before bindViews so the share listener reads filled fields; a null
		// JSON leaves all four fields null.
		onLoaded(super.getJson());
		bindViews();
		super.showView();
	}

	/**
	 * Reads an RmrbJsonType from the JSON and copies its share fields into this activity's state.
	 */
	public void onLoaded(String json) {
		if (json != null) {
			RmrbJsonType type = gson.fromJson(json, RmrbJsonType.class);
			title = type.getTitle();
			// With no title, the host of the click URL is used, so a click URL with host
			// "news.site" gives the title "news.site"; if the URL cannot be parsed, the title
			// stays null or empty.
			if (title == null || title.length() == 0) {
				URL url = null;
				try {
					url = new URL(type.getClickUrl());
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				title = url != null ? url.getHost() : title;
			}
			itemId = type.getItemid();
			shareImage = type.getShareimg();
			shareUrl = type.getShareurl();

		}
	}

	private void bindViews() {
		returnButton = (ImageView) findViewById(R.id.web_news_return);
		shareButton = (ImageView) findViewById(R.id.img_share);
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the fields at click time, so it sees whatever onLoaded stored.
				showShareDialog(title, shareImage,
						itemId, shareUrl);
			}
		});
		returnButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The title is passed as both title and text to every ShareHelper call.
	 */
	private void showShareDialog(final String title, final String shareImage,
			final String shareIds, final String shareUrl) {
		View windowview = getLayoutInflater()
				.inflate(R.layout.fenxiang, null);
		shareDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		shareDialog.setContentView(windowview, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Window window = shareDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Setting y to the display height together with WRAP_CONTENT height makes the sheet sit at
		// the bottom of the screen, full width.
		wl.y = this.getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

		// Pushes the edited attributes to the window; without this the position and size changes
		// would not be applied.
		shareDialog.onWindowAttributesChanged(wl);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();

		// Child views are looked up only after show(), once the dialog's content has been laid
		// out.
		ImageView shutQuit = (ImageView) shareDialog
				.findViewById(R.id.shut_quit);
		shutQuit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDialog.dismiss();
			}
		});

		RelativeLayout weixinClick = (RelativeLayout) shareDialog
				.findViewById(R.id.hweixin_click);
		weixinClick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same pattern repeats for every target: dismiss and share when the URL is
				// non-empty, otherwise show the "share location cannot be empty" toast and keep
				// the dialog open.
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToWeChat();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}
			}
		});
		RelativeLayout weixinPenyou = (RelativeLayout) shareDialog
				.findViewById(R.id.hweixin_penyou);
		weixinPenyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToWeChatMoments();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}
			}
		});
		RelativeLayout qHaoyou = (RelativeLayout) shareDialog
				.findViewById(R.id.hqq_haoyou);
		qHaoyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToQQ();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}

			}
		});
		RelativeLayout qKongjian = (RelativeLayout) shareDialog
				.findViewById(R.id.hkongjian_qq);
		qKongjian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToQZone();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}
			}
		});
		RelativeLayout sWeibo = (RelativeLayout) shareDialog
				.findViewById(R.id.hsina_weibo);
		sWeibo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToWeibo();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}
			}
		});
		RelativeLayout dingding = (RelativeLayout) shareDialog
				.findViewById(R.id.hdingding);
		dingding.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = shareUrl;
				if (url != null && url.length() > 0) {
					shareDialog.dismiss();
					new ShareHelper(WebViewContentActivity.this, title, title, url, shareImage,
							0, "0")
							.shareToDingTalk();
				} else {
					ToastUtil
							.makeText(WebViewContentActivity.this, R.string.share_location_cannot_be_empty).show();
				}
			}
		});
	}
}
