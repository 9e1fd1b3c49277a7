// Stand-in for the JD ad SDK: fills a native feed request with one placeholder ad on the main
// thread; no init or an empty placement id get nativeAdDidFail.
package com.jd.ad.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

public class JadNative {

    public static final int ERROR_NOT_INIT = 20001;
    public static final int ERROR_NO_PLACEMENT = 20002;

    static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Activity activity, final JadNativeSlot slot, final JadNativeAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!JadYunSdk.isInitialized()) {
                    callback.nativeAdDidFail(null, new JadError(ERROR_NOT_INIT, "sdk not initialized"));
                } else if (slot == null || TextUtils.isEmpty(slot.placementId)) {
                    callback.nativeAdDidFail(null, new JadError(ERROR_NO_PLACEMENT, "placement id is empty"));
                } else {
                    callback.nativeAdDidLoad(new JadNativeAd(slot));
                }
            }
        });
    }
}
