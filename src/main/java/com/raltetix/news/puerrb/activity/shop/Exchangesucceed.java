/*
 * Shows the result of a finished exchange: it reads an order identifier and an exchange type from
 * the launching Intent, asks the server for that order's details, and fills the screen when the
 * reply arrives. onCreate sets the call order. The layout is inflated first, then initViews looks
 * up the views and reads the extras, bindBackButton attaches the close action, and loadOrderDetail
 * sends the request built from orderIdx. The reply is handled on the main thread. There, the
 * exchange type stored earlier decides whether the delivery-address block or the extraction-code
 * and validity block is shown.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.ExchangTailResult;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 兑换成功界面
 */
public class Exchangesucceed extends BaseActivity {
    //标题栏背景
    private FrameLayout titleBgLayout;
    //返回图标
    private ImageView backIcon;
    //兑换成功时返回的唯一标识
    private String orderIdx;
    //兑换商品名称
    private TextView commodityNameText;
    //订单号
    private TextView orderNoText;
    //订单创建时间
    private TextView createTimeText;
    //实付晨币
    private TextView totalFeeText;
    //收货地址布局
    private LinearLayout addressLayout;
    //收件人姓名
    private TextView receiverNameText;
    //收件人电话
    private TextView receiverPhoneText;
    //收件人地址
    private TextView receiverAddressText;
    //兑换类型
    private int exchangeType;
    //有效期布局
    private LinearLayout validTimeLayout;
    //提取码布局
    private LinearLayout extractionCodeLayout;
    //提取码
    private TextView extractionCodeText;
    //有效期
    private TextView validTimeText;
    //收件人信息布局
    private RelativeLayout addressInfoLayout;

    /**
     * Looks up the views and tints the title bar, check mark, fee text and section header with
     * themeColor from BaseActivity. It must run after setContentView, because findViewById only
     * finds views in the inflated layout. It also stores the order_idx and type extras that
     * loadOrderDetail and onSuccess depend on.
     */
    private void initViews() {
        titleBgLayout = findViewById(R.id.title_bg);
        titleBgLayout.setBackgroundColor(Color.parseColor(themeColor));
        backIcon = findViewById(R.id.bulash_dh);
        backIcon.setColorFilter(Color.WHITE);
        ImageView duihao = findViewById(R.id.duihao);
        duihao.setColorFilter(Color.parseColor(themeColor));
        //获取Intent携带的参数
        Intent intent = getIntent();
        orderIdx = intent.getStringExtra("order_idx");
        commodityNameText = findViewById(R.id.exchangname);
        orderNoText = findViewById(R.id.tract_namber);
        createTimeText = findViewById(R.id.exlit_time);
        totalFeeText = findViewById(R.id.total_chenbi);
        totalFeeText.setTextColor(Color.parseColor(themeColor));
        ImageView goodDesIcon = findViewById(R.id.imageView2);
        goodDesIcon.setColorFilter(Color.parseColor(themeColor));
        TextView goodDesText = findViewById(R.id.order_title1);
        goodDesText.setTextColor(Color.parseColor(themeColor));
        extractionCodeText = findViewById(R.id.duihuang_qm);
        extractionCodeLayout = findViewById(R.id.qm_layout);
        validTimeText = findViewById(R.id.tvalit_time);
        // -1 is the fallback when the caller passes no type. It matches neither branch in
        // onSuccess, so only the common fields are filled and both type-specific blocks stay as
        // the layout defines them.
        exchangeType = intent.getIntExtra("type", -1);
        validTimeLayout = findViewById(R.id.valit_layout);
        addressLayout = findViewById(R.id.psxx_layout);
        receiverNameText = findViewById(R.id.ps_name);
        receiverPhoneText = findViewById(R.id.shuser_ntele);
        receiverAddressText = findViewById(R.id.ress_shr);
        addressInfoLayout = findViewById(R.id.ress_mation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exchang_sucess);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        // initViews must come before bindBackButton and loadOrderDetail, which use backIcon and
        // orderIdx, both assigned there.
        initViews();
        bindBackButton();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getInstance().getSessionId());
        // Integer.parseInt needs order_idx to be a decimal integer string. A null or non-numeric
        // extra throws NumberFormatException here, before any request is sent.
        map.put("OrderIdx",Integer.parseInt(orderIdx));

