/*
 * Shows a screen with two tabs: a grid of products and a list of merchants, each filled page by
 * page from a remote endpoint with the same request fields (search key, category id, sort type,
 * location, page, page size 15). onCreate reads the launching intent, builds the views, selects
 * the starting tab and then wires the grid and the pull-to-refresh layout. Selecting a tab,
 * picking a category or sort order, or pulling down clears the active list and requests page 1,
 * while pulling up requests the next page. The field tabSelected holds the view id of the active
 * tab and decides which list, loader and view each of these paths touches. When the intent sets
 * "IsOnlyShowShop", the tab buttons are hidden and only the merchant list is used.
 */
package com.raltetix.news.puerrb.activity.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import android.widget.LinearLayout;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 商家列表活动页
 * <p>
 * -----商圈 特产切换（SmartRefresh下拉刷新、上拉加载）
 * -----商圈Tab：商品网格列表
 * -----特产Tab：商家列表
 * -----筛选栏：分类（全部+其他分类）、排序（最近、最高）
 */
public class AllTravelSuareAct extends BaseActivity {
    public static final String TAG = "AllTravelSuareAct";

    /**
     * Sent unchanged as the "Key" field of both product and merchant requests; it comes from the
     * "edittext" extra and may be null.
     */
    private String searchKey;//搜索关键字

    /**
     * Comes from the "Seachname" extra and is shown in the search box only when non-empty; the
     * requests never use it.
     */
    private String searchHint;//搜索框显示的文字

    private FrameLayout titleBar;//头部布局

    /**
     * Made visible, with titleCenter as its text, only in merchant-only mode.
     */
    private TextView titleCenterText;//中间的标题
    /**
     * Shows the chosen sort label; its color follows the sort popup's open and close callbacks.
     */
    private TextView linearItemText;//排序文字

    private TextView shangquanTab;//商圈
    private TextView productTab;//特产

    /**
     * Initial text of the category label; a null or empty value falls back to the "all" string.
     */
    private String selectedName;//选择了的名字

    private String titleCenter = "";
    /**
     * View id of the active tab, or -1 before the first selectTab call; -1 matches neither tab id,
     * so the first selection always runs.
     */
    private int tabSelected = -1;

    private GridView gridView;
    private TextView viewText;//分类名称
    private ShopAdapter shopAdapter;
    private MerchantAdapter productAdapter;

    private RelativeLayout firstLayout;

    /**
     * Arrow icons next to the category and sort labels, swapped and animated by the popup
     * callbacks and reset by the back key.
     */
    private ImageView firstImage, secondImage;//一级、二级筛选的箭头
    private ListView productListView;//其它商家列表

    /**
     * Category images handed to the category popup and forwarded to the search screen.
     */
    private ArrayList<String> classifyImages = new ArrayList<>();//分类图片Urls

    /**
     * Index 0 is the "all" entry, and each later index matches the same index in classifyIdList,
     * so one popup index serves both lists.
     */
    private List<String> classifyLabels = new ArrayList<>();//分类标签 全部+其他分类
    /**
     * Filled in initViews; index 0 means nearest and index 1 highest, the same values sortType
     * takes.
     */
    private List<String> typeLabels = new ArrayList<>();//最近 最高

    private ArrayList<String> classifyNames = new ArrayList<>();//其它分类的名
    private ArrayList<Integer> classifyIds = new ArrayList<>();//其它分类的id

    /**
     * Category ids aligned with classifyLabels: -1 at index 0 for "all", then the ids from the
     * intent. Example: ids [7, 9] give [-1, 7, 9], so popup index 2 selects id 9.
     */
    private ArrayList<Integer> classifyIdList = new ArrayList<>();//分类id

    /**
     * Backing list of ShopAdapter; cleared before a reload and appended to on each successful
     * page.
     */
    private List<ShangpListResult.Data.JSONData> shopList = new ArrayList<>();//商品的bean类集合
    /**
     * Category image paths from the "Urls" extra; copied into classifyImageUrls after an empty
     * entry for "all".
     */
    private ArrayList<String> shopUrls = new ArrayList<>();//传入的Urls

    private ArrayList<String> classifyImageUrls = new ArrayList<>();//分类列表的Urls
    private ArrayList<String> typeImageUrls = new ArrayList<>();//排序列表的图片

    /**
     * Sent as "ClassifyID"; starts as the "Idx" extra (default -1, the same id used for "all") and
     * is re-read from classifyIdList whenever a filter is chosen.
     */
    private int classifyId;//分类的id
    /**
     * 0 sends Type "Distance" and 1 sends Type "Top"; any other value leaves Type out of the
     * request body.
     */
    private int sortType = 0;//最近0        最高1
    /**
     * Index of the chosen category in classifyLabels and classifyIdList; also passed to the popup
     * so it opens with that row marked.
     */
    private int classifyPosition = 0;//选中的分类位置

