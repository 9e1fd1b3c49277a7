package com.apd.sdk.tick.sg;

import android.content.Context;

import app.ad.sgconfig.DefaultPullConfig;
import app.ad.sgconfig.PullConfig;
import app.ad.sgconfig.SgConfig;
import app.ad.sgconfig.loader.ConfigLoader;
import app.ad.sgload.AdFetcher;
import app.ad.sgload.AdLoadCallback;
import app.ad.sgload.AdRequest;
import app.ad.sgload.ConfigLoadCallback;
import app.ad.sgload.ConfigManager;

import org.json.JSONObject;

/**
 * 搜狗广告加载入口
 */
public final class ADLoader {

    /**
     * Loads an ad with the placement's stored pull and sgsdk configs. The listener hears exactly
     * one success or failure; in sync mode success waits for the lp id.
     */
    public static void load(Context context, String placementId, boolean isSync, ADListener listener) {
        // A missing stored pull config fails at once, before any config loading starts.
        DefaultPullConfig pullConfig = ConfigManager.getInstance(context).getPullConfig(placementId, DefaultPullConfig.class);
        if (pullConfig == null) {
            listener.failed(placementId, null, "no pull config found");
            return;
        }
        // LoadRequest carries the caller's arguments through to the config callback.
        ConfigLoader.load(context, placementId, new ConfigLoadCallback(new LoadRequest(context, placementId, isSync, listener), pullConfig));
    }

    /**
     * Loads an ad with the caller's pull config and the placement's stored sgsdk config. The
     * listener hears no placement id and the ad carries no lp id.
     */
    public static void load(Context context, String placementId, PullConfig pullConfig, ADListener listener) {
        // No pull-config check here; the caller's config is used as given.
        ConfigLoader.load(context, placementId, new AdLoadCallback(context, pullConfig, listener));
    }

    /**
     * Fetches with configs already in hand; this method does no stored-config lookup.
     */
    public static void requestAd(Context context, String placementId, DefaultPullConfig pullConfig, SgConfig sgConfig, boolean isSync, ADListener listener) {
        AdFetcher.fetchAd(context, pullConfig, sgConfig, new AdRequest(isSync, context, pullConfig, listener, placementId));
    }

    /**
     * 一次加载请求
     */
    public static final class LoadRequest {

        public final Context context;
        public final String placementId;
        public final boolean isSync;
        public final ADListener listener;

        public LoadRequest(Context context, String placementId, boolean isSync, ADListener listener) {
            this.context = context;
            this.placementId = placementId;
            this.isSync = isSync;
            this.listener = listener;
        }
    }

    /**
     * 广告
     */
    public static final class AD {

        public final JSONObject data;
        public final PullConfig pullConfig;
        /**
         * Not final, so setLPID can fill it in after the ad is built.
         */
        public String lpId;

        public AD(JSONObject data, String lpId, PullConfig pullConfig) {
            this.data = data;
            this.lpId = lpId;
            this.pullConfig = pullConfig;
        }

        /**
         * An ad with an empty JSON object has nothing to show.
         */
        public boolean isValid() {
            // Example: {} is invalid and {"k":1} is valid.
            return data.length() > 0;
        }

        public void setLPID(String lpId) {
            this.lpId = lpId;
        }

        public static final class Parser {

            /**
             * Null, not a throw, for null or unparsable ad data.
             */
            public AD parse(String adData, String lpId, PullConfig pullConfig) {
                // A JSON array or other non-object text also fails to parse and gives null.
                try {
                    return new AD(new JSONObject(adData), lpId, pullConfig);
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }
}
