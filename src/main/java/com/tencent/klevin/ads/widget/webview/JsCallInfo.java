/*
 * Pairs a call name with its JSON parameters; of is a static shorthand for the constructor, and
 * both fields stay publicly writable.
 */
package com.tencent.klevin.ads.widget.webview;

import org.json.JSONObject;

public class JsCallInfo {
    public String name;
    public JSONObject params;

    public JsCallInfo(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    public static JsCallInfo of(String name, JSONObject params) {
        return new JsCallInfo(name, params);
    }

    public String getName() {
        return name;
    }

    public JSONObject getParams() {
        return params;
    }
}
