/*
 * Shows an event page in a custom web view and lets the user sign up for it, bookmark it or share
 * it. onCreate reads the event's name, image, link and id from the launching intent. It loads the
 * link with user headers when a network is present, and for a logged-in session it asks the server
 * whether this id is already bookmarked. Bookmark state lives in both isCollection and the tint of
 * the collection icon, and the add, delete and check requests update the two together on the main
 * thread. The share sheet is built on demand and kept in the dialog field, which shareOther and
 * the close button later dismiss.
 */
package com.raltetix.news.puerrb.activity.active;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.web.WebServiceActivity;
import com.raltetix.news.puerrb.bean.news.CollectResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class WebActivity extends BaseWebActivity implements View.OnClickListener {
    private static final String TAG = WebActivity.class.getSimpleName();
    private ImageView baoming_fenxiang, baoming_back;
    /**
     * Share sheet built by showShareSheet; it stays null until the share button is first tapped,
     * so shareOther and the shut_quit case rely on that tap having happened.
     */
    private Dialog dialog;
    private QQShare mQQShare = null;

    /**
     * Sampled once in onCreate; a connection that appears later does not trigger the page load.
     */
    private boolean isConnectNet;

    private Tencent mTencent;

    private IWXAPI api;
    private FrameLayout titleBg;
    private ImageView collection;
    /**
     * Mirrors the server's last answer about this bookmark and decides whether a tap on the icon
     * adds or removes it.
     */
    private boolean isCollection;
    /**
     * Url and fine_Url both receive the intent's Url extra: Url is what gets loaded, and fine_Url
     * is handed to the web view, the sign-up screen and the share helper.
     */
    private String Url;
    /**
     * Taken from the intent and -1 when absent; sent as TypeIndex in every bookmark request and
     * used as VoteTypeId in the sign-up link.
     */
    private int Id;
    private String activityName;
    /**
     * Read from settings in onCreate; zero lets baoMing open the sign-up form, and any other value
     * shows the bind dialog instead.
     */
    private int IsTemp;
    private String activityDescription;
    private String imageurl;
    private String fine_Url;
    private String address;
    private EditText edit_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, because the framework rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		setContentView(R.layout.baseweb);
        initStatueBarColor(R.id.top_view, "#ffffff", true, 0.2f);
        // settings and mWebView are inherited fields, since neither is declared in this class.
        IsTemp = settings.getInt("IsTemp", 0);
        isConnectNet = NetworkUtil.isConnected(this);
		// initData must run first because initWebView reads Url and isConnectNet, and initViews
		// must precede initWebView because it assigns mWebView.
		initData();
		initViews();
		initWebView();

        // Only a non-null, non-empty session id triggers the bookmark check, so a guest keeps the
        // untinted icon.
        if (!TextUtils.isEmpty(UserManager.getInstance().getSessionId()) && UserManager.getInstance().getSessionId().length() > 0) {
            IsHasCollectTask();
        }
        // Article metadata is copied onto the web view for its own use; type value 12 matches the
        // TypeValue sent in the bookmark requests and the type given to ShareHelper.
        mWebView.setArticalDescription(activityDescription);
        mWebView.setArticalUrl(fine_Url);
        mWebView.setArticalImageurl(imageurl);
        mWebView.setId(Id);
        mWebView.setTypeValue(12);
        mWebView.setArticalName(activityName);
        mWebView.setArticalDescription(activityDescription);
	}



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so its share callbacks can finish, before the codes
        // are checked for this screen's own cases.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // Request code 101 with result code 6 reruns the inherited setVoteConfig, while request
        // code 0 with result code 6 rechecks the bookmark state when a session exists.
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
        }
        if (requestCode == 0 && resultCode == 6) {
            if (!TextUtils.isEmpty(UserManager.getInstance().getSessionId()) && UserManager.getInstance().getSessionId().length() > 0) {
                IsHasCollectTask();
            }
        }

    }

	private void initData() {
        // The WeChat API object is created and registered with the same app id string in one
        // place, before any share can use it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        // Missing string extras leave their fields null, and a missing Id falls back to -1.
        address = getIntent().getStringExtra("address");
        activityName = getIntent().getStringExtra("ActivityName");
        activityDescription = activityName;
        imageurl = getIntent().getStringExtra("Imageurl");
        fine_Url = Url = getIntent().getStringExtra("Url");
        Id = getIntent().getIntExtra("Id", -1);
	}

	private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ffffff));
        collection = (ImageView) findViewById(R.id.button_collection);
        baoming_fenxiang = (ImageView) findViewById(R.id.baoming_share);
		baoming_back = (ImageView) findViewById(R.id.baoming_back);
		// Assigns the inherited mWebView, which initWebView and the rest of onCreate use
		// afterwards.
		mWebView = (DefineWebView) findViewById(R.id.addbase_web);
		baoming_fenxiang.setOnClickListener(this);
		baoming_back.setOnClickListener(this);
        collection.setOnClickListener(this);
        findViewById(R.id.bao_ming).setOnClickListener(this);
	}

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // The second argument is passed as one space-separated string of words.
        mWebView.attach(this, "qianchen Aheading VideoCanFullScreen SetPageShare");
        // Both user values go through String.valueOf, so a null session id is sent as the text
        // "null"; the user-agent header is a fixed value.
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        headers.put("UserToken", String.valueOf(UserManager.getInstance().getSessionId()));
        headers.put("user-agent", "qianchen");
        // When offline, nothing is loaded and only a toast appears, so the page stays blank.
        if (isConnectNet) {
            mWebView.loadUrl(Url, headers);
        } else
            ToastUtil.makeTextFromRes(WebActivity.this, R.string.bad_net).show();
        mWebView.setDefaultWebViewClient(true);
        // Returning true from shouldIntercept stops the web view from navigating to that url;
        // returning false lets it load normally.
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView webView, String url) {
                // The match is a case-insensitive substring test, so a link whose path reads
                // Activity/SignActivityUp matches too. The method returns true even when isLogin()
                // fails, so the page never navigates to the sign-up link in place.
                if (url.toLowerCase().contains("activity/signactivityup")) {
                    if (isLogin()) {
                        Intent intent = new Intent(WebActivity.this,SignUpWebActivity.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        intent.putExtra("ActivitName", activityName);
                        intent.putExtra("ActivityDescription", activityDescription);
                        intent.putExtra("ImageUrl", imageurl);
                        intent.putExtra("Fine_Url", fine_Url);
                        intent.putExtra("ActionId",Id);
                        startActivity(intent);
                    }
                    return true;
                } else if (url.equals("http://www.portal.example/")) {
                    if (isLogin()) {
                        Intent intent = new Intent(WebActivity.this, ActivCommentActivity.class);
                        intent.putExtra("Id", Id);
                        intent.putExtra("TypeValue_key", "12");
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        }));
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back steps through web history first and leaves the activity only when there is
		// no page left, the same rule as the on-screen back button.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@SuppressLint("InflateParams")
	private void showShareSheet() {
        // A new Tencent instance and QQShare object are built each time the sheet opens.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", WebActivity.this);
        mQQShare = new QQShare(WebActivity.this, mTencent.getQQToken());
		View inflate = getLayoutInflater().inflate(R.layout.fenxiang, null);
		dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		dialog.setContentView(inflate, new Gallery.LayoutParams(Gallery.LayoutParams.FILL_PARENT,
				Gallery.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// x is 0 and y is the full display height, which pushes the sheet down to the bottom edge,
		// and the width is set to fill the screen.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();
		wl.width = WindowManager.LayoutParams.FILL_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the dialog's window; the animation style was set just
		// above.
		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

        // These views exist only after the dialog's content is set, and every click on them goes
        // back to this activity's onClick.
        ImageView quit = (ImageView) dialog.findViewById(R.id.shut_quit);
        RelativeLayout hweixin_click = (RelativeLayout) dialog.findViewById(R.id.hweixin_click);
		RelativeLayout hweixin_penyou = (RelativeLayout) dialog.findViewById(R.id.hweixin_penyou);
		RelativeLayout hqq_haoyou = (RelativeLayout) dialog.findViewById(R.id.hqq_haoyou);
		RelativeLayout hkongjian_qq = (RelativeLayout) dialog.findViewById(R.id.hkongjian_qq);
        RelativeLayout hsina_weibo = (RelativeLayout) dialog.findViewById(R.id.hsina_weibo);
        RelativeLayout hdingding = (RelativeLayout) dialog.findViewById(R.id.hdingding);

        quit.setOnClickListener(this);
        hweixin_click.setOnClickListener(this);
		hweixin_penyou.setOnClickListener(this);
		hqq_haoyou.setOnClickListener(this);
		hkongjian_qq.setOnClickListener(this);
        hsina_weibo.setOnClickListener(this);
        hdingding.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// One dispatcher serves both the toolbar buttons and the share sheet rows; the sheet's ids
		// can only arrive after showShareSheet has created the dialog.
		switch (v.getId()) {
        case R.id.bao_ming:
            baoMing();
            break;
        case R.id.baoming_share:
            showShareSheet();
            break;
        case R.id.baoming_back:
            if (mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                finish();
            }
            break;
        case R.id.button_collection:
                collection();
            break;
        case R.id.shut_quit:
            dialog.dismiss();
            break;
        case R.id.hweixin_click:
            // Each share row passes a key string that shareOther maps to one ShareHelper method.
            shareOther("wx");
            break;
        case R.id.hweixin_penyou:
            shareOther("wxcircle");
            break;
        case R.id.hqq_haoyou:
            shareOther("qq");
            break;
        case R.id.hkongjian_qq:
            shareOther("qzone");
            break;
        case R.id.hsina_weibo:
            shareOther("Sina");
            break;
        case R.id.hdingding:
            shareOther("DingDing");
            break;
		default:
			break;
		}
	}

    /**
     * Works only when isLogin() returns true, and picks delete or add from isCollection, the
     * server's last answer.
     */
    protected void collection() {
        if (isLogin()){
            if (isCollection) {
                DeleteCollecTask();
            } else {
                CollectTask();
            }
        }
    }


    /**
     * Sends the same five fields as the delete and check requests: session token, type 12, Id as a
     * string, user id and device key. The request runs on an IO thread and its result arrives on
     * the main thread, where the icon can be changed.
     */
    private void CollectTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("TypeValue", 12);
        map.put("TypeIndex", String.valueOf(Id));
        map.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getService().postCollection("https://cms.portal.example/api/Article/PostCollection", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(CollectResult result) {
                        // The server message is shown whatever the outcome; true marks the item
                        // bookmarked and tints the icon with themeColor, and false clears both.
                        ToastUtil.makeText(WebActivity.this, result.getMessage()).show();
                        if (result.getResult()) {
                            isCollection = true;
                            collection.setColorFilter(Color.parseColor(themeColor));
                        } else {
                            isCollection = false;
                            collection.clearColorFilter();
                        }
                    }
                }));
    }

    private void DeleteCollecTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("TypeValue", 12);
        map.put("TypeIndex", String.valueOf(Id));
        map.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getService().deleteCollection("https://cms.portal.example/api/Article/DeleteCollection", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(CollectResult result) {
                        // Only a true result changes anything, so on false the icon and
                        // isCollection keep their previous state and no message is shown.
                        if (result.getResult()) {
                            ToastUtil.makeText(WebActivity.this, result.getMessage()).show();
                            isCollection = false;
                            collection.clearColorFilter();
                        }

                    }
                }));
    }

    private void IsHasCollectTask() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("TypeValue", 12);
        map.put("TypeIndex", String.valueOf(Id));
        map.put("UserIdx", String.valueOf(UserManager.getInstance().getUserId()));
        map.put("DeviceKey", DeviceUtils.getDeviceKey(this));
        ApiClient.getInstance(this).getService().checkCollection("https://cms.portal.example/api/Article/IsCollection", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }

                    @Override
                    public void onSuccess(CollectResult result) {
                        // A null result is ignored, which leaves the state as it was; otherwise
                        // the icon tint follows the server's answer.
                        if (result != null) {
                            if (result.getResult()) {
                                isCollection = true;
                                collection.setColorFilter(Color.parseColor(themeColor));
                            } else {
                                isCollection = false;
                                collection.clearColorFilter();
                            }

                        }
                    }
                }));
    }



    /**
     * 跳转到报名详情页面
     */
    private void baoMing() {
        // Requires isLogin() to return true; a zero IsTemp opens the sign-up form in
        // WebServiceActivity, titled with the baom string.
        if (isLogin()){
            if (IsTemp == 0) {
                Intent intent = new Intent(WebActivity.this, WebServiceActivity.class);
                // The session token and user name are passed through Uri.encode so characters such
                // as spaces or & cannot break the query, while Id and the group id are appended as
                // they are; for example, Id 7 gives VoteTypeId=7.
                String SignUpUrl="https://vote.portal.example/Activity/SignActivityPost?VoteTypeId="+Id+
                        "&Token="+Uri.encode(UserManager.getInstance().getSessionId())+
                        "&NewsPaperGroupId=3114"+"&UserName="+Uri.encode(UserManager.getInstance().getUserName());
                intent.putExtra("title", getString(R.string.baom));
                intent.putExtra("INTENT_LINK_URL", SignUpUrl);
                startActivity(intent);
            } else {
                new BindUidDialog(this).showDialog();
            }
        }
    }


    /**
     * 六大分享
     * dismiss dialog
     * 实例化工具类
     */
    private void shareOther(String type) {
        // Dismisses the sheet first, so showShareSheet must already have run. A new ShareHelper is
        // then built for each share with the description, name, link, image, type 12 and Id as a
        // string.
        dialog.dismiss();
        ShareHelper shareHelper = new ShareHelper(this, activityDescription, activityName, fine_Url, imageurl, 12, String.valueOf(Id));
        // The switch on the string key is case-sensitive, and any key that matches no case does
        // nothing after the dismiss.
        switch (type) {
            case "wx":
                shareHelper.shareToWeChat();
                break;
            case "wxcircle":
                shareHelper.shareToWeChatCircle();
                break;
            case "qq":
                shareHelper.shareToQQ();
                break;
            case "qzone":
                shareHelper.shareToQzone();
                break;
            case "Sina":
                shareHelper.shareToSina();
                break;
            case "DingDing":
                shareHelper.shareToDingDing();
                break;
            default:
                break;
        }
    }

    //设置形状
    public void setShape(View view) {
        // Gives the view a rounded background of radius 7 filled with themeColor; Color.parseColor
        // throws IllegalArgumentException if themeColor cannot be parsed.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(7);
        gradientDrawable.setColor(Color.parseColor(themeColor));
        view.setBackgroundDrawable(gradientDrawable);
    }
}
