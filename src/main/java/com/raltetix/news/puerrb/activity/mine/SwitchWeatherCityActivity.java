/*
 * Shows a city picker: a header row with the device's current city, an alphabetical city list
 * built from the raw properties resource, and a letter sidebar for jumping between sections.
 * onCreate must run loadCityPinyin before initViews, because the adapters read cityNames,
 * cityKeyMap and letterPositions. A one-shot AMap location request fills the header text once it
 * returns. The scroll listener, the sidebar touch handler and the show/hide helpers share
 * lastSelectedIndex, hideHandler and the floating index letter. Picking the header or a city row
 * stores the weather city in UserManager settings, sets a result and finishes.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.AppConstants;
import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.base.BaseFragmentActivity;
import com.raltetix.news.puerrb.ui.fragment.CityListFragment;
import com.raltetix.news.puerrb.weiget.TitleBar;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

public class SwitchWeatherCityActivity extends BaseActivity {
	private ListView cityListView;
	private ListView letterListView;
	private View headerView;
	private TextView cityText;
	private TitleBar titleBar;
	private List<String> cityNames = new ArrayList<>();
	private String[] letters;
	private TextView indexLetterView;
	/**
	 * Maps each property value (the sorted, listed string) back to its key (the text shown in a
	 * row); a repeated value keeps only the last key read.
	 */
	private HashMap<String, String> cityKeyMap = new HashMap<>();
	private CityAdapter cityAdapter;
	private LetterAdapter letterAdapter;
	/**
	 * Section letter to adapter position in cityListView, where position 0 is the header view;
	 * filled by loadCityPinyin.
	 */
	private HashMap<String, Integer> letterPositions = new HashMap<>();
	/**
	 * Last list position jumped to from the sidebar during one touch gesture; -1 means none, so
	 * the first hit always jumps.
	 */
	private int lastSelectedIndex = -1;
	private Handler hideHandler = null;
	private final int hideMessageWhat = 1;
	private Properties cityPinyin = new Properties();
	private double latitude;
	private double longitude;
	private AMapLocation location;
	private String currentCity;
	private int permissionRequestCode = 568;
	private AMapLocationClient locationClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city_layout);
		initStatueBarColor(R.id.top_view, this.themeColor, false);
		this.loadCityPinyin();
		findViews();
		initViews();

		// On API 30 and up both location permissions are checked first; on older versions location
		// starts at once, and the header shows the user's stored city until a fix arrives.
		if (Build.VERSION.SDK_INT >= 30) {
			if (hasPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
					&& hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
				startLocation();
			} else {
				ActivityCompat.requestPermissions(this, new String[]{
						android.Manifest.permission.ACCESS_COARSE_LOCATION,
						android.Manifest.permission.ACCESS_FINE_LOCATION}, permissionRequestCode);
			}
		} else {
			startLocation();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the one-shot location client so its listener cannot update cityText after the
		// activity is gone.
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
		}
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == permissionRequestCode) {
			// Location starts only if both requested permissions were granted; otherwise a toast
			// is shown and the header keeps its initial text.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
				startLocation();
			} else {
				ToastUtil.makeText(this, R.string.permission_location_unusable).show();
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	private void findViews() {
		cityListView = (ListView) findViewById(R.id.city_list);
		letterListView = (ListView) findViewById(R.id.letter_list);
		indexLetterView = (TextView) findViewById(R.id.index_letter);
		// Inflated with no parent, because addHeaderView later attaches it to cityListView.
		headerView = this.getLayoutInflater().inflate(R.layout.choose_city_header_layout, null);
		cityText = (TextView) headerView.findViewById(R.id.text);
		titleBar = (TitleBar) findViewById(R.id.title_bar);
	}

	/**
	 * Reads the city properties resource into cityNames (values, sorted) and cityKeyMap (value to
	 * key), then records where each letter section starts. An entry whose value equals its key is
	 * treated as a section row; for example, if such a row sorts to index 5 it is stored at 6,
	 * because the header occupies list position 0. "#" always maps to 0, the header. A missing
	 * resource or read error is only logged, which leaves the lists empty or partly filled.
	 */
	private void loadCityPinyin() {
		letters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
				"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
		InputStream in = null;
		try {
			in = getResources().openRawResource(R.raw.city_pinyin);
			cityPinyin.load(in);
			Enumeration<Object> emt = cityPinyin.keys();
			while (emt.hasMoreElements()) {
				String key = String.valueOf(emt.nextElement());
				String value = String.valueOf(cityPinyin.getProperty(key));
				cityKeyMap.put(value, key);
				cityNames.add(value);
			}
			Collections.sort(cityNames);
			letterPositions.put("#", 0);
			for (int i = 0; i < cityNames.size(); i++) {
				String letter = cityNames.get(i);
				String pinyin = cityKeyMap.get(letter);
				if (letter.equals(pinyin)) {
					letterPositions.put(letter, i + 1);
				}
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void initViews() {
		titleBar.setTitle(R.string.choose_city);
		titleBar.setOnBackClickListener(new SingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				finish();
			}
		});
		letterAdapter = new LetterAdapter(this);
		letterAdapter.setCurrentLetter("#");
		letterListView.setAdapter(letterAdapter);
		// On API 30 and up currentCity is still null here; the location listener sets the text
		// later.
		if (Build.VERSION.SDK_INT >= 30) {
			cityText.setText(currentCity);
		} else {
			cityText.setText(UserManager.getUserInfo().getCity());
		}
		cityText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppConstants.targetFragment = new CityListFragment();
				Intent data = new Intent(SwitchWeatherCityActivity.this, BaseFragmentActivity.class);
				if (Build.VERSION.SDK_INT >= 30) {
					// The header's displayed text becomes the weather city and is also passed back
					// as the "city" extra.
					String weatherCity = cityText.getText().toString().trim();
					UserManager.getSettings().setWeatherCity(weatherCity);
					data.putExtra("city", weatherCity);
				} else {
					// On older versions the stored user city takes priority and no extra is sent;
					// the header text is used only when that city is empty.
					if (!TextUtils.isEmpty(UserManager.getUserInfo().getCity())) {
						UserManager.getSettings().setWeatherCity(UserManager.getUserInfo().getCity());
					} else {
						String weatherCity = cityText.getText().toString().trim();
						UserManager.getSettings().setWeatherCity(weatherCity);
						data.putExtra("city", weatherCity);
					}
				}
				// Result code 0x04 marks a choice from the header row; a list row uses 0x5
				// instead.
				setResult(0x04, data);
				finish();
			}
		});
		cityListView.addHeaderView(headerView);
		cityAdapter = new CityAdapter(this, cityNames);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int scrollState;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// During a fling the sidebar highlight follows the list and the large index letter
				// is shown; during a finger drag only the highlight changes. Going idle schedules
				// the index letter to hide.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					String showingLetter = cityAdapter.getSectionLetter(firstVisibleItem);
					letterAdapter.setCurrentLetter(showingLetter);
					showIndexLetter(letterAdapter.getCurrentLetter());
				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					String showingLetter = cityAdapter.getSectionLetter(firstVisibleItem);
					letterAdapter.setCurrentLetter(showingLetter);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				this.scrollState = scrollState;
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					hideIndexLetter();
				}
			}
		});
		letterListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Maps the touch height to one of the 27 letters. For example, with a 540px
				// sidebar and y = 100, 100 * 27 / 540 = 5 gives "E". Touches above or below the
				// view are clamped to "#" or "Z".
				float y = event.getY();
				int index = (int) (y * letters.length / letterListView.getHeight());
				if (index >= letters.length) {
					index = letters.length - 1;
				}
				if (index < 0) {
					index = 0;
				}
				String selectedLetter = letters[index];
				int position = -1;
				if (letterPositions.containsKey(selectedLetter)) {
					position = letterPositions.get(selectedLetter);
				}
				int matchPosition = lastSelectedIndex;
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						v.setBackgroundColor(Color.GRAY);
						letterAdapter.setCurrentLetter(selectedLetter);
						// The list jumps only when the letter has a section and differs from the
						// last jump, so repeated MOVE events inside one letter do not reset the
						// scroll.
						if (position != -1 && position != matchPosition) {
							showIndexLetter(selectedLetter);
							cityListView.setSelection(position);
							lastSelectedIndex = position;
						}
						break;
					case MotionEvent.ACTION_UP:
						// Lifting the finger clears the grey background, schedules the index
						// letter to hide, and resets lastSelectedIndex so the next gesture jumps
						// again.
						v.setBackgroundColor(Color.TRANSPARENT);
						hideIndexLetter();
						lastSelectedIndex = -1;
						break;
					case MotionEvent.ACTION_MOVE:
						letterAdapter.setCurrentLetter(selectedLetter);
						if (position != -1 && position != matchPosition) {
							showIndexLetter(selectedLetter);
							cityListView.setSelection(position);
							lastSelectedIndex = position;
						}
						break;
					default:
						break;
				}
				// Returning false leaves the event unconsumed, so the sidebar ListView still gets
				// its own touch handling.
				return false;
			}
		});
	}

	/**
	 * Configures a single high-accuracy fix with address data, because the callback needs getCity.
	 * It uses a 30-second HTTP timeout, no cache and no GPS-first wait. The client is kept in a
	 * field so onDestroy can release it.
	 */
	private void startLocation() {
		locationClient = new AMapLocationClient(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setGpsFirst(false);
		option.setHttpTimeOut(30000);
		option.setInterval(-1);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setOnceLocationLatest(false);
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		option.setSensorEnable(false);
		option.setWifiScan(true);
		option.setLocationCacheEnable(false);
		locationClient.setLocationOption(option);
		locationClient.setLocationListener(new AMapLocationListener() {
			@Override
			public void onLocationChanged(AMapLocation aMapLocation) {
				// Results with a nonzero error code are ignored, so the header keeps its earlier
				// text.
				if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
					aMapLocation.toString();
					String city = aMapLocation.getCity();
					// Drop the trailing city suffix character
					if (city.contains("\u5e02")) {
						currentCity = city.substring(0, city.length() - 1);
					} else {
						currentCity = aMapLocation.getCity();
					}
					if (cityText != null) {
						cityText.setText(currentCity);
					}
				}
			}
		});
		locationClient.startLocation();
	}

	/**
	 * Hides the index letter one second after the last call, if it is showing. Any pending hide is
	 * cancelled first, so only the newest delay counts; showIndexLetter cancels it again if the
	 * user touches before it fires.
	 */
	private void hideIndexLetter() {
		if (indexLetterView.getVisibility() == View.VISIBLE) {
			if (hideHandler != null) {
				hideHandler.removeMessages(hideMessageWhat);
			}
			hideHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == hideMessageWhat) {
						indexLetterView.setVisibility(View.GONE);
					}
				}
			};
			hideHandler.sendEmptyMessageDelayed(hideMessageWhat, 1000);
		}
	}

	private Boolean hasPermission(String permission) {
		if (ContextCompat.checkSelfPermission(this, permission)
				== PackageManager.PERMISSION_GRANTED) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the letter and cancels any pending hide, so a letter shown within the one-second delay
	 * stays visible.
	 */
	private void showIndexLetter(String letter) {
		if (indexLetterView.getVisibility() == View.GONE) {
			indexLetterView.setVisibility(View.VISIBLE);
		}
		if (hideHandler != null) {
			hideHandler.removeMessages(hideMessageWhat);
		}
		indexLetterView.setText(letter);
	}

	private class CityAdapter extends ArrayAdapter<String> {
		public CityAdapter(Context context, List<String> data) {
			super(context, 0, data);
		}

		/**
		 * Returns the first character of the row's value for a list position, adjusted for the
		 * header. Position 0 with a header gives "#", and position 3 reads item 2.
		 */
		public String getSectionLetter(int position) {
			if (cityListView.getHeaderViewsCount() > 0) {
				if (position == 0) {
					return "#";
				} else {
					return getItem(position - 1).substring(0, 1);
				}
			} else {
				return getItem(position).substring(0, 1);
			}
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			// Single-character values are section rows (type 0, not clickable); longer ones are
			// city rows (type 1). The position indexes cityNames directly.
			String text = cityNames.get(position);
			if (text.length() == 1) {
				return 0;
			}
			return 1;
		}

		@Override
		public String getItem(int position) {
			return cityNames.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int viewType = getItemViewType(position);
			ViewHolder viewHolder = null;
			switch (viewType) {
				case 0:
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(R.layout.choose_city_parent_item, parent, false);
						viewHolder = new ViewHolder();
						viewHolder.label = (TextView) convertView.findViewById(R.id.text);
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}
					// Recycled section views may have come from a city row, so any old click
					// listener is cleared.
					viewHolder.label.setOnClickListener(null);
					break;
				case 1:
					if (convertView == null) {
						convertView = getLayoutInflater().inflate(R.layout.choose_city_child_item, parent, false);
						viewHolder = new ViewHolder();
						viewHolder.label = (TextView) convertView.findViewById(R.id.text);
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}
					viewHolder.label.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppConstants.targetFragment = new CityListFragment();
							// The row shows and stores the property key for its value, not the
							// sorted value itself.
							String cName = cityKeyMap.get(getItem(position));
							Intent data = new Intent(SwitchWeatherCityActivity.this, BaseFragmentActivity.class);
							UserManager.getSettings().setWeatherCity(cName);
							setResult(0x5, data);
							finish();
						}
					});
					break;
			}
			// Both row types display the key mapped from the value at this position.
			viewHolder.label.setText(cityKeyMap.get(getItem(position)));
			return convertView;
		}

		class ViewHolder {
			TextView label;
		}
	}

	private class LetterAdapter extends ArrayAdapter<String> {
		private String currentLetter;

		public LetterAdapter(Context context) {
			super(context, 0, letters);
		}

		/**
		 * Null or digits-only input falls back to "#". Every change redraws the sidebar so the
		 * highlighted letter follows.
		 */
		public void setCurrentLetter(String currentLetter) {
			if (currentLetter == null || currentLetter.matches("\\d*")) {
				this.currentLetter = "#";
			} else {
				this.currentLetter = currentLetter;
			}
			notifyDataSetChanged();
		}

		public String getCurrentLetter() {
			return currentLetter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = null;
			if (convertView == null) {
				textView = new TextView(SwitchWeatherCityActivity.this);
				// Row height is the city list's measured height / 27 + 1, rounded up so the
				// letters fill the column. For example, 1000 / 27 = 37, plus 1 gives 38, and 27 *
				// 38 = 1026.
				textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						cityListView.getMeasuredHeight() / 27 + 1));
				textView.setTextSize(15f);
				textView.setGravity(Gravity.CENTER);
			} else {
				textView = (TextView) convertView;
			}
			textView.setText(getItem(position));
			if (getItem(position).equalsIgnoreCase(currentLetter)) {
				textView.setTextColor(0xff00cc00);
			} else {
				textView.setTextColor(Color.BLACK);
			}
			return textView;
		}
	}
}
