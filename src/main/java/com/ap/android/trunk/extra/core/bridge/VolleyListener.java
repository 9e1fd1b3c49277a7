package com.ap.android.trunk.extra.core.bridge;

import androidx.annotation.Keep;

/**
 * Kept by name. BridgeVolleyListener forwards these five SDK callbacks here.
 */
@Keep
public interface VolleyListener<T> extends com.ap.android.trunk.core.bridge.VolleyListener<T> {

    void before();

    void success(T result);

    void error(String error);

    void after();

    void cancel();
}