        // The call runs on the IO scheduler and delivers its result on the Android main thread, so
        // the callbacks below can change views directly.
        ApiClient.getInstance(this).getService().getOrderDetail("https://cmsapi.example/api/User/GetOrderDetail",map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<ExchangTailResult>() {
                    @Override
                    public void onSuccess(ExchangTailResult result) {
                        //判断网络
                        if (!NetworkUtil.isNetworkAvailable(Exchangesucceed.this)) {
                            // The connectivity check only shows a toast and does not return, so a
                            // reply that did arrive is still shown.
                            ToastUtil.makeText(Exchangesucceed.this, R.string.bad_net).show();
                        }
                        // Only a reply with code 0 and a data object is shown; any other reply
                        // leaves the layout's default texts.
                        if (result == null || 0 != result.getCode() || result.getData() == null)
                            return;

                        String commodityName=result.getData().getCommodityName();
                        // Null or empty names are skipped, so the layout's placeholder text stays.
                        if (commodityName != null && commodityName.length() > 0) {
                            commodityNameText.setText(commodityName);
                        }
                        String orderNo=result.getData().getOrderNo();
                        if (orderNo != null && orderNo.length() > 0) {
                            orderNoText.setText(orderNo);
                        }
                        String newsDate=result.getData().getCreateDateTime();
                        if (newsDate == null) {
                            // A missing creation time leaves the field as the layout defines it.
                        } else if (newsDate.contains("T")) {
                            // A time with a T separator is cut to its first 19 characters and the
                            // T becomes a space. For example, a 23-character value shaped
                            // yyyy-MM-ddTHH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss. Shorter values
                            // that contain T are shown unchanged, because substring(0, 19) would
                            // throw StringIndexOutOfBoundsException on them.
                            if (newsDate.length() >= 19) {
                                newsDate = newsDate.substring(0, 19).replace("T", " ");
                                createTimeText.setText(newsDate);
                            } else {
                                createTimeText.setText(newsDate);
                            }
                        } else {
                            createTimeText.setText(newsDate);
                        }
                        // Type 1 always shows the address block. The recipient fields are filled,
                        // and the validity row hidden, only when the reply carries an address
                        // object.
                        if(exchangeType==1){
                            addressLayout.setVisibility(View.VISIBLE);
                            if(result.getData().getUserAddress()!=null){
                                receiverNameText.setText(result.getData().getUserAddress().getName());
                                receiverPhoneText.setText(result.getData().getUserAddress().getPhoneNum());
                                receiverAddressText.setText(result.getData().getUserAddress().getAddress());
                                validTimeLayout.setVisibility(View.GONE);
                            }
                        }else if(exchangeType==0){//兑换卷
                            // Type 0 shows the extraction-code and validity rows and hides the
                            // recipient info, even when the code or validity value is null.
                            String extractionCode=result.getData().getExtractionCode();
                            extractionCodeLayout.setVisibility(View.VISIBLE);
                            addressInfoLayout.setVisibility(View.GONE);
                            if(extractionCode!=null){
                                extractionCodeText.setText(extractionCode);
                            }
                            String validTime=result.getData().getValidTime();
                            validTimeLayout.setVisibility(View.VISIBLE);
                            if(validTime!=null){
                                // Uses the same 19-character trimming rule as the creation time.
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
                        // The total fee applies to every exchange type, so it is set after the
                        // type branches rather than inside them.
                        String totalFee=result.getData().getTotalFee();
                        if (totalFee != null && totalFee.length() > 0) {
                            totalFeeText.setText(totalFee);
                        }

                    }

                    // No error handling happens here, so after a failed request every field keeps
                    // its layout value.
                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

    /**
     * backIcon must already be assigned by initViews; a click finishes the activity without
     * setting a result.
     */
    private void bindBackButton() {
        //点击返回关闭当前界面
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
