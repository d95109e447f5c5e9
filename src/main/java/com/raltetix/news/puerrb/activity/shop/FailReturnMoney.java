/*
 * Shows the details of an order whose refund was refused. It takes the order id from the launching
 * Intent, requests the order's payment details, and fills the screen according to the order type.
 * Type 1 shows recipient, note and freight rows; type 0 shows the extraction code and validity and
 * hides those rows and the four dividers. The reply also stores product and shop links, images and
 * titles in fields that onClick later passes to DianPuUrlActivity. It also stores the order number
 * that the order-number dialog shows. Leaving through the back icon or the back key returns
 * refundResult with result code 0.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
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
 * 退款失败
 */
public class FailReturnMoney extends BaseActivity implements View.OnClickListener {
    //店铺图标
    private ImageView shopIconView;
    //商品图标
    private ImageView productIconView;
    //退款状态图片
    private ImageView payImage;
    //提取码布局
    private RelativeLayout extractionCodeLayout;
    //标题栏布局
    private FrameLayout titleBgLayout;
    //店铺、商品详情布局
    private RelativeLayout shopLayout, productLayout;
    //商品名称
    private TextView orderNameText;
    //店铺名称
    private TextView shopNameText;
    //收件人姓名
    private TextView receiverNameText;
    //收件人电话
    private TextView receiverPhoneText;
    //收件人地址
    private TextView receiverAddressText;
    //备注
    private TextView leaveWordText ;
    //购买数量
    private TextView countText ;
    //商品单价
    private TextView unitPriceText;
    //商品运费
     private TextView freightText; ;
    //支付金额
    private TextView totalPriceText;
    //订单号
    private TextView orderNoText;
    //订单状态
    private TextView refundStateText;
    //收件人姓名布局
    private RelativeLayout nameLayout;
    //收件人手机号布局
    private RelativeLayout phoneLayout;
    //收件人地址布局
    private RelativeLayout addressLayout;
    //收件人备注布局
    private RelativeLayout leaveWordLayout;
    //运费布局
    private RelativeLayout freightLayout;
    //订单号布局
    private RelativeLayout orderNoLayout;
    //第一条虚线
    private View firstDivider;
    //第二条虚线
    private View secondDivider;
    //第三条虚线
    private View thirdDivider;
    //第四条虚线
    private View fourthDivider;
    //服务器返回的付款方式
    private TextView payWayText;
    //服务器返回的付款时间
    private TextView payTimeText;
    //提取码
    private TextView extractionCodeText;
    //有效期
    private TextView validTimeText;
    //退款提示
    private TextView noticeText;
    //服务器返回的订单号
    private String orderNo;
    //唯一标识
    private String orderId;
    //商品编号
    private long salesIdx;
    //退款结果
    private int refundResult = 0;

    //商品logo Url链接
    private String productImageUrl;
    //商品标题
    private String productTitle;
    //商品详情Url链接
    private String productLinkUrl;
    //店铺链接Url链接
    private String shopLinkUrl;
    //店铺名称
    private String shopName;
    //店铺logo
    private String shopImageUrl;


