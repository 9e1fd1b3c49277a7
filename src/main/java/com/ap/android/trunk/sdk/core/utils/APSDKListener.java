/*
 * Callbacks for SDK initialisation; APCore.init calls only onSDKInitializeSuccess.
 */
package com.ap.android.trunk.sdk.core.utils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.others.APAdError;

/**
 * SDK初始化结果回调
 */
@Keep
public interface APSDKListener {
    void onSDKInitializeSuccess();

    void onSDKInitializeFail(APAdError error);
}
