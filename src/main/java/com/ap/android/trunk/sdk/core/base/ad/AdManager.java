/*
 * Reads the ad_config.appic asset as JSON and records each listed network's wrapper class names in
 * an AdBean keyed by ad_name. It then creates one AdSDK per bean into sdkMap. One shared instance
 * is built by init and returned by getInstance, and both maps are filled once, in the constructor.
 * The getters turn a name into a wrapper of the requested kind through AdBean.createAd. They
 * return an AdNoWrap object instead when the name is unknown or creation throws.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.Tools;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 广告管理者，各个对应的广告SDK可以通过AdManager获取它所需的其它广告SDK的对象
 */
@Keep
public class AdManager {
    /**
     * Asset file name read at construction and checked by exists.
     */
    public static final String AD_CONFIG = "ad_config.appic";

    public static final String TAG = "AD_MANAGER";
    /**
     * Marked volatile so the double-checked locking in init makes a fully built instance visible
     * to other threads.
     */
    public static volatile AdManager instance;

    /**
     * Keyed by each entry's ad_name; a later entry with the same name replaces the earlier one.
     */
    public HashMap<String, AdBean> adBeanMap = new HashMap<>(5);
    /**
     * sdk <String,AdSDK>
     */
    public HashMap<String, AdSDK> sdkMap = new HashMap<>();


    public AdManager(Context context) {
        parserConfig(context, AD_CONFIG);
    }

