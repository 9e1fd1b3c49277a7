/*
 * Collects the device model, brand, OS release, API level and screen size into one JSON string.
 * getDeviceParam builds it with getSdkVersion and CoreUtils.getScreenSize. Any exception becomes
 * an empty string, with a warning logged.
 */
package com.ap.android.trunk.sdk.core.utils;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfoUtils {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * A small JSON of the device: model, brand, os version and screen size; "" on failure.
     */
    public static String getDeviceParam(Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("model", Build.MODEL);
            json.put("brand", Build.BRAND);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("sdk_int", getSdkVersion());
            // Width is read from index 0 and height from index 1; a null or shorter array throws
            // and lands in the catch below.
            int[] size = CoreUtils.getScreenSize(context);
            json.put("screen_width", size[0]);
            json.put("screen_height", size[1]);
            return json.toString();
        } catch (Exception e) {
            LogUtils.w("DeviceInfoUtils", e.toString());
            return "";
        }
    }
}
