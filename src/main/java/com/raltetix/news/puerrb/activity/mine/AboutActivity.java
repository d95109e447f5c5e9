/*
 * Sets up the About screen: it reads two string resources, inflates the about layout, and colours
 * the title bar and two text links with the inherited themeColor. The back icon closes the
 * activity. Each link opens PrivacyAgreementActivity and passes a page address and a title as the
 * "url" and "title" extras.
 */
package com.raltetix.news.puerrb.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.activity.base.BaseNewActivity;
import com.raltetix.news.puerrb.weiget.listener.SingleClickListener;

/**
 * 关于页面
 */
public class AboutActivity extends BaseNewActivity {
    private TextView titleText;
    private TextView subtitleText;
    private TextView termsText,protocolText;
    private FrameLayout titleBar;
    private String aboutContent = "", contactMode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aboutContent = getString(R.string.about_page_content);
        contactMode = getString(R.string.about_page_contact_mode);
        // setContentView has to come before the findViewById calls below, because they return null
        // until the layout is inflated.
        setContentView(R.layout.about);
        initStatueBarColor(R.id.title_bg, themeColor,false);
        titleBar = findViewById(R.id.title_bg);
        // Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it
        // accepts, and the same value is parsed again for both link tints.
        titleBar.setBackgroundColor(Color.parseColor(themeColor));
        ImageView back = findViewById(R.id.about_back);
        back.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                finish();
            }
        });
        termsText=findViewById(R.id.tv_terms);//条款
        protocolText=findViewById(R.id.tv_protocol);//协议
        termsText.setTextColor(Color.parseColor(themeColor));
        protocolText.setTextColor(Color.parseColor(themeColor));

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two links differ only in the address and title they pass, so
                // PrivacyAgreementActivity must read exactly these two extra keys to show the
                // right page.
                Intent intent=new Intent(AboutActivity.this,PrivacyAgreementActivity.class);
                intent.putExtra("url","http://www.newsapp.example/yszc/3114UseAgree.html");
                intent.putExtra("title","用户使用协议");
                startActivity(intent);
            }
        });
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AboutActivity.this,PrivacyAgreementActivity.class);
                intent.putExtra("url","http://www.newsapp.example/yszc/3114privacy.html");
                intent.putExtra("title","用户隐私协议");
                startActivity(intent);
            }
        });
    }
}
