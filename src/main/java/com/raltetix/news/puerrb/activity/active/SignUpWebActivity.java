package com.raltetix.news.puerrb.activity.active;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseWebActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.shop.ReOrderActivity;
import com.raltetix.news.puerrb.bean.mine.SignUpIdResult;
import com.raltetix.news.puerrb.bean.shop.PayInfoResult;
import com.raltetix.news.puerrb.bean.shop.PayZhiFuBaoResult;
import com.raltetix.news.puerrb.image.DeviceUtils;
import com.raltetix.news.puerrb.image.FileChooserHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.PayResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.BindUidDialog;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;
import com.raltetix.news.puerrb.weiget.webview.UrlInterceptCallback;
import com.raltetix.news.puerrb.weiget.webview.WebInterceptBean;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignUpWebActivity extends BaseWebActivity {
    private static final String TAG = "SignUpWebActivity";
    /**
     * Page loaded once in initViews, taken from the launching intent's INTENT_LINK_URL extra.
     */
    private String mLinkUrl;
    private ImageView mReturn;
    private boolean isConnectNet;
    private String h5acceptType;
    private FileChooserHelper uploadWebImage;
    /**
     * These six form values are filled from the activitypay URL just before ReSignUpOrderIdTask
     * reads them; activity id, count and gender must parse as integers there.
     */
    private String  stractivityId;
    private  String strCount;
    private String strName;
    private String strPhoneNum;
    private String  strLeaveWord;
    private  String  strGender;
    private IWXAPI api;
    private boolean single_wx = false;
    private boolean single_zfb = false;
    private boolean all_pay = false;
    /**
     * Server order id set when an order is generated, then sent by both pay requests and forwarded
     * to the success screen.
     */
    private String order_Idx;
    /**
     * This field and the next four come from the launching intent and are passed on unchanged to
     * SignUpPaySuccessActivity or to AppConstants for WeChat.
     */
    private String activityName;
    private String  activityDescription;
    private String imageurl;
    private int actionId;
    private String fine_Url;
    private SharedPreferences settings;
    /**
     * Read once in onCreate, so a later change to the stored value is not seen by this screen
     * until it is recreated.
     */
    private int IsTemp;
    /**
     * Pay-way dialog, kept in a field so onDestroy can dismiss it if it is still showing.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, otherwise
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.web_signup_layout);
        settings = getSharedPreferences("PrefsFile", MODE_PRIVATE);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        Intent intent = getIntent();
        mLinkUrl = intent.getStringExtra("INTENT_LINK_URL");
        activityName = intent.getStringExtra("ActivitName");
        activityDescription =intent.getStringExtra("ActivityDescription");
        imageurl = intent.getStringExtra("ImageUrl");
        fine_Url =  intent.getStringExtra("Fine_Url");
        // Defaults to 0 when the launching intent has no ActionId extra.
        actionId = intent.getIntExtra("ActionId", 0);
        // With the default 0 the SnapUp link opens ReOrderActivity; any other stored value shows
        // the bind dialog instead.
        IsTemp =  settings.getInt("IsTemp", 0);
        initStatueBarColor(R.id.title_bg, "#ffffff", true,0.2f);
        // Connectivity is sampled once here and decides in initViews whether the page is loaded at
        // all.
        isConnectNet = NetworkUtil.isConnected(this);
        findViews();
        initViews();
    }


    private void findViews() {
        mWebView = (DefineWebView) findViewById(R.id.web_service);
        mReturn = (ImageView) findViewById(R.id.web_return);
    }


    private void initViews() {
        mReturn.setOnClickListener(returns);
        mWebView.attach(this, "qianchen Aheading VideoCanFullScreen SetPageShare");
        // Offline, the page is never loaded and only a toast is shown; nothing retries once the
        // network returns.
        if (isConnectNet) {
            mWebView.loadUrl(mLinkUrl);
        } else {
            ToastUtil.makeText(this, getStringInnerText(R.string.bad_net)).show();
        }
        mWebView.attach(this, "qianchen Aheading VideoCanFullScreen SetPageShare");
        mWebView.setDefaultWebViewClient(true);
        // Both handled URL kinds return true from the callback and every other URL returns false.
        mWebView.setWebInterceptBean(new WebInterceptBean(new UrlInterceptCallback() {
            @Override
            public boolean shouldIntercept(WebView view, String url) {
                LogUtil.log(TAG, "url:" + url);
                // Both substrings must appear somewhere in the URL, case-sensitively; when the
                // user is not logged in the URL is still claimed with true but nothing opens.
                if (url.contains("SnapUp")&&url.contains("GoodsID")){

                    if (isLogin()){
                        // GoodsID must be an integer query parameter; for example
                        // "...SnapUp?GoodsID=42&x=1" gives 42.
                        String ID =Uri.parse(url).getQueryParameter("GoodsID");//截取GoodsID
                    // A missing or non-numeric GoodsID makes Integer.parseInt throw
                    // NumberFormatException before ReOrderActivity starts.
                    if (IsTemp==0){
                        Intent A_itent = new Intent(getApplicationContext(), ReOrderActivity.class);
                        A_itent.putExtra("promotions_Idx",Integer.parseInt(ID));
                        startActivity(A_itent);
                    }else {
                        BindUidDialog dialog = new BindUidDialog(SignUpWebActivity.this);
                        dialog.showDialog();
                    }

                    }
                    return true;
                }
                if (url.toLowerCase().startsWith("aheading://activitypay?")) {
                    String param = "";
                    if(url.contains("?")){
                        param = url.substring(url.indexOf("?")+1,url.length());
                    }
                    stractivityId =  DeviceUtils.getUrlParam(param, "ActivityId");
                    strCount =  DeviceUtils.getUrlParam(param, "Count");
                    strName =  DeviceUtils.getUrlParam(param, "Name");
                    strGender = DeviceUtils.getUrlParam(param, "Gender");
                    strPhoneNum = DeviceUtils.getUrlParam(param, "PhoneNum");
                    strLeaveWord = DeviceUtils.getUrlParam(param, "LeaveWord");
                    LogUtil.log("llllll",strGender+"==================");
                    // The fields above must be assigned before this call because the task reads
                    // them rather than taking arguments.
                    ReSignUpOrderIdTask();
                    return true;
                }
                return false;
            }
        }));
    }

    /**
     * The what code that marks a message as carrying the raw Alipay result string.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during construction of the activity, so it is bound to the main thread and lets the
     * background Alipay callback hand its result back for UI work.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Wraps the raw string returned by PayTask.pay so its status can be read.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // All three outcomes finish this screen: "9000" opens the success screen with
                    // the same extras as the zero-price path, "8000" shows a confirming toast, and
                    // any other status a failure toast.
                    if (resultStatus.equals("9000")) {
                        // "支付成功";
                        Intent intent = new Intent(SignUpWebActivity.this, SignUpPaySuccessActivity.class);
                        intent.putExtra("OrderID", order_Idx);
                        intent.putExtra("ActivitName", activityName);
                        intent.putExtra("ActivityDescription", activityDescription);
                        intent.putExtra("ImageUrl", imageurl);
                        intent.putExtra("Fine_Url", fine_Url);
                        intent.putExtra("ActionId", actionId);
                        startActivity(intent);
                        finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // "支付结果确认中";
                        ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.payment_result_confirming).show();
                        finish();
                    } else {
                       // "支付失败";
                        ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.payment_failure).show();
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The title bar's return button steps back through web history first and only closes the
     * screen when there is none, pausing the web view before finishing.
     */
    SingleClickListener returns = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            if(mWebView.canGoBack()){
                mWebView.goBack();
            }else {
                mWebView.onPause();
                finish();
            }
        }
    };


    //支付宝支付
    private void OrderRequestTask() {


        // The session token goes in the body here, whereas GenerateOrders carries it in the query
        // string.
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OrderID", order_Idx);
        parameters.put("PayWay", "ZFB");
        parameters.put("Token", UserManager.getInstance().getSessionId());

        // Results are observed on an io thread on purpose, because PayTask.pay below blocks; that
        // is also why every UI call in these callbacks goes through runOnUiThread.
        ApiClient.getInstance(this).getService().prePayAlipay("https://api.newsapp.example/api/ActivityPay/PrePay", parameters)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver<PayZhiFuBaoResult>(this, new ResultCallback<PayZhiFuBaoResult>() {
                                @Override
                                protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.payment_failure).show();
                                        }
                                    });
                                }

                                @Override
                                public void onSuccess(final PayZhiFuBaoResult result) {
                                    // A nonzero code with a non-empty message shows it and closes
                                    // the screen; a nonzero code with an empty message does
                                    // nothing visible.
                                    if (result != null) {
                                        if (result.getCode() != 0) {
                                            if (result.getMessage().length() > 0) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.makeText(SignUpWebActivity.this,
                                                                result.getMessage()).show();
                                                        finish();
                                                    }
                                                });
                                            }
                                        }
                                    }

                                    if (result != null) {
                                        if (result.getCode() == 0) {
                                            LogUtil.log(TAG, result.toString() + "??????????????");

                                            // The data's package value is the order string handed
                                            // to Alipay.
                                            final String orderInfo = result.getData().getPackage();

                                            //此回调运行在后台线程，直接同步调用支付
                                            // 构造PayTask 对象
                                            PayTask alipay = new PayTask(SignUpWebActivity.this);
                                            // 调用支付接口，获取支付结果
                                            String payResult = alipay.pay(orderInfo, true);

                                            // The result crosses back to the main thread through
                                            // mHandler, which finishes the screen whatever the
                                            // status.
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = payResult;
                                            mHandler.sendMessage(msg);
                                        }
                                    }
                                }
                            })

                    );
    }
    //报名
    private void ReSignUpOrderIdTask() {
        // Values are boxed into a raw map; the three Integer.parseInt calls throw before any
        // request is sent if activity id, count or gender is missing or non-numeric.
        Map map = new HashMap();
        map.put("NewsPaperGroupId",Integer.parseInt("3114"));
        map.put("Activity_Idx", Integer.parseInt(stractivityId));
        map.put("Count", Integer.parseInt(strCount));
        map.put("UserName", strName);
        map.put("LeaveWord", strLeaveWord);
        map.put("PhoneNum", strPhoneNum);
        map.put("Gender",Integer.parseInt( strGender));
        // Unlike the Alipay call, results are observed on the main thread, so the callbacks below
        // touch the UI directly.
        ApiClient.getInstance(this).getService().generateOrders("https://api.newsapp.example/api/ActivityPay/GenerateOrders?Token="+UserManager.getInstance().getSessionId()
                ,map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver<SignUpIdResult>(this, new ResultCallback<SignUpIdResult>() {
            // A failed request gives no feedback here and leaves the user on the page.
            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {

            }

            @Override
            public void onSuccess(SignUpIdResult result) {

                // Connectivity is checked again only to show a toast; handling of the result
                // continues either way.
                if (!NetworkUtil.isConnected(SignUpWebActivity.this)) {
                    ToastUtil.makeText(SignUpWebActivity.this, getStringInnerText(R.string.bad_net)).show();
                }

                if (result != null) {
                    // Integer division sends any code from 40000 to 49999 to a forced re-login,
                    // for example 40001 / 10000 = 4; a code such as 39999 gives 3 and falls
                    // through.
                    if (result.getCode() / 10000 == 4) {
                        //被挤下线
                        ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.relogin).show();
                        Intent intent = new Intent(SignUpWebActivity.this, LoginActivity.class);
                        // Login is started for a result with request code 0; onActivityResult
                        // below takes no action for that code.
                        startActivityForResult(intent, 0);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        if (result.getCode() == 0 && result != null) {

                            if (result.getData() != null) {
                                // The order id is stored before the price check because both the
                                // success screen and the later pay requests need it.
                                order_Idx = result.getData().getOrder_Idx();
                                double price = result.getData().getPrice();
                                // Only a price of exactly zero skips payment; a small positive
                                // price such as 0.01 still opens the pay-way dialog.
                                if (price == 0 ||price == 0.00 ||price == 0.0){
                                    Intent intent = new Intent(SignUpWebActivity.this, SignUpPaySuccessActivity.class);
                                    intent.putExtra("OrderID", order_Idx);
                                    intent.putExtra("ActivitName", activityName);
                                    intent.putExtra("ActivityDescription", activityDescription);
                                    intent.putExtra("ImageUrl", imageurl);
                                    intent.putExtra("Fine_Url", fine_Url);
                                    intent.putExtra("ActionId", actionId);
                                    startActivity(intent);
                                    finish();
                                }else {
                                    // The whole result goes to the dialog so it can offer the pay
                                    // ways the server returned.
                                    resignupdialog(result);
                                }

                            }

                        } else {
                            ToastUtil.makeText(SignUpWebActivity.this, result.getMessage()).show();
                        }

                    }

                }
            }
        }));

    }

    //微信支付
    private void WxOrderRequestTask(){


        Map<String, Object> parameters = new HashMap<>();
        parameters.put("OrderID", order_Idx);
        parameters.put("PayWay", "WX");
        parameters.put("Token", UserManager.getInstance().getSessionId());
        // Same PrePay endpoint as the Alipay path, told apart only by PayWay "WX".
        ApiClient.getInstance(this).getService().prePayWechat("https://api.newsapp.example/api/ActivityPay/PrePay", parameters)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PayInfoResult>(this, new ResultCallback<PayInfoResult>() {
                                @Override
                                protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                                    ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.payment_failure).show();
                                }

                                @Override
                                public void onSuccess(PayInfoResult result) {
                                    if (result != null) {
                                        if (result.getCode() == 0) {
                                            LogUtil.log(TAG, result.toString() + "??????????????");
                                            // Every field the WeChat PayReq needs comes from the
                                            // server response; the app signs nothing locally.
                                            String appId = result.getData().getAppId();
                                            String mch_Id = result.getData().getMch_Id();
                                            String prePayID =
                                                    result.getData().getPrePayID();
                                            String nonce_Str = result.getData().getNonce_Str();
                                            String time_StampStr = result.getData().getTime_Stamp();
                                            String packageStr = result.getData().getPackage();
                                            String signStr = result.getData().getSign();
                                            final String OrderID = result.getData().getOrderID();

                                            PayReq req = new PayReq();
                                            req.appId = appId;
                                            req.partnerId = mch_Id;
                                            req.prepayId = prePayID;
                                            req.nonceStr = nonce_Str;
                                            req.timeStamp = time_StampStr + "";
                                            req.packageValue = packageStr;
                                            req.sign = signStr;

                                            // The request is handed to the WeChat app and this
                                            // screen finishes without waiting, so the outcome is
                                            // not delivered here.
                                            api.sendReq(req);
                                            // These static fields keep the order id and display
                                            // details after this screen finishes, for whatever
                                            // code handles the WeChat result later.
                                            AppConstants.wxPayOrderId = OrderID;
                                            AppConstants.wxPayFrom = "1";
                                            AppConstants.wxPayActivityName = activityName;
                                            AppConstants.wxPayActivityDescription = activityDescription;
                                            AppConstants.wxPayImageUrl = imageurl;
                                            AppConstants.wxPayFineUrl = fine_Url;
                                            AppConstants.wxPayActionId = actionId;

                                            finish();

                                        } else if (result.getCode() / 10000 == 4) {
                                            ToastUtil.makeTextRes(SignUpWebActivity.this, R.string.relogin).show();
                                        } else {
                                            if (result.getCode() != 0) {
                                                // As in the Alipay path, a nonzero code with an
                                                // empty message leaves the screen open with no
                                                // message.
                                                if (result.getMessage().length() > 0) {
                                                    ToastUtil.makeText(SignUpWebActivity.this,
                                                            result.getMessage()).show();
                                                    finish();
                                                }
                                            }
                                        }

                                    }
                                }
                            })

                    );


    }

    /**
     * Builds the pay-way dialog from the server's pay-way list, the WeChat API and the current
     * order id; each choice sends its pre-pay request only while isLogin() holds.
     */
    private void resignupdialog(SignUpIdResult signUpIdResult) {
        List<String> payWay = signUpIdResult.getData().getPayWays();
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
         dialog = builder.setPayWayListener(new LoadingDialog.PayWayListener() {
            @Override
            public void onAlipaySelected() {
                //支付宝
                if (isLogin()) {
                    OrderRequestTask();
                }
            }

            @Override
            public void onWechatSelected() {
                //微信
                if (isLogin()) {
                    WxOrderRequestTask();
                }
            }
        }).create(this, api,payWay,order_Idx);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Request code 0 is handled as the camera permission, and only the first entry of
        // grantResults decides the outcome.
        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拍摄
                if (h5acceptType.equals("video/*")) {
                    uploadWebImage.openVideoCapture();
                } else {
                    uploadWebImage.openImageCapture();
                }
            } else {
                ToastUtil.makeTextRes(this, R.string.permission_camera_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 6 for request 101 triggers setVoteConfig; every result, this one included,
        // is still passed to the file chooser when one exists.
        if (requestCode == 101 && resultCode == 6) {
            setVoteConfig();
        }
        if (uploadWebImage != null)
            uploadWebImage.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onBackPressed() {
        // Matches the return button, except that the platform back handling closes the screen
        // instead of a direct finish and the web view is not paused first.
        if (mWebView!=null&&mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Form data and content are cleared and the view hidden after the base class has run its
        // own teardown.
        mWebView.clearFormData();
        mWebView.clearView();
        mWebView.removeAllViews();
        mWebView.setVisibility(View.GONE);
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }

    }


}
