/*
 * Shows a goods or shop page in a Tencent X5 WebView with a title bar for comments, sharing and
 * collecting, and turns taps on in-page links into app navigation. onCreate reads the link, title,
 * image, goods id and flags from the intent, then findViews binds the title bar and initViews
 * configures and loads the WebView; both read those fields, so the order matters.
 * shouldOverrideUrlLoading routes each tapped URL by its text to a video or APK viewer, ordering,
 * a new instance of this screen, a phone-number picker, a map, a comments list or
 * DianPuIntroduceActivity. Login, permission and returned-activity results come back through
 * isLogin, onRequestPermissionsResult and onActivityResult, which reloads the page.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.news.CollectResult;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class DianPuUrlActivity extends BaseActivity {

    /**
     * Request code passed to PermissionHelper for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    public static final int REQUEST_PERMISSION_CALLPHONE = 123;

    private static final String TAG = "DianPuUrlActivity";
    private Button returnButton;
    private ImageView shareButton, collectButton;
    private TextView commentView;
    private FrameLayout titleBar;
    private TextView titleText;
    private WebView webView;
    /**
     * 1 means the item is collected: read from the "IsCollect" extra, set after a successful
     * collect request, and checked in findViews to tint the button.
     */
    private int collectState = 0;
    private String linkUrl;
    private String shareLink;
    private String shopName;
    private String goodsId;
    private String originalLink;
    private String imageUrl;
    /**
     * From the "To" extra, default 1; a value of 2 shows the comment entry, and a value of 1 sends
     * TypeValue 2 in the collect request while any other value sends 1.
     */
    private int openType;
    /**
     * Goods id taken from the most recently intercepted SnapUp, GoodsDetail or merchant-detail
     * link.
     */
    private String urlGoodsId;
    private boolean networkOk;
    /**
     * Set when a number is picked in the phone dialog and read by toCall, so it must be assigned
     * before any call is placed.
     */
    private String telUri;
    private String decodedUrl;
    private String[] phoneNumbers;
    /**
     * "IsTemp" value from settings: 0 lets SnapUp links open ReOrderActivity, anything else shows
     * BindUidDialog; re-read in onResume.
     */
    private int tempMode;

    private void showShareSheet() {
        // Built from fields filled in onCreate, with shopName passed for two arguments and the
        // share link, image and goods id after them.
        ShareHelper sphHelper = new ShareHelper(
                this,
                shopName,
                shopName,
                shareLink,
                imageUrl,
                2,
                goodsId);
        showShareDialog(sphHelper);
    }

    /**
     * Relies on collectState, shopName and openType being set from the intent, which is why
     * onCreate calls it after reading the extras and before initViews.
     */
    private void findViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        webView = (WebView) findViewById(R.id.web_service);
        returnButton = (Button) findViewById(R.id.web_return);
        collectButton = (ImageView) findViewById(R.id.shop_soucang);
        // An item that arrives already collected is tinted at once, so the button matches
        // collectState before any tap.
        if (collectState == 1) {
            collectButton.setColorFilter(Color.parseColor("#ffd800"));
        }
        titleText = (TextView) findViewById(R.id.web_showtextview);
        titleText.setText(shopName);
        commentView = (TextView) findViewById(R.id.comment_tv);
        if (openType == 2) {
            commentView.setVisibility(View.VISIBLE);
        } else {
            commentView.setVisibility(View.GONE);
        }
        commentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DianPuUrlActivity.this, DianPuCommentActivity.class);
                // goodsId must be a decimal integer string here, since Integer.parseInt throws for
                // null or non-numeric text.
                intent.putExtra("CommentID", Integer.parseInt(goodsId));
                intent.putExtra("CommentType", 1);
                intent.putExtra("ShopName", shopName);
                // Request code 0 makes onActivityResult reload the page when the comment screen
                // returns.
                startActivityForResult(intent, 0);
            }
        });
        shareButton = (ImageView) findViewById(R.id.shop_share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareSheet();
            }
        });

        collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the collect request only with a session; without one, isLogin opens the
                // login screen instead.
                if (isLogin(0)) {
                    postCollectNewsReq();
                }
            }

        });
    }

    private void initViews() {
        returnButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null WebView neither going back nor finishing happens.
                        if (webView != null) {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        }
                    }
                }
        );

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // Loads only when the single network check in onCreate passed; otherwise a toast is shown
        // and nothing is retried.
        if (networkOk) {
            webView.loadUrl(linkUrl);
        } else {
            ToastUtil.makeText(this, R.string.bad_net).show();
        }
        LogUtil.log(TAG, linkUrl + ">loadUrl>mLinkUrl");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                // Downloads go to any app that can view the URL; if none exists the download is
                // dropped without a message.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Only pages on the same host as linkUrl get the user name, session id and device
                // key through setVoteConfig.
                if (DeviceUtils.isSameHost(url, linkUrl)) {
                    setVoteConfig();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                super.onReceivedError(webView, i, s, s1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webViews, String url) {

                // The branches are tried in order and the first textual match wins. Every path
                // ends in return true, so the WebView never navigates to a tapped link itself. The
                // suffix checks are case-sensitive: only ".mp4"/".MP4" and ".apk"/".APK" match.
                if (url.endsWith(".mp4") || url.endsWith(".MP4")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(url), "video/*");
                    startActivity(intent);
                    return true;
                } else if (url.endsWith(".apk") || url.endsWith(".APK")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;

                } else {
                    // Needs a session; without one isLogin opens the login screen and control
                    // falls through to the final return true, so the tap only leads to login.
                    if (url.contains("SnapUp") && url.contains("GoodsID")) {
                        if (isLogin(0)) {
                            urlGoodsId = Uri.parse(url).getQueryParameter("GoodsID");
                            if (tempMode == 0) {
                                Intent intent = new Intent(getApplicationContext(), ReOrderActivity.class);
                                // The GoodsID query parameter must parse as an integer for
                                // ReOrderActivity to be started.
                                intent.putExtra("promotions_Idx", Integer.parseInt(urlGoodsId));
                                startActivity(intent);
                            } else {
                                new BindUidDialog(DianPuUrlActivity.this).show();
                            }

                            return true;
                        }
                    } else if (url.contains("GoodsDetail") && url.contains("isCollect")) {
                        // The link parameter is cut from the raw URL, while title and image are
                        // cut from the decoded copy. The offset of 7 is the length of "&Title="
                        // and "&Image=". For example,
                        // ".../GoodsDetail?Link=abc&Title=T&Image=I&Description=D&isCollect=0&GoodsID=5"
                        // yields link "abc", title "T", image "I" and, from the text after the
                        // last '=', goods id "5". The markers must appear in this order, because
                        // only UnsupportedEncodingException is caught.
                        if (url.length() != 0 || url != null) {
                            try {
                                String deCodeUrl = URLDecoder.decode(url, "UTF-8");
                                int mStart = url.indexOf("?");
                                int length = url.length();
                                String splitUrl = url.substring(mStart + 1, length);
                                int linkStart = splitUrl.indexOf("=");
                                int linkEnd = splitUrl.indexOf("&");
                                String mLinkUrl = splitUrl
                                        .substring(linkStart + 1, linkEnd);
                                int mTitleStart = deCodeUrl.indexOf("&Title=");
                                int mImageStart = deCodeUrl.indexOf("&Image=");
                                int mDesStart = deCodeUrl.indexOf("&Description");
                                String mTitle = deCodeUrl.substring(
                                        mTitleStart + 7, mImageStart);
                                try {
                                    // The title slice is URL-decoded a second time on top of the
                                    // whole-URL decode.
                                    mTitle = URLDecoder.decode(mTitle, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                }
                                String mImage = deCodeUrl.substring(
                                        mImageStart + 7, mDesStart);

                                int index = url.lastIndexOf("=");
                                urlGoodsId = url.substring(index + 1, url.length());

                                // No "To" extra is added, so the new instance gets openType 1 and
                                // hides the comment entry.
                                Intent intent1 = new Intent(
                                        DianPuUrlActivity.this, DianPuUrlActivity.class);
                                intent1.putExtra("INTENT_LINK_URL", mLinkUrl);
                                intent1.putExtra("Image", mImage);
                                intent1.putExtra("Title", mTitle);
                                intent1.putExtra("Type", "1");
                                intent1.putExtra("GoodsID", urlGoodsId);
                                startActivity(intent1);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }


                    } else if (url.toLowerCase().contains("merchant/detailread") && url.toLowerCase().contains("producttype=1")) {
                        // Matches case-insensitively. The goods id is the decoded text from just
                        // past "detailread/" (11 characters) up to the index of '?' in the raw
                        // URL. For example, ".../Merchant/DetailRead/42?producttype=1&..." gives
                        // "42". This relies on the part before '?' being unchanged by decoding.
                        if (url.length() != 0 || url != null) {
                            try {
                                String deCodeUrl = URLDecoder.decode(url, "UTF-8");
                                int mStart = url.indexOf("?");
                                int length = url.length();
                                String splitUrl = url.substring(mStart + 1, length);
                                int linkStart = splitUrl.indexOf("=");
                                int linkEnd = splitUrl.indexOf("&");
                                String mLinkUrl = splitUrl
                                        .substring(linkStart + 1, linkEnd);
                                int mTitleStart = deCodeUrl.indexOf("&Title=");
                                int mImageStart = deCodeUrl.indexOf("&Image=");
                                int mDesStart = deCodeUrl.indexOf("&Description");
                                String mTitle = deCodeUrl.substring(mTitleStart + 7, mImageStart);
                                String mImage = deCodeUrl.substring(mImageStart + 7, mDesStart);
                                int firIndex = url.indexOf("?");
                                int detailStart = deCodeUrl.toLowerCase().indexOf("detailread/");
                                urlGoodsId = deCodeUrl.substring(detailStart + 11, firIndex);
                                Intent intent1 = new Intent(DianPuUrlActivity.this, DianPuUrlActivity.class);
                                intent1.putExtra("INTENT_LINK_URL", url);
                                intent1.putExtra("Image", mImage);
                                intent1.putExtra("Title", mTitle);
                                // "To" 2 makes the new instance show the comment entry and send
                                // TypeValue 1 when collecting.
                                intent1.putExtra("To", 2);
                                intent1.putExtra("GoodsID", urlGoodsId);
                                startActivity(intent1);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }

                    } else if (url.contains("CallTelephone") && url.contains("Tele_Number")) {
                        // Everything after the first '=' is split on commas. Empty entries are
                        // skipped, but each number keeps its original position as key; for
                        // example, "Tele_Number=111,,222" gives keys 0 and 2.
                        String phoneNumStr = url.substring(url.indexOf("=") + 1, url.length());
                        phoneNumbers = phoneNumStr.split(",");

                        SparseArray<String> phoneContacts = new SparseArray<>();
                        for (int i = 0; i < phoneNumbers.length; i++) {
                            if (!TextUtils.isEmpty(phoneNumbers[i])) {
                                phoneContacts.put(i, phoneNumbers[i]);
                            }
                        }


                        new LoadingDialog.Builder(DianPuUrlActivity.this)
                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
                                    @Override
                                    public void onItemSelect(int position, String currentSelect) {
                                        // Both paths that reach toCall, onGranted here and
                                        // onRequestPermissionsResult, dial the telUri stored in
                                        // this step.
                                        telUri = "tel:" + currentSelect;
                                        PermissionHelper.requestPermission(DianPuUrlActivity.this, REQUEST_PERMISSION_CALLPHONE, new PermissionHelper.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                toCall();
                                            }
                                        }, Manifest.permission.CALL_PHONE);

                                    }
                                })
                                .create(DianPuUrlActivity.this, phoneContacts)
                                .show();

                    } else if (url.contains("Map") || url.contains("GPS_X") || url.contains("GPS_Y")) {
                        // If decoding fails, the tap is swallowed without opening the map.
                        try {
                            decodedUrl = URLDecoder.decode(url, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                        try {
                        // 依次取出经度、纬度、店名和地址
                        int mGPSX_Start = decodedUrl.indexOf("=");
                        int mGPSX_End = decodedUrl.indexOf("&");
                        String mGPSX = decodedUrl.substring(mGPSX_Start + 1, mGPSX_End);
                        String afterGpsX = decodedUrl.substring(mGPSX_End + 1, decodedUrl.length());

                        int mGPSY_Start = afterGpsX.indexOf("=");
                        int mGPSY_End = afterGpsX.indexOf("&");
                        String mGPSY = afterGpsX.substring(mGPSY_Start + 1, mGPSY_End);
                        String afterGpsY = afterGpsX.substring(mGPSY_End + 1, afterGpsX.length());

                        int mShopName_Start = afterGpsY.indexOf("=");
                        int mShopName_End = afterGpsY.indexOf("&");
                        String mShopName = afterGpsY.substring(mShopName_Start + 1, mShopName_End);

                        int mAdd_Start = afterGpsY.lastIndexOf("=");
                        String mAdd = afterGpsY.substring(mAdd_Start + 1, afterGpsY.length());


                        double mGPS_X = Double.parseDouble(mGPSX);
                        double mGPS_Y = Double.parseDouble(mGPSY);
                        Intent intent = new Intent(DianPuUrlActivity.this, MyMapActivity.class);
                        intent.putExtra("INTENT_LONGITUDE", mGPS_X);
                        intent.putExtra("INTENT_LATITUDE", mGPS_Y);
                        intent.putExtra("INTENT_SHOP_NAME", mShopName);
                        intent.putExtra("INTENT_SHOP_ADDRESS", mAdd);
                        startActivity(intent);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    } else if (url.contains("MoreComments")) {
                        // The text between the first '=' and the first '&' is sent as "Id", and
                        // the text after the last '=' as "Type". For example,
                        // "MoreComments?Id=7&Type=2" sends "7" and "2". A matching URL without
                        // both "Id" and "Type" is swallowed.
                        if (url.contains("Id") && url.contains("Type")) {
                            int id_Start = url.indexOf("=");
                            int id_End = url.indexOf("&");
                            String mImageUrl = url.substring(id_Start + 1, id_End);
                            int type_Start = url.lastIndexOf("=");
                            int l = url.length();
                            String mType = url.substring(type_Start + 1, l);
                            Intent mIntent = new Intent(DianPuUrlActivity.this, MoreWebPinLun.class);
                            mIntent.putExtra("Id", mImageUrl);
                            mIntent.putExtra("Type", mType);
                            startActivity(mIntent);
                        }
                    } else {

                        // Links not starting with "http", such as other schemes, are dropped.
                        // Others open in DianPuIntroduceActivity under the current shop name.
                        if (!url.startsWith("http")) {
                            return true;
                        }
                        Intent intent = new Intent(DianPuUrlActivity.this,
                                DianPuIntroduceActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", shopName);
                        startActivity(intent);

                    }
                    return true;
                }

            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

        });


    }

    /**
     * 判断是否登录
     */
    private boolean isLogin(int requestCode) {
        // A null or empty session counts as logged out. The login screen is then started for the
        // given request code, so onActivityResult reloads the page when it returns.
        if (UserManager.getInstance().getSessionId() == null
                || UserManager.getInstance().getSessionId().length() <= 0) {
            startActivityForResult(new Intent(DianPuUrlActivity.this,
                            LoginActivity.class),
                    requestCode);
            overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);
            return false;
        } else {
            return true;
        }
    }

    private void postCollectNewsReq() {
        // TypeIndex carries goodsId, and the user id, session token and device key identify the
        // caller.
        final Map<String, Object> params = new HashMap<String, Object>();
        if (openType == 1) {
            params.put("TypeValue", 2);
        } else {
            params.put("TypeValue", 1);
        }
        params.put("TypeIndex", goodsId);
        params.put("UserIdx", UserManager.getInstance().getUserId());
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("DeviceKey", DeviceUtils.getDeviceKey(this));

        // The request runs on an IO thread, and its callbacks run on the main thread, where they
        // can touch views.
        ApiClient.getInstance(this).getService().postCollection("https://cms.example/api/Article/PostCollection", params).
                subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                new RequestObserver(this, new ResultCallback<CollectResult>() {
                    @Override
                    public void onSuccess(CollectResult result) {
                        // Only a non-empty message counts as success; a null or empty one changes
                        // nothing and shows no toast.
                        if (result != null && result.getMessage() != null
                                && result.getMessage().length() > 0) {
                            collectButton.setColorFilter(Color.parseColor("#ffd800"));
                            collectState = 1;
                            ToastUtil.makeToast(DianPuUrlActivity.this, R.string.collection_success).show();
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        ToastUtil.makeToast(DianPuUrlActivity.this, R.string.collection_failure).show();
                    }
                })
        );


    }

    /**
     * 设置投票配置
     */
    private void setVoteConfig() {

        // A javascript: URL calls the page's SetConfig with user name, session id and device key
        // in double quotes; a null value is concatenated as the text null.
        final String uName = UserManager.getInstance().getUserName();
        final String sid = UserManager.getInstance().getSessionId();
        final String deviceKey = DeviceUtils.getDeviceKey(this);
        webView.loadUrl("javascript:SetConfig(" + "\"" + uName + "\"" + "," + "\"" + sid + "\"" + "," + "\"" + deviceKey + "\"" + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK receives every result first. The page is then reloaded after any returned
        // activity, such as login or comments, so it reflects the new state.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key behaves like the title-bar return button.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.dianpuurllinkst);
        /**
         * 初始化状态栏颜色
         */
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // shareLink and originalLink both hold the same link extra as linkUrl.
        linkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        imageUrl = getIntent().getStringExtra("Image");
        shopName = getIntent().getStringExtra("Title");
        shareLink = originalLink = getIntent().getStringExtra("INTENT_LINK_URL");
        goodsId = getIntent().getStringExtra("GoodsID");
        openType = getIntent().getIntExtra("To", 1);
        // settings and themeColor come from BaseActivity; tempMode is read here and again on every
        // resume.
        tempMode = settings.getInt("IsTemp", 0);

        collectState = getIntent().getIntExtra("IsCollect", 0);
        LogUtil.log(TAG, goodsId + "BBBBBBBBBBB");
        LogUtil.log(TAG, linkUrl + ">>>>>????MMM");
        // This check must come before initViews, which decides from it whether to load linkUrl.
        networkOk = NetworkUtil.isNetworkAvailable(this);
        findViews();
        initViews();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_CALLPHONE:
                // Calls only when the first result is a grant; an empty result array counts as a
                // refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    toCall();
                } else {
                    ToastUtil.makeText(this, R.string.permission_call_unusable).show();
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading the value each time the screen returns lets later SnapUp taps use the current
        // "IsTemp" setting.
        tempMode = settings.getInt("IsTemp", 0);
    }

    @Override
    public void scrollToFinishActivity() {
        super.scrollToFinishActivity();
    }

    public void toCall() {
        // Dials telUri directly with ACTION_CALL, so it is reached only after the CALL_PHONE
        // permission path and once a number has been picked.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse(telUri));
        startActivity(intent);
    }
}
