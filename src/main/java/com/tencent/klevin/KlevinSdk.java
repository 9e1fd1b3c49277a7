package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.ads.db.AdDbHelper;
import com.tencent.klevin.ads.widget.webview.WebViewManager;
import com.tencent.klevin.base.config.ConfigLoader;
import com.tencent.klevin.base.log.ARMLog;

import java.io.File;

/**
 * SDK entry. init keeps the application context and the options, then opens the database DAOs,
 * loads the ad config (cached cloud copy, else the bundled default) and sets up the web views.
 */
public class KlevinSdk {
    private static final String TAG = "KLEVINSDK_Sdk";
    private static final KlevinSdk INSTANCE = new KlevinSdk();

    private volatile Context context;
    /**
     * Defaults, so getConfig is non-null even before init.
     */
    private volatile KlevinConfig config = new KlevinConfig.Builder().build();

    public static KlevinSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, KlevinConfig config) {
        // Only the application context is kept, so the singleton never holds an activity.
        this.context = context.getApplicationContext();
        // A null config falls back to defaults: no appId, and a controller that refuses
        // everything.
        this.config = config == null ? new KlevinConfig.Builder().build() : config;

        AdDbHelper.getInstance(this.context).initDaos();
        ConfigLoader.getInstance().loadConfig(this.context, new ConfigLoader.ConfigCallback() {
            @Override
            public void onSuccess() {
                ARMLog.i(TAG, "load config success");
            }

            @Override
            public void onFailure() {
                ARMLog.e(TAG, "load config failed");
            }
        });
        // After the config, since the config switches the web view pool.
        WebViewManager.getInstance().init(this.context);
        ARMLog.i(TAG, "init done, appId: " + this.config.getAppId());
    }

    public Context getContext() {
        return context;
    }

    /**
     * Throws before init, because context is null until then.
     */
    public File getCacheDir() {
        return new File(context.getCacheDir(), "klevin");
    }

    /**
     * Returns the same object as getConfig.
     */
    public KlevinConfig getOptions() {
        return config;
    }

    public KlevinConfig getConfig() {
        return config;
    }
}
