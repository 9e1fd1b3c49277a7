// Stand-in for the Google Mobile Ads Unity plugin's rewarded ad callback interface.
package com.google.unity.ads;

import com.google.android.gms.ads.AdError;

public interface UnityRewardedAdCallback {
    void onAdFailedToShowFullScreenContent(AdError error);

    void onAdImpression();

    void onAdShowedFullScreenContent();

    void onAdDismissedFullScreenContent();
}
