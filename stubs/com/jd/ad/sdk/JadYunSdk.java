// Stand-in for the JD ad SDK: init keeps the config; loads need an init with an app id.
package com.jd.ad.sdk;

import android.app.Application;
import android.text.TextUtils;

public class JadYunSdk {

    public static JadYunSdkConfig config;

    /** The version the SDK reports; tests set others. */
    public static String version = "1.3.0";

    public static String getSDKVersion() {
        return version;
    }

    public static void init(Application app, JadYunSdkConfig sdkConfig) {
        if (app == null || sdkConfig == null || TextUtils.isEmpty(sdkConfig.appId)) {
            return;
        }
        config = sdkConfig;
    }

    public static boolean isInitialized() {
        return config != null;
    }
}
