/*
 * Shows a checkout screen for one sales promotion. onCreate reads the promotion index from the
 * intent and loads its detail; when the product type is 1, it also loads the user's saved
 * addresses. The detail reply sets the unit price, the freight and the purchasable Balance. The
 * plus and minus buttons keep count within that Balance and recompute orderPrice as count times
 * unit price plus a single freight. The address header shows the first returned address unless the
 * user picks another from the expandable list. The pay button posts the order with these values; a
 * zero-priced reply opens the result screen, otherwise a payment dialog is built from the WeChat
 * API handle and the returned pay ways.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.shop.DingdanIdResult;
import com.raltetix.news.puerrb.bean.shop.OrdeIdResult;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineListview;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReOrderActivity extends BaseActivity implements View.OnClickListener{
	 private ImageView add_order,minus_order,xialaOrder;
	 private TextView order_Textcount;
	 private TextView taborder_title,presentPrice_Order,yunfeiOrder;
	 private TextView ddhID_form;
	 /**
	  * Quantity being ordered; it starts at 1 and the plus and minus handlers keep it between 1
	  * and Balance.
	  */
	 private int count = 1;
	 private TextView order_Presentprice,wayBillMoney;
	 private EditText liuyan;
	 private Button order_ok;
	 private DefineListview lvAddress; 
	 /**
	  * Promotion index taken from the intent. It is sent as SPId when loading the detail and as
	  * Coupon_Idx when submitting the order.
	  */
	 private int promotions_Idx ;
	 public static final String TAG = "ReOrderActivity";
	 
	 private double Presentprice;
	private double Freight;
	// 用 BigDecimal 相加，避免浮点误差
	public static  double add(final double value1, final double value2) {
		BigDecimal b1 = new BigDecimal(Double.toString(value1));
		BigDecimal b2 = new BigDecimal(Double.toString(value2));
		return b1.add(b2).doubleValue();
	}
	/**
	 * Reads mAddressList directly, so each change to that list must be followed by
	 * notifyDataSetChanged.
	 */
	private AddressAdapter adapter = new AddressAdapter();
	private ImageButton imordersend_back;
	private String sureLeaveWord;
	private Dialog dialog;
	private ImageView add_ress;
	/**
	 * isExpanded mirrors whether the address list is open. isAddressClick stays true once the user
	 * has picked an address, and it tells submitOrder to send addressId instead of the first
	 * address.
	 */
	private boolean isExpanded, isAddressClick;
    private FrameLayout order_dingdan;
    private IWXAPI api;
    private String newsPaperGroupId;//子报id
    private AheadNews2Application application;
    private int addressId;//地址id
    private List<QueryAddressResult.Data.Redata> mAddressList = new ArrayList<QueryAddressResult.Data.Redata>();
    /**
     * Holds at most one entry: the first address of the latest non-empty reply, used as the
     * default receiver.
     */
    private List<QueryAddressResult.Data.Redata> qdataList = new ArrayList<QueryAddressResult.Data.Redata>();
    private long MaxCount;//库存数量
    private long SoldCount;//售出数量
    private long OnceMaxCount;//购买上限数量
    /**
     * Purchasable quantity: stock left (MaxCount minus SoldCount), capped at OnceMaxCount.
     */
    private long Balance;//可购买数量
    private DingdanIdResult.Data promotionDetail;
    private TextView xiaoJi,orderNowView;
    private int ProductType;
    private boolean canIncrease = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send);
		initStatueBarColor(R.id.order_dingdan, themeColor,false);
		 application = (AheadNews2Application) this.getApplication(); 	
		 // Fixed group id; submitOrder sends the same literal rather than reading this field.
		 newsPaperGroupId = "3114";
		 promotions_Idx = getIntent().getIntExtra("promotions_Idx", 1);
		 // The request starts before the views exist. Its reply is posted to the main thread
		 // through AndroidSchedulers, so it runs after onCreate has returned and initViews and
		 // setListener have assigned the widgets it touches.
		 loadPromotionDetail();
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
		setListener();
	}

	private void initViews() {
		order_dingdan = (FrameLayout) findViewById(R.id.order_dingdan);
		order_dingdan.setBackgroundColor(Color.parseColor(themeColor));
		((ImageView)findViewById(R.id.imageView1)).setColorFilter(Color.parseColor(themeColor));
		((ImageView)findViewById(R.id.address)).setColorFilter(Color.parseColor(themeColor));
		((ImageView)findViewById(R.id.xiala)).setColorFilter(Color.parseColor(themeColor));
		((TextView)findViewById(R.id.all)).setTextColor(Color.parseColor(themeColor));
		((ImageView)findViewById(R.id.add_ress)).setColorFilter(Color.parseColor(themeColor));
		imordersend_back = (ImageButton) findViewById(R.id.imordersend_back);
		imordersend_back.setOnClickListener(this);

		orderInfoXianShi = (RelativeLayout) findViewById(R.id.liuy);
		orderName = (TextView) findViewById(R.id.shr_name);
		orderTele = (TextView) findViewById(R.id.ordetele);
		orderAdrs = (TextView) findViewById(R.id.adres);
		order_ok = (Button)findViewById(R.id.sure_payment);
		// The cast requires the button background to be a GradientDrawable shape, which is then
		// filled with the theme color.
		GradientDrawable shape = (GradientDrawable) order_ok.getBackground();
		shape.setColor(Color.parseColor(themeColor));
		order_ok.setOnClickListener(this);

		fphone = (RelativeLayout) findViewById(R.id.fphone);
		adress_xiala = (RelativeLayout) findViewById(R.id.adress_xiala);
		liuyan = (EditText) findViewById(R.id.leave_edit);
		xialaOrder = (ImageView) findViewById(R.id.xiala);
		order_Textcount = (TextView) findViewById(R.id.order_Textcount);
		add_nedress = (RelativeLayout) findViewById(R.id.add_nedress);
		add_nedress.setOnClickListener(this);
		lvAddress = (DefineListview) findViewById(R.id.relist);
		taborder_title = (TextView) findViewById(R.id.dianpu_title);
		presentPrice_Order = (TextView) findViewById(R.id.the_price);
		yunfeiOrder = (TextView) findViewById(R.id.yunfei);
		xiaoJi = (TextView) findViewById(R.id.xiaoji);
		xiaoJi.setTextColor(Color.parseColor(themeColor));
		orderNowView = (TextView) findViewById(R.id.ordernowview_money);
		orderNowView.setTextColor(Color.parseColor(themeColor));
		ddhj = (TextView) findViewById(R.id.ddhj);
		ddhj.setTextColor(Color.parseColor(themeColor));
		order_Presentprice = (TextView) findViewById(R.id.order_Presentprice);
		order_Presentprice.setTextColor(Color.parseColor(themeColor));
		line_novist = findViewById(R.id.line_novist);
		yunfeitm_layout = (RelativeLayout) findViewById(R.id.yunfeitm_layout);
		//初始化数据
		lvAddress.setAdapter(adapter);
		// Copies the chosen address into the header and collapses the list. It records the address
		// id so that submitOrder sends this address rather than the first one returned.
		lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				QueryAddressResult.Data.Redata data = adapter.getItem(position);
				String name = data.getName();
				String phoneNum = data.getPhoneNum();
				String address = data.getAddress();
				orderName.setText(name);
				orderTele.setText(phoneNum);
				orderAdrs.setText(address);
				xialaOrder.setImageDrawable(getResources().getDrawable(
						R.mipmap.down));
				add_nedress.setVisibility(View.GONE);
				lvAddress.setVisibility(View.GONE);
				isExpanded = false;
				isAddressClick = true;
				addressId = data.getID();
			}
		});
		
	}
	/**监听收货人信息页面是否成功*/
	 @Override
		public void onActivityResult(int requestCode, int resultCode,
				Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// AddNewAdressActivity and LoginActivity are both launched with request code 0, so a
			// 200 result from either one reloads the address list.
			if(requestCode == 0 && resultCode ==200) {
				adapter.notifyDataSetChanged();
				loadAddressList();
			}
		}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.imordersend_back:
			finish();
			break;
		case R.id.add_nedress:
			Intent intent = new Intent(ReOrderActivity.this,AddNewAdressActivity.class);
			startActivityForResult(intent, 0);

			break;
		case R.id.sure_payment:
			// The note is read at tap time, so any edit made up to the moment of paying is
			// included.
			sureLeaveWord = liuyan.getText().toString().trim();
			submitOrder();
			break;
		default:
			break;
		}
	}
	@Override
    protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the payment dialog from outliving the activity window it was
		// attached to.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}

	}
	private String orderId;
    /**
     * aliPay and weiChatPay are only declared here; no method of this class reads or writes them.
     */
    private boolean aliPay = false;
    private boolean weiChatPay = false;
