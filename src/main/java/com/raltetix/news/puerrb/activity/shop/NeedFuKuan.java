/*
 * Shows a shop order that is still waiting for payment and lets the user pay for it. onCreate
 * registers a WeChat API object, then initViews tints the views with themeColor and reads the
 * OrderID and PayWay extras, then refreshData asks the server for the order's payment details.
 * When the reply comes back with code 0 on the main thread, the callback fills the views and keeps
 * the order and merchant links, names, images, salesIdx and orderNo in fields that the click
 * handlers read later. Order type 0 hides the receiver and delivery rows, while type 1 shows and
 * fills them. Until a reply succeeds, those fields keep their defaults.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商城的待付款订单界面
 * 
 */
public class NeedFuKuan extends BaseActivity implements View.OnClickListener {
	protected static final String defaultTag = null;
	/**
	 * Stays 0 until a reply arrives and is sent as the string "GoodsID" by both link rows, so a
	 * tap made before loading sends "0".
	 */
	private long salesIdx;
	private String merchantUrl;
	private String merchantName;
	private String merchantImage;
	private boolean isOrderLoaded;
	private TextView productNameView;
	private TextView merchantNameView;
	private TextView receiverNameView;
	private TextView receiverPhoneView;
	private TextView receiverAddressView;
	private TextView leaveWordView;
	private TextView countView;
	private TextView unitPriceView;
	private TextView freightView;
	private TextView priceView;
	private TextView orderNoView;
	private TextView statusView;
	private RelativeLayout nameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout leaveWordLayout;
	private RelativeLayout freightLayout;
	private RelativeLayout orderNoLayout;
	private TextView noticeView;
	private Button payButton;
	private boolean isDialogShown;
	private FrameLayout titleBgLayout;
	private ImageView imageView;
	private ImageView secondImageView;
	private boolean isPaying;
	private boolean isFinished = false;
	private RelativeLayout noteConfLayout;
	private RelativeLayout merchantConfLayout;
	private String orderImage;
	private String orderName;
	private String orderUrl;
	private String orderId;
	/**
	 * Raw list from the "PayWay" string-array extra, null when the extra is absent, and passed to
	 * the pay dialog unchanged.
	 */
	private ArrayList payWays;
	private String orderNo;
	private IWXAPI wxApi;

