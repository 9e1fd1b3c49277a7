package com.ap.android.trunk.sdk.core.base.ad;

import androidx.annotation.Keep;

/**
 * @Description: 广告封装包--横幅
 */
@Keep
public abstract class AdBanner extends Ad {
}