/**支付订单*/
	private  void submitOrder(){
	  //留言内容
      String content ;
      // A null or blank note is sent as an empty string.
      if (TextUtils.isEmpty(sureLeaveWord)){
          content = "";
      }else {
          content = sureLeaveWord;
      }
        Map<String, Object> hashMap = new HashMap<String, Object>();
        String ticket = "";
        String address ;
        // An address id is sent only for product type 1 with at least one loaded address. It is
        // the picked id if the user chose one, otherwise the first address; every other case sends
        // an empty string.
        if (ProductType == 1&&mAddressList.size() > 0  ) {	
        	if (isAddressClick) {
				 address = ""+addressId;
			}else {
				 address = ""+qdataList.get(0).getID();
			}
			 
		}else {
			address = "";
		}
        hashMap.put("NewsPaperGroupId", "3114");
        hashMap.put("Coupon_Idx", promotions_Idx);
        hashMap.put("Count", count);
        hashMap.put("Tickets", ticket);
        // orderPrice is the total last computed by the detail reply or the quantity buttons. For
        // example, count 3, unit price 12.5 and freight 5 give 42.5.
        hashMap.put("Price", orderPrice);
        hashMap.put("UserAddressIdx", address);
        hashMap.put("LeaveWord", content);
        
		// Unlike the other two requests, this one passes the session token in the query string
		// instead of in the body map.
		ApiClient.getInstance(this).getService().generateOrders("https://api.newsapp.example/api/Pay/GenerateOrders?Token="+UserManager.getInstance().getSessionId(), hashMap)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<OrdeIdResult>() {   
 
		        	@Override
		        	public void onSuccess(final OrdeIdResult result) {
		        		if (result != null) {
		        			// Integer division groups codes by their ten-thousands digit. For
		        			// example, 40001 / 10000 = 4 sends the user to log in, while 4000 /
		        			// 10000 = 0 does not.
		        			if ((result.getCode() / 10000) == 4) {
		        				ToastUtil.makeTextRes(ReOrderActivity.this, R.string.relogin).show();
		        				Intent loginIntent = new Intent(ReOrderActivity.this,LoginActivity.class);
		        				startActivityForResult(loginIntent, 0);
		        				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
		        			}else if (result.getCode() == 0&&result != null) {
		        				if (result != null&&result.getData() != null) {
		        					orderId = result.getData().getOrder_Idx();
		        					// 金额为0直接进入结果页，否则弹出支付方式
		        					double price = result.getData().getPrice();
		        					// All three comparisons test the same double value 0.0. A free
		        					// order skips payment: it opens RePayResAct with the order id
		        					// and closes this screen.
		        					if (price==0.00||price==0.0||price==0) {
		        						Intent resultIntent = new Intent(ReOrderActivity.this,RePayResAct.class);
		        						resultIntent.putExtra("OrderID",orderId);
		        						startActivity(resultIntent);
		        						finish();
		        					}else {
		        						// Any non-zero price hands the reply to the payment
		        						// dialog, which uses the pay ways it lists.
		        						showPaymentDialog(result);
									}

		        				}else {
		        					return;
								}
		        			}else {
		        				ToastUtil.makeText(ReOrderActivity.this, result.getMessage()).show();
		        			}
		        			
		        		}
                    }

		        	@Override
		        	protected void onFailure(final Throwable throwable, final boolean isNetworkError) throws Exception {
		        		// A toast appears only when the device reports no network; other failures
		        		// produce no message.
		        		if(!NetworkUtil.isNetworkAvailable(ReOrderActivity.this)){
		        			ToastUtil.makeText(ReOrderActivity.this,getStringInnerText(R.string.bad_net)).show();
		        		}
		        	}
		        }));
		      
	}
	/**
	 * Total sent as Price when the order is submitted. It is first set from the detail reply and
	 * then recomputed on each quantity change.
	 */
	private double orderPrice;
	private RelativeLayout add_nedress;
	private TextView orderName;
	private TextView orderTele;
	private TextView orderAdrs;
	private RelativeLayout fphone;
	private RelativeLayout adress_xiala;
	private RelativeLayout orderInfoXianShi;
	private View line_novist;
	private RelativeLayout yunfeitm_layout;
	private TextView ddhj;
	
	/**通过id得到产品详情*/
	private void loadPromotionDetail(){
        //添加请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("SPId", promotions_Idx);
        map.put("Token", UserManager.getInstance().getSessionId());
        ApiClient.getInstance(this).getService().getSalesPromotionsDetail("https://api.newsapp.example/api/Merchant/GetSalesPromotionsDetail", map)
        		.subscribeOn(io.reactivex.schedulers.Schedulers.io())
        		.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())		
                .subscribe(new RequestObserver(this, new ResultCallback<DingdanIdResult>() {   
   
			@Override
			public void onSuccess(DingdanIdResult result) {
				// Any non-zero code or null reply leaves prices, Balance and the layout at their
				// defaults.
				if (result!=null &&result.getCode() == 0) {
					promotionDetail = result.getData();
					ProductType = result.getData().getProductType();
					// Type 1 shows the receiver, divider and freight rows and fetches addresses.
					// Type 0 hides all of them, and other values leave the layout as inflated.
					if (ProductType==1) {
						loadAddressList();
		        		orderInfoXianShi.setVisibility(View.VISIBLE);
		        		line_novist.setVisibility(View.VISIBLE);
		        		yunfeitm_layout.setVisibility(View.VISIBLE);
					} else if(ProductType==0){
		        		orderInfoXianShi.setVisibility(View.GONE);
		        		fphone.setVisibility(View.GONE);
		        		adress_xiala.setVisibility(View.GONE);
		        		add_nedress.setVisibility(View.GONE);
		        		line_novist.setVisibility(View.GONE);
		        		yunfeitm_layout.setVisibility(View.GONE);
					}
					String orderTitle = result.getData().getMerchantsTitle()+"-"+result.getData().getTitle();
					if (orderTitle != null&&orderTitle.length()>0) {
						taborder_title.setText(orderTitle);
					}
					Presentprice = result.getData().getPresentPrice();
					presentPrice_Order.setText(""+Presentprice);
					Freight = result.getData().getFreight();
					// With count at its starting value of 1, the total is one unit plus freight.
					// For example, 12.5 + 5 shows "￥17.5".
					double total = orderPrice = add(Presentprice, Freight);
					order_Presentprice.setText("￥"+total);
					orderNowView.setText("￥"+total);
					yunfeiOrder.setText(""+Freight);
					OnceMaxCount = result.getData().getOnceMaxCount();
					MaxCount = result.getData().getMaxCount();
					SoldCount = result.getData().getSoldCount();
					// Example: MaxCount 100 and SoldCount 97 give 3, which stays 3 under an
					// OnceMaxCount of 5. With SoldCount 10, the result is 90, which is capped to
					// 5.
					Balance = MaxCount-SoldCount;
					if (Balance>OnceMaxCount) {
						Balance = OnceMaxCount;
					}
					// Because count starts at 1, minus is disabled in both branches. Plus is
					// enabled only when more than one unit may be bought; a Balance of 0 or less
					// leaves both buttons as they were.
					if (Balance==1) {
						add_order.clearColorFilter();
						add_order.setClickable(false);
						minus_order.clearColorFilter();
						minus_order.setClickable(false);
					}
					if (Balance>1) {
						add_order.setColorFilter(Color.parseColor(themeColor));
						add_order.setClickable(true);
						minus_order.clearColorFilter();
						minus_order.setClickable(false);
					}
					
					LogUtil.log(TAG,MaxCount +">>maxCount"+SoldCount +">>soldCount"+OnceMaxCount +">> onceMaxCount");
				}
			}

			@Override
			protected void onFailure(Throwable throwable, boolean isNetworkError) throws Exception {
				if(!NetworkUtil.isNetworkAvailable(ReOrderActivity.this)){
        			ToastUtil.makeText(ReOrderActivity.this,getStringInnerText(R.string.bad_net)).show();
        		}
			}

		}));
	}

