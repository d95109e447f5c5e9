/*
 * Shows the outcome of a paid activity sign-up and offers sharing and an order-detail page.
 * onCreate reads the order and activity details from intent extras and binds the views. It then
 * calls loadPayResult, which fetches the payment result for the order and fills the text views.
 * That response also supplies detailUrl, which the detail button needs before it does anything.
 * The share sheet builds a ShareHelper from the activity extras for the chosen platform, and
 * onActivityResult hands results back to the Umeng share SDK.
 */
package com.raltetix.news.puerrb.activity.active;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.TransactionMainTabAct;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.shop.SignUpDetailWebActivity;
import com.raltetix.news.puerrb.bean.shop.SignUpZhiFuOver;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.image.ShareHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Map;

public class SignUpPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "SignUpPaySuccessActivity";

    private TextView completeText;
    private ImageView backButton;

    private TextView payWayText;
    private TextView moneyText;
    private TextView nameText;
    private TextView countText;
    private TextView phoneText;
    private TextView messageText;
    private Button shareButton;
    private Button detailButton;
    /**
     * orderId is what loadPayResult queries; the activity name and image URL come from extras and
     * are only used for sharing.
     */
    private String orderId, activityName, imageUrl;

    private String activityDescription;

    /**
     * Link passed to ShareHelper as the shared URL, taken from the "Fine_Url" extra.
     */
    private String fineUrl;

    /**
     * From the "ActionId" extra, 0 when absent; passed to sharing as a string.
     */
    private int activityId;
    private FrameLayout rootLayout;

    /**
     * Set only by a pay-result response with code 0; until then the detail button does nothing.
     */
    private String detailUrl;

    /**
     * Shows a bottom sheet of share targets. Each target dismisses the sheet first, then shares
     * the same activity details through a new ShareHelper.
     */
    private void showShareSheet() {
        View view = getLayoutInflater().inflate(R.layout.fenxiang, null);
        final Dialog shareDialog = new Dialog(this,
                R.style.transparentFrameWindowStyle);
        shareDialog.setContentView(view, new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT,
                Gallery.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the full display height, with the width matching the parent, places the
        // dialog window along the bottom edge of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        shareDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
        ImageView quit = (ImageView) shareDialog.findViewById(R.id.shut_quit);
        RelativeLayout weixinhaoyou = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_click);
        RelativeLayout weixinpengyou = (RelativeLayout) shareDialog.findViewById(R.id.hweixin_penyou);
        RelativeLayout qq = (RelativeLayout) shareDialog.findViewById(R.id.hqq_haoyou);
        RelativeLayout kongjian = (RelativeLayout) shareDialog.findViewById(R.id.hkongjian_qq);
        RelativeLayout sina = (RelativeLayout) shareDialog.findViewById(R.id.hsina_weibo);
        RelativeLayout dingding = (RelativeLayout) shareDialog.findViewById(R.id.hdingding);
        quit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();
            }
        });
        weixinhaoyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();
                // All six targets pass identical arguments; only the share method called
                // afterwards differs.
                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToWeChat();
            }
        });
        weixinpengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToWeChatMoments();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToQQ();    //qq
            }
        });
        kongjian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();

                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToQZone();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();

                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToSina();
            }
        });
        dingding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareDialog.dismiss();
                ShareHelper shareHelper = new ShareHelper(SignUpPaySuccessActivity.this
                        , activityDescription
                        ,activityName
                        , fineUrl
                        , imageUrl
                        , 12
                        , String.valueOf(activityId));
                shareHelper.shareToDingTalk();
            }
        });
    }

    /**
     * Binds the views and routes the four clickable ones to onClick. The pay-result callback
     * writes into these fields, so this must run before loadPayResult starts.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.signup_back);
        completeText = (TextView) findViewById(R.id.text_complete);
        payWayText = (TextView) findViewById(R.id.text_payway);
        moneyText = (TextView) findViewById(R.id.text_money);
        nameText = (TextView) findViewById(R.id.text_name);
        countText = (TextView) findViewById(R.id.text_count);
        phoneText = (TextView) findViewById(R.id.text_phone);
        messageText = (TextView) findViewById(R.id.text_message);
        shareButton = (Button) findViewById(R.id.button_share);
        detailButton = (Button) findViewById(R.id.button_detail);

        backButton.setOnClickListener(this);
        completeText.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        detailButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Umeng share SDK so it can complete share callbacks that come
        // back through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup_back:
                finish();
                break;
            case R.id.text_complete:
                // Opens the main tab screen without finishing this one.
                Intent intent = new Intent(SignUpPaySuccessActivity.this, TransactionMainTabAct.class);
                startActivity(intent);
                break;
            case R.id.button_share:
                showShareSheet();
                break;
            case R.id.button_detail:
                // detailUrl is filled by loadPayResult, so a tap before the response arrives, or
                // after a failed or non-zero-code one, is ignored.
                if (detailUrl != null && !"".equals(detailUrl) && detailUrl.length() > 0) {
                    Intent detailIntent = new Intent(SignUpPaySuccessActivity.this, SignUpDetailWebActivity.class);
                    detailIntent.putExtra("INTENT_LINK_URL", detailUrl);
                    startActivity(detailIntent);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, otherwise Android rejects the
        // call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.signup_success);
        initStatueBarColor(R.id.top_view, "#2E2E2E", false);
        orderId = getIntent().getStringExtra("OrderID");
        activityName = getIntent().getStringExtra("ActivitName");
        activityDescription = getIntent().getStringExtra("ActivityDescription");
        imageUrl = getIntent().getStringExtra("ImageUrl");
        fineUrl = getIntent().getStringExtra("Fine_Url");
        activityId = getIntent().getIntExtra("ActionId", 0);
        // Views are bound before the request starts because its callback writes into them.
        initViews();
        loadPayResult();
    }

    /**
     * Shown when the pay result carries an unexpected code. Confirming dismisses the dialog and
     * closes this screen.
     */
    private void showErrorDialog() {
        new LoadingDialog.Builder(this)
                .setMessage(R.string.errormeress)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .createDialog(this)
                .show();
    }

    /**
     * Queries the payment result for the order and fills the summary. Codes with code / 10000 == 4
     * (integer division, so 40000 to 49999, for example 40101) ask the user to log in again. Code
     * 0 fills the views, and any other code shows the error dialog. A null body leaves the screen
     * unchanged.
     */
    private void loadPayResult() {
        Map<String, Object> params = new HashMap<>();
        params.put("OrderId", orderId);
        params.put("IsPayYet", 1);
        params.put("Token", UserManager.getInstance().getSessionId());
        ApiClient.getInstance(this)
                .getApiService()
                .getOrderPayResult("https://cmsapiv38.example/api/ActivityPay/GetOrderPayResult", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<>(this, new ResultCallback<SignUpZhiFuOver>() {
                    @Override
                    public void onSuccess(SignUpZhiFuOver data) {
                        if (data != null) {

                            if (data.getCode() / 10000 == 4) {
                                ToastUtil.makeTextRes(SignUpPaySuccessActivity.this, R.string.relogin).show();
                            } else if (data.getCode() == 0) {
                                String payWay = data.getData().getPayWay();
                                double price = data.getData().getPrice();
                                String name = data.getData().getUserName();
                                int count = data.getData().getCount();
                                String phone = data.getData().getPhoneNum();
                                String message = data.getData().getLeaveWord();
                                String sex = data.getData().getGender();
                                detailUrl = data.getData().getActivityOrderDetailUrl();
                                payWayText.setText(payWay);
                                // The price double is appended as it is, so 50.0 shows as "￥50.0".
                                moneyText.setText("￥" + price);
                                // Gender "1" appends the boy label; any other value, including
                                // null, appends the girl label.
                                if ("1".equals(sex)) {
                                    nameText.setText(name + getStringInnerText(R.string.boy));
                                } else {
                                    nameText.setText(name + getStringInnerText(R.string.girl));
                                }
                                countText.setText(count + getStringInnerText(R.string.human));
                                phoneText.setText(phone);
                                messageText.setText(message);
                            } else {
                                showErrorDialog();
                            }
                        }
                    }

                    // A failed request leaves the views unfilled and shows no message.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

}
