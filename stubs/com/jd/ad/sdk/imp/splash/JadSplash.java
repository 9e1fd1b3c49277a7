// Stand-in for the JD ad SDK: a placeholder splash ad built from its request. Loading renders a
// plain view (no init or an empty placement id fail the load); showing adds it to the container
// and reports the exposure; a tap on it is a click; its skip button, or the end of the skip
// time, dismisses it.
package com.jd.ad.sdk.imp.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

public class JadSplash {

    public static final int ERROR_NOT_INIT = 20001;
    public static final int ERROR_NO_PLACEMENT = 20002;
    public static final int ERROR_NOT_LOADED = 20003;

    final Activity activity;
    final JadPlacementParams params;
    final JadListener listener;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onAdDismissed();
            }
        }
    };
    FrameLayout adView;

    public JadSplash(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!JadYunSdk.isInitialized()) {
                    listener.onAdLoadFailed(ERROR_NOT_INIT, "sdk not initialized");
                } else if (params == null || TextUtils.isEmpty(params.placementId)) {
                    listener.onAdLoadFailed(ERROR_NO_PLACEMENT, "placement id is empty");
                } else {
                    adView = buildView();
                    listener.onAdRenderSuccess(adView);
                }
            }
        });
    }

    FrameLayout buildView() {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.rgb(200, 30, 40));
        TextView text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setText("JD splash ad " + params.placementId);
        view.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.removeCallbacks(dismiss);
                listener.onAdDismissed();
            }
        });
        view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        return view;
    }

    public void showAd(ViewGroup container) {
        if (adView == null) {
            listener.onAdRenderFailed(ERROR_NOT_LOADED, "ad not loaded");
            return;
        }
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdExposure();
        handler.postDelayed(dismiss, params.skipTime * 1000L);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }
}
