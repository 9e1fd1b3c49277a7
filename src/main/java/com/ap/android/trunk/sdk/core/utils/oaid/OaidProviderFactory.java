package com.ap.android.trunk.sdk.core.utils.oaid;

import android.content.Context;

/**
 * 创建OAID提供者
 */
public class OaidProviderFactory {

    /**
     * The third-party MSA SDK is not bundled, so there is no MSA provider.
     */
    public static OaidProvider createMsaProvider(Context context) {
        return null;
    }

    /**
     * Always returns a device provider and never null, unlike createMsaProvider.
     */
    public static OaidProvider createProvider(Context context) {
        return new DeviceOaidProvider(context);
    }
}
