/*
 * Thin wrapper that writes a message to Android's debug log under the given tag.
 */
package com.anythink.expressad.foundation.tools;

import android.util.Log;

public final class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
