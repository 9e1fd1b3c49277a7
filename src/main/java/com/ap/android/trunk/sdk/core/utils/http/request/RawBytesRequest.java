/*
 * GET request with the default 30-second timeout that hands the response bytes to the listener
 * unparsed, always as a successful ParsedResponse.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

/**
 * GET请求，响应按原始字节返回
 */
public class RawBytesRequest extends APRequest<byte[], Object> {

    public RawBytesRequest(String url, VolleyListener<byte[]> listener) {
        super(url, Method.GET, null, DEFAULT_TIMEOUT_MS, listener);
    }

    @Override
    public ParsedResponse<byte[]> parseResponse(byte[] data) {
        return ParsedResponse.success(data);
    }
}
