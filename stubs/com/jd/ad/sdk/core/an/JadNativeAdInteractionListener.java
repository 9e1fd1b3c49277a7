// Stand-in for the JD ad SDK: events of a registered native feed ad.
package com.jd.ad.sdk.core.an;

import android.view.View;

public interface JadNativeAdInteractionListener {
    void nativeAdDidClick(JadNativeAd ad, View view);

    void nativeAdDidClose(JadNativeAd ad, View view);

    void nativeAdBecomeVisible(JadNativeAd ad);
}
