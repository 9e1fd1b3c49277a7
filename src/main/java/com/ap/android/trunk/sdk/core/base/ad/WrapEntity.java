/*
 * Carries the app id handed to AdSDK.realInit, through a plain field with a getter and setter.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import androidx.annotation.Keep;

/**
 * 平台SDK初始化参数
 */
@Keep
public class WrapEntity {
    public String appId;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
