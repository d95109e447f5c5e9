/*
 * Collects a star rating, an amount spent and a review text for an ordered product, and posts them
 * as a comment. initViews reads the product name, sales index and order id from the launching
 * intent; the send button copies the inputs into fields, Check validates them, and submitComment
 * sends them. On code 0 the screen returns result 101 to its caller and closes; a code in the
 * 40000s sends the user to the login screen.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.CommonResults;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OutCommentActivity extends BaseActivity {
    private ImageView backImage;
    private Button sendButton;
    private RatingBar scoreBar;
    private EditText commentEdit;
    private EditText contentEdit;
    private TextView merchantNameText;
    private String spName; //商品名称
    private RelativeLayout titleLayout;
    /**
     * Defaults to 0 when the "SalesIdx" extra is missing; the same value is sent as idx, FloorIdx
     * and the Id in the URL.
     */
    private int salesIdx;//评论对象的Id
    private String orderIdText;
    private int orderId; //订单Id

    /**
     * These three are filled by the send listener just before Check runs, and Check reads expense
     * and detail, so validation has to follow that copy step.
     */
    private int score; //评论分数
    private String expense;//花费
    private String detail;//评论内容

    private void initViews() {
        Intent intent = getIntent();
        spName = intent.getStringExtra("spname");
        salesIdx = intent.getIntExtra("SalesIdx",0);
        orderIdText = intent.getStringExtra("Comment_OrderID");
        // The "Comment_OrderID" extra must hold a decimal integer, since it is parsed here while
        // the views are being set up.
        orderId = Integer.parseInt(orderIdText);
        backImage = (ImageView) findViewById(R.id.im_back);
        sendButton = (Button) findViewById(R.id.button_send);
        // Recolors the button's own background, which only works when that background is a
        // GradientDrawable shape.
        GradientDrawable gd = (GradientDrawable) sendButton.getBackground();
        gd.setColor(Color.parseColor(themeColor));
        scoreBar = (RatingBar) findViewById(R.id.sp_score);
        commentEdit = (EditText) findViewById(R.id.edrenun_text);
        contentEdit = (EditText) findViewById(R.id.getcontent);
        merchantNameText = (TextView) findViewById(R.id.text_mername);
        merchantNameText.setText(spName);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        titleLayout.setBackgroundColor(Color.parseColor(themeColor));
        findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
    }

    /**
     * Checks run in a fixed order (rating, then amount, then text), and only the first failure is
     * shown as a toast before returning false. A rating of zero counts as unset; the amount is
     * only checked for emptiness here, and its number format is checked later in submitComment.
     */
    public boolean Check() {
        if (scoreBar.getProgress() == 0) {
            ToastUtil.makeText(this, getResources().getString(R.string.show_spxj)).show();
            return false;
        }
        if (expense.length() == 0) {
            ToastUtil.makeText(this, getResources().getString(R.string.show_xf)).show();
            return false;
        }
        if (detail.length() == 0) {
            ToastUtil.makeText(this, getResources().getString(R.string.needcentpn)).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.out_comment);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //按下提交按钮
                score = scoreBar.getProgress();
                // Both inputs are trimmed, so text that is only spaces counts as empty in Check.
                expense = commentEdit.getText().toString().trim();
                detail = contentEdit.getText().toString().trim();
                if (Check()) {
                    submitComment();
                }
            }
        });
    }

    /**
     * 提交评论
     * 传递一些值给服务器
     */
    private void submitComment() {
        HashMap<String, Object> maps = new HashMap<String, Object>();
        maps.put("Token", UserManager.getUser().getSessionId()); //用户登录信息
        maps.put("idx", salesIdx);
        maps.put("Uid", UserManager.getUser().getUserName());
        maps.put("TypeValue", 2);
        maps.put("TableIndex", 2);
        maps.put("Detail", detail); // 内容
        maps.put("FlowIdx", 0);
        maps.put("FloorIdx", salesIdx);
        maps.put("Value", score); //评论分数
        double expenseValue;
        // An amount such as "12.5" becomes 12.5, while text like "abc" shows the same toast as an
        // empty amount and returns before any request, dropping the partly built map.
        try {
            expenseValue = Double.parseDouble(expense);
        } catch (NumberFormatException e) {
            ToastUtil.makeText(this, getResources().getString(R.string.show_xf)).show();
            return;
        }
        maps.put("Expense",expenseValue);  //花费
        // The session token and ids are sent in the query string as well as in the body map.
        String url = "https://api.newsapp.example/api/Merchant/Comment/create?Id=" + salesIdx + "&Type=2&OrderId=" + orderId
                + "&Token=" + UserManager.getUser().getSessionId();
        ApiClient.getInstance(this).getService().createComment(url, maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<CommonResults>() {
                    @Override
                    public void onSuccess(CommonResults result) {
                        if (result != null) {
                            if (result.getCode() == 0) { //代表评论成功
                                ToastUtil.makeText(OutCommentActivity.this, result.getMessage()).show();
                                Intent intent = new Intent();
                                intent.putExtra("Result", 10);
                                // On success the caller receives result code 101 with the extra
                                // "Result" set to 10 before this screen closes.
                                setResult(101, intent);
                                finish();
                            } else if (result.getCode() / (10000) == 4) { //需要重新登录
                                ToastUtil.makeTextRes(OutCommentActivity.this, R.string.relogin).show();
                                Intent loginIntent = new Intent(OutCommentActivity.this, LoginActivity.class);
                                startActivityForResult(loginIntent, 0);
                                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            } else {
                                ToastUtil.makeText(OutCommentActivity.this, result.getMessage()).show();
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                    }
                }));
    }

}
