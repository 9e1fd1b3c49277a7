/*
 * Forwards static utility calls to the SDK's CoreUtils and adapts this package's listener types to
 * it. Download callbacks pass through an anonymous adapter. HTTP callbacks use the core package's
 * BridgeVolleyListener, which accepts this package's VolleyListener because that interface extends
 * the core VolleyListener. Nothing is stored between calls.
 */
package com.ap.android.trunk.extra.core.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.core.bridge.noidentical.BridgeVolleyListener;

import java.io.File;
import java.util.Map;

@Keep
public class CoreUtils {

    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.buildMap(keys, values);
    }

    /**
     * The adapter captures the caller's listener and relays failed and success one-to-one, so the
     * listener must be non-null when the SDK reports.
     */
    public static void downloadFile(final Context context, String url, final SmallFileLoadListener listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.downloadFile(context, url, new com.ap.android.trunk.sdk.core.utils.SmallFileLoadListener() {
            @Override
            public void failed(String msg) {
                listener.failed(msg);
            }

            @Override
            public void success(File result) {
                listener.success(result);
            }
        });
    }

    public static String getAndroidID(Context context) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getAndroidID(context);
    }

    public static Activity getCurrentResumedActivity() {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getCurrentResumedActivity();
    }

    public static String getIMEI(Context context) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getIMEI(context);
    }

    public static String getMac(Context context) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getMac(context);
    }

    public static String getNetName(Context context) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getNetName(context);
    }

    public static int getRandom(int max) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getRandom(max);
    }

    /**
     * Shifts the one-argument result up by min: for min 5 and max 10 it returns getRandom(5) + 5.
     * If min exceeds max, a negative span is passed down.
     */
    public static int getRandom(int min, int max) {
        return getRandom(max - min) + min;
    }

    public static int[] getScreenSize(Context context) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getScreenSize(context);
    }

    public static String getUrlByAPIKey(Context context, String key) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.getUrlByAPIKey(context, key);
    }

    /**
     * The explicit String type argument binds the wrapper to the core VolleyListener<String>
     * supertype of the caller's listener, so each SDK event reaches it.
     */
    public static void requestAPI(Context context, String key, boolean isGet, Map<String, Object> params, VolleyListener<String> listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.requestAPI(context, key, isGet, params, new BridgeVolleyListener<String>(listener));
    }

    /**
     * Hands the code, priority, data map and rate to the SDK tracker unchanged.
     */
    public static void track(Context context, String code, int priority, Map<String, Object> mapData, long rate) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.track(context, code, priority, mapData, rate);
    }

    /**
     * Uses the same wrapping as requestAPI, but takes a url directly.
     */
    public static void volleyGetUrl(Context context, String url, VolleyListener<String> listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.volleyGetUrl(context, url, new BridgeVolleyListener<String>(listener));
    }
}
