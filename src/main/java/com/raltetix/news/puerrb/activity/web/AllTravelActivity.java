package com.raltetix.news.puerrb.activity.web;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.active.AllTravelIndexActivity;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.shop.AllTravelSuareAct;
import com.raltetix.news.puerrb.activity.shop.TimeQiangActivity;
import com.raltetix.news.puerrb.bean.news.Classifys;
import com.raltetix.news.puerrb.bean.shop.GetServiceResult;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.image.StatusBarUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.statusbar.StatusBarHelper;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllTravelActivity extends BaseWebActivity implements View.OnClickListener {
    private ImageView backImg, shareImg;
    /**
     * Stays null unless the launching intent carries "flag". When set, it is forwarded as an int
     * to sharing and to AllTravelIndexActivity, and sharing uses 0 when it is absent.
     */
    private Long flag;

    /**
     * names, imgs, Idxs and Urls are parallel: index k in each describes the same classification,
     * because setClassfys appends to all four together. They are passed whole to
     * AllTravelSuareAct.
     */
    private ArrayList<String> names=new ArrayList<String>();
    private ArrayList<String> imgs=new ArrayList<String>();
    private ArrayList<Integer> Idxs=new ArrayList<Integer>();
    private ArrayList<String> Urls=new ArrayList<String>();
    private List<Classifys> classifys=new ArrayList<Classifys>();
    private String timeStamp="";
    private String title="";
    private String url="";
    /**
     * imageUrl, textContext and allTitle stay empty until the JavaScript bridge reports them after
     * a page load, so sharing earlier sends empty values.
     */
    private String imageUrl="";
    private String textContext="";
    private String allTitle="";
    private String nextUrl="";

    private TextView mTextView;

    /**
     * Read from the "isshowfullscreen" extra. True hides the title bar and shows the floating back
     * and share icons instead.
     */
    private Boolean isshowfullscreen = false;
    /**
     * Back and share icons inside the title bar, the pair used when the page is not full screen.
     */
    private ImageView backImage,shareImage;
    //网络获取视图分类
    private void GetDataTask() {
        // The paper code, menu type and city are fixed query values, and t carries timeStamp.
        Map<String,Object> map = new HashMap<>();
        map.put("NewsPaperCodeIdx", "3114");
        map.put("MenuTypeInClassify", 1);
        map.put("CityID", 0);
        map.put("t",timeStamp);
        // The request runs on an IO thread and its callback on the main thread, so the lists are
        // cleared and refilled on the main thread.
        ApiClient.getInstance(this).getApiService().getMerchantIndex("https://cms.example/api/Merchant/Index", map).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<GetServiceResult>() {
                    @Override
                    public void onSuccess(GetServiceResult result) {
                        // All four lists are cleared even when result is null. A null response
                        // therefore leaves them empty, and onResume will request again.
                        names.clear();
                        Idxs.clear();
                        Urls.clear();
                        imgs.clear();
                        if (result!=null){
                            classifys=result.getClassifys();
                            setClassfys(classifys);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }
    private void initWebView() {
        mWebView.attach(this, "newsapp");
        // Page JavaScript reaches JavascriptBridge under the name java_obj, which is the name the
        // onPageLoaded snippets call.
        mWebView.addJavascriptInterface(new JavascriptBridge(), "java_obj");
        mWebView.setDefaultWebViewClient(true);
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView webView, String url) {
                // Decoding turns percent-encoded titles into readable text. If decoding fails, the
                // raw URL is matched instead.
                String url_d=url;
                try {
                    url_d=URLDecoder.decode(url,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // keep the undecoded url
                }
                LogUtil.d("VolunteerUrl","url:"+url_d);
                if (url_d.toLowerCase().startsWith("newsapp://article/articlelist?classifyidx=")&&url_d.toLowerCase().contains("title")){
                    String Idx=url_d.substring(url_d.indexOf("=") + 1,url_d.indexOf("&"));
                    String title=url_d.substring(url_d.lastIndexOf("=") + 1,url_d.length());
                    LogUtil.d("VolunteerUrl","ClassifyIdx:"+Idx+"  title:"+title);
                    // Idx must be numeric, because goToAllTravelIndexActivity parses it with
                    // Long.valueOf.
                    goToAllTravelIndexActivity(title,Idx,"");
                    return true;
                }else if (url_d.toLowerCase().startsWith("newsapp://article/taocity/isonlyshowshop")){
                    // The lists exist only after GetDataTask has filled them. Until then a toast
                    // is shown and false is returned, so the URL is not reported as handled.
                    if (Idxs.size()==0||names.size()==0){
                        ToastUtil.makeText(AllTravelActivity.this,R.string.no_data_now).show();
                        return false;
                    }
                    String Idx=url_d.substring(url_d.indexOf("=") + 1,url_d.indexOf("&"));
                    String title=url_d.substring(url_d.lastIndexOf("=") + 1,url_d.length());
                    // Ids are compared as decimal text, so "7" matches Integer 7. If no
                    // classification matches Idx, j stays 0 and the first classification is
                    // opened.
                    int j = 0;
                    for (int k = 0; k < Idxs.size(); k++) {
                        if ((""+Idxs.get(k)).equals(Idx)) {
                            j = k;
                            break;
                        }
                    }
                    Intent intent=new Intent(AllTravelActivity.this,AllTravelSuareAct.class);
                    // Adding 0 unboxes the Integer, so the int overload of putExtra is used.
                    intent.putExtra("Idx",Idxs.get(j)+0);
                    intent.putExtra("name",""+names.get(j));
                    intent.putExtra("Title",title);
                    intent.putExtra("edittext","");
                    intent.putExtra("Seachname", "");
                    // position is one-based: the classification at index 0 is sent as 1.
                    intent.putExtra("position", j + 1);
                    intent.putExtra("IsOnlyShowShop", true);
                    intent.putStringArrayListExtra("names", names);
                    intent.putIntegerArrayListExtra("Idxs", Idxs);
                    intent.putStringArrayListExtra("Urls", Urls);
                    intent.putStringArrayListExtra("imgs", imgs);
                    startActivity(intent);
                    return true;
                }else if (url_d.toLowerCase().startsWith("newsapp://taocity/isonlyshowproduct")){
                    if (Idxs.size()==0||names.size()==0){
                        ToastUtil.makeText(AllTravelActivity.this,R.string.no_data_now).show();
                        return false;
                    }
                    // Same lookup as the shop branch, but with no Title extra and with
                    // IsOnlyShowShop false.
                    String Idx=url_d.substring(url_d.indexOf("=") + 1,url_d.indexOf("&"));
                    int j = 0;
                    for (int k = 0; k < Idxs.size(); k++) {
                        if ((""+Idxs.get(k)).equals(Idx)) {
                            j = k;
                            break;
                        }
                    }
                    Intent intent=new Intent(AllTravelActivity.this,AllTravelSuareAct.class);
                    intent.putExtra("Idx",Idxs.get(j)+0);
                    intent.putExtra("name",""+names.get(j));
                    intent.putExtra("edittext","");
                    intent.putExtra("Seachname", "");
                    intent.putExtra("position", j + 1);
                    intent.putExtra("IsOnlyShowShop", false);
                    intent.putStringArrayListExtra("names", names);
                    intent.putIntegerArrayListExtra("Idxs", Idxs);
                    intent.putStringArrayListExtra("Urls", Urls);
                    intent.putStringArrayListExtra("imgs", imgs);
                    startActivity(intent);
                    return true;
                }
                else if (!TextUtils.isEmpty(url_d)&&url_d.startsWith("http")){
                    return false;
                }else if (url_d.toLowerCase().startsWith("newsapp://taocity/robcity")){
                    // The title is the text after the last '='.
                    String qtitle=url_d.substring(url_d.lastIndexOf("=") + 1,url_d.length());
                    Intent intent=new Intent(AllTravelActivity.this,TimeQiangActivity.class);
                    intent.putExtra("qTitle",qtitle);
                    startActivity(intent);
                    return true;
                }else if (url_d.toLowerCase().startsWith("newsapp://activity/list?type")){
                    // Type is the text between the first '=' and the first '&', and the title is
                    // the text after the last '='.
                    String Type=url_d.substring(url_d.indexOf("=") + 1,url_d.indexOf("&"));
                    String title_s=url_d.substring(url_d.lastIndexOf("=") + 1,url_d.length());
                    Intent intent=new Intent(AllTravelActivity.this, AllTravelIndexActivity.class);
                    intent.putExtra("Type",Type);
                    intent.putExtra("Title",title_s);
                    startActivity(intent);
                    return true;
                }else if (url_d.toLowerCase().startsWith("newsapp://volunteer/needhelp")){
                    // Uses a fixed title and Idx "0", and passes the scheme URL itself as mUrls.
                    goToAllTravelIndexActivity(getString(R.string.ask_for_help),"0","newsapp://volunteer/needhelp");
                    return true;
                }
                // Any other URL is not intercepted.
                return false;
            }
        }));

        mWebView.setWebViewClientAddListener(new DefineWebView.PageLoadListener() {
            @Override
            public boolean shouldInterceptUrl(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageLoaded(WebView view, String url) {
                // Runs after each load. The three snippets call back into JavascriptBridge with
                // the first img element's src, the page's visible text and its title. On a page
                // with no img, the first snippet fails and imageUrl keeps its previous value.
                view.loadUrl("javascript:window.java_obj.showSource("
                        + "document.getElementsByTagName('img')[0].src);");
                view.loadUrl("javascript:window.java_obj.showDescription(document.body.innerText);");
                view.loadUrl("javascript:window.java_obj.showTitle(document.title);");
            }
        });

        // The interceptor and load listener are registered before this load, so they also apply to
        // the first page.
        mWebView.loadUrl(url);

    }



    private void goToAllTravelIndexActivity(String title,String Idx,String url) {
        Intent intent=new Intent(this,AllTravelIndexActivity.class);
        Bundle bnd=new Bundle();
        // The index arrives as text and is stored as a long. A non-numeric Idx throws
        // NumberFormatException here.
        bnd.putLong("columngetId", Long.valueOf(Idx));
        bnd.putString("titlename",title);
        bnd.putString("mUrls",url);
        intent.putExtra("data",bnd);
        if (flag != null) {
            // flag is narrowed from Long to int through its decimal text.
            intent.putExtra("flag", Integer.parseInt(String.valueOf(flag)));
        }
        startActivity(intent);
    }

    /**
     * Receives calls made by page JavaScript; the fields it writes are read when sharing.
     */
    public final class JavascriptBridge {

        @JavascriptInterface
        public void showSource(String html) {
            imageUrl=html;
        }

        @JavascriptInterface
        public void showDescription(String str) {
            // Stores the page text after passing it through replaceAllBlank, for use as the share
            // description.
            textContext = replaceAllBlank(str);
        }

        @JavascriptInterface
        public void showTitle(final String pagetitle){
            allTitle=pagetitle;
            // setText is posted with runOnUiThread because bridge calls may arrive off the main
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextView.setText(pagetitle);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the Umeng share API.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case  R.id.about_back:
                finish();
                break;
            case  R.id.share_btn:
            case  R.id.share_img:
                    // Shares the page URL from the intent together with the text, title and image
                    // gathered by the bridge. flag defaults to 0 when absent.
                    showShareDialog(new ShareHelper(this, textContext, allTitle, url,
                            imageUrl, flag != null ? Integer.parseInt(String.valueOf(flag)) : 0, "0",1));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // translucent window format
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_all_travel);
        LogUtil.d("height",""+ StatusBarUtil.getStatusBarHeight(this));
        backImg = (ImageView) findViewById(R.id.back);
        shareImg = (ImageView) findViewById(R.id.share_btn);
        // Offsets the floating back and share icons from the top-left and top-right corners.
        StatusBarUtil.setMargins(this,backImg, 20, 15, 0, 0, RelativeLayout.ALIGN_PARENT_LEFT);
        StatusBarUtil.setMargins(this,shareImg, 0, 15, 20, 0, RelativeLayout.ALIGN_PARENT_RIGHT);
        mWebView = (DefineWebView) findViewById(R.id.web_view);
        UserManager.getInstance().getThemeColor();
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
        mTextView= (TextView) findViewById(R.id.title_txt);
        // Hidden by default; the full-screen check below decides whether it is shown.
        findViewById(R.id.title_bg).setVisibility(View.GONE);

        backImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        backImage= (ImageView) findViewById(R.id.about_back);
        backImage.setOnClickListener(this);
        shareImage= (ImageView) findViewById(R.id.share_img);
        shareImage.setOnClickListener(this);

        if(getIntent() != null && getIntent().hasExtra("flag")) {
            // The default 22 applies only if "flag" holds a value that is not a long, because
            // hasExtra is checked first.
            flag= getIntent().getLongExtra("flag", 22);
        }
        if (getIntent()!=null&&getIntent().hasExtra("url")){
            url=getIntent().getStringExtra("url");
        }
        if (getIntent() != null && getIntent().hasExtra("isshowfullscreen")) {
            isshowfullscreen = getIntent().getBooleanExtra("isshowfullscreen",false);
        }
        if (isshowfullscreen){
            findViewById(R.id.title_bg).setVisibility(View.GONE);
            StatusBarHelper.with(this).transparentStatusBar().statusBarDarkFont(true).init();
            backImg.setVisibility(View.VISIBLE);
            shareImg.setVisibility(View.VISIBLE);
        }else{
            backImg.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            findViewById(R.id.title_bg).setVisibility(View.VISIBLE);
            initStatueBarColor(R.id.title_bg, themeColor, false);
        }
       // Runs last, so the url already read from the intent is the one loaded.
       initWebView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches classifications only while either list is empty, so returning to the activity
        // after a successful load skips the request.
        if (Idxs.size()==0||names.size()==0) GetDataTask();
    }

    /**
     * Appends rather than replaces; GetDataTask clears the lists before calling it. A null or
     * empty list adds nothing.
     */
    public void setClassfys( List<Classifys> classifys) {
        if (classifys!=null&&classifys.size()>0){
            for (int i = 0; i < classifys.size(); i++) {
                Urls.add(classifys.get(i).getUrl());
                names.add(classifys.get(i).getName());
                Idxs.add(classifys.get(i).getIdx());
                imgs.add(classifys.get(i).getImage());
            }
        }
    }
}
