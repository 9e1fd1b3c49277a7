/*
 * By default the SDK may read the OAID itself and the host's OAID is empty; subclasses override
 * either.
 */
package com.ap.android.trunk.sdk.core;

import androidx.annotation.Keep;

/**
 * 由接入方传入，控制SDK是否可以自行获取OAID；不可获取时使用接入方提供的OAID
 */
@Keep
public abstract class APDeviceParamsController {

    public boolean isCanUseOaid() {
        return true;
    }

    public String getOaid() {
        return "";
    }
}
