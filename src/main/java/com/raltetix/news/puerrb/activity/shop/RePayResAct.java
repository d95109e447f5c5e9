/*
 * Fetches the payment detail of one order from the server and shows its pay state, name and price
 * under a title bar in the theme colour. onCreate reads the order id from the "OrderID" extra and
 * calls loadResult, whose answer is handled on the main thread. The back button, the only view
 * given this screen as listener, closes it.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.HashMap;

/**
 * 支付结果: the order in the "OrderID" extra as the server has it after paying (or a free order):
 * paid or still unpaid, its name and amount.
 */
public class RePayResAct extends BaseActivity implements View.OnClickListener {
    private TextView stateText;
    private TextView nameText;
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_repay_res);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        ((FrameLayout) findViewById(R.id.title_bg)).setBackgroundColor(Color.parseColor(themeColor));
        ((ImageView) findViewById(R.id.orser_back)).setOnClickListener(this);
        stateText = (TextView) findViewById(R.id.dan_state);
        nameText = (TextView) findViewById(R.id.sp_name);
        priceText = (TextView) findViewById(R.id.pay_zfje);
        // A missing extra passes a null order id on to the request as is.
        loadResult(getIntent().getStringExtra("OrderID"));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    private void loadResult(String orderId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("OrderId", orderId);
        // Sent as the string "3114".
        map.put("NewsPaperGroupId", "3114");
        ApiClient.getInstance(this).getService().getOrderPayDetail("https://cmsapi.example/api/Pay/GetOrderPayDetail", map)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<DetailJsResult>(this, new ResultCallback<DetailJsResult>() {
                    @Override
                    public void onSuccess(DetailJsResult result) {
                        // Any other code, or a null answer, leaves the three fields as the layout
                        // has them.
                        if (result != null && result.getCode() == 0) {
                            // A pay status of 1 reads as paid; every other value, 0 included,
                            // reads as unpaid.
                            stateText.setText(result.getData().getPayStatus() == 1 ? R.string.sucess_pay : R.string.shop_unpaid);
                            nameText.setText(result.getData().getOrderName());
                            // The price is shown as the server sends it, after the yuan sign.
                            priceText.setText("￥" + result.getData().getPrice());
                        }
                    }
                }));
    }
}
