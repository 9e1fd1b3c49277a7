/*
 * Holds a request's URL, method and priority. The builder defaults the method to GET and offers no
 * other, and priority is only set afterwards through HttpRequestHelper.
 */
package com.tencent.klevin.base.http;

/**
 * An SDK request: URL, method and a priority, which is only stored.
 */
public class HttpRequest {
    public String url;
    public String method;
    public int priority;

    private HttpRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public static class HttpRequestBuilder {
        private String url;
        private String method = "GET";

        public HttpRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public HttpRequestBuilder get() {
            this.method = "GET";
            return this;
        }

        /**
         * The URL may still be null here; that is only caught later, when HttpClient.newCall
         * builds the OkHttp request.
         */
        public HttpRequest build() {
            return new HttpRequest(url, method);
        }
    }
}
