/*
 * Sends one GET request for ad data, built from the slot's settings plus the common device and
 * config parameters, and hands the raw response text to a ResultCallback. The outcome is decided
 * once, in after, from whatever success stored.
 */
package app.ad.sgload;

import android.content.Context;
import android.text.TextUtils;

import app.ad.sgconfig.PullConfig;
import app.ad.sgconfig.SgConfig;

import com.ap.android.trunk.core.bridge.CoreUtils;
import com.ap.android.trunk.core.bridge.VolleyListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取广告
 */
public final class AdFetcher {


    public static void fetchAd(
            Context context,
            PullConfig pullConfig,
            SgConfig config,
            final ResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("location", pullConfig.getLocation());
        params.put("type", config.type);
        params.put("adid", config.adId);
        params.put("tplId", config.tplId);

        // The URL is the endpoint looked up under "api_7008", with the slot parameters and the
        // common parameters appended as a query string.
        CoreUtils.volleyGetUrl(context, UrlUtils.appendParams(CoreUtils.getUrlByAPIKey(context, "api_7008"), UrlUtils.buildCommonParams(context, params, pullConfig)), new VolleyListener() {

            // Set by success and read by after. It stays null when error runs instead, so after
            // reports failure.
            public String result;

            @Override
            public void before() {

            }

            @Override
            public void success(Object response) {
                this.result = (String) response;
            }

            @Override
            public void error(String msg) {

            }

            // This is the only place onSuccess or onFailed is chosen, so an empty response body
            // counts as failure as well.
            @Override
            public void after() {
                if (!TextUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed();
                }
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Receives the raw response text on success, or no data on failure.
     */
    public interface ResultCallback {

        void onSuccess(String adData);

        void onFailed();

    }

}
