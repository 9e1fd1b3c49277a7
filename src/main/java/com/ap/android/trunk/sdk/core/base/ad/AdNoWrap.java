/*
 * Provides do-nothing implementations of the splash, interstitial, banner, video and native ad
 * types plus a platform SDK. In each ad, initPlugin and realCreate do nothing and realLoadAd
 * throws an Exception carrying NOT_SUPPORTED, so every load fails. The native getters return null,
 * 0 or false. ADNoWrapSDK reports itself unavailable and returns the tag it was built with as its
 * key prefix.
 */
package com.ap.android.trunk.sdk.core.base.ad;

import android.content.Context;
import android.view.View;

import com.ap.android.trunk.sdk.core.base.listener.AdListener;

import java.util.Map;

/**
 * @Description: 配置中没有对应广告封装包时的占位实现，加载时报 AD_RESULT_LOAD_ERROR
 */
public class AdNoWrap {
    /**
     * This is the message of every exception thrown by realLoadAd in these classes.
     */
    public static final String NOT_SUPPORTED = "not supported";

    public static class AdNoWrapSplash extends AdSplash {
        @Override
        public void initPlugin() {
        }

        /**
         * The listener is not kept, so nothing reaches it from this class; any failure report has
         * to come from the exception in realLoadAd.
         */
        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) {
        }

        @Override
        public void realLoadAd() throws Exception {
            throw new Exception(NOT_SUPPORTED);
        }
    }

    public static class AdNoWrapInterstitial extends AdInterstitial {
        @Override
        public void initPlugin() {
        }

        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) {
        }

        @Override
        public void realLoadAd() throws Exception {
            throw new Exception(NOT_SUPPORTED);
        }
    }

    public static class AdNoWrapBanner extends AdBanner {
        @Override
        public void initPlugin() {
        }

        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) {
        }

        @Override
        public void realLoadAd() throws Exception {
            throw new Exception(NOT_SUPPORTED);
        }
    }

    public static class AdNoWrapVideo extends AdVideo {
        @Override
        public void initPlugin() {
        }

        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) {
        }

        @Override
        public void realLoadAd() throws Exception {
            throw new Exception(NOT_SUPPORTED);
        }
    }

    public static class AdNoWrapNative extends AdNative {
        @Override
        public void initPlugin() {
        }

        @Override
        public void realCreate(Context context, String appKey, AdListener adListener) {
        }

        @Override
        public void realLoadAd() throws Exception {
            throw new Exception(NOT_SUPPORTED);
        }

        /**
         * The text getters return null rather than empty strings, so callers must null-check
         * before use.
         */
        @Override
        public String realGetActionText() { return null; }

        @Override
        public String realGetDesc() { return null; }

        @Override
        public String realGetIconUrl() { return null; }

        @Override
        public String realGetImageUrl() { return null; }

        @Override
        public String realGetTitle() { return null; }

        @Override
        public View realGetExposureView(Map<String, Object> params) { return null; }

        @Override
        public View realGetVideoView() { return null; }

        /**
         * Reports zero length, and below it a null size rather than an empty array.
         */
        @Override
        public double realGetVideoLength() { return 0; }

        @Override
        public int[] realGetVideoSize() { return null; }

        @Override
        public void realSetMute(boolean mute) {
        }

        /**
         * Reports a non-video ad, which matches pause and resume doing nothing here.
         */
        @Override
        public boolean realCheckIsVideoADType() { return false; }

        @Override
        public void realVideoPause() {
        }

        @Override
        public void realVideoResume() {
        }
    }

    /**
     * 不可用的平台SDK，getKeyPrefix 返回所请求的tag
     */
    public static class ADNoWrapSDK extends AdSDK {
        /**
         * Returned as is by getKeyPrefix, so a null tag gives a null prefix.
         */
        public String tag;

        public ADNoWrapSDK(String tag) {
            this.tag = tag;
        }

        /**
         * Always false, which marks this SDK as not usable.
         */
        @Override
        public boolean isSDKAvaliable() {
            return false;
        }

        @Override
        public void realInit(WrapEntity wrapEntity) {
        }

        @Override
        public String getKeyPrefix() {
            return tag;
        }
    }
}