    /**
     * 初始化
     */
    public static AdManager init(Context context) {
        // Only the first call builds the manager and parses the config. Later calls return the
        // same instance and ignore their context argument.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager(context);
                }
            }
        }


        return instance;
    }

    /**
     * 检查广告配置是否存在
     */
    public static boolean exists(Context context) {
        return Tools.exists(context, AD_CONFIG);
    }

    public static AdManager getInstance() {
        // Null until init has run.
        return instance;
    }

    /**
     * parse config by assets reource file
     */
    private void parserConfig(Context ctx, String filePath) {
        String assetContent = Tools.readAssetsFile(ctx, filePath);
        // A missing or empty asset leaves both maps empty, so every getter returns its AdNoWrap
        // fallback.
        if (TextUtils.isEmpty(assetContent)) {
            LogUtils.i(TAG, AD_CONFIG + " context is empty.");
            return;
        }

        LogUtils.v(TAG, "ad config content : " + assetContent);

        adBeanMap.clear();
        String adName, desc, version;
        try {
            JSONObject bodyJson = new JSONObject(assetContent);
            // The ads array, the class_names object and the ad_banner value are read with get*
            // methods and throw JSONException when absent. The other class names use optString and
            // become "" when missing. A throw stops the loop: beans parsed so far stay in
            // adBeanMap, but parseBeanMap is skipped, so sdkMap stays empty.
            JSONArray jsonArray = bodyJson.getJSONArray("ads");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = (JSONObject) jsonArray.get(i);
                adName = object.optString("ad_name");
                desc = object.optString("desc");
                version = object.optString("version");
                JSONObject classNames = object.getJSONObject("class_names");
                AdBean bean = new AdBean();
                bean.setSdkName(adName);
                bean.setBannerClassName(classNames.getString("ad_banner").trim());
                bean.setInterstitialClassName(classNames.optString("ad_interstitial").trim());
                bean.setNativeClassName(classNames.optString("ad_native").trim());
                bean.setSplashClassName(
                        classNames.optString("ad_splash").trim());
                bean.setVideoClassName(classNames.optString("ad_video").trim());
                bean.setSdkClassName(classNames.optString("ad_sdk").trim());
                adBeanMap.put(adName, bean);

            }
            parseBeanMap();

        } catch (JSONException e) {
            LogUtils.w(TAG, e.toString());
            CoreUtils.handleExceptions(e);
        }
    }

    private void parseBeanMap() {
        if (adBeanMap == null) {
            return;
        }

        AdSDK adSDK;
        // Builds one AdSDK per bean. A bean whose createSdk throws or returns null is logged and
        // left out of sdkMap, so sdkMap can hold fewer keys than adBeanMap.
        for (String key : adBeanMap.keySet()) {
            AdBean adBean = adBeanMap.get(key);

            try {
                adSDK = adBean.createSdk();
            } catch (Exception e) {
                adSDK = null;
                LogUtils.w(TAG, "error occured while inivoking bean#getADSDK", e);
                CoreUtils.handleExceptions(e);
            }

            if (adSDK != null) {
                sdkMap.put(key, adSDK);
            } else {
                LogUtils.w(TAG, "getAdSDK() is null ! key : " + key);
            }
        }


    }

    public AdSplash getAdSplash(String adName) {
        // Unknown names get an AdNoWrapSplash. Known names are built from the configured splash
        // class name, and any exception there also falls back to AdNoWrapSplash. That includes a
        // ClassCastException when the created object is not an AdSplash.
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            return new AdNoWrap.AdNoWrapSplash();
        }

        String className, sdkName;
        className = adBeanMap.get(adName).getSplashClassName();
        sdkName = adBeanMap.get(adName).getSdkName();

        AdSplash adSplash;
        try {
            adSplash = (AdSplash) AdBean.createAd(className, sdkName);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            adSplash = new AdNoWrap.AdNoWrapSplash();
        }

        return adSplash;
    }

    /**
     * Same lookup-and-fallback steps as getAdSplash, using the interstitial class name and
     * AdNoWrapInterstitial.
     */
    public AdInterstitial getAdInterstitial(String adName) {
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            return new AdNoWrap.AdNoWrapInterstitial();
        }

        String className, sdkName;
        className = adBeanMap.get(adName).getInterstitialClassName();
        sdkName = adBeanMap.get(adName).getSdkName();

        AdInterstitial adInterstitial;
        try {
            adInterstitial = (AdInterstitial) AdBean.createAd(className, sdkName);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            adInterstitial = new AdNoWrap.AdNoWrapInterstitial();
        }
        return adInterstitial;
    }

    public AdNative getAdNative(String adName) {
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            return new AdNoWrap.AdNoWrapNative();
        }

        String className, sdkName;
        className = adBeanMap.get(adName).getNativeClassName();
        sdkName = adBeanMap.get(adName).getSdkName();

        AdNative adNative;
        try {
            adNative = (AdNative) AdBean.createAd(className, sdkName);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            adNative = new AdNoWrap.AdNoWrapNative();
        }
        return adNative;
    }

    /**
     * ad_banner was required during parsing, so every registered name has a banner class name from
     * the config, possibly blank after trimming.
     */
    public AdBanner getAdBanner(String adName) {
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            return new AdNoWrap.AdNoWrapBanner();
        }

        String className, sdkName;
        className = adBeanMap.get(adName).getBannerClassName();
        sdkName = adBeanMap.get(adName).getSdkName();
        AdBanner adBanner;
        try {
            adBanner = (AdBanner) AdBean.createAd(className, sdkName);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            adBanner = new AdNoWrap.AdNoWrapBanner();
        }
        return adBanner;
    }

    public AdVideo getAdVideo(String adName) {
        if (!adBeanMap.containsKey(adName)) {
            LogUtils.v(TAG, adName + "暂不支持该类型广告");
            return new AdNoWrap.AdNoWrapVideo();
        }

        String className, sdkName;
        className = adBeanMap.get(adName).getVideoClassName();
        sdkName = adBeanMap.get(adName).getSdkName();

        AdVideo adVideo;
        try {
            adVideo = (AdVideo) AdBean.createAd(className, sdkName);
        } catch (Exception e) {
            LogUtils.w(TAG, e.toString());
            adVideo = new AdNoWrap.AdNoWrapVideo();
        }
        return adVideo;
    }

    public AdSDK getAdSDK(String sdkTag) {
        // Looked up by the same ad_name keys as adBeanMap. A missing entry yields a new
        // ADNoWrapSDK tagged with the requested name rather than null.
        if (!sdkMap.containsKey(sdkTag) || sdkMap.get(sdkTag) == null) {
            LogUtils.i(TAG, sdkTag + "暂不支持该sdk");
            return new AdNoWrap.ADNoWrapSDK(sdkTag);
        }

        return sdkMap.get(sdkTag);
    }
}
