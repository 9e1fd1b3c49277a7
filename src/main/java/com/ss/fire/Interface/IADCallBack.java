/*
 * Callback contract for ad events, reported together with the ad placement name.
 */
package com.ss.fire.Interface;

public interface IADCallBack {
    void onClicked(String place);
    void onClose(String place);
    void onOpenResult(boolean success, String place);

    void onError(String errorMsg);
}
