// Stand-in for the Stonesun news SDK's content page (com.stonesun.newssdk, no public coordinates).
// The SDK opens the app's subclass with the content item's JSON; here that JSON comes in the
// intent extra "json". The SDK's own content view is not rebuilt: showView() only shows the screen.
package com.stonesun.newssdk.activity;

import android.app.Activity;

public class ContentViewActivity extends Activity {

    public static final String EXTRA_JSON = "json";

    /** The SDK takes its app key here; the stand-in has no use for it. */
    public ContentViewActivity(String appKey) {
    }

    /** The content item's JSON the SDK opened this page with, or null. */
    protected String getJson() {
        return getIntent().getStringExtra(EXTRA_JSON);
    }

    /** The SDK draws its content into the page here; the stand-in leaves the app's layout as it is. */
    protected void showView() {
    }
}
