/*
 * Shows a shop's position on an AMap 2D map and hands navigation to it off to an installed map
 * app. onCreate reads the shop coordinates and name from the launching Intent, binds the views,
 * creates the map, then posts message 3000 so the handler adds a marker and moves the camera to
 * the shop. At the same time a location client looks for the device position; the listener stores
 * the first good fix, sets isLocationReady and stops updates. The navigation button waits for that
 * flag, then tries AMAP_PACKAGENAME, then BAIDUMAP_PACKAGENAME, and otherwise shows a toast. The
 * activity's lifecycle calls are passed on to the MapView.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.AheadNews2Application;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.net.URISyntaxException;

public class MyMapActivity extends BaseActivity {
	private MapView mapView; 
	private AMap aMap; 
	/**
	 * Filled from the INTENT_LATITUDE and INTENT_LONGITUDE extras with a default of 0, so if an
	 * extra is absent the marker sits at 0 on that axis.
	 */
	private double shopLatitude;
	private double shopLongitude;
	private LatLng shopLatLng;
	private String shopName;
	private ImageView backImageView;
	private TextView titleTextView;
	private TextView navTextView;
	private RelativeLayout titleBarLayout;
	private SharedPreferences prefs;
	public static final String BAIDUMAP_PACKAGENAME = "com.baidu.BaiduMap";
	public static final String AMAP_PACKAGENAME = "com.autonavi.minimap";
	/**
	 * Only the listener sets this, on a fix with error code 0, and nothing sets it back to false.
	 */
	private boolean isLocationReady = false;
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	/**
	 * The device position is used only as the origin of the Baidu route; the AMap intent sends
	 * just the destination.
	 */
	private double currentLatitude;
	private double currentLongitude;
	
	/**
	 * Handler() with no arguments binds to the looper of the thread that builds the activity. Of
	 * these message codes, the shown code sends only 3000.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 9999:
                ToastUtil.fromRes(getApplicationContext(), R.string.can_not_location).show();
                break;
            case 1001:
                ToastUtil.fromRes(getApplicationContext(), R.string.check_net_status).show();
                break;
            case 3000:
            	// Relies on aMap, which setupViews assigns before onCreate posts this message. The
            	// camera uses zoom 18, turns the map 70 degrees and keeps it flat with tilt 0.
            	shopLatLng = new LatLng(shopLatitude,shopLongitude);
            	aMap.addMarker(new MarkerOptions().position(shopLatLng));
                CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(shopLatitude,shopLongitude)).zoom(18).bearing(70).tilt(0).build();
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                break;
            }
        };
    };
    
	AMapLocationListener locationListener = new AMapLocationListener() {
		@Override
		public void onLocationChanged(AMapLocation loc) {
			// A null fix and a nonzero error code each end in a toast; only error code 0 stores
			// the position.
			if (null != loc) {
				StringBuffer sb = new StringBuffer();
				if (loc.getErrorCode() == 0) {
					double lati = loc.getLatitude();
					double longi = loc.getLongitude();
					currentLatitude = lati;
					currentLongitude = longi;
					isLocationReady = true;
					// Stopping after the first fix makes the origin a snapshot taken when the
					// screen opened, and it is never refreshed.
					locationClient.stopLocation();
				} else {
					sb.append(getStringInnerText(R.string.location_fail) + "\n");
					ToastUtil.fromText(getApplicationContext(),sb.toString()).show();
				}

			} else {
				ToastUtil.fromRes(getApplicationContext(), R.string.location_fail).show();
			}
		}
	};
	
	private void findViews() {
		titleBarLayout = (RelativeLayout) findViewById(R.id.title_bg);
		// themeColor must already be set, which onCreate does before it calls findViews.
		// Color.parseColor throws IllegalArgumentException on a string that is not a color.
		titleBarLayout.setBackgroundColor(Color.parseColor(themeColor));
		mapView = (MapView) findViewById(R.id.map);;
		backImageView = (ImageView) findViewById(R.id.imback);
		titleTextView = (TextView) findViewById(R.id.titlebar);
		navTextView = (TextView) findViewById(R.id.daohang);
	}
	
	/**
	 * 判断app是否安装
	 * @param packageName 包名
	 * @return true已安装 false未安装
	 */
	public static boolean isInstallByread(String packageName) {
	    // Asks the package manager: other apps' data folders are not visible to this one.
	    try {
	        AheadNews2Application.getInstance().getPackageManager().getPackageInfo(packageName, 0);
	        return true;
	    } catch (PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
		prefs = getSharedPreferences("PrefsFile", MODE_PRIVATE);
		// Falls back to "#e76414" when no theme colour has been saved.
		themeColor = prefs.getString("ThemeColor", "#e76414");
		TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		String release = Build.VERSION.RELEASE;
		shopLatitude = getIntent().getDoubleExtra("INTENT_LATITUDE", 0);
		shopLongitude = getIntent().getDoubleExtra("INTENT_LONGITUDE", 0);
		shopName = getIntent().getStringExtra("INTENT_SHOP_NAME");
		findViews();
		setupViews(savedInstanceState);
		
		// Sent after setupViews so aMap exists. The handler runs it on a later pass of the main
		// loop, after onCreate has returned.
		handler.sendMessage(Message.obtain(handler, 3000));
		
		// init locatin
		locationClient = new AMapLocationClient(this.getApplicationContext());
		locationOption = new AMapLocationClientOption();
		// 设置定位模式为高精度模式
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		// The options are attached before startLocation so the first request already uses high
		// accuracy with an address.
		locationClient.setLocationOption(locationOption);
		// 设置定位监听
		locationClient.setLocationListener(locationListener);
		// 启动定位
		locationClient.startLocation();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Because of the null check and the nulling that follows, a second pass through here does
        // not touch the destroyed client again.
        if(null != locationClient){
            locationClient.onDestroy();
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient = null;
            locationOption = null;
        }
        
    }

	private void setupViews(Bundle savedInstanceState) {
		// The MapView gets onCreate with the saved state first, and only after that is getMap
		// called at the end of this method.
		mapView.onCreate(savedInstanceState);
		titleTextView.setText(shopName);
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		navTextView.setText(getStringInnerText(R.string.navi));
		navTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before the first fix only show the "locating" toast.
				if(!isLocationReady){
					ToastUtil.fromRes(MyMapActivity.this, R.string.now_locationing).show();
				}else {
					if(isInstallByread(AMAP_PACKAGENAME)){
						Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("androidamap://navi?sourceApplication="+getString(R.string.app_name)+"&lat="+shopLatitude+"&lon="+shopLongitude+"&dev=0"));
						intent.setPackage(AMAP_PACKAGENAME);
						startActivity(intent);
					}else if(isInstallByread(BAIDUMAP_PACKAGENAME)){
						try {
							// Intent.getIntent parses an intent: URI. For a device at 30.5,114.3
							// and a shop at 30.6,114.4 the text holds origin=latlng:30.5,114.3 and
							// destination=latlng:30.6,114.4. If parsing fails, the trace is
							// printed and nothing is launched.
							Intent intent = Intent.getIntent("intent://map/direction?origin=latlng:"+currentLatitude+","+currentLongitude+"|name:--&destination=latlng:"+shopLatitude+","+shopLongitude+"|name:--&coord_type=gcj02&mode=driving&region=&src="+getString(R.string.app_name)+"#Intent;scheme=bdapp;package="+BAIDUMAP_PACKAGENAME+";end"); 
							startActivity(intent);
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}else{
						ToastUtil.fromRes(MyMapActivity.this, R.string.please_install_gaode_or_baidu_map).show();
					}
				}
			
			}
		});
		// Fetched only when still null, so the map object is taken once per activity instance.
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}
}