    /**
     * Current page of the product grid, counted from 1; reset to 1 on reload, incremented on
     * load-more and decremented when a load-more fails.
     */
    private int productPage;

    private LinearLayout layoutAll;//所有分布局
    private View darkView, allView;//遮罩；全部
    private RelativeLayout emptyView;//空布局
    /**
     * Read by onKeyDown to decide whether the back key clears a filter state or closes the screen.
     */
    private boolean firstPopupOpen = false, secondPopupOpen = false;

    private SmartRefreshLayout smartRefreshLayout;
    private RelativeLayout nearClick;//二级点击区

    /**
     * Backing list of MerchantAdapter, handled with the same clear and append rules as shopList.
     */
    private List<ProductResult.Data.ProductData> merchantList = new ArrayList<>();
    /**
     * Current page of the merchant list, following the same reset, increment and rollback rules as
     * productPage.
     */
    private int merchantPage;
    private long allPage;
    //是否只显示特产列表
    private Boolean onlyShowShop = false;
    private int spareIndex;


    private boolean showDistance = true;//是否展示距离

    /**
     * Must run after readIntentExtras, because it reads the category extras and calls selectTab,
     * which uses emptyView and titleCenterText found there.
     */
    private void initViews() {
        typeImageUrls = new ArrayList<>();

        // Each list starts with a fixed "all" entry so its indexes line up with the popup rows;
        // the category extras are appended after it.
        classifyLabels.clear();
        classifyImageUrls.clear();
        typeImageUrls.clear();
        classifyLabels.add(getResources().getString(R.string.sortall));
        classifyLabels.addAll(classifyNames);
        // The empty placeholder keeps image index i aligned with label index i.
        classifyImageUrls.add("");
        classifyImageUrls.addAll(shopUrls);

        classifyIdList.add(-1);
        classifyIdList.addAll(classifyIds);

        gridView =  findViewById(R.id.gridview);

        productListView = findViewById(R.id.prouctlist_view);
        productAdapter = new MerchantAdapter();
        productListView.setAdapter(productAdapter);
        // Opens the detail screen for the tapped merchant; only this path sets "To" to 2, the
        // product grid leaves it out.
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through MerchantAdapter.getItem, so the cast matches the
                // adapter's item type.
                ProductResult.Data.ProductData item = (ProductResult.Data.ProductData) parent.getItemAtPosition(position);
                if (item != null) {
                    String imageUrl = item.getImage();
                    String name = item.getName();
                    String url = item.getUrl();
                    Intent intent = new Intent(AllTravelSuareAct.this, DianPuUrlActivity.class);
                    intent.putExtra("To", 2);
                    intent.putExtra("Image", imageUrl);
                    intent.putExtra("Title", name);
                    intent.putExtra("GoodsID", String.valueOf(item.getIdx()));
                    intent.putExtra("INTENT_LINK_URL", url);
                    startActivity(intent);
                }
            }
        });

        shangquanTab =  findViewById(R.id.tao_shangquan);
        shangquanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(R.id.tao_shangquan, true);
            }
        });
        productTab =  findViewById(R.id.tao_product);
        productTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(R.id.tao_product, true);
            }
        });

        // In merchant-only mode both tab buttons are hidden and the merchant tab is selected
        // directly; otherwise the product tab starts active and the second tab gets the
        // local-specialty text.
        if (onlyShowShop) {
            //隐藏两个Tab，直接显示地区特产
            shangquanTab.setVisibility(View.GONE);
            productTab.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(titleCenter)) {
                titleCenterText.setVisibility(View.VISIBLE);
                titleCenterText.setText(titleCenter);
            }
            selectTab(R.id.tao_product, true);
        } else {
            selectTab(R.id.tao_shangquan, true);
            productTab.setText(R.string.special_local_product);//地区特产
        }


        //搜索框提示文字
        TextView editview = findViewById(R.id.putin_cont);
        // Only the visible text changes; the request still uses searchKey.
        if (!TextUtils.isEmpty(searchHint)) {
            editview.setText(searchHint);
        }


        // The back arrow and the search box share clickListener, which dispatches on the view id.
        ImageView reback = findViewById(R.id.reback);
        reback.setOnClickListener(clickListener);
        RelativeLayout searchSquerp = findViewById(R.id.search_squerp);
        searchSquerp.setOnClickListener(clickListener);


        darkView = findViewById(R.id.main_darkview);
        viewText = findViewById(R.id.view_text);
        if (selectedName != null && selectedName.length() > 0) {
            viewText.setText(selectedName);
        } else {
            viewText.setText(getResources().getString(R.string.sortall));
        }

        //一级筛选
        firstImage = findViewById(R.id.first_im);
        // The category area opens the popup with index 3 and the sort area with index 4; see
        // clickListener.
        firstLayout = findViewById(R.id.first_layout);
        firstLayout.setOnClickListener(clickListener);
        nearClick = findViewById(R.id.near_click);
        nearClick.setOnClickListener(clickListener);
        //二级
        secondImage = findViewById(R.id.img_secondth);
        linearItemText = findViewById(R.id.linear_item);
        //排序：最近、最高
        typeLabels.clear();
        // The order must match sortType: index 0 becomes "Distance" and index 1 becomes "Top" in
        // the requests.
        typeLabels.add(getResources().getString(R.string.zuijing));
        typeLabels.add(getResources().getString(R.string.zuigao));


    }


    /**
     * The back key first clears an open filter state (arrow and label color reset) and finishes
     * the screen only when neither is open; one state is cleared per press. Returns false for
     * every key, so no key is reported as consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //一级筛选展开时
            if (firstPopupOpen) {
                firstImage.setImageDrawable(getResources().getDrawable(R.mipmap.pop_up));
                viewText.setTextColor(getResources().getColor(R.color.color_323232));
                firstPopupOpen = false;
            } else if (secondPopupOpen) {
                secondImage.setImageDrawable(getResources().getDrawable(R.mipmap.pop_up));
                linearItemText.setTextColor(getResources().getColor(R.color.color_323232));
                secondPopupOpen = false;
            } else {
                finish();
            }
        }
        return false;
    }


    /**
     * 二级列表适配器
     */
    public class SecondListAdapter extends BaseAdapter {
        /**
         * Plain text rows for a second-level list; views are recycled through the holder stored in
         * the view tag.
         */
        private Context context;
        private List<String> labels;

        public SecondListAdapter(Context context, List<String> labels) {
            this.context = context;
            this.labels = labels;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SecondViewHolder holder;
            // Only a fresh view is inflated and tagged; a recycled view already carries its
            // holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.second_listview_item, null);
                holder = new SecondViewHolder();
                holder.labelView = (TextView) convertView.findViewById(R.id.textview_seth);

                convertView.setTag(holder);
            } else {
                holder = (SecondViewHolder) convertView.getTag();
            }
            // Background and text are set on every call so a recycled row shows the current label.
            convertView.setBackgroundResource(R.drawable.selector_left_normal);
            holder.labelView.setText(labels.get(position));
            return convertView;
        }

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class SecondViewHolder {
            public TextView labelView;
        }
    }


    /**
     * 左侧列表适配器
     */
    public class LeftListAdapter extends BaseAdapter {
        /**
         * Rows for the category list: row 0 is the "all" entry with a fixed icon, and every later
         * row loads an image.
         */
        private Context context;
        private List<String> labels, icons;
        private List<String> imageUrls;

        public LeftListAdapter(Context context, List<String> labels, List<String> icons, List<String> imageUrls) {
            this.context = context;
            this.labels = labels;
            this.icons = icons;
            this.imageUrls = imageUrls;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftViewHolder holder;
            // A new view is inflated for every row and convertView is ignored, so nothing carries
            // over between positions.
            View view = LayoutInflater.from(context).inflate(R.layout.left_listview_item, null);

            holder = new LeftViewHolder();
            holder.iconView = view.findViewById(R.id.every_image);
            holder.nameView = view.findViewById(R.id.every_name);

            view.setBackgroundResource(R.drawable.selector_left_normal);
            holder.nameView.setText(labels.get(position));
            // imageUrls has no entry for "all", so row n reads imageUrls[n - 1]. Example: row 2
            // loads imageUrls[1].
            if (position == 0) {
                holder.iconView.setBackgroundResource(R.mipmap.imag_fenlei);
            } else {
                // Paths that already contain "http" are loaded as given; any other path gets a
                // fixed host prepended.
                if (imageUrls.get(position - 1) != null && imageUrls.get(position - 1).contains("http")) {
                    ImageLoader.load(imageUrls.get(position - 1), holder.iconView, R.mipmap.default_image, 0, true);
                } else {
                    ImageLoader.load("https://cms.example" + imageUrls.get(position - 1), holder.iconView,
                            R.mipmap.default_image, 0, true);
                }
            }

            return view;
        }

        @Override
        public int getCount() {
            // A null label list yields no rows.
            return labels == null ? 0 : labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class LeftViewHolder {
            public TextView nameView;
            public ImageView iconView;
        }
    }


    /**
     * Must run before any product response arrives, since onSuccess calls
     * shopAdapter.notifyDataSetChanged.
     */
    private void initShopGrid() {
        shopAdapter = new ShopAdapter();
        gridView.setAdapter(shopAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped product, passing its image, title,
                // product id as a string and its link.
                ShangpListResult.Data.JSONData shop = shopAdapter.getItem(position);
                String url = shop.getUrl();
                String image = shop.getImage();
                String title = shop.getTitle();
                Intent intent = new Intent(AllTravelSuareAct.this, DianPuUrlActivity.class);
                intent.putExtra("Image", image);
                intent.putExtra("Title", title);
                intent.putExtra("GoodsID", String.valueOf(shop.getProductId()));
                intent.putExtra("INTENT_LINK_URL", url);
                startActivity(intent);
            }
        });
    }

    /**
     * Restarts the product grid at page 1 without clearing it first; the list is replaced when the
     * page-1 response arrives.
     */
    protected void reloadShops() {
        loadShopPage(true);
    }


    /**
     * Same as reloadShops for the merchant list.
     */
    protected void reloadMerchants() {
        loadMerchantPage(true);
    }

    //选择商圈或者特产。
    private void selectTab(int tab, boolean isRefresh) {
        // Repeat taps on the active tab do nothing, so they neither restyle the buttons nor
        // reload.
        if (tabSelected == tab) //已选中则不处理
            return;

        if (tab == R.id.tao_product) {
            tabSelected = R.id.tao_product;
            // The selected tab gets theme-colored text on a white fill; the other gets white text
            // on a theme-colored fill with a white border. The radius arguments round the product
            // tab's left corners and the merchant tab's right corners, see setShape.
            shangquanTab.setTextColor(Color.parseColor("#ffffff"));
            setShape(shangquanTab, false, 5, 0, 0, 5);
            // In merchant-only mode the merchant tab is hidden, so only the product tab is
            // restyled.
            if (!onlyShowShop) {
                productTab.setTextColor(Color.parseColor(themeColor));
                setShape(productTab, true, 0, 5, 5, 0);

            }

            // Switches which list is visible and hides the empty view; a reload may show it again
            // if page 1 comes back empty.
            gridView.setVisibility(View.GONE);
            productListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            //点击之后就刷新一遍数据
            if (isRefresh) {
                //清空然后请求
                merchantList.clear();
                // Resets merchantPage to 1; the success callback clears the list again before
                // adding the new page.
                loadMerchantPage(true);
            }
        } else if (tab == R.id.tao_shangquan) {
            // Mirrors the merchant branch above for the product grid.
            tabSelected = R.id.tao_shangquan;
            shangquanTab.setTextColor(Color.parseColor(themeColor));
            setShape(shangquanTab, true, 5, 0, 0, 5);
            if (!onlyShowShop) {
                productTab.setTextColor(Color.parseColor("#ffffff"));
                setShape(productTab, false, 0, 5, 5, 0);
            }

            gridView.setVisibility(View.VISIBLE);
            productListView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            //点击之后就刷新一遍数据
            if (isRefresh) {
                //清空然后请求
                shopList.clear();
                loadShopPage(true);
            }

        }

    }


    /**
     * 初始化刷新数据
     */
    private void refresh() {
        // Pull-down restarts the active tab at page 1; pull-up asks the active tab for its next
        // page. The animations are finished inside the loaders' callbacks, not here.
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                //刷新页面
                if (tabSelected == R.id.tao_product)//商家列表
                { //清空然后请求
                    // Same clear, show and reload steps as selectTab, without restyling the tabs.
                    merchantList.clear();
                    gridView.setVisibility(View.GONE);
                    productListView.setVisibility(View.VISIBLE);
                    loadMerchantPage(true);
                } else if (tabSelected == R.id.tao_shangquan)//商品列表
                { //清空然后请求
                    shopList.clear();
                    gridView.setVisibility(View.VISIBLE);
                    productListView.setVisibility(View.GONE);
                    loadShopPage(true);
                }

            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                //加载更多
                if (tabSelected == R.id.tao_product) {
                    // false keeps the current list and increments the page counter before the
                    // request.
                    loadMerchantPage(false);
                } else if (tabSelected == R.id.tao_shangquan) {
                    loadShopPage(false);
                }
            }
        });

    }


    /**
     * Rounds to one decimal and parses the text back to a double. Locale.US symbols force '.' as
     * the separator, so Double.valueOf can parse it on devices whose locale uses a comma. Example:
     * 2.34 formats to "2.3" and returns 2.3.
     */
    public double changeDouble(Double doubleData) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        String s = decimalFormat.format(doubleData);
        return Double.valueOf(s);
    }





    /**
     * Grid adapter over shopList; item ids are product ids, not positions.
     */
    public class ShopAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shopList.size();
        }

        @Override
        public ShangpListResult.Data.JSONData getItem(int position) {
            return shopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return shopList.get(position).getProductId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopViewHolder holder;
            // Views are inflated and looked up once per cell; later calls reuse the holder from
            // the tag.
            if (convertView == null) {
                holder = new ShopViewHolder();

                convertView = getLayoutInflater().inflate(R.layout.xian_girdview, parent, false);
                holder.photoView = convertView.findViewById(R.id.xian_image);
                holder.titleView = convertView.findViewById(R.id.xian_name);
                holder.priceView = convertView.findViewById(R.id.xian_xianprise);
                holder.originalPriceView = convertView.findViewById(R.id.xian_yuanprise);
                holder.soldView = convertView.findViewById(R.id.xian_souchu);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }

            // Every field is rebound on each call so a recycled cell never keeps a previous
            // product's data.
            ShangpListResult.Data.JSONData shop = shopList.get(position);

            holder.titleView.setText(shop.getTitle());
            // Prices are appended to the currency sign as the getters return them, with no number
            // formatting.
            holder.priceView.setText("￥" + shop.getPresentPrice());
            holder.priceView.setTextColor(Color.parseColor(themeColor));
            holder.originalPriceView.setText("￥" + shop.getOriginalPrice());
            // setFlags replaces all paint flags with strike-through plus anti-aliasing, so the
            // original price is drawn crossed out.
            holder.originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.soldView.setText(getResources().getString(R.string.yishu) + shop.getSaledCount());

            // Same rule as the category rows: values containing "http" load as given, other paths
            // get a fixed host prepended.
            if (shop.getImage() != null && shop.getImage().contains("http")) {
                ImageLoader.load(shop.getImage(), holder.photoView, R.mipmap.default_image, 0, true);
            } else {
                ImageLoader.load("https://cms.example" + shop.getImage(), holder.photoView,
                        R.mipmap.default_image, 0, true);
            }

            return convertView;
        }

        public class ShopViewHolder {
            ImageView photoView;
            TextView titleView;
            TextView priceView;
            TextView originalPriceView;
            TextView soldView;
        }
    }

    //自定义Adapter
    private class MerchantAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return merchantList.size();
        }

        @Override
        public ProductResult.Data.ProductData getItem(int position) {
            return merchantList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as id, unlike ShopAdapter.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only new rows are inflated and tagged; the holder is then read from the tag for both
            // new and recycled rows.
            if (convertView == null) {
                MerchantViewHolder holder = new MerchantViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.square_shop_item, parent, false);
                holder.photoView = convertView.findViewById(R.id.shop_icon);
                holder.nameView = convertView.findViewById(R.id.shop_name);
                holder.ratingBar = convertView.findViewById(R.id.shop_score);
                holder.consumptionView = convertView.findViewById(R.id.shop_consumption);
                holder.discountIcon = convertView.findViewById(R.id.discount_img);
                holder.recommendIcon = convertView.findViewById(R.id.recommend_img);
                holder.addressView = convertView.findViewById(R.id.shop_address);
                holder.distanceView = convertView.findViewById(R.id.shop_distance);
                convertView.setTag(holder);
            }

            MerchantViewHolder holder = (MerchantViewHolder) convertView.getTag();
            ProductResult.Data.ProductData merchant = getItem(position);
            // The default image is set first so a recycled row does not show the previous
            // merchant's photo while the new one loads.
            holder.photoView.setImageResource(R.mipmap.default_image);
            // Requests a smaller variant by inserting "_small" before ".jpg". Example: "a/b.jpg"
            // becomes "a/b_small.jpg"; a path without ".jpg" is used unchanged.
            ImageLoader.load(merchant.getImage().replace(".jpg", "_small.jpg"), holder.photoView,
                    R.mipmap.default_image, 0, true);

            double distance = merchant.getDistance();

            if (showDistance) {
                // Values above 100 are divided by 1000, rounded to one decimal and followed by the
                // qianmi text; 100 or less shows "<" plus the baimi text. Example: 2340 shows 2.3,
                // and 80 shows the "<" label.
                if ((distance / 100) > 1)//1km=1000米
                {
                    holder.distanceView.setText(changeDouble(distance / 1000) + getResources().getString(R.string.qianmi));
                } else {
                    holder.distanceView.setText("<" + getResources().getString(R.string.baimi));
                }

            } else {
                holder.distanceView.setVisibility(View.GONE);
            }


            holder.addressView.setText(merchant.getAddress());
            holder.nameView.setText(merchant.getName());
            holder.ratingBar.setProgress(merchant.getGrade());
            // A zero or negative average clears the text; otherwise it is rounded to the nearest
            // whole number. Example: 23.6 shows 24.
            if (merchant.getAvgConsumption() <= 0) {
                holder.consumptionView.setText("");
            } else {
                holder.consumptionView.setText(getString(R.string.consumption) + Math.round(merchant.getAvgConsumption()));
            }
            if (merchant.getImageIco().contains(",")) {
                holder.discountIcon.setVisibility(View.VISIBLE);
                holder.recommendIcon.setVisibility(View.VISIBLE);
            }
            // The icons follow the characters in getImageIco: "1" shows the discount icon and "2"
            // the recommend icon. Example: "1,2" shows both, "2" only the recommend icon. Both
            // checks run on every bind, so recycled rows are reset.
            if (merchant.getImageIco().contains("1")) {
                holder.discountIcon.setVisibility(View.VISIBLE);
            } else {
                holder.discountIcon.setVisibility(View.GONE);
            }
            if (merchant.getImageIco().contains("2")) {
                holder.recommendIcon.setVisibility(View.VISIBLE);
            } else {
                holder.recommendIcon.setVisibility(View.GONE);
            }


            return convertView;
        }

        class MerchantViewHolder {
            ImageView photoView, discountIcon, recommendIcon; //商铺照片 优惠 推荐的照片
            TextView nameView, consumptionView, distanceView; //商铺名字 人均消费 距离
            RatingBar ratingBar;
            TextView addressView; //商铺地址
        }
    }


    //设置shape叠加效果
    public void setShape(View view, boolean isChoose, float topLeftCorner, float topRightCorner, float bottomLeftCorner, float bottomRightCorner) {
        // Builds a fresh background drawable on every call for a tab button.
        GradientDrawable drawable = new GradientDrawable();
        // GradientDrawable reads radii as x/y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so the third argument lands on the bottom-right corner and
        // the fourth on the bottom-left. Example: 5, 0, 0, 5 rounds both left corners.
        float[] corner = {topLeftCorner, topLeftCorner, topRightCorner, topRightCorner, bottomLeftCorner, bottomLeftCorner, bottomRightCorner, bottomRightCorner};
        drawable.setCornerRadii(corner);
        // Selected gives a white fill; not selected gives a theme-colored fill with a 2-pixel
        // white stroke.
        if (isChoose) {
            drawable.setColor(Color.parseColor("#ffffff"));
        } else {
            drawable.setColor(Color.parseColor(themeColor));
            drawable.setStroke(2, Color.parseColor("#ffffff"));
        }
        view.setBackgroundDrawable(drawable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alltravel_square_list);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        //读取传入参数

        readIntentExtras();
        // Order matters: readIntentExtras finds views and reads the extras that initViews uses,
        // and initViews selects the first tab, which starts a request. initShopGrid and refresh
        // then set the adapter and refresh layout before that response is delivered on the main
        // thread.
        initViews();
        initShopGrid();
        refresh();
    }

    /**
     * 读取Intent附加作为参数
     */
    private void readIntentExtras() {
        // Besides reading extras it colors the title bar and finds several views, which is why it
        // must run before initViews.
        titleBar =  findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));

        Intent intent = getIntent();
        searchKey = intent.getStringExtra("edittext");
        searchHint = intent.getStringExtra("Seachname");

        // Defaults are category id -1, the same id as the "all" entry, and position 0.
        classifyId = intent.getIntExtra("Idx", -1);
        selectedName = intent.getStringExtra("name");
        titleCenter = intent.getStringExtra("Title");//传过来的文字
        classifyPosition = intent.getIntExtra("position", 0);

        // These lists are used as given here and forwarded unchanged to the search screen.
        classifyNames = intent.getStringArrayListExtra("names");//名字
        classifyIds = intent.getIntegerArrayListExtra("Idxs");//分类的ID值
        shopUrls = intent.getStringArrayListExtra("Urls");//urls
        classifyImages = intent.getStringArrayListExtra("imgs");//分类图片

        // true hides the tabs and shows only the merchant list.
        onlyShowShop = intent.getBooleanExtra("IsOnlyShowShop", false);

        emptyView =  findViewById(R.id.no_content);
        titleCenterText =  findViewById(R.id.title_center_tv);
        layoutAll =  findViewById(R.id.layout_All);
        allView = findViewById(R.id.all);
    }


    /**
     * 更多筛选
     */
    private void showFilterPopup(int position) {
        // A new helper is created on every open; index 3 is the category popup and index 4 the
        // sort popup, and each callback checks which one it was called for.
        LoadingHelper helper = new LoadingHelper<>(this, layoutAll, "");
        helper.setFilterListener(new LoadingHelper.FilterListener() {
            @Override
            public void onOpen(RotateAnimation animation, int currentIndex) {
                // While open, the matching arrow animates and its label takes the theme color; on
                // close the label returns to black and the arrow icon changes.
                if (currentIndex == 3) {
                    firstImage.startAnimation(animation);
                    viewText.setTextColor(Color.parseColor(themeColor));
                    firstImage.setImageResource(R.mipmap.pop_up);
                } else if (currentIndex == 4) {
                    secondImage.startAnimation(animation);
                    linearItemText.setTextColor(Color.parseColor(themeColor));
                    secondImage.setImageResource(R.mipmap.pop_up);
                }
            }

            @Override
            public void onClose(RotateAnimation animation, int currentIndex) {
                if (currentIndex == 3) {
                    viewText.setTextColor(Color.BLACK);
                    firstImage.startAnimation(animation);
                    firstImage.setImageResource(R.mipmap.class2);
                } else if (currentIndex == 4) {
                    linearItemText.setTextColor(Color.BLACK);
                    secondImage.startAnimation(animation);
                    secondImage.setImageResource(R.mipmap.class2);
                }
            }

            @Override
            public void onSelect(int currentIndex, int resultIndex) {
                if (currentIndex == 3) {
                    // The popup index maps to a category id through classifyIdList, then the
                    // active tab restarts at page 1 with the new filter.
                    classifyPosition = resultIndex;

                    classifyId = classifyIdList.get(classifyPosition);
                    if (tabSelected == R.id.tao_shangquan) {
                        shopList.clear();
                        gridView.setVisibility(View.VISIBLE);
                        productListView.setVisibility(View.GONE);
                        loadShopPage(true);
                    } else if (tabSelected == R.id.tao_product)//商家列表
                    { //清空然后请求
                        merchantList.clear();
                        gridView.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        loadMerchantPage(true);
                    }
                    viewText.setText(classifyLabels.get(resultIndex));
                } else if (currentIndex == 4) {
                    // resultIndex becomes sortType, 0 for nearest and 1 for highest; classifyId is
                    // re-read from the current category so both filters apply to the reload.
                    sortType = resultIndex;
                    //点击加载新数据
                    classifyId = classifyIdList.get(classifyPosition);
                    if (tabSelected == R.id.tao_shangquan) {
                        shopList.clear();
                        gridView.setVisibility(View.VISIBLE);
                        productListView.setVisibility(View.GONE);
                        loadShopPage(true);
                    } else if (tabSelected == R.id.tao_product)//商家列表
                    { //清空然后请求
                        merchantList.clear();
                        gridView.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                        loadMerchantPage(true);
                    }

                    linearItemText.setText(typeLabels.get(resultIndex));
                }
            }
        });
        // The current choice is passed so the popup opens on it: classifyPosition for categories,
        // sortType for sorting.
        if (position == 3) {
            helper.show(position, classifyPosition, classifyLabels, classifyImages, allView, firstLayout);
        } else if (position == 4) {
            helper.show(position, sortType, typeLabels, typeImageUrls, allView, nearClick);
        }
    }


    /**
     * 商圈商品列表
     */
    private void loadShopPage(Boolean reload) {
        // reload true starts at page 1; false moves to the next page before the request is built.
        if (reload) {
            productPage = 1;
        } else {
            productPage++;
        }

        String gpsX = "";
        String gpsY = "";

        // The stored location is expected as "first,second": the first part is sent as GPS_Y and
        // the second as GPS_X. Example: "30.5,114.3" sends GPS_Y "30.5" and GPS_X "114.3". A
        // missing value or any other number of parts sends empty strings.
        String location = UserManager.getInstance().getLocation();
        if (location != null) {
            String[] latLngs = UserManager.getInstance().getLocation().split(",");
            if (latLngs != null && latLngs.length == 2) {
                gpsY = latLngs[0];
                gpsX = latLngs[1];
            }
        }

        // The merchant request builds the same fields; only its page counter and endpoint differ.
        HashMap<String, Object> body = new HashMap<>();
        body.put("NewsPaperCodeIdx", Integer.parseInt("3114"));
        body.put("Token", UserManager.getUser().getSessionId());
        body.put("Key", searchKey);
        body.put("ClassifyID", classifyId);
        if (sortType == 0) {
            body.put("Type", "Distance");//最近
        } else if (sortType == 1) {
            body.put("Type", "Top");//最高
        }
        body.put("GPS_X", gpsX);
        body.put("GPS_Y", gpsY);
        body.put("Page", productPage);
        body.put("PageSize", 15);

        // The request runs on the IO scheduler and its callbacks run on the main thread, so they
        // can touch views directly.
        ApiClient.getInstance(this).getService().postSearch("https://cmsapi.example/api/Merchant/QueryProductsSeach", body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<ShangpListResult>() {
            @Override
            public void onSuccess(ShangpListResult response) {
                // The response is handled by the current productPage value: page 1 clears the list
                // and ends the refresh animation, a later page appends and ends the load-more
                // animation, both after 100 ms.
                if (productPage == 1) {
                    shopList.clear();
                    smartRefreshLayout.finishRefresh(100);//完成刷新
                } else {
                    smartRefreshLayout.finishLoadMore(100);//完成加载
                }
                // An empty or missing result shows the empty view only when the device is online
                // and the list has no items, so an empty later page keeps the existing items on
                // screen.
                if (response != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                    shopList.addAll(response.getData().getData());
                    LogUtil.d(TAG, response.getData().getData().size() + ">");
                    shopAdapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                } else {
                    shopAdapter.notifyDataSetChanged();
                    if (NetworkUtil.isNetworkAvailable(AllTravelSuareAct.this) && shopList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        gridView.setVisibility(View.GONE);
                    }
                }


            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                // A toast appears only when the device is offline; the page handling below runs
                // either way.
                if (!NetworkUtil.isNetworkAvailable(AllTravelSuareAct.this)) {
                    ToastUtil.makeText(AllTravelSuareAct.this, R.string.bad_net).show();
                }
                // A failed first page shows the empty view; a failed later page steps the counter
                // back so the next pull-up retries the same page. Example: a failure on page 3
                // leaves productPage at 2, and the next pull-up requests page 3 again.
                if (productPage == 1) {//请求数据错误
                    emptyView.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    smartRefreshLayout.finishRefresh(100);//完成刷新
                } else {
                    //上拉加载失败，页码回退
                    productPage--;
                    smartRefreshLayout.finishLoadMore(100);//完成加载
                }
            }
        }));


    }


    /**
     * 获取 其它商家列表
     */
    private void loadMerchantPage(Boolean reload) {

        // Same paging rules as loadShopPage, kept in merchantPage.
        if (reload) {
            merchantPage = 1;
        } else {
            merchantPage++;
        }

        String gpsX = "";
        String gpsY = "";

        String location = UserManager.getInstance().getLocation();
        if (location != null) {
            String[] latLngs = UserManager.getInstance().getLocation().split(",");
            if (latLngs != null && latLngs.length == 2) {
                gpsY = latLngs[0];
                gpsX = latLngs[1];
            }
        }

        HashMap<String, Object> body = new HashMap<>();
        body.put("NewsPaperCodeIdx", Integer.parseInt("3114"));
        body.put("Token", UserManager.getUser().getSessionId());
        body.put("Key", searchKey);
        body.put("ClassifyID", classifyId);
        if (sortType == 0) {
            body.put("Type", "Distance");//最近
        } else if (sortType == 1) {
            body.put("Type", "Top");//最高
        }
        body.put("GPS_X", gpsX);
        body.put("GPS_Y", gpsY);
        body.put("Page", merchantPage);
        body.put("PageSize", 15);

        // Goes through post rather than postSearch, to the merchant endpoint.
        ApiClient.getInstance(AllTravelSuareAct.this).getService().post("https://cmsapi.example/api/Merchant/QueryMerchantsNew", body).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<ProductResult>() {

            @Override
            public void onSuccess(ProductResult response) {

                // As in loadShopPage, page 1 clears the list and later pages append to it.
                if (merchantPage == 1) {
                    //初始化和下拉刷新   清空list
                    merchantList.clear();
                    smartRefreshLayout.finishRefresh(100);//完成刷新
                } else {
                    //上拉加载
                    smartRefreshLayout.finishLoadMore(100);//完成加载

                }

                // Items are taken only when the response code is 0; any other code refreshes the
                // list without changing the empty view.
                if (response != null && response.getCode() == 0) {

                    if (response.getData() != null && response.getData().getData().size() > 0) {
                        merchantList.addAll(response.getData().getData());
                        // Records the total page count reported with each non-empty page.
                        allPage = response.getData().getAllPage();
                        productAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                        productListView.setVisibility(View.VISIBLE);
                    } else {
                        productAdapter.notifyDataSetChanged();

                        // The empty view appears only online with no items; offline the previous
                        // state stays on screen.
                        if (NetworkUtil.isNetworkAvailable(AllTravelSuareAct.this) && merchantList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            productListView.setVisibility(View.GONE);

                        }

                    }
                } else {
                    productAdapter.notifyDataSetChanged();
                }


            }

            @Override
            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                if (!NetworkUtil.isNetworkAvailable(AllTravelSuareAct.this)) {
                    ToastUtil.makeText(AllTravelSuareAct.this, R.string.bad_net).show();
                }
                // Same rollback as loadShopPage: a first-page failure shows the empty view, a
                // later failure decrements merchantPage so that page is requested again.
                if (merchantPage == 1)//请求数据错误
                {
                    //初始化的时候
                    smartRefreshLayout.finishRefresh(100);//完成刷新
                    emptyView.setVisibility(View.VISIBLE);
                    productListView.setVisibility(View.GONE);
                } else {
                    merchantPage--;
                    //上拉加载
                    smartRefreshLayout.finishLoadMore(100);//完成加载
                }

            }
        }));

    }


    /**
     * Shared by the back arrow, the search box, the category area and the sort area; each id is
     * checked separately.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.first_layout) {
                showFilterPopup(3);
            }
            if (id == R.id.near_click) {
                showFilterPopup(4);
            }

            // Forwards the category lists to the search screen and finishes this one, so going
            // back from search does not return here.
            if (id == R.id.search_squerp) {
                Intent intent = new Intent(getApplicationContext(), SeachItemActivity.class);
                intent.putStringArrayListExtra("names", classifyNames);
                intent.putIntegerArrayListExtra("Idxs", classifyIds);
                intent.putStringArrayListExtra("Urls", shopUrls);
                intent.putStringArrayListExtra("imgs", classifyImages);


                startActivity(intent);
                finish();
            }
            if (id == R.id.reback) {
                finish();
            }
        }
    };
}