	/**
	 * Must run after setContentView and before refreshData, since loadPayDetail parses the orderId
	 * read here. Every Color.parseColor(themeColor) call throws if themeColor is not a valid color
	 * string.
	 */
	private void initViews() {
		titleBgLayout = (FrameLayout) findViewById(R.id.title_bg);
		titleBgLayout.setBackgroundColor(Color.parseColor(themeColor));
		imageView = (ImageView) findViewById(R.id.ima_view);
		imageView.setColorFilter(Color.parseColor(themeColor));
		secondImageView = (ImageView) findViewById(R.id.ima_view1);
		secondImageView.setColorFilter(Color.parseColor(themeColor));
		orderId = getIntent().getStringExtra("OrderID");
		payWays = getIntent().getStringArrayListExtra("PayWay");
		ImageView findViewById = (ImageView) findViewById(R.id.orser_back);
		findViewById.setOnClickListener(this);
		productNameView = (TextView) findViewById(R.id.sp_name);
		merchantNameView = (TextView) findViewById(R.id.dianpu_mat);
		receiverNameView = (TextView) findViewById(R.id.shr_name);
		receiverNameView.setTextColor(Color.parseColor(themeColor));
		receiverPhoneView = (TextView) findViewById(R.id.shr_tele);
		receiverPhoneView.setTextColor(Color.parseColor(themeColor));
		receiverAddressView = (TextView) findViewById(R.id.shr_dizhi);
		receiverAddressView.setTextColor(Color.parseColor(themeColor));
		leaveWordView = (TextView) findViewById(R.id.item_beizhu);
		leaveWordView.setTextColor(Color.parseColor(themeColor));
		countView = (TextView) findViewById(R.id.shu_liang);
		countView.setTextColor(Color.parseColor(themeColor));
		unitPriceView = (TextView) findViewById(R.id.every_price);
		unitPriceView.setTextColor(Color.parseColor(themeColor));
		freightView = (TextView) findViewById(R.id.yunfei);
		freightView.setTextColor(Color.parseColor(themeColor));
		priceView = (TextView) findViewById(R.id.pay_zfje);
		priceView.setTextColor(Color.parseColor(themeColor));
		orderNoView = (TextView) findViewById(R.id.dingdan_hao);
		statusView = (TextView) findViewById(R.id.dan_state);
		statusView.setTextColor(Color.parseColor(themeColor));
		nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.teleitem_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.ress_layout);
		leaveWordLayout = (RelativeLayout) findViewById(R.id.beizhu_layout);
		freightLayout = (RelativeLayout) findViewById(R.id.yunfei_layout);
		orderNoLayout = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
		orderNoLayout.setOnClickListener(this);
		noticeView = (TextView) findViewById(R.id.weifukuan_notice);
		payButton = (Button) findViewById(R.id.image_paymoney);
		// The cast needs the button's background to be a GradientDrawable, meaning a shape
		// drawable; any other background type throws ClassCastException.
		GradientDrawable myGradientDrawable = (GradientDrawable) payButton.getBackground();
		myGradientDrawable.setColor(Color.parseColor(themeColor));
		payButton.setOnClickListener(this);
		noteConfLayout = (RelativeLayout) findViewById(R.id.naconf_layout);
		noteConfLayout.setOnClickListener(this);
		merchantConfLayout = (RelativeLayout) findViewById(R.id.dpconf_layout);
		merchantConfLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The two link rows open DianPuUrlActivity with the same extra keys. naconf sends the
		// order's URL, image and name, and dpconf sends the merchant's; these values stay null
		// until loadPayDetail succeeds.
		switch (v.getId()) {
		case R.id.image_paymoney:
			showPayDialog();
			break;
		case R.id.naconf_layout:
			Intent intent = new Intent(NeedFuKuan.this, DianPuUrlActivity.class);
			intent.putExtra("INTENT_LINK_URL", orderUrl);
			intent.putExtra("GoodsID", String.valueOf(salesIdx));
			intent.putExtra("Image", orderImage);
			intent.putExtra("Title", orderName);
			startActivity(intent);
			break;
		case R.id.dpconf_layout:
			Intent intent2 = new Intent(NeedFuKuan.this, DianPuUrlActivity.class);
			intent2.putExtra("INTENT_LINK_URL", merchantUrl);
			intent2.putExtra("GoodsID", String.valueOf(salesIdx));
			intent2.putExtra("Image", merchantImage);
			intent2.putExtra("Title", merchantName);
			startActivity(intent2);
			break;
		case R.id.orser_back:
			finish();
			break;
		case R.id.layout_dingdanghao:
			showOrderNumberDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.need_fukuan);
		// Created and registered before initViews, so the pay dialog always receives a registered
		// API object.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initStatueBarColor(R.id.title_bg, themeColor, false);
		initViews();
		refreshData();
	}

	private void loadPayDetail() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Token", UserManager.getInstance().getSessionId());
		// OrderID must be a decimal integer string; Integer.parseInt throws NumberFormatException
		// on null or other text.
		map.put("OrderId", Integer.parseInt(orderId));
		map.put("NewsPaperGroupId", "3114");
		// The request runs on the IO scheduler and is observed on the main thread, so the callback
		// can update views directly.
		ApiClient.getInstance(this).getApi()
				.getOrderPayDetail("https://cmsapi.example/api/Pay/GetOrderPayDetail", map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver<DetailJsResult>(this, new ResultCallback<DetailJsResult>() {
					// Failures change no views or fields, so the screen keeps the text its layout
					// defines.
					@Override
					protected void onError(Throwable exception,
							boolean isNetworkError) throws Exception {
					}

					@Override
					public void onSuccess(DetailJsResult result) {
						// Only code 0 fills the screen; a null result or any other code is
						// ignored.
						if (result != null && result.getCode() == 0) {
							int orderType = result.getData().getOrderType();
							switch (orderType) {
							// Type 0 hides the five receiver and delivery rows. Type 1 shows them
							// and fills each field that is non-empty. Any other type leaves their
							// visibility as the layout sets it.
							case 0:
								nameLayout.setVisibility(View.GONE);
								phoneLayout.setVisibility(View.GONE);
								addressLayout.setVisibility(View.GONE);
								leaveWordLayout.setVisibility(View.GONE);
								freightLayout.setVisibility(View.GONE);
								break;
							case 1:
								nameLayout.setVisibility(View.VISIBLE);
								phoneLayout.setVisibility(View.VISIBLE);
								addressLayout.setVisibility(View.VISIBLE);
								leaveWordLayout.setVisibility(View.VISIBLE);
								freightLayout.setVisibility(View.VISIBLE);
								String name = result.getData().getUserAddress().getName();
								if (name != null && name.length() > 0) {
									receiverNameView.setText(name);
								}
								String phoneNum = result.getData().getUserAddress().getPhoneNum();
								if (phoneNum != null && phoneNum.length() > 0) {
									receiverPhoneView.setText(phoneNum);
								}
								String address = result.getData().getUserAddress().getAddress();
								if (address != null && address.length() > 0) {
									receiverAddressView.setText(address);
								}
								String leaveWord = result.getData().getLeaveWord();
								if (leaveWord != null && leaveWord.length() > 0) {
									leaveWordView.setText(leaveWord);
								}
								double freight = result.getData().getFreight();
								// The default text form of a double, so a freight of 8 shows as
								// "8.0".
								freightView.setText(freight + "");
								break;
							default:
								break;
							}

							// These fields feed the two link rows in onClick. The local orderName
							// and merchantName below hide the fields but hold the same values.
							orderImage = result.getData().getImage();
							orderName = result.getData().getOrderName();
							orderUrl = result.getData().getUrl();
							salesIdx = result.getData().getSalesIdx();
							merchantUrl = result.getData().getMerchantUrl();
							merchantName = result.getData().getMerchantName();
							merchantImage = result.getData().getMerchantImage();
							String orderName = result.getData().getOrderName();
							if (orderName != null && orderName.length() > 0) {
								productNameView.setText(orderName);
							}
							String merchantName = result.getData().getMerchantName();
							if (merchantName != null && merchantName.length() > 0) {
								merchantNameView.setText(merchantName);
							}
							// No number formatting is applied: a count of 3 shows "3", a unit
							// price of 12.5 shows "12.5" and a price of 10 shows "10.0".
							int count = result.getData().getCount();
							countView.setText(count + "");
							double unitPrice = result.getData().getUnitPrice();
							unitPriceView.setText(unitPrice + "");
							double price = result.getData().getPrice();
							priceView.setText(price + "");
							// Stored even when empty, because showOrderNumberDialog reads the
							// field and not the view.
							orderNo = result.getData().getOrderNo();
							if (orderNo != null && orderNo.length() > 0) {
								orderNoView.setText(orderNo);
							}
							// Always set to the unpaid label, whatever the reply contains.
							statusView.setText(getResources().getString(R.string.shop_unpaid));
							String notice = result.getData().getNotice();
							if (notice != null && notice.length() > 0) {
								noticeView.setText(notice);
							}
						}

					}
				}));
	}

	private void showPayDialog(){
		// A new dialog is built on each tap and given wxApi, payWays and orderId; the payment flow
		// runs inside LoadingDialog.
		new LoadingDialog.Builder(this).createPayDialog(this, wxApi, payWays, orderId).show();
	}
	
	private void refreshData() {
		// Called once, from onCreate.
		loadPayDetail();
	}

	protected void showOrderNumberDialog() {
		// Shows the orderNo stored by the last successful reply, which is null before any reply;
		// the confirm button only dismisses the dialog.
		new LoadingDialog.Builder(this).setTitle(R.string.order_number)
				.setMessage(orderNo)
				.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create(this).show();
	}

}
