// Stand-in for the ad library's log helper (com.ss.lib_ads.utils.ADLog): writes to android.util.Log.
package com.ss.lib_ads.utils;

import android.util.Log;

public class ADLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
