/*
 * Shows the payment details of one order and lets the user open the item or shop page, view the
 * order number and go on to write a comment. onCreate sets the layout, initViews binds and tints
 * the views and reads the "OrderID" extra, and bindClickListeners wires the clicks and then calls
 * loadOrderDetail. That request's success handler fills the views and also the fields the click
 * handlers and order-number dialog later read; until it answers, those fields are null or 0. The
 * resultCode field carries the comment screen's answer through to the result this screen hands
 * back when the back button is pressed.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Views and order fields are filled by one detail request per launch; the shown code starts no
 * later request to refresh them.
 */
public class ItemCommentDetail extends BaseActivity {

    private ImageView backButton,firstIcon,secondIcon;

    private TextView goodsNameView,receiverNameView,receiverPhoneView,
            receiverAddressView,leaveWordView,noticeView,merchantNameView,
            countView,unitPriceView,freightView,payAmountView,payWayView,payTimeView,orderNoView,
            orderStateView;
    /**
     * loadOrderDetail shows or hides nameLayoutUnused, nameLayout, addressLayout, leaveWordLayout
     * and freightLayout together according to the order type, while the two confirm layouts open
     * the item and shop pages.
     */
    private RelativeLayout addressConfirmLayout,shopConfirmLayout,nameLayout,leaveWordLayout,
            addressLayout,freightLayout,orderNoLayout,nameLayoutUnused;
    /**
     * goodsId is filled from the same sales index as salesIdx and is sent as the "GoodsID" extra;
     * both stay 0 until the detail request succeeds.
     */
    private long goodsId;
    private long salesIdx;
    private String goodsImage;
    private String orderId;
    private String goodsUrl,merchantUrl;
    private String merchantName,merchantImage;
    private String orderNo;
    private String goodsName,goodsTitle;
    private View lineOne,lineTwo,lineThree,lineFour;
    /**
     * Handed back as the "Result" extra when leaving through the back button; it stays 0 unless
     * onActivityResult stores the comment screen's answer.
     */
    private int resultCode=0;
    private Button commentButton;
    private FrameLayout titleBg;

