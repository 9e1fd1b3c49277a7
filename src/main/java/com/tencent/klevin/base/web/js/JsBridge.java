package com.tencent.klevin.base.web.js;

import com.tencent.klevin.ads.widget.webview.callback.JsCallback;

import org.json.JSONObject;

/**
 * Native-to-page channel of a web ad: calls the page's handler by name with JSON data.
 */
public interface JsBridge {
    /**
     * handlerName must match a handler the page registered; callback receives the page's reply.
     */
    void callHandler(String handlerName, JSONObject data, JsCallback callback);
}
