/*
 * Offers static helpers that forward to com.ap.android.trunk.sdk.core.utils.CoreUtils, so callers
 * only deal with this package's types. Download callbacks pass through anonymous adapters onto the
 * SDK listener interfaces. HTTP callbacks go through BridgeVolleyListener, which relays each SDK
 * event back to the caller's VolleyListener. No state is kept here; results and the order of
 * callbacks come from the SDK side.
 */
package com.ap.android.trunk.core.bridge;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.ap.android.trunk.core.bridge.noidentical.BridgeVolleyListener;

import java.io.File;
import java.util.Map;

@Keep
public class CoreUtils {

    /**
     * Returns the SDK helper's map built from the two arrays, which are handed over as they are.
     */
    public static Map<String, Object> buildMap(String[] keys, Object[] values) {
        return com.ap.android.trunk.sdk.core.utils.CoreUtils.buildMap(keys, values);
    }

    /**
     * The anonymous adapter captures the caller's listener and relays failed and success
     * one-to-one, so the listener must be non-null by the time the SDK reports a result.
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

    /**
     * Relays all five download events, including the size and rate counts, to the caller's
     * FileLoadListener in the order the SDK fires them.
     */
    public static void downloadFile(String url, String path, String name, final FileLoadListener listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.downloadFile(url, path, name, new com.ap.android.trunk.sdk.core.utils.FileLoadListener() {
            @Override
            public void onStsrt() {
                listener.onStsrt();
            }

            @Override
            public void onResumed() {
                listener.onResumed();
            }

            @Override
            public void onProgress(int currentSize, int totalSize, int rate) {
                listener.onProgress(currentSize, totalSize, rate);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }

            @Override
            public void onFinished() {
                listener.onFinished();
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
     * If min exceeds max, the span passed down is negative.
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
     * Wraps the caller's listener in a BridgeVolleyListener, so the SDK request reports before,
     * success, error, after and cancel back to it.
     */
    public static void requestAPI(Context context, String key, boolean isGet, Map<String, Object> params, VolleyListener<String> listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.requestAPI(context, key, isGet, params, new BridgeVolleyListener<>(listener));
    }

    /**
     * Hands the code, priority, data map and rate to the SDK tracker unchanged.
     */
    public static void track(Context context, String code, int priority, Map<String, Object> mapData, long rate) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.track(context, code, priority, mapData, rate);
    }

    /**
     * Uses the same wrapping as requestAPI, but takes a url directly instead of an API key.
     */
    public static void volleyGetUrl(Context context, String url, VolleyListener<String> listener) {
        com.ap.android.trunk.sdk.core.utils.CoreUtils.volleyGetUrl(context, url, new BridgeVolleyListener<>(listener));
    }
}
