/*
 * Adapts the JD feed ad SDK to the AdNative base class. realCreate turns the JSON arguments into a
 * JadNativeSlot and builds a reflective JadNativeAdCallback proxy. realLoadAd hands both, with the
 * Activity from setActivity, to JadNative.loadFeedAd. A successful load stores the JadNativeAd and
 * its first material, which the title, description and image getters read, so those getters need a
 * completed load. realBindAdToView registers the views with a second proxy that maps click, close
 * and exposure events onto the same AdListener.
 */
package com.ap.android.trunk.sdk.ad.wrapper.jd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ap.android.trunk.sdk.core.base.ad.AdNative;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LocaleUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.jd.ad.sdk.JadNative;
import com.jd.ad.sdk.core.an.JadMaterialData;
import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.core.an.JadNativeAdInteractionListener;
import com.jd.ad.sdk.model.JadNativeSlot;
import com.jd.ad.sdk.model.error.JadError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class JDAdNative extends AdNative {

    /**
     * Activity from setActivity, passed to both loadFeedAd and registerNativeView.
     */
    public Activity mCurrActivity;

    /**
     * Set in realCreate and reused by realLoadAd and the interaction proxy, so realCreate must run
     * first.
     */
    public AdListener mListener;

    public Object adCallBackObj;

    /**
     * Stays null until nativeAdDidLoad; realBindAdToView calls it without a check, while
     * realDestroy checks for null.
     */
    public JadNativeAd jadNativeAd;

    public JadNativeSlot jadSlot;

    public JadMaterialData materialData;

    @Override
    public void initPlugin() {

    }

    @Override
    public void setDeeplinkShowTips(String content) {
        super.setDeeplinkShowTips(content);

    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
        mCurrActivity = activity;
    }

    @Override
    public boolean realCheckIsVideoADType() throws Exception {
        return false;
    }

    @Override
    public String realGetTitle() throws Exception {
        return materialData.getAdTitle();
    }

    @Override
    public String realGetActionText() throws Exception {
        // The label does not come from the ad material: it is fixed text, Chinese for a Chinese
        // locale and GO NOW otherwise.
        return LocaleUtils.isChineseLocale() ? "查看详情" : "GO NOW";
    }

    @Override
    public String realGetDesc() throws Exception {
        return materialData.getAdDescription();
    }

    @Override
    public String realGetImageUrl() throws Exception {
        // Only the first image URL is used; an empty list makes get(0) throw to the caller.
        return materialData.getAdImages().get(0);
    }

    @Override
    public String realGetIconUrl() throws Exception {
        // This adapter offers no icon, and the methods below report a non-video ad with zero
        // length, an empty size and no video or exposure view.
        return null;
    }

    @Override
    public double realGetVideoLength() throws Exception {
        return 0;
    }

    @Override
    public int[] realGetVideoSize() throws Exception {
        return new int[0];
    }

    @Override
    public View realGetVideoView() throws Exception {
        return null;
    }

    @Override
    public View realGetExposureView(Map<String, Object> argsMap) throws Exception {
        return null;
    }

    @Override
    public void realVideoPause() throws Exception {

    }

    @Override
    public void realVideoResume() throws Exception {

    }

    @Override
    public void realSetMute(boolean mute) throws Exception {

    }

    @Override
    public void realCreate(Context context, String strArgs, AdListener listener) throws Exception {
        mListener = listener;
        // strArgs must be a JSON object with posId, width and height; a missing key throws a
        // JSONException out of realCreate.
        JSONObject jsonObject = new JSONObject(strArgs);
        String posId = jsonObject.getString("posId");

        // Sizes are read as ints and widened to float, so width 640 becomes 640.0f for
        // setImageSize.
        float width = jsonObject.getInt("width");
        float height = jsonObject.getInt("height");

        jadSlot = new JadNativeSlot.Builder()
                .setPlacementId(posId)
                .setImageSize(width, height)
                .setSupportDeepLink(true)
                .build();

        Class objInterface = RefUtils.getClass("com.jd.ad.sdk.core.an.JadNativeAdCallback");
        // A dynamic proxy of the interface looked up by name receives every SDK callback in
        // invoke, dispatched by method name; any other method falls through and returns null.
        adCallBackObj = RefUtils.newInterfaceInstance(objInterface, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "nativeAdDidLoad":
                        LogUtils.i("AdWrap", "JD Native load success");
                        // args[0] is cast to JadNativeAd, and only the first entry of its data
                        // list is kept. An empty list throws inside the callback, before
                        // onCallback(AD_RESULT_SUCCESS) is reached.
                        jadNativeAd = (JadNativeAd) args[0];
                        materialData = jadNativeAd.getDataList().get(0);
                        listener.onCallback(AD_RESULT_SUCCESS, null);
                        break;
                    case "nativeAdDidFail":
                        // The error comes from the second argument; its code and message are
                        // logged, and only the message reaches the listener.
                        JadError jadError = (JadError) args[1];
                        LogUtils.e("AdWrap", "JD Native load failed, code  : " + jadError.getCode() + " , msg : " + jadError.getMessage());
                        listener.onCallback(AD_RESULT_ERROR, jadError.message);
                        break;
                }
                return null;
            }
        });




    }

    @Override
    public void realLoadAd() throws Exception {

        // The SDK load needs an Activity, so setActivity must run before this. Without it the load
        // fails with AD_RESULT_ERROR and the SDK is never called.
        if (mCurrActivity == null) {
            mListener.onCallback(AD_RESULT_ERROR, "Current activity is null");
            return;
        }
        // The proxy from realCreate is the load callback, so realCreate must have completed first.
        JadNative.getInstance().loadFeedAd(mCurrActivity, jadSlot, (JadNativeAdCallback) adCallBackObj);
    }

    @Override
    public void realDestroy() throws Exception {
        super.realDestroy();
        // Base cleanup runs first; the SDK ad is destroyed only if a load succeeded.
        if (jadNativeAd != null) {
            jadNativeAd.destroy();
        }
    }

    @Override
    public void realBindAdToView(ViewGroup vgContainer, List<View> interactViews) throws Exception {
        super.realBindAdToView(vgContainer, interactViews);

        Class objInterface = RefUtils.getClass("com.jd.ad.sdk.core.an.JadNativeAdInteractionListener");
        // A new interaction proxy is built on each bind, and each handled event is logged, then
        // mapped to one listener code.
        Object adListenerObj = RefUtils.newInterfaceInstance(objInterface, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "nativeAdDidClick":
                        LogUtils.i("AdWrap", "JD native clicked");
                        mListener.onCallback(AD_RESULT_CLICKED, null);
                        break;
                    case "nativeAdDidClose":
                        LogUtils.i("AdWrap", "JD native closed");
                        mListener.onCallback(AD_RESULT_CLOSE, null);
                        break;
                    case "nativeAdBecomeVisible":
                        LogUtils.i("AdWrap", "JD native is exposure");
                        // Exposure is reported as AD_RESULT_EXPOSURE, the same code the splash
                        // wrapper uses for exposure.
                        mListener.onCallback(AD_RESULT_EXPOSURE, null);
                        break;
                }
                return null;
            }
        });

        // Registers the container and interactive views so the SDK reports their events to the
        // proxy above.
        jadNativeAd.registerNativeView(mCurrActivity, vgContainer, interactViews, null, (JadNativeAdInteractionListener) adListenerObj);

    }
}
