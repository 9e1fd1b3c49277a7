/*
 * Receives the outcome of an OAID lookup: the identifier, no support on the device, or an error.
 */
package com.ap.android.trunk.sdk.core.utils.oaid;

import androidx.annotation.NonNull;

/**
 * OAID获取结果回调
 */
public interface OaidCallback {
    void onSuccess(@NonNull String oaid);

    void onUnsupported();

    void onError(@NonNull Exception exception);
}
