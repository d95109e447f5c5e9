package com.raltetix.news.puerrb.activity.mine;

import com.raltetix.news.puerrb.activity.base.BaseActivity;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

/**
 * A web page screen that a swipe to the right closes (the swipe-back of the base activities). The
 * subclass finds its web view and keeps it here.
 */
public class SlipRightActivity extends BaseActivity {

    protected DefineWebView mWebView;
}