    /**
     * Color.parseColor throws IllegalArgumentException for text it cannot parse, so themeColor
     * must already hold a valid colour string when this runs.
     */
    private void initViews() {
        titleBg = (FrameLayout) findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        firstIcon = (ImageView) findViewById(R.id.ima_view);
        firstIcon.setColorFilter(Color.parseColor(themeColor));
        secondIcon = (ImageView) findViewById(R.id.ima_view1);
        secondIcon.setColorFilter(Color.parseColor(themeColor));
        //初始化控件
        orderId = getIntent().getStringExtra("OrderID");
        backButton = (ImageView)findViewById(R.id.item_back);
        goodsNameView=(TextView)findViewById(R.id.sp_name);
        merchantNameView=(TextView)findViewById(R.id.dianpu_mat);
        receiverNameView=(TextView)findViewById(R.id.shr_name);
        receiverNameView.setTextColor(Color.parseColor(themeColor));
        receiverPhoneView=(TextView)findViewById(R.id.shr_tele);
        receiverPhoneView.setTextColor(Color.parseColor(themeColor));
        receiverAddressView=(TextView)findViewById(R.id.shr_dizhi);
        receiverAddressView.setTextColor(Color.parseColor(themeColor));
        leaveWordView=(TextView)findViewById(R.id.item_beizhu);
        leaveWordView.setTextColor(Color.parseColor(themeColor));
        countView=(TextView)findViewById(R.id.shu_liang);
        countView.setTextColor(Color.parseColor(themeColor));
        unitPriceView=(TextView)findViewById(R.id.every_price);
        unitPriceView.setTextColor(Color.parseColor(themeColor));
        freightView=(TextView)findViewById(R.id.yunfei);
        freightView.setTextColor(Color.parseColor(themeColor));
        payAmountView=(TextView)findViewById(R.id.pay_zfje);
        payAmountView.setTextColor(Color.parseColor(themeColor));
        payWayView=(TextView)findViewById(R.id.pay_waym);
        payWayView.setTextColor(Color.parseColor(themeColor));
        payTimeView=(TextView)findViewById(R.id.time_ofzf);
        payTimeView.setTextColor(Color.parseColor(themeColor));
        orderNoView=(TextView)findViewById(R.id.dingdan_hao);
        orderStateView=(TextView)findViewById(R.id.dan_state);
        orderStateView.setTextColor(Color.parseColor(themeColor));
        // The next line casts the button's background to GradientDrawable, so the layout must give
        // it a shape drawable; recolouring that shape tints the button with the theme.
        commentButton = (Button)findViewById(R.id.button_pnitem);
        ((GradientDrawable)commentButton.getBackground()).setColor(Color.parseColor(themeColor));
        noticeView = (TextView)findViewById(R.id.itemevery_notice);
        orderNoLayout = (RelativeLayout)findViewById(R.id.layout_dingdanghao);
        nameLayoutUnused = (RelativeLayout)findViewById(R.id.name_layout);
        nameLayout = (RelativeLayout)findViewById(R.id.teleitem_layout);
        addressLayout = (RelativeLayout)findViewById(R.id.ress_layout);
        leaveWordLayout = (RelativeLayout)findViewById(R.id.beizhu_layout);
        freightLayout = (RelativeLayout)findViewById(R.id.yunfei_layout);
        addressConfirmLayout = (RelativeLayout)findViewById(R.id.naconf_layout);
        shopConfirmLayout = (RelativeLayout)findViewById(R.id.dpconf_layout);
        lineOne = findViewById(R.id.theline_one);
        lineTwo = findViewById(R.id.theline_two);
        lineThree = findViewById(R.id.theline_three);
        lineFour = findViewById(R.id.theline_four);

    }

    /**
     * Runs when OutCommentActivity, started with request code 0, returns; only result code 101
     * changes anything, switching the button to the commented label and background and keeping the
     * value for the back button to return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent=getIntent();
        if (requestCode==0&&resultCode==101){
            // The value is read from the comment screen's answer. When it has no "Result" extra,
            // 101 is used.
            this.resultCode = data.getIntExtra("Result",101);
        commentButton.setText(getResources().getString(R.string.yi_pinlun));
            commentButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rad_bucorn));
       }

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_comentlay);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // initViews must run before bindClickListeners, because the latter ends by starting the
        // request that parses the "OrderID" extra read here.
        initViews();
        bindClickListeners();
    }

    /**
     * Registers every click handler and then starts the detail request; because the handlers read
     * fields that only that request fills, a tap before it answers sends null or 0 values.
     */
    private void bindClickListeners() {
        // Opens the item's page in DianPuUrlActivity with the item's link, id, image and title.
        addressConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemCommentDetail.this,DianPuUrlActivity.class);
                intent.putExtra("INTENT_LINK_URL",goodsUrl);
                intent.putExtra("GoodsID",String.valueOf(goodsId));
                intent.putExtra("Image",goodsImage);
                intent.putExtra("Title",goodsTitle);

