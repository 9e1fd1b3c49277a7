/*
 * Wraps a request failure's Throwable; toString falls back to "UnknownError" when none was given.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

/**
 * 请求错误描述
 */
public class APRequestError {
    public Throwable error;

    public APRequestError(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error == null ? "UnknownError" : error.toString();
    }
}
