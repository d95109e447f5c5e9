/*
 * Shows the details of one paid order, fetched from a remote API, and lets the user open the
 * product or shop page or view the order number. onCreate sets the layout, registers the SDK API
 * object, tints the title bar, then calls initViews and loadData in that order. initViews binds
 * and tints the views and reads the order ID from the launching Intent. loadOrderDetail then uses
 * that ID for an asynchronous request whose callback fills the views on the main thread. The
 * callback also caches the product and merchant link data that onClick later puts into the
 * DianPuUrlActivity Intents.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen that is driven only by the order-detail response. Every view is either bound in initViews
 * or filled in the request callback.
 */
public class SuccessPinLun extends BaseActivity implements View.OnClickListener {

    protected static final String LOG_TAG = null;
    private ImageView imageView1;
    private ImageView imageView2;
    private TextView orderNoView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;
    private TextView receiverAddressView;
    private TextView leaveWordView;
    private TextView freightView;
    private TextView statusView;
    private TextView totalPriceView;
    private TextView unitPriceView;
    private TextView countView;
    private TextView payWayView;
    private TextView payTimeView;
    private TextView orderNameView;
    private TextView unpaidNoticeView;
    private TextView merchantNameView;
    private RelativeLayout nameLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout freightLayout;
    private ImageView payMoneyImage;
    private RelativeLayout productLayout;
    private RelativeLayout shopLayout;
    private RelativeLayout orderNoLayout;
    private RelativeLayout remarkLayout;
    private ArrayList payWays;
    /**
     * Text from the "OrderID" extra. loadOrderDetail passes it to Integer.parseInt, so a null or
     * non-numeric value throws NumberFormatException before any request is sent.
     */
    private String orderId;
    private View lineOne;
    private View lineTwo;
    private View lineThree;
    private View lineFour;
    /**
     * Filled only by a successful response. Until then the order-number dialog gets a null
     * message.
     */
    private String orderNo;
    /**
     * These link fields, together with salesIdx, are copied from the response for onClick. Before
     * a response arrives they are null and salesIdx is 0, so a tap then sends null extras and a
     * GoodsID of "0".
     */
    private String productImage;
    private String orderName;
    private String productUrl;
    private long salesIdx;
    private String merchantUrl;
    private String merchantImage;
    private String merchantName;
    private boolean flagD,flagE,flagC;
    private AheadNews2Application application;
    private IWXAPI wxApi;
    private boolean isReady=false;

