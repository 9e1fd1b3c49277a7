/*
 * Adapts a platform WebView to WebViewWrapper: calls go straight to the view, and getWebView hands
 * back that same view so it can be added to a layout.
 */
package com.tencent.klevin.base.web;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.klevin.base.web.wrapper.WebViewWrapper;
import com.tencent.klevin.base.webview.WebSettingsWrapper;

/**
 * WebViewWrapper over the platform's android.webkit.WebView.
 */
public class SystemWebViewWrapper implements WebViewWrapper {
    public final WebView webView;

    public SystemWebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void destroy() {
        webView.destroy();
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public WebSettingsWrapper getWebSettings() {
        // Builds a new WebSettingsWrapper on each call; every one writes through to the same
        // WebSettings of this view.
        return new WebSettingsWrapper(webView.getSettings());
    }

    @Override
    public void initWebViewClient() {
        // Installs a plain WebViewClient, replacing any client set earlier on this view.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient());
    }
}