    /**
     * Must run after setContentView so findViewById can find the views. It tints most values with
     * themeColor from BaseActivity and registers this activity as the click listener for the back
     * icon, order-number row, product row and shop row, which onClick tells apart by view id.
     */
    private void initViews() {
        titleBgLayout = findViewById(R.id.title_bg);
        titleBgLayout.setBackgroundColor(Color.parseColor(themeColor));

        shopIconView = findViewById(R.id.ima_view);
        shopIconView.setColorFilter(Color.parseColor(themeColor));
        productIconView = findViewById(R.id.ima_view1);
        productIconView.setColorFilter(Color.parseColor(themeColor));
        ImageView backImage = findViewById(R.id.orser_back);
        backImage.setOnClickListener(this);
        orderNameText = findViewById(R.id.sp_name);
        shopNameText = findViewById(R.id.dianpu_mat);
        receiverNameText = findViewById(R.id.shr_name);
        receiverNameText.setTextColor(Color.parseColor(themeColor));
        receiverPhoneText = findViewById(R.id.shr_tele);
        receiverPhoneText.setTextColor(Color.parseColor(themeColor));
        receiverAddressText = findViewById(R.id.shr_dizhi);
        receiverAddressText.setTextColor(Color.parseColor(themeColor));
        leaveWordText = findViewById(R.id.item_beizhu);
        leaveWordText.setTextColor(Color.parseColor(themeColor));
        countText = findViewById(R.id.shu_liang);
        countText.setTextColor(Color.parseColor(themeColor));
        unitPriceText = findViewById(R.id.every_price);
        unitPriceText.setTextColor(Color.parseColor(themeColor));
        freightText = findViewById(R.id.yunfei);
        freightText.setTextColor(Color.parseColor(themeColor));
        totalPriceText = findViewById(R.id.pay_zfje);
        totalPriceText.setTextColor(Color.parseColor(themeColor));
        orderNoText = findViewById(R.id.dingdan_hao);
        refundStateText = findViewById(R.id.dan_state);
        refundStateText.setTextColor(Color.parseColor(themeColor));
        nameLayout = findViewById(R.id.name_layout);
        phoneLayout = findViewById(R.id.teleitem_layout);
        addressLayout = findViewById(R.id.ress_layout);
        leaveWordLayout = findViewById(R.id.beizhu_layout);
        freightLayout = findViewById(R.id.yunfei_layout);
        orderNoLayout = findViewById(R.id.layout_dingdanghao);
        orderNoLayout.setOnClickListener(this);
        noticeText = findViewById(R.id.weifukuan_notice);
        payWayText = findViewById(R.id.pay_zfmode);
        payWayText.setTextColor(Color.parseColor(themeColor));
        payTimeText = findViewById(R.id.pay_zfdata);
        payTimeText.setTextColor(Color.parseColor(themeColor));
        extractionCodeText = findViewById(R.id.qma);
        extractionCodeText.setTextColor(Color.parseColor(themeColor));
        extractionCodeLayout = findViewById(R.id.quan_malayout);
        validTimeText = findViewById(R.id.valitdata);
        validTimeText.setTextColor(Color.parseColor(themeColor));
        payImage = findViewById(R.id.image_paymoney);
        //商品详情
        productLayout = findViewById(R.id.naconf_layout);
        productLayout.setOnClickListener(this);
        //店铺详情
        shopLayout = findViewById(R.id.dpconf_layout);
        shopLayout.setOnClickListener(this);

        // These four dividers are only hidden, in the type 0 branch, together with the recipient
        // and freight rows they separate.
        firstDivider = findViewById(R.id.theline_fth);
        secondDivider = findViewById(R.id.theline_seth);
        thirdDivider = findViewById(R.id.theline_tre);
        fourthDivider = findViewById(R.id.fourth_line);
    }

