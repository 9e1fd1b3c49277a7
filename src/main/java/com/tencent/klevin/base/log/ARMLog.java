package com.tencent.klevin.base.log;

import android.util.Log;

/**
 * SDK log facade over android.util.Log. The "s" level (sensitive detail) is written as debug.
 */
public class ARMLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Same output as d; callers use this level for sensitive detail.
     */
    public static void s(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Logs the throwable's stack trace along with the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
