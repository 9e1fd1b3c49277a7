/*
 * AdWebView that hands the given wrapper to BaseWebViewWrapper and adds no behaviour of its own.
 */
package com.tencent.klevin.ads.widget.webview;

import com.tencent.klevin.base.web.BaseWebViewWrapper;
import com.tencent.klevin.base.web.wrapper.WebViewWrapper;

public class AdWebViewImpl extends BaseWebViewWrapper implements AdWebView {
    public AdWebViewImpl(WebViewWrapper wrapper) {
        super(wrapper);
    }
}
