// Stand-in for the Reyun TrackingIO SDK (com.reyun.tracking.sdk.Tracking): logs and records each call in calls;
// init makes a random device id.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Tracking {
    public static final List<String> calls = new ArrayList<String>();
    private static String deviceId = "";

    private static void record(String call) {
        Log.i("Tracking", call);
        calls.add(call);
    }

    public static void setDebugMode(boolean debug) {
        record("setDebugMode " + debug);
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        deviceId = UUID.randomUUID().toString();
        record("initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    /**
     * "" until init.
     */
    public static String getDeviceId() {
        return deviceId;
    }

    public static void setRegisterWithAccountID(String accountId) {
        record("setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        record("setLoginSuccessBusiness " + accountId);
    }

    public static void setAdClick(String platform, String adId) {
        record("setAdClick " + platform + " " + adId);
    }

    public static void setAdShow(String platform, String adId, String isSuccess) {
        record("setAdShow " + platform + " " + adId + " " + isSuccess);
    }

    public static void setEvent(String event) {
        record("setEvent " + event);
    }

    public static void setAppDuration(long millis) {
        record("setAppDuration " + millis);
    }
}
