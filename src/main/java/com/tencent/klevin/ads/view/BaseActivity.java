package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.tencent.klevin.ads.AdTracker;
import com.tencent.klevin.ads.bean.AdInfo;

/**
 * Base of the SDK's ad screens: reads the ad from the "adInfo" extra and makes its tracker.
 */
public class BaseActivity extends Activity {
    public AdInfo adInfo;
    public AdTracker adTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses return true from isTransparentStatusBar to get a see-through status bar.
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        // Null when the activity was started without an "adInfo" extra. AdTracker accepts null.
        adInfo = getIntent().getParcelableExtra("adInfo");
        adTracker = new AdTracker(adInfo);
    }

    public boolean isTransparentStatusBar() {
        return false;
    }
}