    /**
     * Each click is routed by view id. The product and shop rows open the same page with different
     * data, the back icon returns a result, and the order-number row opens a dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.naconf_layout:
                // productLinkUrl, salesIdx, productImageUrl and productTitle are filled in
                // onSuccess. A click before the reply arrives sends null strings and a GoodsID of
                // "0", since salesIdx starts at 0 and String.valueOf(0L) gives "0".
                Intent intent = new Intent(FailReturnMoney.this, DianPuUrlActivity.class);
                intent.putExtra("INTENT_LINK_URL", productLinkUrl);
                intent.putExtra("GoodsID", String.valueOf(salesIdx));
                intent.putExtra("Image", productImageUrl);
                intent.putExtra("Title", productTitle);
                startActivity(intent);
                break;
            case R.id.dpconf_layout:
                // Sends the same GoodsID as the product row, but with the shop's link, logo and
                // name.
                Intent shopintent = new Intent(FailReturnMoney.this, DianPuUrlActivity.class);
                shopintent.putExtra("GoodsID", String.valueOf(salesIdx));
                shopintent.putExtra("INTENT_LINK_URL", shopLinkUrl);
                shopintent.putExtra("Image", shopImageUrl);
                shopintent.putExtra("Title", shopName);
                startActivity(shopintent);
                break;
            case R.id.orser_back:
                // Result code 0 is the value of Activity.RESULT_CANCELED. refundResult is never
                // reassigned in this class, so the Result extra is always 0.
                Intent backIntent = new Intent();
                backIntent.putExtra("Result", refundResult);
                setResult(0, backIntent);
                finish();
                break;
            case R.id.layout_dingdanghao:
                showOrderNumberDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The OrderID extra must be read before start(), because loadOrderDetail parses it into
        // the request.
        setContentView(R.layout.fail_money);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        //前一个界面传递过来订单唯一标识
        Intent intent = getIntent();
        orderId = intent.getStringExtra("OrderID");
        initViews();
        // Views are looked up first so that the callbacks started here can write to them.
        start();
    }

    /**
     * Makes the hardware back key behave like the back icon, returning the same Result extra.
     * Returning true consumes the event so default back handling does not also run. Other keys go
     * to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent();
                intent.putExtra("Result", refundResult);
                setResult(0, intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 加载订单详情
     */
    private void loadOrderDetail() {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("Token", UserManager.getInstance().getSessionId());
        // Integer.parseInt needs OrderID to be a decimal integer string; null or non-numeric
        // values throw NumberFormatException before any request is sent.
        requestMap.put("OrderId", Integer.parseInt(orderId));
        // The group id is sent as a fixed string with every request.
        requestMap.put("NewsPaperGroupId","3114");
        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can update views directly.
        ApiClient.getInstance(this).getService().getOrderPayDetail("https://cmsapi.example/api/Pay/GetOrderPayDetail", requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<DetailJsResult>() {

                    @Override
                    public void onSuccess(DetailJsResult result) {

                        // Type-specific rows, payment method and time, product and shop data, name
                        // and count are filled only for a reply with code 0.
                        if (result != null & 0 == result.getCode()) {
                            int orderType = result.getData().getOrderType();
                            // Type 1 shows the recipient, note and freight rows and hides the
                            // extraction-code row.
                            if (orderType == 1) {
                                payImage.setImageDrawable(getResources().
                                        getDrawable(R.mipmap.failmoney));
                                nameLayout.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.VISIBLE);
                                addressLayout.setVisibility(View.VISIBLE);
                                leaveWordLayout.setVisibility(View.VISIBLE);
                                freightLayout.setVisibility(View.VISIBLE);
                                extractionCodeLayout.setVisibility(View.GONE);
                                String shouname = result.getData().getUserAddress().getName();
                                double price = result.getData().getPrice();
                                // Concatenating a double with an empty string gives its Java text
                                // form. For example, 12.5 shows as "12.5" and 10 shows as "10.0",
                                // with no currency formatting or fixed decimals.
                                totalPriceText.setText(price + "");
                                // Null or empty recipient values are skipped, so the layout's
                                // placeholder text stays.
                                if (shouname != null && shouname.length() > 0) {
                                    receiverNameText.setText(shouname);
                                }
                                String phone = result.getData().getUserAddress().getPhoneNum();
                                if (phone != null && phone.length() > 0) {
                                    receiverPhoneText.setText(phone);
                                }
                                String shouaddress = result.getData().getUserAddress().getAddress();
                                if (shouaddress != null && shouaddress.length() > 0) {
                                    receiverAddressText.setText(shouaddress);
                                }
                                String leaword = result.getData().getLeaveWord();

                                if (leaword != null && leaword.length() > 0) {
                                    leaveWordText.setText(leaword);
                                }
                                double freight = result.getData().getFreight();
                                // Freight uses the same double-to-text form as the price, so zero
                                // freight shows as "0.0".
                                freightText.setText(freight + "");

                            } else if (orderType == 0) {
                                //启用提取码有效期
                                firstDivider.setVisibility(View.GONE);
                                secondDivider.setVisibility(View.GONE);
                                thirdDivider.setVisibility(View.GONE);
                                fourthDivider.setVisibility(View.GONE);

                                // Type 0 hides every address and freight row and shows the
                                // extraction-code row instead.
                                nameLayout.setVisibility(View.GONE);
                                phoneLayout.setVisibility(View.GONE);
                                addressLayout.setVisibility(View.GONE);
                                leaveWordLayout.setVisibility(View.GONE);
                                freightLayout.setVisibility(View.GONE);
                                extractionCodeLayout.setVisibility(View.VISIBLE);
                                double price = result.getData().getPrice();
                                totalPriceText.setText(price + "");
                                if (price == 0 || price == 0.0 || price == 0.00) {
                                    payImage.setImageDrawable(getResources().
                                            getDrawable(R.mipmap.failmoney));
                                } else {
                                    payImage.setImageDrawable(getResources().
                                            getDrawable(R.mipmap.failmoney));
                                }
                                // A null or empty extraction code leaves the layout's placeholder
                                // text.
                                String extractionCode = result.getData().getExtractionCode();
                                if (extractionCode != null && extractionCode.length() > 0) {
                                    extractionCodeText.setText(extractionCode);
                                }

                                String validTime = result.getData().getValidTime();
                                if (validTime != null && validTime.length() > 0) {
                                    // A null or empty validity time is skipped. A value with a T
                                    // is cut to 19 characters with the T replaced by a space, so
                                    // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss. Shorter
                                    // values are shown as they are, because substring(0, 19) would
                                    // throw on them.
                                    if (validTime.contains("T")) {
                                        if (validTime.length() >= 19) {
                                            validTime = validTime.substring(0, 19).replace("T", " ");
                                            validTimeText.setText(validTime);
                                        } else {
                                            validTimeText.setText(validTime);
                                        }
                                    } else {
                                        validTimeText.setText(validTime);
                                    }

                                }
                            }

                            String payWay = result.getData().getPayWay();
                            // Calling equals on the literal keeps a null payWay from throwing.
                            // "WX" and "ZFB" map to their string resources, and any other value,
                            // including null, shows other_payment.
                            if ("WX".equals(payWay))
                                payWayText.setText(getString(R.string.weixinmode));
                            else if ("ZFB".equals(payWay))
                                payWayText.setText(R.string.zhifubaomode);
                            else
                                payWayText.setText(R.string.other_payment);

                            String payTime = result.getData().getPayTime();
                            // Uses the same trimming as the validity time. A null payTime takes
                            // the final else branch and is passed to setText unchanged.
                            if (payTime != null && payTime.contains("T")) {
                                if (payTime.length() >= 19) {
                                    payTime = payTime.substring(0, 19).replace("T", " ");
                                    payTimeText.setText(payTime);
                                } else {
                                    payTimeText.setText(payTime);
                                }
                            } else {
                                payTimeText.setText(payTime);
                            }

                            //获取商品image
                            productImageUrl = result.getData().getImage();
                            //获取商品标题
                            productTitle = result.getData().getOrderName();
                            //获取商品链接
                            productLinkUrl = result.getData().getUrl();


                            //商品编号
                            salesIdx = result.getData().getSalesIdx();
                            //店铺Url
                            shopLinkUrl = result.getData().getMerchantUrl();
                            //店铺名称
                            shopName = result.getData().getMerchantName();
                            //店铺logo
                            shopImageUrl = result.getData().getMerchantImage();

                            // The order name is read again here for display. A null or empty name
                            // keeps the layout text, while productTitle above stores it as it is.
                            String orderName = result.getData().getOrderName();
                            if (orderName != null && orderName.length() > 0) {
                                orderNameText.setText(orderName);
                            }
                            String mechantName = result.getData().getMerchantName();
                            if (mechantName != null && mechantName.length() > 0) {
                                shopNameText.setText(mechantName);
                            }
                           
                            // The count is shown as plain integer text, so 3 becomes "3".
                            int count = result.getData().getCount();
                            countText.setText(count + "");

                        }

                        // Returning here stops only the shared fields below. Everything above ran
                        // only when the code was 0.
                        if (result.getData() == null) {
                            return;
                        }
                        // This block runs for every response that carries data, not only when the code is 0.
                        double unitPrice = result.getData().getUnitPrice();
                        unitPriceText.setText(unitPrice + "");
                        // orderNo is kept in a field because showOrderNumberDialog reads it later.
                        orderNo = result.getData().getOrderNo();
                        if (orderNo != null && orderNo.length() > 0) {
                            orderNoText.setText(orderNo);
                        }

                        // The refused-refund state text is set for every order type whenever data
                        // is present.
                        refundStateText.setText(getResources().getString(R.string.jujue_tui));
                        // A null or empty notice keeps the layout's default notice text.
                        String notice = result.getData().getNotice();
                        if (notice != null && notice.length() > 0) {
                            noticeText.setText(notice);
                        }
                    }

                    // Nothing happens on error, so a failed request leaves the layout defaults and
                    // keeps orderNo and the link fields null.
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }

    /**
     * The single entry point for loading, called from onCreate once the views exist.
     */
    private void start() {
        loadOrderDetail();
    }

    /**
     * 显示订单号对话框
     */

    protected void showOrderNumberDialog() {
        // Shows orderNo as the message, so before a successful reply the dialog has no order
        // number. The confirm button only dismisses it.
        new LoadingDialog.Builder(this)
                .setTitle(R.string.order_number)
                .setMessage(orderNo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create(this).show();
    }

}
