/*
 * Shows a form for a recipient's name, phone, zip code and address, requires each to be non-empty
 * after trimming, and posts them as a non-default address to the address-create endpoint, with the
 * session id as the Token query parameter. The activity is the click listener for both the back
 * image and the save button and tells them apart by view id. onCreate must call initViews before
 * setListeners, because setListeners uses the bound views. On code 0 it shows the server message,
 * sets result 0 and finishes. Any other code only shows the message and leaves the form open.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.RessBackResult;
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
 * 填写收货人信息页面
 */
public class AddShouHuoInfo extends BaseActivity implements View.OnClickListener {
	private ImageView backImage;
	private EditText nameEdit, phoneEdit, zipCodeEdit, addressEdit;
	private Button saveButton;
	/**
	 * Set in onClick just before saveAddress, which reads them to build the request body.
	 */
	private String name, phone, zipcode, address;

	private void saveAddress() {
		Map<String, Object> map = new HashMap<>();
		map.put("Name", name);
		map.put("PhoneNum", phone);
		map.put("ZipCode", zipcode);
		map.put("Address", address);
		map.put("IsDefault", false);
		ApiClient.getInstance(this).getApi()
				.postForRessBackResult("https://cms.example/api/User/Address/create?Token="
						+ UserManager.getInstance().getSessionId(), map)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {
					@Override
					public void onSuccess(RessBackResult result) {
						if (result != null) {
							// Only code 0 closes the screen. For other codes the server message is
							// shown so the user can correct the form and retry.
							if (result.getCode() == 0) {
								ToastUtil.makeText(AddShouHuoInfo.this, result.getMessage()).show();
								// 0 has the same value as Activity.RESULT_CANCELED, so a caller
								// has to compare against 0 to detect the save.
								setResult(0);
								finish();
							} else {
								ToastUtil.makeText(AddShouHuoInfo.this, result.getMessage()).show();
							}
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {
					}
				}));
	}

	/**
	 * Bind the listeners
	 */
	private void setListeners() {
		backImage.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	/**
	 * Find the views by their ids
	 */
	private void initViews() {
		// Color.parseColor throws IllegalArgumentException if themeColor is not a valid color
		// string.
		findViewById(R.id.title_bg).setBackgroundColor(Color.parseColor(themeColor));
		backImage = (ImageView) findViewById(R.id.new_addback);
		nameEdit = (EditText) findViewById(R.id.shou_pname);
		phoneEdit = (EditText) findViewById(R.id.ap_phone);
		zipCodeEdit = (EditText) findViewById(R.id.ubian_ma);
		addressEdit = (EditText) findViewById(R.id.detaress);
		// The cast that follows requires this button's background to be a GradientDrawable.
		saveButton = (Button) findViewById(R.id.save);
		((GradientDrawable)saveButton.getBackground()).setColor(Color.parseColor(themeColor));
	}

	@Override
	public void onClick(View v) {
		// A click from any view other than these two ids does nothing.
		switch (v.getId()) {
		case R.id.new_addback:
			finish();
			break;

		case R.id.save:
			// When offline, it warns and returns before any field is read.
			if (!NetworkUtil.isConnected(this)) {
				ToastUtil.makeWarning(this, R.string.bad_net).show();
				return;
			} else {
				name = nameEdit.getText().toString().trim();
				phone = phoneEdit.getText().toString().trim();
				zipcode = zipCodeEdit.getText().toString().trim();
				address = addressEdit.getText().toString().trim();
				// Only the first empty field, in the order name, phone, zip code, address, is
				// reported. The name check uses makeNormal, while the others use makeWarning.
				if (name.length() == 0) {
					ToastUtil.makeNormal(this, R.string.fill_name).show();
				} else if (phone.length() == 0) {
					ToastUtil.makeWarning(this, R.string.fill_tele).show();
				} else if (zipcode.length() == 0) {
					ToastUtil.makeWarning(this, R.string.fill_post).show();
				} else if (address.length() == 0) {
					ToastUtil.makeWarning(this, R.string.fill_address).show();
				} else {
					saveAddress();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shouhuo_info);
		initStatueBarColor(R.id.title_bg,themeColor, false);
		// Must run before setListeners, which would otherwise call setOnClickListener on null
		// views.
		initViews();
		setListeners();
	}
}
