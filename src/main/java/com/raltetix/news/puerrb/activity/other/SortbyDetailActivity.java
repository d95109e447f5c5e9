/*
 * Shows one entry in full from the extras sent by the list: its image, title, address, phones and
 * description. onCreate runs initViews to find and tint the views, then loadIntentData to read the
 * extras, hide empty address or phone rows, load the image, fill the texts and set the click
 * listener. In onClick, the address row opens MyMapActivity with the coordinates, and the phone
 * row splits the shown phone text on commas and offers the parts in a LoadingDialog. Picking a
 * number sets telUri and asks for CALL_PHONE; toCall dials telUri from the granted callback or
 * from onRequestPermissionsResult.
 */
package com.raltetix.news.puerrb.activity.other;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.activity.shop.MyMapActivity;
import com.raltetix.news.puerrb.util.AsyncImageLoader;
import com.raltetix.news.puerrb.image.BitmapLoader;
import com.raltetix.news.puerrb.image.LogUtil;
import com.raltetix.news.puerrb.image.PermissionHelper;
import com.raltetix.news.puerrb.weiget.ToastUtil;
import com.raltetix.news.puerrb.weiget.listener.LoadingDialog;

/**
 * 列表详情
 */
public class SortbyDetailActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "SortbyDetailActivity";
    /**
     * Sent with the permission request and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION_CALLPHONE = 0;
    private ImageView backButton;
    private ImageView sortImage;
    private TextView titleView;
    private LinearLayout addressLayout;
    private TextView addressView;
    private LinearLayout phoneLayout;
    private TextView phoneView;
    private TextView detailView;
    private String imageUrl;
    private String shopName;
    private String shopAddress;
    /**
     * longitude and latitude come from the GPS_X and GPS_Y extras, or 0 when those are missing.
     */
    private Double longitude;
    private Double latitude;
    private String[] phoneNumbers;
    private AsyncImageLoader imageLoader = new AsyncImageLoader(this);
    private FrameLayout titleBar;
    private ImageView addressIcon;
    private ImageView phoneIcon;
    /**
     * Set to "tel:" plus the picked number when a dialog item is chosen; toCall reads it.
     */
    private String telUri;

    private void initViews() {
        titleBar = (FrameLayout) this.findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backButton = (ImageView) findViewById(R.id.sort_byback);
        sortImage = (ImageView) findViewById(R.id.sortdet_dimg);
        titleView = (TextView) this.findViewById(R.id.title_sorttext);
        addressLayout = (LinearLayout) findViewById(R.id.dizhi_sotail);
        addressIcon = (ImageView) findViewById(R.id.addr_img);
        // Both icons are tinted with the theme color.
        addressIcon.setColorFilter(Color.parseColor(themeColor));
        phoneIcon = (ImageView) findViewById(R.id.tel_img);
        phoneIcon.setColorFilter(Color.parseColor(themeColor));
        addressView = (TextView) this.findViewById(R.id.addre_sort);
        phoneLayout = (LinearLayout) this.findViewById(R.id.call_sortlay);
        phoneView = (TextView) this.findViewById(R.id.phone_sshu);
        detailView = (TextView) this.findViewById(R.id.every_sortcent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_byback:
                finish();
                break;
            case R.id.dizhi_sotail:
                // The map screen gets the theme color, the coordinates, the name and the address.
                Intent intent = new Intent(this, MyMapActivity.class);
                intent.putExtra("themeColor", themeColor);
                intent.putExtra("INTENT_LONGITUDE", longitude);
                intent.putExtra("INTENT_LATITUDE", latitude);
                intent.putExtra("INTENT_SHOP_NAME", shopName);
                intent.putExtra("INTENT_SHOP_ADDRESS", shopAddress);
                startActivity(intent);
                break;
            case R.id.call_sortlay:
                // Splits the displayed text, not the extra. trim only cuts the ends of the whole
                // string, so "111, 222" gives "111" and " 222" with a leading space.
                phoneNumbers = phoneView.getText().toString().trim()
                        .split(",");
                LogUtil.log(TAG, phoneNumbers.length + ">mmmmmm");
                showPhoneDialog(phoneNumbers);

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sortby_detail);
        initStatueBarColor(R.id.top_view, themeColor, false);
        initViews();
        loadIntentData();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION_CALLPHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                toCall();
            } else {
                ToastUtil.makeToast(this, R.string.permission_call_unusable).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * telUri must be set before this runs; it is set only by the dialog's item listener.
     */
    public void toCall() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse(telUri);
        intent.setData(data);
        startActivity(intent);
    }

    private void loadIntentData() {
        imageUrl = getIntent().getStringExtra("sort_url");
        LogUtil.log(TAG, imageUrl + ">>sort_url");
        shopName = getIntent().getStringExtra("sort_title");
        shopAddress = getIntent().getStringExtra("sort_address");
        String phoneNumber = getIntent().getStringExtra("sort_Phone");
        String detailIntro = getIntent().getStringExtra("sort_detail");
        longitude = getIntent().getDoubleExtra("GPS_X", 0);
        latitude = getIntent().getDoubleExtra("GPS_Y", 0);

        // The same variable first holds the separator for the address row and then the one for the
        // phone row.
        View line = (View) findViewById(R.id.xsview_line3);
        // A null or empty address hides the address row and its separator; the phone row below
        // follows the same rule.
        if (shopAddress == null || shopAddress.length() == 0) {
            addressLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        line = (View) findViewById(R.id.xsview_line4);
        if (phoneNumber == null || phoneNumber.length() == 0) {
            phoneLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        if (this.imageUrl != null && this.imageUrl.contains("http://")) {
            imageLoader.loadImage(imageUrl, sortImage, true, new BitmapLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, View view) {
                    // The bitmap becomes the view's background, not its image content.
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            });
        } else {
            imageLoader.loadImage(imageUrl, this.sortImage, false, new BitmapLoader.ImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap, View view) {
                    view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                }
            });
        }
        titleView.setText(shopName);
        addressView.setText(shopAddress);
        phoneView.setText(phoneNumber);
        detailView.setText(detailIntro);

        // Listeners are set after the texts, so a tap on the phone row splits text that is already
        // shown.
        addressLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }

    private void showPhoneDialog(String[] list) {
        // Keys are the indexes of the split array and empty parts are skipped. For example,
        // "111,,222" gives keys 0 and 2.
        SparseArray<String> nameList = new SparseArray<>();
        for (int i = 0; i < list.length; i++) {
            if (!TextUtils.isEmpty(list[i])) {
                nameList.put(i, list[i]);
            }
        }
        LoadingDialog.Builder builder = new LoadingDialog.Builder(this);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setOnItemSelectListener(new LoadingDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, String name) {
                // The picked string is used as the number without further parsing.
                telUri = "tel:" + name;
                PermissionHelper.requestPermissions(SortbyDetailActivity.this,
                        REQUEST_PERMISSION_CALLPHONE, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                toCall();
                            }
                        }, Manifest.permission.CALL_PHONE);
            }
        }).create(this, nameList).show();
    }

    class ShopPhoneHolder {
        TextView nameView;
    }

    /**
     * Shows each string of the phone array in a row. setSelectedIndex stores the index and redraws
     * the list.
     */
    public class ShopPhoneAdapter extends BaseAdapter {

        private String[] phones;
        private int selectedIndex;

        public ShopPhoneAdapter(String[] phones) {
            this.phones = phones;
        }

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return phones.length;
        }

        @Override
        public Object getItem(int position) {
            return phones[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopPhoneHolder holder = null;
            // A recycled view already carries its holder in the tag; otherwise the row is inflated
            // and a new holder is attached.
            if (convertView != null) {
                holder = (ShopPhoneHolder) convertView.getTag();
            } else {
                convertView = View.inflate(getApplicationContext(), R.layout.callshop_item, null);
                holder = new ShopPhoneHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.call_shopitem);
                convertView.setTag(holder);

            }
            holder.nameView.setText(phones[position]);
            return convertView;
        }
    }

}
