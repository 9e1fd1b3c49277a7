// Stand-in for the ad library's (com.ss.lib_ads) splash callback interface (its spelling).
package com.ss.lib_ads;

public interface ISpashCallBack {
    void onSplashAdLoaded();

    void onSplashAdTick(long leftMillis);

    void onSplashAdShow(double ecpm);

    void onSplashAdClick(double ecpm);

    void onSplashAdDismiss(double ecpm);

    void onSplashNoAdError(boolean bIsUnityCallBack, String msg);
}
