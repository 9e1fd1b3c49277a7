/*
 * Builds ad web views: the AdConfig flag picks a system or X5 web view, common settings are
 * applied with file access turned off, the clients are initialised, and the result is wrapped as
 * an AdWebView. Any failure is logged and yields null, so callers must handle a null result.
 */
package com.tencent.klevin.ads.widget.webview;

import android.content.Context;

import com.tencent.klevin.base.config.AdConfig;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.base.web.BaseWebViewProvider;
import com.tencent.klevin.base.web.wrapper.WebViewWrapper;
import com.tencent.klevin.base.webview.WebSettingsWrapper;

public class WebViewFactory extends BaseWebViewProvider {
    public WebViewFactory(Context context) {
        super(context);
    }

    public AdWebView createWebView() {
        try {
            WebViewWrapper webViewWrapper;
            if (!AdConfig.getInstance().isX5Enabled()) {
                webViewWrapper = super.createSystemWebView();
            } else {
                // Calls the base method directly, since this class's own createX5WebView override
                // routes back into createWebView.
                webViewWrapper = super.createX5WebView();
            }

            WebSettingsWrapper webSettings = webViewWrapper.getWebSettings();
            WebSettingsHelper.applyCommonSettings(context, webSettings);
            webSettings.setAllowFileAccess(false);
            webViewWrapper.initWebViewClient();
            webViewWrapper.initWebChromeClient();
            return new AdWebViewImpl(webViewWrapper);
        } catch (Throwable e) {
            ARMLog.e("KLEVINSDK_WebAd", "create webview install failed: " + e.getMessage(), e);
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public WebViewWrapper createX5WebView() {
        return createWebView();
    }
}
