/*
 * Reads and writes string values in a single private SharedPreferences file named by PREFS_NAME;
 * TrackItemManager keeps its JSON array of track items here. Both methods log exceptions and
 * swallow them.
 */
package com.ap.android.trunk.sdk.core.track.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ap.android.trunk.sdk.core.utils.LogUtils;

/**
 * Track Item SharedPreferences
 */
public class TrackPrefsHandler {


    public static final String TAG = "TrackSPValueHandler";
    /* 统计:本地文件名 */
    public static final String PREFS_NAME = "excellent_appic_sdk_track";

    /**
     * apply updates the in-memory prefs at once and writes to disk asynchronously, so a failure to
     * persist is not reported to the caller.
     */
    public static final void putString(Context context, String key, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
    }

    /**
     * A null context throws inside the try, so def is returned.
     */
    public static final String getString(Context context, String key, String def) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            return prefs.getString(key, def);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
        }
        return def;
    }


}
