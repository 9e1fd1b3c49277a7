package com.tencent.klevin.ads;

import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.base.log.ARMLog;

/**
 * Ad event tracking of one ad. Events are logged; the ad server they were reported to is not part
 * of this build.
 */
public class AdTracker {
    private static final String TAG = "KLEVINSDK_AdTracker";

    public final AdInfo adInfo;

    public AdTracker(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void onLandingPageLoaded() {
        // adInfo is null when the screen was started without an "adInfo" extra.
        ARMLog.i(TAG, "landing page loaded: " + (adInfo == null ? null : adInfo.getLandingPage()));
    }
}
