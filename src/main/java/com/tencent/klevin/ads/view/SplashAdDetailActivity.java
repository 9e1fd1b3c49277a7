/*
 * Full-screen landing page for a splash ad: a WebView loads the ad's landing page while a toolbar
 * shows the page title and a back button. A static dismiss listener, set before the activity runs,
 * is told when the user leaves by back key or back button, and finish clears it. Downloads the
 * page starts go to DownloadUtils using the ad's own download URL. onCreate binds the views first
 * because the back button and WebView setup use those fields.
 */
package com.tencent.klevin.ads.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.klevin.KlevinManager;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.ApkDownloadInfo;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.utils.DownloadUtils;

public class SplashAdDetailActivity extends BaseActivity {

    /**
     * Holds this activity so the anonymous download listener can pass it to the builder, where
     * this would mean the listener.
     */
    public Activity activity;
    public LinearLayout toolbarLayout;
    public WebView webView;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Static, so one listener is shared by every instance until finish resets it.
     */
    public static AdDismissListener dismissListener;

    public interface AdDismissListener {
        void onDismiss();
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    public static void setDismissListener(AdDismissListener dismissListener) {
        SplashAdDetailActivity.dismissListener = dismissListener;
    }

    private void resetDismissListener() {
        dismissListener = null;
    }

    @Override
    public void finish() {
        resetDismissListener();
        super.finish();
    }

    /**
     * The listener is notified, then finish clears it before super.onBackPressed runs, so it is
     * called at most once per back press.
     */
    @Override
    public void onBackPressed() {
        try {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            finish();
            super.onBackPressed();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            activity = this;
            initViews();
            initBackButton();
            initWebView();
        } catch (Throwable e) {
            KlevinManager.reportException(e);
        }
    }

    private void initViews() {
        setContentView(R.layout.klevin_activity_ad_splash_detail);
        toolbarLayout = findViewById(R.id.klevin_ll_toolbar);
        webView = findViewById(R.id.klevin_webView);
        titleView = findViewById(R.id.klevin_tv_title);
        backButton = findViewById(R.id.klevin_iv_back);
    }

    private void initBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                    finish();
                } catch (Throwable e) {
                    KlevinManager.reportException(e);
                }
            }
        });
    }

    private void initWebView() {

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each title the page reports replaces the toolbar text.
                titleView.setText(title);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps every navigated URL loading inside this WebView rather
                // than in another app.
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                ApkDownloadInfo apkDownloadInfo = new ApkDownloadInfo.Builder(activity)
                        .url(adInfo.getDownloadUrl())
                        .adInfo(adInfo)
                        .isLandPage(true)
                        .downloadDirectly(true)
                        .build();
                DownloadUtils.startDownload(apkDownloadInfo);
            }
        });


        if (adInfo != null) {
            String landingPage = adInfo.getLandingPage();
            if (!TextUtils.isEmpty(landingPage)) {
                webView.loadUrl(landingPage);
                // Called right after loadUrl is issued, not when the page finishes, and only when
                // a landing page URL exists.
                adTracker.onLandingPageLoaded();
            }
            // Logs even when the landing page is empty or null and nothing was loaded.
            ARMLog.i(SplashAdDetailActivity.class.getSimpleName(), "跳转H5:" + landingPage);
        }
    }
}
