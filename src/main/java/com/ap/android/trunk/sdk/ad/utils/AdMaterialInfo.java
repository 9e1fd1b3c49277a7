/*
 * Mutable bean of the remote image urls behind the SDK's interface elements: several ad mark
 * variants, close and sound icons, and gesture hints. Every accessor is a plain getter or setter
 * with no validation or defaults, so any url that was never set stays null.
 */
package com.ap.android.trunk.sdk.ad.utils;

/**
 * URLs of the SDK's UI materials (marks, close, voice, ...); SdkMaterialUtils.loadMaterials
 * downloads each one that is set.
 */
public class AdMaterialInfo {

    public String adMarkUrl;
    public String gdtMarkUrl;
    public String jdMarkUrl;
    public String ksMarkUrl;
    /**
     * closeUrl and webViewCloseUrl are separate settings, and neither getter falls back to the
     * other when one is unset.
     */
    public String closeUrl;
    /**
     * voiceUrl and muteUrl are stored independently; choosing which icon to show for the current
     * sound state is left to the code that reads them.
     */
    public String voiceUrl;
    public String muteUrl;
    public String webViewCloseUrl;
    /**
     * Only the urls are kept here; downloading and caching the images is done elsewhere.
     */
    public String phoneShakeUrl;
    public String rotatePhoneUrl;
    public String adMarkEnUrl;
    public String rotateArrowUrl;

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public void setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
    }

    public String getGdtMarkUrl() {
        return gdtMarkUrl;
    }

    public void setGdtMarkUrl(String gdtMarkUrl) {
        this.gdtMarkUrl = gdtMarkUrl;
    }

    public String getJdMarkUrl() {
        return jdMarkUrl;
    }

    public void setJdMarkUrl(String jdMarkUrl) {
        this.jdMarkUrl = jdMarkUrl;
    }

    public String getKsMarkUrl() {
        return ksMarkUrl;
    }

    public void setKsMarkUrl(String ksMarkUrl) {
        this.ksMarkUrl = ksMarkUrl;
    }

    public String getCloseUrl() {
        return closeUrl;
    }

    public void setCloseUrl(String closeUrl) {
        this.closeUrl = closeUrl;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public String getMuteUrl() {
        return muteUrl;
    }

    public void setMuteUrl(String muteUrl) {
        this.muteUrl = muteUrl;
    }

    public String getWebViewCloseUrl() {
        return webViewCloseUrl;
    }

    public void setWebViewCloseUrl(String webViewCloseUrl) {
        this.webViewCloseUrl = webViewCloseUrl;
    }

    public String getPhoneShakeUrl() {
        return phoneShakeUrl;
    }

    public void setPhoneShakeUrl(String phoneShakeUrl) {
        this.phoneShakeUrl = phoneShakeUrl;
    }

    public String getRotatePhoneUrl() {
        return rotatePhoneUrl;
    }

    public void setRotatePhoneUrl(String rotatePhoneUrl) {
        this.rotatePhoneUrl = rotatePhoneUrl;
    }

    public String getAdMarkEnUrl() {
        return adMarkEnUrl;
    }

    public void setAdMarkEnUrl(String adMarkEnUrl) {
        this.adMarkEnUrl = adMarkEnUrl;
    }

    public String getRotateArrowUrl() {
        return rotateArrowUrl;
    }

    public void setRotateArrowUrl(String rotateArrowUrl) {
        this.rotateArrowUrl = rotateArrowUrl;
    }
}
