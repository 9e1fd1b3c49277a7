/*
 * Adapts a bridge-side VolleyListener to the SDK's raw VolleyListener interface, forwarding each
 * of the five callbacks straight to the wrapped listener held in bridge.
 */
package com.ap.android.trunk.core.bridge.noidentical;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.http.VolleyListener;

@Keep
public class BridgeVolleyListener<T> implements VolleyListener {

    public com.ap.android.trunk.core.bridge.VolleyListener<T> bridge;

    public BridgeVolleyListener(com.ap.android.trunk.core.bridge.VolleyListener<T> bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void before() {
        bridge.before();
    }

    @Override
    public void success(Object result) {
        // The SDK hands over an untyped Object. The unchecked cast to T is erased at run time, so
        // a value of another type only fails where the caller uses it as T.
        bridge.success((T) result);
    }

    @Override
    public void error(String error) {
        bridge.error(error);
    }

    @Override
    public void after() {
        bridge.after();
    }

    @Override
    public void cancel() {
        bridge.cancel();
    }
}
