// Stand-in for the ad library's (com.ss.lib_ads) rewarded video callback interface.
package com.ss.lib_ads;

public interface IRewardVideoCallBack {
    void onLoadVideoDone(String placement);

    void onPlayStart(String placement, double ecpm);

    void onClick(String placement, double ecpm);

    void onPlayCancel(String placement, double ecpm);

    void onPlayEnd(String placement, double ecpm);

    void onReward(String placement, String rewardName, double ecpm);

    void onClose(String placement, double ecpm);

    void onError(String platform, String error);
}
