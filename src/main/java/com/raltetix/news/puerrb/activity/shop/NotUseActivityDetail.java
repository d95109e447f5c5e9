/*
 * Shows one order's details, loaded from the server using the OrderID extra, and lets the user
 * open the product or shop page, view the order number and ask for a refund. onCreate reads the
 * id, finds and tints the views with the theme colour, and starts a single detail request. Its
 * success callback fills the text views, shows either the mail-delivery rows or the code rows, and
 * stores the links, names and images that onClick later passes to DianPuUrlActivity. For a code
 * order with a non-zero price, the pay image becomes a refund button whose confirm dialog sends
 * the refund request and, on success, switches the screen to the refunding state.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.ApplyJsonResult;
import com.raltetix.news.puerrb.bean.shop.DetailJsResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.HashMap;

/**
 * Both network callbacks are observed on the main thread, so they update views and fields directly
 * without posting.
 */
public class NotUseActivityDetail extends BaseActivity implements View.OnClickListener{
	private TextView                           productNameText;
	private TextView                           shopNameText;
	private TextView                           receiverNameText;
	private TextView                           receiverPhoneText;
	private TextView                           receiverAddressText;
	private TextView                           remarkText;
	private TextView                           quantityText;
	private TextView                           unitPriceText;
	private TextView                           freightText;
	private TextView                           payAmountText;
	private TextView                           orderNumberText;
	private TextView                           statusText;
	private ImageView                          colorImageView;
	private ImageView                          colorImageView1;
	private FrameLayout titleBackground;
	private RelativeLayout nameLayout;
	private RelativeLayout phoneLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout remarkLayout;
	private RelativeLayout freightLayout;
	
	private TextView validTimeText;        //卡券有效期
	private TextView extractionCodeText;   //提取码
	private TextView payDataText;          //支付时间
	private TextView payModeText;          //支付模式
	
	private String orderNo;                //订单号
	/**
	 * Raw OrderID extra: the detail request parses it as an int, while the refund URL appends it
	 * as text.
	 */
	private String orderId;
	private String orderName;
	private String productUrl;
	private String merchantUrl;
	private String merchantName;
	private String merchantImage;
	private String productImageUrl;
	/**
	 * Stays 0 until the detail response arrives, so tapping either entry row before then sends
	 * GoodsID "0".
	 */
	private long salesIdx;
	private RelativeLayout couponCodeLayout;
	private RelativeLayout orderNumberLayout;
	private RelativeLayout noticeConfirmLayout;
	private RelativeLayout shopConfirmLayout;
	private TextView  unpaidNoticeText;
	private ImageView payImage;
	/**
	 * Set to 10 only when a refund request returns code 0.
	 */
	private int orderStatus = 0;  //订单的状态   orderStatus==10  退款中
	private View firstLine;
	private View secondLine;
	private View thirdLine;
	private View fourthLine;
	

