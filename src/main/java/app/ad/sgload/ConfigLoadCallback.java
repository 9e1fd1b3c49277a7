/*
 * Connects config loading to ADLoader. A loaded slot config is forwarded to ADLoader.requestAd
 * together with the request's context, placement id, sync flag and listener. A missing config is
 * reported to that same listener as a failure.
 */
package app.ad.sgload;

import app.ad.sgconfig.DefaultPullConfig;
import app.ad.sgconfig.SgConfig;
import app.ad.sgconfig.loader.ConfigLoader;

import com.apd.sdk.tick.sg.ADLoader;

/**
 * 加载配置回调
 */
public final class ConfigLoadCallback implements ConfigLoader.LoadCallback {

    public final ADLoader.LoadRequest request;
    public final DefaultPullConfig defaultPullConfig;

    public ConfigLoadCallback(ADLoader.LoadRequest request, DefaultPullConfig defaultPullConfig) {
        this.request = request;
        this.defaultPullConfig = defaultPullConfig;
    }

    @Override
    public final void onConfigLoaded(SgConfig config) {
        ADLoader.requestAd(request.context, request.placementId, defaultPullConfig, config, request.isSync, request.listener);
    }

    @Override
    public final void onConfigMissing() {
        // No null check here, so the request's listener must be set.
        request.listener.failed(request.placementId, null, "no sgsdk config found");
    }
}