    /**
     * Binds every view the callback and onClick use and tints most of them with themeColor from
     * BaseActivity. Color.parseColor throws IllegalArgumentException if themeColor is not a
     * parseable color string.
     */
    private void initViews() {
        FrameLayout layout = (FrameLayout)findViewById(R.id.title_bg);
        layout.setBackgroundColor(Color.parseColor(themeColor));


        imageView1 = (ImageView) findViewById(R.id.ima_view);
        imageView1.setColorFilter(Color.parseColor(themeColor));

        imageView2 = (ImageView) findViewById(R.id.ima_view1);
        imageView2.setColorFilter(Color.parseColor(themeColor));

        // The extras are read here rather than in loadOrderDetail, so this method must run before
        // loadData or orderId is still null.
        Intent intent = getIntent();
        orderId = intent.getStringExtra("OrderID");
        payWays = intent.getStringArrayListExtra("PayWay");

        ImageView backView = (ImageView) findViewById(R.id.orser_back);
        backView.setOnClickListener(this);
        orderNameView = (TextView) findViewById(R.id.sp_name);
        merchantNameView = (TextView) findViewById(R.id.dianpu_mat);
        receiverNameView = (TextView) findViewById(R.id.shr_name);
        receiverNameView.setTextColor(Color.parseColor(themeColor));

        receiverPhoneView = (TextView) findViewById(R.id.shr_tele);
        receiverPhoneView.setTextColor(Color.parseColor(themeColor));

        receiverAddressView = (TextView) findViewById(R.id.shr_dizhi);
        receiverAddressView.setTextColor(Color.parseColor(themeColor));

        leaveWordView = (TextView) findViewById(R.id.item_beizhu);
        leaveWordView.setTextColor(Color.parseColor(themeColor));

        countView = (TextView) findViewById(R.id.shu_liang);
        countView.setTextColor(Color.parseColor(themeColor));

        unitPriceView = (TextView) findViewById(R.id.every_price);
        unitPriceView.setTextColor(Color.parseColor(themeColor));

        freightView = (TextView) findViewById(R.id.yunfei);
        freightView.setTextColor(Color.parseColor(themeColor));

        totalPriceView = (TextView) findViewById(R.id.pay_zfje);
        totalPriceView.setTextColor(Color.parseColor(themeColor));

        orderNoView = (TextView) findViewById(R.id.dingdan_hao);
        statusView = (TextView) findViewById(R.id.dan_state);
        statusView.setTextColor(Color.parseColor(themeColor));

        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        phoneLayout = (RelativeLayout) findViewById(R.id.teleitem_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.ress_layout);
        remarkLayout = (RelativeLayout) findViewById(R.id.beizhu_layout);
        freightLayout = (RelativeLayout) findViewById(R.id.yunfei_layout);
        orderNoLayout = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
        // Each of the four clickable views registered in this method has a matching case in
        // onClick.
        orderNoLayout.setOnClickListener(this);

        unpaidNoticeView = (TextView) findViewById(R.id.weifukuan_notice);

        payMoneyImage = (ImageView) findViewById(R.id.image_paymoney);
        productLayout = (RelativeLayout) findViewById(R.id.naconf_layout);
        productLayout.setOnClickListener(this);
        shopLayout = (RelativeLayout) findViewById(R.id.dpconf_layout);
        shopLayout.setOnClickListener(this);
        payWayView = (TextView) findViewById(R.id.pay_waym);
        payWayView.setTextColor(Color.parseColor(themeColor));

        payTimeView = (TextView) findViewById(R.id.time_ofzf);
        payTimeView.setTextColor(Color.parseColor(themeColor));

        // The same image is set whatever the response contains.
        payMoneyImage.setImageDrawable(getResources().getDrawable(R.mipmap.shitp_yipn));

        // These divider lines are hidden only when the response reports orderType 0.
        lineOne = findViewById(R.id.line_textone);
        lineTwo = findViewById(R.id.line_texttwo);
        lineThree= findViewById(R.id.line_reird);
        lineFour = findViewById(R.id.line_textfour);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.naconf_layout:
                // The product and shop cases open the same activity with different link, image and
                // title extras. Both send salesIdx converted to text as GoodsID.
                Intent productIntent = new Intent(SuccessPinLun.this, DianPuUrlActivity.class);
                productIntent.putExtra("INTENT_LINK_URL", productUrl);
                productIntent.putExtra("Image", productImage);
                productIntent.putExtra("Title", orderName);
                productIntent.putExtra("GoodsID", String.valueOf(salesIdx));
                startActivity(productIntent);
                break;
            case R.id.dpconf_layout:
                Intent merchantIntent = new Intent(SuccessPinLun.this, DianPuUrlActivity.class);
                merchantIntent.putExtra("GoodsID", String.valueOf(salesIdx));
                merchantIntent.putExtra("INTENT_LINK_URL", merchantUrl);
                merchantIntent.putExtra("Image", merchantImage);
                merchantIntent.putExtra("Title", merchantName);
                startActivity(merchantIntent);
                break;
            case R.id.orser_back:
                finish();
                break;
            // Tapping the order-number row opens a dialog that shows the cached orderNo.
            case R.id.layout_dingdanghao:
                showOrderNumberDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hastui_money);

        // The API object is created and registered with the same ID string for each activity
        // instance.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        application = (AheadNews2Application)getApplication();

