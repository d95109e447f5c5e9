/*
 * Pays an order through Alipay. The order id comes from the "OrderID" extra. Without a session
 * token, LoginActivity is launched first, and the request is retried when it returns with a token.
 * The server returns an order string that PayTask.pay processes on an IO thread, blocking until
 * Alipay answers. The answer is posted to mHandler on the main thread, which maps the result
 * status to a success screen or a toast. Because the callbacks run on IO threads, UI work goes
 * through runOnUiThread or the handler.
 */
package com.raltetix.news.puerrb.activity.thirdsdk;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.shop.RePayResAct;
import com.raltetix.news.puerrb.bean.shop.PayZhiFuBaoResult;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PayResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里支付Activity
 */
public class ZhiFuBaoPayActivity extends BaseActivity {
    /**
     * ZhiFuBaoPayActivity
     */
    private static final String LOG_TAG = "ZhiFuBaoPayActivity";
    /**
     * The only message kind mHandler handles: the raw string returned by PayTask.pay.
     */
    private static final int MSG_PAY_RESULT = 1;
    private ProgressDialog progressDialog;
    private String orderId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra("OrderID");
        // An empty session id means the user is not logged in. The request is deferred until login
        // returns, because it needs the token.
        if (UserManager.getUserInfo().getSessionId().length() == 0) {
            startActivityForResult(new Intent(this, LoginActivity.class), 0);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return;
        }
        OrderRequestTask();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the login launched in onCreate. It retries only if a session now
        // exists, and otherwise closes.
        if (requestCode == 0) {
            if (UserManager.getUserInfo().getSessionId().length() > 0) {
                OrderRequestTask();
            } else {
                finish();
            }
        }
    }

    private void OrderRequestTask() {

        Map<String, Object> para = new HashMap<String, Object>();
        para.put("OrderID", orderId);
        para.put("PayWay", "ZFB");
        para.put("Token", UserManager.getUserInfo().getSessionId());

        // Unlike the WeChat flow, results are observed on an IO thread, because PayTask.pay blocks
        // and must not run on the main thread.
        ApiClient.getInstance(this).getService().preOrderAliPay("https://api.news-app.example/api/Pay/PrePay", para)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new RequestObserver(this, new ResultCallback<PayZhiFuBaoResult>() {
                    @Override
                    public void onSuccess(PayZhiFuBaoResult payZhiFuBaoResult) {
                        //返回的code为0为正常
                        if (payZhiFuBaoResult != null && payZhiFuBaoResult.getCode() == 0) {
                            LogUtil.log(LOG_TAG, payZhiFuBaoResult.toString()
                                    + "??????????????");

                            String packages = payZhiFuBaoResult.getData().getPackage();

                            PayTask alipay = new PayTask(ZhiFuBaoPayActivity.this);

                            // Blocks until Alipay finishes. The second argument asks the SDK to
                            // show its own loading indicator.
                            String result = alipay.pay(packages, true);

                            Message msg = new Message();
                            msg.what = MSG_PAY_RESULT;
                            msg.obj = result;
                            // mHandler was created on the main thread when the activity was built,
                            // so the result is handled there.
                            mHandler.sendMessage(msg);

                        }
                        // After a code-0 success this check finds nothing to do. A nonzero code
                        // with a non-empty message shows that message and closes. A null result
                        // shows a generic failure.
                        if (payZhiFuBaoResult != null) {
                            if (payZhiFuBaoResult.getCode() != 0 && payZhiFuBaoResult.getMessage().length() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.makeTextToast(ZhiFuBaoPayActivity.this, payZhiFuBaoResult.getMessage()).show();
                                        finish();
                                    }
                                });
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.payment_failure).show();
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError)
                            throws Exception {
                        // Errors arrive on an IO thread, so the toast and finish are posted to the
                        // UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.payment_failure).show();
                                finish();
                            }
                        });
                    }
                }));

    }

    /**
     * Created without an explicit Looper, so it binds to the main thread that builds the activity.
     * It handles only MSG_PAY_RESULT.
     */
    @SuppressWarnings("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_RESULT:

                    // Parses the raw PayTask string so resultStatus can be read from it.
                    PayResult payResult = new PayResult((String) msg.obj);

                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Intent intent = new Intent(ZhiFuBaoPayActivity.this, RePayResAct.class);
                        intent.putExtra("OrderID", orderId);
                        startActivity(intent);
                        finish();

                    } else if (resultStatus.equals("8000")) {
                        ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.payment_result_confirming)
                                .show();
                        finish();
                    } else if (resultStatus.equals("6002")) {
                        ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.net_exception)
                                .show();
                        finish();
                    } else if (resultStatus.equals("6001")) {
                        ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.payment_cancel)
                                .show();
                        finish();
                    } else {
                        ToastUtil.makeResToast(ZhiFuBaoPayActivity.this, R.string.payment_failure)
                                .show();
                        finish();
                    }

                    break;
            }
        }
    };
}
