package com.tencent.klevin.base.web;

import android.content.Context;
import android.webkit.WebView;

import com.tencent.klevin.base.web.wrapper.WebViewWrapper;

/**
 * Builds web views on the given context. The X5 engine is not part of this build, so an X5
 * request gets the system web view.
 */
public class BaseWebViewProvider {
    public Context context;

    public BaseWebViewProvider(Context context) {
        this.context = context;
    }

    /**
     * A WebView must be built and used on one Looper thread, normally the main thread.
     */
    public WebViewWrapper createSystemWebView() {
        return new SystemWebViewWrapper(new WebView(context));
    }

    /**
     * Always returns a system web view, so callers asking for the other engine get the same
     * wrapper type.
     */
    public WebViewWrapper createX5WebView() {
        return createSystemWebView();
    }
}
