// Stand-in for the ad library's ad service (com.ss.lib_ads.AdsManager). Every request that has an activity
// (and a placement where the call takes one) fills with one placeholder ad: a plain dialog on that activity,
// shown on the next turn of the main loop. Tapping its text is a click, its Close button ends it; a splash
// also ends by itself after SPLASH_SECONDS. Without an activity or placement the request gets no fill; an
// activity that is finishing by the time the ad would show gets an error.
package com.ss.lib_ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class AdsManager {
    public static final String PLATFORM = "placeholder";
    public static final int SPLASH_SECONDS = 5;
    private static AdsManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized AdsManager GetInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public boolean showRewardVideo(final Activity activity, final IRewardVideoCallBack callBack, final String appId,
                                   final String placementId, ArrayList<String> exPlatform) {
        if (!usable(activity) || TextUtils.isEmpty(placementId)) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!usable(activity)) {
                    callBack.onError(PLATFORM, "activity is gone");
                    return;
                }
                callBack.onLoadVideoDone(placementId);
                show(activity, "Rewarded video", placementId, 0, new Listener() {
                    @Override
                    public void click() {
                        callBack.onClick(placementId, 0);
                    }

                    @Override
                    public void close() {
                        callBack.onPlayEnd(placementId, 0);
                        callBack.onReward(placementId, appId, 0);
                        callBack.onClose(placementId, 0);
                    }
                });
                callBack.onPlayStart(placementId, 0);
            }
        });
        return true;
    }

    public void showInteractionVideoAd(Activity activity, int width, int height, IInteractionCallBack callBack, boolean force) {
        interaction(activity, "interaction_video", true, callBack);
    }

    public void showInteractionAd(String placement, Activity activity, int width, int height, IInteractionCallBack callBack) {
        interaction(activity, placement, false, callBack);
    }

    public void showPreSplash(String placement, Activity activity, String extra, int logoResId, ISpashCallBack callBack) {
        splash(placement, activity, logoResId, callBack);
    }

    public void showSplash(String placement, Activity activity, String extra, int logoResId, ISpashCallBack callBack) {
        splash(placement, activity, logoResId, callBack);
    }

    private void interaction(final Activity activity, final String placement, final boolean video, final IInteractionCallBack callBack) {
        if (!usable(activity) || TextUtils.isEmpty(placement)) {
            callBack.OnNoAd("no fill: " + (activity == null ? "no activity" : "no placement"));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!usable(activity)) {
                    callBack.OnShowFailed("activity is gone");
                    return;
                }
                callBack.OnAdLoaded(placement);
                show(activity, video ? "Interstitial video" : "Interstitial", placement, 0, new Listener() {
                    @Override
                    public void click() {
                        callBack.OnClick(placement, 0);
                    }

                    @Override
                    public void close() {
                        if (video) {
                            callBack.OnVideoEnd(placement, 0);
                        }
                        callBack.OnClose(placement, 0);
                    }
                });
                callBack.OnShow(placement, 0);
                if (video) {
                    callBack.OnVideoStart(placement, 0);
                }
            }
        });
    }

    private void splash(final String placement, final Activity activity, final int logoResId, final ISpashCallBack callBack) {
        if (!usable(activity) || TextUtils.isEmpty(placement)) {
            callBack.onSplashNoAdError(false, "no fill: " + (activity == null ? "no activity" : "no placement"));
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!usable(activity)) {
                    callBack.onSplashNoAdError(false, "activity is gone");
                    return;
                }
                callBack.onSplashAdLoaded();
                final Dialog dialog = show(activity, "Splash", placement, logoResId, new Listener() {
                    @Override
                    public void click() {
                        callBack.onSplashAdClick(0);
                    }

                    @Override
                    public void close() {
                        callBack.onSplashAdDismiss(0);
                    }
                });
                callBack.onSplashAdShow(0);
                handler.post(new Runnable() {
                    int left = SPLASH_SECONDS;

                    @Override
                    public void run() {
                        if (!dialog.isShowing()) {
                            return;
                        }
                        if (left == 0) {
                            dialog.dismiss();
                            callBack.onSplashAdDismiss(0);
                            return;
                        }
                        callBack.onSplashAdTick(left * 1000L);
                        left--;
                        handler.postDelayed(this, 1000);
                    }
                });
            }
        });
    }

    private static boolean usable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    private interface Listener {
        void click();

        void close();
    }

    private static Dialog show(Activity activity, String kind, String placement, int logoResId, final Listener listener) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.rgb(255, 244, 214));
        root.setPadding(32, 32, 32, 32);
        if (logoResId != 0) {
            ImageView logo = new ImageView(activity);
            logo.setImageResource(logoResId);
            root.addView(logo);
        }
        TextView body = new TextView(activity);
        body.setText("Ad: " + kind + " \u00b7 " + placement);
        body.setTextColor(Color.BLACK);
        body.setTextSize(18);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click();
            }
        });
        root.addView(body);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.close();
            }
        });
        root.addView(close);
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }
}
