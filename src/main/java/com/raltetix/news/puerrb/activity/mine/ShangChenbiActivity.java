/*
 * Shows a coin-mall screen: a looping banner of up to five featured items above a paged grid of
 * goods, both filled from one paged query. A pull-to-refresh or the automatic refresh calls
 * reload(), which resets the page counter and both lists before loadData() asks for page 1. A
 * load-more asks for the next page and appends to the grid only. Both adapters read the shared
 * topItems and gridItems lists, so each change to them is followed by notifyDataSetChanged(). Taps
 * on a banner or grid item first pass isLogin(int), then open one of two web screens chosen by
 * product type.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.activity.shop.RecordMocbActivity;
import com.raltetix.news.puerrb.activity.web.WebShiChengBi;
import com.raltetix.news.puerrb.activity.web.WebXuChengBi;
import com.raltetix.news.puerrb.bean.mine.CommodityResult;
import com.raltetix.news.puerrb.image.ImageLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.NetworkUtil;
import com.raltetix.news.puerrb.image.DensityUtil;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.DefineGirdView;
import com.raltetix.news.puerrb.weiget.MyGallery;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks on the coin, exchange-record and back views itself through onClick.
 */
public class ShangChenbiActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = "ShangChenbiActivity";
    //图片轮播控件
    private MyGallery topGallery;
    //显示图片的选项卡的下标
    private LinearLayout pointLayout;
    /**
     * Container for the whole banner area; hidden when there are no banner items or when a refresh
     * fails.
     */
    private FrameLayout galleryLayout;
    //轮播图的 适配器
    private TopAdapter topAdapter;
    //无数据或请求失败时显示
    private RelativeLayout  noContentLayout;
    //gridview（显示商品）的适配器
    private GridAdapter gridAdapter;
    //gridview(显示商品的view)
    private DefineGirdView gridView;
    //广告的下标
    private List<ImageView> indicatorDots = new ArrayList<>();
    /**
     * Banner layout that is made visible together with the gallery whenever banner items exist.
     */
    private RelativeLayout photoAddLayout;
    /**
     * Goods shown by GridAdapter; emptied on refresh and appended to by each successful page.
     */
    private List<CommodityResult.Data.ListSecond> gridItems = new ArrayList<>();
    /**
     * Banner items, at most five, filled only on a refresh; TopAdapter and the gallery listeners
     * wrap looping positions back onto this list.
     */
    private List<CommodityResult.Data.Top> topItems = new ArrayList<>();
    //返回按钮
    private ImageView backButton;
    //标题栏
    private FrameLayout titleBg;
    /**
     * Pull-to-refresh container whose refresh and load-more callbacks drive loadData.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page requested. loadData asks for currentPage + 1 and increments it before the reply
     * arrives, and failed replies decrement it so the same page is asked for again.
     */
    private int currentPage;
    private List<CommodityResult.Data.ListSecond> pageList;

    /**
     * Binds views and installs both adapters and the banner listeners. loadData and the adapters
     * use fields set here, so this must run before any data is applied.
     */
    private void initViews() {
        noContentLayout = findViewById(R.id.no_content);
        titleBg = findViewById(R.id.title_bg);
        titleBg.setBackgroundColor(Color.parseColor(themeColor));
        backButton = findViewById(R.id.cbi_reback);
        galleryLayout = findViewById(R.id.gallery_layout);
        LinearLayout myCoinsLayout = findViewById(R.id.my_coins);
        myCoinsLayout.setOnClickListener(this);
        LinearLayout exchangeRecordLayout = findViewById(R.id.change_record);
        exchangeRecordLayout.setOnClickListener(this);
        gridView = findViewById(R.id.shanggird);
        topGallery = findViewById(R.id.addtop_galleryf);
        topAdapter = new TopAdapter();
        topGallery.setAdapter(topAdapter);
        //轮播图图片选中触发
        topGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The gallery reports looping positions up to 499, which are wrapped back to a
                // banner index; e.g. with 3 banners position 250 gives dot 1. The size check
                // avoids a modulo by zero.
                if (position >= topItems.size() && topItems.size() != 0) {
                    position = position % topItems.size();
                }

                // Only the dot matching the wrapped position shows the selected image; all others
                // are reset, so no old selection remains.
                for (int i = 0; i < indicatorDots.size(); i++) {
                    if (i == position) {
                        indicatorDots.get(i).setBackgroundResource(R.mipmap.point_selected);
                    } else {
                        indicatorDots.get(i).setBackgroundResource(R.mipmap.point_unselected);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //轮播图点击触发
        topGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Same wrapping as the selection listener, so a tap at position 250 with 3 banners
                // opens topItems.get(1).
                if (arg2 >= topItems.size() && topItems.size() != 0) {
                    arg2 = arg2 % topItems.size();
                }
                openTopItem(topItems.get(arg2));
            }
        });

        pointLayout = findViewById(R.id.point_addimagef);
        photoAddLayout = findViewById(R.id.photo_add_layoutf);
        gridAdapter = new GridAdapter();
        gridView.setAdapter(gridAdapter);

    }

    /**
     * 是否取登录
     */
    private boolean isLogin(int requestCode) {

        // A null or empty session id counts as logged out. In that case the method opens
        // LoginActivity for a result with the given request code and a slide-up animation, and
        // returns false so the caller skips its navigation. Otherwise it returns true.
        boolean isLogin = true;
        //判断是否登录了
        if (UserManager.getInstance().getSessionId() == null || UserManager.getInstance().getSessionId().length() <= 0) {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            isLogin = false;

        }
        return isLogin;
    }

    /**
     * The record and coin views open their screens only when the login check passes; the coin
     * screen is opened with type 4. The back view is wired to this listener in setListeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_record:
                if (isLogin()) {
                    Intent recordIntent = new Intent(ShangChenbiActivity.this, RecordMocbActivity.class);
                    startActivity(recordIntent);
                }
                break;
            case R.id.my_coins:
                if (isLogin()) {
                    Intent myCoinsIntent = new Intent(ShangChenbiActivity.this, MineTaskToActivity.class);
                    //我的成币
                    myCoinsIntent.putExtra("type", 4);
                    startActivity(myCoinsIntent);
                }
                break;
            case R.id.cbi_reback:
                finish();
                break;
        }
    }

    /**
     * refresh() is called before initViews(). The load it starts uses the adapters and views that
     * initViews() creates, so both must be in place before any data is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shang_cbaity);
        initStatueBarColor(R.id.title_bg, themeColor, false);
        refresh();
        initViews();
        setListeners();

    }

    @Override
    public void onPause() {
        // Stops the banner auto-scroll while the screen is hidden. onResume restarts it only when
        // more than one banner exists, which is the looping case in TopAdapter.
        topGallery.stopAutoScroll();
        super.onPause();
    }

    @Override
    public void onResume() {
        if (topItems != null && topItems.size()>1)
            topGallery.startAutoScroll();

        super.onResume();
    }

    /**
     * Finds the refresh layout, requests an automatic refresh and installs the listeners. A
     * refresh reloads from the first page, and a load-more fetches the next page.
     */
    @SuppressLint("HandlerLeak")
    public void refresh() {
        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Without a network, the refresh indicator is closed after 500 ms and a toast is
                // shown. No request is made, and the lists stay as they were.
                if (!NetworkUtil.isNetworkAvailable(ShangChenbiActivity.this)) {
                    ShangChenbiActivity.this.refreshLayout.finishRefresh(500);
                    ToastUtil.makeText(ShangChenbiActivity.this, R.string.bad_net).show();
                    return;
                }
                //请求网络
                reload();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    loadData(false);

                }
            }
        );
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Login is checked first with request code 0. Product type 1 opens WebShiChengBi
                // and type 0 opens WebXuChengBi, each with the item's image and url; any other
                // type does nothing.
                CommodityResult.Data.ListSecond commodityResult = gridAdapter.getItem(position);
                int protype = commodityResult.getProductType();
                //判断是否登录了
                if (isLogin(0)) {
                    if (protype == 1) {
                        Intent intent = new Intent(ShangChenbiActivity.this, WebShiChengBi.class);
                        intent.putExtra("Image", commodityResult.getImage());
                        intent.putExtra("Url", commodityResult.getUrl());
                        startActivity(intent);
                    } else if (protype == 0) {
                        Intent intent = new Intent(ShangChenbiActivity.this, WebXuChengBi.class);
                        intent.putExtra("Image", commodityResult.getImage());
                        intent.putExtra("Url", commodityResult.getUrl());
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Rebuilds one dot per banner item. The old dots are cleared first so repeated refreshes do
     * not stack them. Each dot is 8 dp square with 3 dp side margins, and the first one starts
     * selected.
     */
    private void updateIndicator() {
        indicatorDots.clear();
        pointLayout.removeAllViews();
        for (int i = 0; i < topItems.size(); i++) {
            ImageView pointImageView = new ImageView(ShangChenbiActivity.this);

            int pointWidth = DensityUtil.dip2px(ShangChenbiActivity.this, 8.0F);
            int pointPadding = DensityUtil.dip2px(ShangChenbiActivity.this, 3.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointWidth, pointWidth);
            lp.setMargins(pointPadding, 0, pointPadding, 0);
            if (i == 0)
                pointImageView.setBackgroundResource(R.mipmap.point_selected);
            else
                pointImageView.setBackgroundResource(R.mipmap.point_unselected);
            pointImageView.setScaleType(ImageView.ScaleType.CENTER);
            pointImageView.setLayoutParams(lp);
            pointLayout.addView(pointImageView);
            indicatorDots.add(pointImageView);

        }

    }

    /**
     * 加载新数据
     */
    protected void reload() {
        loadData(true);
    }


    /**
     * Same dispatch as the grid click, but it passes the banner's image url and also passes its
     * description as the title.
     */
    protected void openTopItem(final CommodityResult.Data.Top item) {
        int protype = item.getProductType();
        //判断是否登录了
        if (isLogin(0)) {
            if (protype == 1) {
                Intent intent = new Intent(ShangChenbiActivity.this, WebShiChengBi.class);
                intent.putExtra("Image", item.getImageUrl());
                intent.putExtra("Url", item.getUrl());
                intent.putExtra("title", item.getDescription());

                startActivity(intent);
            } else if (protype == 0) {
                Intent intent = new Intent(ShangChenbiActivity.this, WebXuChengBi.class);
                intent.putExtra("Image", item.getImageUrl());
                intent.putExtra("Url", item.getUrl());
                intent.putExtra("title", item.getDescription());

                startActivity(intent);
            }
        }


    }

    /**
     * 加载商品列表
     */
    private void loadData(final boolean isRefresh) {

        // A refresh restarts at page 0 and empties both lists at once, notifying the adapters so
        // stale items disappear while the request is in flight.
        if (isRefresh) {
            currentPage = 0;
            topItems.clear();
            gridItems.clear();
            topAdapter.notifyDataSetChanged();
            gridAdapter.notifyDataSetChanged();
        }

        Map<String, Object> params = new HashMap<>();
        params.put("NewspaperGroupIdx", Integer.parseInt("3114"));
        // Asks for the page after currentPage, 15 items per page. currentPage is raised before the
        // reply, so it holds the page just requested; e.g. the first refresh requests page 1 and
        // leaves currentPage at 1.
        params.put("Page", currentPage + 1);
        params.put("PageSize", 15);
        currentPage++;

        // The request runs on the io scheduler and results are delivered on the main thread, so
        // both callbacks can change views directly.
        ApiClient.getInstance(this).getApiService()
                .queryIntegralCommodity("https://api.newsportal.example/api/User/QueryIntegralCommodity", params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver(this,
                        new ResultCallback<CommodityResult>() {

                            @Override
                            protected void onError(Throwable e, boolean isNetworkError) throws Exception {
                                // A failed refresh shows the empty-state layout and hides both the
                                // banner area and the grid.
                                if (isRefresh) {

                                    noContentLayout.setVisibility(View.VISIBLE);
                                    galleryLayout.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);
                                    refreshLayout.finishRefresh(100);
                                    currentPage--;
                                }else {
                                    refreshLayout.finishLoadMore(100);
                                    // A failed request gives back the page it took, so the next
                                    // attempt asks for the same page again.
                                    currentPage--;
                                }


                            }

                            @Override
                            public void onSuccess(CommodityResult result) {
                                // Clearing again here keeps only this response's items after a
                                // refresh. The grid is shown again here, since an earlier failure
                                // may have hidden it.
                                if (isRefresh) {
                                    topItems.clear();
                                    gridItems.clear();
                                    refreshLayout.finishRefresh(100);
                                    noContentLayout.setVisibility(View.GONE);
                                    gridView.setVisibility(View.VISIBLE);
                                }else {
                                    refreshLayout.finishLoadMore(100);
                                }
                                //服务器数据请求成功
                                if (result != null &&result.getCode() == 0) {

                                    if (result.getData()!=null) {
                                        List<CommodityResult.Data.Top> top= result.getData().getTop();
                                        pageList = result.getData().getList();
                                        // Banners are taken only on a refresh and capped at the
                                        // first five; load-more pages add to the grid only.
                                        if (top.size() > 0 && isRefresh) {

                                            if (top.size()>0 && top.size() <=5) {
                                                topItems.addAll(top);
                                                topAdapter.notifyDataSetChanged();

                                            }else if (top.size() >5){
                                                for (int i = 0; i < 5 ; i++) {
                                                    topItems.add(top.get(i));
                                                    topAdapter.notifyDataSetChanged();
                                                }
                                            }



                                        }
                                        List<CommodityResult.Data.ListSecond> list = result.getData().getList();
                                        if (list.size() > 0 ) {
                                            gridItems.addAll(list);
                                            gridAdapter.notifyDataSetChanged();

                                        }
                                    }
                                    //设置轮播广告显示
                                    if (topItems != null && topItems.size() > 0) {
                                        galleryLayout.setVisibility(View.VISIBLE);
                                        topGallery.setVisibility(View.VISIBLE);
                                        photoAddLayout.setVisibility(View.VISIBLE);
                                        if (topItems.size() > 1) {
                                            // Starts the loop near the middle of TopAdapter's 500
                                            // positions, at a multiple of the banner count, so the
                                            // first banner shows with room to scroll both ways.
                                            // With 3 banners, 250 % 3 = 1 gives index 249, which
                                            // wraps to banner 0.
                                            int index = 250 - 250 % topItems.size();
                                            topGallery.setSelection(index);
                                            topGallery.stopAutoScroll();
                                            topGallery.startAutoScroll();
                                        } else
                                            topGallery.setSelection(0);

                                        // Dots are rebuilt after the selection so their count
                                        // matches the new banner list and the first dot is marked.
                                        updateIndicator();
                                    } else {
                                        galleryLayout.setVisibility(View.GONE);
                                    }
                                }
                                // Shows the empty state whenever both lists end up empty or the
                                // result is null, on a refresh and on a load-more alike.
                                if (result == null || ((topItems == null || topItems.size() == 0) && (gridItems == null || gridItems.size() == 0))) {
                                    noContentLayout.setVisibility(View.VISIBLE);
                                    galleryLayout.setVisibility(View.GONE);
                                    gridView.setVisibility(View.GONE);


                                }
                                // A failed answer gives back the page it took, as onError does.
                                if (result == null || result.getCode() != 0) {
                                    currentPage--;
                                }
                            }
                        }

                ));

    }


    /**
     * 轮播图适配器
     */
    private class TopAdapter extends BaseAdapter {

        /**
         * With more than one banner the adapter reports 500 positions so the gallery can loop by
         * wrapping. A single banner reports 1 so it does not repeat, and no banners report 0.
         */
        @Override
        public int getCount() {
            if (topItems != null && topItems.size() > 1)
                return 500;
            else if (topItems != null && topItems.size() == 1)
                return 1;
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the wrapped index as an Integer rather than a data item; e.g. with 3 banners
            // position 7 gives 1. getView parses this value back to index into topItems.
            if (position > 0 && position >= topItems.size() && topItems.size() > 0)
                position = position % topItems.size();
            return position;
        }

        @Override
        public long getItemId(int position) {
            if (position > 0 && position >= topItems.size() && topItems.size() > 0)
                position = position % topItems.size();
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TopViewHolder holder;

            if (convertView == null) {
                holder = new TopViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.service_gallery_item, parent, false);
                holder.image = convertView.findViewById(R.id.topservice_image);
                holder.title = convertView.findViewById(R.id.headline_text);
                convertView.setTag(holder);
            } else {
                holder = (TopViewHolder) convertView.getTag();
            }

            // Returns the bare view when no banners exist, since there is no item for the wrapped
            // index to point at.
            if (topItems.size() == 0)
                return convertView;

            CommodityResult.Data.Top item = topItems.get(Integer.parseInt(getItem(position).toString()));

            // The default image is set before loading, so a recycled view does not keep the
            // previous banner's picture while the new one loads.
            holder.image.setBackgroundDrawable(getResources().getDrawable(R.mipmap.default_image));
            holder.title.setText(item.getDescription());

            if (item.getImageUrl() != null && item.getImageUrl().length() > 0) {
                // Urls containing "http" are used as they are; other values are treated as paths
                // and prefixed with the image host.
                if (item.getImageUrl().contains("http")) {
                    ImageLoader.loadImage(item.getImageUrl(), holder.image, R.mipmap.default_image, 0, true);

                } else {
                    ImageLoader.loadImage("https://img.newsportal.example" + item.getImageUrl(), holder.image, R.mipmap.default_image, 0, true);
                }
            }

            return convertView;
        }

        /**
         * Caches the banner's image and title views on the inflated view so recycled views skip
         * the lookups.
         */
        class TopViewHolder {
            ImageView image;
            public TextView title;

        }

    }

    /**
     * gridView适配器
     *
     */

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return gridItems.size();
        }

        @Override
        public CommodityResult.Data.ListSecond getItem(int position) {
            return gridItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridViewHolder holder;
            if (convertView == null) {
                holder = new GridViewHolder();
                // The coin icon is tinted with the theme color once, when the row view is first
                // inflated; recycled views keep that tint.
                convertView = View.inflate(ShangChenbiActivity.this, R.layout.shitem_gird, null);
                holder.image = convertView.findViewById(R.id.image_cbuy);
                holder.name = convertView.findViewById(R.id.cisc_namep);
                holder.price = convertView.findViewById(R.id.shu_shancb);
                holder.state = convertView.findViewById(R.id.shan_state);
                ImageView coinIcon = convertView.findViewById(R.id.cbsc_cb);
                coinIcon.setColorFilter(Color.parseColor(themeColor));
                convertView.setTag(holder);
            } else {
                holder = (GridViewHolder) convertView.getTag();
            }

            CommodityResult.Data.ListSecond item = gridItems.get(position);
            LogUtil.debug(TAG, item.getImage());
            holder.name.setText(item.getTitle());
            holder.price.setText(item.getPresentPrice() + "");
            holder.price.setTextColor(Color.parseColor(themeColor));
            // States 1 and 2 map to two status strings. Any other state clears the text, which
            // keeps a recycled view from showing an old status.
            if (item.getState() == 1) {
                holder.state.setText(getResources().getString(R.string.hgz));
            } else if (item.getState() == 2) {
                holder.state.setText(getResources().getString(R.string.yi_shu));
            } else {
                holder.state.setText("");
            }
            holder.state.setTextColor(Color.parseColor(themeColor));

            //图片
            if (item.getImage() != null && item.getImage().contains("http")) {
                ImageLoader.loadImage(item.getImage(), holder.image, R.mipmap.default_image, 0, true);
            } else {
                ImageLoader.loadImage("https://img.newsportal.example" + item.getImage(), holder.image, R.mipmap.default_image, 0, true);
            }

            return convertView;
        }

        /**
         * Caches the row's child views so getView looks them up only once per inflated view.
         */
        private class GridViewHolder {
            public ImageView image;
            public ImageView badge;
            public TextView name;
            public TextView price;
            public TextView state;
        }
    }


}
