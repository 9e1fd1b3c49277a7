/*
 * Defines a platform SDK wrapper: report availability, initialise from a WrapEntity, and name its
 * key prefix.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import androidx.annotation.Keep;

/**
 * @Description: 广告封装包--平台SDK
 */
@Keep
public abstract class AdSDK {

    public abstract boolean isSDKAvaliable();

    public abstract void realInit(WrapEntity wrapEntity) throws Exception;

    public abstract String getKeyPrefix();
}
