/*
 * Carries the parameters of one APK download request: the URL, the ad it belongs to, the launching
 * Activity, a scene type string and two flags. The constructor is private, so instances are only
 * made through the nested Builder. Callers set what they need on the Builder and call build(),
 * which copies the Builder's fields into a new object.
 */
package com.tencent.klevin.ads.bean;

import android.app.Activity;

public class ApkDownloadInfo {

    public String url;
    /**
     * Defaults to "ad_download". The Builder holds the same default, so a built object keeps it
     * unless downloadSceneType(...) was called, and that call may also set null.
     */
    public String downloadSceneType = "ad_download";
    public boolean downloadDirectly;
    public boolean isLandPage;
    public AdInfo adInfo;
    public Activity context;

    private ApkDownloadInfo(Activity context, String url, AdInfo adInfo, boolean downloadDirectly, String type,
                            boolean isLandPage) {
        this.context = context;
        this.url = url;
        this.adInfo = adInfo;
        this.downloadDirectly = downloadDirectly;
        this.downloadSceneType = type;
        this.isLandPage = isLandPage;
    }


    public AdInfo getAdInfo() {
        return adInfo;
    }

    public Activity getContext() {
        return context;
    }

    public String getDownloadSceneType() {
        return downloadSceneType;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDownloadDirectly() {
        return downloadDirectly;
    }

    public boolean isLandPage() {
        return isLandPage;
    }

    @Override
    public String toString() {
        // Leaves out adInfo and context, so log output shows only the URL, the scene type and the
        // two flags.
        return "DownloadInfo=[url=" + url + ", downloadDirectly=" + downloadDirectly + ", downloadSceneType="
                + downloadSceneType + ", isLandPage=" + isLandPage + "]";
    }

    public final static class Builder {
        public String url;
        public String downloadSceneType = "ad_download";
        public boolean downloadDirectly;
        public boolean isLandPage;
        public AdInfo adInfo;
        public Activity context;

        /**
         * The Activity is the only value taken at construction. Every other field keeps its
         * default (null, false or "ad_download") until its setter is called.
         */
        public Builder(Activity context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder adInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder isLandPage(boolean isLandPage) {
            this.isLandPage = isLandPage;
            return this;
        }

        public Builder downloadDirectly(boolean downloadDirectly) {
            this.downloadDirectly = downloadDirectly;
            return this;
        }

        public Builder downloadSceneType(String type) {
            this.downloadSceneType = type;
            return this;
        }

        public ApkDownloadInfo build() {
            return new ApkDownloadInfo(context, url, adInfo, downloadDirectly, downloadSceneType, isLandPage);
        }
    }


}
