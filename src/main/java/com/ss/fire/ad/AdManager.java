/*
 * Wraps the shared ad SDK manager for the game's Unity activity: it requests splash, interstitial,
 * interstitial-video and reward-video ads and turns the SDK's callbacks into events for the Unity
 * callback and the app's IADCallBack. All state is static and shared by the show methods and the
 * callback objects. Show methods set the current ad name and timers and often hop to the UI thread
 * before calling the SDK. The callbacks then set and clear the playing flags that gate the next
 * request. Init should run first, because the video calls pass the screen size it measures.
 */
package com.ss.fire.ad;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.unity.ads.UnityRewardedAdCallback;
import com.ss.fire.Interface.IADCallBack;
import com.ss.fire.R;
import com.ss.fire.utils.StoreInfo;
import com.ss.fire.utils.UMengEvent;
import com.ss.fire.utils.Utils;
import com.ss.lib_ads.AdsManager;
import com.ss.lib_ads.IActionCallBack;
import com.ss.lib_ads.IInteractionCallBack;
import com.ss.lib_ads.IRewardVideoCallBack;
import com.ss.lib_ads.ISpashCallBack;

import java.util.ArrayList;

public class AdManager {

    static public Context mContext = null;
    /**
     * Real display size in pixels, measured by Init; the video calls pass 100 by 100 until Init
     * has run.
     */
    static public int mWidth = 100;
    static public int mHeight = 100;
    static public IADCallBack mADCallBack = null;
    static public long nAppBootTime = 0;
    /**
     * A single dialog, created on first use and then reused for every reward video.
     */
    static public ProgressDialog mProgressDialog;
    /**
     * Receives true when a reward video reaches onPlayEnd; no other path calls it.
     */
    static public IActionCallBack mCallBack;

    /**
     * True from an interstitial-video request until its OnClose, so a new request made while it is
     * still true counts as one that got no answer.
     */
    static public boolean bInterVideoShow = false;

    //插屏视频播放失败次数
    static public int nCurInterVideoShowFail = 0;
    //插屏视频播放失败次数上限
    static public int nInterVideoShowFailLimit = 2;

    //插屏视频冷却时间 秒
    static public long nInterVideoCD = 40;
    /**
     * Seconds timestamp of the last interstitial-video OnShow.
     */
    static public long nInterVideoLastTime = 0;

    //插屏冷却时间 秒
    static public long nInteractionCD = 5 * 60;
    /**
     * Set both when an interstitial is requested and again when it shows.
     */
    static public long nInteractionLastTime = 0;

    //无广告冷却时间 秒
    static public long nNoAdCD = 30;

    //奖励视频冷却时间 秒
    static public long nRewardVideoCD = 40;
    /**
     * Seconds timestamp of the last reward request that the SDK reported ready, taken when the
     * request was made rather than when it ran on the UI thread.
     */
    static public long nRewardVideoLastTime = 0;
    //奖励视频出错后是否已重试过一次
    static public boolean bRewardVideoRetried = false;

    /**
     * Unity listener for the current reward video; onPlayStart, onClose and onError report to it
     * only while it is not null.
     */
    static public UnityRewardedAdCallback mUnityCallBack = null;

    /**
     * Shared by both video kinds: interstitial-video OnShow and reward onPlayStart set it, and
     * every close, cancel, end or error clears it. While it is true, no new video or interstitial
     * is requested.
     */
    static public boolean mIsStartedVideo = false;
    static public boolean mIsStartedInteractionAD = false;

    /**
     * Passed to the SDK unchanged with each reward-video request.
     */
    static public ArrayList<String> mExPlatform;

    /**
     * context must not be null, because its window service gives the real display metrics,
     * including system bars. Resetting the failure count here lets the first interstitial videos
     * after startup run unforced.
     */
    static public void Init(Context context) {
        mContext = context;
        nAppBootTime = getCurTime();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMet = new DisplayMetrics();
        manager.getDefaultDisplay().getRealMetrics(outMet);
        mWidth = outMet.widthPixels;
        mHeight = outMet.heightPixels;

        nCurInterVideoShowFail = 0;
    }

    static public void SetAdCallBack(IADCallBack callBack) {
        mADCallBack = callBack;
    }

