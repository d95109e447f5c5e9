package com.raltetix.news.puerrb.activity.interaction;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.List;
import java.util.Locale;

/**
 * Picks the place a post is sent from: the address of the position handed in (from the device's
 * geocoder), which the user may correct. Confirming answers result code 2 with "latitude",
 * "longitude" and "address".
 */
public class LocationSelectActivity extends BaseNewActivity {

    private EditText addressEdit;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_select);
        initStatueBarColor(R.id.top_view, themeColor, false);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        addressEdit = findViewById(R.id.et_address);
        // The geocoder may ask the network, so it answers off the main thread; an address the
        // user has begun to type stays.
        io.reactivex.Observable.fromCallable(this::lookUpAddress)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(address -> {
                    if (addressEdit.length() == 0) {
                        addressEdit.setText(address);
                    }
                });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = addressEdit.getText().toString().trim();
                if (address.length() == 0) {
                    ToastUtil.makeToast(LocationSelectActivity.this, R.string.fill_address).show();
                    return;
                }
                Intent data = new Intent();
                data.putExtra("latitude", latitude);
                data.putExtra("longitude", longitude);
                data.putExtra("address", address);
                setResult(2, data);
                finish();
            }
        });
    }

    private String lookUpAddress() {
        if ((latitude == 0 && longitude == 0) || !Geocoder.isPresent()) {
            return "";
        }
        try {
            List<Address> found = new Geocoder(this, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                String line = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                return TextUtils.isEmpty(line) ? "" : line;
            }
        } catch (Exception e) {
            // no address for this position: the user types it
        }
        return "";
    }
}
