/*
 * Helpers for Klevin tests: reset() drops the database helper, config and web view pool held in
 * statics, and init() does that and then starts the SDK with a given config server.
 */
package com.tencent.klevin;

import android.content.Context;

import com.tencent.klevin.ads.db.AdDbHelper;
import com.tencent.klevin.ads.widget.webview.WebViewManager;
import com.tencent.klevin.base.config.AdConfig;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: clears the SDK's process-wide state, which Robolectric keeps between tests.
 */
public class KlevinTestEnv {

    public static Context reset() {
        // With the instance cleared and needsInit set, the next getInstance builds a new helper
        // instead of reusing the old one.
        AdDbHelper.instance = null;
        AdDbHelper.needsInit = true;
        AdConfig.instance = null;
        WebViewManager manager = WebViewManager.getInstance();
        manager.pool = null;
        manager.initialized = false;
        return RuntimeEnvironment.getApplication();
    }

    public static Context init(String configServer) {
        Context context = reset();
        // Uses the same app id, "app1", that the tests check.
        KlevinSdk.getInstance().init(context, new KlevinConfig.Builder().appId("app1").configServer(configServer).build());
        return context;
    }
}
