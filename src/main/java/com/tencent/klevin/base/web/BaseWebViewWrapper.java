/*
 * Decorates a WebViewWrapper by forwarding each call unchanged to the wrapped instance. A subclass
 * can override a single call and still reach the underlying engine through webViewWrapper. The
 * class adds no state of its own.
 */
package com.tencent.klevin.base.web;

import android.view.View;

import com.tencent.klevin.base.web.wrapper.WebViewWrapper;
import com.tencent.klevin.base.webview.WebSettingsWrapper;

/**
 * Passes every call to the wrapped web view, so subclasses override only what they change.
 */
public class BaseWebViewWrapper implements WebViewWrapper {
    /**
     * The inner wrapper that every call goes to; it is final, so a wrapper cannot be pointed at
     * another web view after construction.
     */
    public final WebViewWrapper webViewWrapper;

    public BaseWebViewWrapper(WebViewWrapper webViewWrapper) {
        this.webViewWrapper = webViewWrapper;
    }

    @Override
    public View getWebView() {
        return webViewWrapper.getWebView();
    }

    @Override
    public void destroy() {
        webViewWrapper.destroy();
    }

    @Override
    public void loadUrl(String url) {
        webViewWrapper.loadUrl(url);
    }

    @Override
    public WebSettingsWrapper getWebSettings() {
        return webViewWrapper.getWebSettings();
    }

    @Override
    public void initWebViewClient() {
        webViewWrapper.initWebViewClient();
    }

    @Override
    public void initWebChromeClient() {
        webViewWrapper.initWebChromeClient();
    }
}
