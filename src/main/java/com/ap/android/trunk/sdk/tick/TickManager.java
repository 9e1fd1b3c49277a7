/*
 * Lazily created singleton that supplies the tick module's saved configuration. Each
 * getConfigObject call asks ConfigLoader for it by name again.
 */
package com.ap.android.trunk.sdk.tick;

import android.content.Context;

import com.ap.android.trunk.sdk.core.utils.ConfigLoader;

import org.json.JSONObject;

/**
 * tick 模块配置（保存的 "TickConfig"）
 */
public class TickManager {
    public static final String CONFIG_NAME = "TickConfig";
    public static volatile TickManager instance;

    public final Context context;

    public TickManager(Context context) {
        // Prefers the application context, so the long-lived instance does not pin an Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static TickManager getInstance(Context context) {
        // Once an instance exists, later calls return it and ignore their context.
        if (instance == null) {
            synchronized (TickManager.class) {
                if (instance == null) {
                    instance = new TickManager(context);
                }
            }
        }
        return instance;
    }

    public JSONObject getConfigObject() {
        return ConfigLoader.load(context, CONFIG_NAME).getConfigObject();
    }
}
