package com.peldalia.community.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class WebUtil {

    /**
     * Settings shared by the app's web pages: scripts and DOM storage on, pages fit the screen,
     * mixed http/https content allowed.
     */
    public static void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
