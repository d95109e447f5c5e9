/*
 * Shows an order screen for buying a commodity with points. onCreate starts the commodity-detail
 * request; its callback sets the unit price and the purchase cap, and for product type 1 it then
 * loads the user's addresses. The +/- icons move quantity between 1 and maxQuantity and redraw the
 * total as quantity times unit price. The address panel is opened and closed by a toggle icon and
 * filled by AddressAdapter, whose row clicks fill the header fields and record the chosen address
 * id. Confirm shows a dialog with the total, and accepting it posts the order with the tapped
 * address or, if none was tapped, the first loaded one.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.shop.DityDetailResult;
import com.raltetix.news.puerrb.bean.shop.GenerateTaskResult;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult.Data;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult.Data.Redata;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineListview;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChenbiOrder extends BaseActivity implements OnClickListener {
	
	private ImageView backButton; //返回按钮
	private TextView goodsTitleText; //商品标题
	private TextView unitPriceText;  //商品单价
	private TextView nameText;  //收货人姓名
	private TextView phoneText;   //收房人电话
	private TextView addressText; //收货人地址
	private RelativeLayout addressContainer; //收货人地址Lay；
	private RelativeLayout addressListLayout; //收货地址列表层
	private ImageView increaseIcon; //购物“+”
	private ImageView decreaseIcon;    //购物"-"
	
	private ImageView startIcon;             //上边图片
	private ImageView addressIcon;           //收货地址图标
	private ImageView endIcon;               //下边图片
	
	private TextView totalMoney; //购物总金额
	private TextView quantityText; //购买数量
	
	/**
	 * Set from the detail response; 1 means the order needs a delivery address, so the addresses
	 * are loaded and UserAddressIdx is sent.
	 */
	private int productType; 	//商品类型(1：实物商品)
	private String goodsId; //商品ID
	private String leaveWord; //买家留言
	private int presentPrice; //商品单价
	/**
	 * Null until an address response with data arrives; submitOrder checks for null and emptiness
	 * before reading an address id.
	 */
	private List<QueryAddressResult.Data.Redata> queriedAddresses; //返回地址数据
	/**
	 * Starts at 1; the +/- listeners keep it between 1 and maxQuantity, and it is sent as Count.
	 */
	private int quantity = 1;               // 订单商品数量
	private int onceMaxCount;
	private int remainingCount; 
	private int maxCount; //商品总的库存量
	private int soldCount;//商品卖出商品的数量量
	private double priceValue;
	/**
	 * Smaller of remaining stock and the per-order limit, computed in the detail callback; 0 until
	 * that response arrives.
	 */
	private int maxQuantity;//商品可购买的最大数量
	/**
	 * Only read when useSelectedAddress is true, which happens after a list row has been tapped.
	 */
	private int selectedAddressId;
	private boolean canIncrease = true;
	private boolean useSelectedAddress = false;
	private TextView titleText;
	private FrameLayout titleBar;             //titlebar
	
	//收货地址listview容器
	private DefineListview addressListView;  //收货人地址listview容器
	private ImageView addressToggleIcon;
	/**
	 * Backing list for AddressAdapter; refilled as a copy of queriedAddresses on each successful
	 * address load.
	 */
	private List<QueryAddressResult.Data.Redata> addresses = new ArrayList<QueryAddressResult.Data.Redata>();
	private AddressAdapter addressAdapter;
	private EditText leaveWordEdit;//留言
	private Button confirmButton;
	private static final String LOG_TAG = "ChenbiOrder";
	private int lastAddressId;
	/**
	 * Tracks whether the address panel is open; the toggle icon flips it and a row click resets it
	 * to false.
	 */
	private boolean addressExpanded;
	/**
	 * Holds only the first address from the last load and is the default address when no row was
	 * tapped.
	 */
	private List<QueryAddressResult.Data.Redata> selectedAddresses = new ArrayList<QueryAddressResult.Data.Redata>();
	
	/**
	 * 初始化页面所有view
	 */
	private void initViews(){
		//收货地址层
		addressListLayout = (RelativeLayout) findViewById(R.id.rl_dizhi);
		backButton = (ImageView) findViewById(R.id.voder_back);
		goodsTitleText = (TextView) findViewById(R.id.spm);
		unitPriceText = (TextView) findViewById(R.id.order_Textco);
		nameText = (TextView) findViewById(R.id.der_tname);
		phoneText = (TextView) findViewById(R.id.orde_tele);
		addressText = (TextView) findViewById(R.id.adres_psh);
		addressContainer = (RelativeLayout) findViewById(R.id.rl_gvst);
		
		//                         购买数量
		
		// 加数量操作
		increaseIcon = (ImageView) findViewById(R.id.need_jia);
		// 减数量操作
		decreaseIcon = (ImageView) findViewById(R.id.need_jian);
		quantityText = (TextView) findViewById(R.id.order_Textcou);

		// Must be numeric text, because submitOrder parses it with Integer.parseInt; it is also
		// appended to the detail request URL.
		goodsId = getIntent().getStringExtra("GoodsID");
		LogUtil.log(LOG_TAG, goodsId + ">>");
		confirmButton = (Button) findViewById(R.id.button_dui);
		
		// The button background must be a GradientDrawable, otherwise this cast throws
		// ClassCastException.
		GradientDrawable myGrad = (GradientDrawable)confirmButton.getBackground();
    	myGrad.setColor(Color.parseColor(themeColor));
		leaveWordEdit = (EditText) findViewById(R.id.leave_word);// 买家留言
		addressListView = (DefineListview) findViewById(R.id.shou_viewlist);//收货地址ListView容器
		addressToggleIcon =(ImageView) findViewById(R.id.axia_ress);
		
		addressToggleIcon.setColorFilter(Color.parseColor(themeColor));
		
		startIcon = (ImageView) findViewById(R.id.imageView1);//上边图片
		startIcon.setColorFilter(Color.parseColor(themeColor));
		
		endIcon = (ImageView) findViewById(R.id.imageView2);//下边图片
		endIcon.setColorFilter(Color.parseColor(themeColor));
		
		
		addressIcon = (ImageView) findViewById(R.id.address); //收货地址图标
		addressIcon.setColorFilter(Color.parseColor(themeColor));
		ImageView adressNameView = (ImageView) findViewById(R.id.add_dz);//收货人的上图片
		adressNameView.setColorFilter(Color.parseColor(themeColor));
		totalMoney = (TextView) findViewById(R.id.total_money);
		//购物总金额
		totalMoney.setTextColor(Color.parseColor(themeColor));
		titleText = (TextView) findViewById(R.id.order_title1);
	    titleText.setTextColor(Color.parseColor(themeColor));
									
		// The adapter reads the addresses list, which stays empty until loadAddresses fills it.
		addressAdapter = new AddressAdapter();
		addressListView.setAdapter(addressAdapter);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 100 is the address screen opened from addressListLayout, and resultCode 0 is
		// Activity.RESULT_CANCELED. On that return the panel is collapsed and the address list
		// reloaded, but only for physical goods.
		if (requestCode == 100 && resultCode == 0) {
			if (productType == 1) {
				addressListView.setVisibility(View.GONE);
				addressListLayout.setVisibility(View.GONE);
				loadAddresses();
			}
		}
	}
	/**
	 * Renders one row per entry of addresses; tapping a row copies that address into the header
	 * fields and makes it the address used by submitOrder.
	 */
	public class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Redata getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			View view = convertView;
			// New rows are inflated and their child views cached in a ViewHolder tag; recycled
			// rows reuse the tag instead of calling findViewById again.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = View.inflate(getApplicationContext(),R.layout.item_order_submit, null);
				viewHolder.nameText = (TextView) view.findViewById(R.id.der_title);
				viewHolder.phoneText = (TextView) view.findViewById(R.id.orderold_tele);
				viewHolder.addressText = (TextView) view.findViewById(R.id.adres_pd);
				viewHolder.nameIcon = (ImageView) view.findViewById(R.id.name_img);
				viewHolder.addressIcon = (ImageView) view.findViewById(R.id.addr_img);

				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Declared final so the click listener below captures this row's address.
			final Redata address = getItem(position);
			lastAddressId = address.getID();
			viewHolder.nameText.setText(address.getName());
			viewHolder.phoneText.setText(address.getPhoneNum());
			viewHolder.addressText.setText(address.getAddress());
			viewHolder.nameIcon.setColorFilter(Color.parseColor(themeColor));
			viewHolder.addressIcon.setColorFilter(Color.parseColor(themeColor));
			// A fresh listener is set on every bind, so a recycled row always submits the address
			// it currently shows.
			view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name = address.getName();
					String phoneNum = address.getPhoneNum();
					String addressValue = address.getAddress();
					nameText.setText(name);
					phoneText.setText(phoneNum);
					addressText.setText(addressValue);
					addressToggleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.down));
					addressListView.setVisibility(View.GONE);
					addressListLayout.setVisibility(View.GONE);
					addressExpanded = false;
					// Together with selectedAddressId, this makes submitOrder send the tapped
					// address instead of the first loaded one.
					useSelectedAddress = true;
					selectedAddressId = address.getID();
				}
			});
			return view;
		}
	}
	
	/**
	 * Holds the child views of one address row so getView can skip repeated lookups.
	 */
	class ViewHolder {
		public TextView nameText;
		public TextView phoneText;
		public TextView addressText;
		public ImageView nameIcon;
		public ImageView addressIcon;
		public Button actionButton;
	}
	
	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.button_dui){
			// The trimmed message is captured before the dialog opens, which keeps leaveWord
			// non-null when submitOrder calls length() on it.
			leaveWord = leaveWordEdit.getText().toString().trim();
			showConfirmDialog();
			
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views. initViews must run before
		// bindListeners, which attaches to those views, and before loadGoodsDetail, which needs
		// goodsId.
		setContentView(R.layout.chengbi_order);
		initStatueBarColor(R.id.title_bg, themeColor, false);
		initViews();
		bindListeners();
		loadGoodsDetail();
		setupQuantityControls();
	}
	
	private void showConfirmDialog() {
		LoadingDialog.Builder builder = new LoadingDialog.Builder(ChenbiOrder.this);
		// The message embeds the total text as last drawn by the quantity controls, so it shows
		// the amount for the current quantity.
		builder.setMessage(getString(R.string.conversion_to)+
				totalMoney.getText().toString().trim()+getString(R.string.integration_to_convert))
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						submitOrder();  //兑换商币
					}
				}).create(ChenbiOrder.this).show();
	}

	
	
	/**
	 * 绑定事件
	 */
	private void bindListeners() {
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		confirmButton.setOnClickListener(this);
		
		increaseIcon.setVisibility(View.VISIBLE);//可购买商品向上箭头为显示
		
		//收货地址下拉框
		addressToggleIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// One icon toggles both the list and its surrounding layer, and swaps the arrow
				// between down and up.
				if (addressExpanded) {
					addressToggleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.down));
					addressListView.setVisibility(View.GONE);
					addressListLayout.setVisibility(View.GONE);
					addressExpanded = false;
				} else {
					addressToggleIcon.setImageDrawable(getResources().getDrawable(R.mipmap.xiangshang));
					addressListView.setVisibility(View.VISIBLE);
					addressListLayout.setVisibility(View.VISIBLE);
					addressExpanded = true;
				}
			}
		});
	}
	
	/**
	 * 
	 * 购物数量增加和减少的控制
	 */
	private void setupQuantityControls(){
		//可购买数量为1时‘+’不能点击
		titleBar = (FrameLayout) findViewById(R.id.title_bg);
		titleBar.setBackgroundColor(Color.parseColor(themeColor));
		decreaseIcon = (ImageView) findViewById(R.id.need_jian);
		
		increaseIcon = (ImageView) findViewById(R.id.need_jia);
		increaseIcon.setVisibility(View.VISIBLE);
		// With maxQuantity still 0, the else branch runs and the "+" icon starts enabled; the
		// detail callback disables it later when the cap turns out to be 1.
		if (maxQuantity == 1) {
			increaseIcon.clearColorFilter();
			increaseIcon.setClickable(false);
    	} else {
    		increaseIcon.setColorFilter(Color.parseColor(themeColor));
    		increaseIcon.setClickable(true);
    	}
		
		increaseIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Increments only while below the cap. With maxQuantity 3, taps take quantity
				// 1→2→3; at 3 the icon is greyed and made unclickable, and any further tap is
				// ignored.
				if (maxQuantity > quantity) {
					quantity++;
					if (quantity == maxQuantity) {
						increaseIcon.clearColorFilter();
						increaseIcon.setClickable(false);
						canIncrease = false;
					} 
					quantityText.setText(quantity+"");
					// Once quantity reaches 2 or more, "-" is enabled again so the user can step
					// back down.
					if (quantity >= 2) {
		    			decreaseIcon.setColorFilter(Color.parseColor(themeColor));
		    			decreaseIcon.setClickable(true);
		    		}
					// The total is recomputed from the integer unit price, for example 3 × 200 =
					// 600.
					totalMoney.setText((quantity * presentPrice)+"");
				}
			}
		});
		
		// maxCount is still 0 at this point, so this block runs and attaches both the "-" listener
		// and the address-layer click.
		if (maxCount != 1) {
			decreaseIcon.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Any decrement drops below the cap, so "+" is re-enabled first.
					increaseIcon.setColorFilter(Color.parseColor(themeColor));
					increaseIcon.setClickable(true);
					canIncrease = true;
					// Above 2 it simply decrements. At 2 or below it sets quantity to 1 and
					// disables "-": from 3 it goes to 2 with "-" still active, then the next tap
					// goes to 1.
					if (quantity > 2) {
						quantity--;
						quantityText.setText(quantity+"");
					} else {
						quantity = 1;
						quantityText.setText(quantity+"");
						decreaseIcon.clearColorFilter();
						decreaseIcon.setClickable(false);
					}
					totalMoney.setText((quantity * presentPrice)+"");
				}
			});
			
			addressListLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Intent selectAddress = new Intent(ChenbiOrder.this,AddShouHuoInfo.class);
						// Request code 100 is the one onActivityResult checks before reloading
						// addresses.
						startActivityForResult(selectAddress, 100);
					
				}
			});
		}
	}
	
	/**
	 * 提交订单
	 */
	private void submitOrder() {
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("NewsPaperGroupId", Integer.parseInt("3114"));
		// Throws NumberFormatException if goodsId is null or not numeric.
		parameters.put("Coupon_Idx", Integer.parseInt(goodsId));
		parameters.put("Count", quantity);
		// For physical goods an address id is added only when addresses have loaded and the list
		// is not empty; otherwise the order is posted without UserAddressIdx.
		if (productType == 1) {
			// 地址可能尚未加载完成
			if (queriedAddresses != null && queriedAddresses.size() > 0) {
				if (useSelectedAddress) {
					parameters.put("UserAddressIdx", selectedAddressId);
				} else {
					parameters.put("UserAddressIdx", selectedAddresses.get(0).getID());
				}
			}
		}
		if (leaveWord.length() > 0) {
			parameters.put("LeaveWord", leaveWord);
		} else {
			parameters.put("LeaveWord", "");
		}
		
		// The session token goes in the URL query. The call runs on the io scheduler and the
		// callbacks on the main thread, so they can touch views.
		ApiClient.getInstance(this).getApi().generateIntegralOrders("https://cms-api.example/api/User/GenerateIntegralOrders?Token=" + UserManager.getInstance().getSessionId(), parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<GenerateTaskResult>() {
			@Override
			protected void onFailure(Throwable error, boolean isNetworkError) throws Exception {

			}

			@Override
			public void onSuccess(GenerateTaskResult result) {
				// The connectivity check only shows a toast; the result is still processed below.
				if (!NetworkUtil.isConnected(ChenbiOrder.this)) {
					ToastUtil.makeRes(ChenbiOrder.this, R.string.bad_net_try_again_later).show();
				}
				if (result != null) {
					// Integer division groups every code from 40000 to 49999, for example 40001 /
					// 10000 = 4; these open the login screen instead of completing the order.
					if (result.getCode()/10000==4) {
						Intent loginIntent = new Intent(ChenbiOrder.this, LoginActivity.class);
						startActivityForResult(loginIntent, 0);
						overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
					} else if(result.getCode() == 0) {
						Intent exchange = new Intent(ChenbiOrder.this, Exchangesucceed.class);
						exchange.putExtra("order_idx", result.getData().getOrder_Idx());
						exchange.putExtra("type", productType);
					
						startActivity(exchange);
						finish();
					} 
					// The server message is shown for every non-null result, including success and
					// login codes.
					ToastUtil.makeText(ChenbiOrder.this, result.getMessage()).show();
				}
			}
		}));
	}
	/***************************************************
	 * 
	 * 加载地址
	 ****************************************************/
	private void loadAddresses() {
		Map<String, Object> parameters = new HashMap<String, Object>();
		// Requests the first page of up to 15 addresses, all of them and not just the default one.
		parameters.put("Token", UserManager.getInstance().getSessionId());
		parameters.put("IsOnlyDefault", false);
		parameters.put("Page", 1);
		parameters.put("PageSize", 15);
		ApiClient.getInstance(this).getApi().queryAddress("https://cms-api.example/api/User/QueryAddress", parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<QueryAddressResult>() {
			@Override
			protected void onFailure(Throwable error, boolean isNetworkError) throws Exception {
				
			}

			@Override
			public void onSuccess(QueryAddressResult result) {
				if (!NetworkUtil.isConnected(ChenbiOrder.this)) {
					ToastUtil.makeRes(ChenbiOrder.this, R.string.bad_net).show();
				}
				if (result != null) {
					if (result.getCode() == 0) {
						Data data = result.getData();
						if (data != null) {
							queriedAddresses = data.getData();
							// The first address fills the header fields and becomes the default
							// selection; an empty list leaves the header unchanged.
							if (queriedAddresses.size() > 0) {
								addressContainer.setVisibility(View.VISIBLE);
								Redata redata = queriedAddresses.get(0);
								nameText.setVisibility(View.VISIBLE);
								nameText.setText(redata.getName());
								phoneText.setVisibility(View.VISIBLE);
								phoneText.setText(redata.getPhoneNum());
								addressText.setVisibility(View.VISIBLE);
								addressText.setText(redata.getAddress());
								
								// Replaces the adapter's contents instead of appending, so
								// reloading after the address screen does not duplicate rows.
								addresses.clear();
								addresses.addAll(queriedAddresses);
								addressAdapter.notifyDataSetChanged();
								// Cleared first so the list holds exactly one entry, the current
								// first address.
								selectedAddresses.clear();
								selectedAddresses.add(queriedAddresses.get(0));
							}
						}
					}
				}
			}
		}));
	}
	
	
	/**
	 * 加载商品详情
	 */
	private void loadGoodsDetail() {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		// The commodity id travels in the URL, so the body map stays empty.
		ApiClient.getInstance(this).getApi().getIntegralCommodityDetail("https://cms-api.example/api/User/GetIntegralCommodityDetail?Id=" + goodsId, parameters).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<DityDetailResult>() {

			@Override
			protected void onFailure(Throwable error, boolean isNetworkError) throws Exception {

			}

			@Override
			public void onSuccess(DityDetailResult result) {
				
				if (!NetworkUtil.isConnected(ChenbiOrder.this)) {
					ToastUtil.makeRes(ChenbiOrder.this, R.string.bad_net).show();
				}
				if (result != null) {
					if (result.getCode() == 0) {
						
						productType = result.getData().getProductType();
						// Only product type 1 loads addresses. Other types hide the address block
						// and the message box, so the message is sent as empty.
						if (productType == 1) {
							loadAddresses();
						} else {
							addressContainer.setVisibility(View.GONE);
							leaveWordEdit.setVisibility(View.GONE);
						}
						String goodsTitle = result.getData().getTitle();
						presentPrice = result.getData().getPresentPrice();
						// Uses the current quantity, 1 on first load, so the total initially
						// equals the unit price.
						totalMoney.setText((quantity * presentPrice)+""); //设置购物的总金额
						if(goodsTitle != null){
							goodsTitleText.setText(goodsTitle);
						}
						unitPriceText.setText(presentPrice+"");
						maxCount = result.getData().getMaxCount();        //库存数量
						soldCount = result.getData().getSoldCount();     //商品售出去的数量
						priceValue = result.getData().getPresentPrice();
						onceMaxCount = result.getData().getOnceMaxCount();   //单次最多可买数量
						// Stock left = total stock − sold, for example 50 − 48 = 2; the cap is the
						// smaller of that and the per-order limit, so a limit of 5 gives
						// maxQuantity 2.
						remainingCount = maxCount-soldCount;               //库存量-售出的量=可购买数量
						if (remainingCount > onceMaxCount) {
							maxQuantity = onceMaxCount;
						} else {
							maxQuantity = remainingCount;
						}
						// Only a cap of exactly 1 greys "+" here. For a cap of 0 or below, the "+"
						// listener's maxQuantity > quantity check already blocks every increment.
						if (maxQuantity == 1) {
							increaseIcon.clearColorFilter();
							increaseIcon.setClickable(false);
				    	} 
					}
				}
			}
		}));
	}
}
