/*
 * Starts a WeChat payment for the order id passed in the "OrderID" extra. onCreate registers the
 * app with WeChat and asks the server to pre-pay the order. On code 0 the returned fields are
 * copied into a PayReq, which is sent to the WeChat client. The order id and pay type are then
 * stored in AppConstants and the activity finishes. Other codes and request errors are reported
 * with toasts.
 */
package com.raltetix.news.puerrb.activity.thirdsdk;

import android.os.Bundle;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.PayInfoResult;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付Activity
 */
public class FinalPayActivity extends BaseActivity {
    /**FinalPayActivity*/
    private static final String LOG_TAG = "FinalPayActivity";
    /**IWXAPI是第三方app和微信通信的openApi接口*/
    private IWXAPI wxApi;
    /**
     * Read from the "OrderID" intent extra and sent to the server as is.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created and registered before the request, because sendReq on an
        // unregistered app id would not reach WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        orderId = getIntent().getStringExtra("OrderID");
        OrderRequestTask();
    }

    private void OrderRequestTask() {

        Map<String, Object> para = new HashMap<String, Object>();
        para.put("OrderID", orderId);
        para.put("PayWay", "WX");
        para.put("Token", UserManager.getUserInfo().getSessionId());

        // Results are observed on the main thread, so the callbacks can show toasts and call
        // finish directly.
        ApiClient.getInstance(this).getService().preOrderWeChatPay("https://api.news-app.example/api/Pay/PrePay", para)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<PayInfoResult>() {
                    @Override
                    public void onSuccess(PayInfoResult payinfoResult) {
                        if (payinfoResult != null) {
                            //返回的code为0为正常
                            if (payinfoResult.getCode() == 0) {
                                // Logs the full response under LOG_TAG before the fields are read.
                                LogUtil.log(LOG_TAG, payinfoResult.toString()
                                        + "??????????????");
                                String appId = payinfoResult.getData().getAppId();
                                // 微信支付商户号
                                String mch_Id = payinfoResult.getData().getMch_Id();
                                // 预支付交易会话ID
                                String prepayId = payinfoResult.getData().getPrePayID();
                                // 随机字符串
                                String noncestr = payinfoResult.getData().getNonce_Str();
                                // 时间戳
                                String timestamp = payinfoResult.getData().getTime_Stamp();
                                String packageValue = payinfoResult.getData().getPackage();
                                // 签名
                                String sign = payinfoResult.getData().getSign();
                                //订单ID
                                String orderID = payinfoResult.getData().getOrderID();

                                // Each PayReq field is copied unchanged from the server response;
                                // the sign was computed by the server.
                                PayReq req = new PayReq();
                                req.appId = appId;
                                req.partnerId = mch_Id;
                                req.prepayId = prepayId;
                                req.nonceStr = noncestr;
                                req.timeStamp = String.valueOf(timestamp);
                                req.packageValue = packageValue;
                                req.sign = sign;
                                // Hands the request to the WeChat client, and the payment
                                // continues there.
                                wxApi.sendReq(req);
                                // Stored in global AppConstants so the order id and pay type "2"
                                // outlive this activity, which finishes right after sending.
                                AppConstants.PAY_ORDER_ID = orderID;
                                AppConstants.PAY_TYPE = "2";
                                finish();

                            } else if (payinfoResult.getCode() / 10000 == 4) {
                                ToastUtil.makeResToast(FinalPayActivity.this, R.string.relogin).show();
                            } else if (payinfoResult.getCode() != 0 && payinfoResult.getMessage().length() > 0) {
                                ToastUtil.makeTextToast(FinalPayActivity.this, payinfoResult.getMessage()).show();
                                finish();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError)
                            throws Exception {
                        // Network and parsing failures are logged, reported as a payment failure,
                        // and close the activity.
                        LogUtil.log(LOG_TAG, String.valueOf(e));
                        ToastUtil.makeResToast(FinalPayActivity.this, R.string.payment_failure).show();
                        finish();
                    }
                }));

    }

}
