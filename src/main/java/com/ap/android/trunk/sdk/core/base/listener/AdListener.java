package com.ap.android.trunk.sdk.core.base.listener;

import androidx.annotation.Keep;

/**
 * 广告封装包回调，code 见 Ad 中的 AD_RESULT_* 常量
 */
@Keep
public interface AdListener {
    /**
     * One callback carries every result, and code tells them apart.
     */
    void onCallback(int code, String msg);
}
