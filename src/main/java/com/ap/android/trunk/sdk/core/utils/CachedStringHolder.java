/*
 * Caches the result of DeviceInfoUtils.getDeviceParam in a static field and computes it again
 * whenever the cached value is null or empty.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.text.TextUtils;

public class CachedStringHolder {

    public static String cachedValue;


    public static String getValue(Context mAppContext) {
        if (TextUtils.isEmpty(cachedValue)) {
            setValue(DeviceInfoUtils.getDeviceParam(mAppContext));
        }
        return cachedValue;
    }

    public static void setValue(String deviceParam) {
        CachedStringHolder.cachedValue = deviceParam;
    }
}
