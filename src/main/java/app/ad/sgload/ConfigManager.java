/*
 * Reads per-placement pull and slot configs from a private shared-preferences file. It returns a
 * config only when it parses and passes its isValid check. A single instance is kept in a static
 * field.
 */
package app.ad.sgload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.sgconfig.PullConfig;
import app.ad.sgconfig.SgConfig;

import com.ap.android.trunk.core.bridge.APCore;
import com.ap.android.trunk.core.bridge.LogUtils;

/**
 * 配置管理
 *
 */
public final class ConfigManager {

    public SharedPreferences prefs;
    public static ConfigManager ins;

    /**
     * Falls back to APCore's context when none is given. If both are null, prefs stays null and
     * both getters below throw NullPointerException.
     */
    public ConfigManager(Context context) {
        if (context == null) {
            context = APCore.getContext();
        }
        if (context != null) {
            prefs = context.getSharedPreferences("appic_sp_sg_config", Context.MODE_PRIVATE);
        }
    }

    /**
     * Creates the instance only on the first call with a non-null context. Calls before that with
     * a null context return null.
     */
    public static ConfigManager getInstance(Context context) {
        if (ins == null && context != null) {
            ins = new ConfigManager(context);
        }
        return ins;
    }

    /**
     * Reads the value stored under "<placementId>_pull" and builds T reflectively through a public
     * String constructor, so any T passed must declare one. Reflection errors are logged and give
     * null, as do an empty value and an invalid config.
     */
    @SuppressWarnings("ConstantConditions")
    public final <T extends PullConfig> T getPullConfig(String placementId,
                                                   Class<T> clazz) {
        String config = prefs.getString(placementId + "_pull", "");
        LogUtils.i("ConfigManager", "get basePullConfig, key: " + placementId + ", config: " + config);
        if (!TextUtils.isEmpty(config)) {
            try {
                T pullConfig = clazz.getConstructor(String.class).newInstance(config);
                return pullConfig.isValid() ? pullConfig : null;
            } catch (Exception e) {
                LogUtils.w("ConfigManager", "something went wrong when trying to get pull config", e);
            }
        }
        return null;
    }

    /**
     * Reads the value stored under "<placementId>_sgsdk". Returns null when it is absent or when
     * type, mid or adid is missing.
     */
    @SuppressWarnings("ConstantConditions")
    public final SgConfig getSgConfig(String placementId) {
        String config = prefs.getString(placementId + "_sgsdk", "");
        LogUtils.i("ConfigManager", "get sgsdk, key: " + placementId + ", config: " + config);
        if (!TextUtils.isEmpty(config)) {
            SgConfig c = new SgConfig(config);
            return c.isValid() ? c : null;
        }
        return null;
    }

}
