// Stand-in for the ad library's (com.ss.lib_ads) interstitial callback interface.
package com.ss.lib_ads;

public interface IInteractionCallBack {
    void OnAdLoaded(String placement);

    void OnNoAd(String msg);

    void OnShow(String placement, double ecpm);

    void OnShowFailed(String msg);

    void OnClick(String placement, double ecpm);

    void OnVideoStart(String placement, double ecpm);

    void OnVideoEnd(String placement, double ecpm);

    void OnClose(String placement, double ecpm);
}
