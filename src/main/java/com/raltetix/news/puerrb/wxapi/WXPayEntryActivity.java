package com.raltetix.news.puerrb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.active.SignUpPaySuccessActivity;
import com.raltetix.news.puerrb.activity.shop.RePayResAct;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat hands its answer to a pay request to this screen, by this name. Paid opens the result of
 * the event sign-up SignUpWebActivity kept (AppConstants.wxPayFrom "1", the wxPay* fields), else the
 * pay result of the order FinalPayActivity kept (AppConstants.PAY_ORDER_ID); cancelled or failed
 * says so. It closes either way.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && "1".equals(AppConstants.wxPayFrom)) {
            Intent intent = new Intent(this, SignUpPaySuccessActivity.class);
            intent.putExtra("OrderID", AppConstants.wxPayOrderId);
            intent.putExtra("ActivitName", AppConstants.wxPayActivityName);
            intent.putExtra("ActivityDescription", AppConstants.wxPayActivityDescription);
            intent.putExtra("ImageUrl", AppConstants.wxPayImageUrl);
            intent.putExtra("Fine_Url", AppConstants.wxPayFineUrl);
            intent.putExtra("ActionId", AppConstants.wxPayActionId);
            startActivity(intent);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, RePayResAct.class);
            intent.putExtra("OrderID", AppConstants.PAY_ORDER_ID);
            startActivity(intent);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtil.makeResToast(this, R.string.payment_cancel).show();
        } else {
            ToastUtil.makeResToast(this, R.string.payment_failure).show();
        }
        // The answer is to the last request only: a later shop payment is not taken for the sign-up.
        AppConstants.wxPayFrom = null;
        finish();
    }
}
