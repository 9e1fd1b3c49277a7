package com.ss.fire.utils;

import android.app.Application;
import android.content.Context;

import com.ss.fire.Interface.OnAdStatisticsInitCallback;
import com.ss.fire.model.TrackingIO.TrackingIOManager;

/**
 * Starts the ad event log and TrackingIO, then reports whether TrackingIO came up.
 */
public class AdStatisticsHelper {
    /**
     * context must be the Application instance itself, since it is cast below; an activity context
     * throws ClassCastException.
     */
    public static void init(Context context, String apiUrl, String channel, String appVer, OnAdStatisticsInitCallback callback) {
        EventLog.Init(context, appVer, apiUrl);
        // Synchronous: TrackingIO must register its lifecycle callbacks while LaunchActivity is still started.
        callback.onInitResult(TrackingIOManager.Init((Application) context, channel));
    }
}
