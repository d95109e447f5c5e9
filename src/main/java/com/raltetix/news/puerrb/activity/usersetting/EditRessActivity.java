/*
 * Edits one saved shipping address. The four fields arrive prefilled from the launching intent,
 * and either button checks them and posts them with the address ID to the update endpoint, one
 * with IsDefault false and one with true. onCreate must run initViews before setListeners, because
 * the listeners attach to views that initViews looks up. The click handler copies the trimmed text
 * into the name, phone, zipCode and address fields, and the two update methods read those fields
 * to build the request body. The screen closes with result 0 so that the address list that started
 * it can reload.
 */
package com.raltetix.news.puerrb.activity.usersetting;

import android.annotation.SuppressLint;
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

public class EditRessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton;
    private FrameLayout titleBar;
    private EditText nameEdit,phoneEdit,zipEdit,addressEdit;
    private Button defaultButton,saveButton;
    /**
     * These are filled only in onClick from the trimmed edit texts. The update methods read these
     * fields, not the views, so the fields must be set before either request is sent.
     */
    private String  name, phone, zipCode, address;
    /**
     * ID of the address being edited, taken from the "edit_Id" extra; it is 0 when the extra is
     * absent.
     */
    private int addressId;
    /**
     * Same body as updateAddress except IsDefault is true, so the server is asked to make this
     * address the default.
     */
    private void updateAddressAsDefault()
    {
        Map map = new HashMap();
        map.put("ID", addressId);
        map.put("Name", name);
        map.put("PhoneNum", phone);
        map.put("ZipCode", zipCode);
        map.put("Address", address);
        map.put("IsDefault", true);
        // The request is sent on the io scheduler and observed on the main thread, so the callback
        // may show toasts and finish the activity.
        ApiClient.getInstance(this).getApi().postAddress("https://api.example/api/User/Address/update?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {

            @Override
            public void onSuccess(RessBackResult redata) {
                // Here the screen closes with result 0 as soon as any response arrives, before its
                // code is checked, and the server message is then shown for both success and
                // failure codes.
                setResult(0);
                finish();
                if (redata != null)
                {
                    if (redata.getCode()== 0)
                    {
                      ToastUtil.makeText(EditRessActivity.this,redata.getMessage()).show();
                    }
                    else {
                        ToastUtil.makeText(EditRessActivity.this,redata.getMessage()).show();

                    }
                }



            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) throws Exception {

            }


        }));

    }
    private void updateAddress()
    {
        Map map = new HashMap();
        map.put("ID", addressId);
        map.put("Name", name);
        map.put("PhoneNum", phone);
        map.put("ZipCode", zipCode);
        map.put("Address", address);
        // IsDefault false keeps the address a non-default entry; every other field matches the
        // default variant.
        map.put("IsDefault", false);
        ApiClient.getInstance(this).getApi().postAddress("https://api.example/api/User/Address/update?Token=" + UserManager.getInstance().getSessionId(), map).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RequestObserver(this, new ResultCallback<RessBackResult>() {

            @Override
            public void onSuccess(RessBackResult redata) {

                if (redata != null)
                {
                    // Code 0 counts as success, and only then does the screen close with result 0,
                    // which ManReviceAddActivity answers by reloading. Any other code shows the
                    // message and leaves the form open for another try.
                    if (redata.getCode()== 0)
                    {
                        ToastUtil.makeText(EditRessActivity.this,redata.getMessage()).show();
                        setResult(0);
                        finish();
                    }
                    else {
                        ToastUtil.makeText(EditRessActivity.this,redata.getMessage()).show();

                    }
                }



            }

            @Override
            protected void onError(Throwable throwable,boolean isNetworkError) throws Exception {

            }


        }));

    }
    private void setListeners()
    {
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        defaultButton.setOnClickListener(this);


    }
    @SuppressLint("NewApi")
    private void initViews()
    {
        titleBar = findViewById(R.id.title_bg);
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        // The extras are the ones ManReviceAddActivity puts on the edit intent. These locals
        // shadow the fields of the same names, which stay null until a button is clicked.
        addressId = getIntent().getIntExtra("edit_Id",0);
        String name = getIntent().getStringExtra("name");
        String phone = getIntent().getStringExtra("phone");
        String post = getIntent().getStringExtra("post");
        String address = getIntent().getStringExtra("address");
        nameEdit = findViewById(R.id.fshou_pname);
        nameEdit.setText(name);
        phoneEdit = findViewById(R.id.fap_phone);
        phoneEdit.setText(phone);
        zipEdit = findViewById(R.id.fubian_ma);
        zipEdit.setText(post);
        addressEdit=findViewById(R.id.fdetaress);
        addressEdit.setText(address);
        backButton = findViewById(R.id.aress_adback);

        // both buttons share one theme-colored rounded background
        GradientDrawable bgnormal = new GradientDrawable();
        bgnormal.setColor(Color.parseColor(themeColor));
        bgnormal.setCornerRadius(5);
        defaultButton = (Button) findViewById(R.id.fimde_fault);
        defaultButton.setBackground(bgnormal);
        saveButton = (Button) findViewById(R.id.edview_save);
        saveButton.setBackground(bgnormal);

    }
    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {
            case R.id.aress_adback:
                finish();
                // finish() only marks the activity to close once this handler returns, so the
                // keyboard call still runs on a live activity.
                hintKeyBoard();
                break;
            case R.id.fimde_fault:
                // Surrounding spaces are dropped before the values are stored, so an entry made
                // only of spaces counts as empty.
                name = nameEdit.getText().toString().trim();
                phone = phoneEdit.getText().toString().trim();
                zipCode = zipEdit.getText().toString().trim();
                address = addressEdit.getText().toString().trim();

                // Checks run in the order name, phone, zip, address, and the first empty field
                // shows its prompt and returns without a request. With both name and zip empty,
                // only the name prompt appears.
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
                updateAddressAsDefault();
                break;
            case R.id.edview_save:
                // Same reading and checks as the default button; only the request sent at the end
                // differs.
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
                updateAddress();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.editress);
        String color = themeColor ;
        initStatueBarColor(R.id.title_bg,color,false);
        initViews();
        setListeners();


    }


}
