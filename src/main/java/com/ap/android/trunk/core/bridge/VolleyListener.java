/*
 * Callback contract for an HTTP request's before, success, error, after and cancel events.
 */
package com.ap.android.trunk.core.bridge;

import androidx.annotation.Keep;

@Keep
public interface VolleyListener<T> {

    void before();

    void success(T result);

    void error(String error);

    void after();

    void cancel();
}
