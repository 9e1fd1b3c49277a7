package com.tencent.klevin;

import android.content.Context;
import android.os.Looper;

import com.tencent.klevin.ads.db.AdDbHelper;
import com.tencent.klevin.ads.widget.webview.WebViewManager;
import com.tencent.klevin.base.config.AdConfig;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: clears the SDK's process-wide state, which Robolectric keeps between tests.
 */
public class KlevinTestEnv {

    public static Context reset() {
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
        KlevinSdk.getInstance().init(context, new KlevinConfig.Builder().appId("app1").configServer(configServer).build());
        return context;
    }

    /**
     * Waits up to 30 s for the condition, running the paused main looper meanwhile.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.call());
    }
}
