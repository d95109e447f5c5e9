/*
 * Shows the payment detail of one shop order, fetched from a server, with a success status line.
 * onCreate sets the layout and registers the WeChat API. It then calls initViews, which binds and
 * theme-tints the views and reads the OrderID and PayWay intent extras. Last it calls refreshData,
 * which sends the detail request. The success callback fills the views and stores link, image and
 * name fields, which onClick later passes to DianPuUrlActivity. The order number it stores is what
 * the order-number dialog shows, so both stay empty until a response has arrived.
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

public class HasTuiMoneyAct extends BaseActivity implements View.OnClickListener{
    /**
     * Except orderId, which initViews reads from the intent, these stay null until the detail
     * request succeeds, so tapping a link row earlier passes null extras.
     */
    private String url, image, orderName, orderId, merchantUrl, merchantName,merchantImage,orderNo;
    private IWXAPI wxApi;
    private AheadNews2Application application;// 应用程序
    /**
     * Filled from the PayWay string-array extra in initViews.
     */
    private ArrayList payWayList;
    private boolean isWxPay,isAliPay,isSelected;
    /**
     * Defaults to 0, so a link tap before the response arrives sends GoodsID "0".
     */
    private long salesIdx;
    private TextView spNameText, merchantNameText, receiverNameText, receiverTeleText, receiverAddressText, leaveWordText, countText, unitPriceText, freightText, payAmountText, orderNoText, stateText,noticeText,payWayText,payTimeText;
    private RelativeLayout nameLayout,teleLayout,addressLayout,leaveWordLayout,freightLayout,naconfLayout,dpconfLayout,orderNoLayout;
    private ImageView imaView,imaView1,payMoneyImage;
    private View lineOne,lineTwo,lineThree,lineFour;
    private FrameLayout titleBg;

    protected static final String TAG = null;
    private boolean isInited = false;

    /**
     * Must run before loadOrderDetail, because that method parses orderId set here and its
     * callback writes into the view fields bound here.
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on one it cannot parse, so themeColor must be in such a form for every tint below.
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        imaView = (ImageView) findViewById(R.id.ima_view);
        imaView.setColorFilter(Color.parseColor(themeColor));
        imaView1 = (ImageView) findViewById(R.id.ima_view1);
        imaView1.setColorFilter(Color.parseColor(themeColor));
        Intent intent = getIntent();
        // loadOrderDetail runs this value through Integer.parseInt, so a missing or non-numeric
        // extra makes that call throw NumberFormatException.
        orderId = intent.getStringExtra("OrderID");
        payWayList = intent.getStringArrayListExtra("PayWay");
        ImageView back = (ImageView) findViewById(R.id.orser_back);
        back.setOnClickListener(this);
        spNameText = (TextView) findViewById(R.id.sp_name);
        merchantNameText = (TextView) findViewById(R.id.dianpu_mat);
        receiverNameText = (TextView) findViewById(R.id.shr_name);
        receiverNameText.setTextColor(Color.parseColor(themeColor));
        receiverTeleText = (TextView) findViewById(R.id.shr_tele);
        receiverTeleText.setTextColor(Color.parseColor(themeColor));
        receiverAddressText = (TextView) findViewById(R.id.shr_dizhi);
        receiverAddressText.setTextColor(Color.parseColor(themeColor));
        leaveWordText = (TextView) findViewById(R.id.item_beizhu);
        leaveWordText.setTextColor(Color.parseColor(themeColor));
        countText = (TextView) findViewById(R.id.shu_liang);
        countText.setTextColor(Color.parseColor(themeColor));
        unitPriceText = (TextView) findViewById(R.id.every_price);
        unitPriceText.setTextColor(Color.parseColor(themeColor));
        freightText = (TextView) findViewById(R.id.yunfei);
        freightText.setTextColor(Color.parseColor(themeColor));
        payAmountText = (TextView) findViewById(R.id.pay_zfje);
        payAmountText.setTextColor(Color.parseColor(themeColor));
        orderNoText = (TextView) findViewById(R.id.dingdan_hao);
        stateText = (TextView) findViewById(R.id.dan_state);
        stateText.setTextColor(Color.parseColor(themeColor));
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        teleLayout = (RelativeLayout) findViewById(R.id.teleitem_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.ress_layout);
        leaveWordLayout = (RelativeLayout) findViewById(R.id.beizhu_layout);
        freightLayout = (RelativeLayout) findViewById(R.id.yunfei_layout);
        orderNoLayout = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
        // The back button, this row and the two link rows all use this activity as listener and
        // are told apart by id in onClick.
        orderNoLayout.setOnClickListener(this);
        noticeText = (TextView) findViewById(R.id.weifukuan_notice);
        payMoneyImage = (ImageView) findViewById(R.id.image_paymoney);
        naconfLayout = (RelativeLayout) findViewById(R.id.naconf_layout);
        naconfLayout.setOnClickListener(this);
        dpconfLayout = (RelativeLayout) findViewById(R.id.dpconf_layout);
        dpconfLayout.setOnClickListener(this);
        payWayText = (TextView) findViewById(R.id.pay_waym);
        payWayText.setTextColor(Color.parseColor(themeColor));
        payTimeText = (TextView) findViewById(R.id.time_ofzf);
        payTimeText.setTextColor(Color.parseColor(themeColor));
        lineOne = findViewById(R.id.line_textone);
        lineTwo = findViewById(R.id.line_texttwo);
        lineThree = findViewById(R.id.line_reird);
        lineFour = findViewById(R.id.line_textfour);

    }
    /**
     * Both link rows open DianPuUrlActivity with the same extra keys. The product row sends the
     * order's url, image and name, while the shop row sends the merchant's; both send salesIdx as
     * GoodsID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orser_back:
                finish();
                break;
            case R.id.naconf_layout:
                Intent intent = new Intent(this,DianPuUrlActivity.class);
                intent.putExtra("INTENT_LINK_URL", url);
                // The long is turned into text, so for example 1234 becomes "1234".
                intent.putExtra("GoodsID", String.valueOf(salesIdx));
                intent.putExtra("Image",image);
                intent.putExtra("Title",orderName);
                startActivity(intent);
                break;
            case R.id.dpconf_layout:
                Intent intent1 = new Intent(this,DianPuUrlActivity.class);
                intent1.putExtra("GoodsID", String.valueOf(salesIdx));
                intent1.putExtra("INTENT_LINK_URL", merchantUrl);
                intent1.putExtra("Image",merchantImage);
                intent1.putExtra("Title",merchantName);
                startActivity(intent1);
                break;
            case R.id.layout_dingdanghao:
                showOrderNumberDialog();
                break ;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches it.
        setContentView(R.layout.hastui_money);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        wxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // 将该app注册到微信
        wxApi.registerApp("WX_APP_ID_PLACEHOLDER");
        application = (AheadNews2Application) getApplication();
        // Hands the title bar id and theme color to the base class helper before the views are
        // bound.
        initStatueBarColor(R.id.title_bg,themeColor,false);
        initViews();
        // Starts the only data load; nothing here reloads on resume.
        refreshData();
    }
    /**
     * 获取订单支付详情
     */
    private void loadOrderDetail() {
        // The body carries the session token from UserManager, the numeric order id and a fixed
        // group id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getUser().getSessionId());
        params.put("OrderId",Integer.parseInt(orderId));
        params.put("NewsPaperGroupId","3114");
        final String orderDetailUrl = "https://shop-api.example/api/Pay/GetOrderPayDetail";
        // The request runs on the RxJava io scheduler and the result is delivered on the Android
        // main thread, which lets the callback change views directly.
        ApiClient.getInstance(this).getService().getOrderPayDetail(orderDetailUrl, params).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this,new ResultCallback<DetailJsResult>() {
            @Override
            public void onSuccess(DetailJsResult result) {
                // Counts as loaded only when the server code is 0.
                boolean isDetailLoaded = result != null & result.getCode() == 0;
                if (isDetailLoaded) {
                    // Type 1 shows the shipping rows and type 0 hides them and fills pay way and
                    // time; any other value leaves those rows as the layout has them, while the
                    // shared fields below are still filled.
                    int orderType = result.getData().getOrderType();
                    if (orderType == 1) {//实物
                        nameLayout.setVisibility(View.VISIBLE);
                        teleLayout.setVisibility(View.VISIBLE);
                        addressLayout.setVisibility(View.VISIBLE);
                        leaveWordLayout.setVisibility(View.VISIBLE);
                        freightLayout.setVisibility(View.VISIBLE);
                        String name = result.getData().getUserAddress().getName();
                        // An empty or null name keeps whatever text the layout had.
                        if (name != null && name.length() > 0) {
                            receiverNameText.setText(name);
                        }
                        String teleName = result.getData().getUserAddress().getPhoneNum();
                        if (teleName != null && teleName.length() > 0) {
                            receiverTeleText.setText(teleName);
                        }
                        String addressName = result.getData().getUserAddress().getAddress();
                        if (addressName != null && addressName.length() > 0) {
                            receiverAddressText.setText(addressName);
                        }
                        String leaveWord = result.getData().getLeaveWord();
                        if (leaveWord != null && leaveWord.length() > 0) {
                            leaveWordText.setText(leaveWord);
                        }
                        double freight = result.getData().getFreight();
                        // Concatenating a double gives Java's default text, so 5 shows as "5.0"
                        // and 12.5 as "12.5".
                        freightText.setText(freight+"");
                    }else if(orderType == 0){
                        lineOne.setVisibility(View.GONE);
                        lineTwo.setVisibility(View.GONE);
                        lineThree.setVisibility(View.GONE);
                        lineFour.setVisibility(View.GONE);
                        nameLayout.setVisibility(View.GONE);
                        teleLayout.setVisibility(View.GONE);
                        addressLayout.setVisibility(View.GONE);
                        leaveWordLayout.setVisibility(View.GONE);
                        freightLayout.setVisibility(View.GONE);
                        String resultPayWay = result.getData().getPayWay();
                        // "WX" and "ZFB" get their own labels, and any other value, including a
                        // missing one, shows other_payment.
                        if("WX".equals(resultPayWay)){
                            payWayText.setText(R.string.weixinmode);
                        }else if("ZFB".equals(resultPayWay)){
                            payWayText.setText(R.string.zhifubaomode);
                        }else{
                            payWayText.setText(R.string.other_payment);
                        }
                        String resultPayTime = result.getData().getPayTime();
                        // Only a value with a "T" separator is reshaped.
                        if(resultPayTime != null && resultPayTime.contains("T")){
                            // For a yyyy-MM-ddTHH:mm:ss value the first 19 characters end at the
                            // seconds, so fractional seconds and any zone suffix are dropped and
                            // the "T" becomes a space. A shorter value is shown as received, with
                            // its "T".
                            if(resultPayTime.length() >= 19) {
                                String sub = resultPayTime.substring(0,19);
                                sub = sub.replace("T", " ");
                                payTimeText.setText(sub);
                            }else{
                                payTimeText.setText(resultPayTime);
                            }
                        }else{
                            payTimeText.setText(resultPayTime);
                        }

                    }
                    // Kept in fields so onClick can pass them to DianPuUrlActivity after the
                    // response.
                    image = result.getData().getImage();
                    orderName = result.getData().getOrderName();
                    url = result.getData().getUrl();
                    salesIdx = result.getData().getSalesIdx();
                    merchantUrl = result.getData().getMerchantUrl();
                    merchantName = result.getData().getMerchantName();
                    merchantImage = result.getData().getMerchantImage();
                    // This local shadows the field just set but holds the same value.
                    String orderName = result.getData().getOrderName();
                    if(orderName != null && orderName.length() > 0) {
                        spNameText.setText(orderName);
                    }
                    String merchantName = result.getData().getMerchantName();
                    if(merchantName != null && merchantName.length() > 0) {
                        merchantNameText.setText(merchantName);
                    }
                    int count = result.getData().getCount();
                    // Shown as an integer string, e.g. 3 becomes "3".
                    countText.setText(count+"");
                double unitPrice = result.getData().getUnitPrice();
                unitPriceText.setText(unitPrice+"");
                // The total price is what fills the payment amount row.
                double price = result.getData().getPrice();
                payAmountText.setText(price+"");
                // Stored for showOrderNumberDialog, so the dialog shows the number once this has
                // run.
                orderNo = result.getData().getOrderNo();
                if (orderNo != null && orderNo.length() > 0) {
                    orderNoText.setText(orderNo);
                }
                }
                // Set on every success callback, even when the code is not 0 and no detail was
                // shown.
                stateText.setText(getResources().getString(R.string.hasingsuccess));
                // The notice is read only when the detail loaded, so a non-zero code skips
                // getData() here.
                String notice = isDetailLoaded ? result.getData().getNotice() : null;
                if(notice != null && notice.length() > 0) {
                    noticeText.setText(notice);
                }

            }

            // Failures are not surfaced; the screen keeps the texts the layout and initViews gave
            // it.
            @Override
            protected void onError(Throwable error, boolean isNetworkError) throws Exception {

            }

        }));
    }
    /**
     * Single entry point for loading, which currently just issues the detail request.
     */
    private void refreshData() {
        loadOrderDetail();
    }

    /**
     * 显示订单号对话框
     */
    protected void showOrderNumberDialog() {
        // Shows the stored orderNo as the message, so it is null until the detail request has
        // succeeded. The confirm button only dismisses the dialog.
        new LoadingDialog.Builder(this)
                .setTitle(R.string.order_number)
                .setMessage(orderNo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setOwnerActivity(this)
                .show();
    }
}