/**获取用户收货地址列表*/
	private void loadAddressList(){
		//添加请求参数
		Map<String, Object> map = new HashMap<>();
		map.put("Token", UserManager.getInstance().getSessionId());
		// Only the first page of 15 addresses is requested, so the list never shows more than the
		// server returns for that page.
		map.put("IsOnlyDefault", false);
		map.put("Page", 1);
		map.put("PageSize", 15);
		ApiClient.getInstance(this).getService().queryAddress("https://api.newsapp.example/api/User/QueryAddress", map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<QueryAddressResult>() {

					@Override
					public void onSuccess(QueryAddressResult result) {
						if (result!=null &&result.getCode() == 0) {
							List<QueryAddressResult.Data.Redata> data = result.getData().getData();
							// qdataList holds only the first returned address, used as the default
							// receiver. It is replaced only when a non-empty reply arrives.
							if (data!=null)  {
								// An empty reply leaves both lists untouched, so a previously
								// loaded default address stays in place.
								if (data.size() > 0 ) {
									qdataList.clear();
									qdataList.add(result.getData().getData().get(0));
									mAddressList.clear();
									mAddressList.addAll(data);
									adapter.notifyDataSetChanged();
								}
								// The receiver header is shown only when a default exists. It
								// shows the first address even after a reload triggered by adding
								// a new one, unless the user has already picked one.
								if (qdataList.size() > 0) {
									fphone.setVisibility(View.VISIBLE);
									adress_xiala.setVisibility(View.VISIBLE);
									 orderName.setText(qdataList.get(0).getName());
									 orderTele.setText(qdataList.get(0).getPhoneNum());
									 orderAdrs.setText(qdataList.get(0).getAddress());
								}
							}
						}
					}

					@Override
					protected void onFailure(final Throwable throwable, final boolean isNetworkError) throws Exception {
						if(!NetworkUtil.isNetworkAvailable(ReOrderActivity.this)){
							ToastUtil.makeText(ReOrderActivity.this,getStringInnerText(R.string.bad_net)).show();
						}
					}
				}));
	}

	/**
	 * Caches the row's child views in the row's tag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
        public TextView nameText, phoneText, addressText;
        public ImageView iconView,jiantouAddress;
    }
	public class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Row count follows mAddressList, which loadAddressList replaces wholesale.
			return mAddressList.size();
		}

		@Override
		public QueryAddressResult.Data.Redata getItem(int position) {

			return mAddressList.get(position);
		}


		@Override
		public long getItemId(int position) {
			// Uses the position as the id; callers read the real address id from getItem.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            // A null convertView means no row is available for reuse, so one is inflated and its
            // holder is attached. Otherwise the holder stored in the tag is reused.
            if (convertView ==null){
                v = View.inflate(getApplicationContext(), R.layout.item_rert, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) v.findViewById(R.id.taborder_titley);
                holder.phoneText = (TextView) v.findViewById(R.id.orderold_pricey);
                holder.addressText = (TextView) v.findViewById(R.id.adresy);
                holder.iconView = (ImageView) v.findViewById(R.id.imageView1);
                holder.jiantouAddress = (ImageView)v.findViewById(R.id.address);
                v.setTag(holder);
            }else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }
			holder.iconView.setColorFilter(Color.parseColor(themeColor));
			holder.jiantouAddress.setColorFilter(Color.parseColor(themeColor));
			QueryAddressResult.Data.Redata data = getItem(position);

			String name = data.getName();
			// Each text is set even when it is null or empty, so a recycled row never keeps
			// another address's text.
			if (name != null&&name.length()>0) {
				holder.nameText.setText(name);
			} else {
				holder.nameText.setText("");
			}
			String phoneNum = data.getPhoneNum();
			if (phoneNum != null&&phoneNum.length()>0) {
				holder.phoneText.setText(phoneNum);
			} else {
				holder.phoneText.setText("");
			}
			
			String address = data.getAddress();
			if (address != null&&address.length()>0) {
				holder.addressText.setText(address);
			} else {
				holder.addressText.setText("");
			}

			return v;
		}

	}
	 
	 private void setListener() {
		 minus_order = (ImageView) findViewById(R.id.image_jian);
		 add_order = (ImageView) findViewById(R.id.image_jia);
		 add_order.setVisibility(View.VISIBLE);
		 if (Balance==1) {
			 add_order.setImageDrawable(getResources().getDrawable(R.mipmap.norenjia));
			 add_order.setClickable(false);
		}
		 LogUtil.log(TAG,Presentprice+">>Presentprice");
			add_order.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// Taps are ignored once count reaches Balance. For example, with Balance 3
						// the count goes 1 → 2 → 3, and at 3 the plus button is untinted and made
						// unclickable.
						if (Balance > count) {				
							count++;
							if (count == Balance) {
								add_order.clearColorFilter();
								add_order.setClickable(false);
								canIncrease = false;
							}
							order_Textcount.setText(""+count);
							// Leaving 1 makes decrementing possible, so minus is tinted and
							// enabled.
							if (count >= 2) {
								minus_order.setColorFilter(Color.parseColor(themeColor));
								minus_order.setClickable(true);
							}
							double quantity = count;	
							double presentPrice_Ordr = Presentprice;
							// Freight is added once per order, not once per unit. For example, 2 ×
							// 12.5 + 5 = 30.0.
							orderPrice = add((quantity*presentPrice_Ordr), Freight);
							order_Presentprice.setText("￥"+orderPrice);
							orderNowView.setText("￥"+orderPrice);
						}
					
				}
		  	});
		 	if (MaxCount !=1) {
		 		minus_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// Any decrement frees room below Balance, so plus is re-enabled before
							// count changes.
							add_order.setColorFilter(Color.parseColor(themeColor));
							add_order.setClickable(true);
							canIncrease = true;
							// Going from 2 to 1 reaches the floor and disables minus. Above 2, it
							// only decrements. At 1, it changes nothing but keeps minus disabled.
							if (count==2) {
								count--;
								minus_order.clearColorFilter();
								minus_order.setClickable(false);
								order_Textcount.setText(""+count);
							}else if (count > 2) {
								count --;
								order_Textcount.setText(""+count);
								minus_order.setColorFilter(Color.parseColor(themeColor));
								minus_order.setClickable(true);
							}else {
								minus_order.clearColorFilter();
								minus_order.setClickable(false);
							}
							double quantity = count;					
			 				double presentPrice_Ordr = Presentprice;
							// The total is recomputed even when count did not change, which leaves
							// it equal to the previous value.
							orderPrice = add((quantity*presentPrice_Ordr), Freight);
							order_Presentprice.setText("￥"+orderPrice);
							orderNowView.setText("￥"+orderPrice);
				}
			  });
		 	}
			xialaOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each tap flips the address list and the add-new-address row together and
					// swaps the arrow icon to match.
					if (isExpanded) {
						xialaOrder.setImageDrawable(getResources().getDrawable(
								R.mipmap.down));
						add_nedress.setVisibility(View.GONE);
						lvAddress.setVisibility(View.GONE);
						isExpanded = false;
					} else {
						xialaOrder.setImageDrawable(getResources().getDrawable(
								R.mipmap.xiangshang));
						add_nedress.setVisibility(View.VISIBLE);
						lvAddress.setVisibility(View.VISIBLE);
						isExpanded = true;
					}
				}
			});
			// Looked up again and set to the current count so the quantity label shows 1 before
			// any tap.
			order_Textcount = (TextView) findViewById(R.id.order_Textcount);
			order_Textcount.setText(""+count);
		}
	 private void showPaymentDialog(OrdeIdResult orderResult){
         List<String> ways = orderResult.getData().getPayWays();
         // The dialog is kept in a field so that onDestroy can dismiss it. It receives the WeChat
         // API handle registered in onCreate and the order id from the submit reply.
         dialog = new LoadingDialog.Builder(this).create(this, api, ways, orderId);
         dialog.show();
	 }
         
}
