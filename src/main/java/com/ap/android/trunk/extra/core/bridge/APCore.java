/*
 * Exposes the SDK core's app ID, channel ID and Context through static methods, each returning
 * exactly what com.ap.android.trunk.sdk.core.APCore returns.
 */
package com.ap.android.trunk.extra.core.bridge;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class APCore {

    public static Object getAppID() {
        return com.ap.android.trunk.sdk.core.APCore.getAppID();
    }

    public static Object getChannelID() {
        return com.ap.android.trunk.sdk.core.APCore.getChannelID();
    }

    public static Context getContext() {
        return com.ap.android.trunk.sdk.core.APCore.getContext();
    }
}
