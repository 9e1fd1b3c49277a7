/*
 * Static logging calls, each taking a tag and a message, that delegate to the SDK's LogUtils. The
 * three-argument warning also passes its Throwable along.
 */
package com.ap.android.trunk.extra.core.bridge;

import androidx.annotation.Keep;

@Keep
public class LogUtils {

    public static void i(String TAG, String msg) {
        com.ap.android.trunk.sdk.core.utils.LogUtils.i(TAG, msg);
    }

    public static void sLog(String TAG, String msg) {
        com.ap.android.trunk.sdk.core.utils.LogUtils.sLog(TAG, msg);
    }

    public static void w(String TAG, String msg) {
        com.ap.android.trunk.sdk.core.utils.LogUtils.w(TAG, msg);
    }

    public static void w(String TAG, String msg, Throwable tr) {
        com.ap.android.trunk.sdk.core.utils.LogUtils.w(TAG, msg, tr);
    }
}
