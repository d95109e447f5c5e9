/*
 * Shows the outcome of a certification request from the int result extra: 1 shows one image plus a
 * button leading to PersonAuthActivity, and any other value shows the in-progress image and hides
 * the button. With result 1 the screen joins ActivityCollector, and destroying it finishes every
 * collected activity so the whole certification flow closes together.
 */
package com.raltetix.news.puerrb.recruit.activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.image.ActivityCollector;

public class CertificationResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView authButton;
    private ImageView certificationImage;
    private int authStatus = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_result);
        initStatueBarColor(R.id.title_bg,"#fafafa",true);

        initView();
    }

    private void initView(){
        authButton = (TextView) findViewById(R.id.tv_go_auth);
        findViewById(R.id.tv_title_back).setOnClickListener(this);
        authButton.setOnClickListener(this);
        certificationImage = (ImageView) findViewById(R.id.iv_certification);
        // Defaults to 0 when the extra is missing, which takes the in-progress branch.
        authStatus = getIntent().getIntExtra("result",0);
        certificationImage.setImageResource(authStatus==1?R.mipmap.icon_certification_default:R.mipmap.icon_certificationing);
        authButton.setVisibility(authStatus==1?View.VISIBLE:View.GONE);
       if(authStatus ==1 ){
           ActivityCollector.getInstance().addActivity(this);
       }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title_back:
                finish();
                break;
            case R.id.tv_go_auth:
                Intent intent = new Intent(this, PersonAuthActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a result-1 screen registered itself, so only it calls finishAll.
        if(authStatus ==1 ){
            ActivityCollector.getInstance().finishAll();
        }
    }
}
