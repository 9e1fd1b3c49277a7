package com.ap.android.trunk.sdk.core.base.ad;

import android.text.TextUtils;

/**
 * ad_config.appic 中的一项。各字段保存的类名见 AdManager#parserConfig 的映射
 */
public class AdBean {
    public String sdkName;
    public String adClassName;
    public String appKey;
    public String appId;
    public String placementId;
    public String adType;
    public String sdkClassName;

    public String getSdkName() { return sdkName; }

    public void setSdkName(String sdkName) { this.sdkName = sdkName; }

    public String getAdClassName() { return adClassName; }

    public void setAdClassName(String adClassName) { this.adClassName = adClassName; }

    public String getAppKey() { return appKey; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public String getAppId() { return appId; }

    public void setAppId(String appId) { this.appId = appId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public String getAdType() { return adType; }

    public void setAdType(String adType) { this.adType = adType; }

    public String getSdkClassName() { return sdkClassName; }

    public void setSdkClassName(String sdkClassName) { this.sdkClassName = sdkClassName; }

    /**
     * A new instance of ad_sdk; null when the entry names none.
     */
    public AdSDK createSdk() throws Exception {
        if (TextUtils.isEmpty(sdkClassName)) {
            return null;
        }
        return (AdSDK) Class.forName(sdkClassName).newInstance();
    }

    public static Ad createAd(String className, String sdkName) throws Exception {
        return ((Ad) Class.forName(className).newInstance()).setWrappedSdkName(sdkName);
    }
}
