package com.tencent.klevin.base.web.wrapper;

import android.view.View;

import com.tencent.klevin.base.webview.WebSettingsWrapper;

/**
 * A web view of any engine, seen through the calls the SDK makes on it.
 */
public interface WebViewWrapper {
    /**
     * The view to add to a layout; its concrete type depends on the engine.
     */
    View getWebView();

    /**
     * After destroy the wrapper must not be used again.
     */
    void destroy();

    void loadUrl(String url);

    WebSettingsWrapper getWebSettings();

    void initWebViewClient();

    void initWebChromeClient();
}
