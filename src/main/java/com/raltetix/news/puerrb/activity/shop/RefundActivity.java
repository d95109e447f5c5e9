/*
 * Shows the detail of one order in the refund state. The order id comes from the launching intent,
 * the pay detail is fetched from the server, and the response fills the screen. Order type 1 shows
 * the shipping rows, and type 0 hides them and shows the payment method and time instead. The
 * goods, merchant and order-number fields saved from the response are read later by the click
 * handlers, so they stay null (and salesIdx stays 0) until the request succeeds.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class RefundActivity extends BaseActivity implements View.OnClickListener {
	private ImageView imageView, secondImageView;
	private TextView receiverNameText, receiverPhoneText, receiverAddressText;
	private TextView remarkText, quantityText, unitPriceText, freightText, payAmountText;
	private TextView orderNumberText, orderStateText;
	private String orderId;
	private TextView productNameText,shopNameText;
	private String orderNo;
	protected static final String NO_VALUE = null;
	/**
	 * Filled from the "PayWay" string-list extra in initViews.
	 */
	private ArrayList  payWays;
	private RelativeLayout nameLayout,phoneLayout,addressLayout,remarkLayout,freightLayout,orderNumberLayout;
	private TextView unpaidNoticeText;
	/**
	 * The goods and merchant fields below are written only by a successful detail response, so a
	 * tap on those rows before then forwards null extras.
	 */
	private String goodsImage,goodsName;
	private String goodsUrl;
	/**
	 * Sent on as the "GoodsID" string extra by both link rows, so before loading it goes out as
	 * "0".
	 */
	private long salesIdx;
	private String merchantUrl;
	private String merchantName;
	private String merchantImage;
	private RelativeLayout naconfLayout;
	private RelativeLayout dpconfLayout;
	private TextView payWayText,payTimeText;
	private ImageView payMoneyImage;
	private FrameLayout titleBg;
	private View lineOne,lineTwo,lineThree,lineFour;
	
	/**
	 * Must run after setContentView, since every lookup here reads the inflated layout. Every
	 * Color.parseColor call here throws IllegalArgumentException if themeColor from the base class
	 * is not a parseable colour string.
	 */
	private void initViews() {
		titleBg = (FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		imageView = (ImageView) findViewById(R.id.ima_view);
		imageView.setColorFilter(Color.parseColor(themeColor));
		secondImageView=(ImageView)findViewById(R.id.ima_view1);
		secondImageView.setColorFilter(Color.parseColor(themeColor));
		// The id is later passed through Integer.parseInt, so a missing or non-numeric extra makes
		// the request build throw.
		orderId = getIntent().getStringExtra("OrderID");
		payWays = getIntent().getStringArrayListExtra("PayWay");
		ImageView fanhuiImage = (ImageView) findViewById(R.id.orser_back);
		fanhuiImage.setOnClickListener(this);
		productNameText = (TextView) findViewById(R.id.sp_name);
		shopNameText = (TextView) findViewById(R.id.dianpu_mat);
		receiverNameText = (TextView) findViewById(R.id.shr_name);
		receiverNameText.setTextColor(Color.parseColor(themeColor));
		receiverPhoneText = (TextView) findViewById(R.id.shr_tele);
		receiverPhoneText.setTextColor(Color.parseColor(themeColor));
		receiverAddressText = (TextView) findViewById(R.id.shr_dizhi);
		receiverAddressText.setTextColor(Color.parseColor(themeColor));
		remarkText = (TextView) findViewById(R.id.item_beizhu);
		remarkText.setTextColor(Color.parseColor(themeColor));
		quantityText = (TextView) findViewById(R.id.shu_liang);
		quantityText.setTextColor(Color.parseColor(themeColor));
		unitPriceText = (TextView) findViewById(R.id.every_price);
		unitPriceText.setTextColor(Color.parseColor(themeColor));
		freightText = (TextView) findViewById(R.id.yunfei);
		freightText.setTextColor(Color.parseColor(themeColor));
		payAmountText = (TextView) findViewById(R.id.pay_zfje);
		payAmountText.setTextColor(Color.parseColor(themeColor));
		orderNumberText = (TextView) findViewById(R.id.dingdan_hao);
		orderStateText = (TextView) findViewById(R.id.dan_state);
		orderStateText.setTextColor(Color.parseColor(themeColor));
		nameLayout=(RelativeLayout)findViewById(R.id.name_layout);
		phoneLayout=(RelativeLayout)findViewById(R.id.teleitem_layout);
		addressLayout=(RelativeLayout)findViewById(R.id.ress_layout);
		remarkLayout=(RelativeLayout)findViewById(R.id.beizhu_layout);
		freightLayout=(RelativeLayout)findViewById(R.id.yunfei_layout);
		orderNumberLayout=(RelativeLayout)findViewById(R.id.layout_dingdanghao);
		orderNumberLayout.setOnClickListener(this);
		unpaidNoticeText = (TextView) findViewById(R.id.weifukuan_notice);
		payMoneyImage=(ImageView)findViewById(R.id.image_paymoney);
		naconfLayout = (RelativeLayout)findViewById(R.id.naconf_layout);
		naconfLayout .setOnClickListener(this);
		dpconfLayout = (RelativeLayout)findViewById(R.id.dpconf_layout);
		dpconfLayout .setOnClickListener(this);
		payWayText = (TextView) findViewById(R.id.pay_waym);
		payWayText.setTextColor(Color.parseColor(themeColor));
		payTimeText = (TextView) findViewById(R.id.time_ofzf);
		payTimeText.setTextColor(Color.parseColor(themeColor));
		// The payment icon is fixed, whatever payment method is loaded later.
		payMoneyImage.setImageDrawable(getResources().getDrawable(R.mipmap.appalynor));
		lineOne = (View)findViewById(R.id.line_textone);
		lineTwo = (View)findViewById(R.id.line_texttwo);
		lineThree = (View)findViewById(R.id.line_reird);
		lineFour = (View)findViewById(R.id.line_textfour);
	}

	@Override
	public void onClick(View v) {
		// Only the back button, the order-number row and the two link rows register this listener,
		// so these four cases cover every click that reaches here.
		switch (v.getId()) {
			case R.id.layout_dingdanghao:
				showOrderNumberDialog();
				break;
			case R.id.orser_back:
				finish();
				break;
			case R.id.naconf_layout:
				// The goods row opens the shared link screen with the goods URL, image and name
				// from the last response.
				Intent noticeIntent = new Intent(RefundActivity.this, DianPuUrlActivity.class);
				noticeIntent.putExtra("INTENT_LINK_URL", goodsUrl);
				noticeIntent.putExtra("Image", goodsImage);
				noticeIntent.putExtra("Title", goodsName);
				noticeIntent.putExtra("GoodsID", String.valueOf(salesIdx));
				startActivity(noticeIntent);
				break;
			case R.id.dpconf_layout:
				// The merchant row opens the same screen with the merchant data instead, and still
				// passes the goods index as GoodsID.
				Intent dianpuIntent = new Intent(RefundActivity.this, DianPuUrlActivity.class);
				dianpuIntent.putExtra("GoodsID", String.valueOf(salesIdx));
				dianpuIntent.putExtra("INTENT_LINK_URL", merchantUrl);
				dianpuIntent.putExtra("Image", merchantImage);
				dianpuIntent.putExtra("Title", merchantName);
				startActivity(dianpuIntent);
				break;
			}
	}

	private AheadNews2Application application;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hastui_money);
		application = (AheadNews2Application) getApplication();
		// The status bar is coloured before the views are set up.
		initStatueBarColor(R.id.top_view, themeColor,false);
		// initViews must come before loadData, because it reads orderId and finds the views that
		// the response callback writes into.
		initViews();
		loadData();
	}

	/**
	 * Builds the request from the session token, the numeric order id and a fixed group id. The
	 * call runs on the io scheduler, and the result comes back on the Android main thread, so the
	 * callback may update views directly.
	 */
	private void loadOrderDetail() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Token", UserManager.getInstance().getSessionId());
		map.put("OrderId", Integer.parseInt(orderId));
		map.put("NewsPaperGroupId", "3114");
		String Url = "https://cms-api.example/api/Pay/GetOrderPayDetail";

		ApiClient.getInstance(this).getService().getOrderPayDetail(Url, map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<DetailJsResult>() {
					@Override
					public void onSuccess(DetailJsResult result) {
						// Only a response code of 0 fills the screen; any other code leaves the
						// layout's default texts in place.
						boolean resultAvailable = result != null & result.getCode() == 0;
						if (resultAvailable) {
							int orderType = result.getData().getOrderType();
							// Type 1 reveals the receiver, remark and freight rows. Type 0 hides
							// them, and any other value leaves their visibility as the layout
							// declares it.
							if (orderType == 1) {
								nameLayout.setVisibility(View.VISIBLE);
								phoneLayout.setVisibility(View.VISIBLE);
								addressLayout.setVisibility(View.VISIBLE);
								remarkLayout.setVisibility(View.VISIBLE);
								freightLayout.setVisibility(View.VISIBLE);
								String name = result.getData().getUserAddress().getName();
								// Null or empty strings are skipped, so the view keeps its layout
								// text instead of going blank.
								if (name != null && name.length() > 0) {
									receiverNameText.setText(name);
								}

								String phone = result.getData().getUserAddress().getPhoneNum();
								if (phone != null && phone.length() > 0) {
									receiverPhoneText.setText(phone);
								}
								String addressName = result.getData().getUserAddress().getAddress();
								if (addressName != null && addressName.length() > 0) {
									receiverAddressText.setText(addressName);
								}
								String remark = result.getData().getLeaveWord();
								if (remark != null && remark.length() > 0) {
									remarkText.setText(remark);
								}
								double freight = result.getData().getFreight();
								// Freight is shown as a double, so 5 is displayed as "5.0".
								freightText.setText(""+freight);

							}else if (orderType == 0){
								lineOne.setVisibility(View.GONE);
								lineTwo.setVisibility(View.GONE);
								lineThree.setVisibility(View.GONE);
								lineFour.setVisibility(View.GONE);
								nameLayout.setVisibility(View.GONE);
								phoneLayout.setVisibility(View.GONE);
								addressLayout.setVisibility(View.GONE);
								remarkLayout.setVisibility(View.GONE);
								freightLayout.setVisibility(View.GONE);
								String payWay = result.getData().getPayWay();
								// The server codes "WX" and "ZFB" map to their own string
								// resources; any other value, null included, shows the generic
								// other-payment text.
								if ("WX".equals(payWay)){
									payWayText.setText(R.string.weixinmode);
								}else if ("ZFB".equals(payWay)){
									payWayText.setText(R.string.zhifubaomode);
								}else {
									payWayText.setText(R.string.other_payment);
								}
								String time = result.getData().getPayTime();

								// Timestamps in the yyyy-MM-ddTHH:mm:ss.fff form are cut to their
								// first 19 characters and the T becomes a space, giving yyyy-MM-dd
								// HH:mm:ss. Shorter values or values without a T are shown as
								// received.
								if (time != null && time.contains("T")){
									if (time.length() >= 19) {
										time = time.substring(0, 19);
										time = time.replace("T", " ");
										payTimeText.setText(time);

									}else {
										payTimeText.setText(time);
									}
								}else {
									payTimeText.setText(time);
								}
							}
							// Saved for onClick, which forwards them to the link screen.
							goodsImage = result.getData().getImage();
							goodsName = result.getData().getOrderName();
							goodsUrl = result.getData().getUrl();
							salesIdx = result.getData().getSalesIdx();
							merchantUrl = result.getData().getMerchantUrl();
							merchantName = result.getData().getMerchantName();
							merchantImage = result.getData().getMerchantImage();
							String name = result.getData().getOrderName();
							if (name != null && name.length() > 0) {
								productNameText.setText(name);
							}
							String merchantname = result.getData().getMerchantName();
							if (merchantname != null && merchantname.length() > 0) {
								shopNameText.setText(merchantname);
							}
							// The quantity and both prices are set for every order type.
							int count = result.getData().getCount();
							quantityText.setText(""+count);
						double unitPrice = result.getData().getUnitPrice();
						unitPriceText.setText(""+unitPrice);
						double price = result.getData().getPrice();
						payAmountText.setText(""+price);
						// Kept in a field so the order-number dialog can show it later.
						orderNo = result.getData().getOrderNo();
						if (orderNo != null && orderNo.length() > 0) {
							orderNumberText.setText(orderNo);
						}
						// The state label is always the refunding text, not a value from the
						// response.
						orderStateText.setText(R.string.tuikuangzhong);
						String notice = result.getData().getNotice();
						if (notice != null && notice.length() > 0) {
							unpaidNoticeText.setText(notice);
						}
						}
					}

					@Override
					protected void onError(Throwable e, boolean isNetworkError) throws Exception {
					}
				}));
	}

	private void loadData() {
		loadOrderDetail();
	}

	/**
	 * Shows orderNo in a dialog with one button that only dismisses it. Before the detail loads,
	 * the message is null.
	 */
	protected void showOrderNumberDialog() {
		new LoadingDialog.Builder(this).setTitle(R.string.order_number).setMessage(orderNo)
				.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create(this).show();
	}

}
