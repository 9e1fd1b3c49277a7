/*
 * Handles one ad request after the fetch: it keeps the fetched ad data, asks a second endpoint for
 * an lp id, and delivers a parsed ad to the listener. In async mode the ad is parsed and reported
 * as soon as data arrives, and the lp id is attached later. In sync mode reporting waits until the
 * lp id lookup ends, whether it succeeds or fails. adData, lpId and ad are shared between
 * onSuccess and the lp id listener.
 */
package app.ad.sgload;

import android.content.Context;

import app.ad.sgconfig.DefaultPullConfig;
import app.ad.sgload.lpid.LpIdListener;
import app.ad.sgload.lpid.LpIdResponseWrapper;

import com.ap.android.trunk.core.bridge.CoreUtils;
import com.ap.android.trunk.core.bridge.LogUtils;
import com.apd.sdk.tick.sg.ADListener;
import com.apd.sdk.tick.sg.ADLoader;

import org.json.JSONObject;

/**
 * 广告请求
 */
public final class AdRequest implements AdFetcher.ResultCallback {

    public final boolean isSync;
    public final Context context;
    public final DefaultPullConfig pullConfig;
    public final ADListener listener;
    public final String placementId;

    public String adData;
    public String lpId;
    public ADLoader.AD ad;

    public AdRequest(boolean isSync,
              Context context,
              DefaultPullConfig pullConfig,
              ADListener listener,
              String placementId) {
        this.isSync = isSync;
        this.context = context;
        this.pullConfig = pullConfig;
        this.listener = listener;
        this.placementId = placementId;
    }

    /**
     * Reports to the listener once per call: failure if parsing gives null or an invalid ad,
     * success otherwise. The listener must be non-null. The ad is returned even when invalid.
     */
    public final ADLoader.AD parseAd(String adData,String lpId) {
        ADLoader.AD ad = new ADLoader.AD.Parser().parse(adData, lpId, pullConfig);
        if (ad == null || !ad.isValid()) {
            listener.failed(placementId, null, "parse ad failed");
        } else {
            listener.success(placementId, null, ad);
        }
        return ad;
    }

    @Override
    public final void onSuccess(String adData) {
        // In async mode the ad is parsed and reported at once, before any lp id is known. The lp
        // id is attached later in handleResult. Both modes keep the fetched data, which sync mode
        // parses when the lp id lookup fails.
        this.adData = adData;
        if (!isSync) {
            this.ad = parseAd(adData,lpId);
        }
        LpIdListener lpIdListener = new LpIdListener() {

            // The ad data handed back here replaces the stored copy before parsing. A response
            // without "lp_id" gives "", while a response that is not JSON leaves lpId unchanged.
            @Override
            public void onSuccess(String adData,String response) {
                AdRequest.this.adData=adData;
                try {
                    AdRequest.this.lpId = new JSONObject(response).optString("lp_id", "");
                    LogUtils.i("ADLoader", "lpID is: " + AdRequest.this.lpId);
                } catch (Exception ignored) {
                }
                handleResult();
            }

            @Override
            public void onFailed() {
                handleResult();
            }

            // In sync mode, parses now with whatever lpId holds, which is null after a failed
            // lookup. In async mode the ad was already reported, so only its lp id is set, and a
            // null ad is skipped.
            public void handleResult() {
                if (isSync) {
                    ad = parseAd(AdRequest.this.adData,lpId);
                } else {
                    if (ad != null) {
                        ad.setLPID(lpId);
                    }
                }
            }
        };

        // Posts the ad data and the pull config's outData to "api_7005". The wrapper routes the
        // outcome to lpIdListener.
        CoreUtils.requestAPI(context,"api_7005",true, CoreUtils.buildMap(new String[]{"ad_data", "out_data"}, new Object[]{adData, pullConfig.getOutData()}),new LpIdResponseWrapper(lpIdListener));
    }

    /**
     * The fetch failed, so no lp id lookup is made and the listener gets a failure.
     */
    @Override
    public final void onFailed() {
        listener.failed(placementId, null, "request failed");
    }

}
