/*
 * Shows a web page in an embedded WebView, loading the url passed in the INTENT_LINK_URL extra,
 * and turns links tapped on that page into native actions. The WebViewClient's
 * shouldOverrideUrlLoading acts as the dispatcher. It collects image lists, opens the album, map,
 * dialer and further web screens, and stores share metadata in the activity's fields. After a page
 * on the same host as linkUrl finishes loading, setVoteConfig passes the user name, session token
 * and uid to the page's SetConfig function. The WebChromeClient creates a FileChooserHelper for
 * upload fields, and onRequestPermissionsResult and onActivityResult later route results to that
 * same helper.
 */
package com.raltetix.news.puerrb.activity.volunteer;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.other.AlbumActivity;
import com.raltetix.news.puerrb.activity.shop.MyMapActivity;
import com.raltetix.news.puerrb.activity.web.WlwzWebActivity;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;

public class HeartDetailsActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * Starts empty and is replaced in onCreate by the extra, which is null if the extra is absent;
     * it is both the first page loaded and the reference host for isOwnPageHost.
     */
    private String linkUrl = "";
    private String pageTitle;
    private String pageImageUrl;
    private String pageShareUrl;
    private String pageDescription;

    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Created anew on every file-chooser request and kept so that later permission and activity
     * results reach the helper that opened the picker.
     */
    private FileChooserHelper fileChooser;
    private String fileAcceptType;
    public static final int REQUEST_PERMISSION_CALLPHONE = 123;
    /**
     * The tel: url is saved before the permission request so that toCall can dial it once the
     * permission callback runs.
     */
    private String phoneUrl;

    /**
     * Returns true when a session id is present; a null or empty id starts LoginActivity for
     * result with request code 101 and returns false, so the caller skips its logged-in step.
     */
    private boolean ReLogin() {
        if (UserManager.getUser().getSessionId() == null || UserManager.getUser().getSessionId().length() <= 0) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivityForResult(intentLogin, 101);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_details);

        // Must be read before initWebView, because that method loads this url and isOwnPageHost
        // compares against it.
        linkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        // initView has to run before initWebView, which dereferences the webView it looks up.
        initView();
        initData();
        initWebView();
    }

    private void initData() {
    }

    private void initView() {
        findViewById(R.id.mode_byback).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.web_view);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // These marker words are appended to the built agent string with no separator added here,
        // which lets the page detect that it runs inside the app and which bridges it may call.
        String k = "appclient NewsApp ImageSwitcher VideoCanFullScreen SetPageShare openpageshare";
        webSettings.setUserAgentString(
                DeviceUtils.buildUserAgent(webSettings.getUserAgentString()) + k);
        webView.loadUrl(linkUrl);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // 调用系统浏览器
                Uri uri = Uri.parse(url);
                // The WebView saves no downloads itself: the url goes to any app handling
                // ACTION_VIEW, and if no such app exists the exception is swallowed and nothing
                // happens.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // 没有可处理该下载的应用
                }

            }
        });

        webView.setWebViewClient(new WebViewClient() {
            // This prefix is tested against the lower-cased url, so the match ignores case, while
            // showImagePrefix is tested against the original url and must match case exactly.
            private String loadImagesPrefix = "newsapp://loadimages/";
            private String showImagePrefix = "newsapp://ShowImage/";

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Only pages on linkUrl's host receive the user's credentials through SetConfig.
                if (isOwnPageHost(url)) {
                    setVoteConfig();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The first matching rule wins. Every handled url returns true, so the WebView
                // does not load it itself. The final else returns false to let the WebView load
                // the url, and the article branch returns openArticle's result. A null url also
                // returns true.
                if (url != null) {
                    String lowerUrl = url.toLowerCase();
                    if (lowerUrl.startsWith(loadImagesPrefix)) {
                        // 获取所有图片地址
                        String urlstr = url.substring(
                                loadImagesPrefix.length(), url.length());
                        String[] urlParts = urlstr.split(",");
                        imageUrls.clear();
                        for (int i = 0; i < urlParts.length; i++) {
                            imageUrls.add(urlParts[i]);
                        }
                    } else if (url.startsWith(showImagePrefix)) {
                        // 查看大图
                        int showIndex = Integer.parseInt(url.substring(
                                showImagePrefix.length(), url.length()));
                        Intent intent = new Intent(HeartDetailsActivity.this, AlbumActivity.class);
                        intent.putExtra("EXTRA_ALBUM_INDEX", showIndex);
                        intent.putStringArrayListExtra("EXTRA_ALBUM_DATA", imageUrls);
                        startActivity(intent);
                    } else if (url.contains("newsapp://NeedBindUid")) {
                        new BindUidDialog(HeartDetailsActivity.this).showDialog();
                    } else if (url.startsWith("http://vote/")) {
                        // When no session exists, LoginActivity opens instead and SetConfig is not
                        // sent from this branch.
                        if (ReLogin()) {
                            setVoteConfig();
                        }
                    } else if (url.contains("isfullscreen=true") && isOwnPageHost(url)) {
                        Intent intent = new Intent(HeartDetailsActivity.this, WlwzWebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("WLWZ_URL", url);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (url.startsWith("newsapp://StartUp/DLD")) {
                        Intent intent = new Intent(HeartDetailsActivity.this, VolunteerDetailsActivity.class);
                        intent.putExtra("mLinkUrl", "http://appstore.partner.example/appdownload/zjclue?mobileType=1&appType=3");
                        startActivity(intent);
                        try {
                            Intent intent1 = new Intent();
                            intent1.setData(Uri.parse("tianque://linkage"));
                            startActivity(intent1);
                        } catch (Exception e) {
                        }
                    } else if (lowerUrl.startsWith("newsapp://setpageshare")) {
                        String t = "";
                        if (url.contains("?")) {
                            t = url.substring(url.indexOf("?") + 1, url.length());
                        }
                        LogUtil.log("setpageshare", t);

                        pageTitle = DeviceUtils.getUrlParam(t, "Title");
                        pageDescription = DeviceUtils.getUrlParam(t, "Description");
                        pageImageUrl = DeviceUtils.getUrlParam(t, "ImageUrl");
                        pageShareUrl = DeviceUtils.getUrlParam(t, "HttpUrl");
                        LogUtil.log("setpageshare", pageTitle + "----" + pageDescription + "----" + pageImageUrl + "----" + pageShareUrl);
                    } else if (url.equals("http://www.newsapp.example/")) {
                    } else if (url.toLowerCase().contains("newsapp://needlogin")
                            || url.toLowerCase().contains(
                            "http://vote/")) {
                        // Sends the stored credentials to the page without the login check used by
                        // the vote branch above.
                        setVoteConfig();

                    } else if (url.toLowerCase().startsWith("tel:")) {
                        phoneUrl = url;
                        // The request code and toCall callback go to PermissionHelper, and toCall
                        // reads phoneUrl set just before.
                        PermissionHelper.request(HeartDetailsActivity.this, REQUEST_PERMISSION_CALLPHONE, () -> {
                            toCall();
                        }, "android.permission.CALL_PHONE");
                        return true;
                    } else if (url.toLowerCase()
                            .startsWith("newsapp://www.newsapp.example/map")) {
                        // Each coordinate is read from the query after "?"; GPS_X becomes
                        // longitude and GPS_Y latitude, and both must parse as doubles or
                        // parseDouble throws.
                        String q = "";
                        if (url.contains("?")) {
                            q = url.substring(url.indexOf("?") + 1, url.length());
                        }
                        String GPS_X = DeviceUtils.getUrlParam(q, "GPS_X");
                        String GPS_Y = DeviceUtils.getUrlParam(q, "GPS_Y");
                        Intent intent = new Intent(HeartDetailsActivity.this, MyMapActivity.class);
                        intent.putExtra("INTENT_LONGITUDE", Double.parseDouble(GPS_X));
                        intent.putExtra("INTENT_LATITUDE", Double.parseDouble(GPS_Y));
                        startActivity(intent);
                    } else if (url.contains("GetApplyPersonNoteDetail")) {
                        // Nested detail links open another instance of this same activity, each
                        // with its own back-stack entry.
                        Intent intent = new Intent(HeartDetailsActivity.this, HeartDetailsActivity.class);
                        intent.putExtra("INTENT_LINK_URL", url);
                        startActivity(intent);
                    } else if (url.startsWith("http")) {
                        // Type 0 is the unknown hit type, the case in which no tapped element is
                        // identified. Such loads stay in this WebView, while tapped links go to
                        // openArticle for article pages or to VolunteerDetailsActivity otherwise.
                        WebView.HitTestResult result = view.getHitTestResult();
                        int type = result.getType();
                        if (result == null || type == 0) {
                            view.loadUrl(url);
                        } else if (url.startsWith("http") && url.contains("/Article/ArticleRead/")) {
                            return DeviceUtils.openArticle(HeartDetailsActivity.this, view, url, 0);
                        } else {
                            Intent data = new Intent(HeartDetailsActivity.this, VolunteerDetailsActivity.class);
                            data.putExtra("mLinkUrl", url);
                            startActivity(data);
                        }
                    } else {
                        // Non-http urls not matched by any rule above are left to the WebView to
                        // load.
                        return false;
                    }
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The document title is only a fallback, so a title already set by setpageshare is
                // kept.
                if (pageTitle == null || pageTitle.length() == 0) {
                    pageTitle = title;
                }
            }

            // For Android > 5.0
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> uploadMsg,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Only the first accept type offered by the page is used to pick the video or
                // image chooser.
                openChooser(null, uploadMsg,
                        fileChooserParams.getAcceptTypes()[0]);
                return true;
            }

            // The one-argument variant passes an empty accept type, so it always gets the image
            // chooser.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                this.openChooser(uploadMsg, null, "");
            }

            @SuppressWarnings("unused")
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                openChooser(uploadMsg, null, acceptType);
            }

            public void openChooser(ValueCallback<Uri> uploadMsg,
                                    ValueCallback<Uri[]> uploadMsgs, String acceptType) {

                fileAcceptType = acceptType;
                if (acceptType.equals("video/*")) {
                    fileChooser = new FileChooserHelper(HeartDetailsActivity.this, true);
                } else {
                    fileChooser = new FileChooserHelper(HeartDetailsActivity.this, false);
                }

                fileChooser.open(uploadMsg, uploadMsgs);
            }
        });
    }

    // The camera permission the file chooser asked for (request code 0): then the picker opens
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Relies on openChooser having set fileAcceptType and fileChooser first; every other
        // request code, including REQUEST_PERMISSION_CALLPHONE, goes to the base class.
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (fileAcceptType.equals("video/*")) {
                    fileChooser.openVideo();
                } else {
                    fileChooser.openImage();
                }
            } else {
                ToastUtil.makeText(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // The picked or taken file goes back to the page's upload field
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null until the page first asks for a file; once a helper exists it receives every
        // result, including the login result for code 101.
        if (fileChooser != null) {
            fileChooser.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A null value passes through escapeJs unchanged and is concatenated as the text null, so a
     * missing user name produces SetConfig("null",...).
     */
    private void setVoteConfig() {
        String userName = UserManager.getUser().getUserName();
        String token = UserManager.getUser().getSessionId();
        String uid = DeviceUtils.getUid(HeartDetailsActivity.this);
        String jsmethod = "javascript:SetConfig(\"" + escapeJs(userName) + "\",\"" + escapeJs(token)
                + "\",\"" + escapeJs(uid) + "\")";
        webView.loadUrl(jsmethod);
    }

    // True when the url is on the same host as the page this activity was opened with
    private boolean isOwnPageHost(String url) {
        return DeviceUtils.isSameHost(url, linkUrl);
    }

    // Escapes a value for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first, so the ones added for quotes and newlines are not
        // doubled again; for example, a"b becomes a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mode_byback) {
            finish();
        }
    }

    /**
     * Dials phoneUrl directly with ACTION_CALL, which needs the CALL_PHONE permission that the
     * tel: branch requests before calling this.
     */
    public void toCall() {
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_CALL);
        intent1.setData(Uri.parse(phoneUrl));
        startActivity(intent1);
    }

}
