/*
 * Lifecycle callbacks for a network request, typed by its parsed result, including cancellation.
 */
package com.ap.android.trunk.sdk.core.utils.http;

/**
 * 网络请求回调：before，success 或 error，after 均在主线程回调
 */
public interface VolleyListener<T> {
    void before();

    void success(T result);

    void error(String error);

    void after();

    void cancel();
}
