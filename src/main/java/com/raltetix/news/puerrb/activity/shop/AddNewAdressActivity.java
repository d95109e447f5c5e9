/*
 * Collects a recipient's name, phone, zip code and address from four text fields, requires each to
 * be non-empty after trimming, and posts them as a new non-default address to the address-create
 * endpoint, with the session id as the Token query parameter. onCreate must bind the views before
 * initView attaches listeners. The save listener copies the trimmed text into the string fields,
 * and saveAddress then reads them to build the request body. A response code in the 40000s sends
 * the user to login, and code 0 sets result 200 and closes the screen.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.BaseBean;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 添加新地址
 *
 */
public class AddNewAdressActivity extends BaseActivity{
	private ImageButton backButton;
	private EditText nameEdit, phoneEdit, addressEdit, zipCodeEdit;
	private Button saveButton;
	/**
	 * Filled by the save listener just before saveAddress runs, so they only hold the form's
	 * values after a save click.
	 */
	private String name, phone, address, zipCode;
	private FrameLayout titleBg;

	private void initView() {
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checked first, so when offline no field is read and no request is sent.
				if (!NetworkUtil.isConnected(AddNewAdressActivity.this)) {
					ToastUtil.makeText(AddNewAdressActivity.this,AddNewAdressActivity.this.getStringInnerText(R.string.bad_net)).show();
					return;
				}
				name = nameEdit.getText().toString().trim();
				phone = phoneEdit.getText().toString().trim();
				zipCode = zipCodeEdit.getText().toString().trim();
				address = addressEdit.getText().toString().trim();
				// Only the first empty field, in the order name, phone, zip code, address, gets a
				// warning. Input of only spaces counts as empty because of trim.
				if (name.length() == 0) {
					ToastUtil.makeWarning(AddNewAdressActivity.this, R.string.fill_name).show();
				} else if (phone.length() == 0) {
					ToastUtil.makeWarning(AddNewAdressActivity.this, R.string.fill_tele).show();
				} else if (zipCode.length() == 0) {
					ToastUtil.makeWarning(AddNewAdressActivity.this, R.string.fill_post).show();
				} else if (address.length() == 0) {
					ToastUtil.makeWarning(AddNewAdressActivity.this, R.string.fill_address).show();
				} else {

					saveAddress();
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address);
		initStatueBarColor(R.id.title_bg,themeColor, false);
		// Must run before initView, which calls setOnClickListener on saveButton and backButton
		// and would hit null references otherwise.
		bindViews();
		initView();
		
	}

	/**
	 * Find all views by their ids and apply the theme color
	 */
	private void bindViews() {
		titleBg = (FrameLayout) findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		backButton = (ImageButton) findViewById(R.id.imordersend_back);
		// The cast on the next line requires this button's background to be a GradientDrawable, or
		// a ClassCastException is thrown.
		saveButton = (Button) findViewById(R.id.save_address);
		((GradientDrawable)saveButton.getBackground()).setColor(Color.parseColor(themeColor));
		nameEdit = (EditText) findViewById(R.id.shou_name);
		phoneEdit = (EditText) findViewById(R.id.aphone);
		addressEdit = (EditText) findViewById(R.id.add_address);
		zipCodeEdit = (EditText) findViewById(R.id.ubianma);
	}
	
	private void saveAddress() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("Name", name);
		map.put("PhoneNum", phone);
		map.put("ZipCode", zipCode);
		map.put("Address", address);
		// Every address created here is sent as not the default.
		map.put("IsDefault", false);
		// Runs on the io scheduler and delivers on the main thread, so the callback can show
		// toasts and start activities.
		ApiClient.getInstance(this).getApi().postForBaseBean("https://cms.example/api/User/Address/create?Token="+ UserManager.getInstance().getSessionId(), map)
			 .subscribeOn(Schedulers.io())
             .observeOn(AndroidSchedulers.mainThread())
			.subscribe(new RequestObserver(this, new ResultCallback<BaseBean<Object>>() {
				@Override
				public void onSuccess(BaseBean<Object> result) {
					if (result != null) {
						// Integer division groups codes by their ten-thousands digit; for example,
						// 40001 / 10000 = 4, so any code from 40000 to 49999 sends the user to log
						// in again.
						if (result.getCode()/10000 == 4) {
							ToastUtil.makeWarning(AddNewAdressActivity.this,R.string.relogin).show();
							Intent in = new Intent(AddNewAdressActivity.this,LoginActivity.class);
							startActivity(in);
							overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
						} else if (result.getCode() == 0) {
							ToastUtil.makeText(AddNewAdressActivity.this, result.getMessage()).show();
							// 200 is a custom result code that the calling activity can test for
							// to learn that an address was saved.
							setResult(200);
							finish();
						}
					}
				}

				// This callback does nothing on failure.
				@Override
				protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
				}
			}));
	}
}
