/*
 * Once a slot config is loaded, fetches ad data and parses it into an ADLoader.AD for the
 * listener. If no config was found, it reports failure at once. Placement id and data are passed
 * to the listener as null, and a null listener simply drops the results.
 */
package app.ad.sgload;

import android.content.Context;

import app.ad.sgconfig.PullConfig;
import app.ad.sgconfig.SgConfig;
import app.ad.sgconfig.loader.ConfigLoader;

import com.apd.sdk.tick.sg.ADListener;
import com.apd.sdk.tick.sg.ADLoader;

/**
 * 广告加载回调
 */
public final class AdLoadCallback implements ConfigLoader.LoadCallback {

    public final Context context;
    public final PullConfig pullConfig;
    public final ADListener listener;

    public AdLoadCallback(Context context,
                   PullConfig pullConfig,
                   ADListener listener) {
        this.context = context;
        this.pullConfig = pullConfig;
        this.listener = listener;
    }

    @Override
    public final void onConfigLoaded(SgConfig config) {
        AdFetcher.fetchAd(context, pullConfig, config, new AdFetcher.ResultCallback() {
            @Override
            public void onSuccess(String adData) {
                // Parsed with no lp id, and the ad is passed on without an isValid check.
                ADLoader.AD ad = new ADLoader.AD.Parser().parse(adData, null, pullConfig);
                if (listener != null) {
                    listener.success(null, null, ad);
                }
            }

            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.failed(null, null, "load ad failed");
                }
            }
        });

    }

    /**
     * Reports the missing-config case with a fixed message.
     */
    @Override
    public final void onConfigMissing() {

        if (listener != null) {
            this.listener.failed(null, null, "no sgsdk config found");
        }

    }
            
}
