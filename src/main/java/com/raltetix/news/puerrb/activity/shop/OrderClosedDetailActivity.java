/*
 * Shows the detail screen of a closed order. onCreate reads the order id from the launching
 * intent, binds and tints the views, then requests the order's pay detail and fills the views from
 * the reply on the main thread. The order type in the reply decides which sections appear:
 * physical goods show the receiver, remark and freight rows, while virtual goods hide those rows
 * and their dividers. Product, merchant and sales-index values kept from the reply are later read
 * by the click handler to open a link screen, and the order number is reused by the order-number
 * dialog.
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

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as its own click listener, so the back icon, the order-number row and the two link rows all
 * go through the single onClick that switches on the view id.
 */
public class OrderClosedDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These seven values are only written inside the success branch of the pay-detail reply and
     * only read by onClick; a tap before that reply arrives passes null strings and a sales index
     * of zero.
     */
    private String productImage;
    private String productName;
    private String productUrl;
    private long salesIdx;
    private String merchantUrl;
    private String merchantImage;
    private String merchantName;
    /**
     * 商品名称
     */
    private TextView orderNameText;
    /**
     * 店铺名称
     */
    private TextView merchantNameText;
    /**
     * 收货人名称
     */
    private TextView receiverNameText;
    /**
     * 收货人手机号码
     */
    private TextView receiverPhoneText;
    /**
     * 收货人收货地址
     */
    private TextView receiverAddressText;
    /**
     * 留言
     */
    private TextView leaveWordText;
    /**
     * 购买数量
     */
    private TextView countText;
    /**
     * 商品单价
     */
    private TextView unitPriceText;
    /**
     * 运费
     */
    private TextView freightText;
    /**
     * 商品总价
     */
    private TextView totalPriceText;
    /**
     * 交易订单号
     */
    private TextView orderNoText;
    /**
     * Kept from the reply so the order-number dialog can show the full number after the screen is
     * built.
     */
    private String orderNo;
    /**
     * 交易状态
     */
    private TextView statusText;
    /**
     * 不付款关闭订单通知
     */
    private TextView unpaidNoticeText;
    /**
     * 收货人
     */
    private RelativeLayout nameLayout;
    /**
     * 收货电话
     */
    private RelativeLayout phoneLayout;
    /**
     * 收货地址
     */
    private RelativeLayout addressLayout;
    /**
     * 留言
     */
    private RelativeLayout remarkLayout;
    /**
     * 运费
     */
    private RelativeLayout freightLayout;
    /**
     * 点击查看订单号
     */
    private RelativeLayout orderNoLayout;
    /**
     * Read from the "OrderID" extra; loadOrderDetail passes it through Integer.parseInt, so it
     * must hold a decimal integer for the request to be built.
     */
    private String orderId;
    /**
     * 提取码
     */
    private TextView extractionCodeText;
    private RelativeLayout extractionCodeLayout;
    /**
     * 有效期
     */
    private TextView validTimeText;
    /**
     * 支付方式
     */
    private RelativeLayout payWayLayout;
    private TextView payWayText;
    /**
     * 付款时间
     */
    private RelativeLayout payTimeLayout;
    private TextView payTimeText;
    /**
     * 有效期
     */
    private RelativeLayout validTimeLayout;
    /**
     * 支付状态图标
     */
    private ImageView payStatusImage;
    /**
     * 标题栏图标
     */
    private ImageView backIcon;
    private ImageView secondIcon;
    private FrameLayout titleBar;
    private RelativeLayout productConfirmLayout;
    private RelativeLayout shopConfirmLayout;

    /**
     * The seven dividers are only ever hidden, and only for virtual goods; for other order types
     * they keep the visibility set by the layout.
     */
    private View divider1;
    private View divider2;
    private View divider3;
    private View divider4;
    private View divider5;
    private View divider6;
    private View divider7;

    /**
     * Must run after setContentView, since every lookup is against the inflated order_closed
     * layout; each themed view parses themeColor again with Color.parseColor.
     */
    private void initViews() {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor)); // theme color
        backIcon = (ImageView) findViewById(R.id.ima_view);
        secondIcon = (ImageView) findViewById(R.id.ima_view1);
        // The two title icons are tinted with a color filter rather than given a new image, so the
        // drawables from the layout keep their shape.
        backIcon.setColorFilter(Color.parseColor(themeColor));
        secondIcon.setColorFilter(Color.parseColor(themeColor));
        payWayLayout = (RelativeLayout) findViewById(R.id.wayforzf);
        payTimeLayout = (RelativeLayout) findViewById(R.id.zftime_layout);
        validTimeLayout = (RelativeLayout) findViewById(R.id.valit_lay);
        ((ImageView) findViewById(R.id.orser_back)).setOnClickListener(this);
        orderNameText = (TextView) findViewById(R.id.sp_name);
        merchantNameText = (TextView) findViewById(R.id.dianpu_mat);
        // 收货人信息
        receiverNameText = (TextView) findViewById(R.id.shr_name);
        receiverNameText.setTextColor(Color.parseColor(themeColor));
        receiverPhoneText = (TextView) findViewById(R.id.shr_tele);
        receiverPhoneText.setTextColor(Color.parseColor(themeColor));
        receiverAddressText = (TextView) findViewById(R.id.shr_dizhi);
        receiverAddressText.setTextColor(Color.parseColor(themeColor));
        leaveWordText = (TextView) findViewById(R.id.item_beizhu);
        leaveWordText.setTextColor(Color.parseColor(themeColor));
        // 商品信息
        countText = (TextView) findViewById(R.id.shu_liang);
        countText.setTextColor(Color.parseColor(themeColor));
        unitPriceText = (TextView) findViewById(R.id.every_price);
        unitPriceText.setTextColor(Color.parseColor(themeColor));
        freightText = (TextView) findViewById(R.id.yunfei);
        freightText.setTextColor(Color.parseColor(themeColor));
        totalPriceText = (TextView) findViewById(R.id.pay_zfje);
        totalPriceText.setTextColor(Color.parseColor(themeColor));
        // 订单信息
        orderNoText = (TextView) findViewById(R.id.dingdan_hao);
        statusText = (TextView) findViewById(R.id.dan_state);
        statusText.setTextColor(Color.parseColor(themeColor));
        // 收货地址相关区域控件
        nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
        phoneLayout = (RelativeLayout) findViewById(R.id.teleitem_layout);
        addressLayout = (RelativeLayout) findViewById(R.id.ress_layout);
        remarkLayout = (RelativeLayout) findViewById(R.id.beizhu_layout);
        freightLayout = (RelativeLayout) findViewById(R.id.yunfei_layout);
        orderNoLayout = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
        orderNoLayout.setOnClickListener(this);
        unpaidNoticeText = (TextView) findViewById(R.id.weifukuan_notice);
        // 支付信息
        payWayText = (TextView) findViewById(R.id.pay_zfmode);
        payWayText.setTextColor(Color.parseColor(themeColor));
        payTimeText = (TextView) findViewById(R.id.pay_zfdata);
        payTimeText.setTextColor(Color.parseColor(themeColor));
        extractionCodeText = (TextView) findViewById(R.id.qma);
        extractionCodeText.setTextColor(Color.parseColor(themeColor));
        extractionCodeLayout = (RelativeLayout) findViewById(R.id.quan_malayout);
        validTimeText = (TextView) findViewById(R.id.valitdata);
        validTimeText.setTextColor(Color.parseColor(themeColor));
        payStatusImage = (ImageView) findViewById(R.id.image_paymoney);
        // Starts hidden; the success path later swaps its drawable but leaves its visibility
        // unchanged.
        payStatusImage.setVisibility(View.GONE);

        // Both link rows send their clicks to onClick, which fills the intent from the fields
        // saved out of the reply.
        productConfirmLayout = (RelativeLayout) findViewById(R.id.naconf_layout);
        productConfirmLayout.setOnClickListener(this);
        shopConfirmLayout = (RelativeLayout) findViewById(R.id.dpconf_layout);
        shopConfirmLayout.setOnClickListener(this);

        divider1 = findViewById(R.id.comm_linefth);
        divider2 = findViewById(R.id.comm_lineseth);
        divider3 = findViewById(R.id.comm_lineird);
        divider4 = findViewById(R.id.com_fourem);
        divider5 = findViewById(R.id.fth_xian);
        divider6 = findViewById(R.id.seths__xian);
        divider7 = findViewById(R.id.third_lineds);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.orser_back: {
                finish();
                break;
            }
            // The shop row opens the link screen with the merchant's link, image and name, plus
            // the sales index as a string under "GoodsID"; before any reply that string is "0".
            case R.id.dpconf_layout: {
                Intent intent = new Intent(this, DianPuUrlActivity.class);
                intent.putExtra("GoodsID",String.valueOf(salesIdx));
                intent.putExtra("INTENT_LINK_URL", merchantUrl);
                intent.putExtra("Image", merchantImage);
                intent.putExtra("Title", merchantName);
                startActivity(intent);
                break;
            }
            // The product row uses the same extra keys and the same "GoodsID" as the shop row,
            // differing only in the product link, image and name it passes.
            case R.id.naconf_layout: {
                Intent intent = new Intent(this, DianPuUrlActivity.class);
                intent.putExtra("INTENT_LINK_URL", productUrl);
                intent.putExtra("GoodsID",String.valueOf(salesIdx));
                intent.putExtra("Image", productImage);
                intent.putExtra("Title", productName);
                startActivity(intent);
                break;
            }
            // Opens a dialog instead of a new screen, showing the order number kept from the
            // reply.
            case R.id.layout_dingdanghao: {
                showOrderNumberDialog();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_closed);
        // Runs after setContentView so the title_bg view it is given already exists.
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // Must be read before loadData, because the request parses this id.
        orderId = getIntent().getStringExtra("OrderID");
        initViews();
        loadData();
    }

    /**
     * 获取订单支付详情
     */
    private void loadOrderDetail() {
        // The request body carries the current user's session id as Token, the order id as an int,
        // and a fixed group id string.
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("Token", UserManager.getUser().getSessionId());
        maps.put("OrderId", Integer.parseInt(orderId));
        maps.put("NewsPaperGroupId", "3114");

        String url = "https://api.newsapp.example/api/Pay/GetOrderPayDetail";
        // The call runs on the IO scheduler and its callback on the main thread, which is what
        // lets onSuccess change the views directly.
        ApiClient.getInstance(this).getService().getOrderPayDetail(url, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<DetailJsResult>() {
                    @Override
                    public void onSuccess(DetailJsResult result) {
                        // Only a reply with code 0 fills the screen; any other code leaves every
                        // view as the layout and initViews left it.
                        if (result != null & result.getCode() == 0) {
                            int shippingType = result.getData().getOrderType(); // 0：虚拟产品；1：实物商品
                            // Physical goods show the receiver, remark and freight rows and hide
                            // the extraction-code row; the user address object is read three
                            // times, so it has to be present in the reply for this type.
                            if (shippingType == 1) {
                                nameLayout.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.VISIBLE);
                                addressLayout.setVisibility(View.VISIBLE);
                                remarkLayout.setVisibility(View.VISIBLE);
                                freightLayout.setVisibility(View.VISIBLE);
                                extractionCodeLayout.setVisibility(View.GONE);
                                String name = result.getData().getUserAddress().getName();
                                // Each text is written only when it is non-null and non-empty, so
                                // a blank field keeps whatever the layout shows.
                                if (name != null && name.length() > 0) {
                                    receiverNameText.setText(name);
                                }
                                String phone = result.getData().getUserAddress().getPhoneNum();
                                if (phone != null && phone.length() > 0) {
                                    receiverPhoneText.setText(phone);
                                }
                                String address = result.getData().getUserAddress().getAddress();
                                if (address != null && address.length() > 0) {
                                    receiverAddressText.setText(address);
                                }
                                String message = result.getData().getLeaveWord();
                                if (message != null && message.length() > 0) {
                                    leaveWordText.setText(message);
                                }
                                double freight = result.getData().getFreight();
                                // The freight is turned into text by plain string concatenation,
                                // so 10 becomes "10.0" and 8.5 becomes "8.5", with no currency
                                // sign or fixed number of decimals.
                                freightText.setText(freight + "");
                            } else if (shippingType == 0) {
                                divider5.setVisibility(View.GONE);
                                divider6.setVisibility(View.GONE);
                                divider7.setVisibility(View.GONE);

                                divider1.setVisibility(View.GONE);
                                divider2.setVisibility(View.GONE);
                                divider3.setVisibility(View.GONE);
                                divider4.setVisibility(View.GONE);
                                nameLayout.setVisibility(View.GONE);
                                phoneLayout.setVisibility(View.GONE);
                                addressLayout.setVisibility(View.GONE);
                                remarkLayout.setVisibility(View.GONE);
                                freightLayout.setVisibility(View.GONE);
                                extractionCodeLayout.setVisibility(View.GONE);
                                //提取码，有效期
                                String exCode = result.getData().getExtractionCode();
                                if (exCode != null && exCode.length() > 0) {
                                    extractionCodeText.setText(exCode);
                                }
                                String validTime = result.getData().getValidTime();
                                if (validTime != null && validTime.length() > 0) {
                                    // A value shaped like "YYYY-MM-DDThh:mm:ss.fff" keeps its
                                    // first 19 characters and has the T swapped for a space,
                                    // giving "YYYY-MM-DD hh:mm:ss"; a value with a T but under 19
                                    // characters, or with no T at all, is shown unchanged.
                                    if (validTime.contains("T")) {
                                        if (validTime.length() >= 19) {
                                            validTimeText.setText(validTime.substring(0, 19).replace("T", " "));
                                        } else {
                                            validTimeText.setText(validTime);
                                        }
                                    } else {
                                        validTimeText.setText(validTime);
                                    }
                                }
                            }


                            // These three rows and the status icon are handled the same way for
                            // every order type, after the type-specific branch has run.
                            payWayLayout.setVisibility(View.GONE);
                            payTimeLayout.setVisibility(View.GONE);
                            validTimeLayout.setVisibility(View.GONE);
                            payStatusImage.setImageDrawable(getResources().getDrawable(R.mipmap.appalynor));
                            // Only the exact codes "WX" and "ZFB" map to named methods, and
                            // anything else, including a missing way, shows the other-payment
                            // text.
                            String way = result.getData().getPayWay();//单据获取支付方式：ZFB；WX
                            if ("WX".equals(way)) {
                                payWayText.setText(R.string.weixinmode);
                            } else if ("ZFB".equals(way)) {
                                payWayText.setText(R.string.zhifubaomode);
                            } else {
                                payWayText.setText(R.string.other_payment);
                            }
                            String paytime = result.getData().getPayTime(); //支付时间
                            // This uses the same trimming as the validity time. A missing paytime
                            // is set as received.
                            if (paytime != null && paytime.contains("T")) {
                                // A value with a T but shorter than 19 characters cannot be cut to
                                // 19, so it is shown as it came.
                                if (paytime.length() >= 19) {
                                    payTimeText.setText(paytime.substring(0, 19).replace("T", " "));
                                } else {
                                    payTimeText.setText(paytime);
                                }
                            } else {
                                payTimeText.setText(paytime);
                            }
                            // Saved into fields for onClick; the order name is both stored here
                            // and shown in the name text below.
                            productImage = result.getData().getImage();//商品图片
                            productName = result.getData().getOrderName(); //商品名称
                            productUrl = result.getData().getUrl();
                            salesIdx = result.getData().getSalesIdx();
                            merchantUrl = result.getData().getMerchantUrl();
                            merchantName = result.getData().getMerchantName();
                            merchantImage = result.getData().getMerchantImage();
                            //商品名称
                            String goodsName = result.getData().getOrderName();
                            if (goodsName != null && goodsName.length() > 0) {
                                orderNameText.setText(goodsName);
                            }
                            String shopName = result.getData().getMerchantName(); // 店铺名称
                            if (shopName != null && shopName.length() > 0) {
                                merchantNameText.setText(shopName);
                            }
                            int count = result.getData().getCount(); // 购买数量
                            // The count is an int, so a count of 3 is shown as "3".
                            countText.setText(count + "");

                        // Unit price and total are doubles joined to an empty string, so 12 shows
                        // as "12.0" and 12.5 as "12.5".
                        double singlePrice = result.getData().getUnitPrice(); // 单价
                        unitPriceText.setText(singlePrice + "");
                        double totalPrice = result.getData().getPrice(); //总计金额
                        totalPriceText.setText(totalPrice + "");
                        // Stored in the field as well as shown, so the dialog opened from the
                        // order-number row can show it later.
                        orderNo = result.getData().getOrderNo();// 订单号
                        if (orderNo != null && orderNo.length() > 0) {
                            orderNoText.setText(orderNo);
                        }
                        // The status text is always the closed-order string, whatever the reply
                        // says about the order.
                        statusText.setText(getResources().getString(R.string.hasclosed));//交易状态
                        String notice = result.getData().getNotice();//提示信息
                        // Like the other optional texts, an empty notice leaves the layout's
                        // default text in place.
                        if (notice != null && notice.length() > 0) {
                            unpaidNoticeText.setText(notice);
                        }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }

                }));

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The only step of the initial load; onCreate calls it once after the views are bound.
        loadOrderDetail();
    }

    /**
     * 显示订单号码对话框
     */
    protected void showOrderNumberDialog() {
        // The dialog's message is the stored order number, and its only button just dismisses the
        // dialog.
        new LoadingDialog.Builder(this).setTitle(R.string.order_number).setMessage(orderNo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create(this).show();
    }
}
