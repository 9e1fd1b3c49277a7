package app.ad.sgconfig.loader;

import android.content.Context;

import app.ad.sgconfig.SgConfig;
import app.ad.sgload.ConfigManager;

/**
 * 加载搜狗广告配置
 */
public final class ConfigLoader {

    /**
     * Looks up the stored sgsdk config of the placement. A valid one goes to onConfigLoaded,
     * anything else to onConfigMissing.
     */
    public static void load(Context context, String placementId, LoadCallback callback) {
        SgConfig config = ConfigManager.getInstance(context).getSgConfig(placementId);
        // Exactly one callback fires, synchronously on the caller's thread; a null config counts
        // as missing.
        if (config != null) {
            callback.onConfigLoaded(config);
        } else {
            callback.onConfigMissing();
        }
    }

    public interface LoadCallback {

        void onConfigLoaded(SgConfig config);

        void onConfigMissing();
    }
}
