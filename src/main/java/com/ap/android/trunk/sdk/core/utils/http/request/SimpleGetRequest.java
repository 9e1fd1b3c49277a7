/*
 * GET request with the default 30-second timeout whose response is decoded as UTF-8 text through
 * ParsedResponse.utf8.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

/**
 * GET请求，响应按UTF-8字符串返回
 */
public class SimpleGetRequest extends APRequest<String, Object> {

    public SimpleGetRequest(String url, VolleyListener<String> listener) {
        super(url, Method.GET, null, DEFAULT_TIMEOUT_MS, listener);
    }

    @Override
    public ParsedResponse<String> parseResponse(byte[] data) {
        return ParsedResponse.utf8(data);
    }
}
