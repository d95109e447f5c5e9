/*
 * Base for activities that show a DefineWebView in mWebView. It sends back presses through the
 * page history and pauses and resumes the view with the activity. It hands login details to the
 * page through the page's SetConfig script function. needLogin checks the stored session token
 * with the server, then either opens LoginActivity with request 101 or pushes the user name, token
 * and device id into the page. It also holds an ORMLite DatabaseHelper that is fetched lazily and
 * released in onDestroy, a bottom share sheet, and a phone-call flow that asks for CALL_PHONE
 * before dialing.
 */
package com.raltetix.news.puerrb.activity.base;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.user.GetUserInfoResult;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.KeyboardUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.db.DatabaseHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseWebActivity extends BaseCommonActivity {

	/**
	 * Request code shared by toRequestCall and onRequestPermissionsResult; a grant that arrives
	 * with this code places the call.
	 */
	protected final int REQUEST_PERMISSION_CALLPHONE = 123;

	/**
	 * Filled on the first getHelper call and cleared in onDestroy after release, so the activity
	 * holds at most one helper reference.
	 */
	private volatile DatabaseHelper mHelper;

	protected AheadNews2Application application;

	/**
	 * Holds the last sheet built by showShareDialog; every button listener dismisses it through
	 * this field.
	 */
	Dialog dialogShare;

	/**
	 * Keeps the number between toRequestCall and toCall, because the call may be placed only
	 * later, once the permission result arrives.
	 */
	private String telphoneNum;

	/**
	 * Removes every space, tab and line break, so " a b" plus a tab and "c" gives "abc"; null
	 * gives an empty string, not null.
	 */
	public static String replaceAllBlank(String str) {
		String result = "";
		if (null != str) {
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			result = m.replaceAll("");
		}
		return result;
	}

	/*
	 * 获取保存数据的helper类
	 */
	public DatabaseHelper getHelper() {
		// Fetched lazily from OpenHelperManager; the matching releaseHelper runs in onDestroy, and
		// only if this fetch happened.
		if (mHelper == null) {
			mHelper = OpenHelperManager.getHelper(BaseWebActivity.this, DatabaseHelper.class);
		}
		return mHelper;
	}

	// 关闭设备文字大小影响
	@Override
	public Resources getResources() {
		//			设备更改字体大小
		Resources res = super.getResources();
		// A default Configuration has font scale 1, so writing it into the resources on every call
		// keeps text at its designed size whatever the device font setting.
		Configuration config = new Configuration();
		config.setToDefaults();
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	// 更据资源ID获取字符串
	public String getStringInnerText(@StringRes int id) {
		return this.getString(id);
	}

	/**
	 * Does nothing when no session token is stored; otherwise getUserMsg checks the token on the
	 * server asynchronously.
	 */
	public void needLogin() {
		getUserMsg();
	}

	/**
	 * Steps back through the page history first; only when that history is empty are the view
	 * paused and the activity finished.
	 */
	public void onBackPressed() {
		if (mWebView != null) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				mWebView.onPause();
				this.finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is REQUEST_PERMISSION_TOLOGIN, which getUserMsg uses to open the login screen;
		// result code 6 from that screen sends the fresh login details to the page.
		switch (requestCode) {
			case 101:
				switch (resultCode) {
					case 6:
						setVoteConfig();
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		application = (AheadNews2Application) getApplication();
	}

	protected void onDestroy() {

		super.onDestroy();
		if (mHelper != null) {
			OpenHelperManager.releaseHelper();
			mHelper = null;
		}
	}

	protected void onPause() {

		super.onPause();
		if (mWebView != null) {
			// Asks the page script to stop its media before the view itself is paused.
			mWebView.loadUrl("javascript:MediaPause()");
			mWebView.onPause();
		}
		KeyboardUtil.hideKeyboard(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Handles only the call-phone request: a grant dials the number saved by toRequestCall,
		// and a denial shows a toast.
		if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				toCall();
			} else {
				ToastUtil.makeText(BaseWebActivity.this, R.string.permission_call_unusable).show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	protected void onResume() {

		super.onResume();
		if (mWebView != null) {
			mWebView.onResume();
		}
	}


	/**
	 * Never assigned in this class; every use here checks it for null first.
	 */
	protected DefineWebView mWebView;

	/**
	 * Sends the token to the user-info endpoint on an IO thread and handles the reply on the main
	 * thread.
	 */
	private void getUserMsg() {
		if (UserManager.getInstance().getSessionId() != null && UserManager.getInstance().getSessionId().length() > 0) {
			HashMap map = new HashMap<>();

			ApiClient.getInstance(this).getService().get("https://api.news.example/api/User/GetUserinfoByToken?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<GetUserInfoResult>() {
				@Override
				public void onSuccess(GetUserInfoResult getUserInfoResult) {
					if (getUserInfoResult != null) {
						final int code = getUserInfoResult.getCode();
						//4xxxx登陆失效
						if (code / 10000 == 4) {
							UserManager.getInstance().clearLoginInfo();
							final Intent intent = new Intent(BaseWebActivity.this, LoginActivity.class);
							startActivityForResult(intent, REQUEST_PERMISSION_TOLOGIN);
							overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
						} else if (code == 0) {
							final String uid = UserManager.getInstance().getUserName();
							final String token = UserManager.getInstance().getSessionId();
							final String deviceID = DeviceUtils.getDeviceId(BaseWebActivity.this);
							if (mWebView != null) {
								mWebView.loadUrl("javascript:SetConfig(\"" + uid + "\",\"" + token + "\",\"" + deviceID + "\")");
							}
						}
					} else {
						// A null reply is handled the same way as an expired login.
						UserManager.getInstance().clearLoginInfo();
						final Intent intent = new Intent(BaseWebActivity.this, LoginActivity.class);
						startActivityForResult(intent, REQUEST_PERMISSION_TOLOGIN);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					}
				}

				@Override
				protected void onError(Throwable e, boolean isNetworkError) throws Exception {
				}
			}));
		}

	}

	/**
	 * Pushes the same three values as the success path of getUserMsg without asking the server.
	 */
	public void setVoteConfig() {
		final String uid = UserManager.getInstance().getUserName();
		final String token = UserManager.getInstance().getSessionId();
		final String deviceID = DeviceUtils.getDeviceId(BaseWebActivity.this);
		if (mWebView != null) {
			mWebView.loadUrl("javascript:SetConfig(\"" + uid + "\",\"" + token + "\",\"" + deviceID + "\")");
		}
	}

	protected final int REQUEST_PERMISSION_TOLOGIN = 101;

	/**
	 * Builds a new sheet on every call and replaces the reference in dialogShare; each row
	 * dismisses the sheet before calling the matching ShareHelper method.
	 */
	public void showShareDialog(final ShareHelper shareHelper) {
		View curview = getLayoutInflater().inflate(R.layout.fenxiang, null);
		dialogShare = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialogShare.setContentView(curview, new ViewGroup.LayoutParams(-1, -2));
		Window window = dialogShare.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset of the full display height pushes the window as far down the screen as it can
		// go.
		int y = getWindowManager().getDefaultDisplay().getHeight();
		wl.y = y;
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogShare.onWindowAttributesChanged(wl);
		dialogShare.setCanceledOnTouchOutside(true);
		dialogShare.show();

		final ImageView shut_quit = (ImageView) dialogShare.findViewById(R.id.shut_quit);
		shut_quit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
			}
		});

		final RelativeLayout hweixin_click = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_click);
		hweixin_click.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                    页面分享到微信
				shareHelper.shareWeixin();
			}
		});
		final RelativeLayout hweixin_penyou = (RelativeLayout) dialogShare.findViewById(R.id.hweixin_penyou);
		hweixin_penyou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                  页面分享到微信好友
				shareHelper.shareWeixinFriends();
			}
		});

		final RelativeLayout hqq_haoyou = (RelativeLayout) dialogShare.findViewById(R.id.hqq_haoyou);
		hqq_haoyou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                  页面分享到qq好友
				shareHelper.shareQq();
			}
		});

		final RelativeLayout hkongjian_qq = (RelativeLayout) dialogShare.findViewById(R.id.hkongjian_qq);
		hkongjian_qq.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                  页面分享到qq空间
				shareHelper.shareQzone();
			}
		});

		final RelativeLayout hsina_weibo = (RelativeLayout) dialogShare.findViewById(R.id.hsina_weibo);
		hsina_weibo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                  页面分享到新浪微博
				shareHelper.shareWeibo();
			}
		});
		final RelativeLayout hdingding = (RelativeLayout) dialogShare.findViewById(R.id.hdingding);
		hdingding.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogShare.dismiss();
				//                  页面分享到钉钉
				shareHelper.shareDingding();
			}
		});
	}

	public void toRequestCall(String telPhone) {
		// The number is saved first because the grant may arrive later through
		// onRequestPermissionsResult instead of through the immediate onGranted callback.
		telphoneNum = telPhone;
		PermissionHelper.requestPermission(this, REQUEST_PERMISSION_CALLPHONE, new PermissionHelper.PermissionCallback() {
			@Override
			public void onGranted() {
				toCall();
			}
		}, Manifest.permission.CALL_PHONE);

	}

	protected void toCall() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_CALL);
		// The stored string is parsed as the whole data URI, so it must carry its scheme, for
		// example "tel:10086", for ACTION_CALL to dial it.
		intent.setData(Uri.parse(telphoneNum));
		startActivity(intent);
	}
}
