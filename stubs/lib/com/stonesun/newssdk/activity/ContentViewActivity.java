// Stand-in for the Stonesun news SDK's content page (com.stonesun.newssdk, no public coordinates).
// The SDK opens the app's subclass with the content item's JSON; here that JSON comes in the
// intent extra "json". The SDK's own content view is not rebuilt: showView() shows the page of the
// item's link (its "clickUrl") in a plain web view below the app's own layout.
package com.stonesun.newssdk.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentViewActivity extends Activity {

    public static final String EXTRA_JSON = "json";

    /** The SDK takes its app key here; the stand-in has no use for it. */
    public ContentViewActivity(String appKey) {
    }

    /** The content item's JSON the SDK opened this page with, or null. */
    protected String getJson() {
        return getIntent().getStringExtra(EXTRA_JSON);
    }

    /** Shows the item's page in a web view added at the end of the app's layout (below its bar); nothing without a link. */
    protected void showView() {
        String url;
        try {
            url = getJson() == null ? "" : new JSONObject(getJson()).optString("clickUrl");
        } catch (JSONException e) {
            return;
        }
        if (url.isEmpty()) {
            return;
        }
        WebView page = new WebView(this);
        page.setWebViewClient(new WebViewClient());
        ViewGroup content = findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        page.loadUrl(url);
    }
}
