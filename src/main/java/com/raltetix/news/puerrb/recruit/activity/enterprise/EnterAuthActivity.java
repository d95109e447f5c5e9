/*
 * Collects a company's details for enterprise certification and passes them on to
 * EnterAuthSecondActivity. Industry, nature and scale are chosen in TypeListActivity, started for
 * result with request codes 1000, 1001 and 1002. Each result stores the chosen bean, shows its
 * name, and may replace a cached option list that is sent back on the next visit. The Next button
 * runs enterpriseCertification, which checks the fields in a fixed order and shows the first
 * problem as a toast. The screen registers with ActivityCollector so a later screen can close it
 * along with the rest of the flow.
 */
package com.raltetix.news.puerrb.recruit.activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.ActivityCollector;
import com.raltetix.news.puerrb.recruit.bean.JobSimpleDataBean;
import com.raltetix.news.puerrb.weiget.ToastUtil;

import java.util.ArrayList;

public class EnterAuthActivity extends BaseActivity implements View.OnClickListener {
    private EditText companyInput;
    private TextView industryText;
    private TextView natureText;
    private TextView scaleText;
    private EditText addressInput;
    private EditText phoneInput;
    private EditText detailInput;
    private LinearLayout industrySelect;
    private LinearLayout natureSelect;
    private LinearLayout scaleSelect;
    private TextView nextButton;
    /**
     * Option lists cached from picker results; they start empty and are passed as datas each time
     * the matching picker opens.
     */
    private ArrayList<JobSimpleDataBean> industries;
    private ArrayList<JobSimpleDataBean> natures;
    private ArrayList<JobSimpleDataBean> scales;
    /**
     * Null until chosen in the picker; enterpriseCertification reads them only after checking the
     * matching text views, which this code sets only together with these beans.
     */
    private JobSimpleDataBean industry;
    private JobSimpleDataBean nature;
    private JobSimpleDataBean scale;
    /**
     * Character cap enforced by the TextWatcher on companyInput.
     */
    private int companyNameMaxLength = 25;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_auth);
        initStatueBarColor(R.id.title_bg,"#fafafa",true);
        ActivityCollector.getInstance().addActivity(this);

        initView();
    }

    private void initView(){
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        nextButton = (TextView) findViewById(R.id.tv_go_next);
        industryText = (TextView) findViewById(R.id.tv_industry);
        natureText = (TextView) findViewById(R.id.tv_nature);
        scaleText = (TextView) findViewById(R.id.tv_scale);
        industrySelect = (LinearLayout) findViewById(R.id.ll_industry_select);
        natureSelect = (LinearLayout) findViewById(R.id.ll_nature_select);
        scaleSelect = (LinearLayout) findViewById(R.id.ll_scale_select);
        addressInput = (EditText) findViewById(R.id.et_address);
        companyInput = (EditText) findViewById(R.id.et_company);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        detailInput = (EditText) findViewById(R.id.et_detail);

        nextButton.setOnClickListener(this);
        industrySelect.setOnClickListener(this);
        natureSelect.setOnClickListener(this);
        scaleSelect.setOnClickListener(this);
        industries = new ArrayList<>();
        natures = new ArrayList<>();
        scales = new ArrayList<>();
        //监听companyInput的输入的最大长度
        companyInput.addTextChangedListener(new TextWatcher() {
            // Keeps the text seen in onTextChanged so afterTextChanged can check its length.
            private CharSequence lastText;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = companyInput.getSelectionStart();
                selectionEnd   = companyInput.getSelectionEnd();
                // Past 25 characters, the character just before the cursor is removed. For
                // example, typing a 26th character at the end leaves the cursor at 26, so
                // delete(25, 26) drops it and the cursor goes back to 25. setText re-enters this
                // watcher, which then finds 25 characters and stops.
                if(lastText.length() > companyNameMaxLength){
                    s.delete(selectionStart-1,selectionEnd);
                    int start = selectionStart - 1;
                    companyInput.setText(s);
                    companyInput.setSelection(start);
                }
            }
        });
    }

    public void enterpriseCertification(){
        // Checks run top to bottom and stop at the first empty field, so one toast shows at a
        // time; the phone format is tested only after every field is filled.
        if(TextUtils.isEmpty(companyInput.getText().toString())){
            ToastUtil.makeText(this, R.string.recruit_input_company_name).show();
        }else if(TextUtils.isEmpty(industryText.getText().toString())){
            ToastUtil.makeText(this, getString(R.string.new_please_choose) + getString(R.string.recruit_select_industry)).show();
        }else if(TextUtils.isEmpty(natureText.getText().toString())){
            ToastUtil.makeText(this, getString(R.string.new_please_choose) + getString(R.string.recruit_select_nature)).show();
        }else if(TextUtils.isEmpty(scaleText.getText().toString())){
            ToastUtil.makeText(this, getString(R.string.new_please_choose) + getString(R.string.recruit_select_scale)).show();
        }else if(TextUtils.isEmpty(addressInput.getText().toString())){
            ToastUtil.makeText(this, R.string.recruit_input_company_address).show();
        }else if(TextUtils.isEmpty(phoneInput.getText().toString())){
            ToastUtil.makeText(this,R.string.recruit_input_company_phone).show();
        }else if(TextUtils.isEmpty(detailInput.getText().toString())){
            ToastUtil.makeText(this, R.string.recruit_input_company_detail).show();
        }
        else if(IsTelephone(phoneInput.getText().toString())||isMobile(phoneInput.getText().toString())){
            Intent intent = new Intent(this, EnterAuthSecondActivity.class);
            intent.putExtra("company", companyInput.getText().toString());
            intent.putExtra("industryId", industry.getId());
            intent.putExtra("industry", industry.getName());
            intent.putExtra("natureId", nature.getId());
            intent.putExtra("nature", nature.getName());
            intent.putExtra("scaleId", scale.getId());
            intent.putExtra("scale", scale.getName());
            intent.putExtra("address", addressInput.getText().toString());
            intent.putExtra("phone", phoneInput.getText().toString());
            intent.putExtra("detail", detailInput.getText().toString());
            startActivity(intent);
        }else{
            // Reached when the phone number fails both format checks.
            ToastUtil.makeText(this, R.string.recruit_tel_error).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the previous choice untouched.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                //行业
                case 1000:
                    industry = data.getParcelableExtra("bean");
                    industryText.setText(industry.getName());
                    //判断是否重新读取了数据
                    if(!data.getBooleanExtra("isTake", true)) {
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        industries.clear();
                        industries.addAll(list);
                    }
                    break;
                //性质
                case 1001:
                    nature = data.getParcelableExtra("bean");
                    natureText.setText(nature.getName());
                    //判断是否重新读取了数据
                    if(!data.getBooleanExtra("isTake", true)) {
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        natures.clear();
                        natures.addAll(list);
                    }
                    break;
                //规模
                case 1002:
                    scale = data.getParcelableExtra("bean");
                    scaleText.setText(scale.getName());
                    //判断是否重新读取了数据
                    if(!data.getBooleanExtra("isTake", true)) {
                        ArrayList<JobSimpleDataBean> list = data.getParcelableArrayListExtra("list");
                        scales.clear();
                        scales.addAll(list);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.ll_industry_select:
                // Each picker gets a title, its type code and the cached list; the request code
                // equals the type code so onActivityResult can route the answer.
                Intent intent = new Intent(this, TypeListActivity.class);
                intent.putExtra("typeName", getString(R.string.recruit_select_industry));
                intent.putExtra("type", 1000);
                intent.putParcelableArrayListExtra("datas",industries);
                startActivityForResult(intent, 1000);
                break;
            case R.id.ll_nature_select:
                Intent intent1 = new Intent(this, TypeListActivity.class);
                intent1.putExtra("typeName", getString(R.string.recruit_select_nature));
                intent1.putExtra("type", 1001);
                intent1.putParcelableArrayListExtra("datas", natures);
                startActivityForResult(intent1,1001);
                break;
            case R.id.ll_scale_select:
                Intent intent2 = new Intent(this, TypeListActivity.class);
                intent2.putExtra("typeName", getString(R.string.recruit_select_scale));
                intent2.putExtra("type", 1002);
                intent2.putParcelableArrayListExtra("datas",scales);
                startActivityForResult(intent2,1002);
                break;
            case R.id.tv_go_next:
                enterpriseCertification();
                break;
            default:
                break;
        }
    }

}
