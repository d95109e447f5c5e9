/*
 * Lists the signed-in user's saved shipping addresses in a paged pull-to-refresh list and lets the
 * user add, edit or delete them. loadAddresses fetches 15 rows per page into the shared addresses
 * list, which AddressAdapter renders, while pageIndex tracks how many pages have been requested.
 * Adding opens ReceiveInfor and editing opens EditRessActivity, both for a result, and
 * onActivityResult reloads from page one when they return. Deleting posts the row and reloads on
 * success, swipe callbacks keep at most one row open, and a session-expired code sends the user to
 * LoginActivity.
 */
package com.raltetix.news.puerrb.activity.usersetting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.login.LoginActivity;
import com.raltetix.news.puerrb.bean.shop.QueryAddressResult;
import com.raltetix.news.puerrb.bean.shop.RessBackResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.pullto.SwipeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManReviceAddActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = null;
    private ImageView backView;
    private  Button  addButton;
    private ListView listView;
    private FrameLayout titleBar;
    private    AddressAdapter  adapter;
    /**
     * pageIndex is the number of pages already requested: 0 before any load, 1 after the first
     * page, and so on. responseCode holds the code of the last list response.
     */
    private int responseCode,pageIndex;
    /**
     * Backing list for AddressAdapter. It is changed only in main-thread response callbacks, each
     * change followed by notifyDataSetChanged.
     */
    private List<QueryAddressResult.Data.Redata> addresses=new ArrayList<>();
    private long totalPages;
    private SmartRefreshLayout refreshLayout;
    private SwipeView openedSwipe;

    @SuppressLint("NewApi")
    private void initViews()
    {
        titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backView = (ImageView) findViewById(R.id.mers_address);
        addButton = (Button)findViewById(R.id.newp_address);
        // The cast needs the button's layout background to be a GradientDrawable such as a shape
        // resource; any other drawable type throws ClassCastException here.
        GradientDrawable background = (GradientDrawable) addButton.getBackground();
        background.setColor(Color.parseColor(themeColor));
        listView = (ListView) findViewById(R.id.reshlist);

    };
    private void refresh(){
        refreshLayout =  findViewById(R.id.smartRefreshLayout);

        // autoRefresh starts a refresh in the layout. Pulling down later reloads from page one,
        // and pulling up appends the next page.
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                reloadAddresses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadAddresses(false);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three request codes come back here: 200 from EditRessActivity, 100 from LoginActivity
        // and 0 from ReceiveInfor. Each reloads only on its expected result code (0, 6 and 0).
        // Result 0 is also Activity.RESULT_CANCELED, which the platform returns when a screen
        // closes without setResult, such as by back, so those returns reload as well.
        if (requestCode == 200){
            if (resultCode == 0)
            {
                reloadAddresses();
                // This call redraws the current rows only; the reloaded rows arrive later in the
                // loadAddresses callback, which notifies again.
                adapter.notifyDataSetChanged();
            }
        }
        else if (requestCode == 100)
        {
            if (resultCode == 6)
            {
                reloadAddresses();
                adapter.notifyDataSetChanged();

            }
        }else if (requestCode == 0){
            if (resultCode == 0)
            {
                reloadAddresses();
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mers_address:
                finish();;
                break;
            case R.id.newp_address:
                Intent intent = new Intent(ManReviceAddActivity.this,ReceiveInfor.class);
                startActivityForResult(intent,0);

                break;

        }



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ress_reedit);
        String color = themeColor;
        initStatueBarColor(R.id.title_bg,color,false);
        initViews();
        setup();

    }
    private void setup()
    {

        addresses.clear();

        backView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // The adapter must exist before refresh(), because the refresh callbacks call
        // adapter.notifyDataSetChanged.
        adapter = new ManReviceAddActivity.AddressAdapter();
        refresh();
        listView.setAdapter(adapter);


    }
    protected void reloadAddresses() {
        loadAddresses(true);
    }
    /**
     * Loads the next page of the account's addresses; a reload starts again from the first page.
     */
    private void loadAddresses(final boolean reload) {
        // Kept so that a failed reload can put pageIndex back to where it was before the reset.
        final int previousPageIndex = pageIndex;
        if (reload)
        {
            pageIndex=0;

        }
        Map map = new HashMap();
        map.put("Token", UserManager.getInstance().getSessionId());
        map.put("IsOnlyDefault", false);
        // Page is sent one-based. After a reload pageIndex is 0 and Page 1 is asked for; a later
        // load-more with pageIndex 1 asks for Page 2.
        map.put("Page", pageIndex+1);
        map.put("PageSize", 15);

        // pageIndex is advanced before the reply arrives, so two loads in flight ask for different
        // pages; onError undoes the step.
        pageIndex++;
        ApiClient.getInstance(this).getApi().queryAddress("https://api.example/api/User/QueryAddress", map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<QueryAddressResult>() {


            @Override
            public void onSuccess(QueryAddressResult data) {
                // On a reload the old rows are cleared only once the reply arrives, so the list
                // keeps its rows while the request is pending. finishRefresh and finishLoadMore
                // end the matching spinner after a 100 ms delay.
                if (reload) {
                    addresses.clear();
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh(100);
                } else {
                    refreshLayout.finishLoadMore(100);
                }
                if (data != null){
                    responseCode =data.getCode();
                    // Integer division groups the code by its ten-thousands. Codes from -9999 to
                    // 9999 count as success, 40000 to 49999 as an expired session, and any other
                    // code shows the server message.
                    if (responseCode/10000==0)
                    {
                        List<QueryAddressResult.Data.Redata> list = data.getData().getData();
                        int aSize = list.size();
                        // An empty page adds nothing and sends no notify, so after a reload the
                        // cleared list stays empty.
                        if (aSize > 0) {
                            addresses.addAll(list);
                            totalPages=data.getData().getAllPage();
                            adapter.notifyDataSetChanged();
                        }

                    }else  if (responseCode/10000==4)
                    {
                        ToastUtil.makeTextRes(ManReviceAddActivity.this,R.string.relogin).show();
                        Intent intent = new Intent(ManReviceAddActivity.this,LoginActivity.class);
                        // Request code 100 brings the login result back to onActivityResult, which
                        // reloads on result 6.
                        startActivityForResult(intent,100);
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }else {
                        ToastUtil.makeText(ManReviceAddActivity.this,data.getMessage()).show();
                    }
                }

            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) {
                if (reload) {
                    // The old rows stay, so the count goes back to match them.
                    pageIndex = previousPageIndex;
                    refreshLayout.finishRefresh(100);
                } else {
                    // Steps back the increment made before the request.
                    pageIndex--;
                    refreshLayout.finishLoadMore(100);
                }
            }

        }));
    }
    static final class AddressViewHolder
    {
        public TextView nameText,phoneText,addressText,defaultLabel,deleteText;
        public ImageView editIcon,nameIcon,addressIcon ;
        public SwipeView swipeView;
        public  Button actionButton;
    }
    /**
     * Posts the whole stored row, with IsDefault false, to baseUrl plus "delete", with the session
     * token as a query parameter. position indexes addresses as the list stood when the row was
     * bound.
     */
    private void deleteAddress(String baseUrl, int position) {
        final QueryAddressResult.Data.Redata address =addresses.get(position);
        Map map = new HashMap();
        map.put("ID",address.getID());
        map.put("Name", address.getName());
        map.put("PhoneNum", address.getPhoneNum());
        map.put("ZipCode", address.getZipCode());
        map.put("Address", address.getAddress());
        map.put("IsDefault", false);
        ApiClient.getInstance(this).getApi().postAddress(baseUrl + "delete?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {

            @Override
            public void onSuccess(RessBackResult redata) {

                if (redata != null)
                {
                    if (redata.getCode()== 0)
                    {
                        // After a successful delete the list reloads from page one, so the removed
                        // row disappears once the new first page arrives.
                        reloadAddresses();
                        adapter.notifyDataSetChanged();
                        ToastUtil.makeText(ManReviceAddActivity.this,redata.getMessage()).show();

                    }
                    else {
                        ToastUtil.makeText(ManReviceAddActivity.this,redata.getMessage()).show();

                    }
                }



            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) throws Exception {

            }


        }));

    }

    public class AddressAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return addresses.size();
        }
        @Override
        public QueryAddressResult.Data.Redata getItem (int position) {
            return addresses.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final ManReviceAddActivity.AddressViewHolder holder;
            // A new row is inflated and wired only once. The delete and swipe listeners are shared
            // objects, so a recycled row needs only its data and tags refreshed.
            if (convertView == null) {
                holder = new ManReviceAddActivity.AddressViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.item_shouhuo, null);
                holder.nameText = view.findViewById(R.id.der_title);

                holder.phoneText = view.findViewById(R.id.orderold_tele);
                holder.addressText = view.findViewById(R.id.adres_pd);
                holder.editIcon = view.findViewById(R.id.add_aress);
                holder.addressIcon = view.findViewById(R.id.addr_img);
                holder.nameIcon = view.findViewById(R.id.name_img);
                holder.defaultLabel = view.findViewById(R.id.defalt_title);
                holder.deleteText =view.findViewById(R.id.delete);
                holder.deleteText.setOnClickListener(deleteListener);
                // The root of the row layout must be a SwipeView, or this cast throws
                // ClassCastException.
                holder.swipeView = (SwipeView) view;
                holder.swipeView.setOnSwipeChangeListener(swipeListener);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ManReviceAddActivity.AddressViewHolder) convertView.getTag();
            }
            holder.addressIcon.setColorFilter(Color.parseColor(themeColor));
            holder.nameIcon.setColorFilter(Color.parseColor(themeColor));
            holder.editIcon.setColorFilter(Color.parseColor(themeColor));
            // The position tag is reset on every bind because a recycled row may now show a
            // different address; deleteListener reads it back.
            holder.deleteText.setTag(position);
            final QueryAddressResult.Data.Redata address = getItem(position);
            final int addressId = address.getID();
            // For non-default rows the label becomes INVISIBLE rather than GONE, so it still takes
            // its space and every row keeps the same layout.
            boolean isDefault = address.IsDefault;
            if (isDefault)
            {
                holder.nameText.setText(address.getName());
                holder.defaultLabel.setVisibility(View.VISIBLE);
            }
            else if (!isDefault)
            {
                holder.nameText.setText(address.getName());
                holder.defaultLabel.setVisibility(View.INVISIBLE);
            }
            holder.phoneText.setText(address.getPhoneNum());
            holder.addressText.setText(address.getAddress());
            // A fresh listener is set on each bind so that it captures this row's address. Its
            // extras are the ones EditRessActivity reads in initViews, and request code 200 routes
            // the result back to onActivityResult.
            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               Intent intent = new Intent(ManReviceAddActivity.this,EditRessActivity.class);
                               intent.putExtra("edit_Id", addressId);
                               intent.putExtra("name", address.getName());
                               intent.putExtra("phone", address.getPhoneNum());
                               intent.putExtra("post", address.getZipCode());
                               intent.putExtra("address", address.getAddress());
                                startActivityForResult(intent,200);

                           }
                       }
            );
            return view;
        }
    }
    // keeps at most one row swiped open at a time
    private SwipeView.SwipeListener swipeListener = new SwipeView.SwipeListener() {
        @Override
        public void onClose(SwipeView view) {

            // The record is cleared only when the closing row is the one recorded as open; closing
            // any other row leaves it.
            if (openedSwipe!= null) {
                if (openedSwipe == view)
                    openedSwipe = null;
            }
        }

        @Override
        public void onOpen(SwipeView view) {
            openedSwipe= view;
        }

        @Override
        public void onStartOpen(SwipeView view) {
            // When a different row starts to open, the row already open is closed first.
            if (openedSwipe != null) {
                if (openedSwipe != view) {
                    openedSwipe.close();
                }
            }
        }
    };
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the adapter position set in getView, boxed as an Integer and unboxed
            // here.
            int position = (int) v.getTag();
            deleteAddress("https://api.example/api/User/Address/", position);
        }
    };
}
