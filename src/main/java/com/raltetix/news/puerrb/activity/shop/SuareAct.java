/*
 * Shows a search result screen with two tabs: one fills a grid with product entries from the
 * product-search endpoint, and the other fills a list with merchants from the merchant-query
 * endpoint. onCreate reads the category lists and keyword from the launching intent, builds the
 * views and tab state, then attaches pull-to-refresh and load-more handlers. Every load goes
 * through loadProducts or loadMerchants, which share the keyword, classifyId and nearSortIndex
 * fields as request filters and keep their own page counters. Two popups opened through
 * LoadingHelper change the category or the sort order and reload the current tab from page one.
 * Tapping a grid cell or list row opens DianPuUrlActivity with that item's image, title, id and
 * link.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.mine.ProductResult;
import com.raltetix.news.puerrb.bean.shop.ShangpListResult;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LoadingHelper;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * currentTabId decides which of the two loaders the refresh, load-more and popup handlers call.
 * The adapters read the shared item lists directly, so every change to those lists must be
 * followed by notifyDataSetChanged.
 */
public class SuareAct extends BaseActivity {
    public static final String TAG = "SuareAct";

    /**
     * Category id sent as ClassifyID; -1 comes from the intent default or from the leading "all"
     * entry in sortIdxs.
     */
    private int classifyId;
    private String searchName;
    private String searchKeyword;
    /**
     * Total page count copied from the last successful merchant response.
     */
    private long allPage;

    private TextView shangquanTab;
    private TextView productTab;
    /**
     * Id of the selected tab view; it starts at -1 so the first switchTab call never matches and
     * always runs.
     */
    private int currentTabId = -1;
    private ListView productListView;
    private GridView shopGridView;
    private ProductAdapter productAdapter;
    private ShopAdapter shopAdapter;
    private RelativeLayout emptyLayout;
    private SmartRefreshLayout refreshLayout;
    private View darkView;
    private TextView viewText;
    private ImageView firstArrowImage;
    private ImageView secondArrowImage;
    private TextView linearItemView;
    private RelativeLayout firstLayout;
    private RelativeLayout nearLayout;
    /**
     * Popup labels for categories: an "all" label followed by shopNames, kept index-aligned with
     * sortUrls and sortIdxs.
     */
    private List<String> sortNames = new ArrayList<>();
    /**
     * Two sort labels; index 0 maps to Type Distance and index 1 to Type Top in both requests.
     */
    private List<String> rangeNames = new ArrayList<>();

    private RelativeLayout allLayout;
    private View allView;
    /**
     * Page counters for the grid and the list; each restarts at 1 on a first load and is stepped
     * back after a failed load-more.
     */
    private int shopPage;
    private int productPage;

    private int sortIndex;
    private String categoryName;
    private ArrayList<String> shopNames = new ArrayList<>();
    private ArrayList<Integer> shopIdxs = new ArrayList<>();
    private ArrayList<String> shopImages = new ArrayList<>();
    /**
     * Category ids aligned with sortNames: -1 at index 0, then the ids from shopIdxs.
     */
    private ArrayList<Integer> sortIdxs = new ArrayList<>();

    /**
     * Backing list for ShopAdapter; cleared on refresh, filter change or tab switch, and appended
     * to by loadProducts.
     */
    private List<ShangpListResult.Data.JSONData> shopItems = new ArrayList<>();
    private ArrayList<String> shopUrls = new ArrayList<>();
    private ArrayList<String> sortUrls = new ArrayList<>();
    private ArrayList<String> sortImages = new ArrayList<>();
    private FrameLayout titleBarLayout;
    /**
     * Selected index in rangeNames; both loaders read it to pick the Type parameter.
     */
    private int nearSortIndex = 0;
    /**
     * Selected index in sortNames, taken from the "position" extra with default 0.
     */
    private int sortSelectedIndex = 0;
    /**
     * Backing list for ProductAdapter, filled by loadMerchants the same way shopItems is filled.
     */
    private List<ProductResult.Data.ProductData> productItems = new ArrayList<>();