        // The title bar is tinted before initViews, which also sets the background color of the
        // title_bg view.
        initStatueBarColor(R.id.title_bg,themeColor,false);
        initViews();
        // Runs last because the request reads orderId and the callback writes to views, and both
        // are set up by initViews.
        loadData();
    }

    /**
     * Sends the token, the numeric order ID and a fixed group ID to the order-detail endpoint.
     * subscribeOn runs the network call on the io scheduler and observeOn delivers the callback on
     * the Android main thread, so the callback can change views directly.
     */
    private void loadOrderDetail() {
        HashMap<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("Token", UserManager.getUser().getSessionId());
        paramsMap.put("OrderId",Integer.parseInt(orderId));
        paramsMap.put("NewsPaperGroupId","3114");

        ApiClient.getInstance(this).getService().getOrderPayDetail("https://api.example/api/Pay/GetOrderPayDetail",
                paramsMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(new RequestObserver(this, new ResultCallback<DetailJsResult>() {

                    @Override
                    public void onSuccess(DetailJsResult result) {
                        // For code 0, orderType 1 shows the receiver, remark and freight rows and
                        // fills them. orderType 0 hides those rows and the four divider lines. Any
                        // other type leaves their visibility as the layout defines it.
                        if (result != null & result.getCode() == 0) {
                            int orderType = result.getData().getOrderType();
                            if (orderType == 1) {
                                nameLayout.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.VISIBLE);
                                addressLayout.setVisibility(View.VISIBLE);
                                remarkLayout.setVisibility(View.VISIBLE);
                                freightLayout.setVisibility(View.VISIBLE);

                                String name = result.getData().getUserAddress().getName();
                                // Each text is set only when the value is non-empty, so an empty
                                // or missing value keeps whatever text the layout already shows.
                                if (name != null && name.length() > 0) {
                                    receiverNameView.setText(name);
                                }

                                String phone = result.getData().getUserAddress().getPhoneNum();
                                if (phone != null && phone.length() > 0) {
                                    receiverPhoneView.setText(phone);
                                }

                                String address = result.getData().getUserAddress().getAddress();
                                if (address != null && address.length() > 0) {
                                    receiverAddressView.setText(address);
                                }

                                String remark = result.getData().getLeaveWord();
                                if (remark != null && remark.length() > 0) {
                                    leaveWordView.setText(remark);
                                }
                                double freight = result.getData().getFreight();
                                // String concatenation uses Java's double formatting, so 8 becomes
                                // "8.0" and 12.5 stays "12.5".
                                freightView.setText(freight + "");
                            } else if (orderType == 0) {
                                lineOne.setVisibility(View.GONE);
                                lineTwo.setVisibility(View.GONE);
                                lineThree.setVisibility(View.GONE);
                                lineFour.setVisibility(View.GONE);

                                nameLayout.setVisibility(View.GONE);
                                phoneLayout.setVisibility(View.GONE);
                                addressLayout.setVisibility(View.GONE);
                                remarkLayout.setVisibility(View.GONE);
                                freightLayout.setVisibility(View.GONE);
                            }
                            String payWay = result.getData().getPayWay();
                            // The comparison is exact and case-sensitive, and equals is called on
                            // the literal so a null payWay is allowed. Null, lower-case or unknown
                            // codes all fall through to other_payment.
                            if("WX".equals(payWay)) {
                                payWayView.setText(R.string.weixinmode);
                            }else if("ZFB".equals(payWay)) {
                                payWayView.setText(R.string.zhifubaomode);
                            }else {
                                payWayView.setText(R.string.other_payment);
                            }

                            // Cut an ISO timestamp down to seconds and replace the 'T' separator
                            String payTime = result.getData().getPayTime();
                            if(payTime != null && payTime.contains("T")){
                                // A value shaped like yyyy-MM-ddTHH:mm:ss.fff has 23 characters.
                                // It is cut to its first 19 characters, then its T becomes a
                                // space, giving yyyy-MM-dd HH:mm:ss. A value under 19 characters
                                // is shown unchanged with its T kept.
                                if(payTime.length()>=19) {
                                    payTime = payTime.substring(0, 19);
                                    payTime = payTime.replace("T", " ");
                                    payTimeView.setText(payTime);
                                }else{
                                    payTimeView.setText(payTime);
                                }
                            }else{
                                // A null payTime also reaches this line and is passed to setText
                                // as null.
                                payTimeView.setText(payTime);
                            }

                            // The link data is cached before any display field is filled, so
                            // onClick can use it even if the later display steps do not set their
                            // views.
                            productImage = result.getData().getImage();
                            orderName = result.getData().getOrderName();
                            productUrl = result.getData().getUrl();
                            salesIdx = result.getData().getSalesIdx();
                            merchantUrl = result.getData().getMerchantUrl();
                            merchantName = result.getData().getMerchantName();
                            merchantImage =  result.getData().getMerchantImage();

                            // This local variable hides the field of the same name but holds the
                            // same response value.
                            String orderName = result.getData().getOrderName();
                            if (orderName != null && orderName.length() > 0) {
                                orderNameView.setText(orderName);
                            }

                            String merchantName = result.getData().getMerchantName();
                            if(merchantName != null && merchantName.length()>0){
                                merchantNameView.setText(merchantName);
                            }

                            int count = result.getData().getCount();
                            // An int count prints without decimals, for example 3 becomes "3".
                            countView.setText(count + "");
                        }

                        // This second check on the result and its code means the price, order
                        // number, status and notice below are filled only for code 0, the same
                        // condition as the block above.
                        if (result == null || result.getCode() != 0) {
                            return;
                        }
                        double unitPrice = result.getData().getUnitPrice();
                        // Both prices are shown as plain double text, for example 19.9 becomes
                        // "19.9" and 20 becomes "20.0". No currency symbol or rounding is added
                        // here.
                        unitPriceView.setText(unitPrice + "");

                        double price = result.getData().getPrice();
                        totalPriceView.setText(price + "");

                        orderNo = result.getData().getOrderNo();
                        if (orderNo != null && orderNo.length() > 0) {
                            orderNoView.setText(orderNo);
                        }

                        // The status text is a fixed resource and does not come from the response.
                        statusView.setText(R.string.sucess_pay);

                        String notice = result.getData().getNotice();
                        if (notice != null && notice.length() > 0) {
                            unpaidNoticeView.setText(notice);
                        }

                    }

                    // Nothing is updated here on failure, so the screen keeps the texts and
                    // visibility set by the layout and initViews.
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }

                }));
    }

    /**
     * The single entry point that onCreate uses to start the request.
     */
    private void loadData() {
        loadOrderDetail();
    }

    /**
     * Shows whatever orderNo holds when the dialog opens, so it stays null until a successful
     * response has been handled.
     */
    protected void showOrderNumberDialog() {
        new LoadingDialog.Builder(this).setTitle(R.string.order_number).
                setMessage(orderNo).setPositiveButton(R.string.confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int i) {
                        // The confirm button only closes the dialog and changes no state.
                        dialog.dismiss();
                    }
                }).create(this).show();
    }
}
