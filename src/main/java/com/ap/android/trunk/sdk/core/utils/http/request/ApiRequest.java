/*
 * JSON API request. A flag chooses POST or GET, getHeaders adds a UTF-8 JSON content type to the
 * base headers, and both the body and the response are UTF-8 text.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.util.Map;

/**
 * API请求：JSON请求体，响应按UTF-8字符串返回（不缓存响应，shouldCache 不使用）
 */
public class ApiRequest extends APRequest<String, String> {

    public ApiRequest(String url, String json, boolean shouldCache, int timeoutMs, boolean post,
                      VolleyListener<String> listener) {
        super(url, post ? Method.POST : Method.GET, json, timeoutMs, listener);
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = super.getHeaders();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public byte[] getBody() {
        try {
            // A null JSON string means no body; an encoding failure also yields null instead of an
            // exception.
            return originalBody == null ? null : originalBody.getBytes("utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public ParsedResponse<String> parseResponse(byte[] data) {
        return ParsedResponse.utf8(data);
    }
}
