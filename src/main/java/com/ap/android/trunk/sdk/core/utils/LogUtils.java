/*
 * Wraps android.util.Log behind two process-wide switches. The level methods write only while
 * debug is on, and sLog writes only once sensitive logging has been enabled. Both flags are
 * volatile, so a switch flipped on one thread is seen by loggers on others.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.util.Log;

/**
 * SDK日志，默认关闭；外部存储根目录存在 ap_debug 文件时由 APSDK 打开
 */
public class LogUtils {
    public static volatile boolean debug = false;
    /**
     * Independent of debug; once sensitiveLogEnabled sets it, nothing here clears it.
     */
    public static volatile boolean sensitive = false;

    public static void logSwitch(boolean on) {
        debug = on;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * 打开敏感日志（sLog）
     */
    public static void sensitiveLogEnabled() {
        sensitive = true;
    }

    public static void sLog(String tag, String msg) {
        if (sensitive) {
            // String.valueOf turns a null message into the text "null" before it reaches Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (debug) Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (debug) Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (debug) Log.e(tag, String.valueOf(msg), tr);
    }
}