    private boolean firstExpanded = false;      // 第一类别列表是否展开
    private boolean nearExpanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_list);
        this.initStatueBarColor(R.id.title_bg, themeColor, false);
        // Must run before initViews, which copies the intent lists into the popup lists.
        this.readIntentExtras();
        // initViews calls switchTab, which starts the first grid request. Its result is delivered
        // through the main-thread scheduler, so it cannot arrive until onCreate returns, by which
        // time refresh has assigned refreshLayout and setupShopGrid has set shopAdapter.
        this.initViews();
        // Needs shopGridView, which initViews looks up.
        setupShopGrid();
        refresh();
    }

    private void initViews() {
        sortImages = new ArrayList<>();
        // Rebuilds the popup lists. addAll throws NullPointerException if the intent lacked names,
        // Urls or Idxs, so those extras are required.
        sortNames.clear();
        sortUrls.clear();
        sortImages.clear();
        sortNames.add(getResources().getString(R.string.sortall));
        sortNames.addAll(shopNames);

        sortUrls.add("");
        sortUrls.addAll(shopUrls);

        // The -1 at index 0 lines up with the "all" label, so picking the first popup entry sends
        // ClassifyID -1; picking index 2, for example, sends shopIdxs[1].
        sortIdxs.add(-1);
        sortIdxs.addAll(shopIdxs);

        shopGridView = (GridView) findViewById(R.id.gridview);
        productListView = (ListView) findViewById(R.id.prouctlist_view);
        productAdapter = new ProductAdapter();
        productListView.setAdapter(productAdapter);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows carry merchant data, so "To" is 2 and the merchant idx goes out as
                // GoodsID; grid cells send 1 and the product id instead.
                ProductResult.Data.ProductData itemAtPosition = (ProductResult.Data.ProductData) parent.getItemAtPosition(position);
                if (itemAtPosition != null) {
                    String img = itemAtPosition.getImage();
                    String name = itemAtPosition.getName();
                    String url = itemAtPosition.getUrl();
                    int from = 2;
                    String storeId = String.valueOf(itemAtPosition.getIdx());
                    Intent intent = new Intent(SuareAct.this, DianPuUrlActivity.class);
                    intent.putExtra("To", from);
                    intent.putExtra("Image", img);
                    intent.putExtra("Title", name);
                    intent.putExtra("GoodsID", storeId);
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                }
            }
        });

        shangquanTab = (TextView) findViewById(R.id.tao_shangquan);
        shangquanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(R.id.tao_shangquan, true);
            }
        });

        productTab = (TextView) findViewById(R.id.tao_product);
        productTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(R.id.tao_product, true);
            }
        });
        // Selects the grid tab at start. Because currentTabId is still -1, this call also clears
        // shopItems and requests grid page one.
        switchTab(R.id.tao_shangquan, true);
        TextView searchInput = (TextView) findViewById(R.id.putin_cont);
        // Shows the text passed as "Seachname"; the keyword actually sent to the server is the
        // separate "edittext" extra.
        searchInput.setText(searchName);
        ImageView backImage = (ImageView) findViewById(R.id.reback);
        backImage.setOnClickListener(clickListener);
        RelativeLayout searchLayout = (RelativeLayout) findViewById(R.id.search_squerp);
        searchLayout.setOnClickListener(clickListener);

        darkView = (View) findViewById(R.id.main_darkview);

        viewText = (TextView) findViewById(R.id.view_text);

        // The category label uses the intent name when it is non-empty, and otherwise the "all"
        // string.
        if (categoryName != null && categoryName.length() > 0) {
            viewText.setText(categoryName);
        } else {
            viewText.setText(getResources().getString(R.string.sortall));
        }
        // 搜索分类
        firstArrowImage = (ImageView) findViewById(R.id.first_im);
        firstLayout = (RelativeLayout) findViewById(R.id.first_layout);
        firstLayout.setOnClickListener(clickListener);
        nearLayout = (RelativeLayout) findViewById(R.id.near_click);
        nearLayout.setOnClickListener(clickListener);
        secondArrowImage = (ImageView) findViewById(R.id.img_secondth);
        linearItemView = (TextView) findViewById(R.id.linear_item);

        // 附近排序
        rangeNames.clear();
        // Order matters: positions 0 and 1 here are the values nearSortIndex takes, which the
        // loaders map to Distance and Top.
        rangeNames.add(getResources().getString(R.string.zuijing));
        rangeNames.add(getResources().getString(R.string.zuigao));
    }

    private void refresh() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        // Pull-to-refresh reloads page one of whichever tab is selected. It clears that tab's list
        // and sets visibility first, so the right view stays shown while the request runs.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //商圈
                if (currentTabId == R.id.tao_shangquan) {
                    shopItems.clear();
                    shopGridView.setVisibility(View.VISIBLE);
                    productListView.setVisibility(View.GONE);
                    loadProducts(true);
                    //商家
                } else if (currentTabId == R.id.tao_product) {
                    productItems.clear();
                    shopGridView.setVisibility(View.GONE);
                    productListView.setVisibility(View.VISIBLE);
                    loadMerchants(true);
                }
            }
        });
        // Load-more asks for the next page of the current tab without clearing the list; a failure
        // rolls the page counter back.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //商圈
                if (currentTabId == R.id.tao_shangquan) {
                    loadProducts(false);
                    //商家
                } else if (currentTabId == R.id.tao_product) {
                    loadMerchants(false);
                }
            }
        });
    }

    // 保留一位小数
    public double changeDouble(Double data) {
        // Formats to one decimal with US symbols, so the separator is always a dot and parseDouble
        // can read it back under any device locale; for example 2.36 becomes "2.4" and then 2.4.
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String temp = decimalFormat.format(data);
        return Double.parseDouble(temp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first collapses an open filter state, resetting its arrow and text color and
        // clearing the flag. The activity closes only when neither flag is set. The method returns
        // false on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (firstExpanded) {
                firstArrowImage.setImageDrawable(getResources().getDrawable(R.mipmap.pop_up));
                viewText.setTextColor(getResources().getColor(R.color.color_323232));
                firstExpanded = false;
            } else if (nearExpanded) {
                secondArrowImage.setImageDrawable(getResources().getDrawable(R.mipmap.pop_up));
                linearItemView.setTextColor(getResources().getColor(R.color.color_323232));
                nearExpanded = false;
            } else {
                finish();
            }
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The ids are tested independently; each click matches at most one of them.
            int id = v.getId();
            if (id == R.id.first_layout) {
                // 3 selects the category popup and 4 the sort popup; the same numbers come back as
                // direction and buttonId in the LoadingHelper callbacks.
                showFilterPopup(3);
            }

            if (id == R.id.near_click) {
                showFilterPopup(4);
            }

            if (id == R.id.search_squerp) {
                Intent intent = new Intent(getApplicationContext(), SeachItemActivity.class);
                // Hands the original category lists, without the "all" entry, to the search screen
                // and closes this one, so leaving search does not return here.
                intent.putStringArrayListExtra("names", shopNames);
                intent.putIntegerArrayListExtra("Idxs", shopIdxs);
                intent.putStringArrayListExtra("Urls", shopUrls);
                intent.putStringArrayListExtra("imgs", shopImages);
                startActivity(intent);
                finish();
            }

            if (id == R.id.reback) {
                finish();
            }
        }
    };

    /**
     * Builds a background with a separate radius per corner. setCornerRadii takes an x and y
     * radius for each corner in the order top-left, top-right, bottom-right, bottom-left, which is
     * why each value appears twice. isReverse gives a plain white fill; otherwise the fill uses
     * themeColor with a 2-pixel white border.
     */
    public void setShape(View view, boolean isReverse, float topLeft, float topRight, float bottomRight, float bottomLeft){
        GradientDrawable sbg = new GradientDrawable();
        sbg.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        if (isReverse) {
            sbg.setColor(Color.parseColor("#ffffff"));
        } else {
            sbg.setColor(Color.parseColor(themeColor));
            sbg.setStroke(2, Color.parseColor("#ffffff"));
        }
        view.setBackgroundDrawable(sbg);
    }

    /**
     * Grid cells send "To" 1 and the product id as GoodsID; getItem reads shopItems at the tapped
     * position.
     */
    private void setupShopGrid() {
        shopAdapter = new ShopAdapter();
        shopGridView.setAdapter(shopAdapter);

        shopGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShangpListResult.Data.JSONData data = shopAdapter.getItem(position);
                String url = data.getUrl();
                String img = data.getImage();
                String name = data.getTitle();
                int from = 1;
                String storeId = String.valueOf(data.getProductId());
                Intent intent = new Intent(SuareAct.this, DianPuUrlActivity.class);
                intent.putExtra("Image", img);
                intent.putExtra("Title", name);
                intent.putExtra("To", from);
                intent.putExtra("GoodsID", storeId);
                intent.putExtra("INTENT_LINK_URL", url);
                startActivity(intent);
            }
        });
    }

    /**
     * Also paints the title bar with themeColor. Missing int extras fall back to -1 for Idx and 0
     * for position, and the list extras replace the empty lists set at field initialization. It
     * also looks up the layouts that switchTab and the popups use later.
     */
    private void readIntentExtras() {
        titleBarLayout = (FrameLayout) findViewById(R.id.title_bg);
		titleBarLayout.setBackgroundColor(Color.parseColor(themeColor));

        searchKeyword = getIntent().getStringExtra("edittext");
        searchName = getIntent().getStringExtra("Seachname");
        classifyId = getIntent().getIntExtra("Idx", -1);
        categoryName = getIntent().getStringExtra("name");
        sortSelectedIndex = getIntent().getIntExtra("position", 0);
        shopNames = getIntent().getStringArrayListExtra("names");
        shopIdxs = getIntent().getIntegerArrayListExtra("Idxs");
        shopUrls = getIntent().getStringArrayListExtra("Urls");
        shopImages = getIntent().getStringArrayListExtra("imgs");

        emptyLayout = (RelativeLayout) findViewById(R.id.no_content);
        allLayout = (RelativeLayout) findViewById(R.id.layout_All);
        allView = findViewById(R.id.all);
    }

    /**
     * Creates a new LoadingHelper on each call. Its callbacks turn the matching arrow and label to
     * the theme color when the popup opens, and back to black with the class2 icon when it closes.
     */
    private void showFilterPopup(int direction) {
        LoadingHelper<String> loadingHelper = new LoadingHelper(this, allLayout, "");
        loadingHelper.setFilterListener(new LoadingHelper.FilterListener() {
            @Override
            public void onAnimationStart(RotateAnimation animation, int direction) {
                if (direction == 3) {
                    firstArrowImage.startAnimation(animation);
                    viewText.setTextColor(Color.parseColor(themeColor));
                    firstArrowImage.setImageResource(R.mipmap.pop_up);
                } else if (direction == 4) {
                    secondArrowImage.startAnimation(animation);
                    linearItemView.setTextColor(Color.parseColor(themeColor));
                    secondArrowImage.setImageResource(R.mipmap.pop_up);
                }
            }

            @Override
            public void onAnimationEnd(RotateAnimation animation, int direction) {
                if (direction == 3) {
                    viewText.setTextColor(Color.BLACK);
                    firstArrowImage.startAnimation(animation);
                    firstArrowImage.setImageResource(R.mipmap.class2);
                } else if (direction == 4) {
                    linearItemView.setTextColor(Color.BLACK);
                    secondArrowImage.startAnimation(animation);
                    secondArrowImage.setImageResource(R.mipmap.class2);
                }
            }

            @Override
            public void onItemSelected(int buttonId, int position) {
                // Category choice: stores the index, maps it through sortIdxs to classifyId,
                // reloads page one of the current tab, then shows the chosen label.
                if (buttonId == 3) {
                    sortSelectedIndex = position;
                    classifyId = sortIdxs.get(sortSelectedIndex);
                    if (currentTabId == R.id.tao_shangquan) {
                        shopItems.clear();
                        shopGridView.setVisibility(View.VISIBLE);
                        productListView.setVisibility(View.GONE);
                        loadProducts(true);
                    } else if (currentTabId == R.id.tao_product) {
                        productItems.clear();
                        shopGridView.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        loadMerchants(true);
                    }
                    viewText.setText(sortNames.get(position));
                } else if (buttonId == 4) {
                    nearSortIndex = position;
                    classifyId = sortIdxs.get(sortSelectedIndex);
                    if (currentTabId == R.id.tao_shangquan) {
                        shopItems.clear();
                        shopGridView.setVisibility(View.VISIBLE);
                        productListView.setVisibility(View.GONE);
                        loadProducts(true);
                    } else if (currentTabId == R.id.tao_product) {
                        productItems.clear();
                        shopGridView.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        loadMerchants(true);
                    }
                    linearItemView.setText(rangeNames.get(position));
                }
            }
        });

        // The category popup gets sortNames with sortSelectedIndex, and the sort popup gets
        // rangeNames with nearSortIndex; each popup is anchored to its own header layout.
        if (direction == 3) {
            loadingHelper.show(direction, sortSelectedIndex, sortNames, shopImages, allView, firstLayout);
        } else if (direction == 4) {
            loadingHelper.show(direction, nearSortIndex, rangeNames, sortImages,  allView, nearLayout);
        }
    }


    /**
     * Reloads grid page one whichever tab is selected.
     */
    protected void reloadData() {
        this.loadProducts(true);
    }

    /**
     * Does nothing when the tab is already selected. The selected tab gets a white fill with
     * theme-colored text, and the other gets a theme fill with white text. The left tab rounds its
     * left corners and the right tab its right ones. The empty layout is hidden on every switch,
     * and firstLoad clears that tab's list and requests page one.
     */
    private void switchTab(int id, boolean firstLoad) {
        if (currentTabId == id) {
            return;
        }
        currentTabId = id;
        if (currentTabId == R.id.tao_product) {
            shangquanTab.setTextColor(Color.parseColor("#ffffff"));
            setShape(shangquanTab, false,5f, 0f, 0f, 5f);
            productTab.setTextColor(Color.parseColor(themeColor));

            setShape(productTab, true,  0f, 5f, 5f, 0f);
            shopGridView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);

            if (firstLoad) {
                productItems.clear();
                loadMerchants(true);
            }
        } else if (currentTabId == R.id.tao_shangquan) {
            shangquanTab.setTextColor(Color.parseColor(themeColor));
            setShape(shangquanTab, true,5f, 0f, 0f, 5f);
            productTab.setTextColor(Color.parseColor("#ffffff"));
            setShape(productTab, false, 0f, 5f, 5f,0f);
            shopGridView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            if (firstLoad) {
                shopItems.clear();
                loadProducts(true);
            }
        }
    }

    private void loadMerchants(Boolean isfirst) {
        // A first load restarts at page 1; otherwise the next page is requested, so after pages 1
        // and 2, load-more asks for 3.
        if (isfirst) {
            productPage = 1;
        } else {
            productPage++;
        }

        String location = UserManager.getLocationManager().getLocation();
        String gps_x = "";
        String gps_y = "";

        // Location is expected as two comma-separated parts "A,B", sent as GPS_X=B and GPS_Y=A. A
        // null location, or any other number of parts, leaves both as empty strings.
        if (location != null) {
            String[] locationInfo = UserManager.getLocationManager().getLocation().split(",");

            if (locationInfo != null && locationInfo.length == 2) {
                gps_x = locationInfo[1];
                gps_y = locationInfo[0];
            }
        }
        // CityID 0 and Range "0.0" are constant, each page holds 15 rows, and the current user's
        // session id goes out as Token.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("NewsPaperCodeIdx", "3114");
        postParams.put("Token", UserManager.getCurrentUser().getSessionId());
        postParams.put("Key", searchKeyword);
        postParams.put("CityID", 0);
        postParams.put("ClassifyID", classifyId);
        // rangeNames holds only indexes 0 and 1; any other value would leave Type out of the
        // request.
        if (nearSortIndex == 0)
            postParams.put("Type", "Distance");
        else if (nearSortIndex == 1)
            postParams.put("Type", "Top");
        postParams.put("Range", "0.0");
        postParams.put("GPS_X", gps_x);
        postParams.put("GPS_Y", gps_y);
        postParams.put("Page", productPage);
        postParams.put("PageSize", 15);
        // The request runs on the io scheduler, and its callbacks run on the main thread, where
        // the adapter and views may be touched.
        ApiClient.getInstance(this).getService().post("https://api.newsapp.example/api/Merchant/QueryMerchantsNew", postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<ProductResult>() {
                    @Override
                    public void onSuccess(ProductResult result) {
                        // Page one replaces the list, so old rows are cleared even when the
                        // response is empty; later pages end the load-more spinner instead. Both
                        // finish calls use a 100 ms delay.
                        if (productPage == 1) {
                            productItems.clear();
                            productAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else
                            refreshLayout.finishLoadMore(100);
                        // Rows are appended only for code 0 with a non-empty data list. An empty
                        // page shows the empty layout only when the network is up and no rows are
                        // held, so running past the end of a filled list keeps the list visible.
                        if (result != null && result.getCode() == 0) {
                            if (result.getData() != null && result.getData().getData().size() > 0) {
                                productItems.addAll(result.getData().getData());
                                allPage = result.getData().getAllPage();
                                productAdapter.notifyDataSetChanged();
                                emptyLayout.setVisibility(View.GONE);
                                productListView.setVisibility(View.VISIBLE);

                            } else {
                                if (NetworkUtil.isNetworkAvailable(SuareAct.this)) {
                                    if (productItems.size() == 0) {
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        productListView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                        // The toast appears only when the device has no network; other errors show
                        // no message.
                        if (!NetworkUtil.isNetworkAvailable(SuareAct.this)) {
                            ToastUtil.makeText(SuareAct.this, R.string.bad_net).show();
                        }
                        // A failed first page shows the empty layout. A failed later page steps
                        // productPage back so the next load-more asks for the same page again: if
                        // page 3 fails, the counter returns to 2 and the next try requests 3.
                        if (productPage == 1) {
                            refreshLayout.finishRefresh(100);
                            emptyLayout.setVisibility(View.VISIBLE);
                            productListView.setVisibility(View.GONE);
                        } else {
                            productPage--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Same paging, location and filter parameters as loadMerchants, but using shopPage, the
     * product-search endpoint and the grid.
     */
    private void loadProducts(Boolean is_firstLoad) {
        if (is_firstLoad) {
            shopPage = 1;
        } else {
            shopPage++;
        }

        String location = UserManager.getLocationManager().getLocation();
        String gps_x = "";
        String gps_y = "";

        if (location != null) {
            String[] locationInfo = UserManager.getLocationManager().getLocation().split(",");

            if (locationInfo != null && locationInfo.length == 2) {
                gps_x = locationInfo[1];
                gps_y = locationInfo[0];
            }
        }
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("NewsPaperCodeIdx", "3114");
        postParams.put("Token", UserManager.getCurrentUser().getSessionId());
        postParams.put("Key", searchKeyword);
        postParams.put("CityID", 0);
        postParams.put("ClassifyID", classifyId);
        if (nearSortIndex == 0)
            postParams.put("Type", "Distance");
        else if (nearSortIndex == 1)
            postParams.put("Type", "Top");
        postParams.put("Range", "0.0");
        postParams.put("GPS_X", gps_x);
        postParams.put("GPS_Y", gps_y);
        postParams.put("Page", shopPage);
        postParams.put("PageSize", 15);

        ApiClient.getInstance(this).getService().postProducts("https://api.newsapp.example/api/Merchant/QueryProductsSeach", postParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this, new ResultCallback<ShangpListResult>() {
                    @Override
                    public void onSuccess(ShangpListResult result) {
                        if (shopPage == 1) {
                            shopItems.clear();
                            shopAdapter.notifyDataSetChanged();
                            refreshLayout.finishRefresh(100);
                        } else
                            refreshLayout.finishLoadMore(100);
                        // Unlike the merchant path there is no code check; any non-empty data list
                        // is appended. The empty case follows the same network and row-count rules
                        // as loadMerchants.
                        if (result != null && result.getData().getData() != null && result.getData().getData().size() > 0) {
                            shopItems.addAll(result.getData().getData());
                            LogUtil.d(TAG, result.getData().getData().size() + ">");
                            shopAdapter.notifyDataSetChanged();
                            emptyLayout.setVisibility(View.GONE);
                            shopGridView.setVisibility(View.VISIBLE);

                        } else {
                            if (NetworkUtil.isNetworkAvailable(SuareAct.this)) {
                                if (shopItems.size() == 0) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    shopGridView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e, boolean isNetworkError) throws Exception {

                        if (!NetworkUtil.isNetworkAvailable(SuareAct.this)) {
                            ToastUtil.makeText(SuareAct.this, R.string.bad_net).show();
                        }
                        // Same rollback as the merchant path: a failed page one shows the empty
                        // layout, and a failed later page decrements shopPage.
                        if (shopPage == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            shopGridView.setVisibility(View.GONE);
                            refreshLayout.finishRefresh(100);
                        } else {
                            shopPage--;
                            refreshLayout.finishLoadMore(100);
                        }
                    }
                }));
    }

    /**
     * Binds merchant rows from productItems into square_shop_item views, reusing rows through the
     * holder stored as the view tag.
     */
    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return productItems.size();
        }

        @Override
        public ProductResult.Data.ProductData getItem(int position) {
            return productItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder holder = null;
            if (convertView == null) {
                holder = new ProductViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.square_shop_item, parent, false);
                holder.imageView = (ImageView) convertView.findViewById(R.id.shop_icon);
                holder.nameText = (TextView) convertView.findViewById(R.id.shop_name);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.shop_score);
                holder.consumptionText = (TextView) convertView.findViewById(R.id.shop_consumption);
                holder.discountImage = (ImageView) convertView.findViewById(R.id.discount_img);
                holder.recommendImage = (ImageView) convertView.findViewById(R.id.recommend_img);
                holder.addressText = (TextView) convertView.findViewById(R.id.shop_address);
                holder.distanceText = (TextView) convertView.findViewById(R.id.shop_distance);
                convertView.setTag(holder);
            } else {
                holder = (ProductViewHolder) convertView.getTag();
            }

            ProductResult.Data.ProductData item = getItem(position);
            // Resets the image before loading, so a reused row does not show the previous
            // merchant's picture in the meantime.
            holder.imageView.setImageResource(R.mipmap.default_image);
            String img = item.getImage();
            // Requests the small variant by rewriting ".jpg" as "_small.jpg", so "a/b.jpg" becomes
            // "a/b_small.jpg"; names without ".jpg" load unchanged.
            ImageLoader.load(img.replace(".jpg", "_small" +
                    ".jpg"), holder.imageView, R.mipmap.default_image, 0, true);
            // Distances above 100 m are shown in kilometres with one decimal: 2360 gives 2.36,
            // then 2.4, plus the km label. 100 or less shows "<" plus the hundred-metre label.
            double meters = item.getDistance();
            if (meters / 100 > 1) {
                holder.distanceText.setText(changeDouble(meters / 1000) + SuareAct.this.getResources().getString(R.string.qianmi));
            } else {
                holder.distanceText.setText("<" + SuareAct.this.getResources().getString(R.string.baimi));
            }
            holder.addressText.setText(item.getAddress());
            holder.nameText.setText(item.getName());
            holder.ratingBar.setProgress(item.getGrade());
            // Zero or negative average spend clears the text, which matters for reused rows.
            // Otherwise the value is rounded to a whole number, so 45.6 shows 46.
            if (item.getAvgConsumption() <= 0.00) {
                holder.consumptionText.setText("");
            } else {
                holder.consumptionText.setText(getString(R.string.consumption) + Math.round(item.getAvgConsumption()));
            }
            if (item.getImageIco().contains(",")) {
                holder.discountImage.setVisibility(View.VISIBLE);
                holder.recommendImage.setVisibility(View.VISIBLE);
            }
            // The "1" and "2" checks set both badges' final visibility on every bind: "1,2" shows
            // both badges, "2" only the recommend badge, and "" neither.
            if (item.getImageIco().contains("1")) {
                holder.discountImage.setVisibility(View.VISIBLE);
            } else {
                holder.discountImage.setVisibility(View.GONE);
            }
            if (item.getImageIco().contains("2")) {
                holder.recommendImage.setVisibility(View.VISIBLE);
            } else {
                holder.recommendImage.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ProductViewHolder {
            ImageView imageView;
            TextView nameText;
            RatingBar ratingBar;
            TextView consumptionText;
            TextView addressText;
            TextView distanceText;
            ImageView discountImage;
            ImageView recommendImage;
        }
    }

    /**
     * Binds product entries from shopItems into xian_girdview cells; item ids are the product ids.
     */
    public class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shopItems.size();
        }

        @Override
        public ShangpListResult.Data.JSONData getItem(int position) {
            return shopItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shopItems.get(position).getProductId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder = null;
            if (convertView == null) {
                holder = new ShopViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.xian_girdview, parent, false);
                holder.image = (ImageView) convertView.findViewById(R.id.xian_image);
                holder.nameText = (TextView) convertView.findViewById(R.id.xian_name);
                holder.presentPriceText = (TextView) convertView.findViewById(R.id.xian_xianprise);
                holder.originalPriceText = (TextView) convertView.findViewById(R.id.xian_yuanprise);
                holder.salesText = (TextView) convertView.findViewById(R.id.xian_souchu);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            ShangpListResult.Data.JSONData data = shopItems.get(position);
            holder.nameText.setText(data.getTitle());
            holder.presentPriceText.setText("￥" + data.getPresentPrice());
            holder.presentPriceText.setTextColor(Color.parseColor(themeColor));
            holder.originalPriceText.setText("￥" + data.getOriginalPrice());
            // setFlags replaces the paint flags with strike-through plus anti-aliasing, crossing
            // out the original price.
            holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.salesText.setText(SuareAct.this.getResources().getString(R.string.yishu) + data.getSaledCount());
            // Image paths that already carry an http or https scheme load as is; anything else,
            // including null, is prefixed with the fixed CMS host.
            if (data.getImage() != null && (data.getImage().contains("http://") || data.getImage().contains("https://"))) {
                ImageLoader.load(data.getImage(), holder.image, R.mipmap.default_image, 0, true);
            } else {
                ImageLoader.load("https://cms.newsapp.example" + data.getImage(), holder.image, R.mipmap.default_image, 0, true);
            }
            return convertView;
        }

        public class ShopViewHolder {
            ImageView image;
            TextView nameText;
            TextView presentPriceText;
            TextView originalPriceText;
            TextView salesText;
        }
    }

    /**
     * List adapter showing a fixed icon for row 0 and images from imageUrls shifted by one. names
     * is therefore expected to start with an extra "all" row and to hold one more entry than
     * imageUrls.
     */
    public class CategoryAdapter extends BaseAdapter {
        private Context context;
        private List<String> names;
        private List<String> labels;
        private List<String> imageUrls;

        public CategoryAdapter(Context context, List<String> names, List<String> labels, List<String> imageUrl) {
            this.context = context;
            this.names = names;
            this.labels = labels;
            imageUrls = imageUrl;
        }

        public int getCount() {
            // A null names list counts as empty.
            return names == null ? 0 : names.size();
        }

        public Object getItem(int position) {
            return names.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View contentView, ViewGroup parent) {
            CategoryViewHolder holder = null;
            // Inflates a new row on every call rather than reusing contentView.
            contentView = LayoutInflater.from(context).inflate(R.layout.left_listview_item, null);
            holder = new CategoryViewHolder();
            holder.iconImage = (ImageView) contentView.findViewById(R.id.every_image);
            holder.nameText = (TextView) contentView.findViewById(R.id.every_name);
            contentView.setBackgroundResource(R.drawable.selector_left_normal);
            holder.nameText.setText(names.get(position));
            if (position == 0) {
                holder.iconImage.setBackgroundResource(R.mipmap.imag_fenlei);
            } else {
                // Same rule as the grid: values containing "http" load directly, and others get
                // the CMS host prefix.
                if (imageUrls.get(position - 1) != null && imageUrls.get(position - 1).contains("http")) {
                    ImageLoader.load(imageUrls.get(position - 1), holder.iconImage, R.mipmap.default_image, 0, true);
                } else {
                    ImageLoader.load("https://cms.newsapp.example" + imageUrls.get(position - 1), holder.iconImage, R.mipmap.default_image, 0, true);
                }
            }
            return contentView;
        }

        class CategoryViewHolder {
            public TextView nameText;
            public ImageView iconImage;
        }
    }

    /**
     * Plain text list adapter over names; rows are recycled through the tag holder, and the
     * background is reset on each bind.
     */
    public class SecondAdapter extends BaseAdapter {
        private Context context;
        private List<String> names;

        public SecondAdapter(Context context, List<String> names) {
            this.context = context;
            this.names = names;
        }

        public int getCount() {
            return names.size();
        }

        public Object getItem(int position) {
            return names.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View contentView, ViewGroup parent) {
            SecondViewHolder holder = null;
            if (contentView == null) {
                contentView = LayoutInflater.from(context).inflate(R.layout.second_listview_item, null);
                holder = new SecondViewHolder();
                holder.textView = (TextView) contentView.findViewById(R.id.textview_seth);
                contentView.setTag(holder);
            } else {
                holder = (SecondViewHolder) contentView.getTag();
            }
            contentView.setBackgroundResource(R.drawable.selector_left_normal);
            holder.textView.setText(names.get(position));
            return contentView;
        }

        class SecondViewHolder {
            public TextView textView;
        }
    }
}
