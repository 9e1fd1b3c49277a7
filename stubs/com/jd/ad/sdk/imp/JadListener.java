// Stand-in for the JD ad SDK: events of a splash ad.
package com.jd.ad.sdk.imp;

import android.view.View;

public interface JadListener {
    void onAdLoadFailed(int code, String msg);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String msg);

    void onAdClicked();

    void onAdExposure();

    void onAdDismissed();
}
