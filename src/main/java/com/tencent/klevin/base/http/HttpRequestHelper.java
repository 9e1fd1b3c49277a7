/*
 * Sets a request's priority field, which HttpClient does not read.
 */
package com.tencent.klevin.base.http;

public class HttpRequestHelper {

    public static void setPriority(HttpRequest request, int priority) {
        request.priority = priority;
    }
}
