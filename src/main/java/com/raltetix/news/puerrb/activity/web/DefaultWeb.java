package com.raltetix.news.puerrb.activity.web;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * 默认详情页
 * 用WebView展示链接页面
 */
public class DefaultWeb extends BaseWebActivity {

    /**
     * Request code that onRequestPermissionsResult matches in order to continue with toCall once
     * permission is granted.
     */
    public static final int REQUEST_PERMISSION_CALLPHONE = 123;

    private boolean isH5Move;

    private ImageButton mReturn;
    private ImageButton share;
    private TextView tvTitle;
    private String mLinkUrl;
    private String articalName;
    private String articalUrl;
    private String h5acceptType;
    private ArrayList<String> albumPics = new ArrayList<>();
    private long m_intentTime = 0;
    private String articalDescription = "";
    private String articalImageurl = "";
    private UMShareAPI mShareAPI = null;

    private boolean isFirst = true;


    /**网页图片上传**/
    private FileChooserHelper uploadWebImage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 101 together with resultCode 6 re-runs setVoteConfig. Every result is
        // then passed on to the share API and, if present, the file chooser.
        if(requestCode==101&&resultCode==6){
            setVoteConfig();
        }
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if(uploadWebImage!=null)
        {
            uploadWebImage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.digital_newspaper_detail);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        mShareAPI = UMShareAPI.get(this);
        // The page to load and the URL to share both come from this single extra.
        mLinkUrl = getIntent().getStringExtra("INTENT_LINK_URL");
        articalUrl = mLinkUrl;
       
        // findViews must run before initWeb, because it assigns mWebView.
        findViews();
        initWeb();

    }

    private FrameLayout titleBg;
    private void findViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // themeColor has to be a string that Color.parseColor accepts, or this throws
        // IllegalArgumentException.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        mWebView = (DefineWebView) findViewById(R.id.webview_newspaper);
        mReturn = (ImageButton) findViewById(R.id.back_newspaper);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        share = (ImageButton) findViewById(R.id.share_newspaper);
        share.setOnClickListener(clickListener);

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        // Registered under java_web, the name the onPageLoaded script calls.
        mWebView.addJavascriptInterface(new WebTitleBridge(), "java_web");
        mWebView.attach(this,"appshell Newsapp ImageSwitcher VideoCanFullScreen SetPageShare openpageshare");
        mWebView.loadUrl(mLinkUrl);
        mWebView.setDefaultWebViewClient(true);
        mWebView.setDefaultWebChromeClient(true);
        mWebView.setWebInterceptBean(new WebInterceptBean("", new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                if (isH5Move){
                    return true;
                }else{
                    return false;
                }
            }
        }));

        mWebView.setWebInterceptBean(new WebInterceptBean("", new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                // Vote links are always reported as handled, so the WebView never loads them.
                // setVoteConfig runs only when isLogin is true.
                if (url.startsWith("http://vote/")) {
                    if (isLogin()) {
                        setVoteConfig();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }));

        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {
            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageLoaded(WebView view, String url) {
                // Asks the page for its title after every load, so the title also updates when the
                // user navigates within the page.
                view.loadUrl("javascript:window.java_web.showTitle(document.title);");
            }
        });

    }

    public final class WebTitleBridge {
        @JavascriptInterface
        public void showTitle(final String pagetitle){
            // Posted to the UI thread because the bridge may be called off it. articalName is
            // therefore also written on the main thread, where the share listener reads it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvTitle.setText(pagetitle);
                    articalName = pagetitle;
                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 监听申请权限
     * @param requestCode       请求码
     * @param permissions       权限
     * @param grantResults      结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if(requestCode==0)
        {
            if(grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED)
            {
                if(h5acceptType.equals("video/*"))
                {
                    uploadWebImage.recordVideo();
                }
                else {
                    uploadWebImage.takePhoto();
                }

            }
            else {
                ToastUtil.makeText(this,R.string.permission_camera_unusable).show();
            }
        }
        else if(requestCode == REQUEST_PERMISSION_CALLPHONE)
        {
            // An empty grantResults array, which Android returns for a cancelled request, counts
            // as denied.
            if(grantResults.length>0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
                toCall();
            }else {
                ToastUtil.makeText(this, R.string.permission_call_unusable).show();
            }
        }else{
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Stops any load still in progress once the activity is no longer visible.
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // super.onDestroy runs first, then the WebView is cleared, hidden and destroyed, and the
        // share API released. Both mWebView and mShareAPI come from onCreate.
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setVisibility(View.GONE);
        mWebView.destroy();
        mShareAPI.release();

    }



    /**
     * 分享点击
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            URL url = null;
            try {
                // A malformed link leaves url null, and the title then falls back to an empty
                // string.
                url = new URL(mLinkUrl);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (articalName == null || articalName.length() == 0) {
                articalName = url != null ? url.getHost() : "";
            }
            if (articalDescription == null || articalDescription.length() == 0) {
                articalDescription = mLinkUrl;
            }
            switch (v.getId()) {
                case R.id.hkongjian_qq:
                    // Each platform case builds a fresh ShareHelper from the same four fields with
                    // flag 0, then shares to that one platform directly.
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToQZone();
                    break;
                case R.id.hqq_haoyou:
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToQQ();
                    break;
                case R.id.hweixin_click:
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToWeixin();
                    break;
                case R.id.hweixin_penyou:
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToWeixinCircle();
                    break;
                case R.id.hdingding:
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToDingDing();
                    break;
                case R.id.hsina_weibo:
                    new ShareHelper(DefaultWeb.this, articalDescription, articalName, articalUrl, articalImageurl, 0,"0").shareToSina();
                    break;
                // The title-bar button opens the share dialog instead of sharing directly.
                case R.id.share_newspaper:
                    showDialog();
                    break;
                default:
                    break;
            }

        }
    };

    public void showDialog() {
        // Builds the dialog's ShareHelper from the current fields, so any fallbacks clickListener
        // has just written are included.
        showShareDialog(new ShareHelper(this, articalDescription, articalName, articalUrl, articalImageurl,0, "0"));
    }


}
