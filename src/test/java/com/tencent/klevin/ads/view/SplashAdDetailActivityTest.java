/*
 * Checks the splash ad's detail screen, which shows the ad's landing page in a WebView with a back
 * control. The start helper puts an ad info with the given landing page and download url into the
 * intent and runs the activity up to resumed. The test drives the web view's chrome client and
 * download listener through Robolectric's shadow. It then checks that the back button and the back
 * key both finish the screen and fire the static dismiss listener once. The listener is cleared
 * afterwards, so each use needs a fresh setDismissListener call.
 */
package com.tencent.klevin.ads.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import com.tencent.klevin.KlevinTestEnv;
import com.tencent.klevin.R;
import com.tencent.klevin.ads.bean.AdInfo;
import com.tencent.klevin.download.DownloadCenter;
import com.tencent.klevin.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdDetailActivityTest {

    /**
     * Builds the ad info with the compliance test's builder, so app name, developer and version
     * are the fixed values from there.
     */
    private static SplashAdDetailActivity start(Context context, String landingPage, String downloadUrl) {
        AdInfo adInfo = ComplianceDialogActivityTest.adInfo("Game", downloadUrl);
        adInfo.setLandingPage(landingPage);
        Intent intent = new Intent(context, SplashAdDetailActivity.class).putExtra("adInfo", adInfo);
        return Robolectric.buildActivity(SplashAdDetailActivity.class, intent).setup().get();
    }

    @Test
    public void loadsLandingPageDownloadsAndBackDismisses() {
        Context context = KlevinTestEnv.init(null);
        String url = "http://127.0.0.1:1/landing.apk";
        SplashAdDetailActivity activity = start(context, "http://127.0.0.1:1/landing", url);
        WebView webView = activity.findViewById(R.id.klevin_webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("http://127.0.0.1:1/landing", shadow.getLastLoadedUrl());
        // The screen makes the status bar transparent.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());

        // Feeding a title into the chrome client shows that the screen's title view follows the
        // page title.
        shadow.getWebChromeClient().onReceivedTitle(webView, "Landing");
        assertEquals("Landing", activity.titleView.getText().toString());

        // A download from the page always takes the ad's own URL, straight to the download center.
        shadow.getDownloadListener().onDownloadStart("http://127.0.0.1:1/elsewhere", "ua", "", "application/vnd.android.package-archive", 1);
        assertNotNull(DownloadCenter.getInstance().queryDownloadInfo(url, StringUtils.toKey(url)));

        final AtomicInteger dismissed = new AtomicInteger();
        SplashAdDetailActivity.AdDismissListener listener = new SplashAdDetailActivity.AdDismissListener() {
            public void onDismiss() {
                dismissed.incrementAndGet();
            }
        };
        // The listener is static and is cleared after one dismissal, as checked below, so it is
        // set again before the second screen.
        SplashAdDetailActivity.setDismissListener(listener);
        activity.findViewById(R.id.klevin_iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, dismissed.get());
        assertNull(SplashAdDetailActivity.dismissListener);

        // The back key does the same; with no landing page nothing loads.
        SplashAdDetailActivity blank = start(context, "", url);
        // With an empty landing page the web view is never asked to load, so its last loaded url
        // stays null.
        assertNull(shadowOf((WebView) blank.findViewById(R.id.klevin_webView)).getLastLoadedUrl());
        SplashAdDetailActivity.setDismissListener(listener);
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
        // The count reaches two only because the same listener was registered again before the
        // back key.
        assertEquals(2, dismissed.get());
    }
}
