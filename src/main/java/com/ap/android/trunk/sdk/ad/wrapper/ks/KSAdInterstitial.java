/*
 * Adapts a KS full-screen video ad to the AdInterstitial contract. realCreate turns the posId in
 * sdkParams into a KsScene, realLoadAd asks the SDK load manager for a full-screen video ad on
 * that scene, and realShowAd plays the loaded ad in an Activity. SDK callbacks arrive through
 * listener objects built by reflection, whose handlers turn method names into AD_RESULT_* codes on
 * the shared mListener. The calls must run create, then load, then show, because each step reads
 * the field the step before it set.
 */
package com.ap.android.trunk.sdk.ad.wrapper.ks;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.APCore;
import com.ap.android.trunk.sdk.core.base.ad.AdInterstitial;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class KSAdInterstitial extends AdInterstitial {

    /**
     * Set only by a successful load; realShowAd refuses to play while it is null.
     */
    public KsFullScreenVideoAd mFullScreenVideoAd;
    public AdListener mListener;
    /**
     * Built by realCreate and read by realLoadAd; it stays null when sdkParams is empty, so create
     * must succeed with a posId before loading.
     */
    public KsScene ksScene;
    /**
     * False until setMute is called, so video starts without sound by default.
     */
    public boolean videoSoundEnabled;

    @Override
    public void initPlugin() {

    }

    @Override
    public void realCreate(Context context, String sdkParams, AdListener listener) throws Exception {
        mListener = listener;
        // An empty sdkParams returns quietly and leaves ksScene null, but the listener is already
        // stored, so later callbacks still have a target.
        if (TextUtils.isEmpty(sdkParams)) {
            return;
        }
        JSONObject paramsJson = new JSONObject(sdkParams);
        // getString throws if posId is missing, and parseLong throws if its value is not a decimal
        // number; for a posId of "123" the scene is built for position 123.
        String posId = paramsJson.getString("posId");
        ksScene = new KsScene.Builder(Long.parseLong(posId)).build();
    }

    @Override
    public void realLoadAd() throws Exception {
        // The listener type is looked up by name and implemented through an InvocationHandler that
        // dispatches on the called method's name; any method not named in the switch does nothing
        // and returns null.
        Class<?> listenerClass = RefUtils.getClass("com.kwad.sdk.api.KsLoadManager$FullScreenVideoAdListener");
        Object listenerProxy = RefUtils.newInterfaceInstance(listenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onError":
                        // args[1] is cast to String and forwarded as the error message; args[0] is
                        // not used.
                        mListener.onCallback(AD_RESULT_ERROR, (String) args[1]);
                        break;
                    case "onFullScreenVideoAdLoad":
                        List<KsFullScreenVideoAd> videoAds = (List<KsFullScreenVideoAd>) args[0];
                        // A null or empty list is reported as a load failure (AD_RESULT_ERROR)
                        // rather than a success.
                        if (null == videoAds || videoAds.size() == 0) {
                            mListener.onCallback(AD_RESULT_ERROR, "ad not filled");
                            break;
                        }
                        // Only the first ad in the list is kept and any others are dropped.
                        mFullScreenVideoAd = videoAds.get(0);
                        mListener.onCallback(AD_RESULT_SUCCESS, null);
                        break;
                }
                return null;
            }
        });

        // The outcome is reported only through the proxy's callbacks, not by this method's return.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(ksScene, (KsLoadManager.FullScreenVideoAdListener) listenerProxy);
    }

    @Override
    public void realShowAd(final Object target) throws Exception {
        // After the base class handles the target it is cast, so a target that is not an Activity
        // throws ClassCastException instead of producing a show error.
        super.realShowAd(target);

        final Activity activity = (Activity) target;
        if (activity == null) {
            mListener.onCallback(AD_RESULT_SHOW_ERROR, "KSAdInterstitial show error : activity is null");
            return;
        }

        // isAdEnable gates showing, so a loaded ad that the SDK no longer allows is reported as a
        // show error (AD_RESULT_SHOW_ERROR).
        if (null == mFullScreenVideoAd || !mFullScreenVideoAd.isAdEnable()) {
            mListener.onCallback(AD_RESULT_SHOW_ERROR, "KSAdInterstitial show error : video not ready or is null");
            return;
        }

        // Orientation is read at show time, so a device rotated after loading still gets a
        // matching landscape setting.
        boolean isLandscape = CoreUtils.isPhoneInLandscape(APCore.getContext());
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(isLandscape)
                .videoSoundEnable(videoSoundEnabled)
                .build();

        // Uses the same name-based dispatch as the load listener and maps each playback event to
        // one AD_RESULT_* code; onVideoPlayError with arguments 3 and 7 gives the message "3-7".
        Class interactionListenerClass = RefUtils.getClass("com.kwad.sdk.api.KsFullScreenVideoAd$FullScreenVideoAdInteractionListener");
        Object interactionListenerProxy = RefUtils.newInterfaceInstance(interactionListenerClass, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onAdClicked":
                        mListener.onCallback(AD_RESULT_CLICKED, null);
                        break;
                    case "onPageDismiss":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_CLOSE, null);
                        break;
                    case "onVideoPlayError":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_ERROR, args[0] + "-" + args[1]);
                        break;
                    case "onVideoPlayEnd":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_COMPLETE, null);
                        break;
                    case "onVideoPlayStart":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_START, null);
                        break;
                    case "onSkippedVideo":
                        mListener.onCallback(AD_RESULT_VIDEO_SKIP, null);
                        break;
                }
                return null;
            }
        });

        // The interaction listener is attached before showFullScreenVideoAd, so events raised by
        // the show reach mListener.
        mFullScreenVideoAd.setFullScreenVideoAdInteractionListener((KsFullScreenVideoAd.FullScreenVideoAdInteractionListener) interactionListenerProxy);
        mFullScreenVideoAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public void setMute(boolean isMute) {
        // Stored inverted: setMute(true) makes videoSoundEnabled false, which turns video sound off
        // above.
        this.videoSoundEnabled = !isMute;
    }
}