                startActivity(intent);
            }
        });
        // Opens the same activity for the shop, passing the shop's link, image and name, but still
        // the item's id as GoodsID.
        shopConfirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemCommentDetail.this,DianPuUrlActivity.class);
                intent.putExtra("GoodsID",String.valueOf(goodsId));
                intent.putExtra("INTENT_LINK_URL",merchantUrl);
                intent.putExtra("Image",merchantImage);
                intent.putExtra("Title",merchantName);
                startActivity(intent);
            }
        });
        // Result code 0 is used with the stored value, so the caller receives 0 unless the comment
        // screen answered with 101.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                    intent.putExtra("Result",resultCode);
                    setResult(0,intent);
                ItemCommentDetail.this.finish();

            }
        });
        // Starts the comment screen for a result under request code 0, which is the code
        // onActivityResult checks for.
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ItemCommentDetail.this, OutCommentActivity.class);
                // The long index is sent as an int by parsing its decimal text, which only
                // succeeds while it fits in int range; 2147483648, for example, throws
                // NumberFormatException.
                intent.putExtra("SalesIdx",Integer.parseInt(String.valueOf(salesIdx)));
                intent.putExtra("Comment_OrderID",orderId);
                intent.putExtra("spname",goodsName);
                startActivityForResult(intent,0);
            }
        });
        orderNoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderNoDialog();
            }
        });
        loadOrderDetail();
    }

    /**
     * Posts the session token, the order id parsed as an int and a fixed group id, runs the call
     * on the IO scheduler and delivers it on the main thread so the callbacks can touch views; a
     * missing or non-numeric "OrderID" makes Integer.parseInt throw before any request is sent.
     */
    private void loadOrderDetail() {

        Map<String, Object> params = new HashMap<>();
        params.put("Token", UserManager.getInstance().getSessionId());
        params.put("OrderId", Integer.parseInt(orderId));
        params.put("NewsPaperGroupId", "3114");

        ApiClient.getInstance(this).getApiService().getOrderPayDetail("https://api.news.example/api/Pay/GetOrderPayDetail", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<DetailJsResult>() {
                    // Failures show a short message and disable the comment button; every other
                    // view keeps its layout default.
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        commentButton.setEnabled(false);
                        ToastUtil.makeRes(ItemCommentDetail.this, R.string.err_network).show();
                    }

                    @Override
                    public void onSuccess(DetailJsResult response) {
                        // Only a non-null response with code 0 and non-null data changes the
                        // screen; any other answer leaves all views at their layout defaults and
                        // the order fields unset.
                        if (response != null && (response.getCode() == 0)) {
                            if (response.getData() != null) {
                                String receiverName, address, receiverPhone;
                                int orderType = response.getData().getOrderType();
                                // Type 1 shows the delivery rows, type 0 hides them together with
                                // the four divider lines, and any other type changes no
                                // visibility.
                                if (orderType == 1) {
                                    nameLayoutUnused.setVisibility(View.VISIBLE);
                                    nameLayout.setVisibility(View.VISIBLE);
                                    addressLayout.setVisibility(View.VISIBLE);
                                    leaveWordLayout.setVisibility(View.VISIBLE);
                                    freightLayout.setVisibility(View.VISIBLE);
                                    DetailJsResult.Data.UserAddress userAddress = response.getData().getUserAddress();
                                    // The leave-word and freight values are also read inside this
                                    // check, so when the address block is absent they keep their
                                    // layout defaults.
                                    if (userAddress != null) {
                                        receiverName = userAddress.getName();
                                        if (receiverName != null && receiverName.length() > 0) {
                                            receiverNameView.setText(receiverName);
                                        }
                                        receiverPhone = userAddress.getPhoneNum();
                                        if (receiverPhone != null && receiverPhone.length() > 0) {
                                            receiverPhoneView.setText(receiverPhone);
                                        }
                                        address = userAddress.getAddress();
                                        if (address != null && address.length() > 0) {
                                            receiverAddressView.setText(address);
                                        }
                                        String leaveWord = response.getData().getLeaveWord();
                                        if (leaveWord != null && leaveWord.length() > 0) {
                                            leaveWordView.setText(leaveWord);
                                        }

                                        double everyFreight = response.getData().getFreight();
                                        // Concatenating a double with "" prints Java's default
                                        // form, so a freight of 5 shows as "5.0"; count, unit
                                        // price and amount below are shown the same way.
                                        freightView.setText(everyFreight + "");
                                        //邮费
                                    }

                                } else if (orderType == 0) {
                                    //不需要快递
                                    lineOne.setVisibility(View.GONE);
                                    lineTwo.setVisibility(View.GONE);
                                    lineThree.setVisibility(View.GONE);
                                    lineFour.setVisibility(View.GONE);
                                    nameLayoutUnused.setVisibility(View.GONE);
                                    nameLayout.setVisibility(View.GONE);
                                    addressLayout.setVisibility(View.GONE);
                                    leaveWordLayout.setVisibility(View.GONE);
                                    freightLayout.setVisibility(View.GONE);
                                }
                                // Kept for the comment button's "SalesIdx" extra; goodsId further
                                // down receives the same value.
                                salesIdx = response.getData().getSalesIdx();
                                goodsName = response.getData().getOrderName();
                                if (goodsName != null && goodsName.length() > 0) {
                                    goodsNameView.setText(goodsName);
                                }
                                // This local shadows the field of the same name; the field itself
                                // is assigned further down through ItemCommentDetail.this.
                                String merchantName = response.getData().getMerchantName();
                                if (merchantName != null && merchantName.length() > 0) {
                                    merchantNameView.setText(merchantName);
                                }
                                int goodsCount = response.getData().getCount();
                                countView.setText(goodsCount + "");
                                double unitPrice = response.getData().getUnitPrice();
                                unitPriceView.setText(unitPrice + "");
                                double payAmount = response.getData().getPrice();
                                payAmountView.setText(payAmount + "");
                                String payWay = response.getData().getPayWay();
                                // "WX" and "ZFB" each pick their own label; any other value,
                                // including a missing one, shows the generic one.
                                if ("WX".equals(payWay)) {
                                    payWayView.setText(R.string.weixinmode);
                                } else if ("ZFB".equals(payWay)) {
                                    payWayView.setText(R.string.zhifubaomode);
                                } else {
                                    payWayView.setText(R.string.other_payment);
                                }
                                String payTime = response.getData().getPayTime();
                                // A time with a T separator and at least 19 characters is cut to
                                // its first 19 with the T replaced by a space, e.g.
                                // "yyyy-MM-ddTHH:mm:ss.SSS" becomes "yyyy-MM-dd HH:mm:ss"; shorter
                                // or T-less values are passed to setText as they are.
                                if (payTime != null && payTime.contains("T")) {
                                    if (payTime.length() >= 19) {
                                        String realTime = payTime.substring(0, 19).replace("T", " ");
                                        payTimeView.setText(realTime);
                                    } else {
                                        payTimeView.setText(payTime);
                                    }
                                } else {
                                    payTimeView.setText(payTime);
                                }

                                // These fields feed the item and shop click handlers and the
                                // order-number dialog, which read them only when tapped.
                                goodsImage = response.getData().getImage();
                                goodsTitle = response.getData().getOrderName();
                                goodsUrl = response.getData().getUrl();
                                goodsId = response.getData().getSalesIdx();
                                merchantUrl = response.getData().getMerchantUrl();
                                ItemCommentDetail.this.merchantName = response.getData().getMerchantName();
                                merchantImage = response.getData().getMerchantImage();
                                orderNo = response.getData().getOrderNo();
                                if (orderNo != null && orderNo.length() > 0) {
                                    orderNoView.setText(orderNo);
                                }

                                // Whenever data arrives the state shows the paid label; no
                                // response field selects it.
                                orderStateView.setText(R.string.sucess_pay);

                                String notice = response.getData().getNotice();
                                if (notice != null && notice.length() > 0) {
                                    noticeView.setText(notice);
                                }

                            }
                        }
                    }
                }));
    }

    /**
     * Shows the order number stored by loadOrderDetail in a dialog whose single button dismisses
     * it; before the load succeeds the message is null.
     */
    protected void showOrderNoDialog() {
        new LoadingDialog.Builder(this).setTitle(R.string.order_number)
                .setMessage(orderNo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create(this).show();
    }
}
