/*
 * Checks how WebViewManager hands out and takes back ad web views. Without a pool, obtainWebView
 * builds a fresh view with the SDK's settings and clients, and recycleWebView destroys it. With
 * the pool switched on through AdConfig and init, the pool prebuilds one idle view in a
 * main-thread IdleHandler, hands it out, and prebuilds the next. The pool is released when the
 * config turns it off and init runs again. The manager is a singleton shared by both tests.
 */
package com.tencent.klevin.ads.widget.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.klevin.KlevinTestEnv;
import com.tencent.klevin.base.config.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewManagerTest {

    @Test
    public void obtainWithoutPoolBuildsConfiguredViewAndRecycleDestroys() {
        Context context = KlevinTestEnv.init(null);
        WebViewManager manager = WebViewManager.getInstance();

        AdWebView adWebView = manager.obtainWebView(context);
        WebView webView = (WebView) adWebView.getWebView();
        WebSettings settings = webView.getSettings();
        // The SDK appends its own token to the default user agent.
        assertTrue(settings.getUserAgentString().endsWith(" KlevinSDK/2.7.2.10"));
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getDatabaseEnabled());
        // File access is switched off on ad web views.
        assertFalse(settings.getAllowFileAccess());
        assertNotNull(shadowOf(webView).getWebViewClient());
        assertNotNull(shadowOf(webView).getWebChromeClient());

        manager.recycleWebView(adWebView);
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void poolPrebuildsOneIdleViewAndHandsItOut() {
        Context context = KlevinTestEnv.init(null);
        // The config is parsed before init, because init reads the pool flag at that point.
        AdConfig.getInstance().parseConfig("{\"klevinsdk\":{\"webview_pool\":1}}");
        WebViewManager manager = WebViewManager.getInstance();
        manager.init(context);
        WebViewPool pool = manager.pool;
        // The idle view is built only when the main looper goes idle, so it is null until this
        // pass.
        idleMainQueue();
        AdWebView idle = pool.idleWebView;
        assertNotNull(idle);

        AdWebView handedOut = manager.obtainWebView(context);
        assertSame(idle, handedOut);
        // Handing out empties the slot; a replacement appears only after the next idle pass.
        assertNull(pool.idleWebView);
        idleMainQueue();
        AdWebView next = pool.idleWebView;
        assertNotNull(next);

        manager.recycleWebView(handedOut);
        assertTrue(shadowOf((WebView) handedOut.getWebView()).wasDestroyCalled());
        // A recycled view loads about:blank and is destroyed rather than going back to the pool.
        assertTrue(shadowOf((WebView) handedOut.getWebView()).getLastLoadedUrl().equals("about:blank"));

        // Switching the pool off releases the idle view.
        AdConfig.getInstance().parseConfig("{\"klevinsdk\":{\"webview_pool\":0}}");
        manager.init(context);
        idleMainQueue();
        // With the flag off, init drops the pool and destroys the idle view it held.
        assertNull(manager.pool);
        assertTrue(shadowOf((WebView) next.getWebView()).wasDestroyCalled());
    }

    /** The pool's IdleHandler runs once the paused main looper processes a message. */
    private static void idleMainQueue() {
        // The runnable's body is empty; posting it only gives the looper a message to process.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
