/*
 * Detects and initializes the KS ad SDK through reflection, naming its SdkConfig, builder and
 * KsAdSDK classes only as strings. isSDKAvaliable checks for the SDK entry class. realInit builds
 * an SdkConfig with the app id from the WrapEntity, notifications on and debug logging following
 * LogUtils.isDebug, and passes it to the SDK's static init with the application context.
 */
package com.ap.android.trunk.sdk.ad.wrapper.ks;

import android.content.Context;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdSDK;
import com.ap.android.trunk.sdk.core.base.ad.WrapEntity;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;

public class KSAdSDK extends AdSDK {

    public static final String TAG = "KSAdSDK";

    @Override
    public String getKeyPrefix() {
        return "kuaishou";
    }

    @Override
    public boolean isSDKAvaliable() {
        // Checks only that the class is present on the classpath; nothing is initialized here.
        return CoreUtils.isClassExist("com.kwad.sdk.api.KsAdSDK");
    }

    @Override
    public void realInit(WrapEntity wrapEntity) throws Exception {
        final String CLAZZ_SDK_CONFIG = "com.kwad.sdk.api.SdkConfig";
        final String CLAZZ_SDK_CONFIG_BUILDER = "com.kwad.sdk.api.SdkConfig$Builder";
        final String CLAZZ_KS = "com.kwad.sdk.api.KsAdSDK";

        Class<?> clazz_sdk_config = RefUtils.getClass(CLAZZ_SDK_CONFIG);
        Class<?> clazz_sdk_config_builder = RefUtils.getClass(CLAZZ_SDK_CONFIG_BUILDER);
        Object sdk_config_builder = RefUtils.getConstructor(clazz_sdk_config_builder).newInstance();
        // appId
        RefUtils.getMethod(clazz_sdk_config_builder, "appId", String.class).invoke(sdk_config_builder, wrapEntity.getAppId());
        // 是否显示通知栏
        RefUtils.getMethod(clazz_sdk_config_builder, "showNotification", boolean.class).invoke(sdk_config_builder, true);
        // 是否打印sdk日志
        RefUtils.getMethod(clazz_sdk_config_builder, "debug", boolean.class).invoke(sdk_config_builder, LogUtils.isDebug());

        // The custom controller is attached only when KsCustomController can be found; the local
        // KsAdController class is then created reflectively and passed to customController.
        Class<?> clazz_ks_ad_controller = RefUtils.getClass("com.kwad.sdk.api.KsCustomController");
        if (clazz_ks_ad_controller != null) {
            //用户自定义的controller
            Object myCustomController = RefUtils.newInstance(RefUtils.getConstructor(RefUtils.getClass("com.ap.android.trunk.sdk.ad.wrapper.ks.KsAdController")));
            RefUtils.getMethod(clazz_sdk_config_builder, "customController", clazz_ks_ad_controller).invoke(sdk_config_builder, myCustomController);
        }

        Object sdkConfig = RefUtils.getMethod(clazz_sdk_config_builder, "build").invoke(sdk_config_builder);
        Class<?> clazz_ks = RefUtils.getClass(CLAZZ_KS);
        // init is static, so the clazz_ks receiver is ignored, and the application context is
        // passed rather than the current one; a false result is only logged, and realInit still
        // returns normally.
        boolean initSuccess = (Boolean) RefUtils.getMethod(clazz_ks, "init", Context.class, clazz_sdk_config).invoke(clazz_ks, APCore.getContext().getApplicationContext(), sdkConfig);
        LogUtils.i(TAG, initSuccess ? "KS SDK init success" : "KS SDK init failed");
    }
}
