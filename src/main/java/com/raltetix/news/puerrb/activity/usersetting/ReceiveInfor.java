/*
 * Creates a new shipping address. The user fills in four fields, and either button checks them and
 * posts them to the create endpoint, one with IsDefault false and one with true. onClick copies
 * the trimmed text into the name, phone, zipCode and address fields, and the two save methods read
 * those fields to build the request body. On a success code the screen closes with result 0, which
 * ManReviceAddActivity, having started it with request code 0, answers by reloading its list.
 * initViews must run before setListeners so that the button fields are set.
 */
package com.raltetix.news.puerrb.activity.usersetting;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.UserManager;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.bean.shop.RessBackResult;
import com.raltetix.news.puerrb.network.ApiClient;
import com.raltetix.news.puerrb.network.RequestObserver;
import com.raltetix.news.puerrb.network.ResultCallback;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class ReceiveInfor  extends BaseActivity implements View.OnClickListener {
    private ImageView backView;

    private FrameLayout titleBar;
    private EditText nameEdit,phoneEdit,zipEdit,addressEdit;
    private Button defaultButton,saveButton;
    /**
     * Filled in onClick from the trimmed edit texts just before a save method is called; nothing
     * else sets them.
     */
    private String  name, phone, zipCode, address;




    /**
     * Unlike the update calls in EditRessActivity, the body carries no ID, and the session token
     * travels as a query parameter.
     */
    private void saveAddress(){
        Map map = new HashMap();

        map.put("Name", name);
        map.put("PhoneNum", phone);
        map.put("ZipCode", zipCode);
        map.put("Address", address);
        map.put("IsDefault", false);
        ApiClient.getInstance(this).getApi().postAddress("https://api.example/api/User/Address/create?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {

            @Override
            public void onSuccess(RessBackResult redata) {

                if (redata != null)
                {
                    // Code 0 counts as success and closes the screen. Any other code shows the
                    // server message and leaves the form filled in so the user can retry.
                    if (redata.getCode()== 0)
                    {
                        ToastUtil.makeText(ReceiveInfor.this,redata.getMessage()).show();
                        setResult(0);
                        finish();

                    }
                    else {
                        ToastUtil.makeText(ReceiveInfor.this,redata.getMessage()).show();
                    }
                }



            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) throws Exception {

            }


        }));

    }
    /**
     * Same as saveAddress except IsDefault is true, asking the server to make the new address the
     * default.
     */
    private void saveAsDefaultAddress()
    {
        Map map = new HashMap();
        map.put("Name", name);
        map.put("PhoneNum", phone);
        map.put("ZipCode", zipCode);
        map.put("Address", address);
        map.put("IsDefault", true);
        // The request is sent on the io scheduler and observed on the main thread, so the callback
        // can show toasts and finish the activity.
        ApiClient.getInstance(this).getApi().postAddress("https://api.example/api/User/Address/create?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {

            @Override
            public void onSuccess(RessBackResult redata) {

                if (redata != null)
                {
                    if (redata.getCode()== 0)
                    {
                        ToastUtil.makeText(ReceiveInfor.this,redata.getMessage()).show();
                        setResult(0);
                        finish();

                    }
                    else {
                        ToastUtil.makeText(ReceiveInfor.this,redata.getMessage()).show();
                    }
                }



            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) throws Exception {

            }


        }));
    }
    private void setListeners(){
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);

    }
    private void initViews(){
       titleBar = (FrameLayout) findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        backView = (ImageView) findViewById(R.id.new_addback);
        nameEdit = (EditText) findViewById(R.id.shou_pname);


        phoneEdit = (EditText) findViewById(R.id.ap_phone);


        zipEdit = (EditText) findViewById(R.id.ubian_ma);


        addressEdit = (EditText)findViewById(R.id.detaress);


        // tint both buttons with the theme color
        saveButton = (Button) findViewById(R.id.img_save);
        // Each cast needs the button's layout background to be a GradientDrawable; any other
        // drawable type throws ClassCastException.
        GradientDrawable background = (GradientDrawable) saveButton.getBackground();
        background.setColor(Color.parseColor(themeColor));
        defaultButton = (Button) findViewById(R.id.imde_fault);
        GradientDrawable bgpress = (GradientDrawable) defaultButton.getBackground();
        bgpress.setColor(Color.parseColor(themeColor));


    }
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.new_addback:
                finish();
                // finish() only marks the activity to close once this handler returns, so the
                // keyboard call still runs on a live activity.
                hintKeyBoard();
                break;
            case R.id.imde_fault:
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                zipCode = zipEdit.getText().toString().trim();
                address = addressEdit.getText().toString().trim();

                // Checks run in the order name, phone, zip, address, and the first empty field
                // shows its prompt and returns without sending. A field of only spaces is empty
                // after trim.
                if (name.length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_name).show();
                    return;
                }else if (phone.length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_tele).show();
                    return;

                }

                if (zipCode .length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_post).show();
                    return;

                }
                if (address .length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_address).show();
                    return;

                }
                saveAsDefaultAddress();

                break;

            case R.id.img_save:
                // Same reading and checks as the default button; only the save method called at
                // the end differs.
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                zipCode = zipEdit.getText().toString().trim();
                address = addressEdit.getText().toString().trim();

                if (name.length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_name).show();
                    return;

                }else if (phone.length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_tele).show();
                    return;
                }

                if (zipCode .length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_post).show();
                    return;

                }
                if (address .length()==0)
                {
                    ToastUtil.makeTextRes(this,R.string.fill_address).show();
                    return;
                }
                saveAddress();
                break;

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.address_info);
        String color = themeColor;
        initStatueBarColor(R.id.title_bg,color,false);
        initViews();
        setListeners();

    }
}
