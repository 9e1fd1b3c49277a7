/*
 * Describes one ad-network entry: its name plus fully qualified class names for the platform SDK
 * wrapper and for each ad format. createSdk and createAd turn those names into instances by
 * reflection. Each named class must therefore be loadable and have a public no-argument
 * constructor.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.text.TextUtils;

/**
 * ad_config.appic 中的一项。各字段保存的类名见 AdManager#parserConfig 的映射
 */
public class AdBean {
    public String sdkName;
    public String bannerClassName;
    public String interstitialClassName;
    public String nativeClassName;
    public String splashClassName;
    public String videoClassName;
    public String sdkClassName;

    public String getSdkName() { return sdkName; }

    public void setSdkName(String sdkName) { this.sdkName = sdkName; }

    public String getBannerClassName() { return bannerClassName; }

    public void setBannerClassName(String bannerClassName) { this.bannerClassName = bannerClassName; }

    public String getInterstitialClassName() { return interstitialClassName; }

    public void setInterstitialClassName(String interstitialClassName) { this.interstitialClassName = interstitialClassName; }

    public String getNativeClassName() { return nativeClassName; }

    public void setNativeClassName(String nativeClassName) { this.nativeClassName = nativeClassName; }

    public String getSplashClassName() { return splashClassName; }

    public void setSplashClassName(String splashClassName) { this.splashClassName = splashClassName; }

    public String getVideoClassName() { return videoClassName; }

    public void setVideoClassName(String videoClassName) { this.videoClassName = videoClassName; }

    public String getSdkClassName() { return sdkClassName; }

    public void setSdkClassName(String sdkClassName) { this.sdkClassName = sdkClassName; }

    /**
     * A new instance of ad_sdk; null when the entry names none.
     */
    public AdSDK createSdk() throws Exception {
        if (TextUtils.isEmpty(sdkClassName)) {
            return null;
        }
        // Class.forName and newInstance throw when the class is missing, abstract or lacks that
        // constructor. The cast fails if the class does not extend AdSDK. All of these propagate
        // to the caller.
        return (AdSDK) Class.forName(sdkClassName).newInstance();
    }

    public static Ad createAd(String className, String sdkName) throws Exception {
        // There is no emptiness check here as in createSdk, so a null or empty className ends in
        // an exception from Class.forName.
        return ((Ad) Class.forName(className).newInstance()).setWrappedSdkName(sdkName);
    }
}
