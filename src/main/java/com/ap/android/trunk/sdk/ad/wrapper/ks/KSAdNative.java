/*
 * Adapts a KS native ad to the AdNative contract and exposes its title, description, icon, image,
 * action text and video view to a layout built by the host. realCreate builds a one-ad KsScene
 * from the posId. realLoadAd fetches the ad and keeps it in nativeAd, together with an AppInfo for
 * the download dialog. realBindAdToView then registers the host's container and click views with
 * the SDK. SDK callbacks arrive through listener objects built by reflection, whose handlers map
 * method names onto AD_RESULT_* codes on mListener, and every getter reads nativeAd, so the
 * getters belong after a successful load.
 */
package com.ap.android.trunk.sdk.ad.wrapper.ks;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.ad.model.AppInfo;
import com.ap.android.trunk.sdk.ad.widget.AppDownloadDialog;
import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.ActivityHandler;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KSAdNative extends AdNative {

    public AdListener mListener;
    /**
     * Set by a successful load; the accessors and binding dereference it, so calling them earlier
     * throws NullPointerException.
     */
    public KsNativeAd nativeAd;
    /**
     * Filled from the loaded ad on each successful load and handed to the download dialog when the
     * SDK asks for it.
     */
    public AppInfo appInfo;
    /**
     * Kept from realCreate because realGetVideoView needs a Context to build the video view.
     */
    public Context mContext;
    public boolean videoSoundEnabled;
    public KsScene ksScene;

    @Override
    public void initPlugin() {

    }

    @Override
    public void realBindAdToView(ViewGroup container, List<View> clickViews) throws Exception {
        // The base binding runs first; the registration below then ties clicks on clickViews
        // inside container to the interaction proxy.
        super.realBindAdToView(container, clickViews);
        Class ksAdInteractionListenerClazz = RefUtils.getClass("com.kwad.sdk.api.KsNativeAd$AdInteractionListener");
        Object adInteractionListenerProxy = RefUtils.newInterfaceInstance(ksAdInteractionListenerClazz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onAdClicked":
                        // args[1] carries the clicked ad; a click with a null ad sends no
                        // AD_RESULT_CLICKED.
                        KsNativeAd clickedAd = (KsNativeAd) args[1];
                        if (null == clickedAd) {
                            // received a callback without params , ignore this.
                            break;
                        }
                        mListener.onCallback(AD_RESULT_CLICKED, null);
                        break;
                    case "onAdShow":
                        if (null == nativeAd) {
                            // no ad loaded, ignore this.
                            break;
                        }
                        mListener.onCallback(AD_RESULT_SHOW, null);
                        break;
                    // Unlike the other cases, this returns true to the SDK; the SDK's
                    // OnClickListener is passed to AppDownloadDialog together with appInfo, and
                    // the dialog is shown over the Activity from ActivityHandler.
                    case "handleDownloadDialog":
                        final DialogInterface.OnClickListener onClickListener = (DialogInterface.OnClickListener) args[0];
                        Activity activity = ActivityHandler.getActivity();
                        AppDownloadDialog.show(activity, appInfo, onClickListener);
                        return true;
                }
                return null;
            }
        });
        nativeAd.registerViewForInteraction(container, clickViews, (KsNativeAd.AdInteractionListener) adInteractionListenerProxy);

        // A second proxy forwards video playback events; onVideoPlayError joins its two arguments
        // with a dash, so 5 and 9 become "5-9".
        Class videoPlayListenerClazz = RefUtils.getClass("com.kwad.sdk.api.KsNativeAd$VideoPlayListener");
        Object videoPlayListenerProxy = RefUtils.newInterfaceInstance(videoPlayListenerClazz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onVideoPlayStart":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_START, null);
                        break;
                    case "onVideoPlayError":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_ERROR, args[0] + "-" + args[1]);
                        break;
                    case "onVideoPlayComplete":
                        mListener.onCallback(AD_RESULT_VIDEO_PLAY_COMPLETE, null);
                        break;
                }
                return null;
            }
        });
        nativeAd.setVideoPlayListener((KsNativeAd.VideoPlayListener) videoPlayListenerProxy);
    }


    @Override
    public boolean realCheckIsVideoADType() throws Exception {
        // Material type 1 is treated as the video type here and in realGetImageUrl.
        return nativeAd.getMaterialType() == 1;
    }


    @Override
    public void realCreate(Context context, String sdkParams, AdListener listener) throws Exception {
        mListener = listener;
        mContext = context;
        if (TextUtils.isEmpty(sdkParams)) {
            return;
        }
        JSONObject paramsJson = new JSONObject(sdkParams);
        String posId = paramsJson.getString("posId");
        // adNum(1) asks for a single ad, which matches the load handler keeping only the first.
        ksScene = new KsScene.Builder(Long.parseLong(posId)).adNum(1).build();
    }


    @Override
    public String realGetActionText() throws Exception {
        return nativeAd.getActionDescription();
    }


    @Override
    public String realGetDesc() throws Exception {
        return nativeAd.getAdDescription();
    }


    @Override
    public View realGetExposureView(Map<String, Object> p) throws Exception {
        return null;
    }


    @Override
    public String realGetIconUrl() throws Exception {
        return nativeAd.getAppIconUrl();
    }


    @Override
    public String realGetImageUrl() throws Exception {
        // Type 1 has no image URL; types 2 and 3 return the URL of the first entry of
        // getImageList; every other type gives null.
        int materialType = nativeAd.getMaterialType();
        if (materialType == 1) {
            return null;
        } else if (materialType == 2 || materialType == 3) {
            List<KsImage> imageList = nativeAd.getImageList();
            return imageList.get(0).getImageUrl();
        }
        return null;
    }

    @Override
    public String realGetTitle() throws Exception {
        return nativeAd.getAppName();
    }


    @Override
    public double realGetVideoLength() throws Exception {
        return nativeAd.getVideoDuration();
    }


    @Override
    public int[] realGetVideoSize() throws Exception {
        // Always an empty array, so no width or height is reported.
        return new int[0];
    }


    @Override
    public View realGetVideoView() throws Exception {
        // A fresh config is built on each call, so the current videoSoundEnabled value applies to
        // the returned view.
        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(videoSoundEnabled)
                .dataFlowAutoStart(true)
                .build();
        return nativeAd.getVideoView(mContext, config);
    }

    @Override
    public void realLoadAd() throws Exception {
        // Follows the same name-based proxy pattern as the other listeners; methods not matched
        // return null.
        Class loadListenerClazz = RefUtils.getClass("com.kwad.sdk.api.KsLoadManager$NativeAdListener");
        Object loadListenerProxy = RefUtils.newInterfaceInstance(loadListenerClazz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onError":
                        // Logs code args[0] and message args[1], then forwards only the message.
                        LogUtils.e("KSAdSDK", String.format("广告加载失败回调，code ：%s , msg : %s", args[0], args[1]));
                        mListener.onCallback(AD_RESULT_ERROR, (String) args[1]);
                        break;
                    case "onNativeAdLoad":
                        List<KsNativeAd> loadAds = (List<KsNativeAd>) args[0];
                        if (null == loadAds || loadAds.size() == 0) {
                            mListener.onCallback(AD_RESULT_ERROR, "ad not filled");
                            break;
                        }
                        nativeAd = loadAds.get(0);
                        // Only material types 2 and 3 count as a fill: they get an AppInfo copied
                        // from the ad and then AD_RESULT_SUCCESS. Any other type, including 1, is
                        // reported as AD_RESULT_ERROR with nativeAd already set.
                        if (nativeAd.getMaterialType() == 2 || nativeAd.getMaterialType() == 3) {
                            appInfo = new AppInfo();
                            appInfo.setAppName(nativeAd.getAppName());
                            appInfo.setCorporationName(nativeAd.getCorporationName());
                            appInfo.setPermissionInfo(nativeAd.getPermissionInfo());
                            appInfo.setPrivacyUrl(nativeAd.getAppPrivacyUrl());
                            appInfo.setVersion(nativeAd.getAppVersion());
                            appInfo.setPackageSize(nativeAd.getAppPackageSize());
                        } else {
                            // 广告素材数据无效
                            mListener.onCallback(AD_RESULT_ERROR, "ad not filled");
                            break;
                        }
                        mListener.onCallback(AD_RESULT_SUCCESS, null);
                        break;
                }
                return null;
            }
        });

        // The outcome is reported only through the proxy, so nativeAd is usable after
        // AD_RESULT_SUCCESS, not when this call returns.
        KsAdSDK.getLoadManager().loadNativeAd(ksScene, (KsLoadManager.NativeAdListener) loadListenerProxy);
    }

    @Override
    public void realSetMute(boolean isMute) throws Exception {
        // Stored inverted, as KSAdInterstitial does: videoSoundEnabled feeds videoSoundEnable.
        this.videoSoundEnabled = !isMute;
    }

    @Override
    public void realVideoPause() throws Exception {
        // empty method.
    }

    @Override
    public void realVideoResume() throws Exception {
        // empty method.
    }
}
