/*
 * Edits a short list of expected industries or positions shown as removable tags. The "type" extra
 * picks the title and label (1 for industry, any other value for position), and the "dataList"
 * extra seeds the list. Typed entries are appended up to three, each tag's delete icon removes its
 * entry, and after each change the adapter is notified and updateShow hides the label when the
 * list is empty. The save link returns the whole list under "dataList", and the back icon finishes
 * with no result.
 */
package com.raltetix.news.puerrb.recruit.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseCommonActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class ExpectTypeListActivity extends BaseCommonActivity implements View.OnClickListener {

    private TextView titleView;
    //业/职
    private TextView expectView;
    private TextView saveButton;
    private TextView saveListText;
    private ImageView backView;
    private EditText expectInput;
    private TagAdapter adapter;
    private TagFlowLayout tagLayout;
    private int type;
    /**
     * Backing list of the adapter; adds and removes act on this same instance, so the adapter must
     * be notified after each change.
     */
    private ArrayList<String> expectList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatueBarColor(R.id.title_bg, "#fafafa", true);
        setContentView(R.layout.activity_expect_type_list);
        titleView = (TextView) findViewById(R.id.tv_title);
        expectView = (TextView) findViewById(R.id.tv_expect);
        saveButton = (TextView) findViewById(R.id.btn_save);
        saveListText = (TextView) findViewById(R.id.tv_save_list);
        expectInput = (EditText) findViewById(R.id.et_expect);
        tagLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        backView = (ImageView) findViewById(R.id.tv_title_back);
        backView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveListText.setOnClickListener(this);
        //数据列表
        expectList = new ArrayList<>();
        // A missing extra defaults to 1, the industry mode.
        type = getIntent().getIntExtra("type", 1);
        ArrayList<String> dataList = getIntent().getStringArrayListExtra("dataList");
        if (type == 1) {//行业
            titleView.setText(getResources().getString(R.string.recruit_industry_status_txt));
            expectView.setText(getResources().getString(R.string.recruit_expect_type_industry));
        } else {//职位
            titleView.setText(getResources().getString(R.string.recruit_position_status_txt));
            expectView.setText(getResources().getString(R.string.recruit_expect_type_position));
        }
        // Copies the entries into this activity's own list; a null or empty extra leaves it empty.
        // The three-entry cap is not applied here, so a longer seed list is kept whole.
        if (dataList != null && dataList.size() > 0) {
            expectList.clear();
            expectList.addAll(dataList);
        }
        adapter = new TagAdapter<String>(expectList) {

            @Override
            public View getView(FlowLayout parent, int position, String jobCategory) {
                View view = LayoutInflater.from(ExpectTypeListActivity.this)
                        .inflate(R.layout.expect_select_list,
                                tagLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                tv.setText(jobCategory);
                ImageView imgDeleteTag = (ImageView) view.findViewById(R.id.iv_delete);
                imgDeleteTag.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Removes by the index this tag had when its view
                                                        // was built, so the views must be rebuilt after
                                                        // every change to keep indexes in step with the
                                                        // list.
                                                        expectList.remove(position);
                                                        adapter.notifyDataChanged();
                                                        updateShow();
                                                    }
                                                }
                );
                return view;
            }
        };


        tagLayout.setAdapter(adapter);
        updateShow();


    }

    /**
     * Shows the label only while at least one entry exists.
     */
    public void updateShow() {
        if (expectList.size() > 0) {
            expectView.setVisibility(View.VISIBLE);
        } else {
            expectView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save_list:
                Intent intent = new Intent();
                // Returns the list as it stands, including entries that were passed in and not
                // deleted.
                intent.putStringArrayListExtra("dataList", expectList);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_title_back:
                // Finishing without setResult gives the caller a cancelled result, so edits are
                // discarded.
                finish();
                break;
            case R.id.btn_save:
                // Empty input is ignored silently, and duplicates are not checked. With two
                // entries a third is added; with three, the toast is shown and the input is kept.
                if (!expectInput.getText().toString().isEmpty()) {
                    if (expectList.size() < 3) {
                        expectList.add(expectInput.getText().toString());
                        adapter.notifyDataChanged();
                        updateShow();
                        // Clears the field only after a successful add.
                        expectInput.setText("");
                    } else {
                        Toast.makeText(this, "最多只能添加三个期望职位", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }
}
