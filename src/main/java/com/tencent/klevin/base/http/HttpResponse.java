package com.tencent.klevin.base.http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Response of an HttpCall. Reading the body to its end, or closing it, releases the connection.
 */
public class HttpResponse {
    public final Response response;

    public HttpResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /**
     * May be null. The caller owns the body and must read it fully or close it.
     */
    public ResponseBody body() {
        return response.body();
    }
}
