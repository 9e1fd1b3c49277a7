// Stand-in for the UMeng analytics SDK (com.umeng.analytics.MobclickAgent): logs and records each call in calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String call) {
        Log.i("MobclickAgent", call);
        calls.add(call);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    /**
     * Sends nothing to UMeng, unlike the real SDK; only logs and records the event id.
     */
    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }
}
