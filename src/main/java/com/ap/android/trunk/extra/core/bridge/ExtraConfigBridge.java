/*
 * Returns the configuration JSONObject held by the ExtraConfig instance obtained for the given
 * Context.
 */
package com.ap.android.trunk.extra.core.bridge;

import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.extra.ExtraConfig;

import org.json.JSONObject;

@Keep
public class ExtraConfigBridge {

    public static JSONObject getTickData(Context context) {
        return ExtraConfig.getInstance(context).getConfigObject();
    }
}
