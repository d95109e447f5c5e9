/*
 * Hosts a DefineWebView as the fragment's whole view and loads the address from the
 * "INTENT_LINK_URL" argument; refresh and scrollToTop act on it only while the view exists, and
 * the web view is destroyed along with the fragment's view.
 */
package com.raltetix.news.puerrb.fragment.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.raltetix.news.puerrb.R;
import com.raltetix.news.puerrb.weiget.webview.DefineWebView;

/**
 * A web column: the page at "INTENT_LINK_URL" in the app's web view, whose default clients
 * handle the app's own links (login, share, pictures).
 */
public class WebFragment extends Fragment {

    private DefineWebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = (DefineWebView) inflater.inflate(R.layout.fragment_web, container, false);
        webView.attach(getActivity(), "appshell Newsapp");
        webView.setDefaultWebViewClient(true);
        webView.setDefaultWebChromeClient(true);
        Bundle args = getArguments();
        // With no arguments or no such key, an empty string is loaded.
        webView.loadUrl(args == null ? "" : args.getString("INTENT_LINK_URL", ""));
        return webView;
    }

    public void refresh() {
        // webView is null before onCreateView and after onDestroyView, so calls in those windows
        // do nothing.
        if (webView != null) {
            webView.reload();
        }
    }

    public void scrollToTop() {
        if (webView != null) {
            webView.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destroy frees the WebView's resources; clearing the field afterwards turns refresh and
        // scrollToTop into no-ops until the view is created again.
        webView.destroy();
        webView = null;
    }
}