	private static final String ORDER_DETAIL = "https://cms-api.example/api/Pay/GetOrderPayDetail";
	/**
	 * The order id and session token go in as query parameters, so the refund call sends an empty
	 * parameter map.
	 */
	private static final String REFUND_ORDER = "https://cms-api.example/api/Pay/Order/refund?OrderId=";//订单退款
	/**
	 * Must run after setContentView, because every lookup resolves against act_notuse.
	 * Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it
	 * accepts.
	 */
	private void initViews(){
   		titleBackground=(FrameLayout)findViewById(R.id.title_bg);
   		titleBackground.setBackgroundColor(Color.parseColor(themeColor) );
		
		colorImageView=(ImageView)findViewById(R.id.ima_view);
		colorImageView.setColorFilter(Color.parseColor(themeColor));
		
		colorImageView1=(ImageView)findViewById(R.id.ima_view1);
		colorImageView1.setColorFilter(Color.parseColor(themeColor));
		
		//返回
		ImageView orderBack = (ImageView) findViewById(R.id.orser_back);
		orderBack.setOnClickListener(this);
		
		//商品名称
		productNameText = (TextView) findViewById(R.id.sp_name);
		
		//店铺名称
		shopNameText = (TextView) findViewById(R.id.dianpu_mat);
		
		//收货人
		receiverNameText = (TextView) findViewById(R.id.shr_name);
		receiverNameText.setTextColor(Color.parseColor(themeColor));
		//收货人电话
		receiverPhoneText = (TextView) findViewById(R.id.shr_tele);
		receiverPhoneText.setTextColor(Color.parseColor(themeColor));
		//收货人地址
		receiverAddressText = (TextView) findViewById(R.id.shr_dizhi);
		receiverAddressText.setTextColor(Color.parseColor(themeColor));
		//备注
		remarkText = (TextView) findViewById(R.id.item_beizhu);
		remarkText.setTextColor(Color.parseColor(themeColor));
		//商品数量
		quantityText = (TextView) findViewById(R.id.shu_liang);
		quantityText.setTextColor(Color.parseColor(themeColor));
		//商品单价
		unitPriceText = (TextView) findViewById(R.id.every_price);
		unitPriceText.setTextColor(Color.parseColor(themeColor));
		//物流运费
		freightText = (TextView) findViewById(R.id.yunfei);
		freightText.setTextColor(Color.parseColor(themeColor));
		//实际支付
		payAmountText = (TextView) findViewById(R.id.pay_zfje);
		payAmountText.setTextColor(Color.parseColor(themeColor));
		//订单号
		orderNumberText = (TextView) findViewById(R.id.dingdan_hao);
		
		//订单状态
		statusText = (TextView) findViewById(R.id.dan_state);
		statusText.setTextColor(Color.parseColor(themeColor));
		nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
		phoneLayout = (RelativeLayout) findViewById(R.id.teleitem_layout);
		addressLayout = (RelativeLayout) findViewById(R.id.ress_layout);
		remarkLayout = (RelativeLayout) findViewById(R.id.beizhu_layout);
		freightLayout = (RelativeLayout) findViewById(R.id.yunfei_layout);
		
		orderNumberLayout = (RelativeLayout) findViewById(R.id.layout_dingdanghao);
		// Tapping the order number row opens a dialog that shows the full order number.
		orderNumberLayout.setOnClickListener(this);
		
		//订单提醒
		unpaidNoticeText = (TextView) findViewById(R.id.weifukuan_notice);
		
		//付款方式
		payModeText = (TextView) findViewById(R.id.pay_zfmode);
		payModeText.setTextColor(Color.parseColor(themeColor));
		//支付时间
		payDataText = (TextView) findViewById(R.id.pay_zfdata);
		payDataText.setTextColor(Color.parseColor(themeColor));
		
		//卡券提取码与有效日期
		extractionCodeText = (TextView) findViewById(R.id.qma);
		extractionCodeText.setTextColor(Color.parseColor(themeColor));
		couponCodeLayout = (RelativeLayout) findViewById(R.id.quan_malayout);
		validTimeText = (TextView) findViewById(R.id.valitdata);
		validTimeText.setTextColor(Color.parseColor(themeColor));
		payImage = (ImageView) findViewById(R.id.image_paymoney);
		
		//商品页入口
		noticeConfirmLayout = (RelativeLayout) findViewById(R.id.naconf_layout);
		// The product and shop rows only carry useful extras once the detail response has filled
		// the matching fields.
		noticeConfirmLayout.setOnClickListener(this);
		
		//店铺页入口
		shopConfirmLayout = (RelativeLayout) findViewById(R.id.dpconf_layout);
		shopConfirmLayout.setOnClickListener(this);
		
		//水平分割线
		firstLine = (View) findViewById(R.id.theline_fth);
		secondLine = (View) findViewById(R.id.theline_seth);
		thirdLine = (View) findViewById(R.id.theline_tre);
		fourthLine = (View) findViewById(R.id.fourth_line);
	}
	@Override
	public void onClick(View v) {
			switch (v.getId()) {
				case R.id.orser_back:
					// Result code 10 is the same code onKeyDown sets, so the caller gets one
					// result whether the user leaves by the arrow or the hardware back key.
					setResult(10,new Intent());
					finish();
					break;
				case R.id.layout_dingdanghao:
					showOrderNumberDialog();
					break;
				case R.id.naconf_layout:
					// The product and shop rows open the same activity with different extras. URL,
					// image and title come from the last detail response and are null before it
					// arrives.
					Intent goodUrlIntent = new Intent(NotUseActivityDetail.this, DianPuUrlActivity.class);
					goodUrlIntent.putExtra("INTENT_LINK_URL", productUrl);
					goodUrlIntent.putExtra("GoodsID", salesIdx+"");
					goodUrlIntent.putExtra("Image", productImageUrl);
					goodUrlIntent.putExtra("Title", orderName);
					startActivity(goodUrlIntent);
					break;
				case R.id.dpconf_layout:
					Intent shopUrlIntent = new Intent(NotUseActivityDetail.this, DianPuUrlActivity.class);
					shopUrlIntent.putExtra("GoodsID", salesIdx+"");
					shopUrlIntent.putExtra("INTENT_LINK_URL", merchantUrl);
					shopUrlIntent.putExtra("Image", merchantImage);
					shopUrlIntent.putExtra("Title", merchantName);
					startActivity(shopUrlIntent);
					break;
				default:
					break;
			}
		}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_notuse);
		initStatueBarColor(R.id.title_bg, themeColor, false);

		
		Intent intent = getIntent();
		// Read before initViews and loadData, because the detail request started in loadData
		// parses this value.
		orderId = intent.getStringExtra("OrderID");
		
		initViews();
		loadData();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Only the back key is intercepted; every other key falls through to the default handling.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {       	
        	setResult(10,new Intent());
        	finish();
    	      return true;
        }
        return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * 订单退款
	 * 
	 */
	private void refundOrder(){
		HashMap<String, Object> params = new HashMap<String, Object>();    
        String pageUrl = "";
        // Built by plain concatenation, so the id and token must already be in a form that can
        // appear in a query string.
        pageUrl = REFUND_ORDER+orderId+"&Token="+ UserManager.getInstance().getSessionId() ;
        ApiClient.getInstance(this).getService().requestRefund(pageUrl,params)
    	.subscribeOn(io.reactivex.schedulers.Schedulers.io())
    	.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
  		.subscribe(new RequestObserver<ApplyJsonResult>(this,new ResultCallback<ApplyJsonResult>() { 
				@Override
				public void onSuccess(ApplyJsonResult result) {
					
					if (result != null) {
						int code = result.getCode();
						// Integer division groups the codes, e.g. 40001 / 10000 = 4, so any code
						// from 40000 to 49999 only shows the re-login toast and changes nothing on
						// screen.
						if(code/10000 == 4){
							ToastUtil.makeText(NotUseActivityDetail.this, R.string.relogin).show();
						}else if(code == 0){
							// On success the status text and pay image switch to the refunding
							// state. Removing the click listener stops a second refund request
							// from the same screen.
							statusText.setText(R.string.tuikuangzhong);
							payImage.setImageDrawable(getResources().getDrawable(R.mipmap.intuikuang));
							orderStatus = 10;
							payImage.setOnClickListener(null);
						}
					}
				}

				@Override
				protected void onError(Throwable cause, boolean isNetworkError)
						throws Exception {
				}
        	
        }));
		
	}
	
	/**
	 * 订单详情
	 * 
	 * 
	 */
	private void loadOrderDetail(){    
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("Token", UserManager.getInstance().getSessionId());
        // orderId must be a decimal integer string; a null or non-numeric extra makes parseInt
        // throw before the request is sent.
        params.put("OrderId", Integer.parseInt(orderId));
        params.put("NewsPaperGroupId", "3114");
        
        String pageUrl = "";
        pageUrl = ORDER_DETAIL;
        ApiClient.getInstance(this).getService().getOrderPayDetail(pageUrl,params)
		.subscribeOn(io.reactivex.schedulers.Schedulers.io())
		.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
		.subscribe(new RequestObserver<DetailJsResult>(this,new ResultCallback<DetailJsResult>() {
		@Override
		public void onSuccess(DetailJsResult result) {
			// Only a response with code 0 fills the screen; any other code leaves the layout's
			// default content.
			if(result != null & result.getCode() == 0){
				
				//0.有码  ，1.邮寄
				int orderType = result.getData().getOrderType();
				// Mail order: the address, remark and freight rows are shown and the code row is
				// hidden. This pay image gets no click listener, so there is no refund entry.
				if (orderType == 1) {     //邮寄
					payImage.setImageDrawable(getResources().getDrawable(R.mipmap.appalynor));
					nameLayout.setVisibility(View.VISIBLE);
					phoneLayout.setVisibility(View.VISIBLE);
					addressLayout.setVisibility(View.VISIBLE);
					remarkLayout.setVisibility(View.VISIBLE);
					freightLayout.setVisibility(View.VISIBLE);
					couponCodeLayout.setVisibility(View.GONE);
					//收货人
					String receiver = result.getData().getUserAddress().getName();
					//实付款
					double payPrice = result.getData().getPrice();
					// Doubles are shown through string concatenation, e.g. 12.5 shows "12.5" and 3
					// shows "3.0", with no currency formatting.
					payAmountText.setText(payPrice+"");
					// Null or empty address fields leave whatever text the layout already holds
					// instead of clearing it.
					if(receiver != null&&receiver.length()>0){
						receiverNameText.setText(receiver);
					}
					//收货人电话
					String phoneNumber = result.getData().getUserAddress().getPhoneNum();
					if(phoneNumber != null&&phoneNumber.length()>0){
						receiverPhoneText.setText(phoneNumber);
					}
					//收货人地址
					String address = result.getData().getUserAddress().getAddress();
					if(address != null&&address.length()>0){
						receiverAddressText.setText(address);
					}
					//备注
					String remark = result.getData().getLeaveWord();
					if(remark != null&&remark.length()>0){
						remarkText.setText(remark);
					}
					//物流运费
					double freight = result.getData().getFreight();
					freightText.setText(freight+"");
					
				} else if(orderType == 0) {    //不需要邮寄
					
					// Code order: all four dividers and the five mail rows are hidden and the
					// extraction code row is shown.
					firstLine.setVisibility(View.GONE);
					secondLine.setVisibility(View.GONE);
					thirdLine.setVisibility(View.GONE);
					fourthLine.setVisibility(View.GONE);
					nameLayout.setVisibility(View.GONE);
					phoneLayout.setVisibility(View.GONE);
					addressLayout.setVisibility(View.GONE);
					remarkLayout.setVisibility(View.GONE);
					freightLayout.setVisibility(View.GONE);
					couponCodeLayout.setVisibility(View.VISIBLE);
					
					double price = result.getData().getPrice();
					payAmountText.setText(price+"");
					
					// A price of zero shows the plain image with no listener, so free orders
					// cannot be refunded from here; any other price turns the image into the
					// refund button.
					if(price == 0 || price  ==  0D || price  == 0.0){//实付款
						payImage.setImageDrawable(getResources().getDrawable(R.mipmap.appalynor));
					}else{
						payImage.setImageDrawable(getResources().getDrawable(R.mipmap.appalytuikuang));
						payImage.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								showRefundDialog();
							}
						});
					}
					
					//卡券提取码
					String exCode = result.getData().getExtractionCode();
					if(exCode != null&&exCode.length()>0){
						extractionCodeText.setText(exCode);
					}
					//有效日期
					String valiData = result.getData().getValidTime();
					if(valiData != null&&valiData.length()>0){
					  // A value containing T with at least 19 characters keeps its first 19 and
					  // turns T into a space, e.g. yyyy-MM-ddTHH:mm:ss.fff becomes yyyy-MM-dd
					  // HH:mm:ss. Shorter values, or values without T, are shown unchanged.
					  if(valiData.contains("T")){
						if(valiData.length()>=19){
							String time = valiData.substring(0, 19).replace("T", " ");
							validTimeText.setText(time);
						}else{
							validTimeText.setText(valiData);
						}
				     }else{
					   validTimeText.setText(valiData);
				     }
					}
				}
				
				//支付方式
				String payModel = result.getData().getPayWay();
				// Exact, case-sensitive match: "WX" and "ZFB" each get their own string, and
				// anything else, including null, shows the other-payment string.
				if("WX".equals(payModel)){
					payModeText.setText(R.string.weixinmode);
				}else if("ZFB".equals(payModel)){
					payModeText.setText(R.string.zhifubaomode);
				}else{
					payModeText.setText(R.string.other_payment);
				}
				//支付时间
				String payTime = result.getData().getPayTime();
				// Same 19-character trimming as the valid time, except that a null pay time
				// reaches setText as null rather than being skipped.
				if(payTime != null && payTime.contains("T")){
					if(payTime.length()>=19){
						payTime = payTime.substring(0, 19).replace("T", " ");
						payDataText.setText(payTime);
					}else{
						payDataText.setText(payTime);
					}
				}else{
					payDataText.setText(payTime);
				}
				
				//图片地址
				productImageUrl = result.getData().getImage();
				orderName = result.getData().getOrderName();
				productUrl = result.getData().getUrl();
				salesIdx = result.getData().getSalesIdx();
				merchantUrl = result.getData().getMerchantUrl();
				merchantName = result.getData().getMerchantName();
				merchantImage = result.getData().getMerchantImage();
				
				//商品名称
				String productName = result.getData().getOrderName();
				if(productName != null&&productName.length()>0){
					productNameText.setText(productName);
				}
				//店铺名称
				String shopName = result.getData().getMerchantName();
				if(shopName != null&&shopName.length()>0){
					shopNameText.setText(shopName);
				}
				//购买数量
				int quantity = result.getData().getCount();
				// The count is shown as its plain decimal form, e.g. 2 becomes "2".
				quantityText.setText(quantity+"");
			//商品单价
			double unitPrice = result.getData().getUnitPrice();
			unitPriceText.setText(unitPrice+"");
			//订单号
			orderNo = result.getData().getOrderNo();
			if(orderNo != null&&orderNo.length()>0){
				orderNumberText.setText(orderNo);
			}
			//订单状态
			statusText.setText(getResources().getString(R.string.shop_not_used));
			
			//订单提醒
			String notice = result.getData().getNotice();
			// The notice row keeps the layout's text when the server sends no notice.
			if(notice != null&&notice.length()>0){
				unpaidNoticeText.setText(notice);
			}
			}
		}

		@Override
		protected void onError(Throwable cause, boolean isNetworkError)
				throws Exception {
		}
			
		}));    
	}
	/**
	 * 提示退款弹出窗	
	 * 	
	 */
	private void showRefundDialog(){
		// Opened only from the pay image listener, which is attached just for code orders with a
		// non-zero price.
		LoadingDialog.Builder builder = new LoadingDialog.Builder(NotUseActivityDetail.this);    	
		builder.setTitle(R.string.new_reminder);    	
		builder.setMessage(R.string.new_refund);    	
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {    		
			@Override    		
			public void onClick(DialogInterface dialog,    				
					int which) {    			
				dialog.dismiss();
			}    	
		});    	
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override    		
			public void onClick(DialogInterface dialog,    				
					int which) {    			
				dialog.dismiss();
				// The refund request is sent only from the confirm button, after the dialog is
				// dismissed; cancel just closes the dialog.
				refundOrder();
			}    	
		});    	
		builder.create(NotUseActivityDetail.this).show();
	}
	
	/**
	 * The single entry point for loading data, called once from onCreate after the views are
	 * found.
	 */
	private void loadData() {			
		loadOrderDetail();
	}
	
	/**
	 * 弹出订单号弹出窗
	 * 	
	 */
	protected void showOrderNumberDialog() {	
		LoadingDialog.Builder builder = new LoadingDialog.Builder(NotUseActivityDetail.this);    	
		builder.setTitle(R.string.order_number);    	
		// orderNo is set only by the detail response, so the dialog shows no number if opened
		// before that response arrives.
		builder.setMessage(this.orderNo);    	
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			@Override    		
			public void onClick(DialogInterface dialog,    				
					int which) {
				dialog.dismiss();
			}    	
		});    	
		builder.create(NotUseActivityDetail.this).show();
	}
}
