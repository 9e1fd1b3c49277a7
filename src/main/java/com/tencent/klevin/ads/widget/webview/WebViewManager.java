/*
 * Process-wide entry point for getting and returning ad web views. When AdConfig enables pooling,
 * init creates a WebViewPool and both calls go through it; otherwise each obtain builds a fresh
 * view and each recycle detaches and destroys it. The three public instance methods synchronize on
 * the singleton.
 */
package com.tencent.klevin.ads.widget.webview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.klevin.KlevinSdk;
import com.tencent.klevin.base.config.AdConfig;

public class WebViewManager {
    public Context appContext;
    public volatile boolean initialized = false;

    public static WebViewManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public volatile WebViewPool pool;

    private AdWebView createWebView(Context context) {
        WebViewFactory factory = new WebViewFactory(context);
        return factory.createWebView();
    }

    private void releaseWebView(AdWebView adWebView) {
        if (adWebView != null) {
            View view = adWebView.getWebView();
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
            adWebView.destroy();
        }
    }

    public static final class SingletonHolder {
        public static final WebViewManager INSTANCE = new WebViewManager();

        public static WebViewManager getInstance() {
            return INSTANCE;
        }
    }

    public synchronized void init(Context context) {
        // A null context falls back to the SDK's context; otherwise only the application context
        // is kept, never an activity.
        appContext = context == null ? KlevinSdk.getInstance().getContext() : context.getApplicationContext();
        boolean enableWebviewPool = AdConfig.getInstance().isWebviewPoolEnabled();
        // Calling init again after the config changes switches modes: turning pooling off releases
        // and drops the pool, turning it on creates one.
        if (!enableWebviewPool && pool != null) {
            pool.releaseAllWebViews();
            pool = null;
        }
        if (enableWebviewPool && pool == null) {
            pool = new WebViewPool();
            pool.init(appContext);
        }
        // Tracks whether pooling is on, not whether init has run.
        initialized = enableWebviewPool;
    }

    public synchronized void recycleWebView(AdWebView webView) {
        if (initialized && pool != null) {
            pool.releaseWebView(webView, appContext);
        } else {
            releaseWebView(webView);
        }
    }

    public synchronized AdWebView obtainWebView(Context context) {
        if (initialized && pool != null) {
            return pool.obtainWebView(context);
        } else {
            return createWebView(context);
        }
    }
}