    /**
     * Forcing example with a limit of 2 and no OnShow or OnClose in between: the first call sends
     * false and sets bInterVideoShow. The second raises the count to 1 and still sends false. The
     * third raises it to 2 and sends true, then drops the count to 1, so each later call sends
     * true until OnShow or OnClose sets it back to 0.
     */
    static public void ShowInteractionVideoAd(final String adName) {
        // The name is stored even when the request is skipped, so events of a video already
        // playing are reported under this newer name.
        InterVideoAdName = adName;
        if (!mIsStartedVideo ) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean bForceShow = false;
                    if (bInterVideoShow) {
                        nCurInterVideoShowFail++;
                    }
                    if (nCurInterVideoShowFail >= nInterVideoShowFailLimit) {
                        bForceShow = true;
                    }
                    AdsManager.GetInstance().showInteractionVideoAd(Utils.getUnityActivity(), mWidth, mHeight, mInteractionVideoCallBack, bForceShow);
                    bInterVideoShow = true;
                    if (bForceShow) {
                        nCurInterVideoShowFail = 1;
                    }
                }
            });
        } else {
            Utils.i("视频正在播放中..");
        }
    }

    /**
     * Requests with the last argument true and skips the playing check, the failure count and the
     * name update done by ShowInteractionVideoAd.
     */
    static public void LoadInteractionVideoAd() {
        Utils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdsManager.GetInstance().showInteractionVideoAd(Utils.getUnityActivity(), mWidth, mHeight, mInteractionVideoCallBack, true);
            }
        });
    }

    /**
     * Unlike the video methods, this calls the SDK on the calling thread, with a fixed size of 100
     * by 100.
     */
    static public void ShowInteractionAd() {
        if (!mIsStartedInteractionAD && !mIsStartedVideo) {
            AdsManager.GetInstance().showInteractionAd("interaction_sdk", Utils.getUnityActivity(), 100, 100, mInteractionAdCallBack);
            nInteractionLastTime = getCurTime();
            Utils.i("ShowInteractionAd");
        }
    }

    /**
     * Reports failure to the given callback with code 1001 when a video is already playing, and
     * with 1000 when the SDK says no video is ready. Only a ready video records the time and shows
     * the loading dialog; onPlayStart or a close path hides it again.
     */
    static public void ShowRewardVideo(String adName, UnityRewardedAdCallback callback) {
        RewardAdName = adName;
        bRewardVideoRetried = false;
        // Stored before the playing check, so a refused call still replaces the listener that an
        // earlier video's remaining events would reach.
        mUnityCallBack = callback;
        // Read here, on the calling thread, so the stored timestamp is the request time.
        long curTime = getCurTime();
        if (!mIsStartedVideo) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean bIsReady = AdsManager.GetInstance().showRewardVideo(Utils.getUnityActivity(),
                            mRewardVideoCallBack, "2d682963fe28d9c15e27b1d1bf0ed357", "2d682963fe28d9c15e27b1d1bf0ed357", mExPlatform);
                    Utils.i("ShowRewardVideo: " + bIsReady + " callback:" + mCallBack);
                    if (bIsReady) {
                        showLoadingDialog("播放视频..");
                        nRewardVideoLastTime = curTime;
                    } else if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(1000, "", ""));
                    }
                }
            });
        } else {
            Utils.i("视频正在播放中..");
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1001, "", ""));
            }
        }
    }

    /**
     * This variant has no Unity callback and leaves mUnityCallBack as it is, so a callback from an
     * earlier request can still receive this video's events. onError calls this variant to retry,
     * once.
     */
    static public void ShowRewardVideo(final String adName) {
        RewardAdName = adName;
        bRewardVideoRetried = false;
        long curTime = getCurTime();
        if (!mIsStartedVideo) {
            Utils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean bIsReady = AdsManager.GetInstance().showRewardVideo(Utils.getUnityActivity(),
                            mRewardVideoCallBack, "2d682963fe28d9c15e27b1d1bf0ed357", "2d682963fe28d9c15e27b1d1bf0ed357", mExPlatform);
                    Utils.i("ShowRewardVideo: " + bIsReady + " callback:" + mCallBack);
                    if (bIsReady) {
                        showLoadingDialog("播放视频..");
                        nRewardVideoLastTime = curTime;
                    }
                }
            });
        } else {
            Utils.i("视频正在播放中..");
        }
    }

    /**
     * Same placement and logo as ShowSplash. Neither one's callback does more than log, so splash
     * results reach no listener.
     */
    static public void ShowPreSplash() {
        if (!StoreInfo.IsAdEnable())
            return;
        Utils.i("ShowPreSplash");
        AdsManager.GetInstance().showPreSplash("hot_splash", Utils.getUnityActivity(), "", R.drawable.fire_splash_logo, new ISpashCallBack() {
            @Override
            public void onSplashAdLoaded() {
                Utils.i("ShowPreSplash onSplashAdLoaded:");
            }

            @Override
            public void onSplashAdTick(long lTick) {

            }

            @Override
            public void onSplashAdShow(double acpm) {

            }

            @Override
            public void onSplashAdClick(double acpm) {

            }

            @Override
            public void onSplashAdDismiss(double acpm) {

            }

            @Override
            public void onSplashNoAdError(boolean bIsUnityCallBack, String msg) {
                Utils.i("onSplashNoAdError:" + msg);

            }
        });
    }

    static public void ShowSplash() {
        Utils.i("ShowSplash");
        // Logs before the store check, so the log line appears even when ads are disabled.
        if (!StoreInfo.IsAdEnable())
            return;
        AdsManager.GetInstance().showSplash("hot_splash", Utils.getUnityActivity(), "", R.drawable.fire_splash_logo, new ISpashCallBack() {
            @Override
            public void onSplashAdLoaded() {
                Utils.i("onSplashAdLoaded:");
            }

            @Override
            public void onSplashAdTick(long lTick) {

            }

            @Override
            public void onSplashAdShow(double acpm) {

            }

            @Override
            public void onSplashAdClick(double acpm) {

            }

            @Override
            public void onSplashAdDismiss(double acpm) {

            }

            @Override
            public void onSplashNoAdError(boolean bIsUnityCallBack, String msg) {
                Utils.i("onSplashNoAdError:" + msg);

            }
        });
    }

    /**
     * Both names hold the most recent request, not the ad that raised the event.
     */
    static public String InterVideoAdName = "";
    static public String RewardAdName = "";
    /**
     * Only OnShowFailed, OnShow, OnClick and OnClose forward to mADCallBack, each with
     * InterVideoAdName; the load and no-ad events only log.
     */
    static public IInteractionCallBack mInteractionVideoCallBack = new IInteractionCallBack() {
        @Override
        public void OnShowFailed(String msg) {
            Utils.i("插屏视频OnShowFailed");
            if (mADCallBack != null)
                mADCallBack.onOpenResult(false, InterVideoAdName);

        }

        @Override
        public void OnAdLoaded(String placement) {
            Utils.i("插屏视频OnAdLoaded");
        }

        @Override
        public void OnNoAd(String msg) {
            Utils.i("插屏视频OnNoAd");
        }

        @Override
        public void OnShow(String placement, double ecpm) {
            Utils.i("插屏视频OnShow");
            mIsStartedVideo = true;
            nInterVideoLastTime = getCurTime();
            // A shown video proves the SDK is answering, so the next request starts unforced
            // again.
            nCurInterVideoShowFail = 0;
            UMengEvent.InterVideoAdPageShow();

            if (mADCallBack != null)
                mADCallBack.onOpenResult(true, InterVideoAdName);
        }

        @Override
        public void OnClick(String placement, double ecpm) {
            Utils.i("插屏视频OnClick");
            if (mADCallBack != null)
                mADCallBack.onClicked(InterVideoAdName);
        }

        @Override
        public void OnVideoStart(String placement, double ecpm) {

        }

        @Override
        public void OnVideoEnd(String placement, double ecpm) {

        }

        @Override
        public void OnClose(String placement, double ecpm) {
            Utils.i("插屏视频OnClose");
            bInterVideoShow = false;
            nCurInterVideoShowFail = 0;
            mIsStartedVideo = false;

            if (mADCallBack != null)
                mADCallBack.onClose(InterVideoAdName);
        }
    };

    /**
     * Keeps mIsStartedInteractionAD true from OnShow until OnClose or OnShowFailed; only logging
     * and the show event leave this class.
     */
    static public IInteractionCallBack mInteractionAdCallBack = new IInteractionCallBack() {
        @Override
        public void OnAdLoaded(String placement) {
            Utils.i("插屏OnAdLoaded:" + placement);
        }

        @Override
        public void OnNoAd(String msg) {
            Utils.i("插屏OnNoAd");
        }

        @Override
        public void OnShow(String placement, double ecpm) {
            Utils.i("插屏OnShow:" + placement);
            mIsStartedInteractionAD = true;
            nInteractionLastTime = getCurTime();
            UMengEvent.InterAdPageShow();
        }

        @Override
        public void OnShowFailed(String msg) {
            Utils.i("插屏OnShowFailed:" + msg);
            mIsStartedInteractionAD = false;
        }

        @Override
        public void OnVideoStart(String placement, double ecpm) {

        }

        @Override
        public void OnVideoEnd(String placement, double ecpm) {

        }

        @Override
        public void OnClick(String placement, double ecpm) {
            Utils.i("插屏OnClick:" + placement);
        }

        @Override
        public void OnClose(String placement, double ecpm) {
            Utils.i("插屏OnClose:" + placement);
            mIsStartedInteractionAD = false;
        }
    };

    /**
     * Order for one video: the request shows the dialog, onPlayStart tells Unity about the
     * impression and hides the dialog, and then onPlayEnd, onPlayCancel or onClose clear the
     * playing flag. onError reports code 1002 to Unity and may re-request.
     */
    static public IRewardVideoCallBack mRewardVideoCallBack = new IRewardVideoCallBack() {
        @Override
        public void onPlayStart(String placement, double ecpm) {
            // Set before the Unity events so that a show request made from inside them is refused
            // as already playing.
            mIsStartedVideo = true;
            Utils.i("reward onPlayStart");
            if (mUnityCallBack != null) {
                mUnityCallBack.onAdImpression();
                mUnityCallBack.onAdShowedFullScreenContent();
            }
            hideLoadingDialog();
            UMengEvent.RewardAdPageShow();
        }

        @Override
        public void onClick(String placement, double ecpm) {
            Utils.i("reward onClick");
            if (mADCallBack != null)
                mADCallBack.onClicked(RewardAdName);
        }

        @Override
        public void onClose(String adName, double acpm) {
            Utils.i("reward OnClose");
            // Hidden again in case the video closes without onPlayStart ever having fired.
            hideLoadingDialog();
            mIsStartedVideo = false;
            if (mUnityCallBack != null) {
                mUnityCallBack.onAdDismissedFullScreenContent();
            }
            if (mADCallBack != null)
                mADCallBack.onClose(RewardAdName);

        }

        @Override
        public void onLoadVideoDone(String placement) {
            Utils.i("onLoadVideoDone");
        }

        @Override
        public void onPlayCancel(String placement, double ecpm) {
            mIsStartedVideo = false;
            Utils.i("reward onPlayCancel");
            hideLoadingDialog();
        }

        @Override
        public void onPlayEnd(String placement, double ecpm) {
            mIsStartedVideo = false;
            Utils.i("reward onPlayEnd");
            hideLoadingDialog();
            if (mCallBack != null) {
                mCallBack.callback(true);
            }
        }

        @Override
        public void onReward(String placement, String rewardName, double ecpm) {
            Utils.i("reward onReward(" + placement + "," + rewardName + ")");
            if (mADCallBack != null) {
                mADCallBack.onOpenResult(true, RewardAdName);
                mUnityCallBack = null;
            }
        }

        @Override
        public void onError(String platform, String error) {
            Utils.i("reward onError" + platform + "==" + error);
            hideLoadingDialog();
            if (mUnityCallBack != null) {
                mUnityCallBack.onAdFailedToShowFullScreenContent(new AdError(1002, "", ""));
            }
            // The retry only runs when the failure happened before playback began. A "topon" error
            // shows a toast instead; any other platform re-requests a reward video with the same
            // name and no Unity callback, once: an error of that retry is not retried again.
            if (!mIsStartedVideo) {
                Utils.runOnUiThread(() -> {
                    if (TextUtils.equals(platform, "topon")) {
                        Utils.showToast("奖励正在休息中，待会再试");
                    } else if (!bRewardVideoRetried) {
                        AdManager.ShowRewardVideo(RewardAdName);
                        // Set after the call, since the call clears it as for any new request.
                        bRewardVideoRetried = true;
                    }
                });
            }
            // Cleared after the retry check, because that check must see whether playback had
            // started when the error came.
            mIsStartedVideo = false;
        }
    };

    /**
     * Whole seconds since the epoch, the unit that every CD and LastTime field uses.
     */
    static public long getCurTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * True only when the caller is on the thread that runs the main Looper.
     */
    static public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Builds the dialog on the Unity activity the first time it is called and reuses it after
     * that, so a newer activity does not get a new dialog. Callers in this class run it inside
     * runOnUiThread. Because the dialog is cancelable, Back hides it without touching the playing
     * flag.
     */
    static public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(Utils.getUnityActivity());
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//设置风格为圆形进度条

        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(true);//设置进度条是否可以按退回键取消
        mProgressDialog.show();
    }

    /**
     * Does nothing if no dialog has been created yet.
     */
    static public void hideLoadingDialog() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
    }
}
