/*
 * Base for the HTTP request types. It holds the url, method, raw body, timeout and listener, while
 * subclasses supply headers, body bytes and parseResponse. ParsedResponse carries either a parsed
 * value or the Throwable that stopped parsing.
 */
package com.ap.android.trunk.sdk.core.utils.http.request;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求基类：T 为解析后的响应类型，M 为原始请求体类型
 */
public abstract class APRequest<T, M> {

    public enum Method {GET, POST}

    /**
     * Thirty seconds, in milliseconds, the unit timeoutMs is stored in.
     */
    public static final int DEFAULT_TIMEOUT_MS = 30000;

    public String url;
    public Method method;
    public M originalBody;
    public int timeoutMs;
    public VolleyListener<T> volleyListener;

    public APRequest(String url, Method method, M originalBody, int timeoutMs, VolleyListener<T> volleyListener) {
        this.url = url;
        this.method = method;
        this.originalBody = originalBody;
        this.timeoutMs = timeoutMs;
        this.volleyListener = volleyListener;
    }

    public VolleyListener<T> getVolleyListener() {
        return volleyListener;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        // Returns a new mutable map on each call, so a subclass can add its own headers to the
        // result from super.
        return new HashMap<>();
    }

    public M getOriginalBody() {
        return originalBody;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * In seconds, as VolleyHandler multiplies by 1000; rounded up so a short timeout stays
     * non-zero (zero would mean no timeout).
     */
    public int getTimeout() {
        // Integer ceiling division from milliseconds to seconds: 30000 gives 30, 1500 gives 2 and
        // 1 gives 1, while 0 stays 0.
        return (timeoutMs + 999) / 1000;
    }

    public byte[] getBody() {
        // No body by default; the GET-only subclasses keep this.
        return null;
    }

    /**
     * Turns the raw response bytes into T. The subclasses here report content they cannot use as
     * ParsedResponse.failure rather than throwing.
     */
    public abstract ParsedResponse<T> parseResponse(byte[] data);

    /**
     * 解析结果：成功时带响应，失败时带异常
     */
    public static class ParsedResponse<T> {
        public T response;
        public Throwable error;

        public ParsedResponse(T response, Throwable error) {
            this.response = response;
            this.error = error;
        }

        public static <T> ParsedResponse<T> success(T response) {
            return new ParsedResponse<>(response, null);
        }

        public static <T> ParsedResponse<T> failure(Throwable error) {
            return new ParsedResponse<>(null, error);
        }

        /**
         * The response as a UTF-8 string.
         */
        public static ParsedResponse<String> utf8(byte[] data) {
            try {
                // The charset lookup by name can throw, and a null data array throws too; both end
                // in the catch as a failure.
                return success(new String(data, "utf-8"));
            } catch (Exception e) {
                return failure(e);
            }
        }

        public boolean isSuccess() {
            // Success is decided by the error alone, so a success built with a null response still
            // counts as success.
            return error == null;
        }

        public T getResponse() {
            return response;
        }

        public Throwable getError() {
            return error;
        }
    }
}
