/*
 * Shows the search entry screen. It receives parallel lists of names, images, indexes and URLs
 * from its caller, copies three of them, and lists the server's recent searches in a grid.
 * Pressing search on the keyboard, or tapping a history entry, starts SuareAct with the query text
 * and those lists. onCreate sets up the grid's adapter in initData before loadSearchHistory runs,
 * because the response callback casts gridView.getAdapter() to refresh it.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.GetTcitySerchResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeachItemActivity extends BaseActivity {
	public static final String TAG = "SeachItemActivity";
	private GridView gridView;
	/**
	 * Backing list of HistoryAdapter; it is replaced only when the server returns at least one
	 * entry.
	 */
	private List<GetTcitySerchResult.Data.DataSecond> searchHistory = new ArrayList<>();
	private TextView searchCellText;
	private EditText searchEdit;
	/**
	 * The four lists below are replaced by the intent's lists in initData.
	 */
	private ArrayList<String> names = new ArrayList<>();
	private ArrayList<String> imgs = new ArrayList<>();
	private ArrayList<Integer> indexes = new ArrayList<>();
	private ArrayList<String> urls = new ArrayList<>();
	private ArrayList<String> nameList = new ArrayList<>(); //为了保证传到搜索结果界面的数据不变，新建了一个集合
	/**
	 * Copies of the intent's indexes and URLs; these copies are what get forwarded to SuareAct.
	 */
	private ArrayList<Integer> indexList = new ArrayList<>();
	private ArrayList<String> urlList = new ArrayList<>();
	private FrameLayout titleBg;
	private RelativeLayout searchBox;
	/**
	 * Sent as Idx when a history entry is tapped, while a keyboard search sends -1.
	 */
	private int selectedIdx = 0;
	@SuppressLint("NewApi")
	private void findViews() {
		titleBg=(FrameLayout)findViewById(R.id.title_bg);
		titleBg.setBackgroundColor(Color.parseColor(themeColor));
		searchBox=(RelativeLayout)findViewById(R.id.ss_b);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.parseColor("#ffffff"));
		// The radius is in pixels, so the rounded corners stay the same pixel size on every screen
		// density.
		gd.setCornerRadius(5);
		searchBox.setBackground(gd);
		gridView = (GridView)findViewById(R.id.seach_gridView);
		searchCellText = (TextView)findViewById(R.id.seracell_txt);
		searchEdit = (EditText)findViewById(R.id.cent_edit);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the search action starts a search, but the listener returns true for every
				// action, so other editor actions are consumed as well.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					Intent intent = new Intent(SeachItemActivity.this, SuareAct.class);
					// -1 marks a free-text search typed by the user.
					intent.putExtra("Idx",-1);
					intent.putExtra("Seachname",searchEdit.getText().toString().trim());
					intent.putExtra("name","");
					intent.putExtra("edittext",searchEdit.getText().toString().trim());
					intent.putExtra("position",0);
					intent.putStringArrayListExtra("names",nameList);
					intent.putIntegerArrayListExtra("Idxs",indexList);
					intent.putStringArrayListExtra("Urls",urlList);
					intent.putStringArrayListExtra("imgs",imgs);
					startActivity(intent);
				}
				return true;
			}
		});
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seachitem);
		initStatueBarColor(R.id.title_bg, themeColor,false);
		findViews();
		initData();
		loadSearchHistory();
	}

	private void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Requests a single fixed page of up to 15 history entries for the fixed paper code.
	 */
	private void loadSearchHistory() {
		Map<String, Object> map = new HashMap<String, Object>();
		int page = 1;
		map.put("NewsPaperCodeIdx", "3114");
		map.put("PageSize", 15);
		map.put("Page", page);
		String url = "https://cms-api.example/api/Merchant/SercherHistorys";
		ApiClient.getInstance(this).getService().getSearchHistory(url, map)
				.subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new RequestObserver(this, new ResultCallback<GetTcitySerchResult>() {
					@Override
					public void onSuccess(GetTcitySerchResult result) {
						if (result != null && result.getData() != null) {
							// An empty result keeps the current entries instead of clearing the
							// grid.
							if (result.getData().getData().size() > 0) {
								searchHistory.clear();
							searchHistory.addAll(result.getData().getData());
								((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();}
						}
						boolean isAvailable = result != null && result.getData() != null && result.getCode() == 0;
						// The received lists are cleared only for code 0 with entries, and the
						// lists forwarded to SuareAct are the separate copies, so searches still
						// receive the caller's data.
						if (isAvailable && result.getData().getData().size() > 0) {
							names.clear();
							indexes.clear();
							urls.clear();
						}
					}

					@Override
					protected void onError(Throwable e, boolean isNetworkError) throws Exception {
					}
				}));
	}

	private void initData() {
		// All four extras must be present, because addAll on a null list throws.
		imgs=getIntent().getStringArrayListExtra("imgs");
		names=getIntent().getStringArrayListExtra("names");
		nameList.addAll(names);
		indexes=getIntent().getIntegerArrayListExtra("Idxs");
		indexList.addAll(indexes);
		urls=getIntent().getStringArrayListExtra("Urls");
		urlList.addAll(urls);
		searchCellText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The keyboard is hidden after finish is called, while the window still has its
				// focused view.
				finish();
				hideKeyboard();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the same list the adapter draws, so a tap matches the entry
				// it shows.
				GetTcitySerchResult.Data.DataSecond searchResultData = searchHistory.get(position);
				Intent intent = new Intent(SeachItemActivity.this, SuareAct.class);
				intent.putExtra("Idx",selectedIdx);
				intent.putExtra("Seachname",searchResultData.getSearchName());
				intent.putExtra("name","");
				intent.putExtra("edittext",searchResultData.getSearchName());
				intent.putExtra("position",0);
				intent.putStringArrayListExtra("names",nameList);
				intent.putIntegerArrayListExtra("Idxs",indexList);
				intent.putStringArrayListExtra("Urls",urlList);
				intent.putStringArrayListExtra("imgs",imgs);
				startActivity(intent);
			}
		});
		HistoryAdapter adapter = new HistoryAdapter();
		gridView.setAdapter(adapter);
	}

	/**
	 * Draws searchHistory as a list of text cells. Each item's id is the entry's server index.
	 */
	private class HistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return searchHistory.size();
		}
		@Override
		public GetTcitySerchResult.Data.DataSecond getItem(int position) {
			return searchHistory.get(position);
		}
		@Override
		public long getItemId(int position) {
			GetTcitySerchResult.Data.DataSecond searchResultData = getItem(position);
			return searchResultData.getIdx();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled cells reuse their ViewHolder from the tag, so a layout is inflated only for
			// new cells.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.seachitem_text, parent, false);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon_new);
				holder.text = (TextView) convertView.findViewById(R.id.sera_item);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			GetTcitySerchResult.Data.DataSecond searchResultData = getItem(position);
			// Only the text is bound; the icon keeps whatever the layout gives it.
			holder.text.setText(searchResultData.getSearchName());
			return convertView;
		}
	}
	public class ViewHolder {
		ImageView icon;
		TextView text;
	}
}
