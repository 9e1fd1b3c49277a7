/*
 * Builds the web end card as a FrameLayout. A full-size WebView loads either the primary or the
 * secondary end card url. Above it, the SDK's close view sits in the top-right corner, and a tap
 * on it reports completion to the callback given at construction.
 */
package com.ap.android.trunk.sdk.ad.api.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ap.android.trunk.sdk.ad.api.APIAD;
import com.ap.android.trunk.sdk.ad.api.APIADVideoController;
import com.ap.android.trunk.sdk.ad.utils.SdkMaterialUtils;

/**
 * The ad's own end card page in a web view: the primary end card (type 10002) or the secondary
 * one (10001). Its close button ends the card and calls EndCardCallback.onComplete().
 */
public class APIEndCardVideoView {

    /**
     * Any other type value, such as 10001, selects the secondary end card url.
     */
    public static final int TYPE_PRIMARY = 10002;

    public Context context;
    public APIAD ad;
    public int type;
    public APIADVideoController.EndCardCallback callback;

    public APIEndCardVideoView(Context context, APIAD ad, int type, APIADVideoController.EndCardCallback callback) {
        this.context = context;
        this.ad = ad;
        this.type = type;
        this.callback = callback;
    }

    public View createView(ViewGroup container, int width, int height) {
        FrameLayout layout = new FrameLayout(context);
        WebView webView = new WebView(context);
        // A plain WebViewClient keeps link navigation inside this web view instead of handing it
        // off to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(type == TYPE_PRIMARY ? ad.getPrimaryEndCardUrl() : ad.getSecondaryEndCardUrl());
        layout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View close = SdkMaterialUtils.getCloseView();
        // Copies the close view's own layout params so its size is kept, then adds the corner
        // gravity. getLayoutParams must be non-null for this copy.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(close.getLayoutParams());
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No callback means a tap on close does nothing.
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        // Added after the web view, so it is drawn on top of the page.
        layout.addView(close, closeParams);
        return layout;
    }
}
