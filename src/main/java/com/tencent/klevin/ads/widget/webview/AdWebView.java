/*
 * Ad web view type adding nothing to WebViewWrapper.
 */
package com.tencent.klevin.ads.widget.webview;

import com.tencent.klevin.base.web.wrapper.WebViewWrapper;

public interface AdWebView extends WebViewWrapper {
}
