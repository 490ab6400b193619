/*
 * Builds a bare WebView as the fragment's whole view, turns on JavaScript and loads the "link"
 * argument into it.
 */
package com.valsadex.bankindigo.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shows the payment gateway's page given as the "link" argument.
 */
public class webViewFR extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, the pages the site moves to load in this view and are
        // not handed to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString("link"));
        return webView;
    }
}
