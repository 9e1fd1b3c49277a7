/*
 * Hands callers the tick configuration JSON, read from the TickManager instance tied to the given
 * context.
 */
package com.ap.android.trunk.tick.bridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.tick.TickManager;

import org.json.JSONObject;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public class TickConfigBridge {
    public static JSONObject getTickData(Context context) {
        return TickManager.getInstance(context).getConfigObject();
    }
}
