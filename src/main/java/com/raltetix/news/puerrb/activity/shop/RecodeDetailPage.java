/*
 * Shows the details of one points-shop order. The order id arrives as the "OrderId" intent extra,
 * onCreate binds and tints the views, and then loadOrderDetail requests the order with the user's
 * session token and fills the views on the main thread. The product type in the response picks the
 * layout: type 0 reveals an extraction-code row, and type 1 reveals the recipient name, phone,
 * address and remark rows. The stored response data and orderNo are shared with the click
 * handlers, so the detail-page button and the order-number dialog have something to show only
 * after a successful load.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.web.WebShiChengBi;
import com.raltetix.news.puerrb.activity.web.WebXuChengBi;
import com.raltetix.news.puerrb.bean.shop.ExchangTailResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RecodeDetailPage extends BaseActivity {
    /**
     * Order index sent to the server; it is -1 when the launching intent carries no "OrderId"
     * extra.
     */
    private int orderId;
    private TextView commodityNameView;
    private TextView nameView;
    private TextView phoneView;
    private TextView addressView;
    private TextView remarkView;
    private TextView countView;
    private TextView unitPriceView;
    private TextView totalFeeView;
    private TextView orderNoView;
    private TextView validTimeView;
    private TextView createTimeView;
    private TextView noticeView;
    private FrameLayout titleBackground;
    /**
     * Set only by a successful load, and the confirm row's click handler takes its non-null value
     * as the sign that orderData is ready.
     */
    private String commodityUrl;
    /**
     * 0 for a virtual item and 1 for a physical one, going by the branch labels below. It stays 0
     * until a response arrives, and any other value leaves both optional sections hidden.
     */
    private int productType;
    private RelativeLayout usernameLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout remarkLayout;
    private TextView extractionCodeView;
    private RelativeLayout extractionCodeLayout;
    private RelativeLayout confirmLayout;
    /**
     * Response payload kept for the confirm click, which forwards its image, URL and name to the
     * web page.
     */
    private ExchangTailResult.Data orderData;
    /**
     * Shown by the order-number dialog; it stays null until a response that carries a user address
     * has been applied.
     */
    private String orderNo;

    /**
     * Must run before loadOrderDetail, because the response callback writes straight into the view
     * fields found here.
     */
    private void initViews()
    {
        //标题栏背景色
        titleBackground = (FrameLayout) findViewById(R.id.title_bg);
        // Color.parseColor throws IllegalArgumentException when themeColor is not a colour string
        // it understands, so every tint call in this method depends on that value.
        titleBackground.setBackgroundColor(Color.parseColor(themeColor));
        // Tapping the order-number row opens a dialog that shows the full order number.
        RelativeLayout copy = (RelativeLayout)findViewById(R.id.rl_ddhao);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderNumberDialog();
            }
        });
        //返回按钮
        ImageButton resultBack = (ImageButton) findViewById(R.id.isuccess_back);
        ImageView imageView = (ImageView)findViewById(R.id.ima_view);
        imageView.setColorFilter(Color.parseColor(themeColor));
        resultBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        orderId = getIntent().getIntExtra("OrderId",-1);
        commodityNameView = (TextView)findViewById(R.id.tbuy_name);
        nameView = (TextView)findViewById(R.id.shuser);
        phoneView = (TextView)findViewById(R.id.telezhi);
        addressView = (TextView)findViewById(R.id.add_shress);
        remarkView = (TextView)findViewById(R.id.beizhu);
        countView = (TextView)findViewById(R.id.shulian_csh);
        countView.setTextColor(Color.parseColor(themeColor));
        unitPriceView = (TextView)findViewById(R.id.nuiew_danjia);
        unitPriceView.setTextColor(Color.parseColor(themeColor));
        totalFeeView = (TextView)findViewById(R.id.zhi_zfcb);
        totalFeeView.setTextColor(Color.parseColor(themeColor));
        orderNoView = (TextView)findViewById(R.id.order_dhao);
        validTimeView = (TextView)findViewById(R.id.new_xtime);
        createTimeView = (TextView)findViewById(R.id.newzftime);
        noticeView = (TextView)findViewById(R.id.xf_totice);
        usernameLayout = (RelativeLayout)findViewById(R.id.layout_username);
        phoneLayout = (RelativeLayout)findViewById(R.id.shtele_layout);
        addressLayout = (RelativeLayout)findViewById(R.id.ress_layout);
        remarkLayout = (RelativeLayout)findViewById(R.id.beizhu_layout);
        TextView codevalue = (TextView) findViewById(R.id.dhxm);
        codevalue.setTextColor(Color.parseColor(themeColor));
        extractionCodeView = (TextView)findViewById(R.id.dhqm_textview);
        extractionCodeView.setTextColor(Color.parseColor(themeColor));
        extractionCodeLayout = (RelativeLayout)findViewById(R.id.dhqma_layout);
        confirmLayout = (RelativeLayout)findViewById(R.id.conf_layout);
        // Does nothing until a successful load has set commodityUrl. orderData is assigned in the
        // same step, so the getters below never run on a null payload.
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(commodityUrl != null)
                {
                    // Both branches pass the same three extras; only the target activity differs,
                    // and a product type other than 0 or 1 opens nothing.
                    if(productType == 1) //实物详情h5页面
                    {
                        Intent intent = new Intent(RecodeDetailPage.this, WebShiChengBi.class);
                        intent.putExtra("Image", orderData.getCommodityImage());
                        intent.putExtra("Url", orderData.getCommodityUrl());
                        intent.putExtra("title", orderData.getCommodityName());
                        startActivity(intent);
                    }
                    else if(productType == 0) //虚拟物品详情h5页面
                    {
                        Intent intent = new Intent(RecodeDetailPage.this, WebXuChengBi.class);
                        intent.putExtra("Image", orderData.getCommodityImage());
                        intent.putExtra("Url", orderData.getCommodityUrl());
                        intent.putExtra("title", orderData.getCommodityName());
                        startActivity(intent);
                    }
                }
            }
        });
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duihuang_shi);
        // Views are bound before the request starts so that the callback can fill them.
        initStatueBarColor(R.id.top_view,themeColor,false);
        initViews();
        loadOrderDetail();
    }

    /**
     * Posts Token and OrderIdx, runs the call on the io scheduler and delivers the result on the
     * main thread, where the views may be touched.
     */
    private void loadOrderDetail()
    {
        Map<String, Object> map = new HashMap<>();
        map.put("Token", UserManager.getUserInfo().getSessionId());
        map.put("OrderIdx", orderId);
        ApiClient.getInstance(this).getApiService().getOrderDetail("https://cms-api.example/api/User/GetOrderDetail", map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(RecodeDetailPage.this, new ResultCallback<ExchangTailResult>() {
                    @Override
                    public void onSuccess(ExchangTailResult result) {
                        // A non-zero code or missing data leaves every view as it was inflated.
                        if(result!= null && result.getCode()==0 && result.getData()!=null)
                        {
                            commodityUrl = result.getData().getCommodityUrl();
                            String commodityName = result.getData().getCommodityName();
                            orderData = result.getData();
                            ExchangTailResult.Data.UserAddress userAddress = result.getData().getUserAddress();
                            productType = result.getData().getProductType();
                            String extractionCode = result.getData().getExtractionCode();
                            // For a virtual item the extraction-code row is revealed only when a
                            // code is present; otherwise it keeps its layout visibility.
                            if(productType==0) {
                                if (extractionCode != null) {
                                    extractionCodeLayout.setVisibility(View.VISIBLE);
                                    extractionCodeView.setText(extractionCode);
                                }
                            }
                            else if(productType==1)
                            {
                                // For a physical item the four address rows are revealed even when
                                // userAddress is null, and in that case they keep their layout
                                // text.
                                usernameLayout.setVisibility(View.VISIBLE);
                                phoneLayout.setVisibility(View.VISIBLE);
                                addressLayout.setVisibility(View.VISIBLE);
                                remarkLayout.setVisibility(View.VISIBLE);
                                if(userAddress!=null)
                                {
                                    String username = userAddress.getName();
                                    if(username!=null)
                                    {
                                        nameView.setText(username);
                                    }
                                    String phone = userAddress.getPhoneNum();
                                    if(phone!=null)
                                        phoneView.setText(phone);
                                    String address = userAddress.getAddress();
                                    if(address!=null)
                                        addressView.setText(address);
                                    // The remark comes from the order's leave-word field, but it
                                    // is set only when an address object exists.
                                    String remark = result.getData().getLeaveWord();
                                    if(remark!=null)
                                        remarkView.setText(remark);
                                }
                            }
                            if(commodityName!=null)
                                commodityNameView.setText(commodityName);
                            // Quantity, prices, order number, times and notice are all filled only
                            // when the response carries a user address.
                            if(userAddress!=null) {
                                int count = result.getData().getCount();
                                // The ints are turned into text by concatenating them with an
                                // empty string, because TextView.setText(int) would treat them as
                                // resource ids.
                                countView.setText(count + "");

                                int commodityPrice = result.getData().getUnitPrice();
                                unitPriceView.setText(commodityPrice + "");
                                String totalPrice = result.getData().getTotalFee();
                                totalFeeView.setText(totalPrice);
                                orderNo = result.getData().getOrderNo();
                                if(orderNo != null)
                                    orderNoView.setText(orderNo);
                                String validTime = result.getData().getValidTime();
                                // A timestamp with a T separator is trimmed to its first 19
                                // characters, date through seconds, and the T becomes a space. For
                                // example, a 23-character value with fractional seconds loses its
                                // last 4 characters. Shorter values, or values without a T, are
                                // shown unchanged.
                                if(validTime != null && validTime.contains("T")==true){
                                    if (validTime.length() >= 19) {
                                        String upToSeconds = validTime.substring(0, 19);
                                        validTimeView.setText(upToSeconds.replace("T"," "));
                                    }else {
                                        validTimeView.setText(validTime);
                                    }
                                }else {
                                    validTimeView.setText(validTime);
                                }
                                String createTime = result.getData().getCreateDateTime();
                                // Same trimming as for the valid time above.
                                if(createTime != null && createTime.contains("T")==true){
                                    if (createTime.length() >= 19) {
                                        String upToSeconds = createTime.substring(0, 19);
                                        createTimeView.setText(upToSeconds.replace("T"," "));
                                    }else {
                                        createTimeView.setText(createTime);
                                    }
                                }else {
                                    createTimeView.setText(createTime);
                                }
                                String notice = result.getData().getNotice();
                                // A missing or empty notice hides its view instead of leaving a
                                // blank line.
                                if(notice!=null&&notice.length()>0)
                                    noticeView.setText(notice);
                                else
                                    noticeView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
                    }
                }));
    }

    /**
     * Shows orderNo with a single confirm button that only dismisses the dialog. Before a load has
     * set orderNo, the message is null.
     */
    protected void showOrderNumberDialog() {
        new LoadingDialog.Builder(this)
                .setTitle(R.string.order_number)
                .setMessage(orderNo)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                }).create(this)
                .show();
    }
}
