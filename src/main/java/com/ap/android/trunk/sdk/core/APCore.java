/*
 * Holds the SDK's process-wide core state in static fields: the context, appID, channelID, an
 * optional device-params controller from the host, and an init flag. init fills these and persists
 * the ids through AppChannelPrefs. The getters only read the fields back, so they return null
 * until init or the setter has run.
 */
package com.ap.android.trunk.sdk.core;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.APSDKListener;
import com.ap.android.trunk.sdk.core.utils.AppChannelPrefs;
import com.ap.android.trunk.sdk.core.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 核心模块状态：保存应用上下文、appID、channelID 及初始化状态
 */
public class APCore {
    public static final String TAG = "APCore";

    public static Context context;
    public static String appID;
    public static String channelID;
    public static APDeviceParamsController deviceParamsController;
    /**
     * getInitSdkState returns this same instance, so any holder sees, and can change, the live
     * flag.
     */
    public static AtomicBoolean initSdkState = new AtomicBoolean(false);

    public static String getSdkVersion() {
        return AdConfigBean.SDK_VERSION;
    }

    public static AtomicBoolean getInitSdkState() {
        return initSdkState;
    }

    /**
     * Keeps the application context and the ids, stores the ids encrypted and reports success.
     * No remote config is fetched here.
     */
    public static void init(Context ctx, String appId, String channelId, APSDKListener listener) {
        // Prefers the application context so a passed-in Activity is not held in a static field; a
        // null ctx throws here before any state changes.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appID = appId;
        channelID = channelId;
        AppChannelPrefs.setAppId(context, appId);
        AppChannelPrefs.setChannelId(context, channelId);
        initSdkState.set(true);
        LogUtils.i(TAG, "core init success, appID: " + appId + ", channelID: " + channelId);
        if (listener != null) {
            listener.onSDKInitializeSuccess();
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppID() {
        return appID;
    }

    public static String getChannelID() {
        return channelID;
    }

    public static APDeviceParamsController getDeviceParamsController() {
        return deviceParamsController;
    }

    public static void setDeviceParamsController(APDeviceParamsController controller) {
        deviceParamsController = controller;
    }
}
