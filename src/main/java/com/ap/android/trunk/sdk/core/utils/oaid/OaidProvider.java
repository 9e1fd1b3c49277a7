/*
 * Source of an OAID: reports whether it is supported and delivers the value through a callback.
 */
package com.ap.android.trunk.sdk.core.utils.oaid;

/**
 * OAID提供者
 */
public interface OaidProvider {
    boolean isSupported();

    void requestOaid(OaidCallback callback);
}
