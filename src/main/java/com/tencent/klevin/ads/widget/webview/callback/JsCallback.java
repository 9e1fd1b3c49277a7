package com.tencent.klevin.ads.widget.webview.callback;

import org.json.JSONObject;

/**
 * Answer of the page to a native call through the JS bridge.
 */
public interface JsCallback {
    void onFailure(String errMsg);

    void onSuccess(JSONObject jsonObject);
}
