package com.ap.android.trunk.sdk.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.ap.android.trunk.sdk.core.base.ad.AdVideo;
import com.ap.android.trunk.sdk.core.base.listener.AdListener;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.RefUtils;
import com.ap.android.trunk.sdk.core.utils.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class G$AdVideo extends AdVideo {

    public Object rewardAdObject;

    public String appID;
    public String posID;

    public AdListener mAdListener;
    public Context mContext;

    public boolean isVolumeOn;

    public boolean isAdLoaded;
    public boolean isVideoCached;


    @Override
    public void initPlugin() {

    }

    @Override
    public void realCreate(Context context, String extras, AdListener adListener) throws Exception {

        this.mContext = context;
        this.mAdListener = adListener;

        JSONObject jsonObject = new JSONObject(extras);

        posID = jsonObject.getString("posID");
        appID = jsonObject.getString("appID");
        isVolumeOn = !jsonObject.getBoolean("isMute");
    }

    @Override
    public void realDestroy() throws Exception {
        super.realDestroy();

    }

    @Override
    public void realLoadAd() throws Exception {

        Class<?> rewardVideoADListenerClz = RefUtils.getClass("");

        final Class<?> rewardVideoADClz = RefUtils.getClass("");

        Object listener = Proxy.newProxyInstance(mContext.getClassLoader(), new Class<?>[]{rewardVideoADListenerClz}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onADLoad":
                        LogUtils.i("AdWrap", "G$Video ad load success");
                        isAdLoaded = true;
                        mAdListener.onCallback(AD_RESULT_SUCCESS, null);
                        break;
                    case "onVideoCached":
                        LogUtils.i("AdWrap", "G$Video ad cached");
                        isVideoCached = true;
                        break;
                    case "onADShow":
                        LogUtils.i("AdWrap", "G$Video ad show");
                        mAdListener.onCallback(AD_RESULT_SHOW, null);
                        break;
                    case "onADExpose":
                        LogUtils.i("AdWrap", "G$Video ad exposure");
                        mAdListener.onCallback(AD_RESULT_EXPOSURE, null);
                        break;
                    case "onReward":
                        LogUtils.i("AdWrap", "G$Video ad on reward");
                        mAdListener.onCallback(AD_RESULT_VIDEO_PLAY_COMPLETE, null);
                        break;
                    case "onADClick":
                        LogUtils.i("AdWrap", "G$Video ad clicked");
                        mAdListener.onCallback(AD_RESULT_CLICKED, null);
                        break;
                    case "onVideoComplete":
                        LogUtils.i("AdWrap", "G$Video ad play complete");
                        break;
                    case "onADClose":
                        LogUtils.i("AdWrap", "G$Video ad video close");
                        mAdListener.onCallback(AD_RESULT_VIDEO_PLAY_CLOSE, null);
                        break;
                    case "onError":
                        LogUtils.e("AdWrap", "G$Video ad on error");

                        Class<?> adErrorClz = RefUtils.getClass("");

                        if (adErrorClz != null) {
                            int errCode = (int) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JDb2Rl")).invoke(args[0]);
                            String errMsg = (String) RefUtils.getMethod(adErrorClz, StringUtils.base64Decode("Z2V0RXJyb3JNc2c=")).invoke(args[0]);
                            mAdListener.onCallback(AD_RESULT_ERROR, errCode + "," + errMsg);
                        }
                        break;
                    default:
                }
                return null;
            }
        });
        if (G$SDK.isForceInit()) {
            rewardAdObject = RefUtils.newInstance(
                    RefUtils.getConstructor(rewardVideoADClz, Context.class, String.class, rewardVideoADListenerClz, boolean.class),
                    mContext, posID, listener, isVolumeOn);


        } else {

            if (G$SDK.isSupportStructureObjectPassedInVolume()) {
                rewardAdObject = RefUtils.newInstance(RefUtils.getConstructor(rewardVideoADClz, Context.class, String.class, String.class, rewardVideoADListenerClz, boolean.class),
                        mContext, appID, posID, listener, isVolumeOn);

            } else {
                rewardAdObject = RefUtils.newInstance(RefUtils.getConstructor(rewardVideoADClz, Context.class, String.class, String.class, rewardVideoADListenerClz),
                        mContext, appID, posID, listener);
            }
        }
        RefUtils.invokeMethod(rewardAdObject, RefUtils.getMethod(rewardVideoADClz, "loadAD"));
    }

    @Override
    public void realShowAd(Object activity) throws Exception {
        super.realShowAd(activity);

        Class<?> rewardVideoADClz = RefUtils.getClass("");


        if (rewardAdObject == null || !isAdLoaded) {
            mAdListener.onCallback(AD_RESULT_LOAD_ERROR, "Please show ads after load success");
            return;
        }
        boolean hasShown = (boolean) RefUtils.invokeMethod(rewardAdObject, RefUtils.getMethod(rewardVideoADClz, "hasShown"));

        if (hasShown) {
            mAdListener.onCallback(AD_RESULT_SHOW_ERROR, "Rewarded video ad has been shown");
            return;
        }
        // 判断广告的过期时间.
        long expireTimestamp = (long) RefUtils.invokeMethod(rewardAdObject, RefUtils.getMethod(rewardVideoADClz, "getExpireTimestamp"));

        if (SystemClock.elapsedRealtime() < expireTimestamp - 1000) {
            RefUtils.invokeMethod(rewardAdObject, RefUtils.getMethod(rewardVideoADClz, "showAD"));

        } else {
            mAdListener.onCallback(AD_RESULT_SHOW_ERROR, "Rewarded video ads have expired");
        }
    }

    @Override
    public void setActivity(Activity activity) {
        super.setActivity(activity);
    }

    @Override
    public void setMute(boolean isMute) {
        super.setMute(isMute);

    }
}
