/*
 * Lazily created singleton that gives the extra module its saved configuration. ConfigLoader loads
 * it by name on each getConfigObject call; it is not cached here.
 */
package com.ap.android.trunk.sdk.extra;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.ConfigLoader;

import org.json.JSONObject;

/**
 * extra 模块配置（保存的 "ExtraConfig"）
 */
public class ExtraConfig {
    public static final String CONFIG_NAME = "ExtraConfig";
    public static volatile ExtraConfig instance;

    public final Context context;

    public ExtraConfig(Context context) {
        // Keeps the application context when there is one, so the singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static ExtraConfig getInstance(Context context) {
        // After the first call, the context argument is ignored.
        if (instance == null) {
            synchronized (ExtraConfig.class) {
                if (instance == null) {
                    instance = new ExtraConfig(context);
                }
            }
        }
        return instance;
    }

    public JSONObject getConfigObject() {
        return ConfigLoader.load(context, CONFIG_NAME).getConfigObject();
    }
}
