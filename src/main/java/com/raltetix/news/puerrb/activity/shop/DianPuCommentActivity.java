/*
 * Collects a rating, a per-person spend and a text comment for a merchant, then posts them. The
 * merchant name, comment id and type come from intent extras. The send button copies the inputs
 * into fields, Check validates them in order, and submitComment parses the spend and sends the
 * request. On code 0 the screen returns result 0 with extra Result 10; on a 4xxxx code it opens
 * login and clears the stored login; the back button returns 101.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import java.util.Map;

public class DianPuCommentActivity extends BaseActivity{
	private TextView merchantNameText; //商家名称
	private EditText contentEdit;       //评论编辑文字
	private ImageView backButton;       //返回
	private RatingBar scoreBar;         //ratingBar控件
	private EditText priceEdit;         //人均消费
	private Button sendButton;          //发送按钮
	private String shopName;     //商家名字
	private String detail;                       //评论内容
	/**
	 * Defaults to 0 when the extra is missing; submitComment uses it as idx, as FloorIdx and as
	 * the Id in the URL.
	 */
	private int commentId;
	/**
	 * Defaults to 1 when the extra is missing, and is sent as Type in the URL.
	 */
	private int commentType;
	private int pendingValue;
	private String remark;
	/**
	 * Raw progress of the rating bar, sent as Value; a progress of 0 is rejected by Check.
	 */
	private int score;                        //评论分值
	/**
	 * Trimmed text of the spend field, kept as a string until submitComment parses it.
	 */
	private String expense;                    //消费额
	
	private FrameLayout titleBar;            //titlebar
	
	
	/**
	 * 初始化页面所有view
	 */
	private void initViews(){
		titleBar = (FrameLayout) findViewById(R.id.title_bg);
		
		titleBar.setBackgroundColor(Color.parseColor(themeColor));
		
		shopName = getIntent().getStringExtra("ShopName");
		commentId = getIntent().getIntExtra("CommentID",  0);
		commentType =  getIntent().getIntExtra("CommentType", 1);
		
		backButton = (ImageView) findViewById(R.id.im_back);
		
		sendButton = (Button) findViewById(R.id.button_send);
		
		GradientDrawable myGrad = (GradientDrawable)sendButton.getBackground();
    	myGrad.setColor(Color.parseColor(themeColor));
		
		scoreBar = (RatingBar) findViewById(R.id.sp_score);
		priceEdit = (EditText) findViewById(R.id.edrenun_text);
		contentEdit = (EditText) findViewById(R.id.getcontent);
		
		merchantNameText = (TextView) findViewById(R.id.text_mername);
		merchantNameText.setText(shopName);
	}
	
	/**
	 * 判断输入控件是否为空
	 */
	public boolean Check(){
		if (scoreBar.getProgress() == 0) {
			ToastUtil.makeText(this, getResources().getString(R.string.show_spxj)).show();
			return false;
		} else if (expense.length() == 0) {
			ToastUtil.makeText(this, getResources().getString(R.string.show_xf)).show();
			return false;
		} else if (detail.length() == 0) {
			ToastUtil.makeText(this, getResources().getString(R.string.needcentpn)).show();
			return false;
		} else {
			return  true;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_comment);
		initStatueBarColor(R.id.title_bg, themeColor, false);
		// 初始化控件
		initViews();
		// 绑定事件
		bindListeners();
		
	}
	
	private void submitComment() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("idx", commentId);
		parameters.put("Uid", UserManager.getInstance().getUserName());
		parameters.put("Token", UserManager.getInstance().getSessionId());
		parameters.put("TypeValue", 2);
		parameters.put("TableIndex", 2);
		parameters.put("Detail", detail);
		parameters.put("FlowIdx", 0);
		parameters.put("FloorIdx", commentId);
		parameters.put("Value", score);
		// Check only confirms the spend is not empty. Input such as "12.5" parses to 12.5, while
		// text that is not a number shows the spend toast and returns before any request is made.
		double expenseValue;
		try {
			expenseValue = Double.parseDouble(expense);
		} catch (NumberFormatException e) {
			ToastUtil.makeText(this, getResources().getString(R.string.show_xf)).show();
			return;
		}
		parameters.put("Expense", expenseValue);
		// Comment id, type and session token go in the query; OrderId is left empty.
		String submitUrl = "https://cms-api.example/api/Merchant/Comment/create?Id="+commentId+"&Type="+commentType+"&OrderId=&Token="+UserManager.getInstance().getSessionId();
						
		ApiClient.getInstance(this).getApi().createComment(submitUrl, parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<CommonResults>() {

					@Override
					protected void onFailure(Throwable error, boolean isNetworkError) throws Exception {
						ToastUtil.makeText(DianPuCommentActivity.this, error.getMessage()).show();
					}

					@Override
					public void onSuccess(CommonResults result) {
						if (result != null) {
							if (result.getCode() == 0) {
								ToastUtil.makeText(DianPuCommentActivity.this, result.getMessage()).show();
								Intent score = new Intent();
								score.putExtra("Result", 10);
								// Result code 0 with extra Result 10 lets the caller tell a posted
								// comment from the back button's 101.
								setResult(0, score);
								finish();
							} else if (result.getCode()/10000==4) {
								ToastUtil.makeRes(DianPuCommentActivity.this, R.string.relogin).show();
								Intent loginIntent = new Intent(DianPuCommentActivity.this, LoginActivity.class);
								startActivityForResult(loginIntent, 0);
								overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
								UserManager.getInstance().clearLoginInfo();
							} else {
								ToastUtil.makeText(DianPuCommentActivity.this, result.getMessage()).show();
							}
						}
					}
				}));
	}
	
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button returns result code 101, with the same value in the Result
				// extra.
				Intent score = new Intent();
				score.putExtra("Result", 101);
				setResult(101, score);
				finish();
				
			}
		});
		
		sendButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The inputs are copied into fields first because Check and submitComment read
				// those fields, not the views.
				score = scoreBar.getProgress();		
				expense = priceEdit.getText().toString().trim();
				detail =  contentEdit.getText().toString().trim();
				if (Check()) {
						submitComment();
				}
			}
		});
	}
}
